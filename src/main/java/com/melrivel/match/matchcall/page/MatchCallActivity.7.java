package com.melrivel.match.matchcall.page;
import android.os.Bundle;
import android.os.Handler;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.gift.IMatchGiftModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.order.IMatchOrderModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.recommend.IMatchRecommendModule;
import com.melrivel.match.module.recommend.MatchRecommendModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.IMatchShareModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.IMatchTimeTaskModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.userlist.IMatchUserListModule;
import com.melrivel.match.module.userlist.MatchUserListModule;

import java.util.ArrayList;

/**
 * Match room screen, opened through the router path above. It wires each room module's callbacks
 * to the presenter, the client and the managers. The module fields are expected to be set before
 * the set...Lisenter methods run, since most callbacks use them without a null check.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {

    //约聊聊天
    private MatchInputModule mMatchInputModule;
    //约聊用户列表
    private MatchUserListModule mMatchUserListModule;
    //约聊顶部Banner
    private MatchBannerModule mMatchBannerModule;
    //约聊分享
    private MatchShareModule mMatchShareModule;
    //约聊弹窗
    private MatchRecommendModule mMatchRecommendModule;
    //约聊礼物
    private MatchGiftModule mMatchGiftModule;
    //约聊底部订单
    private MatchOrderModule mMatchOrderModule;
    //约聊定时任务
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchTurntableModule mMatchTurntableModule;


    //本地约聊管理类
    private MatchClient mMatchClient;
    private MatchRoleManager mMatchRoleManager;
    private MatchRoomPresenter mMatchRoomPresenter;
    //连麦相关管理类
    private MatchWheatManager mMatchWheatManager;
    //公屏消息
    private MatchScrentModule mMatchScreenModule;
    //礼物管理类
    private MatchGiftManager matchGiftManager;

    /**
     * Created with the activity, so it posts to the thread that built it, which is the main thread
     * for an activity.
     */
    private Handler mHandler = new Handler();

    private boolean firstConnect = false;

    private void setMatchUserListLisenter() {
        mMatchUserListModule.setiMatchUserListModule(new IMatchUserListModule() {
            @Override
            public void onSendWheat(int sex, ArrayList<String> userList) {
                // While the channel is in media (linked mic) mode, every invite action only shows
                // a toast and does nothing else.
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    // Selected ids are joined into one comma-separated string, e.g. ["11","12"]
                    // gives "11,12". That same string is passed to the presenter and to the wheat
                    // manager.
                    String serviceIds = StringUtils.arrayList2String(userList, ",");
                    // The invitation message is sent only if the wheat manager allows it now, and
                    // only after the presenter reports success in onSendSuccess. A server failure
                    // therefore sends nothing.
                    if (mMatchWheatManager.isCanSendMoreInvitationMsg(mMatchClient.getChannelName(), serviceIds, "")){
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceIds, mMatchClient.isMaster(), sex, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), serviceIds, "");
                            }
                        });
                    }
                }
            }

            @Override
            public void onSendInvitation(int sex, ArrayList<String> userList) {
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    String serviceIds = StringUtils.arrayList2String(userList, ",");
                    if (mMatchClient == null){
                        AsyncBaseLogs.makeLog(getClass(), "mMatchClient为空1");
                    }
                    mMatchRoomPresenter.addInviteUserOrGirl(mMatchClient.getRoomId(), serviceIds, mMatchClient.isMaster(), sex);
                    mMatchRoleManager.sendMessageToInvation(userList, sex);
                    ToastUtil.showToast("已发出邀请");
                }
            }

            @Override
            public void onSendOnWheatFree(int sex, String serviceId) {
                if (mMatchClient.isChannelMedia()){
                    ToastUtil.showToast("连麦时无法操作");
                }else {
                    // The third argument is the prefixed id: "user_" when sex is 0, "girl_" for
                    // any other value. The check and the later send must use the same key.
                    if(mMatchWheatManager.isCanSendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, sex == 0?("user_" + serviceId):("girl_" + serviceId))){
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), sex, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, sex == 0?("user_" + serviceId):("girl_" + serviceId));
                                AsyncBaseLogs.makeLog(getClass(), "免费邀请", "serviceId:" + serviceId);
                            }
                        });
                    }
                }
            }

            @Override
            public void onSendAllowWheate(int sex, String serviceId, String mWheatUserId, String userHead, VipStatusBean.Data wheatUserVipBean) {
                // Same prefix rule as the free invite: sex 0 gives "user_" + serviceId, any other
                // sex gives "girl_" + serviceId.
                String userId;
                if (sex == 0){
                    userId = "user_" + serviceId;
                }else {
                    userId = "girl_" + serviceId;
                }
                if (mMatchWheatManager != null){
                    mMatchWheatManager.initiativeAllowOnWheat(sex, userId, mWheatUserId, userHead, mMatchClient, wheatUserVipBean);
                }
            }
        });
    }

    private void setShareSuccessLisenter() {
        mMatchShareModule.setMatchShareModule(new IMatchShareModule() {
            @Override
            public void onUserShareSuccess() {
                // A successful share can grant a card, so unused cards are fetched again.
                mMatchRoomPresenter.fetchUnUseCard();
            }
        });
    }

    private void setBannerLisenter() {
        mMatchBannerModule.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(MatchBannerInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_banner_click");
                if (mMatchInputModule != null) {
                    mMatchInputModule.closeKeyboard();
                }
                // The banner click is reported to the time task module as a user operation.
                if (mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Type 0 opens the banner in the help web page with the cache-clear flag. Every
                // other type is routed.
                if (info.getType() == 0) {
                    Bundle bundle = new Bundle();
                    UserStorage userStorage = UserStorage.getInstance();
                    UserType userType = userStorage.getUserType();
                    // Normal users get getUrl() and all other user types get getGirl_url(). The
                    // routing branch below uses the same split.
                    if (userType == UserType.NOMAL_USER) {
                        bundle.putString("KEY_INTENT_ACTIVITY", info.getUrl());
                    } else {
                        bundle.putString("KEY_INTENT_ACTIVITY", info.getGirl_url());
                    }
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    UserStorage userStorage = UserStorage.getInstance();
                    UserType userType = userStorage.getUserType();
                    if (userType == UserType.NOMAL_USER) {
                        // Checks run in a fixed order: the turntable link opens the in-room
                        // turntable, then event links are dispatched, and anything else opens an
                        // activity through the router.
                        if (RouterUtil.checkTurnTable(info.getUrl())){
                            if (mMatchTurntableModule != null){
                                mMatchTurntableModule.showTurnView();
                            }
                        }else if (RouterUtil.checkByEvent(info.getUrl())) {
                            RouterEvent.routerOperationByEvent(info.getUrl());
                        } else {
                            RouterUtil.openActivityByRouter(MatchCallActivity.this, info.getUrl());
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(info.getGirl_url())){
                            if (mMatchTurntableModule != null){
                                mMatchTurntableModule.showTurnView();
                            }
                        }else if (RouterUtil.checkByEvent(info.getGirl_url())) {
                            RouterEvent.routerOperationByEvent(info.getGirl_url());
                        } else {
                            RouterUtil.openActivityByRouter(MatchCallActivity.this, info.getGirl_url());
                        }
                    }
                }
            }
        });
    }

    private void setRecommendListener() {
        mMatchRecommendModule.setiMatchRecommendModule(new IMatchRecommendModule() {
            @Override
            public void onRecommendClick() {
                //关闭键盘
                if (mMatchInputModule != null){
                    mMatchInputModule.closeKeyboard();
                }
                showNoamlRightRoomDialog(false);
            }
        });
    }

    private void setGiftMoudleLisenter() {
        mMatchGiftModule.setMatchGiftModule(new IMatchGiftModule() {
            @Override
            public void onGirlLikeByGiftModule(String targetId, String targetName, String targetHead) {
                if (mMatchRoomPresenter != null) {
                    // The like from the gift module carries the link room id alongside the room
                    // id.
                    mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, targetId, mMatchRoleManager.getLinkRoomId());
                }
            }
        });
    }

    private void setMatchOrderLisenter() {
        mMatchOrderModule.setIMatchOrderModule(new IMatchOrderModule() {
            @Override
            public void onCreateOrderSuccess() {
                if(mMatchRoomPresenter != null){
                    // After an order is created, unused cards are fetched again so the card state
                    // is current.
                    mMatchRoomPresenter.fetchUnUseCard();
                }
            }
        });
    }

    private void setMatchTimeTaskLisenter() {
        mMatchTimeTaskModule.setiIMatchTimeTaskModule(new IMatchTimeTaskModule() {
            @Override
            public String onTaskToWheatGirlId() {
                // Returns "" instead of null when there is no role manager.
                return mMatchRoleManager != null?mMatchRoleManager.getWheatGirlId() : "";
            }

            @Override
            public void onTaskToAddChannelGirlZanMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelGirlZanMsg();
                }
            }

            @Override
            public void onTaskToAddChannelMatchZanMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelMatchZanMsg();
                }
            }

            @Override
            public void onTaskToAddChannelGirlFriendMsg() {
                if (mMatchScreenModule != null) {
                    mMatchScreenModule.addChannelGirlFriendMsg();
                }
            }

            @Override
            public void onTaskToRefreshOnlineCount() {
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
            }

            @Override
            public void onTaskToLoadShareAnimation() {
                if (mMatchInputModule != null){
                    mMatchInputModule.startShareAnimation();
                }
            }

            @Override
            public void onTaskToChangeRoom(MatchRecommendInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_recommend_see_click");
                AsyncBaseLogs.makeLog(getClass(), "正在切换房间...");
                showDialogLoading("正在切换房间...");
                // Switch order: settle the video payment, set client role 2, leave the room, then
                // finish the old room. The new room is started only after this and after a 500 ms
                // delay.
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(false, true, true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        MatchRoomInfo roomInfo = info.getData().getRoom();
                        // The new room's creator id gets the "girl_" prefix, e.g. create_id 42
                        // becomes "girl_42". finish() runs after the new room has been started.
                        MatchManager.matchMakerStart(MatchCallActivity.this, false, roomInfo.getName(), info.getData().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()), "", "");
                        AsyncBaseLogs.makeLog(getClass(), "正在切换房间handler...");
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onTaskOnShowRtmState() {
                // While firstConnect is false, each timer tick refreshes the RTM state on the
                // public screen with false.
                if (!firstConnect){
                    if(mMatchScreenModule != null){
                        mMatchScreenModule.refreshRtmState(false);
                    }
                }
            }

            @Override
            public void onTaskToAddLinkMsg() {
                LogUtils.i("onTaskToAddLinkMsg--->");
                if (mMatchScreenModule != null){
                    mMatchScreenModule.addChannelMatchLinkMsg();
                }
            }
        });
    }

    private void setMatchTurnTableListener() {
        if (mMatchTurntableModule != null){
            mMatchTurntableModule.setIMatchTurntableModule(new IMatchTurntableModule() {
                @Override
                public void sendTurnGift(int count, TurnRoomUserInfo info, GiftBean.Data bean) {
                    // A gift to the current match user goes without a link room id and with the
                    // last flag true. A gift to anyone else carries the link room id and false.
                    if (info.getUserId().equals(mMatchRoleManager.getMatchUserId())) {
                        matchGiftManager.sendGiftToUser(info, info.getUserId(), "", count, bean, true);
                    } else {
                        matchGiftManager.sendGiftToUser(info, info.getUserId(), mMatchRoleManager.getLinkRoomId(), count, bean, false);
                    }
                }

                @Override
                public void showTurnGiftView() {
                    // A null or empty wheat girl id counts as no girl on the mic, so the bag gift
                    // is sent with true.
                    if (mMatchRoleManager.getWheatGirlId() != null && mMatchRoleManager.getWheatGirlId().length() > 0) {
                        matchGiftManager.sendBagGiftToUser(mMatchRoleManager, false);
                    } else {
                        matchGiftManager.sendBagGiftToUser(mMatchRoleManager, true);
                    }
                }

                @Override
                public void dismiss() {
                    mMatchTurntableModule.hiddenView();
                }
            });
        }
    }

    private void setMatchChatListener() {
    }

    /**
     * Like rules, checked in this order: never yourself, never while you are the matchmaker
     * (master), and girl users cannot like. A normal user can like only ids without "user_", so
     * same-sex likes are refused.
     */
    private void onLikeById(String userId, String nickname, String headUrl) {
        UserStorage userStorage = UserStorage.getInstance();
        String mUserId = userStorage.getRongYunUserId();
        if(mUserId.equals(userId)){
            ToastUtil.showToast("无法给自己点赞");
            return;
        }else {
            if (mMatchClient.isMaster()){
                ToastUtil.showToast("红娘暂无法点赞");
                return;
            }else {
                UserType userType = userStorage.getUserType();
                if(userType == UserType.NOMAL_USER){
                    if(userId.contains("user_")){
                        ToastUtil.showToast("同性不可互相点赞");
                        return;
                    }else {
                        userOnlike(userId, nickname, headUrl);
                    }
                }else {
                    ToastUtil.showToast("女生暂无法点赞");
                    return;
                }
            }
        }
    }

    private void userOnlike(final String likeId, final String likeName, final String likeHead){
        // A stored value of "1" under IS_ZAN_MATCH skips the confirmation dialog. Any other value,
        // including the default "0", shows it first.
        String isShowConfirm = String.valueOf(SPUtils.get("IS_ZAN_MATCH", "0"));
        if (isShowConfirm.equals("1")){
            mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), likeName, likeHead, likeId, mMatchRoleManager.getLinkRoomId());
        }else {
            MatchDialogBean dialogBean = new MatchDialogBean();
            MatchDialogManager.getInstance().showMatchZanDialog(this, dialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
                @Override
                public void onClick(int witch) {
                    // Only choice 1 sends the like. Any other choice closes the dialog without a
                    // request.
                    if (witch == 1){
                        mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), likeName, likeHead, likeId, mMatchRoleManager.getLinkRoomId());
                    }
                }
            });
        }
    }
}
