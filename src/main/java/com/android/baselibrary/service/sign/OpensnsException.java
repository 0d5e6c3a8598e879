package com.android.baselibrary.service.sign;

/**
 * Thrown when a request cannot be signed. The code is one of ResultCodeEnum's (1804 when the
 * signature cannot be made).
 */
public class OpensnsException extends Exception {

    private int errorCode;

    public OpensnsException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public OpensnsException(int code, Exception cause) {
        super(cause);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
