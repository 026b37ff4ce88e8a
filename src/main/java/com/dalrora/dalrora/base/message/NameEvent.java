package com.dalrora.dalrora.base.message;

/**
 * Event carrying one name string, stored as given.
 */
public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
