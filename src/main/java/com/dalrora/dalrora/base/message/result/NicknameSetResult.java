/*
 * Success or failure outcome of setting the user's nickname.
 */
package com.dalrora.dalrora.base.message.result;

public enum NicknameSetResult {
    emNicknameSetSuccess, emNicknameSetFailure
}
