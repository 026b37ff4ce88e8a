package com.dalrora.dalrora.base.model;

/**
 * 返回状态
 * <p>
 */
public class ResultBean {

    /**
     * 错误代码
     */
    public int err;

    /**
     * 错误说明
     */
    public String msg;
}
