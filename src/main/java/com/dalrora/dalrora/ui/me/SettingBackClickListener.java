/*
 * Action bar handler for the setting page: the primary button calls the page's goBack, and the
 * secondary button has no action.
 */
package com.dalrora.dalrora.ui.me;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class SettingBackClickListener implements ViewActionListener {

    final SettingPage settingPage;

    SettingBackClickListener(SettingPage ref) {
        this.settingPage = ref;
    }

    @Override
    public void onPrimaryClick(View v) {
        settingPage.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {

    }
}
