/*
 * Settings page made of clickable rows: most rows open another screen directly or through a router
 * URI, while a few first check the user type, the girl status, the stored phone or whether a call
 * is in progress. The skin, permission and video-show rows are visible only for MARK_USER accounts
 * (video show also needs girl status), and the skin row first runs a video permission check with
 * mode 36. The dialog shown during that check is held weakly, hidden in onResume and dismissed by
 * a PermissonEvent, which also opens SkinSetActivity when its mode is 36. Cache clearing is handed
 * to MoreDeleteMessage, which calls back the three clear methods here. Upload goes through the
 * presenter and is cancelled when the loading dialog is cancelled, and the bind label is set at
 * start and refreshed by UpdatePhoneEvent.
 */
package com.melrivel.sleep.module.setting.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.chatim.chat.presenter.MoreDeleteMessage;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.event.UpdatePhoneEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.AboutActivity;
import com.melrivel.sleep.module.mine.page.BindPhoneActivity;
import com.melrivel.sleep.module.mine.page.BlackListActivity;
import com.melrivel.sleep.module.mine.page.ChangePhoneActivity;
import com.melrivel.sleep.module.mine.page.MessageAlertActivity;
import com.melrivel.sleep.module.mine.page.NetWorkCheckActivity;
import com.melrivel.sleep.module.mine.page.SexEditActivity;
import com.melrivel.sleep.module.mine.page.SexPhoneEditActivity;
import com.melrivel.sleep.module.setting.iview.IMoreView;
import com.melrivel.sleep.module.setting.presenter.MorePresenter;
import com.melrivel.sleep.update.MultipleDownload;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * Serves both as the view for MorePresenter and as the listener MoreDeleteMessage reports
 * cache-clearing progress to.
 */
public class MoreActivity extends BaseActivity<MorePresenter> implements IMoreView, MoreDeleteMessage.IMoreDeleteMessageLisenter {
    @BindView(R.id.update_version_btn)
    RelativeLayout updateVersionBtn;
    @BindView(R.id.more_upload_back)
    RelativeLayout uploadBtn;
    @BindView(R.id.sex_edit_btn)
    RelativeLayout sexEditBtn;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_bind)
    TextView bindText;
    @BindView(R.id.bind_phone)
    RelativeLayout bindPhone;
    @BindView(R.id.network_check)
    RelativeLayout networkCheck;
    @BindView(R.id.acount_edit_btn)
    RelativeLayout acountBtn;
    @BindView(R.id.skin_btn)
    RelativeLayout mSkinBtn;
    @BindView(R.id.maker_match_btn)
    RelativeLayout makerBtn;
    @BindView(R.id.crash_text)
    TextView crashText;
    @BindView(R.id.crash_btn)
    RelativeLayout crashBtn;
    @BindView(R.id.permission_btn)
    RelativeLayout mPermissionBtn;
    @BindView(R.id.video_show_btn)
    RelativeLayout mVideoShowBtn;

    /**
     * Holds the last update checker; checkUpdate replaces it only while it is not showing its
     * dialog.
     */
    private MultipleDownload updateManager;
    private MoreDeleteMessage mMoreDeleteMessage;
    /**
     * Weak, so keeping it does not keep the permission dialog alive; get() can return null once
     * the dialog is gone.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected void onResume() {
        super.onResume();
        PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
        // Only a dialog that is still on screen is touched, and not while the activity is
        // finishing, so its window is not used during teardown.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.hiddenContent();
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("设置").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Must exist before any cache click, since the cache listener calls deleteCache on it;
        // passing this makes the activity the receiver of its callbacks.
        mMoreDeleteMessage = new MoreDeleteMessage(this);
        // These four rows are looked up by id instead of being bound, so the layout must contain
        // each id or setOnClickListener below fails on null.
        RelativeLayout blackListBtn = findViewById(R.id.black_list_btn);
        RelativeLayout cacheBtn = findViewById(R.id.cache_btn);
        RelativeLayout delegateBtn = findViewById(R.id.delegate_btn);
        RelativeLayout messageAlertBtn = findViewById(R.id.message_alert_btn);

        blackListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(BlackListActivity.class);
            }
        });
        cacheBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that AppCommon.isFastDoubleNewClick reports as a repeat on the same view
                // id within 800 ms is dropped, so one tap burst starts only one clearing run.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 800)) {
                    mMoreDeleteMessage.deleteCache(MoreActivity.this);
                }
            }
        });
        delegateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AboutActivity.class);
            }
        });

        messageAlertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MessageAlertActivity.class);
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload runs in the presenter; cancelling the loading dialog stops it through
                // loadingCancel.
                mPresenter.uploadFiles(MoreActivity.this);
            }
        });

        sexEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choice of editor: a MARK_USER without girl status gets SexPhoneEditActivity; a
                // MARK_USER with girl status, or any other user type, gets SexEditActivity.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    if (!UserStorage.getInstance().getGirlStatus()) {
                        openActivity(SexPhoneEditActivity.class);
                    } else {
                        openActivity(SexEditActivity.class);
                    }
                } else {
                    openActivity(SexEditActivity.class);
                }
            }
        });

        updateVersionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty counts both null and "" as no phone, which leads to the bind
                // screen; any stored number leads to the change screen.
                if (TextUtils.isEmpty(UserStorage.getInstance().getUserPhone())) {
                    openActivity(BindPhoneActivity.class);
                } else {
                    openActivity(ChangePhoneActivity.class);
                }
            }
        });

        networkCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NetWorkCheckActivity.class);
            }
        });
        // The row is hidden at once, so its listener below cannot be reached while it stays GONE;
        // setPackage limits the action to components of this app's own package.
        crashBtn.setVisibility(View.GONE);
        crashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openIntent = new Intent("com.melrivel.measurement.core.MeasureMent");
                openIntent.setPackage(MoreActivity.this.getPackageName());
                MoreActivity.this.startActivity(openIntent);
            }
        });

        // Prefixes the version name with "v", so a version name of 3.2.0 shows as "v3.2.0".
        tv_version.setText("v" + BaseApplication.getInstance().getAppVersionName());
        // Same label and colour choice as refreshPhone; the first colour marks a bound phone, the
        // second an unbound one, and both places must change together.
        if (!TextUtils.isEmpty(UserStorage.getInstance().getUserPhone())) {
            bindText.setText("已绑定");
            bindText.setTextColor(0xFFFFD839);
        } else {
            bindText.setText("未绑定");
            bindText.setTextColor(0xFFACACAC);
        }

        acountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(AccountCancelActivity.class);
            }
        });

        makerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtil.openActivityByRouter(MoreActivity.this, "imhuhu://chat/maker_setting_activity");
            }
        });
        // Visibility table: MARK_USER with girl status shows all three rows, MARK_USER without it
        // shows skin and permission only, and every other type hides all three.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            mSkinBtn.setVisibility(View.VISIBLE);
            mPermissionBtn.setVisibility(View.VISIBLE);
            if (UserStorage.getInstance().getGirlStatus()){
                mVideoShowBtn.setVisibility(View.VISIBLE);
            }else {
                mVideoShowBtn.setVisibility(View.GONE);
            }
        } else {
            mSkinBtn.setVisibility(View.GONE);
            mPermissionBtn.setVisibility(View.GONE);
            mVideoShowBtn.setVisibility(View.GONE);
        }
        // Listeners are attached whether or not the rows are visible; a hidden row just never
        // receives clicks.
        mSkinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToSkinSet();
            }
        });

        mPermissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtil.openActivityByRouter(MoreActivity.this,"imhuhu://girl/girl_permission_activity");
            }
        });

        mVideoShowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While CallCheckUtil.isOpenSinglePro() is true, a toast is shown instead of
                // routing to the video-show page.
                if (CallCheckUtil.isOpenSinglePro()){
                    ToastUtil.showToast("视频聊期间无法设置视频秀");
                }else {
                    RouterUtil.openActivityByRouter(MoreActivity.this,"imhuhu://girl/girl_video_show_activity");
                }
            }
        });
    }

    /**
     * The adolescent row is bound by annotation, unlike the other rows, whose listeners are set in
     * initUiAndListener.
     */
    @OnClick({R.id.rl_adolescent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_adolescent:
                RouterUtil.openActivityByRouter(this, "imhuhu://userInfo/user_adolescent_activity");
                break;
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_more;
    }

    @Override
    protected boolean isSetLoadingCancel() {
        // Makes the loading dialog cancellable so that loadingCancel below is reached.
        return true;
    }

    @Override
    protected void loadingCancel() {
        super.loadingCancel();
        // Stops the presenter's upload after the base class has handled the cancel.
        mPresenter.cancelUpload();
    }

    /**
     * The IMoreView refresh callbacks have no effect on this page.
     */
    @Override
    public void refreshReplyMsg(boolean status) {

    }

    @Override
    public void refreshReceiveVideo(int mode) {

    }

    @Override
    public void refreshAccost(boolean isAccost) {

    }

    @Override
    public void makeUpdatePair() {

    }

    @Override
    public void onShowClearLoading() {
        // Called by MoreDeleteMessage when clearing starts; both outcomes below hide this loading
        // dialog before showing a toast.
        showDialogLoading("正在清除...");
    }

    @Override
    public void onClearSuccess() {
        hideDialogLoading();
        ToastUtil.showToast("清除成功");
    }

    @Override
    public void onClearError() {
        hideDialogLoading();
        ToastUtil.showToast("清除失败，请再次尝试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        // Must stay true for the @Subscriber methods below to receive events.
        return true;
    }

    /**
     * The first call creates a MultipleDownload and starts updateVersion under a lock on the class
     * object; later calls build a fresh one only when isShowDialog() is false, so a tap while the
     * update dialog is open does nothing.
     */
    public void checkUpdate() {
        if (updateManager == null) {
            synchronized (MoreActivity.class) {
                if (updateManager == null) {
                    updateManager = new MultipleDownload(this, this);
                    updateManager.updateVersion();
                }
            }
        } else {
            if (!updateManager.isShowDialog()) {
                updateManager = new MultipleDownload(this, this);
                updateManager.updateVersion();
            }
        }
    }

    private void jumpToSkinSet() {
        // Mode 36 is passed here and checked again in permissionEvent; if permission is already
        // held the skin page opens at once, if a dialog is needed it is stored, and a denial does
        // nothing.
        CallPermissonManager.checkVideoPermisson(MoreActivity.this, 36, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                Intent intent = new Intent(MoreActivity.this, SkinSetActivity.class);
                startActivity(intent);
            }

            @Override
            public void showDialog(PermissonDialog permissonDialog) {
                mPermissionDialog = new WeakReference<>(permissonDialog);
            }

            @Override
            public void hasNoPermisson() {

            }
        });
    }

    /**
     * The tag must match the one the event is posted with; a null or empty phone in the event
     * switches the label back to unbound.
     */
    @Subscriber(tag = "UpdatePhoneEvent")
    void refreshPhone(UpdatePhoneEvent event) {
        if (!TextUtils.isEmpty(event.getPhone())) {
            bindText.setText("已绑定");
            bindText.setTextColor(0xFFFFD839);
        } else {
            bindText.setText("未绑定");
            bindText.setTextColor(0xFFACACAC);
        }
    }

    @Subscriber(tag = "PermissonEvent")
    public void permissionEvent(PermissonEvent event) {
        // Nothing is done once the activity is finishing; otherwise any stored permission dialog
        // still showing is dismissed, whatever the event's mode.
        if (!isFinishing()) {
            PermissonDialog dialog = mPermissionDialog != null ? mPermissionDialog.get() : null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // 36 is the permission mode requested by jumpToSkinSet
            if (event.getMode() == 36) {
                Intent intent = new Intent(this, SkinSetActivity.class);
                startActivity(intent);
            }
        }
    }
}
