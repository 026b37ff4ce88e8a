/*
 * Fills two static int arrays, indexed by ordinal, once when the class loads. Four RequestType set
 * requests get case numbers 1 to 4, and four FeedKind constants get 1 to 4.
 */
package com.dalrora.dalrora.ui.topic.view;

import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.http.RequestType;

// Ordinal lookup tables for switches over the request type and feed kind enums.
class TopicEventSwitchMap {
    /**
     * The array is sized from values(), so every constant has a slot, and any constant not
     * assigned below keeps 0.
     */
    static final int[] requestType = new int[RequestType.values().length];
    static final int[] feedKind;

    static {
        // Each assignment has its own try. A constant missing from the enum at run time throws
        // NoSuchFieldError, which only leaves that slot at 0 while the rest still fill.
        try {
            requestType[RequestType.emTopicSetTopic.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            requestType[RequestType.emTimeLineSetTimeLine.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            requestType[RequestType.emTopicSetComment.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            requestType[RequestType.emTimelineSetComment.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        feedKind = new int[FeedKind.values().length];
        try {
            feedKind[FeedKind.emTopic.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            feedKind[FeedKind.emTopicComment.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            feedKind[FeedKind.emTimeLine.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            feedKind[FeedKind.emTimeLineComment.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
