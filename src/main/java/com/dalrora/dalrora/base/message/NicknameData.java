package com.dalrora.dalrora.base.message;

/**
 * Carries the id of a user whose details are to be fetched, stored unchanged, null included.
 */
public class NicknameData {

    public String userId;

    public NicknameData(String userId) {
        this.userId = userId;
    }
}
