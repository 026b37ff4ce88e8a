/*
 * Outcome values for a login attempt, including a separate friends-failure case.
 */
package com.dalrora.dalrora.base.message.result;

public enum LoginResult {
    emLoginSuccess,
    emLoginFailure,
    emFriendsFailure,
}
