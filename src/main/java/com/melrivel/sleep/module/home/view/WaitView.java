package com.melrivel.sleep.module.home.view;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.service.bean.user.UserDetailBean;

import io.rong.callkit.RongCallKit;
import com.android.baselibrary.service.bean.call.TimeBean;

/**
 * Callbacks that WaitPresenter fires: startCallPhone when call time is positive, and
 * getRandomGirlCallBack with the random user it fetched.
 */
public interface WaitView extends BaseView {
    void startCallPhone(String targetId, TimeBean mData, RongCallKit.CallMediaType mediaType);
    void getRandomGirlCallBack(UserDetailBean bean);
}
