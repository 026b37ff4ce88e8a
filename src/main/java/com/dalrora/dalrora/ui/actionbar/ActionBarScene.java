/*
 * Screens whose drop-down menu ActionBarMenuHelper builds; only chat detail adds an offset.
 */
package com.dalrora.dalrora.ui.actionbar;

public enum ActionBarScene {
    //主界面
    emMain,
    //聊天界面
    emChatDetail,
}
