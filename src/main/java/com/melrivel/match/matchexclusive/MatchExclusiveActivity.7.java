package com.melrivel.match.matchexclusive;
import android.os.Handler;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.MatchVideosModule;

/**
 * Exclusive pairing room. It receives presenter results through IExclusiveRoomView, along with
 * gift, wheat and exclusive-timer callbacks, and routes them to the UI modules and the
 * MatchClient.
 */
@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter
        , MatchWheatManager.MatchWheatManagerLisenter
        , IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter{

    /**
     * 交互框架
     */
    private MatchClient mMatchClient;
    private MatchRoleManager mMatchRoleManager;
    private MatchWheatManager mMatchWheatManager;
    private MatchExclusiveManager mMatchExclusiveManager;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchExclusiveTimer exclusiveTimer;

    /**
     * 房间样式控件
     */
    private MatchNabarModule mMatchNabarModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchInputModule mMatchInputModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchGiftModule mMatchGiftModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;

    /**
     * 处理逻辑控件
     */
    private MatchTimeTaskModule mMatchTimeTaskModule;

    /**
     * Created on the thread that builds the activity, so the delayed runnables below run on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    private boolean isFinish = false;
    /**
     * 是否能进入房间的回调
     *
     * @param isEnterRoom true 表示能进入房间
     */
    @Override
    public void isNormal(boolean isEnterRoom) {
        // When isFinish is set, the room result is dropped before initManger runs, so no managers,
        // tasks or connection are started.
        if (isFinish) {
            return;
        }
        // initManger runs before any manager or module below is touched.
        if (isEnterRoom) {
            //初始化管理器
            initManger();
            if (mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
            } else {
                mMatchVideosModule.showMatchScreenType(false);
            }

            //赋值
            if (mMatchRoleManager.getMatchName() != null
                    && mMatchRoleManager.getMatchHeadUrl() != null) {
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(),
                        mMatchRoleManager.getMatchName(),
                        mMatchRoleManager.getMatchHeadUrl());
            }
            mMatchScreenModule.addChatHeader(mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取正常，开始连接房间");

            //获取守护信息
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), false);
            /**刷新信息**/
            mMatchPairEmptyModule.hiddenEmptyView();
            mMatchRoomPresenter.isBanned(mMatchClient.getRoomId(), UserStorage.getInstance().getRongYunUserId());
            mMatchRoomPresenter.fetchGuardData();
            mMatchRoomPresenter.fetchVipStatus();
            mMatchRoomPresenter.fetchUnUseCard();

            // An empty channel name ends the session before connecting. The presenter requests
            // above have already been issued by then, so their callbacks may still arrive while
            // finishing.
            if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
                ToastUtil.showLongToast("频道名称有误");
                if (mMatchClient != null) {
                    mMatchClient.resetSession();
                }
                finish();
                return;
            }
            if (mMatchTimeTaskModule != null) {
                mMatchTimeTaskModule.addRtmStateTask();
            }
            //连接房间
            mMatchClient.connectExclusiveRoom();
            //隐藏加载层
            mMatchLoadingModule.hidden();
            // The master takes the wheat for the session; everyone else joins in client role 2,
            // the audience role.
            if (mMatchClient != null && mMatchClient.isMaster()) {
                mMatchClient.setSessionWheat(true);
            } else {
                // 2: 观众角色
                mMatchClient.setClientRole(2);
            }

            //自动消息任务
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.addAutoMsgTask();
                }
            }
            //刷新人数
            mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());

            //声音效果
            mMatchClient.adjustRecordingSignalVolume(200);

        } else {
            //隐藏加载层
            mMatchLoadingModule.hidden();
            //展示空页面
            mMatchPairEmptyModule.showEmptyView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), mMatchRoleManager.getMatchHeadUrl(), mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取失败");
        }
    }

    @Override
    public void createGroup(GroupInfo groupInfo) {
        // setGroupInfo must run first, because the master's sync bean reads every field back from
        // mMatchClient.getGroupInfo(). Numeric ids and the count are turned into strings, e.g. id
        // 123 becomes "123".
        mMatchClient.setGroupInfo(groupInfo);
        if(mMatchClient.isMaster()) {
            //房主则加入群聊
            GroupParamBean bean = new GroupParamBean();
            bean.setGroupId( mMatchClient.getGroupInfo().getId() +"");
            bean.setGroupName( mMatchClient.getGroupInfo().getGroup_name() );
            bean.setCreatId( mMatchClient.getGroupInfo().getCreate_id() +"");
            bean.setGroupImg( mMatchClient.getGroupInfo().getGroup_img() );
            bean.setMasterName( mMatchClient.getGroupInfo().getMasterName() );
            bean.setMemberCount( String.valueOf(mMatchClient.getGroupInfo().getCountMember()) );
            GroupManager.getInstance().addSynGroupByInfo(bean);
        }

        //获取头像列表
        mMatchRoomPresenter.getGroupHeadList(groupInfo.getId() +"");
    }

    @Override
    public void onHiddenGroup() {
        mMatchNabarModule.onHiddenGroup();
    }

    /**
     * Applies a remote video join to the seats. The match host comes first; a user_ or girl_ id is
     * only logged while that seat is already held, so an occupied seat is never replaced. Any
     * other id not starting with user_ takes the girl seat.
     */
    private void refreshRomoteUserData(String remoteUserId, int videoId) {
        AsyncBaseLogs.makeLog(getClass(), "刷新远程信息", "userId:" + remoteUserId + " videoId:" + videoId);
        //增加远程视频的ui
        if (remoteUserId.equals(mMatchRoleManager.getMatchUserId())) {
            if (!mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(),
                        mMatchRoleManager.getMatchName(),
                        mMatchRoleManager.getMatchHeadUrl());
            }
        } else if (remoteUserId.contains("user_") && mMatchRoleManager.getWheatUserId().length() > 0) {
            //用户在麦上
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有用户在麦上");
        } else if (remoteUserId.contains("girl_") && mMatchRoleManager.getWheatGirlId().length() > 0) {
            //女嘉宾在麦上
            AsyncBaseLogs.makeLog(getClass(), "判断是否已经有妹子在麦上");
        } else {
            if (remoteUserId.startsWith("user_")) {
                AsyncBaseLogs.makeLog(getClass(), "更新男嘉宾id");
                mMatchRoleManager.setWheatUserId(remoteUserId);
                mMatchVideosModule.showUserScreenType(true);
                mMatchVideosModule.updateUserByAgoraUserId(remoteUserId);
                mMatchWheatManager.setHasUserWheatId(remoteUserId);
                // The exclusive timer starts from 0 only for the master or a client holding the
                // session wheat; other viewers see the user seat without a timer.
                if (mMatchClient.isMaster() || mMatchClient.getSeesionWheat()) {
                    mMatchVideosModule.showExclusiveTime(mMatchClient.isMaster());
                    exclusiveTimer.startExclusiveTimer(0);
                }
            } else {
                AsyncBaseLogs.makeLog(getClass(), "更新女嘉宾id");
                mMatchRoleManager.setWheatGirlId(remoteUserId);
                mMatchVideosModule.showGirlScreenType(true);
                mMatchVideosModule.updateGirlByAgoraUserId(remoteUserId);
                mMatchVideosModule.requestGirlGuardianByAgoraUserId(remoteUserId, mMatchClient.getRoomId(), false);
                mMatchWheatManager.setHasGirlWheatId(remoteUserId);
            }
        }
    }



    /**
     * 刷新房间信息
     */
    @Override
    public void refreshRoomInfo(MatchRoomInfoBean roomInfoBean) {
        // The channel name is filled only while it is still empty; a name already on the client is
        // never overwritten by room info.
        if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
            if (roomInfoBean.getData().getRoom_info() != null &&
                    roomInfoBean.getData().getRoom_info().getExtInfo() != null &&
                    StringUtils.isNotEmpty(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name())) {
                mMatchClient.setChannelName(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name());
            }
        }

        if (mMatchTimeTaskModule != null) {
            mMatchTimeTaskModule.loadShareAnimationDelay();
        }
        if (mMatchInputModule != null) {
            mMatchInputModule.showChatView(true);
        }
        // The master shows its own nickname and avatar from local storage; other clients show the
        // room creator's, and only when create_info is present.
        if (mMatchClient.isMaster()) {
            mMatchRoleManager.setMatchName(UserStorage.getInstance().getNickName());
            mMatchRoleManager.setMatchHeadUrl(UserStorage.getInstance().getHeaderImg());
        } else {
            if (roomInfoBean.getData() != null && roomInfoBean.getData().getCreate_info() != null) {
                mMatchRoleManager.setMatchName(roomInfoBean.getData().getCreate_info().getNick_name());
                mMatchRoleManager.setMatchHeadUrl(roomInfoBean.getData().getCreate_info().getHeadimg());
            }
        }
        if (roomInfoBean != null &&
                roomInfoBean.getData() != null &&
                roomInfoBean.getData().getRoom_info() != null &&
                roomInfoBean.getData().getRoom_info().getName() != null) {
            mMatchClient.setRoomName(roomInfoBean.getData().getRoom_info().getName());
            mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        }
        // The exclusive price goes to both the videos module and the exclusive manager, each only
        // if it exists.
        if (roomInfoBean != null &&
                roomInfoBean.getData() != null &&
                roomInfoBean.getData().getRoom_info() != null) {

            if (mMatchVideosModule != null) {
                mMatchVideosModule.updataExclusivePrice(roomInfoBean.getData().getRoom_info().getSole_pair_room_score());
            }
            if (mMatchExclusiveManager != null) {
                mMatchExclusiveManager.setExclusivePrice(roomInfoBean.getData().getRoom_info().getSole_pair_room_score());
            }
        }
        // A non-zero user_id means the male seat is taken, and a non-zero girl_id means the female
        // seat is taken. A NOMAL_USER or MARK_USER entering an occupied seat leaves the room, and
        // nothing after the exit runs.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER &&
                roomInfoBean.getData().getRoom_info().getUser_id() != 0) {
            //当前用户是男嘉宾，并且有其他的嘉宾在麦上
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", 17);
            AsyncBaseLogs.makeLog(getClass(), "嘉宾席位已经有人，请稍后再进入:" + roomInfoBean.getData().getRoom_info().getUser_id());
            exitExclusiveRoom();
            return;
        } else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER &&
                roomInfoBean.getData().getRoom_info().getGirl_id() != 0) {
            //当前用户是女嘉宾，并且有其他的女嘉宾在麦上
            ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", 17);
            AsyncBaseLogs.makeLog(getClass(), "嘉宾席位已经有人，请稍后再进入:" + roomInfoBean.getData().getRoom_info().getUser_id());
            exitExclusiveRoom();
            return;
        }
    }

    @Override
    public void refreshOtherRoomInfo(MatchRoomInfoBean roomInfoBean) {

    }

    @Override
    public void refreshRoomLinkInfo(MatchRoomLinkInfoBean linkInfoBean) {
        if (linkInfoBean.getData() != null) {
            // The cross-room countdown and connected message appear only for a positive countdown
            // in seconds; zero or less leaves the view unchanged.
            if (linkInfoBean.getData().getCountdown_ss() > 0) {
                mMatchVideosModule.startCrossTime(linkInfoBean.getData().getCountdown_ss());
                mMatchScreenModule.crossConneced();
            }
        }
    }

    @Override
    public void refreshGroupHeadList(MatchGroupHeadBean headBean) {
        if (mMatchNabarModule != null
                && headBean.getData() != null) {
            mMatchNabarModule.setGroupHead(headBean.getData().getPage());
        }
    }

    @Override
    public void refreshGroupMembersList(MatchGroupMembersBean membersBean) {
        if (membersBean.getData() != null) {
            showGroupMembers(membersBean);
        }
    }

    @Override
    public void applyPrice(int price) {
        mMatchClient.setPrice(price);
        // The price is always stored on the client, but only a NOMAL_USER sees it on the videos
        // and screen modules.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mMatchVideosModule.showApplyPrice(mMatchClient.getPrice());
            mMatchScreenModule.showApplyPrice(mMatchClient.getPrice());
        }
    }

    @Override
    public void roomError(String msg) {
        mMatchLoadingModule.hidden();
        if (mMatchClient != null) {
            // The failed view needs the room id, so it is shown only while mMatchClient exists;
            // the loading layer is hidden either way.
            mMatchPairEmptyModule.showFailedView(mMatchClient.getRoomId(), msg);
        }
    }

    @Override
    public void joinUserInfo(String userName, String header, String otherAgoraId, String area, int age) {
        CallMsgCmdBean bean = MatchSigalManager.joinRoomMsg(otherAgoraId, userName, header, area, age);
        mMatchScreenModule.addChannelMsg(bean);

        //欢迎语
        if (otherAgoraId.startsWith("user_") && mMatchClient.isMaster()) {
            MatchSigalManager.welComeRoomMsg(MatchExclusiveActivity.this, mMatchClient.getChannelName(), otherAgoraId, userName, header, mMatchRoleManager);
        }
    }

    @Override
    public void roomUserNumber(MatchNumDataBean matchNumDataBean) {
        if (mMatchVideosModule != null) {
            mMatchVideosModule.refreshManNumber(matchNumDataBean.getData().getApply_user(), matchNumDataBean.getData().getJoin_user());
            mMatchVideosModule.refreshGirlNumber(matchNumDataBean.getData().getApply_girl(), matchNumDataBean.getData().getJoin_girl());
        }
    }

    /**
     * 申请成功
     */
    @Override
    public void applySuccess() {
        mMatchVideosModule.applySuccessed();
        mMatchScreenModule.applySuccessed();
        // After a successful apply, the master is signalled to refresh the applicant counts.
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void applyNoBlance() {
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(mContext, "recharge_gift_click");
        gotoRecharge();
    }

    /**
     * 推送点赞的信息
     */
    @Override
    public void pushOnLikeData(String userId, GiftSendBean bean) {
        // The channel message is built first but added to the screen last, after the gift
        // animations. The receiver's guardian data is refreshed only when the receiver is the
        // match host or the girl on the wheat.
        CallMsgCmdBean callMsgCmdBean = MatchSigalManager.pushZanMsg(mMatchClient.getChannelName(), bean, mMatchClient.getVipInfo());
        mMatchGiftModule.loadSmallGiftAnimation(bean, true);
        mMatchGiftModule.doubleHitAnimation(userId, bean.getReceiverName(), bean.getReceiverImage());
        if (bean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())) {
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), true);
        } else if (bean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())) {
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(bean.getReceiverUid(), mMatchClient.getRoomId(), true);
        }
        mMatchScreenModule.addChannelMsg(callMsgCmdBean);
    }

    /**
     * 余额不足的信息
     */
    @Override
    public void onLikeNoBalance() {
        // The 800 ms fast-click check stops repeated balance failures from stacking toasts and
        // recharge pages.
        if (!AppCommon.isFastDoubleClick(800)) {
            ToastUtil.showToast("余额不足请充值");
            RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, "imhuhu://recharge/index_activity");
        }
    }

    /**
     * 通知刷新人数
     */
    @Override
    public void agreeOrDisAgreeeApply() {
        // Agreeing or refusing an apply also signals the master to refresh the counts.
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient, mMatchRoleManager.getMatchUserId());
    }

    /**
     * 判断是否拉黑的回调
     */
    @Override
    public void checkIsBlack(boolean isBand) {
        mMatchClient.setBand(isBand);
    }

    /**
     * 刷新信息的回调
     */
    @Override
    public void refreshGuardianByUser(final MatchGuardBean matchGuardBean) {
        mMatchInputModule.setGuardBean(matchGuardBean);
        // The guard signal is posted 300 ms after the input module gets the bean. The bean is
        // final so the delayed Runnable can capture it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchSigalManager.onMessageToRefreshUserGuard(matchGuardBean, mMatchClient);
            }
        }, 300);
    }

    @Override
    public void refreshVipStatus(final VipStatusBean vipBean) {
        if (vipBean.getData() != null) {
            mMatchClient.setVipInfo(vipBean.getData());
            mMatchInputModule.setVipBean(vipBean.getData());
        }
        // The VIP signal is posted 300 ms later even when getData() is null; in that case null is
        // passed on and the client and input module keep their previous VIP info.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchSigalManager.onMessageToRefreshUserVip(vipBean.getData(), mMatchClient);
            }
        }, 300);
    }

    @Override
    public void changeSexSuccess() {
        ToastUtil.showToast("修改成功");
        // A successful sex change logs the user out.
        logout();
    }

    @Override
    public void refreshUnUseCard() {
        // A free card applies only while the current user is not on the wheat; the client is then
        // marked as holding one.
        if (!mMatchRoleManager.isHasWheatByUserTypeIsMe()) {
            mMatchVideosModule.applyFree();
            mMatchScreenModule.applyFree();
            mMatchClient.setOnWheatCard(true);
        }
    }


}
