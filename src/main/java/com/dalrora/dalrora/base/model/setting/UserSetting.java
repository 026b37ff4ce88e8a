package com.dalrora.dalrora.base.model.setting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户设置项表
 * <p>
 */
@DatabaseTable(tableName = "user_setting")
public class UserSetting {

    /**
     * Keyed by uid, so each user has one settings row. Both flags start false.
     */
    @DatabaseField(id = true)
    public String uid;

    /**
     * topic chat 允许讨论
     */
    @DatabaseField
    public boolean topic_chat = false;

    /**
     * msg free 自由呼吸
     */
    @DatabaseField
    public boolean msg_free = false;

}
