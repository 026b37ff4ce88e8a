package com.dalrora.dalrora.base.model.timeline;

import com.dalrora.dalrora.base.model.ResultBean;
import com.dalrora.dalrora.base.model.user.TimeLine;

import java.util.ArrayList;

/**
 * 获取用户时间线
 * <p>
 */

public class TimeLineGetTimeLineListNetData {

    public ResultBean result;

    public TimeLineNetContent content;

    public static class TimeLineNetContent {
        public String cover;
        public int total;
        /**
         * Entries reuse the user package's TimeLine model. Cover belongs to the whole list.
         */
        public ArrayList<TimeLine> data;
    }
}
