package com.dalrora.dalrora.base.model.redpoint;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalrora.dalrora.ui.dalrora.view.DalroraPage;
import com.dalrora.dalrora.ui.topic.view.TopicCommentPage;
import com.dalrora.dalrora.ui.topic.view.TopicTimeLineCommentPage;

/**
 * 消息红点
 * <p>
 */

@DatabaseTable(tableName = "red_point_0")
public class RedPoint {

    /**
     * Page keys are class names, so moving or renaming those page classes changes the ids of
     * stored rows.
     */
    public static String RED_POINT_DALRORA_PAGE = DalroraPage.class.getName();
    public static String LOVE_TAG_TOPIC_DETAIL_PAGE = TopicCommentPage.class.getName();
    public static String LOVE_TAG_TIMELINE_COMMENT_PAGE = TopicTimeLineCommentPage.class.getName();


    /**
     * Primary key built by generalId, so there is one row per page, type and target.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String page;


    /**
     * 红点类型 0 暖遇聊天收红点， 1 暖遇聊天发红点，
     *
     * @see RedPoint.emRedPointType
     */
    @DatabaseField
    public int type;

    /**
     * 具体id， 话题id，或者未读uid时间线id
     */
    public static String generalId(String page, int type, String targetId) {
        // For example, page "P", type 2 and target "15" give "P_2_15". A null part becomes the
        // text "null".
        return page + "_" + type + "_" + targetId;
    }


    @DatabaseField
    public int num;

    @DatabaseField
    public long last_update;

    @DatabaseField
    public int red_point;


    public RedPoint() {

    }


    /**
     * The order matches the numbers in the type comment: receive is 0 and send is 1.
     */
    public enum emRedPointType {

        /**
         * 暖遇接收红点
         */
        emDalroraPageReceive,
        /**
         * 暖遇发送红点
         */
        emDalroraPageSend,

        /**
         * 话题_item 红点
         */
        emTopicItem,
        /**
         * 话题评论 红点
         */
        emTopicComment,

        /**
         * 某人的时间线的 item 红点  与上边不共用
         */
        emTimeLineItem,

        /**
         * 时间线的 评论 发表 红点
         */
        emTimeLineComment,

    }
}
