/*
 * View callbacks for risk certification: success, failure, a face biz number with an auth flag, or
 * an error code and message.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IRiskCertView extends IBaseView {

    void onCertSuccessByRisk();
    void onCertFailByRisk();
    void fetchFaceBizNo(String bizNo, boolean hasAuth);
    void fetchFaceBizNoError(int code, String errorMsg);
}
