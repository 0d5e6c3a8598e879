/*
 * Handles gift actions in a live room. It either opens the gift list dialog through
 * LivePopViewManager, or sends a turntable gift directly through GiftNewManager and passes the
 * outcome to a GiftListDialog listener. bindDataContext must run first: it stores the room data
 * context, which supplies the room id and host flag, and it looks up the vibrator. Both actions do
 * nothing while the data context is null. Low-balance and VIP-required results each open a prompt,
 * and a held reference stops the same prompt from stacking.
 */
package com.melrivel.match.livekit.mvp.interaction.gift;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.melrivel.gifts.GiftListDialog;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;

import java.util.List;

public class LiveBaseInteractionGiftPopImp<T extends LiveBaseDataContext> implements LiveBaseProtocol<LiveBaseInteractionGiftPopImp, T>,LiveBaseInteractionGiftPopProtocol {

    private T dataContext;
    private Context context;
    /**
     * Looked up once at bind time; it can be null when no vibrator service exists, which the send
     * path checks.
     */
    private Vibrator vibrator;

    public Context getContext() {
        return context;
    }

    @Override
    public LiveBaseInteractionGiftPopImp bindDataContext(T mDataContext, Context mContext) {
        this.dataContext = mDataContext;
        this.context = mContext;
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    @Override
    public void popGiftToShow(String groupId,String userId,String userName,int defaultGiftId, String callSessionId, boolean isShowBlind, boolean isShowTD, CallEnums.CallModeType mCallModeType, GiftListDialog.GiftListDialogListener iGiftListDialogListener) {

        if (dataContext != null){
            // Call mode code for the dialog: AUDIO_MODE maps to 2, PARTY_MODE to 3, and any other
            // mode, including null, keeps 1.
            String callMode = "1";
            if (mCallModeType == CallEnums.CallModeType.AUDIO_MODE) {
                // 如果是语聊
                callMode = "2";
            } else if (mCallModeType == CallEnums.CallModeType.PARTY_MODE) {
                // 如果是轰趴
                callMode = "3";
            }
            // The room id, host flag and first-recharge state come from the data context; the
            // target user, default gift, flags and listener come from the caller.
            LivePopViewManager.getInstance().showGiftDialog(getContext(),dataContext.roomId,dataContext.isMaster,callMode,groupId,
                    userId,userName,defaultGiftId,callSessionId,isShowBlind,isShowTD,mCallModeType,dataContext.hasFirstRecharge,dataContext.firstRechargeBean,iGiftListDialogListener);
        }
    }

    @Override
    public void popGiftToSendTurnTable(TurnRoomUserInfo mRoomUserInfo, String userId, String groupId, int position, GiftItemBean mGiftItem, boolean isShowTD, CallEnums.CallModeType mCallModeType, GiftListDialog.GiftListDialogListener iGiftListDialogListener) {
        if (dataContext != null){
            // A 30 ms haptic pulse on each send, skipped when no vibrator was found.
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
            // Same mapping as popGiftToShow: 2 for AUDIO_MODE, 3 for PARTY_MODE, 1 otherwise.
            String mode = "1";
            if (mCallModeType == CallEnums.CallModeType.AUDIO_MODE) {
                // 如果是语聊
                mode = "2";
            } else if (mCallModeType == CallEnums.CallModeType.PARTY_MODE) {
                // 如果是轰趴
                mode = "3";
            }
            // The receiver flag is 1 when userId begins with girl_ and 0 otherwise; for example,
            // girl_42 gives 1 and 1234 gives 0. userId and mRoomUserInfo must be non-null, since
            // both are dereferenced here to get that flag and the name and avatar.
            GiftNewManager.getInstance().requestSendMessage(dataContext.roomId,mode, groupId,dataContext.isMaster,
                    userId,userId.startsWith("girl_") ? 1 : 0,
                    mRoomUserInfo.getUserName(),mRoomUserInfo.getUserHead(),isShowTD,false, mGiftItem,position,
                    "", new GiftNewManager.GiftNewManagerSendGiftListener() {
                        @Override
                        public void onGiftNewManagerSendGiftSuccess(GiftSendBean mSendBean, boolean isReceived, MatchGuardBean mMatchGuardBean, GiftItemBean mGiftItemBean, int mMsgType,int currentSpeechIndex,String totalSecondTxt) {
                            // Success results are dropped when no listener was given.
                            if (iGiftListDialogListener != null){
                                // An index of 0 or more marks a speech gift: a non-empty
                                // totalSecondTxt is copied onto the send bean before the speech
                                // callback. An index of -1 takes the plain success callback
                                // instead.
                                if (currentSpeechIndex > -1){
                                    if(!TextUtils.isEmpty(totalSecondTxt)){
                                        mSendBean.setSoundGiftTxt(totalSecondTxt);
                                    }
                                    iGiftListDialogListener.onGiftDialogToSendSpeechGiftSuccess(mSendBean,isReceived,mMatchGuardBean,currentSpeechIndex);
                                }else
                                    iGiftListDialogListener.onGiftDialogToSendGiftSuccess(mSendBean,isReceived,mMatchGuardBean);
                            }

                        }

                        @Override
                        public void onShowNoBalanceDialog() {
                            // The listener is passed on so that confirming the prompt can ask it
                            // to open recharge.
                            showDialog(iGiftListDialogListener);
                        }

                        @Override
                        public void onShowNeedVip(String userName) {
                            // 展示购买开通会员弹窗
                            showNeedVipDialog(userName);
                        }

                        @Override
                        public boolean onUserIsWheat(String groupId) {
                            // Both checks defer to the dialog listener and answer false when there
                            // is none.
                            if (iGiftListDialogListener != null){
                                return iGiftListDialogListener.onGiftDialogUserIsWheat(groupId);
                            }
                            return false;
                        }

                        @Override
                        public boolean onRoomIsLink() {
                            if (iGiftListDialogListener != null){
                                return iGiftListDialogListener.onGiftDialogRoomIsLink();
                            }
                            return false;
                        }

                        @Override
                        public void onGiftNewManagerSendBlindSuccess(String groupId, String blindBoxTD, List<GiftSendBean> mData, boolean isReceived, MatchGuardBean mMatchGuardBean, GiftItemBean mGiftItemBean, int mMsgType) {

                        }
                    });
        }
    }

    /**
     * Last recharge prompt shown; kept so that a second low-balance result while it is still open
     * does not stack another dialog.
     */
    private CustomMainDialog mCustomMainDialog;


    private void showDialog(GiftListDialog.GiftListDialogListener listener) {
        if (mCustomMainDialog != null && mCustomMainDialog.isShowing()) {
            return;
        }
        mCustomMainDialog = AppCommon.showNotBuyGiftDialog(getContext(),"你的金币不足购买礼物", "可是TA在等你",
                new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                    @Override
                    public void click(CustomMainDialog dialog, int mType) {
                        dialog.dismiss();
                        // Only button type 1 leads further: it logs the recharge_gift_click
                        // analytics event, then asks the listener to open recharge. Any other type
                        // only closes the dialog.
                        if (mType == 1) {
                            MobclickAgent.onEvent(getContext(), "recharge_gift_click");
                            if (listener != null){
                                listener.onGiftDialogToOpenRecharge();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });

    }

    /**
     * Last VIP prompt shown, used for the same no-stacking check as the recharge prompt.
     */
    private CustomVipTipDialog mCustomVipDialog;

    private void showNeedVipDialog(String userName) {
        if (mCustomVipDialog != null && mCustomVipDialog.isShowing()) {
            return;
        }

        mCustomVipDialog = AppCommon.showNeedVIPGiftDialog(getContext(),
                userName, new CustomVipTipDialog.CustomMainDialogButtonClickLisener() {
                    @Override
                    public void click(CustomVipTipDialog dialog, int mType) {
                        dialog.dismiss();
                        // Button type 1 opens the VIP page through the router, with a click source
                        // marking the live room.
                        if (mType == 1) {
                            dialog.dismiss();
                            RouterUtil.openActivityByRouter(getContext(),"imhuhu://mine/vip_activity?click_from=vip_live");

                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

}
