package com.dalrora.dalrora.base.model.blacklist;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

/**
 *  获取黑名单列表net json实体
 * <p>
 */
public class BlackList {
    /**
     * Field names match the JSON keys. Content holds the blacklisted users.
     */
    public ResultBean result;

    public ArrayList<BlackUser> content;
}
