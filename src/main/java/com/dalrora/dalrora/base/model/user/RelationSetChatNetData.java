/*
 * Response holding a result bean and a relation content, with an extra mUid string kept alongside
 * them.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

public class RelationSetChatNetData {
    public ResultBean result;
    public RelationNetData.RelationContent content;
    public String mUid;
}
