package com.melrivel.sleep.module.home.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.home.bean.HomListBean;

import java.util.List;

/**
 * Receives one page of the home list, a flag for the final page, and the page number that was
 * loaded.
 */
public interface HomeUserView extends BaseView {
    void refreshListCallBack(List<HomListBean.ListBean> mData, Boolean lastPage, int page);
}
