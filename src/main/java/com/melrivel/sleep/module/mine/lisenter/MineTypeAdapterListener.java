/*
 * Callback contract that an adapter on the mine page uses to pass clicks to its host, one method
 * per action: opening pages, uploading an image, changing a score, logging out and opening a
 * banner's detail. Some methods take a position, one takes a MineBean, and one takes a view with
 * an int flag.
 */
package com.melrivel.sleep.module.mine.lisenter;

import android.view.View;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.melrivel.common.entity.person.MineBean;

public interface MineTypeAdapterListener {
    void mineTypeClickCertification(int position);
    void mineTypeGotoMorePage(int position);
    void mineTypeGotoRecharge();
    void mineTypeGoTask();
    void mineTypeGotoJiangLi();
    void mineTypeUpdateActiveVideo(int position);
    void mineTypeUploadImage(MineBean bean);
    void mineTypeGotoSayHello();
    void mineTypeGoMyDynamic();
    void mineTypeGoMyLevel();
    void mineTypeGoDecorateCenter();
    void mineTypeGoDetailInfo();
    void mineTypeGoMyGuard();
    void mineTypeGotoMineMyData();
    void mineTypeGotoEarning();
    void mineTypeChangeScore(View view, int flag);
    void mineTypeGotoAudit();
    void mineTypeGotoHelpPage();
    void mineTypeGotoVip();
    void mineTypeGotoRobot();
    void mineTypeUpdateVideoStatus(int position);
    void mineTypeChangeUpdateCall(int isNewChange);
    void mineChatSetting();
    void mineTypeClickLoginOut();
    void mineTypeGotoMineDataPage();
    void mineTypeGotoShare();
    void mineTypeGotoCondition();
    void mineTypeGotoBannerDetail(MatchBannerInfo bannerInfo);//banner点击跳转
}
