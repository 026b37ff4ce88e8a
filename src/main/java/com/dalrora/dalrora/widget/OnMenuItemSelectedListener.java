/*
 * Callback the action bar uses to report the chosen MenuItem and its id.
 */
package com.dalrora.dalrora.widget;

public interface OnMenuItemSelectedListener {
    public void onItemSelected(int id, MenuItem item);
}
