/*
 * Callbacks for a login screen: account and guest login results, a login error, and a jump
 * carrying the bean.
 */
package com.melrivel.sleep.module.login.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.common.entity.user.LoginBean;

public interface LoginView extends BaseView{

    void loginSuccess(LoginBean loginBean);

    void touristLoginSuccess(LoginBean loginBean);

    void loginError();

    void jumpToFirstData(LoginBean loginBean);
}
