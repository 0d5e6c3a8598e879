package com.garsatix.manager.net.sign;

/**
 * The signing failure as the current code line names it; the one SnsSigCheck throws, so that every
 * generation's callers catch it under the name they import.
 */
public class OpensnsException extends com.android.baselibrary.service.sign.OpensnsException {

    public OpensnsException(int code, String msg) {
        super(code, msg);
    }

    public OpensnsException(int code, Exception cause) {
        super(code, cause);
    }
}
