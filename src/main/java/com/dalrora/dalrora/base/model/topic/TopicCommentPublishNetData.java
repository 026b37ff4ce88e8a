package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 发布话题评论
 * <p>
 */

public class TopicCommentPublishNetData {

    public ResultBean result;

    public TopicCommentPublishContent content;

    public static class TopicCommentPublishContent {
        /**
         * An int here, while TopicCommentItem keeps topic_comment_id as a String.
         */
        public int topic_comment_id;
    }
}
