/*
 * Receives the clicked view for a primary or a secondary action.
 */
package com.dalrora.dalrora.widget;

import android.view.View;

public interface ViewActionListener {
    void onPrimaryClick(View v);
    void onSecondaryClick(View v);
}
