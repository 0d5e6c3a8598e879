package com.melrivel.sleep.phoneauth;

//阿里回调接口
public interface ALiPhoneImp {

    /*获取token成功*/
    void onTokenSuccess(String token, String accessCode);

    /*获取token失败*/
    void onTokenFailed(String type,String errorMessage);

    /*切换登录方式*/
    void onChangeLoginType();

    /*取消登录*/
    void onCancelLogin();

    /*微信登录*/
    void onWeChatLogin();

}
