/*
 * Full user profile that is parsed from responses and stored as an ORMLite row keyed by user_id.
 * Only the annotated string fields are persisted; easemob credentials and the relation record
 * travel only in memory.
 */
package com.dalrora.dalrora.base.model.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = UserDetail.TABLE)
public class UserDetail {
    /**
     * Table name as stored in the database; changing this string points ORMLite at a different
     * table.
     */
    public static final String TABLE = "user_dtail";
    /**
     * Primary key, so saving a profile whose user_id already exists replaces that row.
     */
    @DatabaseField(id = true)
    public String user_id;
    @DatabaseField
    public String country_code;
    @DatabaseField
    public String gender;
    @DatabaseField
    public String level;
    @DatabaseField
    public String follow_num;  // 关注人数
    @DatabaseField
    public String fans_num;  // 粉丝数量
    @DatabaseField
    public String topic_num;
    @DatabaseField
    public String role_reversal;
    @DatabaseField
    public String token;
    @DatabaseField
    public String cover;
    @DatabaseField
    public String point;
    @DatabaseField
    public String alias;
    @DatabaseField
    public String tag;
    @DatabaseField
    public String brief;
    @DatabaseField
    public String avatar;
    @DatabaseField
    public String mobile;
    @DatabaseField
    public String type;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String status;
    @DatabaseField
    public String setting;
    @DatabaseField
    public String create_time;

    /**
     * Not annotated, so these two fields are lost when a row is read back from the table.
     */
    public HuanxinUser easemob;
    public RelationNetData.RelationContentRelation relation;

    public static class HuanxinUser {
        public String username;
        public String password;
    }
}
