package com.dalrora.dalrora.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题实体
 * <p>
 */
@DatabaseTable(tableName = "topic_0")
public class TopicItem implements Parcelable {

    /**
     * Primary key of topic_0, so there is one row per category id.
     */
    @DatabaseField(id = true)
    public String topic_category_id;

    @DatabaseField
    public String title;

    @DatabaseField
    public String subtitle;

    @DatabaseField
    public String img;

    @DatabaseField
    public String topic_num;

    @DatabaseField
    public String update_time;

    @DatabaseField
    public String create_time;

    /**
     * ORMLite needs this no-argument constructor to build rows.
     */
    public TopicItem() {
    }

    /**
     * Reads in the same order writeToParcel writes. Change both together, or values shift between
     * fields.
     */
    TopicItem(Parcel in) {
        topic_category_id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        img = in.readString();
        topic_num = in.readString();
        update_time = in.readString();
        create_time = in.readString();
    }

    /**
     * The class loader is ignored; both overloads read the same way.
     */
    public static final Parcelable.Creator<TopicItem> CREATOR = new ClassLoaderCreator<TopicItem>() {
        @Override
        public TopicItem createFromParcel(Parcel source, ClassLoader loader) {
            return new TopicItem(source);
        }

        @Override
        public TopicItem createFromParcel(Parcel in) {
            return new TopicItem(in);
        }

        @Override
        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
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
        dest.writeString(topic_category_id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(img);
        dest.writeString(topic_num);
        dest.writeString(update_time);
        dest.writeString(create_time);
    }
}
