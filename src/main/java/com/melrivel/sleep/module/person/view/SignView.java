package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;

/**
 * Declares a single callback beyond BaseView that receives a content string.
 */
public interface SignView extends  BaseView {
    void refreshSignInfo(String content);
}
