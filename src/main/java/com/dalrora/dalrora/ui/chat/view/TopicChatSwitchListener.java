/*
 * Saves the slide switch state as the topic_chat flag of the detail page user's setting. A setting
 * with that uid is created when none is stored yet, and the store is written on every change.
 */
package com.dalrora.dalrora.ui.chat.view;

import com.dalrora.dalrora.base.database.UserSettingStore;
import com.dalrora.dalrora.base.model.setting.UserSetting;
import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.OnSlideButtonChangedListener;

class TopicChatSwitchListener implements OnSlideButtonChangedListener {

    final ChatDetailPage page;

    TopicChatSwitchListener(ChatDetailPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(NYSlideButton view, boolean isChecked) {
        UserSetting userSetting = UserSettingStore.getUserSetting(page.uid);
        if (userSetting == null) {
            userSetting = new UserSetting();
            // A new setting gets the uid first, so the save below stores it under the page's user.
            userSetting.uid = page.uid;
        }
        userSetting.topic_chat = isChecked;
        UserSettingStore.saveUserSetting(userSetting);
    }
}
