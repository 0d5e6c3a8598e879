/*
 * Contract for the user detail screen. GirlDetailPresenter calls it when the profile and the diary
 * pages arrive.
 */
package com.melrivel.sleep.module.home.view;

import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.melrivel.sleep.module.home.bean.GirlDiaryBean;

import java.util.List;

public interface GirlDetailView extends BaseView {
    void refreshUserDetail(UserDetailBean bean);
    /**
     * Receives one page of diary entries. lastPage tells the screen whether more pages exist.
     */
    void refreshGrilDiary(List<GirlDiaryBean.ListBean> lb, Boolean lastPage);
}
