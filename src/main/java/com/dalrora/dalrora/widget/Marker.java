package com.dalrora.dalrora.widget;

/**
 * Marker interface without members.
 */
public interface Marker {
}
