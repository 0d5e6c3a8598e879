package com.melrivel.match.matchcall.page;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.SensitiveWordsUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.chat.MatchChatModule;
import com.melrivel.match.module.cross.dialog.MatchCrossListDialog;
import com.melrivel.match.module.input.IMatchInputModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.screen.IMatchScrentModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.userlist.MatchUserListModule;

/**
 * Reached through the router path above. It wires the room's modules together and forwards their
 * UI events to the client, presenter and managers.
 */
@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter, IMatchRoomView {
    public FURenderer mFURenderer;
    private MatchClient mMatchClient;
    private MatchScrentModule mMatchScreenModule;
    private MatchInputModule mMatchInputModule;
    private MatchUserListModule mMatchUserListModule;
    private MatchShareModule mMatchShareModule;
    private MatchChatModule mMatchChatModule;
    private MatchCardModule mMatchCardModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchRoleManager mMatchRoleManager;
    private MatchRoomPresenter mMatchRoomPresenter;
    private MatchWheatManager mMatchWheatManager;
    private MatchCrossManager matchCrossManager;
    private MatchGiftManager matchGiftManager;
    private boolean firstConnect = false;

    /**
     * Connects input-bar actions (chat, gifts, share, cross link, beauty) to the room. It assumes
     * mMatchInputModule, mMatchClient and mMatchRoleManager are already set.
     */
    private void setInputModuleLisenter() {
        mMatchInputModule.setMatchInputModule(new IMatchInputModule() {
            @Override
            public void onSendChannelChatMsg(CallMsgCmdBean videoMsgBean) {
                // The sender's own screen gets the message first, whether or not it is sent
                // afterwards. A null or empty message skips the word check and goes on to the send
                // path.
                mMatchScreenModule.addChannelMsg(videoMsgBean);
                // Messages containing sensitive words are only shown locally
                if (videoMsgBean.getMessage() == null || videoMsgBean.getMessage().length() <= 0 || !SensitiveWordsUtils.contains(videoMsgBean.getMessage())) {
                    // When the client reports isBand, the message is not sent to the channel and
                    // stays on the local screen only. The log line below still runs for every
                    // message that passes the word check.
                    if (!mMatchClient.isBand()) {
                        // The app version code is stamped only on messages that are actually sent.
                        videoMsgBean.setVersionCode(BaseApplication.getInstance().getAppVersionCode());
                        mMatchClient.messageNomalSend(videoMsgBean, 0);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "发送了一条普通消息");
                }
            }

            @Override
            public void onMasterOrGirlGiftClick() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_gift_click");
                if (mMatchTimeTaskModule != null) {
                    // Most tap handlers flag an operation to the time-task module. The module may
                    // be null, hence the guard.
                    mMatchTimeTaskModule.setOperation(true);
                }
                // A non-empty wheat girl id means a girl is on the mic, so the gift goes to her;
                // otherwise it goes to the matchmaker.
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给女生送礼物");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给红娘送礼物");
                    if (matchGiftManager != null) {
                        matchGiftManager.sendGiftToMatch(mMatchRoleManager);
                    }
                }
            }

            @Override
            public void onShareClick() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_share_click");
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                mMatchShareModule.showShare();
            }

            @Override
            public void onChatClick() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_chat_click");
                if (mMatchChatModule != null) {
                    mMatchChatModule.showChatView(true);
                }
            }

            @Override
            public void onCrossClick() {
                // Both dialog callbacks run the same self check first. The boolean passed is
                // whether the other side's sex is 1, which this file also uses for ids containing
                // girl_.
                MatchDialogManager.getInstance().showMatchCrossListDialog(MatchCallActivity.this, mMatchClient.getRoomId(), new MatchCrossListDialog.OnMatchPKDialogClickListener() {
                    @Override
                    public void onApplyCross(MatchCrossInfo crossInfo) {
                        //判断用户连麦条件
                        if (!matchCrossManager.checkSelfCross(mMatchWheatManager, crossInfo.getSex() == 1)) {
                            ToastUtil.showToast("你不符合连麦条件");
                        } else {
                            //发送申请请求
                            matchCrossManager.applyCross(mMatchClient.getChannelName(), crossInfo, mMatchWheatManager);
                        }
                    }

                    @Override
                    public void onAcceptCross(MatchCrossInfo crossInfo) {
                        // If this room fails the cross check after the other host asked, that host
                        // gets a failure message on this channel and the presenter reports the
                        // link-left for that host id. Otherwise the cross link is accepted through
                        // the client.
                        if (!matchCrossManager.checkSelfCross(mMatchWheatManager, crossInfo.getSex() == 1)) {
                            ToastUtil.showToast("你不符合连麦条件");
                            AsyncBaseLogs.makeLog(getClass(), "接受连麦请求成功，但本房间不符合连麦条件");
                            matchCrossManager.sendCrossFailMessage(crossInfo.getHost_id(),mMatchClient.getChannelName());
                            mMatchRoomPresenter.fetchLinkLeft(crossInfo.getHost_id());
                        } else {
                            matchCrossManager.acceptCross(mMatchClient, crossInfo, mMatchWheatManager);
                        }
                    }
                });
            }

            @Override
            public void onClickShowKeyBoard() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
            }

            @Override
            public void onClickBeautySet() {
                if (mFURenderer != null) {
                    // Beauty settings open only for the master or for the user whose RongYun id
                    // matches the girl currently on the wheat. If mFURenderer is null, the tap
                    // does nothing and shows no toast.
                    if (mMatchClient.isMaster() || mMatchRoleManager.getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())) {
                        LiveBeautySetDialog mLiveBeautySetDialog = new LiveBeautySetDialog.Builder(MatchCallActivity.this)
                                .setBeautyControlListener(mFURenderer)
                                .create();
                        mLiveBeautySetDialog.show();
                    } else {
                        ToastUtil.showToast("请先申请上麦");
                    }
                }
            }
        });
    }

    /**
     * Connects screen taps (apply for the mic, user cards, likes, the girl's video window) to the
     * room. It assumes mMatchScreenModule is already set.
     */
    private void setScreenModuleLisenter() {
        mMatchScreenModule.setMatchScrentModule(new IMatchScrentModule() {
            @Override
            public void onApplyWheatByScreen() {
                // Until firstConnect is true, apply taps only show a connecting toast and nothing
                // is sent.
                if (firstConnect) {
                    MobclickAgent.onEvent(MatchCallActivity.this, "match_bottom_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        // Normal users get a loading dialog and apply with type 0 and false. Every
                        // other user type applies with type 1 and true, with no loading dialog.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            //用户申请上麦
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                } else {
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void onUserCardInfoClickByScreen(String userId, String userName, String head, String userArea,VipStatusBean.Data vipBean) {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                boolean isVip = false;
                if (userId.contains("girl_")) {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时妹子资料卡");
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "打开会话时用户资料卡");
                    // VIP is evaluated only for ids without girl_. A status of 0 counts as VIP,
                    // and a null bean leaves isVip false.
                    if (vipBean != null && vipBean.getStatus() == 0) {
                        isVip = true;
                    }
                }
                mMatchCardModule.showPairCardDataInfo(mMatchClient, mMatchRoleManager, userId, userName, head, matchCrossManager.checkIsOtherUser(userId),isVip);
            }

            @Override
            public void onUserCardInfoLongClickByScreen(CallMsgCmdBean callMsgCmdBean) {
                // A long press on your own message is ignored. Otherwise the pressed user becomes
                // the reply target in the input module.
                if (!callMsgCmdBean.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    if (mMatchInputModule != null) {
                        MatchDialogBean matchDialogBean = new MatchDialogBean();
                        matchDialogBean.setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
                        matchDialogBean.setChannelId(mMatchClient.getChannelName());
                        matchDialogBean.setPrice(mMatchClient.getPrice());
                        matchDialogBean.setTargetId(callMsgCmdBean.getUserId());
                        matchDialogBean.setRoomId(mMatchClient.getRoomId());
                        // Sex is derived from the id text, not from profile data. "girl_12" gives
                        // 1 and "u_12" gives 0. contains matches girl_ anywhere in the id, not
                        // only as a prefix.
                        if (callMsgCmdBean.getUserId().contains("girl_")) {
                            matchDialogBean.setSex(1);
                        } else {
                            matchDialogBean.setSex(0);
                        }
                        matchDialogBean.setUserHeadUrl(callMsgCmdBean.getUserHead());
                        matchDialogBean.setUserName(callMsgCmdBean.getUserName());
                        mMatchInputModule.updateReplyUser(matchDialogBean);
                    }
                }
            }

            @Override
            public void onWheatGirlClickByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Only the master gets the girl list when no girl is on the mic. The room count is
                // fetched right after the list is shown.
                if (mMatchClient.isMaster()) {
                    //红娘点击
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        //有女生上麦的时候弹出送礼物
                        if (matchGiftManager != null) {
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    } else {
                        //没有女生上麦，弹出女生列表
                        mMatchUserListModule.showActiveSelectedView(1, mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(), mMatchRoleManager.getMatchOtherId(), mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(), "红娘打开女生列表");
                    }
                } else {
                    //用户点击，给女生送礼物
                    if (matchGiftManager != null) {
                        // Non-master taps go straight to the girl gift flow. This branch does not
                        // check whether a girl is on the mic.
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "用户点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onMatchLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                onLikeById(mMatchRoleManager.getMatchUserId(), mMatchRoleManager.getMatchName(), mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLikeByScreen() {
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Liking the girl needs someone on the girl wheat; an empty id only shows a toast.
                if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                    onLikeById(mMatchRoleManager.getWheatGirlId(), mMatchRoleManager.getWheatGirlName(), mMatchRoleManager.getWheatGirlHead());
                } else {
                    ToastUtil.showToast("暂无女嘉宾上麦");
                }
            }

            @Override
            public void onChangeSex() {
                RouterUtil.openActivityByRouter(MatchCallActivity.this, "imhuhu://userInfo/phone_sex_change_activity");
            }
        });
    }
}
