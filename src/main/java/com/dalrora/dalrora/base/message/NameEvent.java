package com.dalrora.dalrora.base.message;

/**
 * Event carrying the id of a user whose name is to be looked up, stored as given.
 */
public class NameEvent {
    public String userId;

    public NameEvent(String userId) {
        this.userId = userId;
    }
}
