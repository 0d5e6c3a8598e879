package com.android.baselibrary.sign;

/**
 * The signing failure as the oldest code line names it.
 */
public class OpensnsException extends com.garsatix.manager.net.sign.OpensnsException {

    public OpensnsException(int code, String msg) {
        super(code, msg);
    }

    public OpensnsException(int code, Exception cause) {
        super(code, cause);
    }
}
