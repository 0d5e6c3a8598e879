package com.melrivel.match.matchcall.page;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchCallProxy;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.card.IMatchPairCardModule;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.lovers.MatchLoversModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.reconnect.IMatchReconnectModule;
import com.melrivel.match.module.reconnect.MatchReconnectModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;
import com.melrivel.match.module.videos.MatchVideosModule;

/**
 * This screen hosts the match room. Its modules report back through the listeners wired below, and
 * it also acts as the listener for gifts, wheat changes and the upload timer.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {
    private MatchCardModule mMatchCardModule;
    private MatchClient mMatchClient;
    private MatchInputModule mMatchInputModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchLoversModule mMatchLoversModule;
    private MatchNabarModule mMatchNabarModule;
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private MatchReconnectModule mMatchReconnectModule;
    private MatchRoleManager mMatchRoleManager;
    private MatchRoomPresenter mMatchRoomPresenter;
    private MatchTurntableModule mMatchTurntableModule;
    private MatchVideosModule mMatchVideosModule;
    private MatchWheatManager mMatchWheatManager;
    private MatchGiftManager matchGiftManager;
    /**
     * Chooses between autoReConnect and a full reconnect in onReconnect.
     */
    private boolean firstConnect = false;

    /**
     * 匹配房空房提供者事件回调
     */
    private void setMatchPairEmptyModuleLisenter() {
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                MobclickAgent.onEvent(MatchCallActivity.this, "END_IN_MATCH_CLICK");
                ///重置当前信息
                mMatchClient.setMaster(false);
                mMatchClient.initMatch();
                mMatchClient.setChannelName(info.getExtInfo().getChannel_name());
                mMatchClient.setRoomId(String.valueOf(info.getId()));
                ///设置房间名
                mMatchClient.setRoomName(info.getName());

                ///刷新manager
                mMatchRoleManager.reset(info.getName(), info.getExtInfo().getChannel_name(), String.valueOf(info.getId()));
                // The creator id gets the "girl_" prefix used elsewhere for target ids. For
                // example, createId 42 becomes "girl_42".
                mMatchRoleManager.setMatchUserId("girl_" + info.getCreateId());
                mMatchRoleManager.setMatchName(info.getExtInfo().getHostName());
                mMatchRoleManager.setMatchHeadUrl(info.getExtInfo().getHostHeadImg());

                ///刷新UI
                mMatchNabarModule.setNabarName(mMatchClient.getRoomName());

                ///关闭loading
                mMatchLoadingModule.hidden();

                // This must stay last. It reads the room id and the master flag that were just
                // written to mMatchClient, so moving it earlier would fetch the previous room.
                mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(), mMatchClient.isMaster());
            }

            @Override
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {
                // Normal users open the girl detail page and all other user types open the user
                // detail page. The room is left after navigating.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    final String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchCallActivity.this, path);
                } else {
                    final String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchCallActivity.this, path);
                }
                AsyncBaseLogs.makeLog(getClass(), "跳转用户资料：" + listBean.getId());
                ///自动退出房间
                finishRoom(true, false, true);
            }

            // Leaving from the empty room goes through the same confirmation dialog used by the
            // reconnect view.
            @Override
            public void onEmptyProviderLeaveBack() {
                ///退出上下麦提示框
                showPairOutDialog(true);
            }
        });
    }

    /**
     * Card use call back
     */
    private void setMatchPairCardModuleLisenter() {
        mMatchCardModule.setIMatchPairCardModule(new IMatchPairCardModule() {
            @Override
            public void onCardProviderZanToAudience(String targetId, String name, String headUrl, boolean isAudienceRobing) {
            }

            @Override
            public void onCardProviderSendGiftToAudience(String targetId, String name, String headUrl, boolean isAudienceRobing) {
                ///接卡上礼物回调
                if (matchGiftManager != null) {
                    matchGiftManager.sendGiftToAudience(targetId, name, headUrl, isAudienceRobing, mMatchRoleManager);
                }
            }

            @Override
            public void onCardProviderInvitaionOnWheat(final MatchDialogBean matchDialogBean) {
                // Invitations are refused while a media link is active.
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }

                String serviceId = matchDialogBean.getTargetId();
                // Both "user_" and "girl_" are five characters long, so substring(5) strips
                // whichever prefix matched. For example, "girl_123" becomes "123". An id with
                // neither prefix is passed on unchanged.
                if (matchDialogBean.getTargetId().contains("user_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                } else if (matchDialogBean.getTargetId().contains("girl_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                }
                final String finalServiceId = serviceId;
                boolean isCanSendMoreInvitationMsg = mMatchWheatManager.isCanSendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                if (isCanSendMoreInvitationMsg) {
                    // The last argument to addApplyUserOrGirl is 1 for "girl_" targets and 0 for
                    // everything else. The invitation message is sent only from onSendSuccess, so
                    // nothing goes out unless the presenter reports success.
                    if (matchDialogBean.getTargetId().contains("girl_")) {
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 1, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                            }
                        });
                    } else {
                        if (matchDialogBean.getTargetId().contains("user_")) {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        } else {
                            // With no recognised prefix, finalServiceId still equals the full
                            // target id, so the presenter and the invitation both get the raw id.
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), matchDialogBean.getTargetId(), mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCardProviderInvitaionOnFreeWheat(final MatchDialogBean matchDialogBean) {
                if (mMatchClient.isChannelMedia()) {
                    ToastUtil.showToast("连麦时无法操作");
                    return;
                }
                // Same prefix stripping as the paid invitation: "user_88" becomes "88". Ids
                // without a prefix stay as they are.
                String serviceId = matchDialogBean.getTargetId();
                if (matchDialogBean.getTargetId().contains("user_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                } else if (matchDialogBean.getTargetId().contains("girl_")) {
                    serviceId = matchDialogBean.getTargetId().substring(5);
                }
                final String finalServiceId = serviceId;

                boolean isCanSendMoreFreeInvitationMsg = mMatchWheatManager.isCanSendMoreFreeInvitationMsg(mMatchClient.getChannelName(), serviceId, matchDialogBean.getTargetId());
                if (isCanSendMoreFreeInvitationMsg) {
                    // Uses the same 1/0 type flag as the paid invitation.
                    // sendMoreFreeInvitationMsg runs only after the presenter reports success.
                    if (matchDialogBean.getTargetId().contains("girl_")) {
                        mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 1, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                            @Override
                            public void onSendSuccess() {
                                mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                            }
                        });
                    } else {
                        if (matchDialogBean.getTargetId().contains("user_")) {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), serviceId, mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        } else {
                            mMatchRoomPresenter.addApplyUserOrGirl(mMatchClient.getRoomId(), matchDialogBean.getTargetId(), mMatchClient.isMaster(), 0, new MatchRoomPresenter.IAddApplyUserOrGirlCallBack() {
                                @Override
                                public void onSendSuccess() {
                                    mMatchWheatManager.sendMoreFreeInvitationMsg(mMatchClient.getChannelName(), finalServiceId, matchDialogBean.getTargetId());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCardProviderMakeKickout(MatchDialogBean matchDialogBean) {
                ///踢人回调
                showKitOutManager(matchDialogBean);
            }

            @Override
            public void onCardProviderMakeDownWheat(final MatchDialogBean matchDialogBean) {
                ///下麦回调
                MatchDialogManager.getInstance().showMatchNomalDialog(MatchCallActivity.this, "是否将其下麦", matchDialogBean, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // A user cannot take themselves off the wheat. The dialog is dismissed
                        // before this check, so the toast appears with no dialog open.
                        if(matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())){
                            ToastUtil.showToast("不能将自己下麦");
                            return;
                        }

                        boolean isSuccess = mMatchWheatManager.onDownWheat(matchDialogBean.getTargetId(), mMatchClient);
                        if (isSuccess) {
                            // Remote-leave handling runs only when the wheat manager confirms the
                            // removal. A failed removal leaves the seat state untouched.
                            MatchCallProxy.getInstance().onRemoteUserLeft(matchDialogBean.getTargetId());
                        }
                    }
                }, new MatchNamalDialog.MatchNamalButtonClickLisener() {
                    // The cancel button needs no action beyond the dialog's own handling.
                    @Override
                    public void click(MatchNamalDialog dialog, MatchDialogBean matchDialogBean) {
                    }
                });

            }

            @Override
            public void onCardProviderSetIsBand(boolean isBand, String agoraTargetId) {
                ///禁音回调
                if (isBand) {
                    mMatchWheatManager.onMessageToBand(agoraTargetId, mMatchClient);
                } else {
                    mMatchWheatManager.onMessageToCancelBand(agoraTargetId, mMatchClient);
                }
            }

            @Override
            public void onCardProviderClose() {

            }

            @Override
            public void onReUpdateMatchInfo(String liveUserId, String name, String headUrl) {
                ///重置ui部分的信息
                if (mMatchRoleManager.getMatchUserId().equals(liveUserId)) {
                    mMatchVideosModule.updateMatchInfo(liveUserId, name, headUrl);
                }
            }

            @Override
            public void onChatUser(MatchDialogBean matchDialogBean) {
                ///弹幕 显示@ｘｘｘ
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能@自己");
                    return;
                }
                // The turntable, the gift panel and the user detail are closed first so the input
                // module can show the reply target. Each module is null-checked.
                if (mMatchTurntableModule != null && mMatchTurntableModule.isShow()) {
                    mMatchTurntableModule.hiddenView();
                }
                if (matchGiftManager != null && matchGiftManager.isShowing()) {
                    matchGiftManager.dismiss();
                }
                if (mMatchCardModule != null && mMatchCardModule.isShowUserDetail()) {
                    mMatchCardModule.hiddenUserInfoDetail();
                }
                if (mMatchInputModule != null)
                    mMatchInputModule.updateReplyUser(matchDialogBean);
            }

            @Override
            public void onClickUserHead(final MatchDialogBean matchDialogBean, boolean isMatchFinish) {
                ///头像点击
                if (mMatchCardModule != null) {
                    mMatchCardModule.showUserInfoDetail(matchDialogBean, isMatchFinish);
                }
            }

            @Override
            public void onClickJoinGroup(GroupInfoBean groupInfoBean) {
                addUserGroupToManager(groupInfoBean);
            }

            @Override
            public void onClickLovers(MatchDialogBean matchDialogBean) {
                if (mMatchLoversModule != null) {
                    mMatchLoversModule.showLoverView(matchDialogBean);
                }
            }

            @Override
            public void onClickChangeSex(MatchDialogBean matchDialogBean) {
                ///切换性别回调
                if(mMatchWheatManager != null && !mMatchWheatManager.isHasUser(matchDialogBean.getTargetId())){
                    ToastUtil.showToast("该用户不在房间内");
                }else{
                    MatchSigalManager.onChangeSexMsg(matchDialogBean.getTargetId(), mMatchClient.getRoomId(), mMatchClient.getChannelName());
                    ToastUtil.showToast("发送成功");
                }
            }
        });
    }

    /**
     * 重连模式
     */
    private void setReconnectModuleLisenter() {
        mMatchReconnectModule.setIMatchRecnnectModule(new IMatchReconnectModule() {
            @Override
            public void onReconnect() {
                // firstConnect starts as false. Until it is set, a reconnect clears the
                // forced-destroy flag and runs the full room connection again, instead of the
                // lighter autoReConnect path.
                if (firstConnect) {
                    autoReConnect();
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "强制设置已经释放,重新开始连接引擎");
                    CallWorkService.getInstance().forceSetDestroy(false);
                    ///重新执行初始化操作
                    mMatchClient.connectMatchRoom();
                }
            }

            @Override
            public void onReconnectBack() {
                ///退出上下麦提示框
                showPairOutDialog(true);
            }

            @Override
            public void onReconnectHidden() {
                // Hiding the reconnect view clears the on-wheat stall flag, so the next reconnect
                // takes the plain path in autoReConnect.
                mMatchClient.setOnWheatCaton(false);
            }
        });
    }

    /**
     * 重连的逻辑
     */
    private void autoReConnect() {
        // The reconnect view is hidden only when the session has joined the media channel. Every
        // other outcome shows a toast and leaves the view up, so the user can retry.
        if (mMatchClient.isOnWheatCaton()) {
            ///在麦位卡顿,执行重连
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                ToastUtil.showLongToast("连接异常，请重试");
            } else {
                if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                    ///引擎加入卡顿，
                    if (!mMatchRoleManager.isHasWheatByUserType()) {
                        MatchSigalManager.pushReRobMsg(mMatchClient.getChannelName());
                    }
                    mMatchReconnectModule.hidden();
                } else {
                    ToastUtil.showLongToast("连接异常，请重试");
                }
            }
        } else {
            if (mMatchClient.getCallSession().isJoinMediaChannel()) {
                mMatchReconnectModule.hidden();
            } else {
                ToastUtil.showLongToast("连接异常，请重试");
            }
        }
    }


}
