/*
 * Receives one loaded page of followed users from FocusPersenter, along with its lastPage flag and
 * page size.
 */
package com.melrivel.sleep.module.conversation.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.conversation.bean.FocusBean;

import java.util.List;

/**
 * 关注View
 */

public interface FocusView extends BaseView {

    void refreshListCallBack(List<FocusBean.ListBean> focusBeen, Boolean lastPage, int pageSize);
}
