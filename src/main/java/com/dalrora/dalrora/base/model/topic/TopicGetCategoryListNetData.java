package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

/**
 * 获取话题分类列表
 * <p>
 */

public class TopicGetCategoryListNetData {
    public ResultBean result;

    public TopicNetDataContent content;

    public static class TopicNetDataContent {

        public int total;

        /**
         * Categories reuse TopicItem, keyed by topic_category_id in topic_0.
         */
        public ArrayList<TopicItem> data;
    }

}
