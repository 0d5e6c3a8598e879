/*
 * Declares two callbacks beyond BaseView: one receives a SayHelloBean, the other carries no data.
 */
package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;
import com.melrivel.sleep.module.person.bean.SayHelloBean;

public interface SayHelloView extends  BaseView {
    void refreshSayView(SayHelloBean sayHelloBean);
    void sendResponse();
}
