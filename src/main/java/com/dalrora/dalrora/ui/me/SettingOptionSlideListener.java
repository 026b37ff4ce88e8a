/*
 * Saves the switch state as the chat helper's verb setting. NotificationSlideListener reads this
 * value back to restore the verb switch when notifications turn on.
 */
package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.OnSlideButtonChangedListener;

class SettingOptionSlideListener implements OnSlideButtonChangedListener {

    final SettingPage settingPage;

    SettingOptionSlideListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onChanged(NYSlideButton v, boolean state) {
        settingPage.chatHelper.setVerbEnabled(state);
    }
}
