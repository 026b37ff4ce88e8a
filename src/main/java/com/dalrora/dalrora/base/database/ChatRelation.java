package com.dalrora.dalrora.base.database;

/**
 * relation.chat stores these ordinals. Reordering or inserting constants changes the meaning of
 * saved rows.
 */
public enum ChatRelation {
    emNone,//不需要聊天
    emSendType,  //我发了
    emRecieveType,
    emFriend, //好友
}
