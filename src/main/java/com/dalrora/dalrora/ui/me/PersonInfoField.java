/*
 * Names the person-info fields; the ordinals follow the order of declaration.
 */
package com.dalrora.dalrora.ui.me;

public enum PersonInfoField {

    emUserName,

    emBrief,

    emRemarkName,

    emWishToListen,

    emHerTopic;
}
