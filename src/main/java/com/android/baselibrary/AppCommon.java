/*
 * Static helpers shared across the app's screens, mostly thin wrappers that configure a dialog
 * through its Builder or constructor, show it and often return it so the caller can dismiss it
 * later. Three static weak-reference slots (background-permission dialog, chat-tip dialog, IM
 * recharge dialog) keep at most one dialog of each kind on screen: every show method for a slot
 * first dismisses whatever the slot holds, then stores the new dialog. Tap debouncing uses one
 * global timestamp plus two per-key maps. The remaining helpers decode and crop bitmaps, resolve a
 * Uri to a file path, estimate a RecyclerView's scroll offset and check whether the app's main
 * process is in the foreground.
 */
package com.android.baselibrary;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.bean.home.UserToDayBean;
import com.android.baselibrary.bean.person.JobBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.dialog.AlertWindowDialog;
import com.android.baselibrary.widget.dialog.AuditAlertDialog;
import com.android.baselibrary.widget.dialog.CityChoiceDialog;
import com.android.baselibrary.widget.dialog.CoverDialog;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.dialog.ExclusiveJoinDialog;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.android.baselibrary.widget.dialog.HomeGirlDialog;
import com.android.baselibrary.widget.dialog.HomeLeftMatchRecommendDialog;
import com.android.baselibrary.widget.dialog.HomeLeftMatchRecommendListDialog;
import com.android.baselibrary.widget.dialog.HomeMatchRecommendDialog;
import com.android.baselibrary.widget.dialog.HomeSingleRecommendDialog;
import com.android.baselibrary.widget.dialog.ImRechargeDialog;
import com.android.baselibrary.widget.dialog.LoginWxDialog;
import com.android.baselibrary.widget.dialog.MainFirstMakeMoneyDialog;
import com.android.baselibrary.widget.dialog.MineDataDialog;
import com.android.baselibrary.widget.dialog.NikeNameDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.dialog.PriceDialog;
import com.android.baselibrary.widget.dialog.RemarkNameDialog;
import com.android.baselibrary.widget.dialog.SexDialog;
import com.android.baselibrary.widget.dialog.SexSelDialog;
import com.android.baselibrary.widget.dialog.UpdateDialog;
import com.android.baselibrary.widget.dialog.VideoChatGreenTipDialog;
import com.android.baselibrary.widget.dialog.VideoChatTipDialog;
import com.android.baselibrary.widget.dialog.VideoExitDialog;
import com.android.baselibrary.widget.dialog.VipDialog;
import com.android.baselibrary.widget.test.SdkTestDialog;

import com.melrivel.common.dialog.ChatImageGreenDialog;
import com.melrivel.common.dialog.CustomVipTipDialog;
import com.melrivel.common.dialog.HeadTipDialog;
import com.melrivel.common.dialog.HomeGirlIncomeDialog;
import com.melrivel.common.dialog.HomeLeftMessageDialog;
import com.melrivel.common.dialog.RiskAlertDialog;
import com.melrivel.common.dialog.SexChangeDialog;
import com.melrivel.common.dialog.WheatErrorDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.match.MatchRoomCache;
import com.android.baselibrary.widget.dialog.PermissonMicDialog;
import com.android.baselibrary.widget.BaseCommon;
import java.lang.ref.WeakReference;
import java.util.List;

public class AppCommon {
    /**
     * Timestamp of the last call to isFastDoubleClick, shared by every caller. Starting at 0 means
     * the first call always passes, because the current time minus 0 exceeds any realistic window.
     */
    private static long lastClickTime = 0;
    /**
     * Slot for the dialog shown by showBackGroundPermissonDialog. It is a weak reference so this
     * static field does not keep the dialog, and the Context it holds, alive; get() returns null
     * once the dialog has been collected.
     */
    private static WeakReference<Dialog> currentDialog;
    /**
     * Slot shared by all the video chat tip dialogs, both plain and green. Showing any one of them
     * replaces, and first dismisses, whichever is held here.
     */
    private static WeakReference<Dialog> chatTipDialog;
    /**
     * Slot for the IM recharge dialog, kept typed so dismissRechargeDialog needs no cast.
     */
    private static WeakReference<ImRechargeDialog> rechargeDialog;


    /**
     * Returns true when this call comes within `times` ms of the previous call from anywhere in
     * the app. The stamp is updated on both branches, so a steady stream of taps keeps being
     * rejected. Example with times=800: a tap at t=1000 passes (stamp 1000); t=1500 gives 500 ≤
     * 800, a double (stamp 1500); t=2200 gives 700, a double again; t=3100 gives 900, which
     * passes. An exact difference of `times` counts as a double.
     */
    public static boolean isFastDoubleClick(long times) {
        long time = System.currentTimeMillis();
        // The difference uses a second clock read while `time` is stored, so the two can differ by
        // a millisecond.
        if (System.currentTimeMillis() - lastClickTime > times) {
            lastClickTime = time;
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * Never returns null: a missing READ_PHONE_STATE grant, a null id from the telephony service
     * or any exception all produce an empty string.
     */
    public static String getIMEI(Context mContext) {
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String imei = telephonyManager.getDeviceId();
            if (imei == null) {
                return "";
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The dialog is not returned, so it can only be closed through the CustomDialog the listener
     * receives; isShowCancel is passed straight to create.
     */
    public static void showNomalAlert(final Context mContext, String title, String message, boolean isShowCancel, CustomDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {


        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        CustomDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create(isShowCancel);
        mDialog.show();
    }

    /**
     * isMustUpdate is a boxed Boolean that is unboxed in the tests below, so passing null throws a
     * NullPointerException. rightText and leftText do not reach the builder; the button labels are
     * fixed.
     */
    public static void showUpdateDialog(Context mContext, String title, String message, Boolean isMustUpdate, String rightText, String leftText, UpdateDialog.UpdateDialogDialogButtonClickLisener updateDialogButtonClickLisener) {
        UpdateDialog.Builder builder = new UpdateDialog.Builder(mContext);
        UpdateDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        // A forced update hides the cancel control and offers only the update button. The optional
        // case offers skip as the positive button and update as the negative one. Both buttons
        // share one listener, which has to tell them apart.
        if (isMustUpdate) {
            builder.hiddenCancel();
        }
        if (!isMustUpdate) {
            builder.setPositiveButton("跳过", updateDialogButtonClickLisener)
                    .setNegativeButton("更新", updateDialogButtonClickLisener)
                    .creatButton();
        } else {
            builder.setNegativeButton("更新", updateDialogButtonClickLisener)
                    .creatButton();
        }
        // Buttons are configured on the builder after createTwoButtonDialog has returned the
        // dialog, and creatButton is called last in each branch before the dialog is shown.
        mDialog.show();
    }

    /**
     * APP是否处于后台
     */
    public static boolean isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    //余额不够
    public static void showNotEnoughDialog(final Context mContext, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener customDialogButtonClickLisener) {
        CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
        CustomMainDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        builder.setPositiveButton("马上充值")
                .setNegativeButton("放弃她")
                .setCustomMainDialogButtonClickLisener(customDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
    }

    //未购买礼物
    public static CustomMainDialog showNotBuyGiftDialog(final Context mContext, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener customDialogButtonClickLisener) {
        CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
        CustomMainDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        builder.setPositiveButton("马上充值")
                .setNegativeButton("舍不得")
                .setCustomMainDialogButtonClickLisener(customDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
        return mDialog;
    }

    //独家付费未支付
    public static CustomMainDialog showNotPayExclusiveDialog(final Context mContext, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener customDialogButtonClickLisener) {
        CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
        CustomMainDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        builder.setPositiveButton("马上充值")
                .setNegativeButton("取消")
                .setCustomMainDialogButtonClickLisener(customDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
        return mDialog;
    }

    //新充值
    public static CustomMainDialog showNewRechargeDialog(final Context mContext, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener customDialogButtonClickLisener) {
        CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
        CustomMainDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        builder.setPositiveButton("马上充值")
                .setNegativeButton("放弃她")
                .setCustomMainDialogButtonClickLisener(customDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
        return mDialog;
    }

    //IM充值
    public static ImRechargeDialog showImRechargeDialog(final Context mContext, List<RechargeBean.ChannelBean> channelList, int balance, boolean vip, boolean showVip, ImRechargeDialog.OnPayClickListener onPayClickListener) {
        dismissRechargeDialog();
        ImRechargeDialog.Builder builder = new ImRechargeDialog.Builder(mContext);
        ImRechargeDialog dialog = builder.setPayList(channelList)
                .setShowVip(showVip)
                .setBalance(balance)
                .setOnPayClickListener(onPayClickListener)
                .create();
        dialog.show();
        rechargeDialog = new WeakReference<>(dialog);
        return dialog;
    }

    //余额不够
    public static void showLackBalanceDialog(final Context mContext, String title, String message, CustomMainDialog.CustomMainDialogButtonClickLisener customDialogButtonClickLisener) {
        CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
        CustomMainDialog mDialog = builder.setTitle(title)
                .setMessage(message)
                .createTwoButtonDialog();
        builder.setPositiveButton("马上充值")
                .setNegativeButton("放弃她")
                .setCustomMainDialogButtonClickLisener(customDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
    }

    /**
     * Settings and cancel buttons report to the same listener. The dialog is returned but not
     * tracked, unlike the background variant below.
     */
    public static PermissonDialog showPermissonDialog(final Context mContext, PermissonDialog.PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
        PermissonDialog.Builder builder = new PermissonDialog.Builder(mContext);
        PermissonDialog mDialog = builder.createTwoButtonDialog();
        builder.setPositiveButton("去设置", permissonDialogButtonClickLisener)
                .setNegativeButton("取消", permissonDialogButtonClickLisener)
                .creatButton();
        mDialog.show();
        return mDialog;
    }

    public static AlertWindowDialog showAlertPermissonDialog(final Context mContext, AlertWindowDialog.PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
        AlertWindowDialog mDialog = new AlertWindowDialog.Builder(mContext)
                .setPositiveButton("立即开启", permissonDialogButtonClickLisener)
                .setNegativeButton("取消", permissonDialogButtonClickLisener)
                .create();
        mDialog.show();
        return mDialog;
    }

    /**
     * 显示后台弹出
     */
    public static AlertWindowDialog showBackGroundPermissonDialog(final Context mContext, AlertWindowDialog.PermissonDialogButtonClickLisener permissonDialogButtonClickLisener) {
        dismissOldDialog();
        AlertWindowDialog mDialog = new AlertWindowDialog.Builder(mContext)
                .setTitle("开启后台弹出界面权限")
                .setPositiveButton("立即开启", permissonDialogButtonClickLisener)
                .setNegativeButton("取消", permissonDialogButtonClickLisener)
                .create();
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
        return mDialog;
    }

    /**
     * The matchId argument becomes the dialog title.
     */
    public static void showCoverDialog(Context mContext, String matchId, CoverDialog.CoverDialogLisenter mCoverDialogLisenter) {
        CoverDialog.Builder builder = new CoverDialog.Builder(mContext);
        CoverDialog mDialog = builder.setTitle(matchId)
                .setmCoverDialogLisenter(mCoverDialogLisenter)
                .create();
        mDialog.show();
    }

    /**
     * Debounced on a 500 ms window, shorter than the 800 ms used by the other pickers. Because the
     * timestamp is shared, a tap on any other debounced helper within 500 ms also blocks this one.
     * matchId becomes the title, checked the left picker id and currentId the right picker id.
     */
    public static void showMineDataDialog(Context mContext, String matchId, int style, int checked, int currentId, MineDataDialog.MineDataDialogLisenter mMineDataDialogLisenter) {
        if (isFastDoubleClick(500)) {
            return;
        }

        MineDataDialog.Builder builder = new MineDataDialog.Builder(mContext);
        MineDataDialog mDialog = builder.setTitle(matchId)
                .setStyle(style)
                .setPikerLeftId(checked)
                .setPikerRightId(currentId)
                .setmMineDataDialogLisenter(mMineDataDialogLisenter)
                .create();
        mDialog.show();
    }

    public static void showPriceAlert(Context mContext, PriceDialog.PriceDialogLisenter mPriceDialogLisenter) {
        PriceDialog.Builder builder = new PriceDialog.Builder(mContext);
        PriceDialog mDialog = builder.setPriceDialogLisenter(mPriceDialogLisenter)
                .create();
        mDialog.show();
    }

    /**
     * Fixed profession-picker setup: the title and style are set here, and jobBean supplies the
     * options. The picker ids follow the same left/right mapping as showMineDataDialog.
     */
    public static void showPerfationDataDialog(Context mContext, JobBean jobBean, int checked, int currentId, MineDataDialog.MineDataDialogLisenter mMineDataDialogLisenter) {
        if (isFastDoubleClick(800)) {
            return;
        }
        MineDataDialog.Builder builder = new MineDataDialog.Builder(mContext);
        MineDataDialog mDialog = builder.setJobBean(jobBean)
                .setTitle("修改职业")
                .setStyle(MineDataDialog.PROFESSION)
                .setPikerLeftId(checked)
                .setPikerRightId(currentId)
                .setmMineDataDialogLisenter(mMineDataDialogLisenter)
                .create();
        mDialog.show();
    }

    public static void showSexDialog(Context mContext) {
        if (isFastDoubleClick(800)) {
            return;
        }
        SexDialog.Builder builder = new SexDialog.Builder(mContext);
        SexDialog mDialog = builder.create();
        mDialog.show();
    }


    public static void showSelSexDialog(Context mContext, SexSelDialog.SexSelDialogListener sexSelDialogListener) {
        if (isFastDoubleClick(800)) {
            return;
        }
        SexSelDialog.Builder builder = new SexSelDialog.Builder(mContext)
                .setSexSelDialogListener(sexSelDialogListener);
        SexSelDialog mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Returns null when the tap is debounced, so callers must check the result before using it.
     */
    public static MainFirstMakeMoneyDialog showMainFirstMoneyDialog(Context mContext) {
        if (isFastDoubleClick(800)) {
            return null;
        }
        MainFirstMakeMoneyDialog.Builder builder = new MainFirstMakeMoneyDialog.Builder(mContext);
        MainFirstMakeMoneyDialog mDialog = builder.create();
        mDialog.show();
        return mDialog;
    }


    /**
     * 视频聊天提示
     */
    public static void showVideoChatTipDialog(Context context) {
        dismissChatDialog();
        VideoChatTipDialog.Builder builder = new VideoChatTipDialog.Builder(context);
        VideoChatTipDialog mDialog = builder.create();
        mDialog.show();
        chatTipDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * 视频聊天提示
     */
    public static void showVideoChatTipGreenDialog(Context context) {
        dismissChatDialog();
        VideoChatGreenTipDialog.Builder builder = new VideoChatGreenTipDialog.Builder(context);
        VideoChatGreenTipDialog mDialog = builder.create();
        mDialog.show();
        chatTipDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * 退出视频
     */
    public static VideoExitDialog showExitVideoDialog(Context context, String carryPrice, String giftName, VideoExitDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        VideoExitDialog.Builder builder = new VideoExitDialog.Builder(context);
        VideoExitDialog mdialog = builder.setTitle(carryPrice)
                .setCommitText(giftName)
                .setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create(true);
        mdialog.show();
        return mdialog;
    }

    /**
     * 首页左侧单条推荐
     */
    public static HomeLeftMatchRecommendDialog showHomeLeftMatchDialog(final Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeLeftMatchRecommendDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        HomeLeftMatchRecommendDialog.Builder builder = new HomeLeftMatchRecommendDialog.Builder(context);
        HomeLeftMatchRecommendDialog mdialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }

    /**
     * 首页左侧列表推荐
     */
    public static HomeLeftMatchRecommendListDialog showHomeLeftMatchListDialog(final Context context, List<HomeRecommendBean.RecommendInfo> recommendInfo, HomeLeftMatchRecommendListDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        HomeLeftMatchRecommendListDialog.Builder builder = new HomeLeftMatchRecommendListDialog.Builder(context);
        HomeLeftMatchRecommendListDialog mdialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }


    /**
     * Returned so the caller can dismiss it once the login flow completes or fails.
     */
    public static LoginWxDialog showLoginWxDialog(final Context context, LoginWxDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        LoginWxDialog.Builder builder = new LoginWxDialog.Builder(context);
        LoginWxDialog mdialog = builder.setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }

    /**
     * Takes no listener, so any interaction is handled inside the dialog itself.
     */
    public static AuditAlertDialog showAuditDialog(final Context context) {
        AuditAlertDialog.Builder builder = new AuditAlertDialog.Builder(context);
        AuditAlertDialog mdialog = builder.create();
        mdialog.show();
        return mdialog;
    }

    /**
     * 首页匹配推荐
     */
    public static HomeMatchRecommendDialog showHomeMatchDialog(final Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeMatchRecommendDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        // Same wiring as the other home recommend dialogs: one RecommendInfo and one button
        // listener.
        HomeMatchRecommendDialog.Builder builder = new HomeMatchRecommendDialog.Builder(context);
        HomeMatchRecommendDialog mdialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }


    /**
     * Built from the same RecommendInfo type as the other home recommend dialogs.
     */
    public static HomeGirlDialog showHomeGirlDialog(final Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeGirlDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        HomeGirlDialog.Builder builder = new HomeGirlDialog.Builder(context);
        HomeGirlDialog mdialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }


    /**
     * 首页单条推荐
     */
    public static HomeSingleRecommendDialog showHomeSingleDialog(final Context context, HomeRecommendBean.RecommendInfo recommendInfo, HomeSingleRecommendDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        HomeSingleRecommendDialog.Builder builder = new HomeSingleRecommendDialog.Builder(context);
        HomeSingleRecommendDialog mdialog = builder.setRecommendInfo(recommendInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }


    /**
     * Debounced at 800 ms against the shared timestamp. The pay channel list is passed to the
     * builder unchanged.
     */
    public static void showVipDialog(Context mContext, List<VipInfoBean.PayChannel> payChannel, VipDialog.VipDialogLisenter vipDialogLisenter) {
        if (isFastDoubleClick(800)) {
            return;
        }
        VipDialog.Builder builder = new VipDialog.Builder(mContext);
        VipDialog mDialog = builder.setmVipDialogLisenter(vipDialogLisenter)
                .setPayChannelList(payChannel)
                .create();
        mDialog.show();
    }

    /**
     * myUserName is handed to create() rather than a setter. The name and hint set earlier
     * pre-fill the input.
     */
    public static void showNickNameDialog(Context mContext, String title, String defalutName, String defaluHint, String myUserName, NikeNameDialog.NikeNameDialogLisenter nikeNameDialogLisenter) {
        if (isFastDoubleClick(800)) {
            return;
        }
        NikeNameDialog.Builder builder = new NikeNameDialog.Builder(mContext);
        NikeNameDialog mDialog = builder.setTitle(title)
                .setDefaultName(defalutName)
                .setDefaultHint(defaluHint)
                .setmNikeNameDialogLisenter(nikeNameDialogLisenter)
                .create(myUserName);
        mDialog.show();
    }

    /**
     * type is used both as the shown nick name and as the argument to create(), while defalutName
     * pre-fills the remark.
     */
    public static void showRemarkNameDialog(Context mContext, String type, String defalutName, RemarkNameDialog.NikeNameDialogLisenter nikeNameDialogLisenter) {
        if (isFastDoubleClick(800)) {
            return;
        }
        RemarkNameDialog.Builder builder = new RemarkNameDialog.Builder(mContext);
        RemarkNameDialog mDialog = builder.setNickName(type)
                .setRemarkName(defalutName)
                .setmNikeNameDialogLisenter(nikeNameDialogLisenter)
                .create(type);
        mDialog.show();
    }

    /**
     * The province list and the listener are set first; defalutProvince is passed to create(),
     * which receives the preselected province.
     */
    public static void showCityChoiceDialog(Context mContext, List<HomeCityBean.Province> provinceList, String defalutProvince, CityChoiceDialog.CityChoiceDialogListener listener) {
        if (isFastDoubleClick(800)) {
            return;
        }
        CityChoiceDialog.Builder builder = new CityChoiceDialog.Builder(mContext);
        CityChoiceDialog mDialog = builder.setProvinceList(provinceList)
                .setmCityChoiceDialogListener(listener)
                .create(defalutProvince);
        mDialog.show();
    }

    /**
     * create(true) is called with a fixed argument, and the dialog is returned for dismissal by
     * the caller.
     */
    public static ExclusiveJoinDialog showExclusiveDialog(Context context, ExclusiveJoinDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        ExclusiveJoinDialog.Builder builder = new ExclusiveJoinDialog.Builder(context);
        ExclusiveJoinDialog mdialog = builder.setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create(true);
        mdialog.show();
        return mdialog;
    }

    /**
     * type selects the test mode inside SdkTestDialog, and the listener receives its callbacks.
     */
    public static SdkTestDialog showTestSdkDialog(Context mContext, int type, SdkTestDialog.SdkTestDialogListener sdkTestDialogListener) {
        SdkTestDialog.Builder builder = new SdkTestDialog.Builder(mContext);
        SdkTestDialog mDialog = builder.setType(type)
                .setSdkTestDialogListener(sdkTestDialogListener)
                .create();
        mDialog.show();
        return mDialog;
    }

    /**
     * The user list is passed as given, and the dialog is returned so the caller can close it.
     */
    public static HomeDayDialog showHomeDayDialog(Context context, List<UserToDayBean.UserDayBean > userInfo, HomeDayDialog.CustomDialogButtonClickLisener customDialogButtonClickLisener) {
        HomeDayDialog.Builder builder = new HomeDayDialog.Builder(context);
        HomeDayDialog mdialog = builder.setUserInfo(userInfo).setCustomDialogButtonClickLisener(customDialogButtonClickLisener)
                .create();
        mdialog.show();
        return mdialog;
    }

    /**
     * 去掉小数点后面无用的0
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // Anchored at the end, the reluctant "0+?" still removes every trailing zero because
            // the match must reach the end of the string.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Two-pass decode that mutates the caller's Options. The first pass reads only the size into
     * outWidth and outHeight; the second decodes at the sample size computed from them. The target
     * is the screen size divided by 2 and then by 1.5, so a 1080×1920 screen targets 360×640.
     */
    public static Bitmap byteToBitmap(byte[] imgByte, BitmapFactory.Options opt) {
        // With inJustDecodeBounds set, decodeByteArray returns no bitmap and only fills in the out
        // fields read by calculateInSampleSize.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, opt);
        opt.inSampleSize =
                calculateInSampleSize(opt, (int) (ScreenUtils.getScreenWidth(BaseApplication.getInstance().getContext())/2/1.5),(int)(ScreenUtils.getScreenHeight(BaseApplication.getInstance().getApplicationContext())/2/1.5));
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Must be cleared before the second decode, or that call would return no pixels either.
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, opt);
    }

    /**
     * 圆形bitmap
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int length = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap decBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(decBitmap);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Paint paint = new Paint();
        paint.setShader(shader);
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        return decBitmap;
    }


    /**
     * Compares the bounds decoded into options with the requested size, using the smaller of the
     * two rounded ratios. Ratios below 3 are used as they are, 3 to 6 become 4, 7 becomes 8, and 8
     * or more are used as they are. Example: a 3000×4000 image against 360×640 gives widthRatio
     * round(8.33)=8 and heightRatio round(6.25)=6, so the minimum 6 yields 4. A ratio that rounds
     * to 0 gives 0, which BitmapFactory treats like 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 取宽和高中较小的比率
            int ratio = heightRatio < widthRatio ? heightRatio : widthRatio;
            if (ratio < 3) {
                inSampleSize = ratio;
            } else if (ratio < 6.5) {
                inSampleSize = 4;
            } else if (ratio < 8) {
                inSampleSize = 8;
            } else {
                inSampleSize = ratio;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns the path for a null scheme or a "file" scheme. For a "content" scheme it reads the
     * DATA column of the first row. Any other scheme, a null cursor, an empty result or a missing
     * column gives null. The cursor is closed only after it has been read.
     */
    public static String getRealFilePathFromUri(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        String filePath = null;
        final String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if ("file".equals(scheme)) {
            filePath = uri.getPath();
        } else if ("content".equals(scheme)) {
            final String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
            final ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return filePath;
    }


    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible one.
     * Example: position 3, height 200 and top -50 give 3·200 + 50 = 650. The layout manager must
     * be a LinearLayoutManager or the cast throws. When no view is laid out for the position, the
     * result is 0.
     */
    public static int getScrollYDistance(RecyclerView mRecyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /** The same measure for an androidx RecyclerView (the Me tab's list). */
    public static int getScrollYDistance(androidx.recyclerview.widget.RecyclerView mRecyclerView) {
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = (androidx.recyclerview.widget.LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        return position * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
    }


    /**
     * Clears the slot only when the dialog was still showing. A slot left holding a dismissed or
     * collected dialog is harmless, because the next call checks get() and isShowing() again.
     */
    public static void dismissOldDialog() {
        Dialog dialog = currentDialog != null ? currentDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            currentDialog = null;
        }
    }


    /**
     * Called by each chat tip show method before it creates a new tip, so only the latest tip
     * remains.
     */
    public static void dismissChatDialog() {
        Dialog dialog = chatTipDialog != null ? chatTipDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            chatTipDialog = null;
        }
    }


    /**
     * Runs at the start of showImRechargeDialog and can also be called directly, for example once
     * a payment has finished.
     */
    public static void dismissRechargeDialog() {
        ImRechargeDialog dialog = rechargeDialog != null ? rechargeDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            rechargeDialog = null;
        }
    }

    /**
     * Explains a permission before it is asked for: type 1 location (nearby people), type 2
     * camera and microphone (match rooms).
     */
    public static PermissionContentDialog showPermissionContentDialog(Context context, int type, PermissionContentDialog.OnPermissionClick onPermissionClick) {
        String content = type == 1 ? "为了向你推荐附近的人，请先同意定位权限。"
                : "为了使用相亲功能，请先同意摄像头和麦克风权限。";
        PermissionContentDialog dialog = new PermissionContentDialog(context, content, onPermissionClick);
        dialog.show();
        return dialog;
    }

    /**
     * One entry per distinct key, added on first use and never removed. The view map below grows
     * the same way, per view id.
     */
    private static final java.util.Map<String, Long> lastDialogClickTimes = new java.util.HashMap<>();
    private static final java.util.Map<Integer, Long> lastViewClickTimes = new java.util.HashMap<>();

    /** like isFastDoubleClick, timed per dialog (key) so one dialog cannot block another */
    public static boolean isFastDoubleDialogClick(String key, long times) {
        long now = System.currentTimeMillis();
        Long last = lastDialogClickTimes.put(key, now);
        return last != null && now - last <= times;
    }

    /** like isFastDoubleClick, timed per view id */
    public static boolean isFastDoubleNewClick(int viewId, long times) {
        long now = System.currentTimeMillis();
        Long last = lastViewClickTimes.put(viewId, now);
        return last != null && now - last <= times;
    }

    /** a question with two buttons; listener hears the positive one, the negative one closes */
    public static void showDialog(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The dialog is neither returned nor tracked, so the listener is the caller's only link to it.
     */
    public static void showChangeSexDialog(Context context, SexChangeDialog.SexSelDialogListener listener) {
        new SexChangeDialog(context, listener).show();
    }

    /**
     * Fire-and-forget: the dialog is shown and no reference to it is kept here.
     */
    public static void showChatImageGreenDialog(Context context, ChatImageGreenDialog.OnChatCommitListener listener) {
        new ChatImageGreenDialog(context, listener).show();
    }

    /**
     * Built from one ActiveGirlBean and returned so the caller can close it.
     */
    public static HomeGirlIncomeDialog showGirlIncomeDialog(Context context, ActiveGirlBean girl, HomeGirlIncomeDialog.OnGirlIncomeListener listener) {
        HomeGirlIncomeDialog dialog = new HomeGirlIncomeDialog(context, girl, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Shown directly, without a debounce or a tracking slot.
     */
    public static void showHeadTipDialog(Context context, HeadTipDialog.OnHeadTipListener listener) {
        new HeadTipDialog(context, listener).show();
    }

    /**
     * Takes a RecommendUser rather than a RecommendInfo, unlike the other home dialogs.
     */
    public static HomeLeftMessageDialog showHomeLeftMessageDialog(Context context, HomeRecommendBean.RecommendUser user, HomeLeftMessageDialog.CustomDialogButtonClickLisener listener) {
        HomeLeftMessageDialog dialog = new HomeLeftMessageDialog(context, user, listener);
        dialog.show();
        return dialog;
    }

    /** the first visit to the nearby page: what it shows */
    public static void showNearTipDialog(Context context) {
        showNomalAlert(context, "附近的人", "这里展示离你最近的人，距离根据定位估算", false, new CustomDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(CustomDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The message is passed straight to the constructor, and the dialog is returned to the caller.
     */
    public static CustomVipTipDialog showNeedVIPGiftDialog(Context context, String message, CustomVipTipDialog.CustomMainDialogButtonClickLisener listener) {
        CustomVipTipDialog dialog = new CustomVipTipDialog(context, message, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Microphone-specific permission prompt, returned to the caller and not tracked in any slot.
     */
    public static PermissonMicDialog showPermissonByMicDialog(Context context, PermissonMicDialog.PermissonDialogButtonClickLisener listener) {
        PermissonMicDialog dialog = new PermissonMicDialog(context, listener);
        dialog.show();
        return dialog;
    }

    /**
     * Shown directly; the listener handles the risk choice.
     */
    public static void showRiskAlertDialog(Context context, RiskAlertDialog.OnRiskClickListener listener) {
        new RiskAlertDialog(context, listener).show();
    }

    /**
     * The cached match room is handed to the dialog, so the listener can act on that room.
     */
    public static void showWheatErrorDialog(Context context, MatchRoomCache cache, WheatErrorDialog.OnRoomClickListener listener) {
        new WheatErrorDialog(context, cache, listener).show();
    }

    /** the permission dialog with the reason of the feature (type names the permissions) */
    public static PermissonDialog showPermissonDialog(Context context, int type, String reason, PermissonDialog.PermissonDialogButtonClickLisener listener) {
        return BaseCommon.showPermissonDialog(context, type, reason, listener);
    }

    /** the green-chat reminder; listener hears it close */
    public static void showVideoChatTipGreenDialog(Context context, DialogInterface.OnDismissListener listener) {
        dismissChatDialog();
        VideoChatGreenTipDialog mDialog = new VideoChatGreenTipDialog.Builder(context).create();
        mDialog.setOnDismissListener(listener);
        mDialog.show();
        chatTipDialog = new WeakReference<Dialog>(mDialog);
    }

    /** like showMineDataDialog; unit is the text after the values (empty for none) */
    public static void showMineDataDialog(Context mContext, String matchId, int style, int checked, int currentId, String unit, MineDataDialog.MineDataDialogLisenter mMineDataDialogLisenter) {
        showMineDataDialog(mContext, matchId, style, checked, currentId, mMineDataDialogLisenter);
    }

    /** the province and city choice of the current screens */
    public static void showCityChoiceDialog(Context mContext, List<HomeCityBean.Province> provinceList, String province, String city, String title,
                                            com.melrivel.common.dialog.CityChoiceDialog.CityChoiceDialogListener listener) {
        new com.melrivel.common.dialog.CityChoiceDialog(mContext, provinceList, province, city, title, listener).show();
    }
}
