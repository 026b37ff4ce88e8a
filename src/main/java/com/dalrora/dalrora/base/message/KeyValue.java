/*
 * Mutable pair of two strings, stored as given without checks.
 */
package com.dalrora.dalrora.base.message;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
