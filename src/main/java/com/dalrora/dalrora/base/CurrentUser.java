package com.dalrora.dalrora.base;

import com.dalrora.dalrora.base.model.user.UserDetail;

/**
 * The logged-in user; an empty UserDetail while nobody is logged in.
 */
public class CurrentUser {

    public static UserDetail userDetail = new UserDetail();
}
