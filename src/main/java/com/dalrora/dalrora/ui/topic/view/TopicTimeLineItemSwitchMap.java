package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemType;

// Ordinal lookup table for switches over the time line item types.
class TopicTimeLineItemSwitchMap {
    /**
     * Indexed by item type ordinal, and types not listed stay 0. Each guarded lookup leaves its
     * entry 0 if the constant is missing at runtime.
     */
    static final int[] $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType = new int[TopicItemType.values().length];

    static {
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicItemType.emHeader.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicItemType.emTxtWithImgContent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicItemType.emTxtWithImgEdit.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
