/*
 * Shows profile cards for users in a match room and sends the actions picked on them back to the
 * room through an IMatchPairCardModule callback. When the module is built it inflates a detail
 * panel into the root view. Each show call fills a MatchDialogBean from the video or audio client
 * state. The room master then gets a control dialog with kick, wheat and band actions. Other users
 * get a read-only card, which is a dialog for video and a view added to the root view for audio.
 * The callback is set through setIMatchPairCardModule and cleared in onRecycle, and every forward
 * checks it for null, so actions taken before it is set or after recycling are dropped.
 */
package com.melrivel.match.module.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.bean.user.GroupInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.matchaudio.core.MatchAudioClient;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.card.dialog.MatchDataControlDialog;
import com.melrivel.match.module.card.dialog.MatchUserCardDialog;
import com.melrivel.match.module.card.widget.MatchUserCardView;
import com.melrivel.match.module.card.widget.MatchUserDetailView;
import com.melrivel.match.module.guard.pair.page.MatchGuardActivity;

import java.lang.ref.WeakReference;

/**
 * Acts as the detail panel's own listener, so closing the panel or sending a gift from it comes
 * back here through onUserClose and onUserSendGift.
 */
public class MatchCardModule extends MatchBaseModule implements MatchUserDetailView.OnUserDetailListener {

    /**
     * Root of the inflated detail panel; its visibility is the only state that showUserInfoDetail,
     * hiddenUserInfoDetail and isShowUserDetail read or change.
     */
    private View mainRootView;
    private MatchUserDetailView detailView;

    /**
     * Points at the audio user card view while it is attached to rootView(); onDismiss sets it to
     * null, so a non-null live referent means the card can still be closed with the back key.
     */
    private WeakReference<MatchUserCardView> userCardViewWeakReference;
    /**
     * Read only by loadSmallGiftAnimation; while it is null or its referent has been collected,
     * that method does nothing.
     */
    private WeakReference<MatchUserCardDialog.Builder> userCardBuilderWeakReference;

    /**
     * Receiver for every card action; it stays null until the setter runs and becomes null again
     * in onRecycle.
     */
    private IMatchPairCardModule iMatchPairCardModule;

    /**
     * initUI runs right after the base constructor, so context() and rootView() must already be
     * usable and the detail panel is attached as soon as the module exists.
     */
    public MatchCardModule(Context mContext, ViewGroup mRootView, CallEnums.CallModeType mode) {
        super(mContext, mRootView, mode);
        initUI();
    }

    private void initUI() {
        // Inflating with attachToRoot false returns the panel itself rather than rootView(), so
        // the findViewById below searches the panel; it is then attached by the explicit addView,
        // still using rootView() for its layout params.
        mainRootView = LayoutInflater.from(context()).inflate(R.layout.match_card_module_layout, rootView(),false);
        detailView = mainRootView.findViewById(R.id.match_user_detail);
        detailView.setOnUserDetailListener(this);
        rootView().addView(mainRootView);
    }

    public void setIMatchPairCardModule(IMatchPairCardModule iMatchPairCardModule) {
        this.iMatchPairCardModule = iMatchPairCardModule;
    }

    /**
     * Builds the card bean from the video call client and the role manager, then picks the master
     * control dialog or the user card dialog by isMaster(); onOtherUser is used both as the bean's
     * other-match flag and as the master dialog's permission gate.
     */
    public void showPairCardDataInfo(MatchClient mMatchClient, MatchRoleManager mMatchRoleManager, String userId, String name, String headUrl, boolean onOtherUser, boolean onVip) {
        MatchDialogBean dataBean = new MatchDialogBean();
        dataBean.setCallModeType(mode());
        //设置城市，因在房间内，不需要显示城市
        dataBean.setArea("");
        dataBean.setChannelId(mMatchClient.getChannelName());
        dataBean.setPrice(mMatchClient.getPrice());
        dataBean.setTargetId(userId);
        dataBean.setRoomId(mMatchClient.getRoomId());
        //根据用户的ID，判断用户性别
        if(userId.contains("girl_")) dataBean.setSex(1);else dataBean.setSex(0);
        //判断当前用户是否在麦上
        boolean onWheat = false;
        // The user counts as on wheat when the ID equals the wheat user ID or the wheat girl ID;
        // only the girl ID is checked for null before comparing.
        if(mMatchRoleManager.getWheatUserId().equals(userId)) {
            onWheat = true;
        }else if(mMatchRoleManager.getWheatGirlId() != null && mMatchRoleManager.getWheatGirlId().equals(userId)) {
            onWheat = true;
        }
        dataBean.setWheat(onWheat);
        dataBean.setUserHeadUrl(headUrl);
        dataBean.setUserName(name);
        // If the user is the role manager's match-other user, the flag is forced to true whatever
        // the caller passed; the master dialog below still gets the raw onOtherUser as its gate,
        // not this derived flag.
        if(mMatchRoleManager.getMatchOtherId() != null && mMatchRoleManager.getMatchOtherId().equals(userId)) {
            //当前车聊的对方用户
            dataBean.setOnOtherMatch(true);
        }else {
            dataBean.setOnOtherMatch(onOtherUser);
        }
        dataBean.setOnVip(onVip);
        // Only the master gets the control dialog with kick and wheat actions; everyone else gets
        // the read-only card dialog.
        if(mMatchClient.isMaster()) {
            onMasterVideoShowPairCardInfo(mMatchRoleManager,dataBean, onOtherUser);
        }else {
            userShowPairCardInfo(mMatchRoleManager,dataBean);
        }
    }


    /**
     * 主播点击弹出的资料卡
     * @param dataBean
     */
    private void onMasterVideoShowPairCardInfo(MatchRoleManager mMatchRoleManager,MatchDialogBean dataBean, boolean onOtherWheat) {
        dataBean.setCallModeType(mode());
        // Each action dismisses the dialog first when it is showing and then forwards to the
        // callback; the dismiss listener passed here is empty, so closing this video control
        // dialog does not report onCardProviderClose.
        MatchDialogManager.getInstance().
                showMatchControlDialog(context(), dataBean, new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
                    @Override
                    public void sendGift(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        boolean onMaster = false;
                        // onMaster is true only when the target equals the role manager's match
                        // user ID; e.g. target "u1" with getMatchUserId() "u1" gives true, and a
                        // different target gives false.
                        if(bean.getTargetId().equals(mMatchRoleManager.getMatchUserId())) {
                            onMaster = true;
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSendGiftToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), onMaster);
                    }

                    @Override
                    public void sendZan(MatchDataControlDialog dialog, MatchDialogBean bean) {

                    }

                    @Override
                    public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onChatUser(bean);
                    }

                    @Override
                    public void onClickUserHead(MatchDialogBean bean) {
                        // The head click leaves the control dialog open, unlike most other actions
                        // here.
                        if(iMatchPairCardModule != null) {
                            boolean onMaster = false;
                            if(bean.getTargetId().equals(mMatchRoleManager.getMatchUserId())) {
                                onMaster = true;
                            }
                            iMatchPairCardModule.onClickUserHead(bean, onMaster);
                        }
                    }

                    @Override
                    public void kickout(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        // For the other side's guest this shows a no-permission toast and returns
                        // before logging or forwarding, so no kick request is sent.
                        if(onOtherWheat) {
                            ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                            return;
                        }
                        // The target ID goes into the log only when it is present; a null target
                        // still gets the plain log entry and is still forwarded.
                        if(bean.getTargetId() != null) {
                            AsyncBaseLogs.makeLog(getClass(),"点击踢出用户","targetId:"+bean.getTargetId());
                        }else {
                            AsyncBaseLogs.makeLog(getClass(),"点击踢出用户");
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderMakeKickout(bean);
                    }

                    @Override
                    public void onWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        AsyncBaseLogs.makeLog(getClass(),"点击邀请上麦");
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderInvitaionOnWheat(bean);
                    }

                    @Override
                    public void downWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        //需要判断下，如果当前点击的是对方的选手，则直接提示
                        if(onOtherWheat) {
                            ToastUtil.showToast("该用户为对方嘉宾，暂无权限操作");
                            return;
                        }
                        if(bean.getTargetId() != null) {
                            AsyncBaseLogs.makeLog(getClass(),"点击下麦","targetId:"+bean.getTargetId());
                        }else {
                            AsyncBaseLogs.makeLog(getClass(),"点击下麦");
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderMakeDownWheat(bean);
                    }

                    @Override
                    public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        AsyncBaseLogs.makeLog(getClass(),"免费邀请","targetId:"+bean.getTargetId());
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderInvitaionOnFreeWheat(bean);
                    }

                    @Override
                    public void onSetIsBand(MatchDataControlDialog dialog, boolean isBand) {
                        if(dialog.isShowing()) dialog.dismiss();
                        // The callback carries only the flag, so the target comes from the
                        // dataBean captured from the enclosing method.
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSetIsBand(isBand,dataBean.getTargetId());
                    }

                    @Override
                    public void onShowGuard(MatchDataControlDialog dialog, String userId) {
                        if(dialog.isShowing()) dialog.dismiss();
                        gotoGuard(userId);
                    }

                    @Override
                    public void onUpdateMatchInfo(String liveUserId, String name, String headUrl) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onReUpdateMatchInfo( liveUserId,  name,  headUrl);
                    }

                    @Override
                    public void onClickLovers(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickLovers(bean);
                    }

                    @Override
                    public void onClickChangeSex(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickChangeSex(bean);
                    }
                }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
                    @Override
                    public void onDialogDismiss() {

                    }
                });
    }

    /**
     * 用户车聊，弹窗的资料卡信息
     */
    private void userShowPairCardInfo(MatchRoleManager mMatchRoleManager, MatchDialogBean bean) {
        // Path for non-master users in a video room; the card dialog's onDismiss reports
        // onCardProviderClose, unlike the master control dialog.
        bean.setCallModeType(mode());
        AsyncBaseLogs.makeLog(getClass(),"其他人打开资料卡");
        MatchDialogManager.getInstance().showMatchDataDialog(context(), bean, new MatchUserCardDialog.MatchDataButtonClickLisener() {
            @Override
            public void sendGift(MatchUserCardDialog dialog, MatchDialogBean bean) {
                if(dialog.isShowing()) dialog.dismiss();
                boolean onMaster = false;
                // Same master test as the control dialog: the target compared with the role
                // manager's match user ID.
                if(bean.getTargetId().equals(mMatchRoleManager.getMatchUserId())) {
                    onMaster = true;
                }
                if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSendGiftToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), onMaster);
            }

            @Override
            public void onShowGuard(MatchUserCardDialog dialog, String userId) {
                if(dialog.isShowing()) dialog.dismiss();
                gotoGuard(userId);
            }

            @Override
            public void onClickZan(MatchUserCardDialog dialog, MatchDialogBean bean) {

            }

            @Override
            public void onClickChat(MatchUserCardDialog dialog, MatchDialogBean bean) {
                if(dialog.isShowing()) dialog.dismiss();
                if(iMatchPairCardModule != null) iMatchPairCardModule.onChatUser(bean);
            }

            @Override
            public void onUpdateMatchInfo(String liveUserId, String name, String headUrl) {
                if(iMatchPairCardModule != null) iMatchPairCardModule.onReUpdateMatchInfo(liveUserId, name, headUrl);
            }

            @Override
            public void onClickUserHead(MatchUserCardDialog dialog, MatchDialogBean bean) {
                // Here the dialog is dismissed before the head click is forwarded, unlike the
                // master variant, which keeps its dialog open.
                if(dialog.isShowing()) dialog.dismiss();
                if(iMatchPairCardModule != null) {
                    boolean onMaster = false;
                    if(bean.getTargetId().equals(mMatchRoleManager.getMatchUserId())) {
                        onMaster = true;
                    }
                    iMatchPairCardModule.onClickUserHead(bean, onMaster);
                }
            }

            @Override
            public void onClickLovers(MatchUserCardDialog dialog, MatchDialogBean bean) {
                if(iMatchPairCardModule != null) iMatchPairCardModule.onClickLovers(bean);
            }

            @Override
            public void onDismiss() {
                if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderClose();
            }
        });
    }

    /**************************************************************
      用户操作卡片
     *************************************************************/
    public void showAudioCardDataInfo(MatchAudioClient mMatchClient,String masterId, boolean wheat, String userId, String name, String headUrl) {
        // Audio version of the card: no channel or price is set, and the wheat state comes from
        // the caller instead of being worked out from a role manager.
        MatchDialogBean dataBean = new MatchDialogBean();
        //设置城市，因在房间内，不需要显示城市
        dataBean.setArea("");
        dataBean.setCallModeType(mode());
        dataBean.setTargetId(userId);
        dataBean.setRoomId(mMatchClient.getRoomId());
        //根据用户的ID，判断用户性别
        if(userId.contains("girl_")) dataBean.setSex(1);else dataBean.setSex(0);
        //当前用户是否在麦上
        dataBean.setWheat(wheat);
        dataBean.setUserHeadUrl(headUrl);
        dataBean.setUserName(name);
        // The master gets the control dialog, and everyone else gets the inline card view added to
        // rootView().
        if(mMatchClient.isMaster()) {
            onMasterAudioShowPairNewCardInfo(masterId,dataBean);
        }else {
            onUserShowAuidoCardInfo(masterId, dataBean);
        }
    }

    /**
     * 主播者点击弹出的资料卡
     * @param dataBean
     */
    private void onMasterAudioShowPairNewCardInfo(String masterId,MatchDialogBean dataBean) {
        dataBean.setCallModeType(mode());
        MatchDialogManager.getInstance().showMatchControlDialog(context(), dataBean,
                new MatchDataControlDialog.MatchControlDataButtonClickLisener() {
                    @Override
                    public void sendGift(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        boolean onMaster = false;
                        // In audio rooms onMaster compares the target with the masterId passed in;
                        // e.g. masterId "m9" and target "m9" gives true.
                        if(bean.getTargetId().equals(masterId)) {
                            onMaster = true;
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSendGiftToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), onMaster);
                    }

                    @Override
                    public void sendZan(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        // Master likes are refused with a toast, and the dialog is left open.
                        ToastUtil.showLongToast("红娘无法点赞");
                    }

                    @Override
                    public void onChatUser(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onChatUser(bean);
                    }

                    @Override
                    public void onClickUserHead(MatchDialogBean bean) {
                        boolean onMaster = false;
                        if(bean.getTargetId().equals(masterId)) {
                            onMaster = true;
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickUserHead(bean, onMaster);
                    }

                    @Override
                    public void kickout(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        // Unlike the video control dialog, there is no other-side gate here, so
                        // kick and down-wheat always reach the callback when it is set.
                        if(bean.getTargetId() != null) {
                            AsyncBaseLogs.makeLog(getClass(),"点击踢出用户","targetId:"+bean.getTargetId());
                        }else {
                            AsyncBaseLogs.makeLog(getClass(),"点击踢出用户");
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderMakeKickout(bean);
                    }

                    @Override
                    public void onWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        AsyncBaseLogs.makeLog(getClass(),"点击邀请上麦");
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderInvitaionOnWheat(bean);
                    }

                    @Override
                    public void downWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        if(bean.getTargetId() != null) {
                            AsyncBaseLogs.makeLog(getClass(),"点击下麦","targetId:"+bean.getTargetId());
                        }else {
                            AsyncBaseLogs.makeLog(getClass(),"点击下麦");
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderMakeDownWheat(bean);
                    }

                    @Override
                    public void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean bean) {
                        if(dialog.isShowing()) dialog.dismiss();
                        AsyncBaseLogs.makeLog(getClass(),"免费邀请","targetId:"+bean.getTargetId());
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderInvitaionOnFreeWheat(bean);
                    }

                    @Override
                    public void onSetIsBand(MatchDataControlDialog dialog, boolean isBand) {
                        if(dialog.isShowing()) dialog.dismiss();
                        // As in the video variant, the target comes from the captured dataBean
                        // because the callback carries only the flag.
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSetIsBand(isBand,dataBean.getTargetId());
                    }

                    @Override
                    public void onUpdateMatchInfo(String liveUserId, String name, String headUrl) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onReUpdateMatchInfo( liveUserId,  name,  headUrl);
                    }

                    @Override
                    public void onShowGuard(MatchDataControlDialog dialog, String userId) {
                        if(dialog.isShowing()) dialog.dismiss();
                        gotoGuard(userId);
                    }

                    @Override
                    public void onClickLovers(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickLovers(bean);
                    }

                    @Override
                    public void onClickChangeSex(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickChangeSex(bean);
                    }
                }, new MatchDataControlDialog.MatchDataControlDialogDismissLisenter() {
                    @Override
                    public void onDialogDismiss() {
                        // Closing the audio control dialog reports onCardProviderClose, so the
                        // room learns the card is gone.
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderClose();
                    }
                });
    }

    /**
     * 用户端的资料卡视图
     */
    private void onUserShowAuidoCardInfo(String masterId, MatchDialogBean dataBean) {
        dataBean.setCallModeType(mode());
        AsyncBaseLogs.makeLog(getClass(),"其他人打开资料卡");
        // The manager returns a weak reference to the card view it placed in rootView(); keeping
        // it lets onDismiss remove the view and lets onKeyBackListener close it.
        userCardViewWeakReference =
                MatchDialogManager.getInstance().showMatchDataCustomView(context(), rootView(), dataBean, new MatchUserCardView.MatchDataViewButtonClickLisener() {
                    @Override
                    public void sendGift(MatchDialogBean bean) {
                        // Clicks on this inline view do not dismiss it; only onDismiss removes it.
                        boolean onMaster = false;
                        if(bean.getTargetId().equals(masterId)) {
                            onMaster = true;
                        }
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSendGiftToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), onMaster);
                    }

                    @Override
                    public void onShowGuard(String userId) {
                        gotoGuard(userId);
                    }

                    @Override
                    public void onClickZan(MatchDialogBean bean) {
                        boolean onMaster = false;
                        if(bean.getTargetId().equals(masterId)) {
                            onMaster = true;
                        }
                        // Likes from the inline card carry the same onMaster flag as gifts, worked
                        // out from masterId.
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderZanToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(), onMaster);
                    }

                    @Override
                    public void onClickChat(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onChatUser(bean);
                    }

                    @Override
                    public void onClickUserHead(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) {
                            boolean onMaster = false;
                            if(bean.getTargetId().equals(masterId)) {
                                onMaster = true;
                            }
                            iMatchPairCardModule.onClickUserHead(bean, onMaster);
                        }
                    }

                    @Override
                    public void onClickLovers(MatchDialogBean bean) {
                        if(iMatchPairCardModule != null) iMatchPairCardModule.onClickLovers(bean);
                    }

                    @Override
                    public void onDismiss() {
                        // The live-referent check and the nulling that follows make a repeated
                        // onDismiss a no-op, so the view is removed and onCardProviderClose is
                        // reported once; after that onKeyBackListener returns false.
                        if(userCardViewWeakReference != null && userCardViewWeakReference.get() != null) {
                            rootView().removeView(userCardViewWeakReference.get());
                            userCardViewWeakReference = null;
                            if(iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderClose();
                        }
                    }
                });
        LogUtils.d("show userInfo");
    }

    /**
     * Forwards the gift to the card builder only while the reference is set and its referent is
     * alive; otherwise the animation is dropped without error.
     */
    public void loadSmallGiftAnimation(GiftSendBean sendBean) {
        if(userCardBuilderWeakReference != null && userCardBuilderWeakReference.get() != null) {
            userCardBuilderWeakReference.get().loadSmallGiftAnimation(sendBean);
        }
    }

    /**
     * initData runs before the panel is made visible, so it never shows with the previous user's
     * data.
     */
    public void showUserInfoDetail(MatchDialogBean dataBean, boolean onMaster) {
        detailView.initData(dataBean, onMaster);
        mainRootView.setVisibility(View.VISIBLE);
    }

    public void hiddenUserInfoDetail() {
        // GONE also frees the panel's layout space, and isShowUserDetail then reports false.
        mainRootView.setVisibility(View.GONE);
    }

    public boolean isShowUserDetail() {
        // Only VISIBLE counts as shown; an INVISIBLE panel reports false.
        return mainRootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the guard page for the given user, passing the ID under the "GIRL_ID" extra and
     * starting it from the module's context.
     */
    private void gotoGuard(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("GIRL_ID", userId);
        Intent intent = new Intent(context(), MatchGuardActivity.class);
        intent.putExtras(bundle);
        context().startActivity(intent);
    }

    /**
     * The callback is cleared after the base cleanup, so dialogs or views still open turn their
     * later actions into no-ops instead of reaching a recycled room.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        iMatchPairCardModule = null;
    }

    /**
     * Consumes the back key only when the audio inline card is still attached, calling its dismiss
     * and returning true; the detail panel and the dialogs are not checked here.
     */
    public boolean onKeyBackListener() {
        boolean isConsume = false;
        if(userCardViewWeakReference != null && userCardViewWeakReference.get() != null) {
            userCardViewWeakReference.get().dismiss();
            isConsume = true;
        }
        return isConsume;
    }

    /**
     * Closing from the detail view only hides the panel; it stays inflated and attached for the
     * next showUserInfoDetail.
     */
    @Override
    public void onUserClose() {
        hiddenUserInfoDetail();
    }

    /**
     * 个人资料送礼物
     * @param bean
     * @param onMaster
     */
    @Override
    public void onUserSendGift(MatchDialogBean bean, boolean onMaster) {
        // The detail view decides onMaster itself, so this forwards its value unchanged along with
        // the bean's target, name and head URL.
        if (iMatchPairCardModule != null) iMatchPairCardModule.onCardProviderSendGiftToAudience(bean.getTargetId(),bean.getUserName(),bean.getUserHeadUrl(),onMaster);
    }

    @Override
    public void onJoinGroup(GroupInfoBean bean) {
        // Group joins from the detail panel are forwarded without any other handling.
        if (iMatchPairCardModule != null) iMatchPairCardModule.onClickJoinGroup(bean);
    }
}
