package com.melrivel.sleep.module.home.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.home.bean.BannerBean;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.bean.HomeRandomBean;

import java.util.List;

/**
 * Callbacks for the home list screen. They cover the banner, a paged list with its page number,
 * the random-pick result, and a jump to random matching with an auth value.
 */
public interface HomeGirlView extends BaseView {
    void refreshBanner(BannerBean mBean);
    void refreshListCallBack(List<HomListBean.ListBean> mData, Boolean lastPage, int page);
    void refreshRandomCallBack(HomeRandomBean mBean);
    void gotoRandomCallBack(int auth);
}
