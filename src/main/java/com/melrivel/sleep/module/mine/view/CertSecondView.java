/*
 * View callbacks for a certification step. They deliver a face biz number with a pass flag,
 * certification result and state beans, a failure signal, a status string for account-based
 * certification, and an updated user image and nickname.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.CertResultBean;
import com.melrivel.common.entity.person.CertificationBean;

public interface CertSecondView extends IBaseView {

    void fetchFaceBizNo(String bizNo, boolean hasPass);
    void onHasCertificationState(CertResultBean mBean);
    void certificationViewState(CertificationBean mBean);
    void certificationViewFail();
    void onCertSuccessByAccount(String status);
    void updateLastUserInfo(String image, String nickName);
}
