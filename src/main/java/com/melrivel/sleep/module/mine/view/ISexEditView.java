/*
 * View callbacks for editing sex: failure message, success, or a code error.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface ISexEditView extends IBaseView {

    void updateSexFail(String message);
    void updateSexSuccess();
    void codeError(String message);
}
