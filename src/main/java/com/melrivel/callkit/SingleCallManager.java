/*
 * Gates one-to-one calls on the caller's remaining talk time and on audio or video permission
 * before handing off to CallKit. call stops the CallModule timer, shows a spinner, queries
 * remaining time and arms a 10-second timeout. A positive balance leads to startCallPhone's
 * permission check; zero shows a recharge dialog and restarts the timer. callRandom skips the
 * balance check, and fetchInComeCallTime checks video time for an incoming call. The shared
 * instance keeps the last context, target id, free flag, dialog and subscription, which
 * permissonEvent reuses to resume a video call once permission is granted.
 */
package com.melrivel.callkit;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.AppCommon;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.permisson.PermissonEvent;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.common.CallCommon;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import com.garsatix.manager.net.http.Subscription;

/**
 * Process-wide presenter; all request state lives in the one instance, so a second call overwrites
 * the context, target and subscription of the first.
 */
public class SingleCallManager extends BasePresenter{
    /**
     * Weakly held so the singleton does not keep a finished request alive; cancelRequest disposes
     * it only while get() still returns a live subscription.
     */
    private WeakReference<Subscription> mcallSubscription;
    /**
     * Set by startCallPhone so permissonEvent can start the video call to the same target after a
     * mode-22 permission grant.
     */
    private String tempTargetId;
    /**
     * Kept from the last callRandom so the mode-20 branch of permissonEvent passes the same flag
     * to startRandomSingleCall.
     */
    private int isFree;

    /**
     * Lazily creates the instance, locking on the class on every call so two threads cannot both
     * construct it.
     */
    public static SingleCallManager getInstance(){
        synchronized(SingleCallManager.class){
            if(instance == null){
                instance = new SingleCallManager();
            }
        }
        return instance;
    }

    /**
     * Registering here ties the permissonEvent subscription to the single instance for as long as
     * it exists.
     */
    private SingleCallManager(){
        EventBus.getDefault().register(this);
    }

    private static SingleCallManager instance;
    private KProgressHUD hud;
    /**
     * Held weakly so the singleton does not keep the caller's context from being collected; most
     * uses check get() for null first.
     */
    private WeakReference<Context> mContext;
    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Posts the request timeout and is cleared once the request answers.
     */
    private Handler mHandler = new Handler();

    private void setContext(Context context){
        mContext = new WeakReference<Context>(context);
    }

    /**
     * Entry point for a direct call; the context must be set first because showLoading, showDialog
     * and startCallPhone read it.
     */
    public void call(Context context, String targetId, CallCommon.CallMediaType callMediaType){
        setContext(context);
        fetchCallTime(targetId,callMediaType);
    }

    private void fetchCallTime(final String targetId, final CallCommon.CallMediaType callMediaType) {
        // The timer stays stopped during the attempt; every path that ends without starting a call
        // restarts it.
        CallModule.getInstance().stopTimer();
        // targetId must be at least five characters or this throws; for an eight-character id the
        // user id is its last three characters.
        String userId = targetId.substring(5);
        showLoading();
        if (callMediaType == CallCommon.CallMediaType.AUDIO) {
            try {
                Subscription sub = requestDateNew(NetService.getInstance().getAudioCallTimeData(userId),
                        "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                hideLoading();
                                TimeBean timeBean = (TimeBean) o;
                                // A balance of exactly 0 counts as not enough and shows the
                                // dialog; any value above 0 proceeds to the permission check.
                                if (timeBean.getData() > 0) {
                                    startCallPhone(targetId, callMediaType);
                                } else {
                                    // Cancels the pending timeout so its toast does not appear
                                    // over the balance dialog.
                                    mHandler.removeCallbacksAndMessages(null);
                                    CallModule.getInstance().startTimer();
                                    showDialog(callMediaType);
                                }
                            }

                            @Override
                            public void onFaild(Object o) {
                                mHandler.removeCallbacksAndMessages(null);
                                hideLoading();
                                CallModule.getInstance().startTimer();
                            }

                            @Override
                            public void onNetWorkError(String error) {
                                mHandler.removeCallbacksAndMessages(null);
                                hideLoading();
                                ToastUtil.showToast("网络连接失败");
                                CallModule.getInstance().startTimer();
                            }
                        });
                // Kept only so the timeout runnable can dispose the request if no answer has
                // arrived.
                mcallSubscription = new WeakReference<Subscription>(sub);
            } catch (OpensnsException e) {
                // Returning here skips posting the timeout, since no request was sent.
                hideLoading();
                e.printStackTrace();
                CallModule.getInstance().startTimer();
                return;
            }
        } else {
            // Same flow as the audio branch, but against the video time query.
            try {
                Subscription sub = requestDateNew(NetService.getInstance().getVedioTimeData(userId),
                        "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                hideLoading();
                                TimeBean timeBean = (TimeBean) o;
                                if (timeBean.getData() > 0) {
                                    startCallPhone(targetId, callMediaType);
                                } else {
                                    mHandler.removeCallbacksAndMessages(null);
                                    CallModule.getInstance().startTimer();
                                    showDialog(callMediaType);
                                }
                            }

                            @Override
                            public void onFaild(Object o) {
                                mHandler.removeCallbacksAndMessages(null);
                                hideLoading();
                                CallModule.getInstance().startTimer();
                            }

                            @Override
                            public void onNetWorkError(String error) {
                                mHandler.removeCallbacksAndMessages(null);
                                hideLoading();
                                ToastUtil.showToast("网络连接失败");
                                CallModule.getInstance().startTimer();
                            }
                        });
                mcallSubscription = new WeakReference<Subscription>(sub);
            } catch (OpensnsException e) {
                hideLoading();
                e.printStackTrace();
                CallModule.getInstance().startTimer();
                return;
            }
        }

        // After 10000 ms cancelRequest hides the spinner, shows the timeout toast and unsubscribes
        // if the request is still live. The failure callbacks and the insufficient-time path remove
        // the runnable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelRequest();
            }
        }, 10000);
    }

    /**
     * Reached only after a positive balance. It clears the timeout, then checks permission for the
     * media type and starts the call through CallKit when granted.
     */
    private void startCallPhone(String targetId, final CallCommon.CallMediaType callMediaType) {
        // Saved before any early return so a later permission grant can still reuse the target.
        tempTargetId = targetId;
        mHandler.removeCallbacksAndMessages(null);
        // Continues only when CallModule.isInVoipCall() returns true; otherwise it returns without
        // restarting the timer.
        if(!CallModule.isInVoipCall()){
            return;
        }
        if (mContext != null && mContext.get() != null) {
            if (callMediaType == CallCommon.CallMediaType.AUDIO) {
                CallPermissonManager.checkAudioPermisson(mContext.get(), new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        SingleLogUtil.singleMakeLog("发起单人通话ref_2");
                        CallKit.startSingleCall(mContext.get(),targetId,callMediaType);
                    }

                    @Override
                    public void hasNoPermisson() {
                        CallModule.getInstance().startTimer();
                    }
                });
            } else {
                // Request code 22 comes back as PermissonEvent mode 22, which permissonEvent
                // handles by starting a video call to tempTargetId.
                CallPermissonManager.checkVideoPermisson(mContext.get(),22, new CallPermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        SingleLogUtil.singleMakeLog("发起单人通话ref_3");
                        CallKit.startSingleCall(mContext.get(),targetId,callMediaType);
                    }

                    @Override
                    public void hasNoPermisson() {
                        CallModule.getInstance().startTimer();
                    }

                    @Override
                    public void showDialog(PermissonDialog dialog) {
                        // Stored so permissonEvent can dismiss this dialog when the permission
                        // result arrives.
                        mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                    }
                });
            }
        }else{
            // Shown when the context has been collected; no call starts.
            ToastUtil.showToast("加载失败,请重试");
        }
    }

    /**
     * Starts a random-match call with no balance query; mediaType 0 selects audio and any other
     * value selects video.
     */
    public void callRandom(Context context, int mediaType, final int isFree) {
        this.isFree = isFree;
        mContext = new WeakReference<Context>(context);
        CallModule.getInstance().stopTimer();
        if (mediaType == 0) {
            CallPermissonManager.checkAudioPermisson(mContext.get(), new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    CallKit.startRandomSingleCall(mContext.get(),"",CallCommon.CallMediaType.AUDIO,isFree);
                }

                @Override
                public void hasNoPermisson() {
                    super.hasNoPermisson();
                    CallModule.getInstance().startTimer();
                }
            });
        } else {
            // Request code 20 maps to PermissonEvent mode 20, which resumes the random video call
            // with the saved isFree.
            CallPermissonManager.checkVideoPermisson(mContext.get(),20, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    CallKit.startRandomSingleCall(mContext.get(),"",CallCommon.CallMediaType.VIDEO,isFree);
                }

                @Override
                public void hasNoPermisson() {
                    super.hasNoPermisson();
                    CallModule.getInstance().startTimer();
                }

                @Override
                public void showDialog(PermissonDialog dialog) {
                    super.showDialog(dialog);
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                }
            });
        }
    }


    /**
     * Checks remaining video time before answering; a positive balance calls startCall on the
     * listener. Unlike fetchCallTime it shows no spinner, arms no timeout and leaves the
     * CallModule timer alone.
     */
    public void fetchInComeCallTime(Context context, final String targetId, final InComeCallTimeLisenter inComeCallTimeLisenter) {
        mContext = new WeakReference<Context>(context);

        String userId = targetId.substring(5);
        try {
            // Always queries video time, whatever the incoming call's media type.
            requestDateNew(NetService.getInstance().getVedioTimeData(userId),
                    "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            hideLoading();
                            TimeBean timeBean = (TimeBean) o;
                            if (timeBean.getData() > 0) {
                                inComeCallTimeLisenter.startCall();
                            } else {
                                // The listener is not told when the balance is short; the user
                                // only sees the dialog.
                                showDialog(CallCommon.CallMediaType.VIDEO);
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            hideLoading();
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            hideLoading();
                            ToastUtil.showToast("网络连接失败,请在尝试接听");
                        }
                    });
        } catch (OpensnsException e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the incoming-call screen to learn when answering may proceed.
     */
    public interface InComeCallTimeLisenter{
        void startCall();
    }

    /**
     * Shows the not-enough-balance dialog with text chosen by media type; does nothing if the
     * context is gone, and any exception from the dialog is only printed.
     */
    private void showDialog(CallCommon.CallMediaType callMediaType) {
        if(mContext == null || mContext.get() == null){
            return;
        }
        try {
            AppCommon.showNotEnoughDialog(mContext.get(),
                        callMediaType==CallCommon.CallMediaType.AUDIO?"你的撩币不足1分钟通话时长，无法发起语音":"你的撩币不足1分钟通话时长，无法发起视频",
                        "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                            @Override
                            public void click(CustomMainDialog dialog, int which) {
                                dialog.dismiss();
                                // Button index 1 opens the recharge screen through the router and
                                // records a recharge analytics event; other buttons only close the
                                // dialog.
                                if (which == 1) {
                                    RouterUtil.openActivityByRouter(mContext.get(),
                                            "imhuhu://recharge/index_activity");
                                    MobclickAgent.onEvent(mContext.get(), "recharge_call_click");
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the spinner once per request, bound to the current context; it is reused only while
     * hud is non-null, which hideLoading resets.
     */
    private void showLoading() {
        if (mContext == null || mContext.get() == null)
            return;
        try{
            if (hud == null) {
                hud = KProgressHUD.create(mContext.get())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                // Not cancellable, so the user cannot dismiss it; only a callback, the timeout or
                // a failure path removes it.
                hud.setCancellable(false);
                hud.show();
            } else if (hud != null && !hud.isShowing()) {
                hud.show();
            }
        }catch (Exception e){
            // Creation can fail if the context cannot show a window; hud is dropped so the next
            // attempt builds a fresh one.
            Log.e("12",e.getMessage());
            hud = null;
        }

    }

    /**
     * Safe to call more than once; an IllegalArgumentException from dismiss is printed and
     * ignored.
     */
    private void hideLoading() {
        if (hud != null) {
            if (hud.isShowing()) {
                try {
                    hud.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Always cleared so the next showLoading builds a spinner on the then-current context.
        hud = null;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    @Override
    public void cancelRequest() {
        hideLoading();
        ToastUtil.showToast("网络超时，请重试");
        // Each check guards a separate case: no request stored, the reference collected, or
        // already disposed.
        if (mcallSubscription != null && mcallSubscription.get() != null && !mcallSubscription.get().isDisposed()) {
            mcallSubscription.get().dispose();
        }
    }

    /**
     * Receives permission results posted with this tag; the mode carries the request code passed
     * to checkVideoPermisson.
     */
    @Subscriber(tag = "PermissonEvent")
    public void permissonEvent(PermissonEvent permissonEvent) {
        if(mContext == null || mContext.get() == null){
            return;
        }
        // Mode 22 resumes a direct video call; nothing starts if no target was stored.
        if (permissonEvent.getMode() == 22) {
            PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (tempTargetId != null && (mContext != null && mContext.get() != null)) {
                SingleLogUtil.singleMakeLog("发起单人通话ref_1");
                CallKit.startSingleCall(mContext.get(), tempTargetId, CallCommon.CallMediaType.VIDEO);
            }
        } else if (permissonEvent.getMode() == 20) {
            // Mode 20 resumes a random video call with the isFree value saved by callRandom.
            PermissonDialog dialog = mPermissonDialog != null ? mPermissonDialog.get() : null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            CallKit.startRandomSingleCall(mContext.get(),"",CallCommon.CallMediaType.VIDEO,isFree);
        }
    }
}
