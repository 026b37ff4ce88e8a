/*
 * Saves the switch state as the chat helper's voice setting, which NotificationSlideListener reads
 * back when notifications are turned on.
 */
package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.OnSlideButtonChangedListener;

class SettingSlideListener implements OnSlideButtonChangedListener {

    final SettingPage settingPage;

    SettingSlideListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onChanged(NYSlideButton v, boolean state) {
        settingPage.chatHelper.setVoiceEnabled(state);
    }
}
