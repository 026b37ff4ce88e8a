/*
 * Two states for the chat guide: none, or the guide page.
 */
package com.dalrora.dalrora.ui.chat.view;

public enum ChatGuideMode {

    emNone,
    emGuidePage;

}
