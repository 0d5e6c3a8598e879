/*
 * Pairs each numeric result code with a user-facing message. 200 and 400 mean generic success and
 * failure, 1801 to 1804 cover parameter, response and signature errors, 1900 is a network error,
 * and 10000 to 10500 cover business failures.
 */
package com.android.baselibrary.sign;

public enum ResultCodeEnum {

    SUCCESS(200, "成功"),
    ERROR(400, "失败"),
    PARAMETER_EMPTY(1801, "必填参数为空"),
    PARAMETER_INVALID(1802, "必填参数无效。"),
    RESPONSE_DATA_INVALID(1803, "服务器响应数据无效"),
    MAKE_SIGNATURE_ERROR(1804, "生成签名错误"),
    NETWORK_ERROR(1900, "网络错误"),
    BALANCE_LOW(10000, "余额不足"),
    FETCHRET_ERROR(10100, "文件拉取失败"),
    SEND_MESSAGE_ERROR(10200, "发送消息失败"),
    PARAM_ERROR(10300, "参数提交错误"),
    RESULT_EMPTY(10400, "结果为空"),
    USER_PHONE(10500, "未认证电话");


    private int code;
    private String message;

    ResultCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
