/*
 * Parsed home-page response: a result bean and one content object with the user's profile strings,
 * counters and a single TopicFallItem.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;

public class UserHomePageNetData {
    public ResultBean result;
    public HomePageContent content;

    public static class HomePageContent {

        public String user_id;
        public String alias;
        public String avatar;
        public String nickname;
        public String brief;
        public String type;
        public String want_to_listen;
        /**
         * Declared as an int while the other counters are strings, so this value must parse as a
         * number.
         */
        public int topic_num;
        public String laud_num;
        public String chat_num;
        public TopicFallItem topic;
    }
}
