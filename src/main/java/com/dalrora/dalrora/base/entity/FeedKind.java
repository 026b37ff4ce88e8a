/*
 * Declares four constants; their ordinals run 0 to 3 in declaration order.
 */
package com.dalrora.dalrora.base.entity;

public enum FeedKind {
    emTopic,
    emTopicComment,
    emTimeLine,
    emTimeLineComment;
}
