package com.dalrora.dalrora.base.model.timeline;

/**
 * user time line header
 * <p>
 */

public class UserTimeLineHeader {

    /**
     * Plain holder with no result wrapper, unlike the net data classes.
     */
    public String uid;

    public String avatar; // 头像

    public String cover; // 封面

    public String name; //  姓名

    public String alias; // 昵称

    public String brief; // 简介

}
