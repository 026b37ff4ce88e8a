/*
 * Event carrying a single string, stored as given, null included.
 */
package com.dalrora.dalrora.base.message;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
