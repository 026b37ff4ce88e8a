/*
 * Public ErrorInfo subclass that passes its code and message through unchanged.
 */
package com.dalrora.dalrora.base.message.result;

import com.dalrora.dalrora.base.message.ErrorInfo;

public class ErrorInfoResult extends ErrorInfo {

    public ErrorInfoResult(int code, String message) {
        super(code, message);
    }
}
