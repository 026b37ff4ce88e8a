/*
 * Holds the title and icon views of one menu row; MenuAdapter stores it in the row's tag so reused
 * rows skip findViewById.
 */
package com.dalrora.dalrora.widget;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final MenuAdapter adapter;
    public TextView title;
    public ImageView icon;

    ViewHolder(final MenuAdapter menuAdapter) {
        adapter = menuAdapter;
    }
}
