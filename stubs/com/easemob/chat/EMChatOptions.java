/* Stand-in for the IM SDK: the chat options of the client (notification, sound, vibration). */
package com.easemob.chat;

public class EMChatOptions {
    private boolean notificationEnabled = true;
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
