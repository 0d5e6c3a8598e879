/*
 * Declares the callbacks a friend-settings screen receives: refreshed chat settings, the
 * private-video receive flag, a jump to certification, refreshed profile data, new voice and
 * instant call prices, and a voice call status change.
 */
package com.melrivel.sleep.module.setting.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;

/**
 * 交友设置
 */

public interface IChatSetView extends IBaseView {

    void onRefreshInfo(MineChatSetInfoBean.ChatSetting settingData);//更新设置信息

    void refreshReceiveVideo(int isChange);//修改

    void onJumpCertification();//跳转认证

    void onRefreshMine(MineBean mineBean);//刷新我的界面

    void onUpdatePrice(int videoP,int somethingP);//修改语音通话和即时通话价格

    void onChangeVideoStatus(UpdateCallBean updateCallBean);//修改语音通话
}
