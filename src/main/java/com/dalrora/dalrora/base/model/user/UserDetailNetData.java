/*
 * Response wrapper carrying a result bean and one UserDetail as content.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

public class UserDetailNetData {
    public ResultBean result;
    public UserDetail content;


}
