package com.melrivel.sleep.module.login.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.login.SexChoiceBean;

/**
 * 登录页面（验证码、微信）
 */
public interface ILoginView extends IBaseView {

    /** 登录成功（已选择过性别） */
    void loginSuccess();

    /** 验证码发送失败，msg为空时不提示 */
    void codeError(String msg);

    /** 首次登录，去选择性别 */
    void choiceSex(SexChoiceBean sexChoiceBean);
}
