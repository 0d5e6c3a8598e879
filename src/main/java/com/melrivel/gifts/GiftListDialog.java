/*
 * Shows a full-screen, bottom-anchored gift picker and routes its actions to the host screen. The
 * Builder's setters collect room, target and mode settings. create() then builds a
 * GiftListPresenter, attaches the gift view, wires outside-tap closing, fires the first data
 * requests and returns the dialog. Presenter results arrive through the IGiftListView methods,
 * which forward them to the gift view. The view reports selections and button presses through the
 * IGiftListViewListener methods. Those either store state, send the chosen gift through
 * GiftNewManager, or close the dialog and call GiftListDialogListener. All closing paths go
 * through dismissIntercept, so the slide-out animation plays first.
 */
package com.melrivel.gifts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.recharge.first.FirstRechargeBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.entity.gifts.GiftBagBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.presenter.GiftListPresenter;
import com.melrivel.gifts.presenter.IGiftListView;
import com.melrivel.gifts.view.IGiftListViewListener;
import com.melrivel.gifts.view.IGiftListViewProtocol;
import com.melrivel.gifts.view.live.GiftListLiveView;

import java.lang.ref.WeakReference;
import java.util.List;

public class GiftListDialog extends Dialog {
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and dismiss skips its finishing-activity check.
     */
    private Activity activity;
    /**
     * Main-looper handler that holds the delayed animation swap posted by show. dismissIntercept
     * clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by Builder.create only when a gift view exists. dismiss uses it to call the view's
     * onDestroy if the reference has not been cleared.
     */
    private WeakReference<IGiftListViewProtocol> iGiftListViewProtocol;

    public GiftListDialog(Context context) {
        super(context);
    }

    /**
     * The cast requires an Activity context and throws ClassCastException for any other Context.
     * The Builder always creates the dialog through this constructor.
     */
    public GiftListDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    public void setGiftListViewProtocol(WeakReference<IGiftListViewProtocol> iGiftListViewProtocol) {
        this.iGiftListViewProtocol = iGiftListViewProtocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stretches the window to full screen, anchored to the bottom, and gives it the slide-up style
     * for the entrance. After 152 ms the style is switched to the no-slide style, so the slide is
     * applied only to the show transition. dismissIntercept restores the slide style before
     * closing.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setWindowAnimations(R.style.dialog_up_down_style);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
        int DELAY = 152;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task checks the window again before changing its style.
                if(getWindow() != null){
                    getWindow().setWindowAnimations(R.style.dialog_no_up_down_style);
                }
            }
        },DELAY);
    }

    /**
     * Cancels the pending style swap so it cannot overwrite the exit animation set next. It then
     * restores the slide style and dismisses 100 ms later on a separate main-looper handler. If
     * the window is null, nothing is dismissed.
     */
    public void dismissIntercept(){
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.dialog_up_down_style);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },100);
        }
    }

    /**
     * Returns without calling onDestroy or super.dismiss while the owning activity is finishing.
     * Otherwise the gift view's onDestroy runs before the window is removed.
     */
    @Override
    public void dismiss() {
        if(activity != null && activity.isFinishing()){
            return;
        }
        if(iGiftListViewProtocol != null && iGiftListViewProtocol.get() != null) {
            iGiftListViewProtocol.get().onDestroy();
        }
        super.dismiss();
    }

    /**
     * Back presses take the animated dismissIntercept path instead of the default cancel, after
     * writing a log entry.
     */
    @Override
    public void onBackPressed() {
        AsyncBaseLogs.makeLog(getClass(),"关闭礼物列表");
        dismissIntercept();
    }


    /**
     * Acts as both the presenter's view and the gift view's listener, so every callback in both
     * directions passes through this class and its fields.
     */
    public static class Builder implements IGiftListView, IGiftListViewListener {
        private Context mContext;
        private GiftListDialog dialog;
        /**
         * Last gift the view reported as selected. sendNomal reads it and expects it to be set
         * before a send.
         */
        private GiftItemBean currentGiftBean;
        private View contentView;
        /**
         * 1 is the only value that attaches a gift view; see initUI.
         */
        private int viewType;
        private GiftListPresenter mPresenter;
        private FrameLayout rootView;
        private IGiftListViewProtocol iGiftListViewProtocol;
        /**
         * Starting tab passed to the view. onGiftChangeTab updates it, and onGiftRefreshData reads
         * it to decide how the knapsack is reloaded.
         */
        private int tabType;
        /**
         * Quantity sent when the view has not yet reported a count through onGiftSelectedCount.
         */
        private int giftCount = 10;
        private String roomId;
        private String roomType;
        private CallEnums.CallModeType modeType;
        private String agoraTargetId;
        private String targetName,targetHead;
        private String linkRoomId;
        private boolean isSendMaster;
        private boolean isOtherMaster;
        private boolean isMaster;
        private boolean requestFirstRecharge = false;
        private GiftListDialogListener iGiftListDialogListener;
        /**
         * Seeded through setFirstRechargeInfo and replaced by presenter results. It is forwarded
         * when the first-recharge page is opened.
         */
        private FirstRechargeBean firstRechargeInfo;
        //弹窗
        private CustomMainDialog mCustomMainDialog;
        private CustomVipTipDialog mCustomVipDialog;

        /**
         * The dialog is not cancelable while it is being built. create later switches it to
         * cancelable, and the content added here is set again there with setContentView.
         */
        public Builder(Context context) {
            this.mContext = context;
            dialog = new GiftListDialog(context,R.style.GiftDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_gift_list, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setGiftListDialogListener(GiftListDialogListener iGiftListDialogListener){
            this.iGiftListDialogListener = iGiftListDialogListener;
            return this;
        }

        public Builder setCallModelType(CallEnums.CallModeType modeType){
            this.modeType = modeType;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setMaster(boolean master) {
            isMaster = master;
            return this;
        }

        public Builder setRoomType(String roomType) {
            this.roomType = roomType;
            return this;
        }

        public Builder setViewType(int type){
            this.viewType = type;
            return this;
        }

        public Builder setTabType(int type){
            this.tabType = type;
            return this;
        }

        public Builder setAgoraTargetId(String targetId){
            this.agoraTargetId = targetId;
            return this;
        }

        public Builder setTargetName(String name){
            this.targetName = name;
            return this;
        }

        public Builder setTargetHead(String head){
            this.targetHead = head;
            return this;
        }

        public Builder setLinkRoomId(String linkRoomId) {
            this.linkRoomId = linkRoomId;
            return this;
        }

        public Builder setSendMaster(boolean sendMaster) {
            isSendMaster = sendMaster;
            return this;
        }

        public Builder setOtherMaster(boolean otherMaster) {
            isOtherMaster = otherMaster;
            return this;
        }

        public Builder setRequestFirstRecharge(boolean requestFirstRecharge) {
            this.requestFirstRecharge = requestFirstRecharge;
            return this;
        }

        public Builder setFirstRechargeInfo(FirstRechargeBean firstRechargeInfo) {
            this.firstRechargeInfo = firstRechargeInfo;
            return this;
        }

        /**
         * Order matters. The presenter must exist before initRequest. initUI must run before
         * initActions, because it looks up rootView. initRequest runs last so that callbacks fired
         * synchronously, such as onGiftRefreshUserInfo, already find the gift view.
         */
        public GiftListDialog create(){
            mPresenter = new GiftListPresenter();
            mPresenter.setIView(this);
            initUI();
            initActions();
            initRequest();
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            // The weak reference is handed over only when initUI created a view, so dismiss has
            // nothing to destroy otherwise.
            if(iGiftListViewProtocol != null) {
                dialog.setGiftListViewProtocol(new WeakReference<>(iGiftListViewProtocol));
            }
            return dialog;
        }

        private void initUI(){
            rootView = contentView.findViewById(R.id.gift_root_view);
            if(viewType == 1){//直播
                // Only viewType 1 assigns the gift view; with any other type the root stays empty,
                // and the later steps skip the absent view.
                iGiftListViewProtocol = new GiftListLiveView(mContext);
            }
            // rootView is already assigned at this point, so initActions can still attach its
            // click handler when no view exists.
            if(iGiftListViewProtocol == null){
                return;
            }
            // Passes this Builder as the view's listener, which closes the callback loop with the
            // presenter.
            iGiftListViewProtocol.initData(viewType,tabType,this);
            iGiftListViewProtocol.setFirstRecharge(firstRechargeInfo);
             FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM;
            ((View)iGiftListViewProtocol).setLayoutParams(layoutParams);
            // The view is cast to View for layout and insertion, so each IGiftListViewProtocol
            // implementation used here must also be a View. It fills the root and is aligned to
            // the bottom.
            rootView.addView((View) iGiftListViewProtocol);
        }

        /**
         * A tap on the root reaches this handler only where no child view consumes it. The handler
         * destroys the gift view, logs and closes with the exit animation.
         */
        private void initActions(){
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("gift", "外部点击");
                    if (iGiftListViewProtocol != null) {
                        iGiftListViewProtocol.onDestroy();
                    }
                    // The close log entry is written only when both the target id and the name are
                    // known.
                    if(agoraTargetId != null && targetName != null){
                        AsyncBaseLogs.makeLog(getClass(),"关闭礼物列表：" + agoraTargetId + "  name：" + targetName);
                    }
                    dialog.dismissIntercept();
                }
            });
        }

        /**
         * Gift list and balance are always requested. User info is fetched only when the name or
         * the head is missing. For example, name "A" with a null head calls
         * refreshUserInfo(agoraTargetId), while both present are applied directly. The
         * first-recharge request depends on the builder flag.
         */
        private void initRequest(){
            //请求数据
            mPresenter.requestGiftData(roomId,roomType);
            mPresenter.requestBalanceData();
            if(targetName == null || targetHead == null)
                mPresenter.refreshUserInfo(agoraTargetId);
            else
                onGiftRefreshUserInfo(targetName,targetHead);
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.refreshTab(tabType);
            }
            if(requestFirstRecharge){//请求首充
                mPresenter.requestFirstRecharge(roomType);
            }
        }

        /**
         * The message is not shown; only the view's loading indicator is toggled.
         */
        @Override
        public void showDialogLoading(String msg) {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.showLoading();
            }
        }

        @Override
        public void hideDialogLoading() {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.hiddenLoading();
            }
        }

        /**
         * A network error only ends the loading state in the view.
         */
        @Override
        public void showNetError(String msg, int code) {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.hiddenLoading();
            }
        }

        /**
         * Results are dropped when there is no view. Off the knapsack tab, for example tabType 0,
         * it calls refreshValues(false) and then reloads the knapsack with false. On tab 2 only
         * the knapsack reload with true runs.
         */
        @Override
        public void onGiftRefreshData(GiftNewBean fromBean) {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.setGiftBean(fromBean.getGiftAndBlind(),fromBean.getData().getPrivilege_gift());
                // tab 2 is the knapsack list
                if (tabType != 2){
                    iGiftListViewProtocol.refreshValues(false);
                    mPresenter.requestRefreshKnapsackGift(false);
                }else {
                    mPresenter.requestRefreshKnapsackGift(true);
                }
            }
        }

        @Override
        public void onGiftRefreshBalance() {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.refreshBalance();
            }
        }

        /**
         * Stores the values so that later sends and the data-card callback use the same name and
         * avatar the view shows.
         */
        @Override
        public void onGiftRefreshUserInfo(String name, String head) {
            targetName = name;
            targetHead = head;
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.refreshUserInfo(name,head);
            }
        }

        @Override
        public void onGiftRefreshBagValuesData(GiftBagBean giftBagBean) {
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.refreshBagValues(giftBagBean);
            }
        }

        /**
         * Keeps the latest info so onGiftPageToFirstRecharge forwards current data even when it
         * arrives after create.
         */
        @Override
        public void onFirstRechargeRefreshData(FirstRechargeBean firstRechargeBean) {
            firstRechargeInfo = firstRechargeBean;
            if(iGiftListViewProtocol != null){
                iGiftListViewProtocol.setFirstRecharge(firstRechargeBean);
            }
        }

        /**
         * The listener is notified right away, while the dismiss itself happens about 100 ms later
         * inside dismissIntercept.
         */
        @Override
        public void onGiftOpenDataCard() {
            if(dialog != null)
                dialog.dismissIntercept();
            if(iGiftListDialogListener != null){
                iGiftListDialogListener.onGiftDialogToOpenDataCard(agoraTargetId,targetName,targetHead);
            }
        }

        /**
         * Same close-then-notify pattern as onGiftOpenDataCard, for the recharge page.
         */
        @Override
        public void onGiftPageToRecharge() {
            if(dialog != null)
                dialog.dismissIntercept();
            if(iGiftListDialogListener != null){
                iGiftListDialogListener.onGiftDialogToOpenRecharge();
            }
        }

        /**
         * Passes the stored first-recharge info, which may still be null if neither the builder
         * nor the presenter supplied it.
         */
        @Override
        public void onGiftPageToFirstRecharge() {
            if(dialog != null)
                dialog.dismissIntercept();
            if(iGiftListDialogListener != null){
                iGiftListDialogListener.onGiftDialogToOpenFirstRecharge(firstRechargeInfo);
            }
        }


        /**
         * Stored for the next sendNomal; it does not trigger a send.
         */
        @Override
        public void onGiftSelectedCount(int count) {
            giftCount = count;
        }

        @Override
        public void onGiftChangeTab(int tabType) {
            // Assigning to this.tabType is required because the parameter shadows the field.
            this.tabType = tabType;
        }

        @Override
        public void onGiftSelectedGiftBean(GiftItemBean bean) {
            currentGiftBean = bean;
        }

        /**
         * The local dialog variable shadows the Builder's dialog field. When the blind-box dialog
         * closes, the gift view refreshes its first-pay entry.
         */
        @Override
        public void onGiftPopBlind(String imgUrl) {
            GiftBlindDialog dialog = new GiftBlindDialog.Builder(mContext).setImgUrl(imgUrl).create();
            dialog.setGiftBlindDialogListener(new GiftBlindDialog.GiftBlindDialogListener() {
                @Override
                public void onDismiss() {
                    if(iGiftListViewProtocol != null){
                        iGiftListViewProtocol.refreshFirstPayEnter();
                    }
                }
            });
            dialog.show();
        }

        /**
         * Both call modes currently go through sendNomal with the same arguments.
         */
        @Override
        public void onGiftToSend() {
            if(modeType == CallEnums.CallModeType.PARTY_MODE){
                //群礼物
                sendNomal();
            }else {
                //正常礼物
                sendNomal();
            }
        }


        /**
         * 弹出没有钱的弹框
         */
        private void showDialog() {
            // Prevents a second insufficient-balance prompt while one is already showing.
            if (null != mCustomMainDialog && mCustomMainDialog.isShowing()) {
                return;
            }
            // Button 1 records an analytics event, closes the gift list and opens recharge. Every
            // other button only closes the prompt, which each click does first.
            mCustomMainDialog = AppCommon.showNotBuyGiftDialog(mContext, "你的金币不足购买礼物" ,
                    "可是TA在等你",
                    new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                        @Override
                        public void click(CustomMainDialog dialog, int whichBtn) {
                            dialog.dismiss();
                            switch (whichBtn) {
                                case 1:
                                    MobclickAgent.onEvent(mContext, "recharge_gift_click");
                                            // The qualified this is needed because the callback
                                            // parameter named dialog shadows the Builder's field.
                                            GiftListDialog.Builder.this.dialog.dismissIntercept();
                                            if(iGiftListDialogListener != null){
                                                iGiftListDialogListener.onGiftDialogToOpenRecharge();
                                            }
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }


        /**
         * 显示不是VIP 不能赠送礼物
         */
        private void showNeedVipDialog(String msg) {
            // Same single-instance guard as showDialog, for the VIP prompt.
            if (null != mCustomVipDialog && mCustomVipDialog.isShowing()) {
                return;
            }
            // Button 1 closes the gift list and opens the VIP screen through the router. Any other
            // button only closes the prompt.
            mCustomVipDialog = AppCommon.showNeedVIPGiftDialog(mContext, msg, new CustomVipTipDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomVipTipDialog dialog, int whichBtn) {
                    dialog.dismiss();
                    switch (whichBtn) {
                        case 1:
                            GiftListDialog.Builder.this.dialog.dismissIntercept();
                            RouterUtil.openActivityByRouter(mContext, "imhuhu://mine/vip_activity?click_from=vip_live");
                            break;
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }


        /**
         * Blind-box gifts go through openBlind with the gift id as a string; others go through
         * requestSendMessage with an empty string. The flag after the target id is 1 when the id
         * starts with "girl_" and 0 otherwise. Each callback fills in only the success method for
         * its own path.
         */
        private void sendNomal(){
            if(currentGiftBean.isBlind()){
                //盲盒礼物
                GiftNewManager.getInstance().openBlind(roomId, roomType, linkRoomId, isMaster,
                        agoraTargetId, agoraTargetId.startsWith("girl_") ? 1 : 0, targetName, targetHead,
                        isSendMaster, isOtherMaster, currentGiftBean, giftCount, currentGiftBean.getGiftId() + "", new GiftNewManager.GiftNewManagerSendGiftListener() {

                            @Override
                            public void onGiftNewManagerSendGiftSuccess(GiftSendBean giftSendBean, boolean isSend, MatchGuardBean mgb, GiftItemBean bean, int count, int speechType,String soundText) {
                            }

                            // After a blind-box send, the view updates its balance and bag count.
                            // The host receives the count along with the price of the gift bean
                            // that was sent.
                            @Override
                            public void onGiftNewManagerSendBlindSuccess(String opneId, String luckyRatio,List<GiftSendBean> gsb, boolean isSend, MatchGuardBean mgb, GiftItemBean bean, int count) {
                                if(iGiftListViewProtocol != null){
                                    iGiftListViewProtocol.refreshBalance();
                                    iGiftListViewProtocol.refreshGiftBagCount(bean,count);
                                }
                                if(iGiftListDialogListener != null){
                                    // The price comes from the bean passed in, the gift that was
                                    // actually sent.
                                    iGiftListDialogListener.onGiftDialogToSendBlindSuccess(opneId,count,bean.getPrice(),luckyRatio,gsb,isSend,mgb);
                                }
                            }

                            // Both failure prompts reuse the Builder's single-instance dialogs.
                            @Override
                            public void onShowNoBalanceDialog() {
                                showDialog();
                            }

                            @Override
                            public void onShowNeedVip(String msg) {
                                showNeedVipDialog(msg);
                            }

                            // The send path asks the host this question. Without a listener the
                            // answer is false.
                            @Override
                            public boolean onUserIsWheat(String id) {
                                if(iGiftListDialogListener != null){
                                    return iGiftListDialogListener.onGiftDialogUserIsWheat(id);
                                }else{
                                    return false;
                                }
                            }

                            // Also resolved by the host, with false as the fallback when no
                            // listener is set.
                            @Override
                            public boolean onRoomIsLink() {
                                if(iGiftListDialogListener != null){
                                    return iGiftListDialogListener.onGiftDialogRoomIsLink();
                                }else{
                                    return false;
                                }
                            }
                        });
            }else{
                //正常礼物
                GiftNewManager.getInstance().requestSendMessage(roomId, roomType, linkRoomId, isMaster,
                        agoraTargetId, agoraTargetId.startsWith("girl_") ? 1 : 0, targetName, targetHead,
                        isSendMaster, isOtherMaster, currentGiftBean, giftCount,"", new GiftNewManager.GiftNewManagerSendGiftListener() {

                            @Override
                            public void onGiftNewManagerSendGiftSuccess(GiftSendBean giftSendBean, boolean isSend, MatchGuardBean mgb, GiftItemBean bean, int count, int speechType,String soundText) {
                                // A non-empty lucky-gift list in the result triggers a knapsack
                                // reload with false. A null bean or null lucky-gift object skips
                                // it.
                                if(giftSendBean != null && giftSendBean.getLuckyGift() != null && giftSendBean.getLuckyGift().getGift_list().size() > 0){
                                    mPresenter.requestRefreshKnapsackGift(false);
                                }
                                // Balance and bag counts are refreshed after every successful
                                // regular send, whether or not a lucky gift was returned.
                                if(iGiftListViewProtocol != null){
                                    iGiftListViewProtocol.refreshBalance();
                                    iGiftListViewProtocol.refreshGiftBagCount(bean,count);
                                }
                                if(iGiftListDialogListener != null){
                                    // A speechType of -1 or lower marks a plain gift. Otherwise a
                                    // non-empty soundText replaces the bean's sound text before
                                    // the speech-gift callback. An empty soundText keeps the
                                    // bean's existing text.
                                    if(speechType > -1){//是语音，更改语音的数据
                                        if(!TextUtils.isEmpty(soundText)){
                                            giftSendBean.setSoundGiftTxt(soundText);
                                        }
                                        iGiftListDialogListener.onGiftDialogToSendSpeechGiftSuccess(giftSendBean,isSend,mgb,speechType);
                                    }else {
                                        iGiftListDialogListener.onGiftDialogToSendGiftSuccess(giftSendBean,isSend,mgb);
                                    }
                                }
                            }

                            @Override
                            public void onGiftNewManagerSendBlindSuccess(String opneId, String luckyRatio, List<GiftSendBean> gsb, boolean isSend, MatchGuardBean mgb, GiftItemBean bean, int count) {
                            }

                            @Override
                            public void onShowNoBalanceDialog() {
                                showDialog();
                            }

                            @Override
                            public void onShowNeedVip(String msg) {
                                showNeedVipDialog(msg);
                            }

                            @Override
                            public boolean onUserIsWheat(String id) {
                                if(iGiftListDialogListener != null){
                                    return iGiftListDialogListener.onGiftDialogUserIsWheat(id);
                                }else{
                                    return false;
                                }
                            }

                            @Override
                            public boolean onRoomIsLink() {
                                if(iGiftListDialogListener != null){
                                    return iGiftListDialogListener.onGiftDialogRoomIsLink();
                                }else{
                                    return false;
                                }
                            }
                        });
            }
        }


    }


    /**
     * Implemented by the host screen. It handles navigation requests, answers state queries from
     * the send path, and receives send results.
     */
    public interface GiftListDialogListener{
        /**
         * Receives the builder's latest first-recharge info, which can be null.
         */
        void onGiftDialogToOpenFirstRecharge(FirstRechargeBean firstRechargeInfo);

        void onGiftDialogToOpenRecharge();

        void onGiftDialogToOpenDataCard(String targetId,String name,String head);

        /**
         * Its answer is returned unchanged to GiftNewManager through onUserIsWheat.
         */
        boolean onGiftDialogUserIsWheat(String id);

        boolean onGiftDialogRoomIsLink();

        void onGiftDialogToSendGiftSuccess(GiftSendBean giftSendBean, boolean isSend, MatchGuardBean mgb);

        void onGiftDialogToSendSpeechGiftSuccess(GiftSendBean giftSendBean, boolean isSend, MatchGuardBean mgb, int speechType);

        /**
         * price comes from the sent bean's getPrice, and count is the quantity reported for the
         * blind-box send.
         */
        void onGiftDialogToSendBlindSuccess(String opneId,int count,int price,String luckyRatio, List<GiftSendBean> gsb,boolean isSend, MatchGuardBean mgb);
    }


}
