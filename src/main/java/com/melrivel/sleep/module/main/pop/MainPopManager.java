/*
 * Shows main-page dialogs for an activity held weakly. The low-balance recharge prompt is tracked
 * through its own weak reference, so only one shows at a time and a balance refresh can close it.
 * The daily-match and income-invite helpers are static; they show a dialog and return it for the
 * caller to keep.
 */
package com.melrivel.sleep.module.main.pop;

import android.app.Activity;
import android.content.Context;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.home.UserToDayBean;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.uikit.homeday.HomeDayDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewDialog;
import com.garsatix.uikit.income.HomeGirlIncomeNewTwoDialog;
import com.melrivel.common.entity.call.ActiveGirlBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 主页上的弹窗：余额不足去充值、今日缘分、女用户来电收益邀请。
 */
public class MainPopManager {

    private final WeakReference<Activity> mActivity;
    private WeakReference<CustomMainDialog> mRechargeDialog;

    public MainPopManager(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /** 余额不足：提示充值，确定后打开充值页 */
    public void showRechargeDialog() {
        final Activity activity = mActivity.get();
        // A collected or finishing activity gets no dialog, which avoids attaching a window to an
        // activity that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomMainDialog shownDialog = mRechargeDialog != null ? mRechargeDialog.get() : null;
        // A prompt still on screen blocks a second one; a dismissed or collected one lets a new
        // prompt show.
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }
        CustomMainDialog dialog = AppCommon.showNewRechargeDialog(activity, "余额不足", "您的余额不足，充值后继续", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int which) {
                dialog.dismiss();
                // The confirm button closes the prompt before opening the recharge page by router.
                // The cancel callback does nothing extra.
                RouterUtil.openActivityByRouter(activity, "imhuhu://recharge/index_activity");
            }

            @Override
            public void cancel() {
            }
        });
        // Held weakly so this manager does not keep the dialog, and through it the activity,
        // alive.
        mRechargeDialog = new WeakReference<>(dialog);
    }

    /** 余额变化：关掉还开着的余额不足提示 */
    public void onRefreshRecharge() {
        CustomMainDialog dialog = mRechargeDialog != null ? mRechargeDialog.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next low-balance call starts with no
        // tracked prompt.
        mRechargeDialog = null;
    }

    /** 首页赚钱浮窗：主页不再显示它，这里没有要关的 */
    public void hiddenMainMoneyPopView() {
    }

    public static HomeDayDialog showHomeDayDialog(Context context, List<UserToDayBean.UserDayBean> userBeans, HomeDayDialog.CustomDialogButtonClickLisener lisener) {
        return AppCommon.showHomeDayDialog(context, userBeans, lisener);
    }

    public static HomeGirlIncomeNewDialog showGirlIncomeNewDialog(Context context, ActiveGirlBean activeGirl, HomeGirlIncomeNewDialog.OnGirlIncomeListener listener) {
        // Unlike showHomeDayDialog, these build and show the dialog here. The returned instance
        // lets the caller dismiss it later.
        HomeGirlIncomeNewDialog dialog = new HomeGirlIncomeNewDialog(context, activeGirl, listener);
        dialog.show();
        return dialog;
    }

    public static HomeGirlIncomeNewTwoDialog showGirlIncomeNewTwoDialog(Context context, ActiveGirlBean activeGirl, HomeGirlIncomeNewTwoDialog.OnGirlIncomeListener listener) {
        HomeGirlIncomeNewTwoDialog dialog = new HomeGirlIncomeNewTwoDialog(context, activeGirl, listener);
        dialog.show();
        return dialog;
    }
}
