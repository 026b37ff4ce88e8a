/*
 * ErrorInfo with code 0 and a null message, creatable only by subclasses.
 */
package com.dalrora.dalrora.base.message.result;

import com.dalrora.dalrora.base.message.ErrorInfo;

public class DefaultErrorInfo extends  ErrorInfo {
    protected DefaultErrorInfo() {
        super(0, null);
    }
}
