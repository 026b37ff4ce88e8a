package com.dalrora.dalrora.base.message;

/**
 * Carries a single nickname string, stored unchanged, null included.
 */
public class NicknameData {

    public String nickname;

    public NicknameData(String nickname) {
        this.nickname = nickname;
    }
}
