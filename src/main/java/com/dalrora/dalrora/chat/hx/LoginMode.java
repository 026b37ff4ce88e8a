/*
 * Two login modes; ChatManagerImpl initializes its mode field to emOpen.
 */
package com.dalrora.dalrora.chat.hx;

public enum LoginMode {
    emOpen,
    emAuthor
}
