/*
 * View callbacks for binding a phone: update failure, success with the new phone, or a code error.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IBindPhoneView extends IBaseView {

    void updatePhoneFail(String mssage);
    void updatePhoneSuccess(String phone);
    void codeError(String message);
}
