/*
 * Parsed search response: a result bean plus a list of user matches, each with id, names, avatar,
 * status, brief and setting as strings.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

public class SearchNetData {
    public ResultBean result;
    public ArrayList<SearchResultContent> content;

    public static class SearchResultContent {

        public String user_id;
        public String alias;
        public String avatar;
        public String nickname;
        public String status;
        public String brief;
        public String setting;
    }
}
