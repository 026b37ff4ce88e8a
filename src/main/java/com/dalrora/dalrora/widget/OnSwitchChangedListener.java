/*
 * Reports a SlideSwitcher's new checked state to a listener.
 */
package com.dalrora.dalrora.widget;

public interface OnSwitchChangedListener {
    void onChanged(SlideSwitcher switcher, boolean isChecked);
}
