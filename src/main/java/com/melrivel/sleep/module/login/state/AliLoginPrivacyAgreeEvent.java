package com.melrivel.sleep.module.login.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阿里云登录页隐私协议勾选事件
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AliLoginPrivacyAgreeEvent {

    //登录事件
    String LOGIN_BTN_EVENT = "login_btn_event";

    //微信事件
    String WX_EVENT = "wx_event";

    //修改手机号事件
    String CHANGE_PHONE = "change_phone";

}
