package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 发布话题
 * <p>
 */

public class TopicPublishNetData {

    public ResultBean result;

    public TopicPublishNetContent content;

    public static class TopicPublishNetContent {
        /**
         * A String here, while the comment and timeline publish replies return int ids.
         */
        public String topic_id;
    }
}
