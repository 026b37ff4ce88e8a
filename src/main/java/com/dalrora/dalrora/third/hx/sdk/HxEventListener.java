package com.dalrora.dalrora.third.hx.sdk;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts each IM event to EventBus; the pages take them in onEventMainThread(EMNotifierEvent).
 */
class HxEventListener implements EMEventListener {

    @Override
    public void onEvent(EMNotifierEvent event) {
        EventBus.getDefault().post(event);
    }
}
