// Stand-in for the IM push SDK's error codes (io.rong.push.PushErrorCode).
package io.rong.push;

public enum PushErrorCode {
    UNKNOWN(-1), NOT_SUPPORT_BY_OFFICIAL_PUSH(1001), NOT_REGISTER_IN_ADMIN(1002);

    private final int code;

    PushErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
