package com.melrivel.match.matchcall.page;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.user.GroupInfoBean;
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
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.MatchVideosModule;

/**
 * Match room page: the presenter results arrive through IMatchRoomView and are handed on to the
 * video, chat, nav bar, gift and timer modules.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter,
        MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter,IMatchRoomView{

    private MatchClient mMatchClient;

    private MatchVideosModule mMatchVideosModule;
    private MatchNabarModule mMatchNabarModule;
    private MatchInputModule mMatchInputModule;
    private MatchLoadingModule mMatchLoadingModule;

    private MatchPairEmptyModule mMatchPairEmptyModule;

    private MatchScrentModule mMatchScreenModule;
    private MatchRoomPresenter mMatchRoomPresenter;

    private MatchGiftModule mMatchGiftModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;

    private MatchRoleManager mMatchRoleManager;
    
    private MatchCrossManager matchCrossManager;
    //显示群信息的弹窗
    private void showGroupMembers(MatchGroupMembersBean membersBean){
        MatchDialogManager.getInstance().showMatchGroupMembersDialog(
                mContext, mMatchClient.getGroupInfo().getId()+"", membersBean.getData().getList(),
                CallEnums.CallModeType.MATCH_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
                    @Override
                    public void joinGroup(MatchGroupDialog dialog,String group_id) {
                        // Joining from the dialog registers the room's stored group info; the
                        // group_id passed to the callback is not used.
                        addGroupToManager();
                    }
                });
    }

    private void addGroupToManager(){
        // Nothing happens when the room has no group info yet.
        if (mMatchClient.getGroupInfo() != null) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushContentMsg("加入了红娘的群组", mMatchInputModule.getGuardBean(),mMatchClient.getChannelName(),mMatchClient.getVipInfo());
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int errorCode) {
                    // Only error code 10000 opens the recharge page; any other code is dropped
                    // without a message.
                    if (errorCode == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    private void addUserGroupToManager(final GroupInfoBean groupInfoBean) {
        // The join only goes ahead while the room itself has group info, even though every field
        // sent comes from groupInfoBean.
        if (mMatchClient.getGroupInfo() != null) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(groupInfoBean.getId() + "");
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId(groupInfoBean.getCreate_id() + "");
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    boolean isPriavte=false;
                    // The match user id carries a five-character prefix such as "girl_" (built
                    // that way at line 271), so "girl_42".substring(5) gives "42" to compare with
                    // the creator id. A match marks this as the matchmaker's own group and sends
                    // it flagged private.
                    if(groupParamBean.getCreatId().equals(mMatchRoleManager.getMatchUserId().substring(5))){
                        msg = "加入了红娘的群组";
                        isPriavte=true;
                    }
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGroupContentMsg(msg, mMatchInputModule.getGuardBean(),mMatchClient.getChannelName(),mMatchClient.getVipInfo(),isPriavte);
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int errorCode) {
                    // Same rule as the room group join: only 10000 leads to recharge, other codes
                    // are ignored.
                    if (errorCode == 10000) {
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    @Override
    public void isNormal(boolean isNormal) {
        if (isNormal) {
            // Managers are set up first, since every step below uses them.
            initManger();
            if (mMatchClient.isMaster()) {
                mMatchVideosModule.showMatchScreenType(true);
            }else{
                mMatchVideosModule.showMatchScreenType(false);
            }
            // Video info is updated only when both name and head image are known; the chat header
            // is added either way.
            if(mMatchRoleManager.getMatchName()!=null&&mMatchRoleManager.getMatchHeadUrl()!=null) {
                mMatchVideosModule.updateMatchInfo(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }
            mMatchScreenModule.addChatHeader(mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取正常，开始连接房间");

            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(),mMatchClient.getRoomId(),false);
            mMatchPairEmptyModule.hiddenEmptyView();
            //检测房间是否被拉黑
            mMatchRoomPresenter.isBanned(mMatchClient.getRoomId(),UserStorage.getInstance().getRongYunUserId());
            mMatchRoomPresenter.fetchGuardData();//获取可用守护数量
            mMatchRoomPresenter.fetchVipStatus();//获取Vip特权
            mMatchRoomPresenter.fetchUnUseCard();//查询免费卡
            //增加频道名称的空判断
            if (StringUtils.isEmpty(mMatchClient.getChannelName())) {
                ToastUtil.showLongToast("频道名称有误");
                if (mMatchClient != null) {
                    // The session is reset before finish so the client does not keep a half-set
                    // room.
                    mMatchClient.resetSession();
                }
                AsyncBaseLogs.makeLog(getClass(), "频道名称有误,关闭页面");
                finish();
            } else {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.addRtmStateTask();//增加RTM的定时器
                }
                mMatchClient.connectMatchRoom();
                mMatchLoadingModule.hidden();

                // The host takes the mic and starts the match timer; everyone else gets the
                // recommend task and client role 2 instead.
                if (mMatchClient != null && mMatchClient.isMaster()) {
                    mMatchClient.setSessionWheat(true);
                    startMatchTimer();//开始配对记时
                } else {
                    if (mMatchTimeTaskModule != null && mMatchClient != null) {
                        mMatchTimeTaskModule.addRecommedTask(mMatchClient.getRoomId());
                    }
                    mMatchClient.setClientRole(2);
                }
                // The automatic message task runs only for normal users.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if(mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.addAutoMsgTask();
                    }
                }

                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                mMatchClient.adjustRecordingSignalVolume(200);
            }
        } else {

            // On failure the empty view is filled from whatever room id, name and matchmaker data
            // were loaded so far.
            mMatchLoadingModule.hidden();
            mMatchPairEmptyModule.showEmptyView(mMatchClient.getRoomId(), mMatchClient.getRoomName(), mMatchRoleManager.getMatchHeadUrl(), mMatchRoleManager.getMatchName());
            AsyncBaseLogs.makeLog(getClass(), "房间获取失败");
        }
    }

    @Override
    public void createGroup(GroupInfo groupInfo) {
        // Group info must be stored first, because the lines below read it back through
        // getGroupInfo.
        mMatchClient.setGroupInfo(groupInfo);
        // Only the host registers the group with the group manager; every viewer still fetches the
        // group head list.
        if (mMatchClient.isMaster()) {
            //将群加入到群组管理
            final GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId(mMatchClient.getGroupInfo().getId() + "");
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId(mMatchClient.getGroupInfo().getCreate_id() + "");
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addSynGroupByInfo(groupParamBean);
        }
        //获取房间群信息
        mMatchRoomPresenter.getGroupHeadList(groupInfo.getId() + "");
    }

    @Override
    public void onHiddenGroup() {
        mMatchNabarModule.onHiddenGroup();
    }

    @Override
    public void refreshRoomInfo(MatchRoomInfoBean roomInfoBean) {
        // The channel name is taken from room info only when none is set yet, so an existing name
        // is never overwritten.
        if (StringUtils.isEmpty(mMatchClient.getChannelName()) && roomInfoBean.getData().getRoom_info() != null && roomInfoBean.getData().getRoom_info().getExtInfo() != null &&
                StringUtils.isNotEmpty(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name())) {
            mMatchClient.setChannelName(roomInfoBean.getData().getRoom_info().getExtInfo().getChannel_name());
        }
        if (mMatchTimeTaskModule != null) {//房间请求成功可以开始加载分享动画了
            mMatchTimeTaskModule.loadShareAnimationDelay();
        }
        if(mMatchInputModule != null)
            mMatchInputModule.showChatView(true);
        //房间名称标识
        if (mMatchClient.isMaster()) {
            mMatchRoleManager.setMatchName(UserStorage.getInstance().getNickName());
            mMatchRoleManager.setMatchHeadUrl( UserStorage.getInstance().getHeaderImg());
            // The cross-room button follows isPair_room_link from the room data.
            mMatchInputModule.showCrossBtn(roomInfoBean.getData().isPair_room_link()); //跨房的选项控制
        } else {
            if (roomInfoBean.getData() != null && roomInfoBean.getData().getCreate_info()!=null) {//追加数据容错
                mMatchRoleManager.setMatchName(roomInfoBean.getData().getCreate_info().getNick_name());
                mMatchRoleManager.setMatchHeadUrl( roomInfoBean.getData().getCreate_info().getHeadimg());
            }
        }

        // The room name and nav bar title change only when room info carries a name.
        if (roomInfoBean != null && roomInfoBean.getData()!=null && roomInfoBean.getData().getRoom_info() !=null && roomInfoBean.getData().getRoom_info().getName()!=null) {//追加数据容错
            mMatchClient.setRoomName(roomInfoBean.getData().getRoom_info().getName());
            mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
        }

    }

    @Override
    public void refreshOtherRoomInfo(MatchRoomInfoBean roomInfoBean) {
        //查询其他房间信息
        if(roomInfoBean.getData()!=null){
            // The cross request is tied to the other room's id and creator only while a cross
            // apply is pending.
            if (roomInfoBean.getData().getRoom_info() != null&&matchCrossManager.getCrossApplyInfo()!=null) {
                matchCrossManager.getCrossApplyInfo().getCrossInfo().setLink_room_id(Long.valueOf(roomInfoBean.getData().getRoom_info().getId()));
                matchCrossManager.getCrossApplyInfo().getCrossInfo().setHost_id(roomInfoBean.getData().getRoom_info().getCreate_id()+"");
                mMatchRoleManager.setLinkRoomId(""+roomInfoBean.getData().getRoom_info().getId());
            }
            if (roomInfoBean.getData().getCreate_info() != null) {
                mMatchRoleManager.setOtherMatchInfo(roomInfoBean.getData().getCreate_info().getNick_name(), roomInfoBean.getData().getCreate_info().getHeadimg());
            }
            // The id is rebuilt from the other room's creator id with the "girl_" prefix, the same
            // form that substring(5) strips elsewhere.
            String other_match_id = "girl_"+roomInfoBean.getData().getRoom_info().getCreate_id();
            refreshRomoteUserData(other_match_id, CallIdUtils.transfromCrossVideoId(other_match_id,true));

            mMatchRoomPresenter.fetchRoomLinkInfo(mMatchClient.getRoomId(),roomInfoBean.getData().getRoom_info().getCreate_id()+"");
        }
    }

    @Override
    public void refreshRoomLinkInfo(MatchRoomLinkInfoBean linkInfoBean) {
        // The cross countdown starts only for a positive number of seconds; missing data or zero
        // leaves the cross state as it was.
        if(linkInfoBean.getData()!=null&&linkInfoBean.getData().getCountdown_ss()>0) {
            mMatchVideosModule.startCrossTime(linkInfoBean.getData().getCountdown_ss());
            mMatchScreenModule.crossConneced();
        }
    }

    @Override
    public void refreshGroupHeadList(MatchGroupHeadBean headBean) {
        if (mMatchNabarModule != null&&headBean.getData() != null) {
            mMatchNabarModule.setGroupHead(headBean.getData().getPage());
        }
    }

    @Override
    public void refreshGroupMembersList(MatchGroupMembersBean membersBean) {
        if(membersBean.getData()!=null) {
            showGroupMembers(membersBean);
        }
    }

    @Override
    public void applyPrice(int price) {
        mMatchClient.setPrice(price);
        // The price is always stored, but it is shown only to normal users.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            mMatchVideosModule.showApplyPrice(mMatchClient.getPrice());
            mMatchScreenModule.showApplyPrice(mMatchClient.getPrice());
        }
    }

    @Override
    public void roomError(String err) {
        mMatchLoadingModule.hidden();
        // Loading is hidden in every case; the failed view needs the client for the room id.
        if(mMatchClient!=null) {
            mMatchPairEmptyModule.showFailedView(mMatchClient.getRoomId(),err);
        }
    }

    @Override
    public void joinUserInfo(String userName,String userHead,String userId ,String area,int age) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.joinRoomMsg(userId,userName,userHead,area,age);
        mMatchScreenModule.addChannelMsg(videoMsgBean);
        // Welcome messages are sent only by the host and only for ids starting with "user_".
        if(userId.startsWith("user_")&&mMatchClient.isMaster()){
            MatchSigalManager.welComeRoomMsg(this,mMatchClient.getChannelName(),userId,userName,userHead,mMatchRoleManager);
        }
    }

    @Override
    public void roomUserNumber(MatchNumDataBean matchNumDataBean) {
        if(mMatchVideosModule!=null) {
            mMatchVideosModule.refreshManNumber(matchNumDataBean.getData().getApply_user(), matchNumDataBean.getData().getJoin_user());
            mMatchVideosModule.refreshGirlNumber(matchNumDataBean.getData().getApply_girl(), matchNumDataBean.getData().getJoin_girl());
        }
    }

    @Override
    public void applySuccess() {
        mMatchVideosModule.applySuccessed();
        mMatchScreenModule.applySuccessed();
        // After a successful apply the matchmaker is told to refresh the apply counts.
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient,mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void applyNoBlance() {
        ToastUtil.showLongToast("金币余额不足，请充值");
        MobclickAgent.onEvent(mContext,"recharge_gift_click");
        gotoRecharge();
    }
    @Override
    public void pushOnLikeData(String likeTarget,GiftSendBean giftSendBean) {
        CallMsgCmdBean videoMsgBean = MatchSigalManager.pushZanMsg(mMatchClient.getChannelName(),giftSendBean,mMatchClient.getVipInfo());
        mMatchGiftModule.loadSmallGiftAnimation(giftSendBean,true);
        mMatchGiftModule.doubleHitAnimation(likeTarget,giftSendBean.getReceiverName(),giftSendBean.getReceiverImage());

        // Guardian data is refreshed only when the like went to the matchmaker or to the girl on
        // the mic; other receivers get no refresh.
        if(giftSendBean.getReceiverUid().equals(mMatchRoleManager.getMatchUserId())){
            mMatchVideosModule.requestMatchGuardianByAgoraUserId(mMatchRoleManager.getMatchUserId(),mMatchClient.getRoomId(),true);
        }else if(giftSendBean.getReceiverUid().equals(mMatchRoleManager.getWheatGirlId())){//点赞用户请求
            mMatchVideosModule.requestGirlGuardianByAgoraUserId(giftSendBean.getReceiverUid(),mMatchClient.getRoomId(),true);
        }
        mMatchScreenModule.addChannelMsg(videoMsgBean);
    }

    @Override
    public void onLikeNoBalance() {
        // A fast repeat reported by isFastDoubleClick(800) skips the toast and the recharge page,
        // so they do not stack.
        if (!AppCommon.isFastDoubleClick(800)) {
            ToastUtil.showToast("余额不足请充值");
            RouterUtil.openActivityByRouter(this, "imhuhu://recharge/index_activity");
        }
    }

    @Override
    public void agreeOrDisAgreeeApply() {
        // Agreeing or refusing an apply changes the counts, so the matchmaker is notified the same
        // way as after an apply.
        MatchSigalManager.onMessageToMatchNotifiUpdateNum(mMatchClient,mMatchRoleManager.getMatchUserId());
    }

    @Override
    public void checkIsBlack(boolean isBand) {
        mMatchClient.setBand(isBand);
    }

}
