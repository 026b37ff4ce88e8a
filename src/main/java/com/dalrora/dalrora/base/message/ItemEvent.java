/*
 * Event naming an item by its id together with its ReportTargetType, both stored as given.
 */
package com.dalrora.dalrora.base.message;

import com.dalrora.dalrora.base.api.ReportTargetType;

public class ItemEvent {
    public String id;
    public ReportTargetType type;

    public ItemEvent(String id, ReportTargetType type) {
        this.id = id;
        this.type = type;
    }
}
