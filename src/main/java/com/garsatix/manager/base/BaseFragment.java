/*
 * Base class for fragments. onCreateView wraps the subclass layout in a shared frame under a title
 * bar, binds ButterKnife to that root, and builds the presenter from the class's type argument
 * with the fragment as its view. It registers with EventBus if asked, then calls initToolBar and
 * initUiAndListener with the root. onDestroyView releases the same things: loading dialog,
 * EventBus registration, presenter and bindings. It also gives subclasses a reusable loading
 * dialog, error toasts, activity launching, and routing of listed permission results to hooks they
 * can override.
 */
package com.garsatix.manager.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;

import org.simple.eventbus.EventBus;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the current tab and page fragments: the same contract as BaseActivity (layout under a
 * title bar, presenter from the type argument with this fragment as its view, ButterKnife,
 * EventBus), with initUiAndListener getting the fragment's root view.
 */
public abstract class BaseFragment<P> extends Fragment implements IBaseView, TitleBuilder.TitleBuilderListener {

    /**
     * Request codes whose results are routed to the match and voice-room hooks; any other code
     * gets no hook call.
     */
    private static final int[] MATCH_PERMISSION_CODES = {24, 25, 26, 27, 34, 36};

    protected P mPresenter;

    /** the activity the fragment is in */
    protected Activity mContext;

    /** the fragment's root view */
    protected View mRootView;

    protected TitleBuilder mTitleBuilder;

    private ProgressDialog mLoadingDialog;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set first so the hooks called below can use it. It is null before onCreateView, and
        // getActivity gives null when the fragment is not attached.
        mContext = getActivity();
        View root = inflater.inflate(R.layout.base_activity_layout, container, false);
        mRootView = root;
        FrameLayout content = root.findViewById(R.id.base_content_view);
        // A layout of 0 inflates nothing into the content frame.
        View view = getLayoutView() != 0 ? inflater.inflate(getLayoutView(), content, true) : root;
        mTitleBuilder = new TitleBuilder(root.findViewById(R.id.base_title_view));
        mTitleBuilder.setRightTextOrImageListener(this);
        // Bound after the subclass layout is inflated into root, so views from that layout can be
        // found; binding earlier would miss them.
        mUnbinder = ButterKnife.bind(this, root);
        // Created and attached before initToolBar and initUiAndListener, so both can use the
        // presenter.
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).attachView(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initToolBar(mTitleBuilder);
        initUiAndListener(root);
        return root;
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> cls = getClass();
        // Walks up to the class that directly extends BaseFragment, so a fragment that is
        // subclassed again still finds the type argument. For C extends B and B extends
        // BaseFragment<FocusPersenter>, the loop stops at B and reads FocusPersenter.
        while (cls != null && cls.getSuperclass() != BaseFragment.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            return null;
        }
        Type type = cls.getGenericSuperclass();
        // A raw BaseFragment has no parameterized type, so the fragment gets no presenter.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        // Type variables, interfaces and abstract classes cannot be instantiated, so they give no
        // presenter rather than an error.
        if (!(arg instanceof Class) || Modifier.isAbstract(((Class<?>) arg).getModifiers())) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; without one the fragment fails with a
            // RuntimeException.
            return (P) ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create presenter " + arg, e);
        }
    }

    /** the fragment's layout resource; 0 for none */
    protected abstract int getLayoutView();

    public void initToolBar(TitleBuilder titleBuilder) {
    }

    /** sets up the fragment; view is its root (title bar and layout) */
    public void initUiAndListener(View view) {
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton clicked) {
    }

    protected boolean useEventBus() {
        return false;
    }

    public void setToolBarVisible(int visibility) {
        // Works only after onCreateView has created mTitleBuilder.
        mTitleBuilder.mTitleView.setVisibility(visibility);
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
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
        // Does nothing when the fragment is detached or its activity is finishing, since no dialog
        // can be shown there.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // One dialog is created per fragment and reused, so repeated calls only change its
        // message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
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

    /** the microphone check before a voice room was answered yes (voice room list) */
    public void onRequestAudioLivePermissionsSuccess() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int code : MATCH_PERMISSION_CODES) {
            if (code == requestCode) {
                // An empty result, as when the request is cancelled, counts as denied. Otherwise
                // every permission must be granted.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
                }
                // Example: code 25 granted calls the voice-room hook, and code 24 granted calls
                // the match hook. Any listed code denied, 25 included, calls the match failure
                // hook.
                if (granted && requestCode == 25) {
                    onRequestAudioLivePermissionsSuccess();
                } else if (granted) {
                    onRequestMatchPermissionsSuccess();
                } else {
                    onRequestMatchPermissionsFail();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideDialogLoading();
        // Must mirror the registration in onCreateView, so useEventBus has to give the same answer
        // both times.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Tells the presenter this view is gone, in step with the attachView made when the view
        // was created.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
