/*
 * Names four header positions: left, right, title and app icon.
 */
package com.dalrora.dalrora.widget;

public enum HeaderSlot {
    emLeft, emRight, emTitle, emAppIcon
}
