package com.dalrora.dalrora.third.hx.sdk;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.dalrora.dalrora.base.im.hx.HuanxinManager;
import com.dalrora.dalrora.base.im.hx.HxSdkModel;

/**
 * Starts the IM SDK, hands its events to the pages through EventBus, holds the message settings
 * and logs out.
 */
public class HxSdkHelper {

    private static final HxSdkHelper instance = new HxSdkHelper();
    private final HxSdkModel model = new HxSdkModel();

    public static HxSdkHelper getInstance() {
        return instance;
    }

    /**
     * Called once by the application.
     */
    public void init(Context context) {
        EMChat.getInstance().init(context);
        EMChatManager.getInstance().registerEventListener(new HxEventListener());
    }

    public HxSdkModel getModel() {
        return model;
    }

    /**
     * Ends the IM session and forgets the stored account; callback may be null.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        HuanxinManager.getInstance().logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
