package com.melrivel.match.livekit.mvp.interaction.page;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;

/**
 * Page navigation used by the live room screens. Most methods take the current call mode, and
 * pageToLoginOut releases call state before the account is logged out.
 */
public interface LiveBaseInteractionPageProtocol {

    /**
     * 前往充值界面
     */
    void pageToRechargePage(CallEnums.CallModeType modeType);

    /**
     * 前往首冲界面
     * @param modeType
     * @param firstRechargeBean
     */
    void pageToFirstRechargePage(CallEnums.CallModeType modeType,FirstRechargeBean firstRechargeBean);

    /**
     * 前往守护页面
     * @param modeType
     * @param girlId
     * @param type
     */
    void pageToGuardPage(CallEnums.CallModeType modeType, String girlId, int type);

    /**
     * 前往评论页面
     * @param modeType
     * @param girlId
     */
    void pageToCommentPage(CallEnums.CallModeType modeType, String girlId);

    /**
     * 前往性别变更界面
     * @param modeType
     */
    void pageToChangeSexPage(CallEnums.CallModeType modeType);

    /**
     * 跳转详情页面
     * @param modeType
     * @param userListDataBean
     */
    void pageToUserDetail(CallEnums.CallModeType modeType,UserListDataBean userListDataBean);

    /**
     * 前往弹窗
     * @param modeType
     * @param url
     */
    void pageToBannerWebPage(CallEnums.CallModeType modeType, String url,String userUrl);

    /**
     * 前往web
     * @param url
     */
    void pageToWebPage(String url);

    /**
     * 路由跳转
     * @param callModeType
     */
    void pageToRouterPage(CallEnums.CallModeType callModeType,String url);

    /**
     * 退出登录前公共释放的流程
     */
    void pageToLoginOut(CallEnums.CallModeType callModeType);
}
