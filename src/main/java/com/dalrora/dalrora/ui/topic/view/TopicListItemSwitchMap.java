/*
 * Gives the header, text and text-with-image ItemViewType constants the case numbers 1 to 3,
 * indexed by ordinal. Any other constant keeps 0, and a constant missing at run time is skipped by
 * its own try.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.ui.topic.adapter.a.ItemViewType;

// Ordinal lookup table for switches over the topic list item types.
class TopicListItemSwitchMap {
    static final int[] itemViewType = new int[ItemViewType.values().length];

    static {
        try {
            itemViewType[ItemViewType.emHeader.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemViewType[ItemViewType.emTxtContent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemViewType[ItemViewType.emTxtWithImgContent.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
