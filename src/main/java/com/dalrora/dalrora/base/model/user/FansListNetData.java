/*
 * Parsed response holding a shared result bean and a list of user entries, each with id, alias,
 * nickname, avatar, relation and brief as strings.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

public class FansListNetData {
    public ResultBean result;
    public ArrayList<FansListItemContent> content;

    public static class FansListItemContent {
        public String user_id;
        public String alias;
        public String nickname;
        public String avatar;
        public String relation;
        public String brief;
    }
}
