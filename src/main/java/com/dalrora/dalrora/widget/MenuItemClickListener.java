/*
 * Handles a tap on an action-bar menu row. It hands the tapped MenuItem and its id to the bar's
 * listener, if one is set, and then always dismisses the bar.
 */
package com.dalrora.dalrora.widget;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final NYActionBar actionBar;

    MenuItemClickListener(final NYActionBar nyActionBar) {
        actionBar = nyActionBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        
        if (null != actionBar.actionListener) {
            // Looks the item up in the bar's own list by row position, so that list must match the
            // adapter's order.
            MenuItem item = actionBar.items.get(pos);
            actionBar.actionListener.onItemSelected(item.id, item);
        }

        actionBar.dismiss();
    }
}
