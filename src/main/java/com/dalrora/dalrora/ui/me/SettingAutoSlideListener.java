/*
 * Passes the switch's new state to the setting page's updateSearched each time the user slides
 * this switch.
 */
package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.widget.NYSlideButton;
import com.dalrora.dalrora.widget.OnSlideButtonChangedListener;

class SettingAutoSlideListener implements OnSlideButtonChangedListener{

    final SettingPage settingPage;

    SettingAutoSlideListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onChanged(NYSlideButton v, boolean state) {
        settingPage.updateSearched(state);
    }
}
