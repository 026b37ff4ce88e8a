package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 某条话题详细情况
 * <p>
 */

public class TopicDetailNetData {

    public ResultBean result;

    /**
     * Content is parsed as TopicFallItem, not TopicDetailItem.
     */
    public TopicFallItem content;
}
