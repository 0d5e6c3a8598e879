/*
 * Declares two callbacks beyond BaseView: one takes an image URL, the other carries no data.
 */
package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;

public interface CertView extends  BaseView {
    void refreshSingleImage(String url);
    void audioSuccess();
}
