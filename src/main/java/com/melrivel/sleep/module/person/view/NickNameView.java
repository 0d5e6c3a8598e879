/*
 * Declares a single callback beyond BaseView that receives a nickname string.
 */
package com.melrivel.sleep.module.person.view;

import com.android.baselibrary.base.BaseView;

public interface NickNameView extends  BaseView {
    void refreshUserNickName(String nick_name);
}
