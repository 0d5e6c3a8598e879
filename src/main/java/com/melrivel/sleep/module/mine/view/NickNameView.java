/*
 * View callback that shows an updated user nickname.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface NickNameView extends IBaseView {

    void refreshUserNickName(String nickName);
}
