package com.dalrora.dalrora.base.model.topic;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

/**
 * 获取话题评论列表
 * <p>
 */

public class TopicCommentListNetData {

    public ResultBean result;

    public TopicDetailContent content;

    public static class TopicDetailContent {

        public int total;

        /**
         * Items share TopicCommentItem with TopicDetailItem.comment.
         */
        public ArrayList<TopicCommentItem> data;
    }
}
