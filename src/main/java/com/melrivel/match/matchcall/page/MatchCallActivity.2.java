package com.melrivel.match.matchcall.page;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import com.android.baselibrary.bean.match.info.MatchChangeSexInfo;
import com.android.baselibrary.bean.match.info.MatchCrossMsgBean;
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
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.IMatchCallProxy;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.reconnect.MatchReconnectModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.MatchVideosModule;

import java.util.ArrayList;
import java.util.List;

@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter
           , MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter
         , IMatchRoomView {



    private MatchClient mMatchClient;//透传client
    private MatchRoomPresenter mMatchRoomPresenter;//数据请求p

    private MatchRoleManager mMatchRoleManager;//匹配角色管理（包含该角色的身份信息）
    private MatchWheatManager mMatchWheatManager;//上麦管理工具：上麦流程进行控制的管理者

    private MatchTimeTaskModule mMatchTimeTaskModule;//房间计时任务操作者
    private MatchBannerModule mMatchBannerModule;//Banner操作功能模块
    private MatchOrderModule mMatchOrderModule;//订单操作管理器
    private MatchScrentModule mMatchScreenModule;//会话、点赞赠送操作模块
    private MatchVideosModule mMatchVideosModule;//实时视频操作模块
    private MatchInputModule mMatchInputModule;//输入框下面功能操作模块
    private MatchGiftModule mMatchGiftModule;// 礼物管理模块
    private MatchReconnectModule mMatchReconnectModule;//重连模块

    private MatchWheatDialog mMatchWheatDialog;//对于用户上麦的弹框提醒
    private MatchCrossManager matchCrossManager;

    public FURenderer mFURenderer;//美颜渲染，用于播放礼物贴纸特效

    private SurfaceView manAdapterView;//用户视频窗口
    private SurfaceView girlAdapterView;//姑娘视频窗口
    private SurfaceView matchAdapterView;//红娘视频窗口
    private SurfaceView othermatchAdapterView;//副红娘视频窗口

    private Handler mHandler = new Handler();
    private boolean firstConnect = false;
    private boolean isFinishRoom = false;


    /**
     * 初始化相亲服务，添加相对的监听事件
     */
    private void initLiveSerivce() {
        // 设置相亲模式
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        CallWorkService.getInstance().setIMatchCallListener(MatchCallProxy.getInstance());
        MatchCallProxy.getInstance().setIMatchCallProxy(new IMatchCallProxy() {
            @Override
            public void onFetchChannelDataFailed() {
                if(!isFinishRoom && mMatchClient != null){
                    mMatchClient.connectMatchRoom();
                }
            }

            @Override
            public void onSigalConnected() {
                if (!firstConnect) {
                    AsyncBaseLogs.makeLog(getClass(), "callLib - onCallConnected");
                    firstConnect = true;
                    if (!mMatchClient.isMaster()) {
                        getHistoryMessage();//非主播获取历史消息
                    }
                    if(mMatchScreenModule != null){
                        mMatchScreenModule.refreshRtmState(true);
                    }
                    if(mMatchClient!= null && mMatchClient.getVipInfo() != null){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MatchSigalManager.onMessageToRefreshUserVip(mMatchClient.getVipInfo(), mMatchClient);
                            }
                        },300);
                    }
                }
                CallSwitchModeUtils.getInstance().reInitJoinType();//刷新加入频道类型
            }

            @Override
            public void onRtmReconnect() {
                if (mMatchClient != null && mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());//刷新在线人数
                }
            }

            @Override
            public void onFirstStartServiceError() {
                AsyncBaseLogs.makeLog(getClass(), "相亲服务连接失败");
                mMatchReconnectModule.showReConnectView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), "相亲服务连接失败，点击重试");//显示重连
            }

            @Override
            public void onMediaConnected() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onMediaConnected");
                if (mMatchClient.isMaster()) {
                    initVideoConfig();
                }
                if (!mMatchClient.isMaster() && mMatchRoleManager != null && !mMatchRoleManager.isHasWheatByUserTypeIsMe()) { //上线之后直接设置为观众，如果是麦上角色则不进行切换
                    mMatchClient.setClientRole(2);
                }
                mMatchClient.adjustRecordingSignalVolume(200);
            }

            @Override
            public void onMediaReConnected() {
                autoReConnect();
            }

            @Override
            public void onSigalChannelUserList(List<String> userList) {
                mMatchWheatManager.initUserList(userList);
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalChannelUserList");
            }

            /**
             * 用户进入
             */
            @Override
            public void onUserJoin(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子加入", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "0", "", mMatchClient.isMaster());
                }
                mMatchRoomPresenter.fetchJoinUserName(userId);//通过用户id获取名字
                mMatchWheatManager.joinAddUserProfile(userId);
            }

            /**
             * 用户离开
             */
            @Override
            public void onUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子离开", "userId:" + userId);
                if (mMatchClient != null) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), userId, "1", "", mMatchClient.isMaster());
                }
                mMatchWheatManager.leftDeleteUserProfile(userId);
            }

            /**
             * 有人上麦
             */
            @Override
            public void onRemoteUserJoined(String userId, int mediaId) {
                AsyncBaseLogs.makeLog(getClass(), "有人上麦", "userId:" + userId);
                boolean isRefreshData = false;
                if (userId.equals(mMatchRoleManager.getMatchUserId())) {//红娘
                    if (!mMatchRoleManager.isHasWheatByUserTypeIsMe()) {//自己不在麦上时刷新申请状态
                        mMatchScreenModule.applyDownWheatState(mMatchClient.isOnWheatCard());
                    }
                    refreshRomoteUserData(userId, mediaId);
                } else if (userId.contains("user_")) {
                    if (!mMatchRoleManager.isHasFirstOnWheatUserId()) {
                        isRefreshData = true;
                        mMatchRoleManager.setFirstOnWheatUserId(userId);
                    }
                } else if(matchCrossManager.checkOtherMatch(mediaId)){
                    refreshRomoteUserData(userId, mediaId);
                }else {
                    if (!mMatchRoleManager.isHasFirstOnWheatGirlId()) {
                        isRefreshData = true;
                        mMatchRoleManager.setFirstOnWheatGirlId(userId);
                    }
                }
                if (isRefreshData) {
                    refreshRomoteUserData(userId, mediaId);
                }
            }


            /**
             * 渲染远程用户的视频数据
             */
            @Override
            public void onRanderRomoteUserVideo(String liveUserId, int mediaId) {
                refreshRomoteUserData(liveUserId, mediaId);
                AsyncBaseLogs.makeLog(getClass(), "加载远程视频", "liveUserId:" + liveUserId + " mediaId:" + mediaId);
                SurfaceView adapterVideoView = mMatchClient.createRemoteRendererView(MatchCallActivity.this, mediaId);
                if (adapterVideoView != null) {
                    if (liveUserId.equals(mMatchRoleManager.getMatchUserId())) { //红娘上麦
                        if (matchAdapterView != null)
                            mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                        matchAdapterView = adapterVideoView;//主窗口播放红娘视频流
                        mMatchVideosModule.getMatchVideoView().addView(matchAdapterView);
                        AsyncBaseLogs.makeLog(getClass(), "红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                    } else {
                        if ((liveUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() == 0)
                                || (liveUserId.contains("girl_") && !matchCrossManager.checkOtherMatch(mediaId) && mMatchRoleManager.getWheatGirlId().length() == 0)) {
                            return;
                        }
                        if (liveUserId.contains("user_")) { //用户上麦
                            removeUserVideoAdapterView();
                            manAdapterView = adapterVideoView;
                            mMatchVideosModule.getManVideoView().addView(adapterVideoView);
                            if(mMatchClient.isMaster()){
                                mMatchVideosModule.requestCheckPairCard(CallIdUtils.transfromUserId(mediaId),mMatchClient.getRoomId());
                            }
                            if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                                if (!mMatchRoleManager.isHasWheatGirl()) {//有用户上麦，无妹子上麦，则推送上麦邀请
                                    mMatchTimeTaskModule.addLinkTipTask();
                                } else {
                                    mMatchTimeTaskModule.removeLinkTask();
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "用户上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        } else if (matchCrossManager.checkOtherMatch(mediaId)) {// 副红娘上麦
                            removeMatchOtherVideoAdapterView();
                            othermatchAdapterView = adapterVideoView;
                            mMatchVideosModule.getOtherMatchVideoView().addView(othermatchAdapterView);
                            AsyncBaseLogs.makeLog(getClass(), "副红娘上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        }else { //姑娘上麦
                            removegirlAdapterView();
                            girlAdapterView = adapterVideoView;
                            mMatchVideosModule.getGirlVideoView().addView(girlAdapterView);
                            if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                                if (!mMatchRoleManager.isHasWheatUser()) {//有妹子上麦，没用户上麦，则推送上麦邀请
                                    mMatchTimeTaskModule.addLinkTipTask();
                                } else {
                                    mMatchTimeTaskModule.removeLinkTask();
                                }
                            }
                            AsyncBaseLogs.makeLog(getClass(), "女嘉宾上麦", "mediaId:" + CallIdUtils.transfromUserId(mediaId));
                        }
                    }
                    if (mMatchClient.isMaster()) {
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                    }
                }
            }

            @Override
            public void onFirstShowRomoteUserVideo(String liveUserId, int mediaId) {
                if (mediaId == CallIdUtils.transfromVideoId(mMatchRoleManager.getMatchUserId())) {
                    mMatchClient.setMatchRemoteRenderMode(mMatchRoleManager.getMatchUserId());
                }
            }

            @Override
            public void onRemoteUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "麦位上-下麦", "userId:" + userId);
                if (mMatchClient.isMaster()) {
                    mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                }
                if(mMatchClient.isChannelMedia()){//跨频道下麦
                    matchCrossManager.stopCross(mMatchClient);
                    mMatchVideosModule.stopCrossTime();
                    mMatchScreenModule.cancelCrossConneced();
                }
                if (mMatchRoleManager.getMatchOtherId().equals(userId)) {//副红娘下麦
                    LogUtils.i("用户上-下麦  副红娘下麦" + userId);
                    removeMatchOtherVideoAdapterView();
                    mMatchVideosModule.showMatchOtherScreenType(false, mMatchClient.isMaster());
                    mMatchRoleManager.clearOtherMatchData();
                    mMatchBannerModule.showBanner(true);
                    mMatchVideosModule.stopCrossTime();
                    mMatchScreenModule.cancelCrossConneced();
                    matchCrossManager.setCrossApplyInfo(null);
                    if(mMatchClient.isMaster()){
                        AsyncBaseLogs.makeLog(getClass(), "副红娘已下麦"+userId);
                        mMatchRoomPresenter.fetchLinkLeft(userId);
                        if(mMatchTimeTaskModule !=null)
                            mMatchTimeTaskModule.refreshOnlineCountDelay();
                    }
                }else if (mMatchRoleManager.getWheatGirlId().length() > 0 && userId.equals(mMatchRoleManager.getWheatGirlId())) {//妹子下麦
                    LogUtils.i("用户上-下麦 妹子下麦" + userId);
                    removegirlAdapterView();
                    mMatchVideosModule.showGirlScreenType(false);
                    mMatchRoleManager.clearWheatData(1);
                    if (mMatchClient.isMaster()) {
                        mMatchWheatManager.clearGirlOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "妹子已下麦");
                    }
                    if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                        if (!mMatchRoleManager.isHasWheatUser()) {//妹子下麦，无用户上麦，则推送上麦邀请
                            mMatchTimeTaskModule.addLinkTipTask();
                        } else {
                            mMatchTimeTaskModule.removeLinkTask();
                        }
                    }
                } else if (mMatchRoleManager.getWheatUserId().length() > 0 && userId.equals(mMatchRoleManager.getWheatUserId())) {//用户下麦
                    LogUtils.i("用户上-下麦 用户下麦" + userId);
                    removeUserVideoAdapterView();
                    mMatchVideosModule.showUserScreenType(false);
                    mMatchRoleManager.clearWheatData(0);
                    if (mMatchClient.isMaster()) {
                        mMatchWheatManager.clearUserOnWheat();
                        AsyncBaseLogs.makeLog(getClass(), "用户已下麦");
                    }
                    if (mMatchTimeTaskModule != null && mMatchClient.isMaster()) {
                        if (!mMatchRoleManager.isHasWheatGirl()) {//用户下麦，无妹子上麦，则推送上麦邀请
                            mMatchTimeTaskModule.addLinkTipTask();
                        } else {
                            mMatchTimeTaskModule.removeLinkTask();
                        }
                    }
                }else if (mMatchRoleManager.getMatchUserId().equals(userId) && !mMatchClient.isMaster()) {//红娘离开
                    if (matchAdapterView != null)
                        mMatchVideosModule.getMatchVideoView().removeView(matchAdapterView);
                    mMatchVideosModule.showMatchScreenType(false);
                    AsyncBaseLogs.makeLog(getClass(), "红娘离开");
                }
            }

            @Override
            public void onSigalConnectedFailed() {
                AsyncBaseLogs.makeLog(getClass(), "callLib - onSigalConnectedFailed");
                //链接信令服务失败，进行重连
                CallWorkService.getInstance().reConnectLiveSigalChannel(mMatchClient.isMaster(), mMatchClient.getChannelName());
            }

            @Override
            public void onMediaLoss() {
                if (!mMatchClient.isMaster()) {
                    if (mMatchClient.isOnWheatCaton()) {//用户麦上卡顿,自动下麦
                        AsyncBaseLogs.makeLog(getClass(), "媒体异常,自动下麦");
                        mMatchClient.setClientRole(2);
                        onDownWheatToMe(true);
                    }
                    //媒体服务丢失，显示重连
                    mMatchReconnectModule.showReConnectView(mMatchClient.getRoomId(), mMatchClient.getRoomName());
                }
            }

            @Override
            public void onError(CallEnums.CallErrorCode errorCode, int error) {
                if(errorCode == CallEnums.CallErrorCode.ENGINE_ERROR &&
                        error == 4){//摄像头启动失败
                    AsyncBaseLogs.makeLog(getClass(), "摄像头启动失败");
                    ToastUtil.showToast("摄像头启动失败");
                    finishRoom(true,false,true);
                }
            }

            @Override
            public void onMessageChannelReceive(String userId, String msg) {
                LogUtils.i("onMessageChannelReceive--->" + msg);
                CallMsgCmdBean videoMsgBean = null;
                try {
                    Gson gson = new Gson();
                    videoMsgBean = gson.fromJson(msg, CallMsgCmdBean.class);//解析各种信令数据
                } catch (Exception e) {
                    String err_msg = AppLogUtils.getMatchLogMsg(userId,msg);
                    mMatchRoomPresenter.uploadLog(UserStorage.getInstance().getRongYunUserId(),"log_match",err_msg);
                }
                if(videoMsgBean != null){
                    switch (videoMsgBean.getType()) {
                        case 2://文字信息
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 5://收到上麦邀请的消息
                            if ((UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mMatchRoleManager.getWheatUserId().length() > 0)
                                    || (UserStorage.getInstance().getUserType() == UserType.MARK_USER && mMatchRoleManager.getWheatGirlId().length() > 0)) {
                                break;
                            }
                            String userServiceIds = videoMsgBean.getExtra();
                            if (StringUtils.isNotEmpty(userServiceIds)) {
                                ArrayList userList = StringUtils.stringToArrayList(userServiceIds, ",");
                                boolean flag = userList.contains(String.valueOf(UserStorage.getInstance().getUid()));
                                if (flag) {//判断数组里面是否包含有登陆用户的uid
                                    AsyncBaseLogs.makeLog(getClass(), "收到主播上麦邀请-弹窗");
                                    if (videoMsgBean.getOnFree() != null && videoMsgBean.getOnFree().equals("2")) {//免费
                                        mMatchClient.setOnWheatfree(true);
                                    } else {
                                        mMatchClient.setOnWheatfree(false);
                                    }
                                    reciveMatchWheatMsg();//收到上麦弹窗
                                }
                            }
                            break;
                        case 6: //旧版本的主播下麦消息
                            if(videoMsgBean.getVersionCode() < 148){
                                mMatchClient.setClientRole(2);
                                AsyncBaseLogs.makeLog(getClass(), "收到主播下麦消息");
                            }
                            break;
                        case 7: //收到礼物消息
                            GiftSendBean sendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(sendBean,true);//展示小礼物列表
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            mMatchGiftModule.startBigGiftAnimation(sendBean);//展示大礼物
                            if (((mMatchClient.isMaster() && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))
                                    || ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) && sendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//上麦用户收到自己的贴纸
                                    && mFURenderer != null) {
                                mMatchGiftModule.startStickerAnimation(sendBean,mFURenderer);//播放礼物特效
                            }
                            AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:" + "接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                            break;
                        case 8://被踢出
                            if(videoMsgBean.getVersionCode() < 148){
                                AsyncBaseLogs.makeLog(getClass(), "收到踢出消息:" + videoMsgBean.getBlock_type());
                                leftVideoPay();
                                mMatchClient.setClientRole(2);
                                mMatchClient.leaveRoom();
                                finishRoom(true,false,true);//用户退出
                                if(videoMsgBean.getBlock_type() == 1){
                                    ToastUtil.showLongToast("被红娘踢出1小时");
                                }else if(videoMsgBean.getBlock_type() == 2){
                                    ToastUtil.showLongToast("被红娘踢出1天");
                                }else if(videoMsgBean.getBlock_type() == 3){
                                    ToastUtil.showLongToast("被红娘踢出7天");
                                }else{
                                    ToastUtil.showLongToast("被红娘踢出");
                                }
                            }
                            break;
                        case 9: //刷新rtm在线人数
                            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                            break;
                        case 10: //收到他人抢人的消息
                            mMatchWheatManager.receivedManRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName()
                                    ,videoMsgBean.getUserHead(),mMatchClient,videoMsgBean.getVipBean());
                            break;
                        case 11: //收到红娘允许上麦消息
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {
                                    mMatchWheatDialog.dismiss();
                                }
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    boolean isOnWheatfree = mMatchClient.isOnWheatfree();//记录是否免费上麦
                                    boolean isOnWheatCard = mMatchClient.isOnWheatCard();
                                    mMatchClient.setClientRole(1);
                                    onWeatToMe(false);//上麦
                                    mMatchOrderModule.onWheatCreatOrder(isOnWheatfree, isOnWheatCard,mMatchClient.getPrice(), mMatchClient.getRoomId());
                                } else {
                                    mMatchClient.setClientRole(1);
                                    onWeatToMe(false);//上麦
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(),videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                                break;
                            }
                            //刷新麦位列表
                            refreshRomoteUserData(videoMsgBean.getTargetId(), CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            break;
                        case 12: //收到拒绝上麦消息
                            AsyncBaseLogs.makeLog(getClass(), "收到拒绝上麦消息");
                            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {//刷新麦位
                                mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                            } else {
                                mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), false);
                            }
                            break;
                        case 13: //收到他人抢妹子的消息
                            mMatchWheatManager.receivedGirlRobMsg(videoMsgBean.getUserId(),videoMsgBean.getUserName()
                                    ,videoMsgBean.getUserHead(),mMatchClient);
                            break;
                        case 14: //获取到守护列表
                            MatchSortListBean matchSortListBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateMatchGuardianForData(matchSortListBean);
                            break;
                        case 15: //获取到女嘉宾守护列表
                            MatchSortListBean girlSortListBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                            mMatchVideosModule.updateGirlGuardianForData(girlSortListBean);
                            break;
                        case 16: //点赞
                            GiftSendBean giftSendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            mMatchGiftModule.loadSmallGiftAnimation(giftSendBean,true);//展示小礼物列表
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            AsyncBaseLogs.makeLog(getClass(), "收到点赞消息 sendId:" + giftSendBean.getSendUid() + " receiveId:" + giftSendBean.getReceiverUid());
                            break;
                        case 17://禁言
                            mMatchClient.setBand(true);
                            AsyncBaseLogs.makeLog(getClass(), "收到禁言消息");
                            break;
                        case 18://解除禁言
                            mMatchClient.setBand(false);
                            AsyncBaseLogs.makeLog(getClass(), "收到解除禁言消息");
                            break;
                        case 19://守护
                            MatchGuardBean matchGuardBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchGuardBean.class);
                            mMatchScreenModule.refreshChatApdater(videoMsgBean.getUserId(), matchGuardBean);
                            break;
                        case 20://上vip
                            VipStatusBean.Data userData = videoMsgBean.getVipBean();
                            mMatchScreenModule.refreshChatVipApdater(videoMsgBean.getUserId(), userData);
                            break;
                        case 23://主播通知下麦
                            if(videoMsgBean.getVersionCode() >= 148 ){
                                if(videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    receiveMasterLeftVideoPay();
                                    mMatchClient.setOnWheatCaton(false);
                                    onDownWheatToMe(true);//自己下麦
                                    mMatchClient.setClientRole(2);
                                }else{
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播下麦消息");
                            }
                            break;
                        case 24://收到主播踢人的消息
                            if(videoMsgBean.getVersionCode() >= 148 ){
                                AsyncBaseLogs.makeLog(getClass(), videoMsgBean.getTargetId() + "收到主播踢人消息:" + videoMsgBean.getBlock_type());
                                if(videoMsgBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    mMatchClient.setOnWheatCaton(false);
                                    onDownWheatToMe(false);
                                    mMatchClient.setClientRole(2);
                                    mMatchClient.leaveRoom();
                                    finishRoom(true,false,true);//用户退出
                                    if(videoMsgBean.getBlock_type() == 1){
                                        ToastUtil.showLongToast("被红娘踢出1小时");
                                    }else if(videoMsgBean.getBlock_type() == 2){
                                        ToastUtil.showLongToast("被红娘踢出1天");
                                    }else if(videoMsgBean.getBlock_type() == 3){
                                        ToastUtil.showLongToast("被红娘踢出7天");
                                    }else{
                                        ToastUtil.showLongToast("被红娘踢出");
                                    }
                                }else{
                                    onRemoteUserLeft(videoMsgBean.getTargetId());
                                }
                            }
                            break;
                        case 25: //收到二次他人抢人的消息
                            if(mMatchClient.isMaster()) {//只有红娘端对于抢人二次询问进行请求处理
                                mMatchWheatManager.receivedReManRobMsg(videoMsgBean.getUserId(), videoMsgBean.getUserName(), videoMsgBean.getUserHead(), mMatchClient);
                            }
                            break;
                        case 26: //收到二次抢妹子的消息
                            if(mMatchClient.isMaster()) {//只有红娘端对于抢人二次询问进行请求处理
                                mMatchWheatManager.receivedReGirlRobMsg(videoMsgBean.getUserId(), videoMsgBean.getUserName(), videoMsgBean.getUserHead(), mMatchClient);
                            }
                            break;
                        case 27: //收到再次允许上麦消息
                            if (UserStorage.getInstance().getRongYunUserId().equals(videoMsgBean.getTargetId())) {
                                AsyncBaseLogs.makeLog(getClass(), "收到再次允许上麦消息");
                                if (mMatchWheatDialog != null && mMatchWheatDialog.isShowing()) {//清除当前弹框
                                    mMatchWheatDialog.dismiss();
                                }
                                mMatchClient.setClientRole(1);
                                onWeatToMe(true);//上麦
                                //只有用户会创建订单
                                if(mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                    mMatchOrderModule.onWheatTwiceCreatOrder(mMatchClient.getRoomId());//创建订单
                                }
                                CallMsgCmdBean onWheatMsg = MatchSigalManager.onUserWheatMsg(mMatchClient.getChannelName(),videoMsgBean.getVipBean());
                                mMatchScreenModule.addChannelMsg(onWheatMsg);
                                break;
                            }
                            //刷新麦位列表
                            refreshRomoteUserData(videoMsgBean.getTargetId(), CallIdUtils.transfromVideoId(videoMsgBean.getTargetId()));
                            break;
                        case 28: //收到再次拒绝上麦消息
                            receiveMasterLeftVideoPay();
                            AsyncBaseLogs.makeLog(getClass(), "收到再次拒绝上麦消息");
                            ToastUtil.showLongToast("您已经被主播下麦");
                            break;
                        case 29:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 33:
                            mMatchScreenModule.addChannelMsg(videoMsgBean);
                            break;
                        case 34: //跨频道申请
                            LogUtils.i("get message --->VIDEO_MSG_CROSS_APPLY");
                            if(MatchDialogManager.getInstance().isMatchCrossDialogShow()){
                                MatchDialogManager.getInstance().refreshMatchCrossDialog();
                                mMatchInputModule.clearCrossNum();
                            }else
                                mMatchInputModule.addCrossNum();
                            break;
                        case 35: //对方同意跨频道
                            MatchCrossMsgBean msgBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            if(!matchCrossManager.checkOtherCross(msgBean)){
                                AsyncBaseLogs.makeLog(getClass(), "对方同意连麦，但对方不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(msgBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(msgBean.getUser_id());
                                break;
                            }
                            if(!matchCrossManager.checkSelfCross(mMatchWheatManager, msgBean.getSex() == 1)){
                                ToastUtil.showToast("你不符合连麦条件");
                                AsyncBaseLogs.makeLog(getClass(), "对方同意连麦，但本房间不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(msgBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(msgBean.getUser_id());
                                break;
                            }
                            matchCrossManager.startApplyCross(mMatchClient,msgBean,mMatchWheatManager);
                            mMatchBannerModule.showBanner(false);
                            break;
                        case 36: //对方开始跨频道推流
                            MatchCrossMsgBean startBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            if(!matchCrossManager.checkOtherCross(startBean)){
                                AsyncBaseLogs.makeLog(getClass(), "对方开始推流，但对方不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(startBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(startBean.getUser_id());
                                break;
                            }
                            if(!matchCrossManager.checkSelfCross(mMatchWheatManager, startBean.getSex() == 1)){
                                ToastUtil.showToast("你不符合连麦条件");
                                AsyncBaseLogs.makeLog(getClass(), "对方开始推流，但本房间不符合连麦条件");
                                matchCrossManager.sendCrossFailMessage(startBean.getUser_id(),mMatchClient.getChannelName());//发送匹配失败消息
                                mMatchRoomPresenter.fetchLinkLeft(startBean.getUser_id());
                                break;
                            }
                            matchCrossManager.startAcceptCross(mMatchClient,startBean);
                            mMatchBannerModule.showBanner(false);
                            break;
                        case 37:
                            MatchCrossMsgBean channelBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            matchCrossManager.setCrossApplyInfo(channelBean);
                            break;
                        case 38://用户开始跨频道连麦
                            AsyncBaseLogs.makeLog(getClass(), "用户开始跨频道连麦");
                            MatchCrossMsgBean userBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchCrossMsgBean.class);
                            mMatchBannerModule.showBanner(false);
                            if(matchCrossManager.getCrossManagerLisenter() != null){
                                matchCrossManager.getCrossManagerLisenter().OnCrossStartSuccess();
                            }
                            if(StringUtils.isNotEmpty(mMatchRoleManager.getWheatUserId()) && mMatchRoleManager.getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                matchCrossManager.startUserCross(mMatchClient,userBean);
                            }else if(StringUtils.isNotEmpty(mMatchRoleManager.getWheatGirlId()) && mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                                matchCrossManager.startUserCross(mMatchClient,userBean);
                            }
                            break;
                        case 39:  //连麦失败
                            AsyncBaseLogs.makeLog(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL");
                            ToastUtil.showToast("连麦条件不符合，连麦失败");
                            if(videoMsgBean != null && !TextUtils.isEmpty(videoMsgBean.getUserId())){
                                mMatchRoomPresenter.fetchLinkLeft(videoMsgBean.getUserId());
                            }
                            if(mMatchClient.isChannelMedia()){
                                matchCrossManager.sendCrossFailMessage("",mMatchClient.getChannelName());//发送匹配失败消息
                                matchCrossManager.stopCross(mMatchClient);
                                mMatchVideosModule.stopCrossTime();
                                mMatchScreenModule.cancelCrossConneced();
                            }
                            break;
                        case 40:
                            AsyncBaseLogs.makeLog(getClass(), "连麦失败:VIDEO_MSG_CROSS_FAIL_CHANNEL");
                            ToastUtil.showToast("连麦条件不符合，连麦失败");
                            if(mMatchClient.isChannelMedia()){
                                matchCrossManager.stopCross(mMatchClient);
                                mMatchVideosModule.stopCrossTime();
                                mMatchScreenModule.cancelCrossConneced();
                            }
                            break;
                        case 42:
                            if(!TextUtils.isEmpty(videoMsgBean.getReplyUserId())
                                    && videoMsgBean.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                            }
                            break;
                        case 43:// 收到换性别消息
                            MatchChangeSexInfo sex_msg = new Gson().fromJson(videoMsgBean.getExtra(), MatchChangeSexInfo.class);
                            if(sex_msg.getRoom_id().equals(mMatchClient.getRoomId())
                                    && sex_msg.getChannel_name().equals(mMatchClient.getChannelName())){
                                // 本房间收到换性别请求
                                MatchDialogManager.getInstance().showMatchChangeSexDialog(MatchCallActivity.this, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                                    @Override
                                    public void click(MatchNamalDialog dialog, MatchDialogBean buttonBean) {
                                        dialog.dismiss();
                                        showCommitChangeSexDialog();
                                    }
                                });
                            }
                            break;
                        case 300://收到其他房间礼物
                            GiftSendBean otherSendBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            if(mMatchClient.isChannelMedia() && !TextUtils.isEmpty(otherSendBean.getSendRoomId())
                                    && !otherSendBean.getSendRoomId().equals(mMatchClient.getRoomId())){
                                mMatchGiftModule.loadSmallGiftAnimation(otherSendBean,true);//展示小礼物列表
                                videoMsgBean.setUserId("user_" + otherSendBean.getSendUid());
                                videoMsgBean.setUserHead(otherSendBean.getSendImage());
                                videoMsgBean.setUserName(otherSendBean.getSendName());
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                                mMatchGiftModule.startBigGiftAnimation(otherSendBean);//展示大礼物
                                if (((mMatchClient.isMaster() && otherSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId()))
                                        || ((mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) && otherSendBean.getReceiverUid().equals(UserStorage.getInstance().getRongYunUserId())))//上麦用户收到自己的贴纸
                                        && mFURenderer != null) {
                                    mMatchGiftModule.startStickerAnimation(otherSendBean,mFURenderer);//播放礼物特效
                                }
                                AsyncBaseLogs.makeLog(getClass(), "收到跨房间礼物消息:" + "接收人:" + otherSendBean.getReceiverUid() + " 发送人:" + otherSendBean.getSendUid() + " 礼物：" + otherSendBean.getGiftName());
                            }
                            break;
                        case 301://收到跨房间点赞
                            GiftSendBean otherZanBean = new Gson().fromJson(videoMsgBean.getExtra(), GiftSendBean.class);
                            if(mMatchClient.isChannelMedia() && !TextUtils.isEmpty(otherZanBean.getSendRoomId())
                                    && !otherZanBean.getSendRoomId().equals(mMatchClient.getRoomId())){
                                videoMsgBean.setUserId("user_" + otherZanBean.getSendUid());
                                videoMsgBean.setUserName(otherZanBean.getSendName());
                                mMatchGiftModule.loadSmallGiftAnimation(otherZanBean,true);//展示小礼物列表
                                mMatchScreenModule.addChannelMsg(videoMsgBean);
                                AsyncBaseLogs.makeLog(getClass(), "收到跨房间点赞消息:" + "接收人:" + otherZanBean.getReceiverUid() + " 发送人:" + otherZanBean.getSendUid());
                            }
                            break;
                    }
                }

            }

            @Override
            public void onClientRoleChanged(final int oldRole, final int newRole) {
                Log.e("onClientRoleChanged",oldRole + "_" + newRole);
                if (!mMatchClient.isMaster()) {
                    if (oldRole != 1 && newRole == 1) {
                        onWeatToMe(false);//变为主播角色，上麦
                    } else if (oldRole == 1 && newRole != 1) {
                        onDownWheatToMe(false);//离开主播角色，下麦
                    }
                }else{
                    if (oldRole != 1 && newRole == 1) {
                        initVideoConfig();
                    }
                }
            }
        });
    }





}
