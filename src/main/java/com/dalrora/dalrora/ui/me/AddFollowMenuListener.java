/*
 * Handles a choice from the me page's action bar menu by mapping the selected index to an item
 * type; only the follow item acts, asking the me page's host to open the add-follow page.
 */
package com.dalrora.dalrora.ui.me;

import com.dalrora.dalrora.ui.actionbar.ActionBarItemType;
import com.dalrora.dalrora.ui.dalrora.view.AddFollowPage;
import com.dalrora.dalrora.widget.MenuItem;
import com.dalrora.dalrora.widget.OnMenuItemSelectedListener;

class AddFollowMenuListener implements OnMenuItemSelectedListener {

    final MeMenuClickListener meMenuClickListener;

    AddFollowMenuListener(MeMenuClickListener ref) {
        this.meMenuClickListener = ref;
    }

    @Override
    public void onItemSelected(int index, MenuItem item) {
        // The index is read as an ActionBarItemType ordinal, so menu items must follow the enum's
        // order; an index past the last constant throws.
        ActionBarItemType actionBarItemType = ActionBarItemType.values()[index];
        switch(actionBarItemType) {
            case emFollow: {
                meMenuClickListener.mePage.getHost().openPage(AddFollowPage.class.getName(), "", null);
                break;
            }
            default: {
                break;
            }
        }
    }
}
