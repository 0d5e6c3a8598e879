package com.melrivel.match.matchexclusive;
import android.os.Bundle;
import android.os.Handler;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.banner.IMatchBannerModule;
import com.melrivel.match.module.banner.MatchBannerModule;
import com.melrivel.match.module.gift.IMatchGiftModule;
import com.melrivel.match.module.gift.MatchGiftModule;
import com.melrivel.match.module.input.MatchInputModule;
import com.melrivel.match.module.order.IMatchOrderModule;
import com.melrivel.match.module.order.MatchOrderModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.share.IMatchShareModule;
import com.melrivel.match.module.share.MatchShareModule;
import com.melrivel.match.module.task.IMatchTimeTaskModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.turntable.IMatchTurntableModule;
import com.melrivel.match.module.turntable.MatchTurntableModule;

/**
 * Registers this screen under the route URL, so router links with this address open it.
 */
@Router(value = "imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {
    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity;
     * the delayed room switch runs there.
     */
    private Handler mHandler = new Handler();

    private ExclusiveRoomPresenter mMatchRoomPresenter;

    //content
    private MatchBannerModule mMatchBannerModule;
    private MatchShareModule mMatchShareModule;
    private MatchOrderModule mMatchOrderModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchInputModule mMatchInputModule;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchGiftModule mMatchGiftModule;
    private MatchExclusiveGiftManager matchGiftManager;


    private MatchClient mMatchClient;
    private MatchRoleManager mMatchRoleManager;
    private MatchTurntableModule mMatchTurntableModule;

    /**
     * Never set to true in this class, so the check in onTaskOnShowRtmState always passes.
     */
    private boolean firstConnect = false;

    private void setShareSuccessLisenter() {
        mMatchShareModule.setMatchShareModule(new IMatchShareModule() {
            @Override
            public void onUserShareSuccess() {
                // A successful share refetches the unused cards, so the card count is refreshed
                // without reopening the room.
                mMatchRoomPresenter.fetchUnUseCard();
            }
        });
    }

    private void setBannerLisenter() {
        mMatchBannerModule.setIMatchBannerModule(new IMatchBannerModule() {
            @Override
            public void onBannerClick(MatchBannerInfo bannerInfo) {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_banner_click");
                if (mMatchInputModule != null) {
                    mMatchInputModule.closeKeyboard();
                }
                if (mMatchTimeTaskModule != null) {
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Type 0 opens the banner link as a web page; any other type goes through routing:
                // turntable first, then event routes, then a plain router link.
                if (bannerInfo.getType() == 0) {
                    Bundle bundle = new Bundle();
                    // Normal users get getUrl; every other user type gets getGirl_url. The same
                    // split is repeated in the routing branch below.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getUrl());
                    } else {
                        bundle.putString("KEY_INTENT_ACTIVITY", bannerInfo.getGirl_url());
                    }
                    bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                    // Asks the web page to clear its cache, so banner pages are not shown stale.
                    bundle.putBoolean("CLEAR_CHACHE_KEY", true);
                    openActivity(HelpWebActivity.class, bundle);
                } else {
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        if (RouterUtil.checkTurnTable(bannerInfo.getUrl())) {
                            if (mMatchTurntableModule != null) {

                                mMatchTurntableModule.showTurnView();
                            }
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getUrl())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getUrl());
                            } else {
                                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, bannerInfo.getUrl());
                            }
                        }
                    } else {
                        if (RouterUtil.checkTurnTable(bannerInfo.getGirl_url())) {
                            if (mMatchTurntableModule != null) {

                                mMatchTurntableModule.showTurnView();
                            }
                        } else {
                            if (RouterUtil.checkByEvent(bannerInfo.getGirl_url())) {
                                RouterEvent.routerOperationByEvent(bannerInfo.getGirl_url());
                            } else {
                                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this, bannerInfo.getGirl_url());
                            }
                        }
                    }
                }
            }
        });
    }

    private void setGiftMoudleLisenter() {
        mMatchGiftModule.setMatchGiftModule(new IMatchGiftModule() {
            @Override
            public void onGirlLikeByGiftModule(String girlId, String girlName, String girlHead) {
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), girlName, girlHead, girlId, mMatchRoleManager.getLinkRoomId());
                }
            }
        });
    }

    private void setMatchOrderLisenter() {
        mMatchOrderModule.setIMatchOrderModule(new IMatchOrderModule() {
            @Override
            public void onCreateOrderSuccess() {
                if (mMatchRoomPresenter != null) {
                    mMatchRoomPresenter.fetchUnUseCard();
                }
            }
        });
    }

    private void setMatchTimeTaskLisenter() {
        mMatchTimeTaskModule.setiIMatchTimeTaskModule(new IMatchTimeTaskModule() {
            @Override
            public String onTaskToWheatGirlId() {
                // Gives an empty string rather than null when the role manager is missing, so
                // callers can test length safely.
                return mMatchRoleManager != null ? mMatchRoleManager.getWheatGirlId() : "";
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
            public void onTaskToAddLinkMsg() {

            }

            @Override
            public void onTaskToLoadShareAnimation() {
                if (mMatchInputModule != null) {
                    mMatchInputModule.startShareAnimation();
                }
            }

            @Override
            public void onTaskToChangeRoom(MatchRecommendInfo matchRecommendInfo) {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_recommend_see_click");
                // The order matters: settle the video payment, switch the client role, leave the
                // room, tear down this room, and only then open the new one.
                showDialogLoading("正在切换房间...");
                leftVideoPay();
                mMatchClient.setClientRole(2);
                mMatchClient.leaveRoom();
                finishRoom(false, true, true);
                // The new room starts 500 ms after the leave calls, and this screen finishes only
                // after it has been opened.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogLoading();
                        MatchRoomInfo roomInfo = matchRecommendInfo.getData().getRoom();
                        // The maker id is built as "girl_" plus the creator id, e.g. creator 42
                        // gives "girl_42".
                        MatchManager.matchMakerStart(MatchExclusiveActivity.this, false, roomInfo.getName(), matchRecommendInfo.getData().getChannel_name(), String.valueOf(roomInfo.getId()), "girl_" + String.valueOf(roomInfo.getCreate_id()), "", "");
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onTaskOnShowRtmState() {
                if (!firstConnect) {
                }
            }
        });
    }

    private void setMatchTurnTableListener() {
        if (mMatchTurntableModule != null) {
            mMatchTurntableModule.setIMatchTurntableModule(new IMatchTurntableModule() {
                @Override
                public void sendTurnGift(int count, TurnRoomUserInfo userInfo, GiftBean.Data giftBean) {
                    // Gifts to the matched user go with an empty link room id and the flag true;
                    // anyone else gets the link room id and false.
                    if (userInfo.getUserId().equals(mMatchRoleManager.getMatchUserId())) {
                        matchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), "", count, giftBean, true);
                    } else {
                        matchGiftManager.sendGiftToUser(userInfo, userInfo.getUserId(), mMatchRoleManager.getLinkRoomId(), count, giftBean, false);
                    }
                }

                @Override
                public void showTurnGiftView() {
                    // The flag is false while a girl holds the mic (non-empty id) and true when
                    // the mic is empty or the id is null.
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

    private void onLikeById(String girlId, final String targetName, final String targetHead) {
        // Checks run in order: self, then master, then user type, then same sex. The first match
        // shows its toast and stops.
        if (UserStorage.getInstance().getRongYunUserId().equals(girlId)) {
            ToastUtil.showToast("无法给自己点赞");
        } else {
            if (mMatchClient.isMaster()) {
                ToastUtil.showToast("红娘暂无法点赞");
            } else if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // Ids with the "user_" prefix belong to normal users, so a normal user liking one
                // counts as same sex.
                if (girlId.contains("user_")) {
                    ToastUtil.showToast("同性不可互相点赞");
                } else {
                    userOnlike(girlId, targetName, targetHead);
                }
            } else {
                ToastUtil.showToast("女生暂无法点赞");
            }
        }
    }

    private void userOnlike(String girlId, final String targetName, final String targetHead) {
        // Stored value "1" skips the confirmation. The default "0", or any other value, shows the
        // dialog first.
        if (String.valueOf(SPUtils.get("IS_ZAN_MATCH", "0")).equals("1")) {
            mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, girlId, mMatchRoleManager.getLinkRoomId());
        } else {
            MatchDialogBean dialogBean = new MatchDialogBean();
            MatchDialogManager.getInstance().showMatchZanDialog(this, dialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
                @Override
                public void onClick(int witch) {
                    // Only choice 1 sends the like; any other choice dismisses it without a
                    // request.
                    if (witch == 1) {
                        mMatchRoomPresenter.giveOnLike(mMatchRoleManager.getMatchUserId(), mMatchClient.getRoomId(), targetName, targetHead, girlId, mMatchRoleManager.getLinkRoomId());
                    }
                }
            });
        }
    }

    private void showGroupMembers(MatchGroupMembersBean membersBean) {
        // The group id is sent as a string built from the numeric id. Joining from the dialog goes
        // through addGroupToManager, which checks the group info again.
        MatchDialogManager.getInstance().showMatchGroupMembersDialog(mContext, "" + mMatchClient.getGroupInfo().getId(), membersBean.getData().getList(), CallEnums.CallModeType.MATCH_MODEL, new MatchGroupDialog.MatchGroupDialogClickLisener() {
            @Override
            public void joinGroup(MatchGroupDialog dialog, String group_id) {
                addGroupToManager();
            }
        });
    }

    private void addGroupToManager() {
        if (mMatchClient.getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            // All fields are taken from the client's current group info and turned into strings
            // where the bean needs text.
            groupParamBean.setGroupId("" + mMatchClient.getGroupInfo().getId());
            groupParamBean.setGroupName(mMatchClient.getGroupInfo().getGroup_name());
            groupParamBean.setCreatId("" + mMatchClient.getGroupInfo().getCreate_id());
            groupParamBean.setGroupImg(mMatchClient.getGroupInfo().getGroup_img());
            groupParamBean.setMasterName(mMatchClient.getGroupInfo().getMasterName());
            groupParamBean.setMemberCount(String.valueOf(mMatchClient.getGroupInfo().getCountMember()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    //加入群推送
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushContentMsg("加入了红娘的群组", mMatchInputModule.getGuardBean(), mMatchClient.getChannelName(), mMatchClient.getVipInfo());
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }

                @Override
                public void onError(int code) {
                    // Code 10000 opens the recharge page; every other error code is ignored with
                    // no message.
                    if (code == 10000){
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }

    private void addUserGroupToManager(GroupInfoBean groupInfoBean) {
        // Nothing is joined unless the client has group info loaded, even though the fields below
        // come from the bean passed in.
        if (mMatchClient.getGroupInfo() != null) {
            GroupParamBean groupParamBean = new GroupParamBean();
            groupParamBean.setGroupId("" + groupInfoBean.getId());
            groupParamBean.setGroupName(groupInfoBean.getGroup_name());
            groupParamBean.setCreatId("" + groupInfoBean.getCreate_id());
            groupParamBean.setGroupImg(groupInfoBean.getGroup_img());
            groupParamBean.setMasterName(groupInfoBean.getMasterName());
            // Member count comes from getCount_member here, not getCountMember as in
            // addGroupToManager.
            groupParamBean.setMemberCount(String.valueOf(groupInfoBean.getCount_member()));
            GroupManager.getInstance().addGroup(groupParamBean, new GroupManager.GroupAddCallBack() {
                @Override
                public void onAddGroupSuccess() {
                    ToastUtil.showLongToast("加入成功");
                    // By default the message names the group's master, and send stays false.
                    String msg = "加入了" + groupParamBean.getMasterName() + "的群组";
                    boolean send = false;
                    // substring(5) drops a five-character prefix so the id can match the bare
                    // creator id, e.g. "girl_42" gives "42". A matched user id shorter than five
                    // characters throws here.
                    if (groupParamBean.getCreatId().equals(mMatchRoleManager.getMatchUserId().substring(5))) {
                        msg = "加入了红娘的群组";
                        send = true;
                    }
                    // The send flag is passed on, so only a join of the matched maker's own group
                    // is marked for sending.
                    CallMsgCmdBean videoMsgBean = MatchSigalManager.pushGroupContentMsg(msg, mMatchInputModule.getGuardBean(), mMatchClient.getChannelName(), mMatchClient.getVipInfo(), send);
                    mMatchScreenModule.addChannelMsg(videoMsgBean);
                }



                @Override
                public void onError(int code) {
                    if (code == 10000){
                        RouterUtil.openActivityByRouter(mContext, "imhuhu://recharge/index_activity");
                    }
                }
            });
        }
    }
}
