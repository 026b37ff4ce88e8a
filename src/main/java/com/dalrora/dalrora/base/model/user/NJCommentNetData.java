/*
 * Response wrapper that pairs a result bean with a list of NJComment entries.
 */
package com.dalrora.dalrora.base.model.user;

import com.dalrora.dalrora.base.model.ResultBean;

import java.util.ArrayList;

public class NJCommentNetData {
    public ResultBean result;
    public ArrayList<NJComment> content;
}
