package com.dalrora.dalrora.base.model.timeline;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 发布时间线评论
 * <p>
 */

public class TimeLineCommentPublishNetData {

    public ResultBean result;

    public TimeLineCommentPublishContent content;

    public static class TimeLineCommentPublishContent {
        /**
         * An int here, while TimeLineComment keeps timeline_comment_id as a String.
         */
        public int timeline_comment_id;
    }
}
