/*
 * Callbacks a presenter uses to drive the single-call screen. They start a call with a channel
 * name, time data and media type, refresh user, girl, cover and topic displays, and report
 * random-match outcomes such as randomNoBlance and randomFailed.
 */
package com.melrivel.callkit.single.view;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.melrivel.calllib.common.CallCommon;

public interface SingleCallView extends IBaseView {

    /**
     * Carries everything needed to enter the call: the channel to join, the time data and whether
     * the call is audio or video.
     */
    void startCallPhone(String channelName , TimeBean timeBean , CallCommon.CallMediaType callMediaType);

    void refreshUserInfo(SingleUserInfo info);

    void refreshGirlInfo(SingleGirlInfo info);

    void refreshCoverView(CoverWaitBean coverWaitBean);

    void randomNoBlance();

    void randomFailed();

    void refreshTopic(String topicTitle);

    void subcallScore(CallBean callBean);

    void addFocusSuccess();

    void removeFocusSuccess();
}
