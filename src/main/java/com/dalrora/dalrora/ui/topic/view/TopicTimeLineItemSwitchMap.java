package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.adapter.TopicTimeLineItemAdapter;

// Ordinal lookup table for switches over the time line item types.
class TopicTimeLineItemSwitchMap {
    /**
     * Indexed by item type ordinal, and types not listed stay 0. Each guarded lookup leaves its
     * entry 0 if the constant is missing at runtime.
     */
    static final int[] $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType = new int[TopicTimeLineItemAdapter.ItemType.values().length];

    static {
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicTimeLineItemAdapter.ItemType.emHeader.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicTimeLineItemAdapter.ItemType.emTxtWithImgContent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicTimeLineItemAdapter$ItemType[TopicTimeLineItemAdapter.ItemType.emTxtWithImgEdit.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
