package com.dalrora.dalrora.base.model.timeline;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 发布时间线
 * <p>
 */

public class TimeLinePublishNetData {

    public ResultBean result;

    public TimeLinePublishContent content;

    public static class TimeLinePublishContent {
        /**
         * The new timeline id, returned as an int.
         */
        public int timeline_id;
    }
}
