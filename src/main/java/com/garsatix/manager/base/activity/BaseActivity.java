package com.garsatix.manager.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.R;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonEvent;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;

import org.simple.eventbus.EventBus;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the current screens. The screen gives its layout (getLayoutView), which is placed under
 * a title bar (initToolBar fills it, onTitleClickListen hears its buttons, setToolBarVisible hides
 * it). The presenter named by the type argument is made here and gets this screen as its view.
 * ButterKnife bindings are bound after the layout is set; useEventBus registers the screen with
 * EventBus for its lifetime. It is an androidx FragmentActivity: the title bar is its own, and the
 * AppCompat decor cannot be used beside the support library's resources this app is built with.
 */
public abstract class BaseActivity<P> extends FragmentActivity implements IBaseView, TitleBuilder.TitleBuilderListener {

    /** request codes of the camera/microphone checks made before entering a match room */
    private static final int[] MATCH_PERMISSION_CODES = {24, 26, 27, 34, 36};

    protected P mPresenter;

    /** this screen */
    protected Context mContext;

    protected TitleBuilder mTitleBuilder;

    private ProgressDialog mLoadingDialog;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIsFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActivityStackManager.getAppManager().addActivity(this);
        View root = LayoutInflater.from(this).inflate(R.layout.base_activity_layout, null);
        FrameLayout content = root.findViewById(R.id.base_content_view);
        if (getLayoutView() != 0) {
            LayoutInflater.from(this).inflate(getLayoutView(), content, true);
        }
        root.setFitsSystemWindows(isFitsSystemWindows());
        setContentView(root);
        mTitleBuilder = new TitleBuilder(root.findViewById(R.id.base_title_view));
        mTitleBuilder.setRightTextOrImageListener(this);
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).attachView(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initToolBar(mTitleBuilder);
        initUiAndListener(savedInstanceState);
    }

    /** makes the presenter named by this screen's type argument (none when it names none) */
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != BaseActivity.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            return null;
        }
        Type type = cls.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class) || Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
            return null;
        }
        try {
            return (P) ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter " + arg, e);
        }
    }

    /** the screen's layout resource; 0 for none */
    protected abstract int getLayoutView();

    /** fills the title bar */
    protected void initToolBar(TitleBuilder titleBuilder) {
    }

    /** a title bar button was tapped */
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton clicked) {
        onTitleClickListen(clicked);
    }

    /** sets up the screen after the layout and presenter exist */
    public void initUiAndListener(Bundle savedInstanceState) {
        initUiAndListener();
    }

    public void initUiAndListener() {
    }

    /** whether the layout keeps clear of the status bar; full-screen pages say no */
    public boolean isFitsSystemWindows() {
        return false;
    }

    /** whether this page hides the status bar (camera previews, full-screen profiles) */
    public boolean getIsFullscreen() {
        return false;
    }

    /** keeps the screen on while this page shows (calls, rooms) */
    public void setScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** the storage permission asked for at the first start was granted */
    protected void onRequestFirstStoragePermissionSuccess() {
    }

    /** whether the screen listens on EventBus while it lives */
    protected boolean useEventBus() {
        return false;
    }

    public void setToolBarVisible(int visibility) {
        mTitleBuilder.mTitleView.setVisibility(visibility);
    }

    public void hiddenNavBottomLine() {
        mTitleBuilder.hiddenBottomLine();
    }

    /** whether the loading dialog can be cancelled with back; loadingCancel then runs */
    protected boolean isSetLoadingCancel() {
        return false;
    }

    protected void loadingCancel() {
    }

    /** whether this screen wants the login screen when the user is logged out */
    public boolean isRediectToLogin() {
        return true;
    }

    /**
     * A value passed to this screen in its intent extras (a route's query parameters arrive as
     * strings), or defaultValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParamsFromActivity(String key, T defaultValue) {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey(key)) {
            return defaultValue;
        }
        Object value = intent.getExtras().get(key);
        return value == null ? defaultValue : (T) value;
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showNetError(String errorMsg, int type) {
        hideDialogLoading();
        if (errorMsg != null && errorMsg.length() > 0) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void showPageLoading() {
        showDialogLoading("");
    }

    public void showDialogLoading() {
        showDialogLoading("");
    }

    @Override
    public void showDialogLoading(String content) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingCancel();
                }
            });
        }
        mLoadingDialog.setCancelable(isSetLoadingCancel());
        mLoadingDialog.setMessage(content == null || content.length() == 0 ? "加载中..." : content);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** the camera/microphone check before a match room was answered yes */
    public void onRequestMatchPermissionsSuccess() {
    }

    public void onRequestMatchPermissionsFail() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // a granted request is handed on under its code to whoever waits for it
        if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
            EventBus.getDefault().post(new PermissonEvent(requestCode), "PermissonEvent");
        }
        for (int code : MATCH_PERMISSION_CODES) {
            if (code == requestCode) {
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    onRequestMatchPermissionsSuccess();
                } else {
                    onRequestMatchPermissionsFail();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityStackManager.getAppManager().finishActivity(this);
    }
}
