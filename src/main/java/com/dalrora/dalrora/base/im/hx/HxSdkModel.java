package com.dalrora.dalrora.base.im.hx;

import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.base.prefs.SharedPrefs;

/**
 * 新消息提醒的设置: notification (the master switch), voice (sound), verb (vibrate) and the
 * speaker for voice messages, kept in the app's prefs; all on until the user switches them.
 */
public class HxSdkModel {

    public boolean isNotificationEnabled() {
        return prefs().getBoolean("hx_notify", true);
    }

    public void setNotifyEnabled(boolean enabled) {
        prefs().putBoolean("hx_notify", enabled);
    }

    public boolean isVoiceEnabled() {
        return prefs().getBoolean("hx_voice", true);
    }

    public void setVoiceEnabled(boolean enabled) {
        prefs().putBoolean("hx_voice", enabled);
    }

    public boolean isVerbEnabled() {
        return prefs().getBoolean("hx_verb", true);
    }

    public void setVerbEnabled(boolean enabled) {
        prefs().putBoolean("hx_verb", enabled);
    }

    public boolean isSpeakerOn() {
        return prefs().getBoolean("hx_speaker", true);
    }

    private static SharedPrefs prefs() {
        return AppPrefs.getInstance().getPrefs();
    }
}
