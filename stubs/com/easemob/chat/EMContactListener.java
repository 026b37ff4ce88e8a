/* Stand-in for the IM SDK: hears the contact events addressed to the current user. */
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    /** The users became contacts of the current user. */
    void onContactAdded(List<String> usernames);

    /** username asks the current user to become a contact. */
    void onContactInvited(String username, String reason);

    /** username accepted the current user's invitation. */
    void onContactAgreed(String username);

    /** username refused the current user's invitation. */
    void onContactRefused(String username);
}
