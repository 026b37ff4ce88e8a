package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

/**
 * 获取话题列表
 * <p>
 */

public class TopicListNetData {
    public ResultBean result;

    public TopicFallContent content;

    public static class TopicFallContent {

        public int total;

        /**
         * Each entry's love_tag comes from JSON only, since it is not a column.
         */
        public ArrayList<TopicFallItem> data;
    }
}
