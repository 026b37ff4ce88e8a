/*
 * Menu actions; each item's id is its ordinal, so reordering the constants changes the ids.
 */
package com.dalrora.dalrora.ui.actionbar;

public enum  ActionBarItemType {
    //主界面
    emFind,
    emFollow,

    //聊天界面
    emReport,
    emToBlackList,
}
