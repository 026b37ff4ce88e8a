/*
 * Parsed response with a result bean and a list of user entries; its item fields match the fans
 * list item but form a separate type.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

public class FollowListNetData {
    public ResultBean result;
    public ArrayList<FollowListItemContent> content;

    public static class FollowListItemContent {
        public String user_id;
        public String alias;
        public String nickname;
        public String avatar;
        public String relation;
        public String brief;
    }
}
