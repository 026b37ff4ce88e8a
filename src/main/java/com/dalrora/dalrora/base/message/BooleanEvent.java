/*
 * Event carrying a single boolean value, stored as given.
 */
package com.dalrora.dalrora.base.message;

public class BooleanEvent {
    public boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
