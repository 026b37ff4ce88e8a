/*
 * Timeline entry, with text, image, counts and creation time held as strings and an int love_tag.
 * It can cross Android process or component boundaries as a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.dalrora.dalrora.base.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeLine implements Parcelable {
    public String timeline_id;
    public String user_id;
    public String txt;
    public String img;
    public String laud_num;
    public String comment_num;
    public String create_time;

    public int love_tag;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two shifts every later value.
     */
    public TimeLine(Parcel in) {
        timeline_id = in.readString();
        user_id = in.readString();
        txt = in.readString();
        img = in.readString();
        laud_num = in.readString();
        comment_num = in.readString();
        create_time = in.readString();
        love_tag = in.readInt();
    }

    public TimeLine() {

    }

    /**
     * Writes the seven strings first and love_tag last as an int; the constructor reads them back
     * in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeline_id);
        dest.writeString(user_id);
        dest.writeString(txt);
        dest.writeString(img);
        dest.writeString(laud_num);
        dest.writeString(comment_num);
        dest.writeString(create_time);
        dest.writeInt(love_tag);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Both createFromParcel variants ignore the class loader and delegate to the Parcel
     * constructor. newArray only allocates an empty array of the requested size.
     */
    public static ClassLoaderCreator<TimeLine> CREATOR = new ClassLoaderCreator<TimeLine>() {


        @Override
        public TimeLine createFromParcel(Parcel source, ClassLoader loader) {
            return new TimeLine(source);
        }

        @Override
        public TimeLine[] newArray(int size) {
            return new TimeLine[size];
        }

        @Override
        public TimeLine createFromParcel(Parcel source) {
            return new TimeLine(source);
        }
    };
}
