package com.dalrora.dalrora.base.message;

import com.dalrora.dalrora.base.api.ReportTargetType;

/**
 * Pairs an item id with a ReportTargetType; both are stored as given.
 */
public class ItemEvent {
    public String id;
    public ReportTargetType payload;

    public ItemEvent(String id, ReportTargetType payload) {
        this.id = id;
        this.payload = payload;
    }
}
