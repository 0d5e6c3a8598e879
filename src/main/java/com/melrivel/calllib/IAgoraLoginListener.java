/*
 * Login callback base: subclasses must handle success, while the failure and token-error hooks
 * default to doing nothing.
 */
package com.melrivel.calllib;

public abstract class IAgoraLoginListener {



    public abstract void onLoginSuccess();


    public void onLoginFailed(int errType){

    }
    public void onTokenError(int tokenErrCode){

    }
}
