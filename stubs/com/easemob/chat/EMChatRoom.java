/* Stand-in for the IM SDK: a chat room held by the in-process IM service. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String name;
    final List<String> members = new ArrayList<>();

    EMChatRoom(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
