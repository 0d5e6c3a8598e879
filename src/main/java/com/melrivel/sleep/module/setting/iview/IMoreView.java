/*
 * Declares the callbacks a more-settings screen receives to refresh auto-reply, accost,
 * private-video and pairing state.
 */
package com.melrivel.sleep.module.setting.iview;

import com.garsatix.manager.base.IBaseView;

/**
 * 更多设置
 */

public interface IMoreView extends IBaseView {

    void refreshReplyMsg(boolean isAuto);//更新自动回复

    void refreshAccost(boolean isAccost);//更新是否被搭讪

    void refreshReceiveVideo(int iChange);//更新是否接受私密视频

    void makeUpdatePair();//更新配对信息
}
