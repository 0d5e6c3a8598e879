/*
 * String keys for privacy-agreement events on the login screen; SOURCE retention means the
 * annotation itself is dropped at compile time.
 */
package com.melrivel.sleep.module.login.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginPrivacyAgreeEvent {

    //点击登录按钮
    String LOGIN_BTN_EVENT = "login_btn_event";

    //开始微信登录
    String WX_EVENT = "wx_event";

    //微信登录协议勾选框
    String WX_DIALOG_EVENT = "wx_dialog_event";

    //验证码登录按钮
    String CODE_BTN_EVENT = "code_btn_event";


}
