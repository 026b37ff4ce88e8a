/*
 * Four constants naming follow states between two users, including a mutual follow.
 */
package com.dalrora.dalrora.base.database;

public enum FollowState {
    emStranger,
    emFollow,
    emFollowed,
    emFollowEachOther,
}
