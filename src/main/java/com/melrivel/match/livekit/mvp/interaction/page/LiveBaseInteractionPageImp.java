/*
 * Routes the live-room UI to other screens and releases call state on logout, all through the
 * Context stored by setContext. Navigation either builds a router URL and passes it to RouterUtil,
 * or packs a Bundle into an explicit Intent started from that Context. The user type in
 * UserStorage picks the target of the detail and banner pages, and pageToLoginOut uses the live
 * call session's mode to decide what to release before the shared steps in normalLoginOut.
 */
package com.melrivel.match.livekit.mvp.interaction.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.match.livekit.common.page.guard.pair.page.MatchGuardActivity;
import com.melrivel.recharge.FirstRechargeModule;

import io.rong.imkit.RongIM;

public class LiveBaseInteractionPageImp implements LiveBaseInteractionPageProtocol{
    private Context context;

    /**
     * Must be called before any pageTo method, since each reads the context through getContext();
     * returns this so creation and binding can be chained.
     */
    public LiveBaseInteractionPageImp setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 前往充值界面
     */
    @Override
    public void pageToRechargePage(CallEnums.CallModeType modeType) {
        // The mode type does not change the target: the same recharge route opens for every call
        // mode.
        RouterUtil.openActivityByRouter(getContext(), "imhuhu://recharge/index_activity");
    }

    /**
     * 跳转到首充界面
     * @param callModeType
     * @param firstRechargeBean
     */
    @Override
    public void pageToFirstRechargePage(CallEnums.CallModeType callModeType, FirstRechargeBean firstRechargeBean) {
        // Shows a dialog over the current context instead of starting an activity, passing the
        // bean through with an empty string as the first argument.
        new FirstRechargeModule(getContext()).showRechargeDialog("",firstRechargeBean);
    }

    /**
     * 前往守护页面
     * @param modeType
     * @param girlId
     * @param type
     */
    @Override
    public void pageToGuardPage(CallEnums.CallModeType modeType,String girlId,int type) {
        Bundle bundle = new Bundle();
        // The type argument travels under the USER_SEX key, next to the girl id under GIRL_ID.
        bundle.putString("GIRL_ID",girlId);
        bundle.putInt("USER_SEX",type);
        Intent intent = new Intent(getContext(), MatchGuardActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * 前往评论页面
     * @param modeType
     * @param girlId
     */
    @Override
    public void pageToCommentPage(CallEnums.CallModeType modeType,String girlId) {
        // The id is concatenated as-is into the query, so girlId "42" yields the comment route
        // ending in ?targetId=42.
        String commentUrl = "imhuhu://comment/index_activity" +"?targetId="+girlId;
        RouterUtil.openActivityByRouter(getContext(), commentUrl);
    }

    @Override
    public void pageToChangeSexPage(CallEnums.CallModeType modeType) {
        RouterUtil.openActivityByRouter(getContext(), "imhuhu://userInfo/phone_sex_change_activity");
    }

    @Override
    public void pageToUserDetail(CallEnums.CallModeType modeType, UserListDataBean userListDataBean) {
        // Normal users go to the girl detail route and all other user types to the user detail
        // route; both carry the bean's id as the id query parameter.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            String url = "imhuhu://userInfo/girl_detail_activity"+"?id="+userListDataBean.getId();
            RouterUtil.openActivityByRouter(getContext(), url);
        } else {
            String url = "imhuhu://userInfo/user_detail_activity"+"?id="+userListDataBean.getId();
            RouterUtil.openActivityByRouter(getContext(), url);
        }
    }

    /**
     * 弹窗
     * @param modeType
     * @param url
     */
    @Override
    public void pageToBannerWebPage(CallEnums.CallModeType modeType, String url, String userUrl) {
        Bundle bundle = new Bundle();
        // The page URL depends on user type: url for normal users, userUrl for all others.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            bundle.putString("KEY_INTENT_ACTIVITY", url);
        } else {
            bundle.putString("KEY_INTENT_ACTIVITY", userUrl);
        }
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        // Unlike pageToWebPage, this entry also sets the cache-clearing flag.
        bundle.putBoolean("CLEAR_CHACHE_KEY", true);
        Intent intent = new Intent(getContext(), HelpWebActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * 前往web
     * @param url
     */
    @Override
    public void pageToWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_INTENT_ACTIVITY", url);
        bundle.putInt("KEY_TYPE_ACTIVITY", 1);
        Intent intent = new Intent(getContext(), HelpWebActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void pageToRouterPage(CallEnums.CallModeType callModeType, final String url) {
        RouterUtil.openActivityByRouter(getContext(), url);
    }

    /**
     * 退出登录前发生的操作
     */
    @Override
    public void pageToLoginOut(CallEnums.CallModeType modeType) {
        // The branch follows the mode stored on the active call session, not the modeType
        // argument; with no session mode only the shared logout steps run.
        if(CallWorkService.getInstance().getCallSession().getCallModeType() != null){
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()){
                case SINGLE_MODE:
                    // A one-to-one call is hung up on its channel before the shared logout.
                    CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                    normalLoginOut();
                    break;
                case MATCH_MODEL:
                case EXCLUSIVE_MODEL:
                case PARTY_MODE:
                case AUDIO_MODE:
                    // 退出登录，先关闭副频道
                    CallWorkService.getInstance().leaveAllChannel(false,false);
                    // For these modes the shared logout runs after the channels are left, and the
                    // session is cleared and the engine torn down asynchronously after it.
                    normalLoginOut();
                    CallWorkService.getInstance().clearSession();
                    CallWorkService.getInstance().asynAgoraOnDestroy();
                    break;
                case SINGLE_PRO_MODEL:
                    // Here the pro video box is closed and the session cleared before, not after,
                    // the shared logout.
                    SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                    CallWorkService.getInstance().clearSession();
                    normalLoginOut();
                    break;
                case DEFAULT:
                    normalLoginOut();
                    break;
            }
        }else {
            normalLoginOut();
        }
    }

    /**
     * 退出登录前公共释放的流程
     */
    private void normalLoginOut(){
        // The database is closed first and UserStorage's system logout runs last, after the call
        // service, IM client, call timer and saved preferences are released.
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        AppSPUtils.loginOutClear();
        UserStorage.getInstance().systemLogout(false, false);
    }
}
