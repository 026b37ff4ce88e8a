package com.dalrora.dalrora.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题瀑布流json实体
 * <p>
 */
@DatabaseTable(tableName = "topic_fall_0")
public class TopicFallItem implements Parcelable {
    /**
     * 话题id
     */
    @DatabaseField(id = true)
    public String topic_id;

    @DatabaseField
    /**
     * 用户id
     */
    public String user_id;
    /**
     * 话题分类id
     */
    @DatabaseField
    public String category_id;
    /**
     * 话题文本
     */
    @DatabaseField
    public String txt;
    /**
     * 话题图片
     */
    @DatabaseField
    public String img;
    /**
     * 话题点赞数
     */
    @DatabaseField
    public String laud_num;
    /**
     * 话题回复数
     */
    @DatabaseField
    public String comment_num;
    /**
     * 话题创建时间
     */
    @DatabaseField
    public String create_time;
    /**
     * 分类题目
     */
    @DatabaseField
    public String category_title;
    /**
     * 用户头像url
     */
    @DatabaseField
    public String user_avatar;
    /**
     * 用户笔名昵称
     */
    @DatabaseField
    public String user_nickname;
    /**
     * 用户别名
     */
    @DatabaseField
    public String user_alias;
    /**
     * 用户简介
     */
    @DatabaseField
    public String user_brief;

    /**
     * 是否点赞过
     */
    public int love_tag;

    /**
     * ORMLite needs a no-argument constructor to build rows.
     */
    public TopicFallItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Both lists must change
     * together, or values land in the wrong fields.
     */
    private TopicFallItem(Parcel in) {
        user_nickname = in.readString();
        topic_id = in.readString();
        category_id = in.readString();
        user_id = in.readString();
        txt = in.readString();
        img = in.readString();
        laud_num = in.readString();
        comment_num = in.readString();
        create_time = in.readString();
        user_avatar = in.readString();
        user_alias = in.readString();
        // love_tag is not a database column, so it survives parceling but not a database round
        // trip.
        love_tag = in.readInt();
    }

    /**
     * Both overloads ignore the class loader and build the item the same way.
     */
    public static final Parcelable.Creator<TopicFallItem> CREATOR = new ClassLoaderCreator<TopicFallItem>() {
        @Override
        public TopicFallItem createFromParcel(Parcel source, ClassLoader loader) {
            return new TopicFallItem(source);
        }

        @Override
        public TopicFallItem createFromParcel(Parcel in) {
            return new TopicFallItem(in);
        }

        @Override
        public TopicFallItem[] newArray(int size) {
            return new TopicFallItem[size];
        }
    };

    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // category_title and user_brief are not written, so they are null after unparceling.
        dest.writeString(user_nickname);
        dest.writeString(topic_id);
        dest.writeString(category_id);
        dest.writeString(user_id);
        dest.writeString(txt);
        dest.writeString(img);
        dest.writeString(laud_num);
        dest.writeString(comment_num);
        dest.writeString(create_time);
        dest.writeString(user_avatar);
        dest.writeString(user_alias);
        dest.writeInt(love_tag);
    }
}
