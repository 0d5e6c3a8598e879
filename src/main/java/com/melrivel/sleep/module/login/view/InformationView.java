/*
 * Screen contract for InformationPresenter: it receives the new head image id, the new nickname
 * and the final logged-in bean.
 */
package com.melrivel.sleep.module.login.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.common.entity.user.LoginBean;

public interface InformationView extends BaseView {

    void refreshHeadImage(String imageUrl);

    void refreshUserNickName(String nickName);

    void loginSuccess(LoginBean loginBean);
}
