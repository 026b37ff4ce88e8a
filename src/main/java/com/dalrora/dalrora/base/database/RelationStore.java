/*
 * Keeps local follow and chat state between the current user and other users as
 * RelationContentRelation rows whose id comes from generralId. queryRelation reads a row,
 * returning null when the table or row is missing or a query fails. The setters create or update
 * the current user's row and persist it through saveRelation, and chat changes post NameEvent and
 * RequestPayload messages on the default EventBus. Chat state is stored as a ChatRelation ordinal,
 * so reordering that enum changes what stored rows mean. The setters read
 * CurrentUser.userDetail.user_id, so that must be set first.
 */
package com.dalrora.dalrora.base.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.message.NameEvent;
import com.dalrora.dalrora.base.message.RequestPayload;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.dalrora.dalrora.base.util.Logger;

import java.sql.SQLException;

import de.greenrobot.event.EventBus;

public class RelationStore {

    /**
     * 是否关注
     */
    public static int getFollow(String fromID, String toID) {
        RelationNetData.RelationContentRelation relation = queryRelation(fromID, toID);
        // Gives the stored follow value as it is, and 0 when no row exists.
        return relation != null ? relation.follow : 0;
    }

    /**
     * 聊天关系
     */
    public static ChatRelation getChatRelation(String toID) {
        RelationNetData.RelationContentRelation relation = queryRelation(CurrentUser.userDetail.user_id, toID);
        // The stored int is mapped back by ordinal, for example 2 gives emRecieveType; a value
        // outside 0 to 3 would throw.
        return relation != null ? ChatRelation.values()[relation.chat] : ChatRelation.emNone;
    }

    /**
     * 设置关注
     */
    public static void setFollow(int follow, String toID) {
        RelationNetData.RelationContentRelation relation = queryRelation(CurrentUser.userDetail.user_id, toID);
        if (relation == null) {
            relation = new RelationNetData.RelationContentRelation();
            relation.from = CurrentUser.userDetail.user_id;
            relation.to = toID;
            relation.follow = follow;
            // id is set after from and to are filled in; queryRelation finds the row again with
            // generralId(fromID, toID).
            relation.id = RelationNetData.RelationContentRelation.generralId(relation);
            saveRelation(relation);
        } else {
            // Only follow changes on an existing row; its chat state is kept.
            relation.follow = follow;
            saveRelation(relation);
        }
    }

    /**
     * 设置聊天
     */
    public static void setChatRelation(ChatRelation chatRelation, String toID) {
        // Only a pair where one side has sent and the other has received becomes emFriend. A row
        // without a chat state (from setFollow) takes the send or receive state; other repeats
        // leave the row unchanged.
        RelationNetData.RelationContentRelation relation = queryRelation(CurrentUser.userDetail.user_id, toID);
        //记录本地
        if (relation == null) {
            relation = new RelationNetData.RelationContentRelation();
            relation.from = CurrentUser.userDetail.user_id;
            relation.to = toID;
            relation.id = RelationNetData.RelationContentRelation.generralId(relation);
            // A new row stores the requested state as given, even emFriend or emNone.
            relation.chat = chatRelation.ordinal();
            saveRelation(relation);
            // Names are requested for every new state except a received one.
            if (chatRelation != ChatRelation.emRecieveType) {
                EventBus.getDefault().post(new NameEvent(relation.to));//获取名字
            }
            // Every new row posts a RequestPayload, whatever its state.
            EventBus.getDefault().post(new RequestPayload(chatRelation, toID));
        } else {
            // relation.chat must hold a valid ordinal here, or the values() lookup throws.
            ChatRelation oldRelationChat = ChatRelation.values()[relation.chat];
            switch (chatRelation) {
                case emNone:
                    // emNone leaves the row unchanged and is logged as an error, but a
                    // RequestPayload is still posted.
                    Logger.log("error", "emChatRelation value error");
                    EventBus.getDefault().post(new RequestPayload(chatRelation, toID));
                    break;
                case emSendType://发起方
                    // Trace: an old emRecieveType plus emSendType becomes emFriend with a name
                    // lookup; an old emSendType or emFriend is left alone and posts nothing.
                    if (oldRelationChat == ChatRelation.emRecieveType) {//新关系写进去
                        relation.chat = ChatRelation.emFriend.ordinal();
                        saveRelation(relation);
                        EventBus.getDefault().post(new NameEvent(relation.to));
                    } else if (oldRelationChat == ChatRelation.emNone) {
                        relation.chat = chatRelation.ordinal();
                        saveRelation(relation);
                        EventBus.getDefault().post(new NameEvent(relation.to));//之前没有发，这次发起要去查名字
                    }
                    break;
                case emRecieveType://因为接收到他的消息，而变成了接收方
                    // Unlike the send case, no NameEvent is posted when a pair becomes emFriend
                    // here.
                    if (oldRelationChat == ChatRelation.emSendType) {//新关系写进去
                        relation.chat = ChatRelation.emFriend.ordinal();
                        saveRelation(relation);
                    } else if (oldRelationChat == ChatRelation.emNone) {
                        relation.chat = chatRelation.ordinal();
                        saveRelation(relation);
                    }
                    break;
                case emFriend://信件配对成功
                    // Moving to emFriend from any other state saves and posts one RequestPayload;
                    // a repeated emFriend posts nothing.
                    if (oldRelationChat != ChatRelation.emFriend) {//新关系写进去
                        relation.chat = chatRelation.ordinal();
                        saveRelation(relation);
                        EventBus.getDefault().post(new RequestPayload(chatRelation, relation.to));
                    }
                    break;
                default:
                    relation.chat = chatRelation.ordinal();
                    break;

            }


        }

    }

    /**
     * 保存到数据库
     */
    public static void saveRelation(RelationNetData.RelationContentRelation relation) {
        try {
            // create the table if it does not exist
            TableUtils.createTableIfNotExists(DataEngineHelper.getInstance().getConnectionSource(), RelationNetData.RelationContentRelation.class);

            // get our dao
            Dao<RelationNetData.RelationContentRelation, Integer> relationStore = DataEngineHelper.getInstance().getDao(RelationNetData.RelationContentRelation.class);

            // createOrUpdate inserts a row with a new id or overwrites the row that has the same
            // id.
            relationStore.createOrUpdate(relation);

        } catch (SQLException e) {
            // Failures are only printed, so callers cannot tell that a save failed.
            e.printStackTrace();
        }
    }

    /**
     * 查询本地关系
     */
    public static RelationNetData.RelationContentRelation queryRelation(String fromID, String toID) {

        try {

            // test if the table is there
            Dao<RelationNetData.RelationContentRelation, String> dao = DataEngineHelper.getInstance().getDao(RelationNetData.RelationContentRelation.class);
            // A missing table means no relation was ever saved, so null is returned instead of a
            // query error.
            if (dao != null && dao.isTableExists()) {
                RelationNetData.RelationContentRelation relation = dao.queryForId(RelationNetData.RelationContentRelation.generralId(fromID, toID));
                if (relation != null) {
                    return relation;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }
}
