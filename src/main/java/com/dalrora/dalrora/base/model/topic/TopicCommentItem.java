package com.dalrora.dalrora.base.model.topic;

/**
 * 评论实体
 * <p>
 */
public class TopicCommentItem {

    /**
     * 话题评论id
     */
    public String topic_comment_id;

    /**
     * 评论者id
     */
    public String comment_user_id;

    /**
     * 评论者笔名
     */
    public String comment_user_nickname;

    /**
     * 评论者别名
     */
    public String comment_user_alias;

    /**
     * 评论者头像
     */
    public String comment_user_avatar;

    /**
     * 评论文本
     */
    public String txt;

    /**
     * 图片地址
     */
    public String img;

    /**
     * 点赞数
     */
    public String laud_num;

    /**
     * 是否点赞
     */
    public int love_tag;

    /**
     * 创建时间戳
     */
    public String create_time;
}
