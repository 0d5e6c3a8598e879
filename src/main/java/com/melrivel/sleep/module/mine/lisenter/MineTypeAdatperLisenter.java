/*
 * Declares callbacks for clicks and switches; it holds no logic, so every navigation, upload or
 * status change named here is carried out by the implementing class.
 */
package com.melrivel.sleep.module.mine.lisenter;

import android.view.View;

import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.person.MineBean;

/**
 * MineTypeAdapter点击回调
 */
public interface MineTypeAdatperLisenter {
    //上传头像
    void uploadImage(MineBean mineBean);
    //刷新状态
    void updateVideoStatus(int oppenType);
    /**
     * Like updateVideoStatus, carries one int whose meaning is set by the caller.
     */
    void updateReceiveVideo(int i);
    void updateActiveVideo(int i);
    //切换随机速配
    void updateRandom(int oppenType);
    //开启微聊
    void changeUpdateCall(int oppenType);
    //调到余额
    void gotoEarning();
    //跳转邀请
    void gotoShare();
    //我的的资料
    void gotoMineMyData();
    //跳转视频条件
    void gotoCondition();
    //跳转充值
    void gotoRecharge();
    //跳转认证
    void gotoCertificaiton(int role);
    //跳转Banner
    void gotoBannerDetail(MatchBannerInfo matchBannerInfo);
    //跳转昵称等资料
    void gotoMineDataPage();
    //跳转问候语
    void gotoSayHello();
    //修改签名和干货
    void gotoMorePage(int position);
    //跳转客服
    void gotoHelpPage();
    //跳转到审核
    void gotoAudit();
    //跳转机器人
    void gotoRobot();
    //跳转vip购买页面
    void gotoVip();

    /**
     * The only callback that also passes a View, alongside the score.
     */
    void changeScore(View view , int score);
    //爵位
    void gotoJiangLi();

    /**
     * Takes no argument, so the implementer works from its own state.
     */
    void loginOut();
}
