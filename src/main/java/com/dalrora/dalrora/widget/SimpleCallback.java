/*
 * A single no-argument callback, onDone().
 */
package com.dalrora.dalrora.widget;

public interface SimpleCallback {
    void onDone();
}
