/*
 * Upload response: a result bean plus content holding one avatar string.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

public class UserAvatarUploadNetData {
    public ResultBean result;
    public Avatar content;

    public static class Avatar {
        public String avatar;
    }
}
