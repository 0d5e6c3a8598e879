/*
 * Full-screen page that shows the local camera preview from CallWorkService and lets the user
 * adjust beauty and filter settings through dialogs wired to the FURenderer of a LiveSkinManager,
 * saving them with onSave. CallCheckUtil.isSetSkinning is set to true when the page starts and
 * back to false in onDestroy. If the page is paused while a call session exists, the preview and
 * skin are released and a flag is set; onResume then rebuilds the preview after a 300 ms delay.
 * Only one settings dialog is tracked, held weakly; each new dialog hides the previous one and
 * pausing hides it too.
 */
package com.melrivel.sleep.module.setting.page;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.calllib.adapter.CallAdapterEventManager;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.match.livekit.common.manager.LiveSkinManager;
import com.melrivel.match.livekit.common.popview.filter.LiveFilterSetDialog;
import com.melrivel.sleep.R;

import java.lang.ref.WeakReference;

public class SkinSetActivity extends BaseActivity {
    @BindView(R.id.skin_root_view)
    FrameLayout mSkinRootView;
    @BindView(R.id.skin_status_bar)
    View mStatusView;
    private SurfaceView mSkinView;
    private LiveSkinManager skinManager;
    /**
     * Bound to the looper of the creating thread; used only for the delayed preview rebuild and
     * emptied in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private WeakReference<Dialog> mDialog;
    // Set when the preview was stopped in onPause because of a call session
    private boolean isReceiveOneToOne;

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Created lazily on first use, so even onDestroy obtains a manager if none was made before.
     */
    public LiveSkinManager getSkinManager() {
        if (skinManager == null) {
            skinManager = new LiveSkinManager();
            skinManager.setContext(this);
        }
        return skinManager;
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Sizes the placeholder view to the status bar height so content starts below it in
        // full-screen mode.
        mStatusView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        CallCheckUtil.isSetSkinning = true;
        initVideoPreByAgora();
    }

    /**
     * Steps run in order: video enabled, local video on, old surface detached, new renderer
     * created and added, bound as local video, preview started, then skin care applied.
     */
    private void initVideoPreByAgora() {
        CallAdapterEventManager.getInstance().updateMediaPlatform(0);
        CallWorkService.getInstance().enableVideo();
        CallWorkService.getInstance().setEnableLocalVideo(true);
        // Rebuilds from onResume call this again, so the earlier surface is removed first to avoid
        // stacking two previews in the root view.
        if (mSkinView != null && mSkinView.getParent() != null) {
            ((ViewGroup) mSkinView.getParent()).removeView(mSkinView);
        }
        mSkinView = CallWorkService.getInstance().CreateLocalRendererView(this);
        mSkinRootView.addView(mSkinView);
        CallWorkService.getInstance().setupLocalVideo(mSkinView);
        CallWorkService.getInstance().startPreview();
        getSkinManager().setSkinCare(null);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_skin_set;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.skin_beauty_btn, R.id.skin_lv_btn, R.id.skin_save_view, R.id.skin_back_btn})
    void onClick(View view) {
        if (view.getId() == R.id.skin_beauty_btn) {
            showLiveBeautyDialog(this, getSkinManager().getFURenderer());
        } else if (view.getId() == R.id.skin_lv_btn) {
            showLiveFilterDialog(this, getSkinManager().getFURenderer());
        } else if (view.getId() == R.id.skin_save_view) {
            // Stores the renderer's current settings; the dialogs below are built with
            // setSave(false), leaving this button as the save path.
            getSkinManager().getFURenderer().onSave();
            ToastUtil.showToast("已保存");
        } else if (view.getId() == R.id.skin_back_btn) {
            finish();
        }
    }

    private void showLiveBeautyDialog(Context context, FURenderer fuRenderer) {
        // Any open dialog is closed before the debounce check, so a fast repeated tap still closes
        // the current dialog even when no new one opens.
        hiddenDialog();
        // Keyed by the dialog class name: a repeat within 500 ms for the same class is ignored,
        // while the filter dialog uses its own key.
        if (!AppCommon.isFastDoubleDialogClick(LiveBeautySetDialog.class.getName(), 500)) {
            LiveBeautySetDialog dialog = new LiveBeautySetDialog.Builder(context)
                    .setBeautyControlListener(fuRenderer).setSave(false).create();
            dialog.show();
            mDialog = new WeakReference<>(dialog);
        }
    }

    private void showLiveFilterDialog(Context context, FURenderer fuRenderer) {
        hiddenDialog();
        if (!AppCommon.isFastDoubleDialogClick(LiveFilterSetDialog.class.getName(), 500)) {
            LiveFilterSetDialog dialog = new LiveFilterSetDialog.Builder(context)
                    .setSave(false)
                    .setOnFaceUnityControlListener(fuRenderer).create();
            dialog.show();
            mDialog = new WeakReference<>(dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before scheduling, so each pause during a call leads to exactly one rebuild.
        if (isReceiveOneToOne) {
            isReceiveOneToOne = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initVideoPreByAgora();
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a call session the preview is left running and only the dialog is hidden.
        if (CallCheckUtil.hasCallSession()) {
            isReceiveOneToOne = true;
            CallWorkService.getInstance().stopPreview();
            getSkinManager().onReleaseSkin();
        }
        hiddenDialog();
    }

    private void hiddenDialog() {
        Dialog dialog = mDialog != null ? mDialog.get() : null;
        // The dialog may already be collected or closed; it is also left alone while finishing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag before stopping the preview; removing callbacks keeps a pending 300 ms
        // rebuild from running after destroy.
        CallCheckUtil.isSetSkinning = false;
        CallWorkService.getInstance().stopPreview();
        mHandler.removeCallbacksAndMessages(null);
        getSkinManager().onReleaseSkin();
        CallWorkService.getInstance().syncAgoraOnDestroyByMatch();
    }
}
