/*
 * Callback pair for a one-tap phone token request: success, or failure with a code.
 */
package com.melrivel.sleep.phoneauth;

public interface JPPhoneImp {

    void getTokeSuccess(String loginToken, String operator);

    void getTokenFail(int code, String content);

}
