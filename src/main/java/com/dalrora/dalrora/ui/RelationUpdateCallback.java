/*
 * Handles the getRelation answer for one RequestPayload. It fills the relation's from with the
 * current user, to with the payload's user id, and then its id. It compares the result with the
 * relation stored for that pair, and only when they differ does it save it and post LogoutEvent so
 * chat state refreshes. Other request types and every failure are ignored.
 */
package com.dalrora.dalrora.ui;

import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.LogoutEvent;
import com.dalrora.dalrora.base.message.RequestPayload;
import com.dalrora.dalrora.base.model.user.RelationNetData;
import com.dalrora.dalrora.base.model.user.RelationNetData.RelationContentRelation;

import de.greenrobot.event.EventBus;

class RelationUpdateCallback implements ResultCallback {
    /**
     * This is the event that triggered the request; onSuccess reads the other user's id from it.
     */
    private Object event;
    final MainActivity activity;
    private Class<?> eventClass;

    public RelationUpdateCallback(MainActivity activity, Object event, Class eventClass) {
        this.activity = activity;
        this.event = event;
        this.eventClass = eventClass;
    }

    @Override
    public void onSuccess(RequestType type, Object result) {
        if (RequestType.emRelationGetRelation == type) {
            RelationNetData relationNetData = (RelationNetData) result;
            RelationContentRelation relation = relationNetData.content.relation;

            // 当前的用户
            relation.from = CurrentUser.userDetail.user_id;
            // The cast assumes the event is a RequestPayload whose userId is the other user's id.
            relation.to = ((RequestPayload)event).userId;
            // The id is set last, from the relation with from and to already filled, in the same
            // order as MainActivity.onSuccess.
            relation.id = RelationContentRelation.generralId(relation);

            RelationContentRelation dbRelation = RelationStore.queryRelation(relation.from, relation.to);

            // A relation equal to the stored one is neither saved nor announced, so repeated
            // identical answers cause no refresh.
            if (!relation.equals(dbRelation)) {
                RelationStore.saveRelation(relation);
                // 触发聊天室对话状态的刷新
                EventBus.getDefault().post(new LogoutEvent());
            }
        }
    }

    @Override
    public void onError(RequestType type, String msg) {

    }

    @Override
    public void onNetworkError(RequestType type, String msg) {

    }
}
