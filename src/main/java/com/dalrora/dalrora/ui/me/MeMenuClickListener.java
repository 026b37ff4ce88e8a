/*
 * Handles the me page's action bar buttons. The primary button does nothing, and the secondary
 * button pops up the main-scene menu anchored on the clicked view.
 */
package com.dalrora.dalrora.ui.me;

import android.view.View;

import com.dalrora.dalrora.ui.actionbar.ActionBarMenuHelper;
import com.dalrora.dalrora.ui.actionbar.ActionBarScene;
import com.dalrora.dalrora.widget.ViewActionListener;

class MeMenuClickListener implements ViewActionListener {

    final MePage mePage;

    MeMenuClickListener(MePage ref) {
        this.mePage = ref;
    }

    @Override
    public void onPrimaryClick(View v) {

    }

    @Override
    public void onSecondaryClick(View v) {
        ActionBarMenuHelper.show(mePage.getActivity(), v, ActionBarScene.emMain);
        // A new AddFollowMenuListener is set on each show, and it reaches the page through this
        // listener's mePage field.
        ActionBarMenuHelper.setListener(new AddFollowMenuListener(this));
    }
}
