/*
 * Mutable pair of a numeric code and a message, stored unchanged.
 */
package com.dalrora.dalrora.base.message;

public class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
