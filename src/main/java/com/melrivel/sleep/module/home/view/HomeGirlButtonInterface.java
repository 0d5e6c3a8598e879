package com.melrivel.sleep.module.home.view;

import android.view.View;

import com.melrivel.sleep.module.home.bean.HomListBean;

/**
 * Click callbacks for a home list row. One is for the row's right-hand button and one is for the
 * row itself, which also carries an auth value.
 */
public interface HomeGirlButtonInterface {
    void rightButtonOnClick(View view, HomListBean.ListBean bean);
    void itemOnClick(View view, HomListBean.ListBean bean, int auth);
}
