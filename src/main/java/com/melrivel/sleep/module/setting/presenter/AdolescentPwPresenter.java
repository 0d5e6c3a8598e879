/*
 * Holds the adolescent password screen's state, starting at the enter-password state, plus the
 * password being entered and a first entry; destroying it does nothing.
 */
package com.melrivel.sleep.module.setting.presenter;

import com.garsatix.manager.base.BasePresenter;
import com.melrivel.sleep.module.setting.iview.IAdolescentPwView;
import com.melrivel.sleep.module.setting.page.AdolescentPwActivity;

public class AdolescentPwPresenter extends BasePresenter<IAdolescentPwView> {

    public int state = AdolescentPwActivity.ENTER_PW_STATE;
    public String curPw;
    public String firstPw;

    @Override
    public void onDestroy() {

    }

}
