package com.melrivel.sleep.module.login.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.login.RegisterImageBean;

/**
 * 选择性别、年龄页面
 */
public interface ILoginSexView extends IBaseView {

    /** 选择完成，isGoPairRoom 为服务端返回的 go_pair_room */
    void loginSuccess(boolean isGoPairRoom);

    /** 注册头像上传成功 */
    void uploadImageSuccess(RegisterImageBean registerImageBean);

    /** 头像未通过（20300），imagePath 为上传的图片 */
    void onShowHeadTip(String imagePath);
}
