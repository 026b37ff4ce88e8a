package com.dalrora.dalrora.base.model.timeline;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

/**
 * 获取用户时间线评论列表
 * <p>
 */

public class TimeLineGetCommentListNetData {

    public ResultBean result;

    public TimeLineUserCommentContent content;


    public static class TimeLineUserCommentContent {
        public int total;

        public ArrayList<TimeLineComment> data;
    }

    /**
     * Same fields as TopicCommentItem, except the id is timeline_comment_id.
     */
    public static class TimeLineComment {

        public String timeline_comment_id;
        public String comment_user_id;
        public String comment_user_nickname;
        public String comment_user_alias;
        public String comment_user_avatar;
        public String txt;
        public String img;
        public String laud_num;
        public String create_time;
        /**
         * The only int here; laud_num and create_time stay Strings.
         */
        public int love_tag;
    }

}
