/*
 * Integer codes 200 to 204 for the one-to-one call flow: the user's call, the other side accepting
 * or refusing, and either side hanging up.
 */
package com.melrivel.calllib.msgtype;

public class SingleProMessageType {
    //用户在在线疫情呼叫了
    public static final int SINGLE_PRO_USER_CALL = 200;
    //女妳在在线疫情接了
    public static final int SINGLE_PRO_GIRL_ACEPT = 201;
    //女妳拒绝了
    public static final int SINGLE_PRO_GIRL_REFUSE = 202;
    //用户端挂断了
    public static final int SINGLE_PRO_USER_HANGUP = 203;
    //女端挂断了
    public static final int SINGLE_PRO_GIRL_HANGUP = 204;
}
