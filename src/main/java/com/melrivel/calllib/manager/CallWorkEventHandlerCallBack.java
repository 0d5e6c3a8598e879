/*
 * Callbacks a call workflow uses to re-request a single-call channel or cancel the call request.
 */
package com.melrivel.calllib.manager;

import com.melrivel.calllib.common.CallCommon;

/**
 * 呼叫事件回调
 */
public interface CallWorkEventHandlerCallBack {

    void onReStartSingleCall(String channelName, CallCommon.CallChannelType type, String key);//重新申请频道
    void onCancelCallRequest();//取消呼叫请求
}
