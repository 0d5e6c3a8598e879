/*
 * Runs the voice-only match room screen, where one master talks with listeners who can ask to join
 * the voice list. On start it reads the room from the intent and builds the client, the user and
 * agree managers, the UI modules and their listeners, then asks the presenter for room info. The
 * presenter answers through the view callbacks below, and onStartConnectLive opens the audio
 * connection. Signalling and media events arrive on the proxy listener set in initMatchLisenter;
 * most of them move user ids between the room, voice and mute lists held by the user manager, then
 * ask the audio module to redraw. Every exit path ends in finishRoom, which detaches listeners,
 * recycles modules and tears down the session.
 */
package com.melrivel.match.matchaudio.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.info.MatchUserNewBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.SensitiveWordsUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.LogoutEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.mediator.centercall.MatchOutEvent;
import com.garsatix.mediator.centercall.MatchToSingleEvent;
import com.melrivel.callkit.base.event.BackGroundEvent;
import com.melrivel.callkit.base.event.ForeGroundEvent;
import com.melrivel.callkit.base.event.IMCountEvent;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRestfulApi;
import com.melrivel.calllib.adapter.netapi.CallRestfulCallBack;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bean.message.RestfulHistoryMessageBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchaudio.core.IMatchAudioCallProxy;
import com.melrivel.match.matchaudio.core.MatchAudioCallProxy;
import com.melrivel.match.matchaudio.core.MatchAudioClient;
import com.melrivel.match.matchaudio.iview.IMatchAudioCallView;
import com.melrivel.match.matchaudio.manager.MatchAudioAgreeManager;
import com.melrivel.match.matchaudio.manager.MatchAudioGiftManager;
import com.melrivel.match.matchaudio.manager.MatchAudioMessageManger;
import com.melrivel.match.matchaudio.manager.MatchAudioUserManager;
import com.melrivel.match.matchaudio.presenter.MatchAudioCallPresenter;
import com.melrivel.match.module.audios.IMatchAudiosDataSource;
import com.melrivel.match.module.audios.IMatchAudiosModule;
import com.melrivel.match.module.audios.MatchAudiosFireData;
import com.melrivel.match.module.audios.MatchAudiosModule;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.card.IMatchPairCardModule;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.IMatchInputModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.lovers.MatchLoversModule;
import com.melrivel.match.module.nabar.IMatchNaberModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.reconnect.IMatchReconnectModule;
import com.melrivel.match.module.reconnect.MatchReconnectModule;
import com.melrivel.match.module.screen.IMatchScrentModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.service.MatchServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 纯语音模式
 */
@Router(value = {"imhuhu://match/match_local_audio_activity"})
public class MatchAudioCallActivity extends BaseActivity implements IMatchAudioCallView, GiftMatchManager.GiftMatchManagerLisenter,
        MatchUploadTimer.MatchUploadTimerLisenter {
    // Runs every delayed post in this screen: the VIP and guard broadcasts, the chat send, the
    // history replay and the share animation. onDestroy clears all pending callbacks on this
    // handler, so none of them run after the screen is gone.
    private Handler mHandler = new Handler();
    // Session state for the current room: role, channel name, room id and name, ban flag, VIP data
    // and group info. onEmptyProviderRefreshNewRoom replaces this object when the user switches
    // rooms, so code reads the field each time instead of keeping a reference.
    private MatchAudioClient mMatchClient;
    // Holds the id lists that the audio module draws: room users, voice users, muted users and
    // users who are currently speaking, plus the master's id, name and head image. Most handlers
    // below move an id from one list to another and then refresh only the view that changed.
    private MatchAudioUserManager mMatchAudioUserManager;
    // Created only in onStartConnectLive, after room info has arrived. Code that can run earlier,
    // such as card and input listeners, checks it for null first.
    private MatchAudioGiftManager mMatchGiftManager;
    // Records the ids whose apply request reached the master. onDigressWheatScreen uses it to tell
    // a live request from a stale one, and every leave, kick or promotion path removes the id
    // again.
    private MatchAudioAgreeManager mMatchAudioAgreeManager;
    private MatchAudioCallPresenter mMatchAudioCallPresenter;
    // Created only when the local user is master. The foreground, background and destroy handlers
    // all null-check it, so on a listener's device they skip any service work.
    private MatchServiceManager mMatchServiceManager;
    // Set on the first signalling connect. Later connects skip the one-time setup in
    // onSignalConnect, and onReconnect uses the flag to choose between checking the existing
    // session and restarting the engine.
    private boolean firstConnect = false;
    // Set by finishRoom so that a channel-data failure arriving after the exit does not start a
    // new connect.
    private boolean isFinishRoom = false;//是否是关闭的房间
    // Upload timer whose ticks call onUploadMatchTime. It is started when the master connects or
    // the local user goes on wheat, and stopped by onDownWheatToMe and onRelease.
    private MatchUploadTimer mMatchUploadTimer;

    // Container that every module adds its views to; it is found in initModule from the layout
    // returned by getLayoutView.
    private RelativeLayout rootView;
    //模块---------------------------
    private MatchNabarModule mMatchNabarModule;//导航
    private MatchAudiosModule mMatchAudiosModule;//音频模块
    private MatchScrentModule mMatchScreenModule;//文字
    private MatchPairEmptyModule mMatchPairEmptyModule;//空缺播放器
    private MatchCardModule mMatchCardModule;//资料卡
    private MatchInputModule mMatchInputModule;//输入框
    private MatchReconnectModule mMatchReconnectModule;//重连
    private MatchGiftModule mMatchGiftModule;//礼物
    private MatchLoversModule mMatchLoversModule;//情侣
    private MatchChatModule mMatchChatModule;//聊天
    private MatchTurntableModule mMatchTurntableModule;//转盘
    private MatchLoadingModule mMatchLoadingModule;//等待
    private MatchBannerModule mMatchBannerModule;//Banner
    private MatchShareModule mMatchShareModule;//分享
    //模块END---------------------------

    @Override
    protected int getLayoutView() {
        return R.layout.activity_match_audio_call;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton clicked) {
        switch (clicked) {
            case LEFT:
                if (mMatchGiftManager != null && mMatchGiftManager.isShowing()) {
                    mMatchGiftManager.dismiss();
                } else if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                    mMatchCardModule.hiddenUserInfoDetail();
                } else if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                    mMatchTurntableModule.hiddenView();
                } else if (mMatchChatModule != null && mMatchChatModule.isShow()) {
                    mMatchChatModule.showChatView(false);
                } else if (mMatchShareModule != null && mMatchShareModule.isShow()) {
                    mMatchShareModule.dismiss();
                } else {
                    showPairOutDialog();
                }
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // The built-in toolbar is hidden; the navigation module supplies the back action instead,
        // through onNabarBack.
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Pauses app-wide timers while the room is open; onDestroy sets the flag back to false.
        UserStorage.getInstance().setStopTimer(true);
        // A non-null bundle means the activity is being recreated after the system killed it.
        // Instead of rebuilding the room, it stops the timer, recycles any modules, leaves all
        // channels, recycles the audio state and finishes. Most fields are still null on this
        // path, which is why the helpers it calls null-check them.
        if (savedInstanceState != null) {
            AsyncBaseLogs.makeLog(getClass(), "系统kill");
            stopMatchTimer();
            onDestroyModule();
            CallWorkService.getInstance().leaveAllChannel(true);
            MatchManager.onRecycleAudioBySystemKill();
            if (mMatchGiftModule != null) mMatchGiftModule.releaseBigGiftAnimation();
            finish();
        } else {
            //设置呼叫模式
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
            // Only a fresh start marks the shared call session as audio mode before building the
            // room; finishRoom resets the mode to DEFAULT on a normal exit.
            initRoom();
        }
    }

    // The order of steps matters. The presenter exists before anything can call it, initCoreData
    // builds the client that initManager reads isMaster from, and modules exist before
    // initMouduleLisenter attaches their listeners. The room-info fetch comes last, and the audio
    // connection itself starts later, from onStartConnectLive, once that fetch succeeds.
    private void initRoom() {
        //初始化数据
        mMatchAudioCallPresenter = new MatchAudioCallPresenter(this);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //锁屏显示和点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        AsyncBaseLogs.makeLog(getClass(), "设置屏幕常亮");
        initCoreData();
        initManager();
        initMatchLisenter();
        initModule();
        initMouduleLisenter();
        //初始化Timer
        initMatchTimer();
        //获取房间信息
        mMatchAudioCallPresenter.fetchRoomInfo(mMatchClient.getRoomId());
        //开启免打扰
        mMatchClient.openDisturb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMatchChatModule != null && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.setListenerToRootView();
            mMatchChatModule.closeKeyboard();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.setListenerToRootView();
            mMatchInputModule.closeKeyboard();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMatchChatModule != null && mMatchChatModule.isShowConversation()) {
            mMatchChatModule.removeKeyBoardLisenter();
        } else if (mMatchInputModule != null) {
            mMatchInputModule.removeKeyBoardLisenter();
        }
    }

    private void initCoreData() {
        // Intent extras feed the client, and missing keys fall back to false or to empty strings.
        // An empty channel name is filled later from the room info in onRefreshRoomInfo, and
        // onStartConnectLive exits if it is still empty.
        mMatchClient = new MatchAudioClient(getIntent().getExtras().getBoolean("isMatch", false));//是否是匹配房间
        mMatchClient.setChannelName(getIntent().getExtras().getString("channelName", ""));
        mMatchClient.setRoomId(getIntent().getExtras().getString("roomId", ""));
        mMatchClient.setRoomName(getIntent().getExtras().getString("roomName", ""));
    }

    private void initManager() {
        // The master id, name and head image taken from the intent are provisional.
        // onRefreshRoomInfo overwrites them with the local user's own data for a master, or, for a
        // listener, with the server's values when those are non-empty.
        String matchUserId = getIntent().getExtras().getString("matchUserId", "");
        String matchName = getIntent().getExtras().getString("matchName", "");
        String matchHeadUrl = getIntent().getExtras().getString("matchHeadUrl", "");
        mMatchAudioUserManager = new MatchAudioUserManager(mMatchClient.isMaster());
        mMatchAudioUserManager.setMasterUserId(matchUserId);
        mMatchAudioUserManager.setMasterName(matchName);
        mMatchAudioUserManager.setMasterHeadUrl(matchHeadUrl);
        mMatchAudioAgreeManager = new MatchAudioAgreeManager();
        // The background service manager and its screen listener exist only for the master;
        // appInForeGround, appInBackGround and onDestroy do nothing on a listener's device.
        if (mMatchClient.isMaster()) {
            mMatchServiceManager = new MatchServiceManager();
            mMatchServiceManager.setNotificationTitle("正在语音直播...");
            mMatchServiceManager.setScreenLisenter(this);
        }
    }

    private void initMatchTimer() {
        // Creates the upload timer and registers this activity for its ticks; the timer only runs
        // once startMatchTimer is called.
        mMatchUploadTimer = new MatchUploadTimer();
        mMatchUploadTimer.setMatchUploadTimerLisenter(this);
    }

    /**
     * 设置匹配监听
     */
    private void initMatchLisenter() {
        // Configures the shared proxy singleton with this room's channel and role, then registers
        // the proxy with CallWorkService at the end of this method so that service events reach
        // the listener below. onRelease undoes all three settings.
        CallWorkService.getInstance().getCallSession().setIsContainOtherMode(true);
        MatchAudioCallProxy.getInstance().setChannelName(mMatchClient.getChannelName());//设置频道ID
        MatchAudioCallProxy.getInstance().setMaster(mMatchClient.isMaster());//设置模式是主播还是用户
        // The anonymous listener reads the activity's fields at the moment each event arrives, so
        // after a room switch it sees the replacement client. It also refers to modules that
        // initModule creates afterwards, so it relies on no event arriving before initRoom
        // finishes.
        MatchAudioCallProxy.getInstance().setMatchAudioCallProxy(new IMatchAudioCallProxy() {
            @Override
            public void onSignalConnect() {
                // Runs on the first connect only. It hides the loading view; a master marks the
                // session as on wheat and starts the upload timer, while a listener takes role 2
                // and replays recent chat history. A reconnect skips all of this.
                if (!firstConnect) {//不重连
                    mMatchLoadingModule.hidden();
                    AsyncBaseLogs.makeLog(getClass(), "callLib - onCallConnected");
                    if (mMatchClient.isMaster()) {//如果是主播
                        mMatchClient.setSessionOnWheat(true);
                        startMatchTimer();
                    } else {
                        mMatchClient.setClientRole(2);
                        getHistoryMessage();
                    }
                    // Broadcasts the local user's VIP state 300 ms after connecting, but only when
                    // the VIP data has already been fetched; refreshVipStatus sends the same
                    // message when the fetch finishes.
                    if (mMatchClient != null && mMatchClient.getVipBean() != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToRefreshUserVip(mMatchClient.getVipBean());
                                mMatchClient.messageSendChannel(videoMsgBean, 1);
                            }
                        }, 300);
                    }
                    firstConnect = true;
                }
                // Runs on every connect, the first one and each reconnect alike.
                CallSwitchModeUtils.getInstance().reInitJoinType();
            }

            @Override
            public void onFetchChannelDataFailed() {
                // Retries the room connect after each channel-data failure, until finishRoom sets
                // isFinishRoom.
                if (!isFinishRoom) {
                    if (mMatchClient != null)
                        mMatchClient.connectAudioRoom();
                }
            }

            @Override
            public void onUserJoin(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子加入" + userId);
                // A joining user goes into the room list first. The presenter then looks up the
                // user's name and answers through onJoinUserInfo, which posts a join line on the
                // chat screen.
                mMatchAudioUserManager.addRoomUser(userId);
                mMatchAudiosModule.refreshNomalListView();
                mMatchAudioCallPresenter.fetchJoinUserName(userId);
                // When the joiner is the master, the master seat is redrawn, and a listener who is
                // not on wheat has the apply button reset. All stored fire values are then
                // cleared, and every list is redrawn so the shown counts start again from the
                // cleared data.
                if (userId.equals(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.refreshMasterData(mMatchAudioUserManager.getMasterUserId(), mMatchAudioUserManager.getMasterName(), mMatchAudioUserManager.getMasterHeadUrl());
                    if (!mMatchClient.isMaster() && !mMatchAudioUserManager.isUserOnWheatByUserId(UserStorage.getInstance().getRongYunUserId())) {
                        mMatchScreenModule.applyDownWheatState(false);
                    }
                    MatchAudiosFireData.getInstance().clear();
                    mMatchAudiosModule.refreshMasterFire(mMatchAudioUserManager.getMasterUserId());
                    mMatchAudiosModule.refreshNomalListView();
                    mMatchAudiosModule.refreshVoiceListView();
                }
            }

            @Override
            public void onUserLeft(String userId) {
                AsyncBaseLogs.makeLog(getClass(), "用户/妹子离开" + userId);
                // A user leaving the signalling channel is removed from the mute, room and voice
                // lists. Each view is redrawn only when its remove call reports a change, and any
                // pending apply request from that user is dropped.
                mMatchAudioUserManager.removeMuteUser(userId);//清除禁麦用户
                boolean isUserRefresh = mMatchAudioUserManager.removeRoomUser(userId);
                boolean isVoiceRefresh = mMatchAudioUserManager.removeVoiceUser(userId);
                if (isUserRefresh) {
                    mMatchAudiosModule.refreshNomalListView();
                }
                if (isVoiceRefresh) {
                    mMatchAudiosModule.refreshVoiceListView();
                }
                mMatchAudioAgreeManager.removeAgreeUserId(userId);
                // If the master left, the master seat falls back to its default view until the
                // master joins again.
                if (userId.equals(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.showMasterDefault();
                }
            }

            @Override
            public void onSigalChannelUserList(List<String> userList) {
                // Replaces the room list with the channel's member list, then strips the master's
                // id, so the master only appears in the master seat and not among the listeners.
                mMatchAudioUserManager.initRoomUser(userList);
                mMatchAudioUserManager.removeRoomUser(mMatchAudioUserManager.getMasterUserId());
                mMatchAudiosModule.refreshNomalListView();
            }

            @Override
            public void onRemoteUserJoined(String liveUserId) {
                // A remote media join puts the user on wheat unless the user manager already has
                // the id there. addFirstUser runs first, then onRemoveOnWheat moves the id out of
                // the room list and redraws the views.
                if (!mMatchAudioUserManager.isHasOnWheatByUser(liveUserId)) {
                    mMatchAudioUserManager.addFirstUser(liveUserId);
                    onRemoveOnWheat(liveUserId);
                }
            }

            @Override
            public void onRanderRomoteUserAudio(String liveUserId, int mediaId) {
                // The first rendered audio from a user also triggers the move to the voice list,
                // which covers users whose join event was not handled.
                onRemoveOnWheat(liveUserId);
            }

            @Override
            public void onRemoteUserLeft(String liveUserId) {
                // The user left the media side but may still be in the signalling channel. The id
                // is dropped from the voice and mute lists and goes back to the room list, and any
                // pending apply request is cleared.
                mMatchAudioUserManager.removeMuteUser(liveUserId);//清除禁麦用户
                boolean isRefresh = mMatchAudioUserManager.removeVoiceUser(liveUserId);
                if (isRefresh) {
                    mMatchAudiosModule.refreshVoiceListView();
                }
                mMatchAudioUserManager.addRoomUser(liveUserId);
                mMatchAudiosModule.refreshNomalListView();
                mMatchAudioAgreeManager.removeAgreeUserId(liveUserId);
                if (liveUserId.equals(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.showMasterDefault();
                }
            }

            @Override
            public void onAudioVolumeIndication(List<String> userIds) {
                // Replaces the speaking list with the ids that currently have volume. The master
                // seat is animated through its own call, and the list views then redraw from the
                // new list.
                mMatchAudioUserManager.refreshAnimationList(userIds);
                if (userIds.contains(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.startMasterAnimation(mMatchAudioUserManager.getMasterUserId());
                }
                mMatchAudiosModule.refreshAnimationListView();
            }

            @Override
            public void onLocalWheat() {

            }

            @Override
            public void downLocalWheat() {

            }

            @Override
            public void onMediaLoss() {
                // Only a listener whose isOnWheatCaton flag is set steps down here. It takes role
                // 2, runs the full onDownWheatToMe path for itself, and opens the reconnect view
                // for the current room.
                if (!mMatchClient.isMaster() && mMatchClient.isOnWheatCaton()) {//调整为卡顿情况
                    AsyncBaseLogs.makeLog(getClass(), "媒体异常,自动下麦");
                    mMatchClient.setClientRole(2);
                    onDownWheatToMe(UserStorage.getInstance().getRongYunUserId());
                    mMatchReconnectModule.showReConnectView(mMatchClient.getRoomId(), mMatchClient.getRoomName());
                    ToastUtil.showToast("网络异常，您已下麦");
                }
            }

            @Override
            public void onReceiveChatMessage(final CallMsgCmdBean msgBean) {
                //聊天消息
                mMatchScreenModule.addChannelMsg(msgBean);
            }

            @Override
            public void onReceiveGiftMessage(CallMsgCmdBean msgBean) {
                //礼物消息
                GiftSendBean sendBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
                mMatchGiftModule.loadSmallGiftAnimation(sendBean, true);
                mMatchScreenModule.addChannelMsg(msgBean);
                mMatchGiftModule.startBigGiftAnimation(sendBean);
                AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                int num = Integer.parseInt(sendBean.getGiftCount()) * Integer.parseInt(sendBean.getGiftPrice());
                refreshFireAndRankData(num, sendBean.getReceiverUid(), false);
            }

            @Override
            public void onReceiveZanMessage(CallMsgCmdBean msgBean) {
                //赞消息
                GiftSendBean sendBean = new Gson().fromJson(msgBean.getExtra(), GiftSendBean.class);
                mMatchGiftModule.loadSmallGiftAnimation(sendBean, true);
                mMatchScreenModule.addChannelMsg(msgBean);
                AsyncBaseLogs.makeLog(getClass(), "收到礼物消息:接收人:" + sendBean.getReceiverUid() + " 发送人:" + sendBean.getSendUid() + " 礼物：" + sendBean.getGiftName());
                refreshFireAndRankData(1, sendBean.getReceiverUid(), false);
            }

            @Override
            public void onReceiveBandMessage(CallMsgCmdBean msgBean) {
                //禁言消息
                mMatchClient.setBand(true);
                AsyncBaseLogs.makeLog(getClass(), "收到禁言消息");
            }

            @Override
            public void onReceiveCancelBandMessage(CallMsgCmdBean msgBean) {
                //解除禁言消息
                mMatchClient.setBand(false);
                AsyncBaseLogs.makeLog(getClass(), "收到解除禁言消息");
            }

            @Override
            public void onReceiveAddGroupMessage(CallMsgCmdBean msgBean) {
                //收到加入群组消息
                mMatchScreenModule.addChannelMsg(msgBean);
            }

            @Override
            public void onReceiveScreenGurdianMessage(CallMsgCmdBean msgBean) {
                //收到守护消息
                MatchGuardBean matchGuardBean = new Gson().fromJson(msgBean.getExtra(), MatchGuardBean.class);
                mMatchScreenModule.refreshChatApdater(msgBean.getUserId(), matchGuardBean);
            }

            @Override
            public void onReceiveVipMessage(CallMsgCmdBean msgBean) {
                VipStatusBean.Data vipBean = msgBean.getVipBean();
                mMatchScreenModule.refreshChatVipApdater(msgBean.getUserId(), vipBean);
            }

            @Override
            public void onReceiveRefreshGudian(CallMsgCmdBean videoMsgBean) {
                // Replaces the navigation bar's guardian ranking with the sorted list another
                // client pushed through onPushAudioGudianData.
                MatchSortListBean listBean = new Gson().fromJson(videoMsgBean.getExtra(), MatchSortListBean.class);
                mMatchNabarModule.refreshListData(listBean.getData().getSort_list());
            }

            @Override
            public void onReceiveApplyMessage(CallMsgCmdBean msgBean) {
                //申请上麦消息
                if (mMatchClient != null && mMatchClient.isMaster()) {
                    mMatchAudioAgreeManager.addAgreeUserId(msgBean.getUserId());
                    mMatchScreenModule.addChannelMsg(msgBean);
                }
            }

            @Override
            public void onReceiveApplyFailMessage(CallMsgCmdBean msgBean) {
                //上麦失败
                mMatchScreenModule.applyDownWheatState(false);
                ToastUtil.showToast("上麦失败");
            }

            @Override
            public void onReceiveOnWheatMessage(String targetAgoraId) {
                //收到邀请上麦消息
                if (targetAgoraId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mMatchAudioUserManager.isVoiceMax()) return;//如果是大于最大的麦位数
                    MatchDialogBean matchDialogBean = new MatchDialogBean();
                    matchDialogBean.setTargetId(mMatchAudioUserManager.getMasterUserId());
                    matchDialogBean.setUserHeadUrl(mMatchAudioUserManager.getMasterHeadUrl());
                    MatchDialogManager.getInstance().showMatchWheatDialog(mContext, CallEnums.CallModeType.AUDIO_MODE, matchDialogBean, new MatchWheatDialog.MatchWheatDialogClickLisener() {
                        @Override
                        public void commit(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                            if (dialog.isShowing()) dialog.dismiss();
                            // On accept, the user goes on wheat only if the media channel is
                            // joined. Fullness is checked again at this point, because it can
                            // change while the dialog is open. When the list is full, the apply
                            // state is reported with false; otherwise a rob message goes to the
                            // master, who completes the move in onReceiveRobMessage.
                            if (CallWorkService.getInstance().getCallSession().isJoinMediaChannel()) {
                                if (mMatchAudioUserManager.isVoiceMax()) {//如果是大于最大的麦位数
                                    mMatchAudioCallPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), mMatchScreenModule.getApplyState(), false);
                                } else {
                                    CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToRob();
                                    mMatchClient.messageSendToUser(videoMsgBean, mMatchAudioUserManager.getMasterUserId(), 1);
                                    mMatchAudioCallPresenter.agreeOnVoice(mMatchClient.getRoomId());
                                }
                            } else {
                                // Without a joined media channel, nothing is sent; the media
                                // reconnect runs instead and the user must accept a new invitation
                                // later.
                                ToastUtil.showToast("上麦失败,正在尝试重新连接...");
                                mMatchClient.reConnectMedia();
                            }
                        }

                        @Override
                        public void cancel(MatchWheatDialog dialog, MatchDialogBean matchDialogBean) {
                            // Declining resets the apply button and tells the server that the
                            // invitation was refused.
                            mMatchScreenModule.applyDownWheatState(false);
                            mMatchAudioCallPresenter.disagreeOnVedio(mMatchClient.getRoomId());
                        }
                    });
                }
            }

            @Override
            public void onReceiveDownWheatMessage(String targetAgoraId) {
                //被动下麦消息
                if (UserStorage.getInstance().getRongYunUserId().equals(targetAgoraId)) {
                    onDownWheatToMe(targetAgoraId);
                } else {
                    mMatchAudioUserManager.removeMuteUser(targetAgoraId);//清除禁麦用户
                    boolean isRefresh = mMatchAudioUserManager.removeVoiceUser(targetAgoraId);
                    if (isRefresh) {
                        mMatchAudiosModule.refreshVoiceListView();
                    }
                    mMatchAudioUserManager.addRoomUser(targetAgoraId);
                    mMatchAudiosModule.refreshNomalListView();
                }
            }

            @Override
            public void onReceiveKitOutMessage(String targetAgoraId) {
                //被踢出房间
                if (UserStorage.getInstance().getRongYunUserId().equals(targetAgoraId)) {
                    mMatchClient.setOnWheatCaton(false);
                    mMatchClient.setClientRole(2);
                    mMatchClient.setSessionOnWheat(false);
                    mMatchClient.leaveRoom();
                    mMatchAudioCallPresenter.leftVoice(mMatchClient.getRoomId());
                    finishRoom(true, false, true);
                    ToastUtil.showLongToast("你已被主播踢出房间");
                } else {
                    mMatchAudioUserManager.removeMuteUser(targetAgoraId);//清除禁麦用户
                    boolean isVoiceRefresh = mMatchAudioUserManager.removeVoiceUser(targetAgoraId);
                    if (isVoiceRefresh) {
                        mMatchAudiosModule.refreshVoiceListView();
                    }
                    boolean isUserRefresh = mMatchAudioUserManager.removeRoomUser(targetAgoraId);
                    if (isUserRefresh) {
                        mMatchAudiosModule.refreshNomalListView();
                    }
                }
            }

            @Override
            public void onReceiveRobMessage(String targetAgoraId) {
                //主播收到抢麦消息
                if (mMatchClient != null && mMatchClient.isMaster()) {
                    if (mMatchAudioUserManager.isVoiceMax()) {//如果是大于最大的麦位数
                        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToRefuseWheat(targetAgoraId);
                        mMatchClient.messageSendToUser(videoMsgBean, targetAgoraId, 1);
                    } else {
                        onRealonOnWheat(targetAgoraId);
                    }
                }
            }

            @Override
            public void onReceiveRealOnWheatMessage(String targetAgoraId) {
                //接收到上麦消息
                if (UserStorage.getInstance().getRongYunUserId().equals(targetAgoraId)) {
                    mMatchClient.setClientRole(1);
                    mMatchClient.openAudio();
                    mMatchScreenModule.applyOnWheatState();
                    mMatchClient.setSessionOnWheat(true);
                    startMatchTimer();
                    mMatchChatModule.setIsMaster(true);
                    mMatchClient.setOnWheatCaton(true);
                    MatchDialogManager.getInstance().dismissOldDialog();
                }
                mMatchAudioUserManager.addVoiceUser(targetAgoraId);
                mMatchAudiosModule.refreshVoiceListView();
                boolean isRefresh = mMatchAudioUserManager.removeRoomUser(targetAgoraId);
                if (isRefresh) {
                    mMatchAudiosModule.refreshNomalListView();
                }
            }

            @Override
            public void onReceiveRefuseOnWheatMessage(String targetAgoraId) {
                // Only the refused user reports the failed apply to the server; other clients
                // ignore the message.
                if (UserStorage.getInstance().getRongYunUserId().equals(targetAgoraId)) {
                    AsyncBaseLogs.makeLog(getClass(), "收到拒绝上麦消息");
                    mMatchAudioCallPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), mMatchScreenModule.getApplyState(), false);
                }
            }

            @Override
            public void onReceiveOpenMuteMessage(String targetAgoraId) {
                //收到静音指令
                if (targetAgoraId.equals(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.refreshMasterMoueState(true);
                } else {
                    if (targetAgoraId.equals(UserStorage.getInstance().getRongYunUserId())) {
                        mMatchClient.closeAudio();
                    }
                    mMatchAudioUserManager.addMuteUser(targetAgoraId);
                    mMatchAudiosModule.refreshMuteListView();
                }
            }

            @Override
            public void onReceiveOffMuteMessage(String targetAgoraId) {
                //取消静音指令
                if (targetAgoraId.equals(mMatchAudioUserManager.getMasterUserId())) {
                    mMatchAudiosModule.refreshMasterMoueState(false);
                } else {
                    if (targetAgoraId.equals(UserStorage.getInstance().getRongYunUserId())) {
                        mMatchClient.openAudio();
                    }
                    mMatchAudioUserManager.removeMuteUser(targetAgoraId);
                    mMatchAudiosModule.refreshMuteListView();
                }
            }

            @Override
            public void onReceiveOpenMuteMessageMyself(String targetAgoraId) {
                //收到他人自己禁麦消息
                if (!targetAgoraId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    mMatchAudioUserManager.addMuteUser(targetAgoraId);
                    mMatchAudiosModule.refreshMuteListView();
                }
            }

            @Override
            public void onReceiveOffMuteMessageMyself(String targetAgoraId) {
                //收到他人自己取消禁麦消息
                if (!targetAgoraId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    mMatchAudioUserManager.removeMuteUser(targetAgoraId);
                    mMatchAudiosModule.refreshMuteListView();
                }
            }
        });
        // Registered after the proxy's channel, role and listener are set, so service events never
        // reach a proxy that is not yet configured.
        CallWorkService.getInstance().setIAudioCallListener(MatchAudioCallProxy.getInstance());
    }

    //用户上麦后刷新麦位
    private void onRemoveOnWheat(String liveUserId) {
        mMatchAudioUserManager.addVoiceUser(liveUserId);
        mMatchAudiosModule.refreshVoiceListView();
        boolean isRefresh = mMatchAudioUserManager.removeRoomUser(liveUserId);
        if (isRefresh) {
            mMatchAudiosModule.refreshNomalListView();
        }
        if (liveUserId.equals(mMatchAudioUserManager.getMasterUserId())) {
            mMatchAudiosModule.refreshMasterData(mMatchAudioUserManager.getMasterUserId(), mMatchAudioUserManager.getMasterName(), mMatchAudioUserManager.getMasterHeadUrl());
        }
    }


    private void initModule() {
        // All modules attach under this root. Several take another module's view id to position
        // themselves, so the creation order matters: navigation before audio and banner, and audio
        // before screen.
        rootView = (RelativeLayout) findViewById(R.id.match_audio_root_view);
        mMatchNabarModule = new MatchNabarModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        mMatchAudiosModule = new MatchAudiosModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchAudiosModule.setRoomId(mMatchClient.getRoomId());
        // The audio module pulls its lists through this data source on every redraw. Each getter
        // returns a new empty list while the user manager is unset, so a redraw never sees null.
        mMatchAudiosModule.setiDataSource(new IMatchAudiosDataSource() {
            @Override
            public List<String> getVoiceUserList() {
                return mMatchAudioUserManager != null ? mMatchAudioUserManager.getVoiceUserList() : new ArrayList<>();
            }

            @Override
            public List<String> getNormalUserList() {
                return mMatchAudioUserManager != null ? mMatchAudioUserManager.getNormalUserList() : new ArrayList<>();
            }

            @Override
            public List<String> getMuteUserList() {
                return mMatchAudioUserManager != null ? mMatchAudioUserManager.getMuteUserList() : new ArrayList<>();
            }

            @Override
            public List<String> getAnmitaionUserList() {
                return mMatchAudioUserManager != null ? mMatchAudioUserManager.getAnmationList() : new ArrayList<>();
            }
        });
        mMatchAudiosModule.initUI(mMatchNabarModule.getId());
        mMatchScreenModule = new MatchScrentModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        // The chat screen is positioned relative to the audio module's view id, with 25 dp
        // converted to pixels for this display, and gets the role so it can show master-only
        // controls.
        mMatchScreenModule.initUI(mMatchAudiosModule.getId(), ScreenUtils.dip2px(MatchAudioCallActivity.this, 25), mMatchClient.isMaster());
        mMatchInputModule = new MatchInputModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchInputModule.initUI(mMatchClient.isMaster());
        mMatchPairEmptyModule = new MatchPairEmptyModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchBannerModule = new MatchBannerModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchBannerModule.initUI(mMatchNabarModule.getId());
        mMatchCardModule = new MatchCardModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchLoversModule = new MatchLoversModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchGiftModule = new MatchGiftModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchGiftModule.setAnimationView();
        mMatchChatModule = new MatchChatModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchChatModule.init(mMatchClient.isMaster());
        mMatchTurntableModule = new MatchTurntableModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchReconnectModule = new MatchReconnectModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        mMatchLoadingModule = new MatchLoadingModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
        // Loading stays visible until the first connect, a room error, a closed live or a room
        // switch hides it.
        mMatchLoadingModule.show();
        mMatchShareModule = new MatchShareModule(MatchAudioCallActivity.this, rootView, CallEnums.CallModeType.AUDIO_MODE);
    }

    /**
     * 初始化模块监听
     */
    private void initMouduleLisenter() {
        // Attaches a listener to each module; this must run after initModule, because every setter
        // dereferences its module.
        setNabarModuleLisenter();
        setAudioModuleLisentner();
        setMatchPairEmptyModuleLisenter();
        setMatchPairCardModuleLisenter();
        setReconnectModuleLisenter();
        setInputModuleLisenter();
        setScreenModuleLisenter();
        setBannerLisenter();
        setMatchTurnTableListener();
    }

    /**
     * 导航栏监听
     */
    private void setNabarModuleLisenter() {
        mMatchNabarModule.setMatchNaberModule(new IMatchNaberModule() {
            @Override
            public void onNabarBack() {
                // The navigation back button takes the same exit path as the title button and the
                // empty view.
                showPairOutDialog();
            }

            @Override
            public void onNaberAddGroup() {
                // The member list can only be fetched once onCreateGroup has stored the group
                // info; before that, the tap does nothing.
                if (mMatchClient.getGroupInfo() != null) {
                    mMatchAudioCallPresenter.getGroupMembersList(mMatchClient.getGroupInfo().getId() + "");
                }
            }

            @Override
            public void onPushAudioGudianData(MatchSortListBean sortListBean) {
                // Broadcasts the guardian ranking to the channel; other clients apply it in
                // onReceiveRefreshGudian.
                MatchAudioMessageManger.pushAudioGuardianData(mMatchClient.getChannelName(), sortListBean);
            }
        });
    }


    private void setAudioModuleLisentner() {

        mMatchAudiosModule.setMatchAudiosModule(new IMatchAudiosModule() {
            @Override
            public void onClickVoice(String agroaUserId, String userName, String userHead, boolean isMaster) {
                // Four cases, chosen by role and target. A master tapping its own seat toggles its
                // own audio, and a master tapping another seat toggles that user's mute. A
                // listener tapping its own seat toggles its own audio, and a listener tapping
                // anyone else opens that user's card.
                if (mMatchClient.isMaster()) {//如果是主播
                    if (isMaster) {//自己是主播
                        // openOrCloseAudioToMaster returns the new mute state. True broadcasts an
                        // open-mute message and records the master's ban on the server; false
                        // broadcasts the reverse. The master seat icon then follows that state.
                        boolean isMute = mMatchClient.openOrCloseAudioToMaster();
                        if (isMute) {//主播禁言
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOpenMuteVoice(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioCallPresenter.addOrDelBan(true, mMatchClient.getRoomId());//自己禁言主播操作
                        } else {//主播取消禁言
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOffMuteVoice(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioCallPresenter.addOrDelBan(false, mMatchClient.getRoomId());//自己清除禁言主播操作
                        }
                        mMatchAudiosModule.refreshMasterMoueState(isMute);
                    } else {//自己不是主播,是主播操作用户
                        // The local mute list decides the direction: a muted user is unmuted, and
                        // anyone else is muted. The server call takes the target id, so the ban is
                        // stored for that user.
                        if (mMatchAudioUserManager.isMuteByUser(agroaUserId)) {//如果是禁麦
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOffMuteVoice(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioUserManager.removeMuteUser(agroaUserId);
                            mMatchAudiosModule.refreshMuteListView();
                            mMatchAudioCallPresenter.masterAddOrDelBan(false, mMatchClient.getRoomId(), agroaUserId);//主播操作用户/女观众清除禁言
                        } else {//如果未禁麦
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOpenMuteVoice(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioUserManager.addMuteUser(agroaUserId);
                            mMatchAudiosModule.refreshMuteListView();
                            mMatchAudioCallPresenter.masterAddOrDelBan(true, mMatchClient.getRoomId(), agroaUserId);//主播操作用户/女观众禁言
                        }
                    }
                } else {//如果是用户/妹子
                    if (agroaUserId.equals(UserStorage.getInstance().getRongYunUserId())) {//自己操作
                        // The listener's own mute list entry decides the direction. Audio is
                        // switched locally first, then the self-mute message is broadcast, which
                        // the other clients apply in onReceiveOpenMuteMessageMyself or
                        // onReceiveOffMuteMessageMyself.
                        if (mMatchAudioUserManager.isMuteByUser(agroaUserId)) {
                            mMatchClient.openAudio();
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOffMuteVoiceMySelf(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioUserManager.removeMuteUser(agroaUserId);
                            mMatchAudiosModule.refreshMuteListView();
                            mMatchAudioCallPresenter.addOrDelBan(false, mMatchClient.getRoomId());//自己清除禁言
                        } else {
                            mMatchClient.closeAudio();
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToOpenMuteVoiceMySelf(agroaUserId);
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                            mMatchAudioUserManager.addMuteUser(agroaUserId);
                            mMatchAudiosModule.refreshMuteListView();
                            mMatchAudioCallPresenter.addOrDelBan(true, mMatchClient.getRoomId());//自己禁言
                        }
                    } else {//点击其他用户
                        // The girl_ prefix only changes the log text; both paths open the same
                        // card with the current wheat state.
                        if (agroaUserId.contains("girl_")) {
                            AsyncBaseLogs.makeLog(getClass(), "打开上麦妹子资料卡");
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "打开上麦用户资料卡");
                        }
                        boolean isOnWheat = mMatchAudioUserManager.isUserOnWheatByUserId(agroaUserId);
                        mMatchCardModule.showAudioCardDataInfo(mMatchClient, mMatchAudioUserManager.getMasterUserId(), isOnWheat, agroaUserId, userName, userHead);
                    }
                }
            }

            @Override
            public void onClickUserHead(String agroaUserId, String userName, String userHead, boolean isMaster) {
                // Ids that are empty or shorter than five characters are rejected with a toast.
                // For example, an empty id fails, while girl_ followed by any digits passes the
                // check.
                if (TextUtils.isEmpty(agroaUserId) || agroaUserId.length() < 5) {
                    ToastUtil.showToast("用户信息出错！");
                } else {
                    if (agroaUserId.contains("girl_")) {
                        AsyncBaseLogs.makeLog(getClass(), "打开上麦妹子资料卡");
                    } else {
                        AsyncBaseLogs.makeLog(getClass(), "打开上麦用户资料卡");
                    }
                    boolean isOnWheat = mMatchAudioUserManager.isUserOnWheatByUserId(agroaUserId);
                    mMatchCardModule.showAudioCardDataInfo(mMatchClient, mMatchAudioUserManager.getMasterUserId(), isOnWheat, agroaUserId, userName, userHead);
                }
            }
        });
    }

    private void setMatchPairEmptyModuleLisenter() {
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                // Switches to another room from the empty view. A fresh client is built with
                // isMatch false from the chosen room's channel, id and name, and the master
                // becomes girl_ plus the room's creator id; for example, creator 88 gives girl_88.
                // fetchRoomInfo then restarts the usual flow, and onRefreshRoomInfo sets the title
                // from the new room info.
                mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
                mMatchLoadingModule.hidden();
                mMatchClient = null;
                mMatchClient = new MatchAudioClient(false);
                mMatchClient.setChannelName(info.getExtInfo().getChannel_name());
                mMatchClient.setRoomId(String.valueOf(info.getId()));
                mMatchClient.setRoomName(info.getName());
                mMatchAudioUserManager.setMasterUserId("girl_" + info.getCreateId());
                mMatchAudioUserManager.setMasterName(info.getExtInfo().getHostName());
                mMatchAudioUserManager.setMasterHeadUrl(info.getExtInfo().getHostHeadImg());
                mMatchAudioCallPresenter.fetchRoomInfo(mMatchClient.getRoomId());
            }

            @Override
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {
                // The profile route is chosen by the local user's type. The room is left right
                // after it opens, as an active exit.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, path);
                } else {
                    String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, path);
                }
                finishRoom(true, false, true);
            }

            @Override
            public void onEmptyProviderLeaveBack() {
                showPairOutDialog();
            }
        });
    }

    private void setMatchPairCardModuleLisenter() {
        mMatchCardModule.setIMatchPairCardModule(new IMatchPairCardModule() {
            @Override
            public void onCardProviderZanToAudience(String targetId, String name, String headUrl, boolean isMatch) {
                // The like goes through the presenter; a success comes back in onPushOnLikeData,
                // and a shortage of balance comes back in onLikeNoBalance.
                mMatchAudioCallPresenter.onLikeById(targetId, name, headUrl, mMatchClient.isMaster(), mMatchClient.getRoomId());
            }

            @Override
            public void onCardProviderSendGiftToAudience(String targetId, String name, String headUrl, boolean isMatch) {
                if (mMatchGiftManager != null)
                    mMatchGiftManager.sendGiftToUser(targetId, name, headUrl, isMatch);
            }

            @Override
            public void onCardProviderInvitaionOnWheat(MatchDialogBean matchDialogBean) {
                // An invitation is sent only to a user found in the room list. Inviting oneself,
                // having no network or choosing an absent user each end in a toast and no message.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能邀请自己");
                } else {
                    if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    } else {
                        if (mMatchAudioUserManager.getNormalUserList().contains(matchDialogBean.getTargetId())) {
                            CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onSendOnWheatMsg(matchDialogBean.getTargetId());
                            mMatchClient.messageSendChannel(videoMsgBean, 1);
                        } else {
                            ToastUtil.showToast("该用户未在房间");
                        }

                    }
                }
            }

            @Override
            public void onCardProviderInvitaionOnFreeWheat(MatchDialogBean matchDialogBean) {

            }

            @Override
            public void onCardProviderMakeKickout(MatchDialogBean matchDialogBean) {
                // A confirmed kick requires the target to be in the room or the voice list. The
                // kick is broadcast to the channel, and this client removes the id from every list
                // and from the agree manager straight away.
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchAudioCallActivity.this, "是否踢出", matchDialogBean, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                        if (dialog.isShowing()) dialog.dismiss();
                        if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            ToastUtil.showToast("不能踢出自己");
                        } else {
                            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                if (mMatchAudioUserManager.getNormalUserList().contains(matchDialogBean.getTargetId())
                                        || mMatchAudioUserManager.getVoiceUserList().contains(matchDialogBean.getTargetId())) {
                                    CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onSendKitOutMsg(matchDialogBean.getTargetId());
                                    mMatchClient.messageSendChannel(videoMsgBean, 1);
                                    mMatchAudioUserManager.removeMuteUser(matchDialogBean.getTargetId());
                                    boolean isUserRefresh = mMatchAudioUserManager.removeRoomUser(matchDialogBean.getTargetId());
                                    boolean isVoiceRefresh = mMatchAudioUserManager.removeVoiceUser(matchDialogBean.getTargetId());
                                    if (isUserRefresh) {
                                        mMatchAudiosModule.refreshNomalListView();
                                    }
                                    if (isVoiceRefresh) {
                                        mMatchAudiosModule.refreshVoiceListView();
                                    }
                                    mMatchAudioAgreeManager.removeAgreeUserId(matchDialogBean.getTargetId());
                                } else {
                                    ToastUtil.showToast("该用户未在房间");
                                }
                            }
                        }
                    }
                }, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    // The second listener belongs to the cancel button and does nothing beyond the
                    // dialog's own dismissal.
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {

                    }
                });
            }

            @Override
            public void onCardProviderMakeDownWheat(MatchDialogBean matchDialogBean) {
                // Taking a user off wheat is broadcast, then the id moves locally from the voice
                // list back to the room list; the target itself runs onDownWheatToMe when the
                // message arrives.
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchAudioCallActivity.this, "是否将其下麦", matchDialogBean, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                        if (dialog.isShowing()) dialog.dismiss();
                        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                            ToastUtil.showToast("网络连接失败,请检查网络");
                        } else {
                            if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                                ToastUtil.showToast("不能将自己下麦");
                            } else {
                                CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToDownWheat(matchDialogBean.getTargetId());
                                mMatchClient.messageSendChannel(videoMsgBean, 1);
                                mMatchAudioUserManager.removeMuteUser(matchDialogBean.getTargetId());
                                boolean isVoiceRefresh = mMatchAudioUserManager.removeVoiceUser(matchDialogBean.getTargetId());
                                if (isVoiceRefresh) {
                                    mMatchAudiosModule.refreshVoiceListView();
                                }
                                mMatchAudioUserManager.addRoomUser(matchDialogBean.getTargetId());
                                mMatchAudiosModule.refreshNomalListView();
                                mMatchAudioAgreeManager.removeAgreeUserId(matchDialogBean.getTargetId());
                            }
                        }
                    }
                }, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {

                    }
                });
            }

            @Override
            public void onCardProviderSetIsBand(boolean isBand, String agoraTargetId) {
                // A ban or unban is broadcast only for users present in the room or the voice
                // list; the target's client sets its own ban flag when the message arrives.
                if (mMatchAudioUserManager.getNormalUserList().contains(agoraTargetId) || mMatchAudioUserManager.getVoiceUserList().contains(agoraTargetId)) {
                    if (isBand) {
                        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToBand(agoraTargetId);
                        mMatchClient.messageSendChannel(videoMsgBean, 1);
                    } else {
                        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToCancelBand(agoraTargetId);
                        mMatchClient.messageSendChannel(videoMsgBean, 1);
                    }
                } else {
                    ToastUtil.showToast("该用户未在房间");
                }
            }

            @Override
            public void onCardProviderClose() {
                // Closing a card redraws both lists, so any changes made from the card, such as
                // mutes or moves, show up.
                mMatchAudiosModule.refreshNomalListView();
                mMatchAudiosModule.refreshVoiceListView();
            }

            @Override
            public void onReUpdateMatchInfo(String liveUserId, String name, String headUrl) {

            }

            @Override
            public void onChatUser(MatchDialogBean matchDialogBean) {
                // Starts an @ reply: the turntable, the gift panel and the user detail are closed
                // first, so the input module with the reply target is visible.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                } else {
                    if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                        mMatchTurntableModule.hiddenView();
                    }
                    if (mMatchGiftManager != null && mMatchGiftManager.isShowing())
                        mMatchGiftManager.dismiss();
                    if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail())
                        mMatchCardModule.hiddenUserInfoDetail();
                    if (mMatchInputModule != null)
                        mMatchInputModule.updateReplyUser(matchDialogBean);
                }
            }

            @Override
            public void onClickUserHead(MatchDialogBean matchDialogBean, boolean isMaster) {
                if (mMatchCardModule != null)
                    mMatchCardModule.showUserInfoDetail(matchDialogBean, isMaster);
            }

            @Override
            public void onClickJoinGroup(GroupInfoBean groupInfoBean) {
                // Joins the tapped group; see addUserGroupToManager for when the join line is
                // broadcast.
                addUserGroupToManager(groupInfoBean);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                if (mMatchLoversModule != null)
                    mMatchLoversModule.showLoverView(matchDialogBean);
            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {

            }
        });
    }

    /**
     * 设置断网监听
     */
    private void setReconnectModuleLisenter() {
        mMatchReconnectModule.setIMatchRecnnectModule(new IMatchReconnectModule() {
            @Override
            public void onReconnect() {
                // After a first connect, this only checks the existing session. It hides the view
                // when the media channel is joined and toasts otherwise, and for a user with
                // isOnWheatCaton set it checks network connectivity first.
                if (firstConnect) {
                    if (mMatchClient.isOnWheatCaton()) {//如果是在上麦,就是卡顿情况
                        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                            ToastUtil.showLongToast("连接异常，请重试");
                        } else {
                            if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                                if (!mMatchAudioUserManager.isVoiceMax()) {

                                }
                                mMatchReconnectModule.hidden();
                            } else {
                                ToastUtil.showLongToast("连接异常，请重试");
                            }
                        }
                    } else {
                        //没在上麦,就是用户/女观众
                        if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                            mMatchReconnectModule.hidden();
                        } else {
                            ToastUtil.showLongToast("连接异常，请重试");
                        }
                    }
                } else {//首次没有连接成功
                    // The first connect never succeeded, so forceSetDestroy(false) runs before
                    // connectAudioRoom and the engine connection starts again.
                    AsyncBaseLogs.makeLog(getClass(), "强制设置已经释放,重新开始连接引擎");
                    CallWorkService.getInstance().forceSetDestroy(false);
                    mMatchClient.connectAudioRoom();
                }
            }

            @Override
            public void onReconnectBack() {
                showPairOutDialog();
            }

            @Override
            public void onReconnectHidden() {
                // Hiding the reconnect view clears isOnWheatCaton, so a later media loss no longer
                // forces a step-down.
                mMatchClient.setOnWheatCaton(false);
            }
        });
    }

    private void setInputModuleLisenter() {
        mMatchInputModule.setMatchInputModule(new IMatchInputModule() {
            @Override
            public void onSendChannelChatMsg(final CallMsgCmdBean videoMsgBean) {
                // Runs 10 ms later on the main thread. The message is always added to the local
                // list, but it is sent to the channel only when it has no sensitive words and the
                // user is not banned; a null or empty message skips the word check. A filtered or
                // banned message is therefore seen only by its sender.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMatchScreenModule.addChannelMsg(videoMsgBean);//添加到自己的消息列表
                        if (!((videoMsgBean.getMessage() != null && videoMsgBean.getMessage().length() > 0) && SensitiveWordsUtils.contains(videoMsgBean.getMessage()))) {//没有屏蔽字
                            if (!mMatchClient.isBand()) {//没有禁言
                                //发送普通消息
                                videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                                mMatchClient.messageSendChannel(videoMsgBean, 0);
                            }
                        }
                    }
                }, 10);

                AsyncBaseLogs.makeLog(getClass(), "发送了一条普通消息");
            }

            @Override
            public void onMasterOrGirlGiftClick() {
                // The gift panel opens with the master as the recipient; it does nothing until
                // onStartConnectLive has created the gift manager.
                if (mMatchGiftManager != null)
                    mMatchGiftManager.sendGiftToUser(mMatchAudioUserManager.getMasterUserId(), mMatchAudioUserManager.getMasterName(), mMatchAudioUserManager.getMasterHeadUrl(), false);
                AsyncBaseLogs.makeLog(getClass(), "点击弹出给红娘送礼物");
            }

            @Override
            public void onShareClick() {
                mMatchShareModule.showShare();
            }

            @Override
            public void onCrossClick() {

            }

            @Override
            public void onChatClick() {
                if (mMatchChatModule != null)
                    mMatchChatModule.showChatView(true);
            }

            @Override
            public void onClickShowKeyBoard() {

            }

            @Override
            public void onClickBeautySet() {

            }
        });
    }

    private void setScreenModuleLisenter() {
        mMatchScreenModule.setMatchScrentModule(new IMatchScrentModule() {
            @Override
            public void onApplyWheatByScreen() {
                // Sends the apply request, with the local user's id, name, head image and VIP
                // data, directly to the master, then reports the apply to the server with true.
                // The master's onReceiveApplyMessage records it for onDigressWheatScreen.
                CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onApplyWheatRoomMsg(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                videoMsgBean.setVipBean(mMatchClient.getVipBean());
                mMatchClient.messageSendToUser(videoMsgBean, mMatchAudioUserManager.getMasterUserId(), 1);
                AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                mMatchAudioCallPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), mMatchScreenModule.getApplyState(), true);
            }

            @Override
            public void onUserCardInfoClickByScreen(String liveUserId, String userName, String userHead, String userArea, VipStatusBean.Data vipBean) {
                if (liveUserId.contains("girl_")) {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时妹子资料卡");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时用户资料卡");
                }
                boolean isOnWheat = mMatchAudioUserManager.isUserOnWheatByUserId(liveUserId);
                mMatchCardModule.showAudioCardDataInfo(mMatchClient, mMatchAudioUserManager.getMasterUserId(), isOnWheat, liveUserId, userName, userHead);
            }

            @Override
            public void onUserCardInfoLongClickByScreen(CallMsgCmdBean msgBean) {
                // Long-pressing someone else's chat line makes that user the reply target; sex is
                // set to 1 for girl_ ids and to 0 otherwise.
                if (!msgBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId()) && mMatchInputModule != null) {
                    MatchDialogBean matchDialogBean = new MatchDialogBean();
                    matchDialogBean.setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
                    matchDialogBean.setChannelId(mMatchClient.getChannelName());
                    matchDialogBean.setTargetId(msgBean.getUserId());
                    matchDialogBean.setRoomId(mMatchClient.getRoomId());
                    if (msgBean.getUserId().contains("girl_")) {
                        matchDialogBean.setSex(1);
                    } else {
                        matchDialogBean.setSex(0);
                    }
                    matchDialogBean.setUserHeadUrl(msgBean.getUserHead());
                    matchDialogBean.setUserName(msgBean.getUserName());
                    mMatchInputModule.updateReplyUser(matchDialogBean);
                }
            }

            @Override
            public void onDigressWheatScreen(CallMsgCmdBean videoMsgBean) {
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败");
                } else {
                    if (mMatchAudioUserManager.isUserOnWheatByUserId(videoMsgBean.getUserId())) {//已经在上麦队列中
                        AsyncBaseLogs.makeLog(getClass(), "申请已过期1");
                        ToastUtil.showToast("申请已过期");
                    } else {
                        if (mMatchAudioAgreeManager.isHasAgreeByUserId(videoMsgBean.getUserId())) {//已经同意过
                            if (mMatchAudioUserManager.isVoiceMax()) {//如果是大于最大的麦位数
                                ToastUtil.showToast("上麦人数已满");
                            } else {
                                onRealonOnWheat(videoMsgBean.getUserId());
                                ToastUtil.showToast("已同意");
                            }
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "申请已过期2");
                            // The fail message is built from the master's own identity and sent to
                            // the applicant, whose onReceiveApplyFailMessage resets the apply
                            // button.
                            CallMsgCmdBean MsgBean = MatchAudioMessageManger.onApplyFailWheatRoomMsg(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
                            mMatchClient.messageSendToUser(MsgBean, videoMsgBean.getUserId(), 1);//投递上麦失败消息到对方
                            ToastUtil.showToast("申请已过期");
                        }
                    }
                }
            }

            @Override
            public void onChangeSex() {
                RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, "imhuhu://userInfo/phone_sex_change_activity");
            }
        });
    }

    private void setBannerLisenter() {
        mMatchBannerModule.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(MatchBannerInfo bannerInfo) {
                // Type 0 opens a web page, and any other type is treated as a route. In both cases
                // a normal user gets getUrl and other user types get getGirl_url.
                if (bannerInfo.getType() == 0) {
                    Bundle bundle = new Bundle();
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getUrl());
                    } else {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getGirl_url());
                    }
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        // Route checks run in order: a turntable link opens the local turntable,
                        // an event link is dispatched through RouterEvent, and anything else opens
                        // as an activity route.
                        if (RouterUtil.checkTurnTable(bannerInfo.getUrl())) {
                            if (mMatchTurntableModule != null)
                                mMatchTurntableModule.showTurnView();
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getUrl())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getUrl());
                            } else {
                                RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, bannerInfo.getUrl());
                            }
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(bannerInfo.getGirl_url())) {
                            if (mMatchTurntableModule != null)
                                mMatchTurntableModule.showTurnView();
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getGirl_url())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getGirl_url());
                            } else {
                                RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, bannerInfo.getGirl_url());
                            }
                        }
                    }
                }
            }
        });
    }

    private void setMatchTurnTableListener() {
        if (mMatchTurntableModule != null)
            mMatchTurntableModule.setIMatchTurntableModule(new IMatchTurntableModule() {
                @Override
                public void sendTurnGift(int count, TurnRoomUserInfo userInfo, GiftBean.Data giftBean) {
                    // The last flag is true only when the turntable gift goes to the master.
                    if (userInfo.getUserId().equals(mMatchAudioUserManager.getMasterUserId())) {
                        mMatchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), count, giftBean, true);
                    } else {
                        mMatchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), count, giftBean, false);
                    }
                }

                @Override
                public void showTurnGiftView() {
                    LogUtils.i("showTurnGiftView---->");
                    // Opens the bag gift view with the user manager, so the gift manager can read
                    // the current room members.
                    mMatchGiftManager.sendBagGiftToUser(mMatchAudioUserManager, true);
                }

                @Override
                public void dismiss() {
                    mMatchTurntableModule.hiddenView();
                }
            });
    }

    /**
     * 展示群组成员
     *
     * @param membersBean
     */
    private void showGroupMembers(MatchGroupMembersBean membersBean) {
        // Shows the members of the room's group; joining from the dialog uses the stored group
        // info rather than the group id passed to joinGroup.
        MatchDialogManager.getInstance().showMatchGroupMembersDialog(
                mContext,
                mMatchClient.getGroupInfo().getId() + "",
                membersBean.getData().getList(),
                CallEnums.CallModeType.AUDIO_MODE,
                new MatchGroupDialog.MatchGroupDialogClickLisener() {
                    @Override
                    public void joinGroup(MatchGroupDialog dialog, String group_id) {
                        addGroupToManager();
                    }
                });
    }

    private void addGroupToManager() {
        // Needs the group info from onCreateGroup. The loader shows while the join request is
        // pending, and a success broadcasts a join line to the channel as well as showing it
        // locally.
        if (mMatchClient.getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            showDialogLoading("");
            boolean isSendSuccess = GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    hideDialogLoading();
                    ToastUtil.showLongToast("加入成功");
                    CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.pushContentMsg("加入了红娘的群组", mMatchInputModule.getGuardBean());
                    videoMsgBean.setVipBean(mMatchClient.getVipBean());
                    mMatchClient.messageSendChannel(videoMsgBean, 1);
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int code) {
                    hideDialogLoading();
                    // Error code 10000 opens the recharge route; any other code only hides the
                    // loader.
                    if (code == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
            // addGroup reports whether the request went out; if it did not, the loader is hidden
            // at once, otherwise one of the two callbacks hides it.
            if (!isSendSuccess) hideDialogLoading();
        }
    }

    private void addUserGroupToManager(GroupInfoBean groupInfoBean) {
        // Proceeds only when the room's own group info is loaded, even though the request is built
        // from the group that was passed in.
        if (mMatchClient.getGroupInfo() != null) {
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(groupInfoBean.getId() + "");
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId(groupInfoBean.getCreate_id() + "");
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            showDialogLoading("");
            boolean isSendSuccess = GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    hideDialogLoading();
                    ToastUtil.showLongToast("加入成功");
                    boolean isGirl = false;
                    String cotent = "加入了" + groupParamBean.getMasterName() + "的群组";
                    // The master id carries a five-character prefix, and substring(5) strips it to
                    // compare with the group's creator; for example, girl_123 gives 123. A match
                    // marks the master's group: the text changes and the line is broadcast. A join
                    // to any other group is shown only locally.
                    if (groupParamBean.getCreatId().equals(mMatchAudioUserManager.getMasterUserId().substring(5))) {
                        isGirl = true;
                        cotent = "加入了红娘的群组";
                    }

                    CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.pushContentMsg(cotent, mMatchInputModule.getGuardBean());
                    videoMsgBean.setVipBean(mMatchClient.getVipBean());
                    if (isGirl) {//如果是红娘群组
                        mMatchClient.messageSendChannel(videoMsgBean, 1);
                    }
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int code) {
                    hideDialogLoading();
                    if (code == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
            if (!isSendSuccess) hideDialogLoading();
        }
    }

    /**
     * 发送礼物
     */
    @Override
    public boolean sendGift(String content, GiftSendBean giftSendBean, MatchGuardBean guardBean) {
        //发送礼物
        CallMsgCmdBean giftMsgBean = MatchAudioMessageManger.pushGiftMsg(mMatchClient.getChannelName(), giftSendBean, guardBean);
        // Sends the gift to the channel and shows it locally with both animations. It adds count
        // times price as fire marked as the user's own gift; for example, 5 × 10 gives 50. The
        // return value is always false.
        giftMsgBean.setVipBean(mMatchClient.getVipBean());
        mMatchClient.messageSendChannel(giftMsgBean, 1);
        mMatchScreenModule.addChannelMsg(giftMsgBean);
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);
        // A guard refresh is broadcast and stored in the input module only when the guard has a
        // non-empty girl name or a lover.
        if (guardBean != null && ((guardBean.getGirl_name() != null && guardBean.getGirl_name().length() > 0) || guardBean.getLover() != null)) {
            CallMsgCmdBean refreshMsgBean = MatchAudioMessageManger.onMessageToRefreshUserGuard(guardBean);
            mMatchClient.messageSendChannel(refreshMsgBean, 1);
            mMatchInputModule.setGuardBean(guardBean);
        }
        mMatchGiftModule.startBigGiftAnimation(giftSendBean);
        int num = Integer.parseInt(giftSendBean.getGiftCount()) * Integer.parseInt(giftSendBean.getGiftPrice());
        refreshFireAndRankData(num, giftSendBean.getReceiverUid(), true);
        if (mMatchTurntableModule != null) {
            // Tells the turntable that its gift went out, so it can update its own state.
            mMatchTurntableModule.sendGiftSuccess();
        }
        return false;
    }

    /**
     * 充值
     */
    @Override
    public void gotoRecharge() {
        // Called by the gift manager when the balance is short.
        RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, "imhuhu://recharge/index_activity");
    }

    /**
     * 显示资料卡
     *
     * @param liveUserId
     * @param userName
     * @param userHead
     */
    @Override
    public void onShowDataCard(String liveUserId, String userName, String userHead) {
        // Opens a user card with the current wheat state, so the card can show the actions that
        // fit it.
        boolean isOnWheat = mMatchAudioUserManager.isUserOnWheatByUserId(liveUserId);
        mMatchCardModule.showAudioCardDataInfo(mMatchClient, mMatchAudioUserManager.getMasterUserId(), isOnWheat, liveUserId, userName, userHead);
    }

    /**
     * 主动和被动下麦
     *
     * @param targetAgoraId
     */
    private void onDownWheatToMe(String targetAgoraId) {
        // Shared step-down path for the local user, used for a voluntary step-down, a master's
        // command and media loss. It stops the upload timer, returns chat and the apply button to
        // listener mode and takes role 2. It then moves the id from the voice list to the room
        // list, tells the server the user left wheat and clears any ban held there.
        stopMatchTimer();
        mMatchChatModule.setIsMaster(false);
        mMatchClient.setClientRole(2);
        mMatchScreenModule.applyDownWheatState(false);
        mMatchAudioUserManager.removeMuteUser(targetAgoraId);//清除禁麦用户
        boolean isRefresh = mMatchAudioUserManager.removeVoiceUser(targetAgoraId);
        if (isRefresh) {
            mMatchAudiosModule.refreshVoiceListView();
        }
        mMatchAudioUserManager.addRoomUser(targetAgoraId);
        mMatchAudiosModule.refreshNomalListView();
        mMatchAudioCallPresenter.leftVoice(mMatchClient.getRoomId());
        mMatchClient.setSessionOnWheat(false);
        mMatchAudioCallPresenter.addOrDelBan(false, mMatchClient.getRoomId());//清除禁言
    }

    private void onRealonOnWheat(String targetAgoraId) {
        //通知用户/妹子上麦
        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToRealonWheat(targetAgoraId);
        mMatchClient.messageSendChannel(videoMsgBean, 1);
        mMatchAudioUserManager.addVoiceUser(targetAgoraId);
        mMatchAudiosModule.refreshVoiceListView();
        boolean isRefresh = mMatchAudioUserManager.removeRoomUser(targetAgoraId);
        if (isRefresh) {
            mMatchAudiosModule.refreshNomalListView();
        }
        mMatchAudioAgreeManager.removeAgreeUserId(targetAgoraId);
        //请求自动上麦
        mMatchAudioCallPresenter.voiceroomToVoice(mMatchClient.getRoomId(), targetAgoraId);
    }

    /**
     * 刷新房间信息
     *
     * @param roomInfo
     */
    @Override
    public void onRefreshRoomInfo(MatchRoomInfo roomInfo) {
        // Fills the channel name from the room info only when the intent gave none, so a channel
        // set by the intent is never overwritten.
        mMatchAudiosModule.setRoomId(mMatchClient.getRoomId());
        if (StringUtils.isEmpty(mMatchClient.getChannelName()) && roomInfo != null && roomInfo.getExtInfo() != null && StringUtils.isNotEmpty(roomInfo.getExtInfo().getChannel_name())) {
            mMatchClient.setChannelName(roomInfo.getExtInfo().getChannel_name());
        }
        if (mMatchClient.isMaster()) {//如果是红娘，获得自己的信息
            // A master always shows its own identity in the master seat, whatever the intent or
            // the server returned.
            mMatchAudioUserManager.setMasterUserId(UserStorage.getInstance().getRongYunUserId());
            mMatchAudioUserManager.setMasterName(UserStorage.getInstance().getNickName());
            mMatchAudioUserManager.setMasterHeadUrl(UserStorage.getInstance().getHeaderImg());
            if (mMatchInputModule != null) {
                // The share animation runs at most once per calendar day. If the stored share time
                // falls on today's date, the method returns here, which for this call also skips
                // the room-name update and the VIP, guard and ranking fetches below. Otherwise the
                // animation starts after 5 s and the current time is stored.
                if (GetTimeUtil.getYMDTime(System.currentTimeMillis()).equals(GetTimeUtil.getYMDTime(UserStorage.getInstance().getAudioShareTime()))) {
                    return;//已经分享
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMatchInputModule.startShareAnimation();
                        UserStorage.getInstance().setAudioShareTime(System.currentTimeMillis() + "");
                    }
                }, 5000);
            }
        } else if (roomInfo != null && roomInfo.getExtInfo() != null) {
            // A listener takes the server's master name and head image only when they are
            // non-empty, and otherwise keeps the values from the intent.
            if (StringUtils.isNotEmpty(roomInfo.getExtInfo().getNick_name())) {
                mMatchAudioUserManager.setMasterName(roomInfo.getExtInfo().getNick_name());
            }
            if (StringUtils.isNotEmpty(roomInfo.getExtInfo().getHeadimg())) {
                mMatchAudioUserManager.setMasterHeadUrl(roomInfo.getExtInfo().getHeadimg());
            }
        }
        if (roomInfo != null && roomInfo.getName() != null) {
            mMatchClient.setRoomName(roomInfo.getName());
            mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        }
        if (mMatchInputModule != null)
            mMatchInputModule.showChatView(true);
        // The VIP and guard results arrive in refreshVipStatus and refreshGuardianByUser, and each
        // of them broadcasts its refresh 300 ms later.
        mMatchAudioCallPresenter.fetchVipStatus();
        mMatchAudioCallPresenter.fetchGuardData();
        mMatchNabarModule.fetchOrPushGudianSort(false, mMatchClient.getRoomId());
    }

    /**
     * 刷新自己的群组Header
     *
     * @param headBean
     */
    @Override
    public void refreshGroupHeadList(MatchGroupHeadBean headBean) {
        // Redraws the group heads only when the response has data; the nav module may already be
        // recycled after an exit.
        if (mMatchNabarModule != null && headBean.getData() != null)
            mMatchNabarModule.setGroupHead(headBean.getData().getPage());
    }

    @Override
    public void refreshGroupMembersList(MatchGroupMembersBean membersBean) {
        // The member dialog opens only when the response has data; otherwise the tap shows
        // nothing.
        if (membersBean.getData() != null)
            showGroupMembers(membersBean);
    }

    @Override
    public void onInitBanList(List<MatchUserNewBean> banList) {
        // Builds each banned user's id from join_type and join_id: type 0 gives user_ plus the id,
        // and any other type gives girl_ plus the id; for example, type 1 with id 42 gives
        // girl_42. Other users join the mute list without a redraw here.
        for (MatchUserNewBean userBean : banList) {
            String userAgoraId;
            if (userBean.getJoin_type() == 0) {
                userAgoraId = "user_" + userBean.getJoin_id();
            } else {
                userAgoraId = "girl_" + userBean.getJoin_id();
            }
            if (userAgoraId.equals(mMatchAudioUserManager.getMasterUserId())) {
                // A master found in the ban list clears its own ban on entry, while a listener
                // shows the master seat as muted.
                if (mMatchClient.isMaster()) {//如果是主播自己解除禁言
                    mMatchAudioCallPresenter.addOrDelBan(false, mMatchClient.getRoomId());
                } else {
                    mMatchAudiosModule.refreshMasterMoueState(true);
                }
            } else {
                mMatchAudioUserManager.addMuteUser(userAgoraId);
            }
        }
    }

    @Override
    public void onRepeatShowUserData(String liveUserId, String userName, String userHead) {
        boolean isOnWheat = mMatchAudioUserManager.isUserOnWheatByUserId(liveUserId);
        mMatchCardModule.showAudioCardDataInfo(mMatchClient, mMatchAudioUserManager.getMasterUserId(), isOnWheat, liveUserId, userName, userHead);
    }

    @Override
    public void onStartConnectLive() {
        // The proxy's channel is set again here, because onRefreshRoomInfo may have filled in a
        // channel name that was empty when initMatchLisenter ran.
        MatchAudioCallProxy.getInstance().setChannelName(mMatchClient.getChannelName());//设置频道ID
        // The gift manager is created only now, once the room id is confirmed; until then, gift
        // actions are skipped by null checks.
        mMatchGiftManager = new MatchAudioGiftManager(MatchAudioCallActivity.this, mMatchClient.getRoomId(), mMatchClient.isMaster());
        if (mMatchClient.isMaster()) {//如果是主播
            mMatchClient.openAudio();
        }
        mMatchAudiosModule.refreshMasterData(mMatchAudioUserManager.getMasterUserId(), mMatchAudioUserManager.getMasterName(), mMatchAudioUserManager.getMasterHeadUrl());
        mMatchScreenModule.addChatHeader(mMatchAudioUserManager.getMasterName());
        AsyncBaseLogs.makeLog(getClass(), "房间获取正常，开始连接房间");
        mMatchPairEmptyModule.hiddenEmptyView();
        if (mMatchInputModule != null)
            mMatchInputModule.showChatView(true);
        // The ban check answers through onCheckIsBlack, which sets the client's ban flag.
        mMatchAudioCallPresenter.isBanned(mMatchClient.getRoomId(), UserStorage.getInstance().getRongYunUserId());
        // An empty channel name at this point ends the room as an active exit instead of
        // connecting.
        if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
            ToastUtil.showLongToast("频道名称有误");
            finishRoom(true, false, true);
        } else {
            mMatchClient.connectAudioRoom();
        }
    }

    /**
     * 刷新房间信息失败
     */
    @Override
    public void onRefreshRoomError(String msg) {
        // The failed view gets the current room id, so the user can retry or leave from it.
        mMatchLoadingModule.hidden();
        mMatchPairEmptyModule.showFailedView(mMatchClient.getRoomId(), msg);
    }

    @Override
    public void onLiveClose() {
        // A closed live shows the empty view with the master's stored image and name; a room
        // chosen from it comes back through onEmptyProviderRefreshNewRoom.
        mMatchLoadingModule.hidden();
        mMatchPairEmptyModule.showEmptyView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), mMatchAudioUserManager.getMasterHeadUrl(), mMatchAudioUserManager.getMasterName());
        AsyncBaseLogs.makeLog(getClass(), "房间获取失败");
    }

    @Override
    public void onCreateGroup(GroupInfo groupInfo) {
        // The group info is stored for the navigation, member and join actions; only the master
        // syncs the group to the local group manager.
        mMatchClient.setGroupInfo(groupInfo);
        if (mMatchClient.isMaster()) {
            //主动同步一次数据
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(groupParamBean);
        }
        mMatchAudioCallPresenter.getGroupHeadList(groupInfo.getId() + "");
    }

    @Override
    public void onHiddenGroup() {
        mMatchNabarModule.onHiddenGroup();
    }

    @Override
    public void onCheckIsBlack(boolean isBand) {
        // Sets the ban flag that the chat send checks.
        mMatchClient.setBand(isBand);
    }

    @Override
    public void onPushOnLikeData(String targetId, GiftSendBean giftSendBean) {
        //点赞成功
        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.pushZanMsg(mMatchClient.getChannelName(), giftSendBean, mMatchClient.getVipBean());
        // The like message is only shown locally here and is not sent from this method. The like
        // counts 1 fire for the receiver as the user's own action, and the card module gets the
        // result of clone() instead of the same bean.
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean, true);
        GiftSendBean cardSendBean = (GiftSendBean) giftSendBean.clone();
        mMatchCardModule.loadSmallGiftAnimation(cardSendBean);
        refreshFireAndRankData(1, giftSendBean.getReceiverUid(), true);
        mMatchScreenModule.addChannelMsg(videoMsgBean);
    }

    @Override
    public void onLikeNoBalance() {
        // isFastDoubleClick(800) ignores repeated balance failures within 800 ms, so quick double
        // taps do not open the recharge route twice.
        if (!AppCommon.isFastDoubleClick(800)) {
            ToastUtil.showToast("余额不足请充值");
            RouterUtil.openActivityByRouter(MatchAudioCallActivity.this, "imhuhu://recharge/index_activity");
        }
    }

    @Override
    public void onJoinUserInfo(String userName, String userHead, String userId, String area, int age) {
        // Builds a local join line from the looked-up profile; it is not broadcast.
        CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onJoinRoomMsg(userId, userName, userHead, area, age);
        mMatchScreenModule.addChannelMsg(videoMsgBean);
    }

    /**
     * 刷新会员信息
     *
     * @param vipBean
     */
    @Override
    public void refreshVipStatus(final VipStatusBean vipBean) {
        // Stores the VIP data only when it is present, but always broadcasts a VIP refresh 300 ms
        // later with whatever getData returned.
        if (vipBean.getData() != null) {
            mMatchClient.setVipBean(vipBean.getData());
            mMatchInputModule.setVipBean(vipBean.getData());//设置自己VIP data
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CallMsgCmdBean videoMsgBean = MatchAudioMessageManger.onMessageToRefreshUserVip(vipBean.getData());
                mMatchClient.messageSendChannel(videoMsgBean, 1);
            }
        }, 300);
    }


    /**
     * 刷新守护
     *
     * @param matchGuardBean
     */
    @Override
    public void refreshGuardianByUser(final MatchGuardBean matchGuardBean) {
        // The guard is stored locally at once, and broadcast after 300 ms.
        mMatchInputModule.setGuardBean(matchGuardBean);//设置自己守护
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CallMsgCmdBean refreshMsgBean = MatchAudioMessageManger.onMessageToRefreshUserGuard(matchGuardBean);
                mMatchClient.messageSendChannel(refreshMsgBean, 1);
            }
        }, 300);
    }

    @Override
    public void onApplySuccess() {
        // Marks the apply button as sent once the server accepts the apply request.
        mMatchScreenModule.applySuccessed();
    }

    /**
     * 刷新火力和排行榜
     *
     * @param num
     * @param liveUserId
     * @param isSend     是否是自己打赏
     */
    private synchronized void refreshFireAndRankData(int num, final String liveUserId, boolean isSend) {
        // Synchronized, because both local sends and received gifts call it. It adds num to the
        // receiver's fire, then redraws the master seat, the voice list or the room list,
        // whichever holds that id, and finally asks the nav module to refresh the guardian sort
        // with true.
        MatchAudiosFireData.getInstance().saveFire(liveUserId, num);
        if (liveUserId.equals(mMatchAudioUserManager.getMasterUserId())) {
            //刷新主播
            mMatchAudiosModule.refreshMasterFire(liveUserId);
        } else if (mMatchAudioUserManager.isUserOnWheatByUserId(liveUserId)) {
            //刷新上麦用户
            mMatchAudiosModule.refreshVoiceListView();
        } else {
            //刷新普通用户
            mMatchAudiosModule.refreshNomalListView();
        }
        mMatchNabarModule.fetchOrPushGudianSort(true, mMatchClient.getRoomId());//刷新守护排序
    }

    private void startMatchTimer() {
        // Reuses the timer created in initMatchTimer and registers the listener again, since
        // stopMatchTimer removes it; it creates a timer only if none exists.
        if (mMatchUploadTimer != null) {
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        } else {
            mMatchUploadTimer = new MatchUploadTimer();
            mMatchUploadTimer.setMatchUploadTimerLisenter(this);
            mMatchUploadTimer.startMatchTimer();
        }
    }

    private void stopMatchTimer() {
        if (mMatchUploadTimer != null) {
            // Stops the ticks and unregisters the listener, so startMatchTimer must register it
            // again before the next start.
            mMatchUploadTimer.stopMatchTimer();
            mMatchUploadTimer.unCallTimeManagerLisener();
        }
    }

    @Override
    public void onUploadMatchTime() {
        // Each tick uploads the online history for the current room id.
        if (mMatchClient != null) {
            mMatchAudioCallPresenter.uploadOnLineHistory(mMatchClient.getRoomId());
        }
    }

    @Override
    public void onCrossMatchTime() {

    }

    @Subscriber(tag = "MatchOutEvent")
    private void closeMacthMode(MatchOutEvent event) {
        // Switch to single mode: the client is flagged and leaves the channel here, and the room
        // finishes 10 ms later as a room change, not an active exit. finishRoom then skips
        // leaveRoom, posts MatchToSingleEvent and does not start the incoming timer.
        if (mMatchClient != null) {
            mMatchClient.setReciveSingle(true);
            mMatchClient.leaveRoom();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRoom(true, true, false);
                }
            }, 10);
        }
    }

    @Subscriber(tag = "LogoutEvent")
    private void loginOut(LogoutEvent event) {
        // Logout takes role 2 and finishes as an active exit.
        mMatchClient.setClientRole(2);
        finishRoom(true, false, true);
    }

    @Subscriber(tag = "ForeGroundEvent")
    private void appInForeGround(ForeGroundEvent event) {
        // Only the master's service manager reacts to app foreground and background changes.
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInForeGround(this);
        }
    }

    @Subscriber(tag = "BackGroundEvent")
    private void appInBackGround(BackGroundEvent event) {
        if (mMatchServiceManager != null) {
            mMatchServiceManager.appInBackGround(this);
        }
    }

    @Subscriber(tag = "IMCountEvent")
    private void imCount(IMCountEvent event) {
        // Updates the unread count on the input module.
        if (mMatchInputModule != null)
            mMatchInputModule.updateChatNum(event.getCount());
    }

    //退出房间

    /**
     * 展示退出对话弹窗,如果用户没有在麦上直接退出,如果在麦上,提示是否下麦
     */
    private void showPairOutDialog() {
        // A master is asked to confirm closing the live. A listener on wheat is only offered a
        // step-down, and a listener not on wheat leaves at once.
        if (mMatchClient.isMaster()) {
            showNormalOutDialog();
        } else {
            if (mMatchAudioUserManager.isUserOnWheatByUserId(UserStorage.getInstance().getRongYunUserId())) {
                showDownWheatDialog();
            } else {
                // While a switch to single mode is under way, this press does nothing for a
                // listener who is not on wheat.
                if (!mMatchClient.isReciveSingle()) {
                    mMatchClient.setOnWheatCaton(false);
                    mMatchClient.setClientRole(2);
                    finishRoom(true, false, true);
                }
            }
        }
    }

    private void showNormalOutDialog() {
        AsyncBaseLogs.makeLog(getClass(), "点击退出房间");
        String title;
        title = "退出房间将关闭本次直播";
        // No dialog bean and no cancel listener are passed; confirming is the only action that
        // changes state.
        MatchDialogManager.getInstance().showMatchNomalDialog(MatchAudioCallActivity.this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                mMatchClient.setOnWheatCaton(false);
                // Clears the master's ban on the server before leaving, then finishes as an active
                // exit.
                mMatchAudioCallPresenter.addOrDelBan(false, mMatchClient.getRoomId());//退出房间之前,清除主播禁言
                mMatchClient.setClientRole(2);
                finishRoom(true, false, true);
            }
        }, null);
    }

    /**
     * 展示下麦对话框
     *
     */
    private void showDownWheatDialog() {
        AsyncBaseLogs.makeLog(getClass(), "点击退出房间-下麦");
        String title;
        title = "是否下麦";
        MatchDialogManager.getInstance().showMatchNomalDialog(MatchAudioCallActivity.this, title, null, new MatchNamalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                if (dialog.isShowing()) dialog.dismiss();
                // Confirming only steps the user off wheat; the user stays in the room, and a
                // further press leaves.
                onDownWheatToMe(UserStorage.getInstance().getRongYunUserId());
            }
        }, null);
    }

    /**
     * 关闭房间
     * <p>
     * isFinish 是否关闭Activity
     * isChangeRoom 是否是切换房间
     * initiativeOut 是否主动退出
     */
    public synchronized void finishRoom(boolean isFinish, boolean isChangeRoom, boolean initiativeOut) {
        // The steps run in this order: the flag stops channel-data retries, the server is told the
        // user left, and the channel is left unless a switch to single mode already did that.
        // onRelease then detaches all listeners and modules, after which pending requests are
        // cancelled.
        isFinishRoom = true;
        mMatchAudioCallPresenter.leftRoom(mMatchClient.getRoomId());
        if (!mMatchClient.isReciveSingle()) {
            mMatchClient.leaveRoom();
        }
        onRelease();
        mMatchClient.setClientRole(2);
        mMatchClient.cancelRequest();
        // In a switch to single mode, the engine is destroyed and MatchToSingleEvent is posted.
        // Otherwise the session is reset only on an active exit, and the call mode returns to
        // DEFAULT before the destroy.
        if (mMatchClient.isReciveSingle()) {//如果是将转换房间单人化
            mMatchClient.onAsynAgoraDestroy();
            EventBus.getDefault().post(new MatchToSingleEvent(), "MatchToSingleEvent");
        } else {
            if (mMatchClient != null) {
                if (initiativeOut) mMatchClient.resetSession();
                mMatchClient.setClientRole(2);
            }
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
            mMatchClient.onAsynAgoraDestroy();
        }
        // isFinishing prevents a second finish when several exit paths fire together.
        if (isFinish && !isFinishing()) {
            finish();
        }
        // The incoming timer restarts on every exit except a room change.
        if (!isChangeRoom) {
            CallModuleObserve.getInstance().startInComeTimer();
        }
        mMatchGiftModule.releaseBigGiftAnimation();
    }

    public void onRelease() {
        // Detaches the proxy and the service listener first, so no event reaches modules that are
        // about to be recycled; then it stops the timer, cancels presenter requests, recycles
        // modules and turns do-not-disturb off.
        MatchAudioCallProxy.getInstance().unLisenterAudioCallProxy();
        MatchAudioCallProxy.getInstance().setChannelName(null);
        CallWorkService.getInstance().setIAudioCallListener(null);
        stopMatchTimer();
        if (mMatchAudioCallPresenter != null) mMatchAudioCallPresenter.cancelRequest();
        onDestroyModule();
        if (mMatchClient != null) mMatchClient.closeDisturb();//关闭免打扰
    }

    private void onDestroyModule() {
        // Every call is null-checked, so this can run from the system-kill path in
        // initUiAndListener before any module exists.
        if (mMatchAudiosModule != null) mMatchAudiosModule.onRecycle();
        if (mMatchGiftModule != null) mMatchGiftModule.onRecycle();
        if (mMatchReconnectModule != null) mMatchReconnectModule.onRecycle();
        if (mMatchLoadingModule != null) mMatchLoadingModule.onRecycle();
        if (mMatchPairEmptyModule != null) mMatchPairEmptyModule.onRecycle();
        if (mMatchCardModule != null) mMatchCardModule.onRecycle();
        if (mMatchNabarModule != null) mMatchNabarModule.onRecycle();
        if (mMatchInputModule != null) mMatchInputModule.onRecycle();
        if (mMatchShareModule != null) mMatchShareModule.onRecycle();
        if (mMatchBannerModule != null) mMatchBannerModule.onRecycle();
    }

    @Override
    protected void onDestroy() {
        AsyncBaseLogs.makeLog(getClass(), "***************MATCH Audio onDestroy***************");
        // Resumes the app-wide timers paused in initUiAndListener, then stops the master's
        // background service.
        UserStorage.getInstance().setStopTimer(false);//开启各种定时器
        CallSwitchModeUtils.getInstance().reInitJoinType();
        if (mMatchServiceManager != null) {
            mMatchServiceManager.stopSerivce(this);
            mMatchServiceManager.removeScreenLisenter(this);
        }
        // Removes all pending runnables, so the delayed VIP, guard, chat, history and share tasks
        // cannot touch released objects.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The card module handles back first; otherwise the turntable or the chat closes, and only
        // when neither is open does the default back run.
        if (!mMatchCardModule.onKeyBackListener()) {
            if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                mMatchTurntableModule.hiddenView();
            } else if (mMatchChatModule != null && mMatchChatModule.isShow()) {
                mMatchChatModule.showChatView(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    // Public accessors for code that holds this activity; both return null until initRoom has run.
    public MatchAudioUserManager getUserManager() {
        return mMatchAudioUserManager;
    }

    public MatchInputModule getInputModule() {
        return mMatchInputModule;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is forwarded to the chat module; other results are
        // ignored here.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (mMatchChatModule != null) {
                mMatchChatModule.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void getHistoryMessage() {
        // Only a listener with a known channel fetches history, using the RTM token and own id
        // from the login manager.
        if (!mMatchClient.isMaster() && !TextUtils.isEmpty(mMatchClient.getChannelName())) {
            CallRestfulApi.getHoistory(mMatchClient.getChannelName(), AgoraLoginManager.getInstance().getmRtmToken(), AgoraLoginManager.getInstance().getMyAgoraId(), new CallRestfulCallBack() {
                @Override
                public void onSuccess(String json) {
                    try {
                        RestfulHistoryMessageBean bean = new Gson().fromJson(json, RestfulHistoryMessageBean.class);
                        if (bean.isSuccess()) {
                            // Takes at most the first three messages and replays them from the
                            // highest index down, 200 ms apart. For example, with 3 messages,
                            // index 2 runs at 0 ms, index 1 at 200 ms and index 0 at 400 ms; with
                            // 1 message, index 0 runs at 0 ms.
                            int lenght = bean.getMessages().size();
                            if (bean.getMessages().size() >= 3) {
                                lenght = 3;
                            }
                            for (int i = lenght - 1; i >= 0; i--) {
                                final RestfulHistoryMessageBean.HistoryMessage message = bean.getMessages().get(i);
                                final int finalLenght = lenght;
                                final int finalI = i;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replays each message through the service's audio
                                        // listener, so it takes the same path as a live channel
                                        // message and reaches the proxy handlers above.
                                        CallWorkService.getInstance().getIAudioCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                    }
                                }, (finalLenght - (finalI + 1)) * 200);
                            }

                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
