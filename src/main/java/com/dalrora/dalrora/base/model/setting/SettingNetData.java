package com.dalrora.dalrora.base.model.setting;

import com.dalrora.dalrora.base.model.ResultBean;

/**
 * 自由呼吸以及允许好友讨论json 实体
 * <p>
 */

public class SettingNetData {

    public ResultBean result;

    public SettingNetDataContent content;

    public static class SettingNetDataContent {

        /**
         * One int holds what UserSetting stores as topic_chat and msg_free.
         */
        public int setting; // topic chat 和msg free
    }
}
