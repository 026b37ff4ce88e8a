package com.dalrora.dalrora.base.message;

import com.dalrora.dalrora.base.database.ChatRelation;

/**
 * Bundles a ChatRelation with a string body; neither is checked for null.
 */
public class RequestPayload {
    public ChatRelation request;
    public String body;

    public RequestPayload(ChatRelation request, String body) {
        this.request = request;
        this.body = body;
    }
}
