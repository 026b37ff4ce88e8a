/*
 * Plain holder for one user's profile fields and counters, all kept as strings, together with a
 * list of that user's TimeLine entries.
 */
package com.dalrora.dalrora.base.model.user;

import java.util.ArrayList;

public class NJComment {
    public String alias;
    public String avatar;
    public String brief;
    public String user_id;
    public String chat_num;
    public String gender;
    public String laud_num;
    public String level;
    public String nickname;
    public String point;
    public String status;
    public String tag;
    public String type;
    /**
     * Nested entries; TimeLine also implements Parcelable.
     */
    public ArrayList<TimeLine> timeline;
    public String topic_num;
}
