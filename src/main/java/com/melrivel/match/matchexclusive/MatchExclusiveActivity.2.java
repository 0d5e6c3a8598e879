package com.melrivel.match.matchexclusive;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import com.android.baselibrary.bean.match.info.MatchChangeSexInfo;
import com.android.baselibrary.bean.match.info.MatchExclusiveTimeMsgBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.IMatchCallProxy;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.videos.MatchVideosModule;

import java.util.ArrayList;
import java.util.List;

@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {

    private MatchExclusiveTimer exclusiveTimer;
    private SurfaceView girlAdapterView;
    public FURenderer mFURenderer;
    private MatchClient mMatchClient;
    private MatchGiftModule mMatchGiftModule;
    private MatchInputModule mMatchInputModule;
    private MatchRoleManager mMatchRoleManager;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchScrentModule mMatchScreenModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchWheatDialog mMatchWheatDialog;
    private MatchWheatManager mMatchWheatManager;
    private SurfaceView manAdapterView;
    private SurfaceView matchAdapterView;
    private Handler mHandler = new Handler();
    private Handler mExclusiveHandler = new Handler();
    private boolean firstConnect = false;
    private boolean isTikout = false;
    private boolean isFinishRoom = false;

    private void initLiveSerivce() {
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIMatchCallListener(MatchCallProxy.getInstance());
        MatchCallProxy.getInstance().setIMatchCallProxy(new IMatchCallProxy() {

            @Override
            public void onSigalConnectedFailed() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalConnectedFailed");
                CallWorkService.getInstance().reConnectLiveSigalChannel(mMatchClient.isMaster(), mMatchClient.getChannelName());
            }

            @Override
            public void onSigalConnected() {
                if (!firstConnect) {
                    AsyncBaseLogs.makeLog(getClass(), "callLib - onCallConnected");
                    firstConnect = true;
                    if (mMatchScreenModule != null) {
                        mMatchScreenModule.refreshRtmState(true);
                    }
                    if (mMatchClient != null && mMatchClient.getVipInfo() != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MatchSigalManager.onMessageToRefreshUserVip(mMatchClient.getVipInfo(), mMatchClient);
                            }
                        }, 300);
                    }
                }
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }

            @Override
            public void onFetchChannelDataFailed() {
                if (!isFinishRoom) {
                    if (mMatchClient != null) {
                        mMatchClient.connectMatchRoom();
                    }
                }
            }

            @Override
            public void onFirstStartServiceError() {
                AsyncBaseLogs.makeLog(getClass(), "相亲服务连接失败");
            }

            @Override
            public void onRtmReconnect() {
                if (mMatchClient != null && mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
            }

            @Override
            public void onMediaConnected() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onMediaConnected");
                //连接视频
                if (mMatchClient.isMaster()) {
                    initVideoConfig();
                }
                if (!mMatchClient.isMaster() && !mMatchClient.isMaster()) {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                            MatchSigalManager.manRobMsg(mMatchRoleManager.getMatchUserId(), mMatchClient.getVipInfo());
                        }
                    } else {
                        if (mMatchClient != null && mMatchClient.getChannelName() != null) {
                            MatchSigalManager.girlRobMsg(mMatchRoleManager.getMatchUserId());
                        }
                    }
                    mExclusiveHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMatchClient != null && !mMatchClient.getSeesionWheat()) {
                                ToastUtil.showToast("上麦失败，请稍后再试！", Gravity.CENTER);
                                exitExclusiveRoom();
                            }
                        }
                    }, 10000);
                }
                mMatchClient.adjustRecordingSignalVolume(200);
            }

            @Override
            public void onMediaReConnected() {
            }

            @Override
            public void onSigalChannelUserList(List<String> userList) {
                mMatchWheatManager.initUserList(userList);
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalChannelUserList");
            }

            @Override
            public void onUserJoin(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子加入", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "0", "", mMatchClient.isMaster());
                }
                mMatchRoomPresenter.fetchJoinUserName(userId);
                mMatchWheatManager.joinAddUserProfile(userId);
            }

            @Override
            public void onUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子离开", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "1", "", mMatchClient.isMaster());
                }
                mMatchWheatManager.leftDeleteUserProfile(userId);
            }

            @Override
            public void onRemoteUserJoined(String userId, int mediaId) {
                //有人上麦
                AsyncBaseLogs.makeLog(getClass(), "有人上麦", "userId:" + userId);
                if (userId.equals(mMatchRoleManager.getMatchUserId())) {
                    refreshRomoteUserData(userId, mediaId);
                } else {
                    boolean isRefreshData = false;
                    if (userId.contains("user_")) {
                        if (!mMatchRoleManager.isHasFirstOnWheatUserId()) {
                            isRefreshData = true;
                            mMatchRoleManager.setFirstOnWheatUserId(userId);
                        }
                    } else {
                        if (!mMatchRoleManager.isHasFirstOnWheatGirlId()) {
                            isRefreshData = true;
                            mMatchRoleManager.setFirstOnWheatGirlId(userId);
                        }
                    }
                    if (isRefreshData) {
                        refreshRomoteUserData(userId, mediaId);
                    }
                }

            }

            @Override
            public void onRanderRomoteUserVideo(String agoraUserId, int mediaId) {
                //加载远程视频
                refreshRomoteUserData(agoraUserId, mediaId);
                AsyncBaseLogs.makeLog(getClass(), "加载远程视频", "agoraUserId:" + agoraUserId + " videoId:" + mediaId);
                SurfaceView adapterVideoView = mMatchClient.createRemoteRendererView(MatchExclusiveActivity.this, mediaId);
                if (adapterVideoView != null) {
                    if (agoraUserId.equals(mMatchRoleManager.getMatchUserId())) {
                        //红娘
                        if (matchAdapterView != null) {
                            mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                        }
                        matchAdapterView = adapterVideoView;
                        mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
                        AsyncBaseLogs.makeLog(getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                    } else {
                        if (agoraUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() == 0) {
                            return;
                        }
                        if (agoraUserId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() == 0) {
                            return;
                        }
                        if (agoraUserId.contains("user_")) {
                            removeUserVideoAdapterView();
                            manAdapterView = adapterVideoView;
                            mMatchVideosModule.getManVideoView().addView(adapterVideoView);
                            if (mMatchClient.isMaster()) {
                                //查询牌
                                mMatchVideosModule.requestCheckPairCard(CallIdUtils.transfromUserId(mediaId), mMatchClient.getRoomId());
                            }
                            AsyncBaseLogs.makeLog(getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        } else {
                            removegirlAdapterView();
                            girlAdapterView = adapterVideoView;
                            mMatchVideosModule.getGirlVideoView().addView(girlAdapterView);
                            AsyncBaseLogs.makeLog(getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                            if (mMatchRoleManager.isHasWheatUser()) {
                                MatchSigalManager.exclusiveTime(agoraUserId, mMatchVideosModule.getExclusiveTime());
                            }
                        }

                    }
                    if (mMatchClient.isMaster()) {
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                    }
                }
            }

            @Override
            public void onFirstShowRomoteUserVideo(String agoraUserId, int mediaId) {
                if (mediaId == CallIdUtils.transfromVideoId(mMatchRoleManager.getMatchUserId())) {
                    mMatchClient.setMatchRemoteRenderMode(mMatchRoleManager.getMatchUserId());
                }
            }

            @Override
            public void onRemoteUserLeft(String userId) {
                //有人下麦
                AsyncBaseLogs.makeLog(getClass(), "麦位上-下麦", "userId:" + userId);
                if (mMatchClient.isMaster()) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
                if (mMatchRoleManager.getWheatGirlId().length() > 0 && userId.equals(mMatchRoleManager.getWheatGirlId())) {
                    //妹子下麦
                    LogUtils.i("用户上-下麦 妹子下麦" + userId);
                    removegirlAdapterView();
                    mMatchVideosModule.showGirlScreenType(false);
                    mMatchRoleManager.clearWheatData(1);
                    if(mMatchClient.isMaster()){
                        if(isTikout){
                            ToastUtil.showToast("已将"+mMatchRoleManager.getWheatGirlName()+"下麦");
                        }
                        isTikout = false;
                        mMatchWheatManager.clearGirlOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "妹子已下麦");
                    }
                } else if (mMatchRoleManager.getWheatUserId().length() > 0 && userId.equals(mMatchRoleManager.getWheatUserId())) {
                    //用户下麦
                    LogUtils.i("用户上-下麦 用户下麦" + userId);
                    removeUserVideoAdapterView();
                    mMatchVideosModule.showUserScreenType(false);
                    mMatchRoleManager.clearWheatData(0);
                    if(mMatchClient.isMaster()){
                        if(isTikout){
                            ToastUtil.showToast("已将"+mMatchRoleManager.getWheatUserName()+"下麦");
                        }
                        isTikout = false;
                        mMatchWheatManager.clearUserOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "用户已下麦");
                    }
                    mMatchVideosModule.hiddenExclusiveTime();
                    stopMatchTimer();
                } else if (mMatchRoleManager.getMatchUserId().equals(userId) && !mMatchClient.isMaster()) {
                    //红娘离开房间结束相亲房
                    if(matchAdapterView!=null){
                        mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                    }
                    mMatchVideosModule.showMatchScreenType(false);
                    AsyncBaseLogs.makeLog(getClass(), "红娘离开");
                    ToastUtil.showToast("红娘离开房间，相亲已结束");
                    closeRoom();
                }
            }

            @Override
            public void onMediaLoss() {
                if(!mMatchClient.isMaster()
                        && mMatchClient.isOnWheatCaton()){
                    //媒体异常,自动下麦
                    AsyncBaseLogs.makeLog(getClass(), "媒体异常,自动下麦");
                    mMatchClient.setClientRole(2);
                    onDownWheatToMe(true);
                }
            }

            @Override
            public void onError(CallEnums.CallErrorCode errorCode, int error) {
                if (errorCode == CallEnums.CallErrorCode.ENGINE_ERROR && error == 4) {
                    AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                    ToastUtil.showToast("摄像头启动失败");
                    exitExclusiveRoom();
                }
            }

            @Override
            public void onMessageChannelReceive(String userId, String msg) {
                CallMsgCmdBean videoMsgBean = null;
                try {
                    videoMsgBean = new Gson().fromJson(msg, CallMsgCmdBean.class);
                } catch (Exception e) {
                    String log_msg = AppLogUtils.getMatchLogMsg(userId, msg);
                    mMatchRoomPresenter.uploadLog(UserStorage.getInstance().getRongYunUserId(), "log_match", log_msg);
                }
                if (videoMsgBean != null) {
                    switch (videoMsgBean.getType()) {
                        case 2:
                            //公聊
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 5:
                            //上麦邀请
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mMatchRoleManager.getWheatUserId().length() > 0
                                    || (UserStorage.getInstance().getUserType() == UserType.MARK_USER && mMatchRoleManager.getWheatGirlId().length() > 0)) {
                                //当麦上有人时，不再处理
                            } else {
                                String userServiceIds = videoMsgBean.getExtra();
                                if (StringUtils.isNotEmpty(userServiceIds)) {
                                    ArrayList userList = StringUtils.stringToArrayList(userServiceIds, ",");
                                    boolean flag = userList.contains(String.valueOf(UserStorage.getInstance().getUid()));
                                    if (flag) {
                                        AsyncBaseLogs.makeLog(getClass(), "收到主播上麦邀请-弹窗");
                                        if(videoMsgBean.getOnFree()!=null && videoMsgBean.getOnFree().equals("2")){
                                            //免费上麦
                                            mMatchClient.setOnWheatfree(true);
                                        }else{
                                            mMatchClient.setOnWheatfree(false);
                                        }
                                        reciveMatchWheatMsg();
                                    }
                                }
                            }
                            break;
                        case 6:
                            //主播下麦消息
                            if (videoMsgBean.getVersionCode() < 148) {
                                mMatchClient.setClientRole(2);
                                AsyncBaseLogs.makeLog(getClass(), "收到主播下麦消息");
                            }
                            break;
                        case 7://礼物消息
                            GiftSendBean sendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(sendBean, true);
                            //公聊消息显示礼物
                            mMatchScreenModule.addChannelMsg(videoMsgBean);

                            mMatchGiftModule.startBigGiftAnimation(sendBean);
                            if ((mMatchClient.isMaster() && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())) ||
                                    ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId()))
                                            && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))) {
                                if (mFURenderer != null) {
                                    mMatchGiftModule.startStickerAnimation(sendBean, mFURenderer);
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                            break;
                        case 8:
                            if (videoMsgBean.getVersionCode() < 148) {
                                AsyncBaseLogs.makeLog(getClass(), "收到踢出消息");
                                exitExclusiveRoom();
                                if (videoMsgBean.getBlock_type() == 1) {
                                    ToastUtil.showLongToast("被红娘踢出1小时");
                                } else if (videoMsgBean.getBlock_type() == 2) {
                                    ToastUtil.showLongToast("被红娘踢出1天");
                                } else if (videoMsgBean.getBlock_type() == 3) {
                                    ToastUtil.showLongToast("被红娘踢出7天");
                                } else {
                                    ToastUtil.showLongToast("被红娘踢出");
                                }
                            }
                            break;
                        case 9:
                            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                            break;
                        case 10:
                            //男嘉宾抢麦
                            mMatchWheatManager.receivedManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient, videoMsgBean.getVipBean());
                            break;
                        case 11:
                            //团播信令,允许上麦
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    boolean isFree = mMatchClient.isOnWheatfree();
                                    boolean isCard = mMatchClient.isOnWheatCard();
                                    onWeatToMe(false);
                                    mMatchClient.setClientRole(1);
                                    mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                                    exclusiveTimer.startExclusiveTimer(0);
                                } else {
                                    onWeatToMe(false);
                                    mMatchClient.setClientRole(1);
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(), videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                            } else {
                                refreshRomoteUserData(videoMsgBean.getTargetId(),CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            }
                            break;
                        case 12:
                            AsyncBaseLogs.makeLog(getClass(), "收到拒绝上麦消息");
                            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入",Gravity.CENTER);
                            exitExclusiveRoom();
                            break;
                        case 13:
                            //团播信令，女嘉宾抢麦
                            mMatchWheatManager.receivedGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            break;
                        case 14:
                            MatchSortListBean listBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateMatchGuardianForData(listBean);
                            break;
                        case 15:
                            MatchSortListBean girlLisbean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateGirlGuardianForData(girlLisbean);
                            break;
                        case 16://点赞
                            GiftSendBean likeBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(likeBean, true);
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            AsyncBaseLogs.makeLog(getClass(), "收到点赞消息 sendId:" + likeBean.getSendUid() + " receiveId:" + likeBean.getReceiverUid());
                            break;
                        case 17://主播禁言，用户不可发消息
                            mMatchClient.setBand(true);
                            AsyncBaseLogs.makeLog(getClass(), "收到禁言消息");
                            break;
                        case 18://主播解除禁言用户可发消息
                            mMatchClient.setBand(false);
                            AsyncBaseLogs.makeLog(getClass(), "收到解除禁言消息");
                            break;
                        case 19:
                            MatchGuardBean matchGuardBean = new Gson().fromJson(videoMsgBean.getExtra(),MatchGuardBean.class);
                            mMatchScreenModule.refreshChatApdater(videoMsgBean.getUserId(), matchGuardBean);
                            break;
                        case 20:
                            VipStatusBean.Data vipBean = videoMsgBean.getVipBean();
                            mMatchScreenModule.refreshChatVipApdater(videoMsgBean.getUserId(), vipBean);
                            break;
                        case 23:
                            if (videoMsgBean.getVersionCode() >= 148) {
                                if (videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    //主播下麦消息
                                    receiveMasterLeftVideoPay();
                                    ToastUtil.showToast("本次专属相亲已结束");
                                    exitExclusiveRoom();
                                } else {
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播下麦消息");
                            }
                            break;
                        case 24:
                            if (videoMsgBean.getVersionCode() >= 148) {
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播踢人消息");
                                if (videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    exitExclusiveRoom();
                                    if (videoMsgBean.getBlock_type() == 1) {
                                        ToastUtil.showLongToast("被红娘踢出1小时");
                                    } else if (videoMsgBean.getBlock_type() == 2) {
                                        ToastUtil.showLongToast("被红娘踢出1天");
                                    } else if (videoMsgBean.getBlock_type() == 3) {
                                        ToastUtil.showLongToast("被红娘踢出7天");
                                    } else {
                                        ToastUtil.showLongToast("被红娘踢出");
                                    }
                                }else {
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                            }
                            break;
                        case 25:
                            //男嘉宾再次抢麦
                            if (mMatchClient.isMaster()){
                                mMatchWheatManager.receivedReManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            }
                            break;
                        case 26:
                            if (mMatchClient.isMaster()){
                                //团播信令，女嘉宾再次抢麦
                                mMatchWheatManager.receivedReGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName(), videoMsgBean.getUserHead(),mMatchClient);
                            }
                            break;
                        case 27:
                            //团播信令,再次允许上麦
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到再次允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                onWeatToMe(true);
                                mMatchClient.setClientRole(1);
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(), videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                            } else {
                                refreshRomoteUserData(videoMsgBean.getTargetId(),CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            }
                            break;
                        case 28:
                            AsyncBaseLogs.makeLog(getClass(), "收到再次拒绝上麦消息");
                            ToastUtil.showLongToast("您已经被主播下麦");
                            break;
                        case 29:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 33:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 34:
                            LogUtils.i("get message --->VIDEO_MSG_CROSS_APPLY");
                            if (MatchDialogManager.getInstance().isMatchCrossDialogShow()) {
                                MatchDialogManager.getInstance().refreshMatchCrossDialog();
                                mMatchInputModule.clearCrossNum();
                            } else {
                                mMatchInputModule.addCrossNum();
                            }
                            break;
                        case 42:
                            if(!TextUtils.isEmpty(videoMsgBean.getReplyUserId()) && videoMsgBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                            }
                            break;
                        case 43:
                            MatchChangeSexInfo changeSexInfo = new Gson().fromJson(videoMsgBean.getExtra(), MatchChangeSexInfo.class);
                            if(changeSexInfo.getRoom_id().equals(mMatchClient.getRoomId()) && changeSexInfo.getChannel_name().equals(mMatchClient.getChannelName())){
                                MatchDialogManager.getInstance().showMatchChangeSexDialog(MatchExclusiveActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                                    @Override
                                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                                        dialog.dismiss();
                                        showCommitChangeSexDialog();
                                    }
                                });
                            }
                            break;
                        case 44://专属相亲计时
                            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                                if (mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                    MatchExclusiveTimeMsgBean timeMsgBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchExclusiveTimeMsgBean.class);
                                    if (timeMsgBean != null && timeMsgBean.getTime() > 0) {
                                        mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                                        exclusiveTimer.startExclusiveTimer((int) timeMsgBean.getTime());
                                    }
                                }
                            }
                            break;
                    }
                }
            }

            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                Log.e("onClientRoleChanged", "" + oldRole + "_" + newRole);
                if (!mMatchClient.isMaster()) {
                    if (oldRole != 1 && newRole == 1) {
                        //上麦
                        onWeatToMe(false);
                    } else if (oldRole == 1 && newRole != 1) {
                        //下麦
                        onDownWheatToMe(false);
                    }
                }else{
                    if (oldRole != 1 && newRole == 1){
                        initVideoConfig();
                    }
                }
            }
        });
    }

}
