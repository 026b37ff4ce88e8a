/*
 * Event pairing a success flag with a UserDetail; the constructor takes the flag first, the
 * reverse of the field order.
 */
package com.dalrora.dalrora.base.message;

import com.dalrora.dalrora.base.model.user.UserDetail;

public class UserDetailEvent {
    public UserDetail userDetail;
    public boolean success;

    public UserDetailEvent(boolean success, UserDetail userDetail) {
        this.userDetail = userDetail;
        this.success = success;
    }
}
