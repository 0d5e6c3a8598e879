/*
 * Forms the interaction layer of a live room. It implements the page-navigation, pop-view and
 * gift-pop contracts by forwarding each call to one of three delegates that bindDataContext
 * creates. The page delegate gets only the Context. The pop and gift delegates get both the data
 * context and the Context, so they share the room state this object also holds. Until
 * bindDataContext runs, every delegate is null, so each forwarding method does nothing and each
 * isPopShow query returns false.
 */
package com.melrivel.match.livekit.mvp.interaction;

import android.content.Context;
import android.widget.RelativeLayout;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.interaction.gift.LiveBaseInteractionGiftPopImp;
import com.melrivel.match.livekit.mvp.interaction.gift.LiveBaseInteractionGiftPopProtocol;
import com.melrivel.match.livekit.mvp.interaction.page.LiveBaseInteractionPageImp;
import com.melrivel.match.livekit.mvp.interaction.page.LiveBaseInteractionPageProtocol;
import com.melrivel.match.livekit.mvp.interaction.pop.LiveBaseInteractionPopImp;
import com.melrivel.match.livekit.mvp.interaction.pop.LiveBaseInteractionPopProtocol;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;
import com.melrivel.match.livekit.mvp.protocol.lifecycle.LiveInteractionLifeCycleProtocol;
import com.melrivel.match.livelog.LiveLog;

/**
 * T is the type bindDataContext hands back as this, so a subclass can name itself as T and chain
 * calls after binding; E is the room data context type shared with the pop and gift delegates.
 */
public class LiveBaseInteraction<T,E extends LiveBaseDataContext> implements LiveBaseProtocol<T,E>,LiveInteractionLifeCycleProtocol,
        LiveBaseInteractionPageProtocol,LiveBaseInteractionPopProtocol,LiveBaseInteractionGiftPopProtocol {

    /**
     * Room state stored at bind time; the pop and gift delegates keep their own reference from
     * bindDataContext, so replacing this field later through setDataContext does not reach them.
     */
    private E dataContext;

    /**
     * Returns null before binding or after setDataContext(null); it only logs a warning and does
     * not throw, so callers must still check the result.
     */
    public E getDataContext() {
        if (dataContext == null)
            LiveLog.W(getClass(), "LiveBaseInteraction数据上下文被释放");
        return dataContext;
    }

    public void setDataContext(E mDataContext) {
        this.dataContext = mDataContext;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Like setDataContext, this changes only this object's reference; the delegates keep the
     * Context passed to bindDataContext.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;
    //Page层代理
    private LiveBaseInteractionPageProtocol iPageProtocol;
    /**
     * Pop-view and gift delegates; both are null until bindDataContext, which is why every
     * forwarding method checks before calling.
     */
    private LiveBaseInteractionPopProtocol iPopProtocol;
    private LiveBaseInteractionGiftPopProtocol iGiftProtocol;

    /**
     * Each call builds new delegates and replaces any earlier ones, then stores the data context
     * and Context on this object.
     */
    @Override
    public T bindDataContext(E mDataContext, Context mContext) {
        // The page delegate needs only a Context; the result of its setContext is stored directly
        // as the delegate.
        iPageProtocol = new LiveBaseInteractionPageImp().setContext(mContext);
        iPopProtocol = new LiveBaseInteractionPopImp().bindDataContext(mDataContext,mContext);
        // Binding the gift delegate calls a method on mContext, so a null Context fails here with
        // a NullPointerException.
        iGiftProtocol = new LiveBaseInteractionGiftPopImp().bindDataContext(mDataContext,mContext);
        setDataContext(mDataContext);
        setContext(mContext);
        // Unchecked cast: T is erased at runtime, so nothing is checked here, and a T that this
        // object does not match fails only where the caller uses the result.
        return (T) this;
    }

    /**
     * Each page method passes its arguments unchanged to the page delegate, or does nothing before
     * binding.
     */
    @Override
    public void pageToRechargePage(CallEnums.CallModeType type) {
        if (iPageProtocol != null)
            iPageProtocol.pageToRechargePage(type);
    }

    @Override
    public void pageToFirstRechargePage(CallEnums.CallModeType type, FirstRechargeBean mFirstRechargeBean) {
        if (iPageProtocol != null)
            iPageProtocol.pageToFirstRechargePage(type,mFirstRechargeBean);
    }

    @Override
    public void pageToGuardPage(CallEnums.CallModeType type, String liveId, int mEquipId) {
        if (iPageProtocol != null)
            iPageProtocol.pageToGuardPage(type,liveId,mEquipId);
    }

    @Override
    public void pageToCommentPage(CallEnums.CallModeType type, String liveId) {
        if (iPageProtocol != null)
            iPageProtocol.pageToCommentPage(type,liveId);
    }

    @Override
    public void pageToChangeSexPage(CallEnums.CallModeType type) {
        if (iPageProtocol != null)
            iPageProtocol.pageToChangeSexPage(type);
    }

    @Override
    public void pageToUserDetail(CallEnums.CallModeType type, UserListDataBean mUserListDataBean) {
        if (iPageProtocol != null)
            iPageProtocol.pageToUserDetail(type,mUserListDataBean);
    }

    @Override
    public void pageToBannerWebPage(CallEnums.CallModeType type, String webUrl, String webTitle) {
        if (iPageProtocol != null)
            iPageProtocol.pageToBannerWebPage(type,webUrl,webTitle);
    }

    /**
     * The only page method that takes no call mode.
     */
    @Override
    public void pageToWebPage(String webUrl) {
        if (iPageProtocol != null)
            iPageProtocol.pageToWebPage(webUrl);
    }

    @Override
    public void pageToRouterPage(CallEnums.CallModeType type, String router) {
        if (iPageProtocol != null)
            iPageProtocol.pageToRouterPage(type,router);
    }

    @Override
    public void pageToLoginOut(CallEnums.CallModeType type) {
        if (iPageProtocol != null)
            iPageProtocol.pageToLoginOut(type);
    }

    /**
     * The pop methods below forward to the pop delegate; with no delegate, actions are skipped and
     * the isPopShow queries report false, so an unbound object reports every pop as hidden.
     */
    @Override
    public void popShowLoadingPopView(RelativeLayout mRelativeLayout) {
        if (iPopProtocol != null)
            iPopProtocol.popShowLoadingPopView(mRelativeLayout);
    }

    @Override
    public void popHiddenLoadingPopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenLoadingPopView();
    }

    @Override
    public boolean isPopShowMatchTurnTablePopView() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowMatchTurnTablePopView();
        return false;
    }

    @Override
    public void popTurnTablePopViewSendSuccess() {
        if (iPopProtocol != null)
            iPopProtocol.popTurnTablePopViewSendSuccess();
    }

    @Override
    public void popHiddenMatchTurnTablePopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenMatchTurnTablePopView();
    }

    @Override
    public boolean isPopShowMatchLotteryPopView() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowMatchLotteryPopView();
        return false;
    }

    @Override
    public void popHiddenMatchLotteryPopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenMatchLotteryPopView();
    }

    @Override
    public void popRefreshMatchLotteryBalance() {
        if (iPageProtocol != null)
            iPopProtocol.popRefreshMatchLotteryBalance();
    }

    @Override
    public boolean isPopShowMatchFishGamePopView() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowMatchFishGamePopView();
        return false;
    }

    @Override
    public void popHiddenMatchFishGamePopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenMatchFishGamePopView();
    }

    @Override
    public void popRefreshMatchFishGameBalance() {
        if (iPopProtocol != null)
            iPopProtocol.popRefreshMatchFishGameBalance();
    }

    @Override
    public void popHiddenUserDetailPopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenUserDetailPopView();
    }

    @Override
    public boolean isPopShowUserDetail() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowUserDetail();
        return false;
    }

    @Override
    public boolean isPopShowSharePopView() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowSharePopView();
        return false;
    }

    @Override
    public void popHiddenSharePopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenSharePopView();
    }

    @Override
    public void popShowWebView(String webUrl, double mRatio) {
        if (iPopProtocol != null)
            iPopProtocol.popShowWebView(webUrl,mRatio);
    }

    @Override
    public boolean isPopShowWebPopView() {
        if (iPopProtocol != null)
            return iPopProtocol.isPopShowWebPopView();
        return false;
    }

    @Override
    public void popHiddenWebPopView() {
        if (iPopProtocol != null)
            iPopProtocol.popHiddenWebPopView();
    }

    /**
     * Both lifecycle hooks are empty here, and nothing in this class calls them; a subclass can
     * override them.
     */
    @Override
    public void onCreateInteraction() {

    }

    @Override
    public void onDestroyAllPopView() {

    }

    /**
     * Gift methods pass every argument unchanged to the gift delegate, including the listener that
     * later receives send results.
     */
    @Override
    public void popGiftToShow(String groupId, String userId, String userName, int defaultGiftId, String callSessionId, boolean isShowBlind, boolean isShowTD, CallEnums.CallModeType mCallModeType, GiftListDialog.GiftListDialogListener iGiftListDialogListener) {
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftToShow(groupId,userId,userName,defaultGiftId,callSessionId,isShowBlind,isShowTD,mCallModeType,iGiftListDialogListener);
    }

    @Override
    public void popGiftToSendTurnTable(TurnRoomUserInfo mRoomUserInfo, String userId, String groupId, int position, GiftItemBean mGiftItem, boolean isShowTD, CallEnums.CallModeType mCallModeType, GiftListDialog.GiftListDialogListener iGiftListDialogListener) {
        if (iGiftProtocol != null)
            iGiftProtocol.popGiftToSendTurnTable(mRoomUserInfo,userId,groupId,position,mGiftItem,isShowTD,mCallModeType,iGiftListDialogListener);
    }

}
