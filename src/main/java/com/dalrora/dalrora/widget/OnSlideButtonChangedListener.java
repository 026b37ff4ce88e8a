/*
 * Reports a NYSlideButton's new checked state to a listener.
 */
package com.dalrora.dalrora.widget;

public interface OnSlideButtonChangedListener {
    void onChanged(NYSlideButton button, boolean isChecked);
}
