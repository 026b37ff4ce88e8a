package com.dalrora.dalrora.base.model.topic;

import java.util.ArrayList;

/**
 * 话题详情实体
 * <p>
 */

public class TopicDetailItem {

    /**
     * 话题id
     */
    public String topic_id;

    /**
     * 用户id
     */
    public String user_id;

    /**
     * 话题分类id
     */
    public String category_id;

    /**
     * 话题文本
     */
    public String txt;

    /**
     * 话题图片
     */
    public String img;

    /**
     * 话题点赞数
     */
    public String laud_num;

    /**
     * 话题回复数
     */
    public String comment_num;

    /**
     * 话题创建时间
     */
    public String create_time;

    /**
     * 话题修改时间
     */
    public String update_time;

    /**
     * 话题评论
     */
    public ArrayList<TopicCommentItem> comment;

}
