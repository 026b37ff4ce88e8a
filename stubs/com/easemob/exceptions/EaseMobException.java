/* Stand-in for the IM SDK: the service refused or could not do a request. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
