/*
 * Applies the notification switch on the setting page. It stores the choice in the chat helper,
 * updates the voice and verb switches, and sends the setting to the server with the page passed as
 * the callback.
 */
package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.api.SettingType;
import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.OnSlideButtonChangedListener;

class NotificationSlideListener implements OnSlideButtonChangedListener {

    final SettingPage settingPage;

    NotificationSlideListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onChanged(NYSlideButton v, boolean state) {
        settingPage.chatHelper.setNotifyEnabled(state);
        // Turning notifications on shows the two sub-switches' stored values again. Turning them
        // off shows both as unchecked, but their stored values are not changed here.
        if(state) {
            boolean voiceEnabled = settingPage.chatHelper.isVoiceEnabled();
            boolean verbEnabled = settingPage.chatHelper.isVerbEnabled();
            settingPage.voiceSwitch.setChecked(voiceEnabled);
            settingPage.verbSwitch.setChecked(verbEnabled);
        } else {
            settingPage.voiceSwitch.setChecked(false);
            settingPage.verbSwitch.setChecked(false);
        }

        // The sub-switches can be toggled only while notifications are on.
        settingPage.verbSwitch.setEnabled(state);
        settingPage.voiceSwitch.setEnabled(state);
        ServerApi.setUserSetting(settingPage.getActivity(), SettingType.emNotification, state, settingPage);
    }
}
