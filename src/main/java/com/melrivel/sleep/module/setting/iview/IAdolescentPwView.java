package com.melrivel.sleep.module.setting.iview;

import com.garsatix.manager.base.IBaseView;

/** 青少年密码view */
public interface IAdolescentPwView extends IBaseView {

}
