/*
 * Extends BaseView with callbacks that deliver call results to whatever implements this view.
 */
package io.rong.callkit.view;

import com.android.baselibrary.base.BaseView;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.bean.CallBean;
import io.rong.callkit.bean.TimeBean;

public interface SingleCallView extends BaseView {

    /**
     * Receives the call id, timing data and media type together, so the implementer gets all three
     * in one call.
     */
    void startCallPhone(String callid,TimeBean timeBean,RongCallKit.CallMediaType callMediaType);

    void randomFailed();

    void subcallScore(CallBean callBean);



}
