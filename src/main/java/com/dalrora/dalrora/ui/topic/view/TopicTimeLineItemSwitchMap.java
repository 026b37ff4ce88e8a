/*
 * Gives the header, text-with-image and text-with-image-edit TopicItemType constants the case
 * numbers 1 to 3, indexed by ordinal. Any other constant keeps 0, and a constant missing at run
 * time is skipped by its own try.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.adapter.b.TopicItemType;

// Ordinal lookup table for switches over the time line item types.
class TopicTimeLineItemSwitchMap {
    static final int[] topicItemType = new int[TopicItemType.values().length];

    static {
        try {
            topicItemType[TopicItemType.emHeader.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            topicItemType[TopicItemType.emTxtWithImgContent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            topicItemType[TopicItemType.emTxtWithImgEdit.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
