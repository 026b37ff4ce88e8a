package com.dalrora.dalrora.base.model.blacklist;

/**
 *  黑名单用户json实体
 * <p>
 */
public class BlackUser {
    /**
     * Snake_case names mirror the JSON keys, so renaming a field leaves it unfilled.
     */
    public String user_id;
    public String nickname;
    public String alias;
    public String avatar;
    public String brief;
}
