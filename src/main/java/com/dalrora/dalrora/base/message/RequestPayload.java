package com.dalrora.dalrora.base.message;

import com.dalrora.dalrora.base.database.ChatRelation;

/**
 * Bundles a ChatRelation with the other user's id; neither is checked for null.
 */
public class RequestPayload {
    public ChatRelation chatRelation;
    public String userId;

    public RequestPayload(ChatRelation chatRelation, String userId) {
        this.chatRelation = chatRelation;
        this.userId = userId;
    }
}
