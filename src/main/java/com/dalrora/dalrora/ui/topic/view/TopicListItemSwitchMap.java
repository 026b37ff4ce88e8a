package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.adapter.a.ItemViewType;

// Ordinal lookup table for switches over the topic list item types.
class TopicListItemSwitchMap {
    /**
     * Indexed by item type ordinal and sized to the enum. Unlisted types map to 0, and a constant
     * missing at runtime leaves its entry 0.
     */
    static final int[] $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicListItemAdapter$ItemType = new int[ItemViewType.values().length];

    static {
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicListItemAdapter$ItemType[ItemViewType.emHeader.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicListItemAdapter$ItemType[ItemViewType.emTxtContent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dalrora$dalrora$ui$topic$adapter$TopicListItemAdapter$ItemType[ItemViewType.emTxtWithImgContent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
