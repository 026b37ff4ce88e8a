/*
 * Callbacks for a primary action and a secondary action.
 */
package com.dalrora.dalrora.widget;

public interface ActionCallback {
    void onPrimary();
    void onSecondary();
}
