/*
 * Event carrying a single boolean flag, stored as given.
 */
package com.dalrora.dalrora.base.message;

public class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
