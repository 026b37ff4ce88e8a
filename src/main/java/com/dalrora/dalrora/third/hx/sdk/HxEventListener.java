package com.dalrora.dalrora.third.hx.sdk;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.RelationStore;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Posts each IM event to EventBus; the pages take them in onEventMainThread(EMNotifierEvent).
 * A message received from a user first makes that user a receive relation (RelationStore).
 */
class HxEventListener implements EMEventListener {

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            received((EMMessage) event.getData());
        } else if (event.getEvent() == EMNotifierEvent.Event.EventOfflineMessage) {
            for (EMMessage message : (List<EMMessage>) event.getData()) {
                received(message);
            }
        }
        EventBus.getDefault().post(event);
    }

    private static void received(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            RelationStore.setChatRelation(ChatRelation.emRecieveType, message.getFrom());
        }
    }
}
