/*
 * A chat input bar laid over a call screen: it adds a hidden bar to the root view, turns typed
 * text into chat message beans for an ISingleInputModule listener, and watches the window to tell
 * when the soft keyboard opens or closes. setListenerToRootView attaches a layout listener on the
 * activity's decor view, and on each layout pass that listener measures the keyboard height. Only
 * when the open or closed state changes does it move and restyle the bar, show or hide the bar and
 * send button, and report to the listener. openKeyboard focuses the edit field, and the bar
 * becomes visible only once the layout listener sees the keyboard. removeKeyBoardLisenter or
 * onRecycle detaches the layout listener.
 */
package com.melrivel.callkit.module.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;

import java.lang.ref.WeakReference;

public class SingleInputModule extends SingleBaseModule implements View.OnClickListener {
    private ISingleInputModule iSingleInputModule;
    private RelativeLayout mInputView;
    private View cancelView;
    private TextView singleSendBtn;
    private RelativeLayout bottomView;
    private EditText bottomEidtView;
    /**
     * Written by the layout listener on every layout pass and reset to 0 by
     * removeKeyBoardLisenter. setListenerToRootView reads it to decide whether to attach.
     */
    private int keyboardHeight = 0;
    private View mDecorView;
    private RootViewLisenter onGlobalLayoutListener = null;

    private boolean isFullScreen;
    private boolean isSingleModule;

    public SingleInputModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
        initInputUI();
    }

    public void setISingleInputModule(ISingleInputModule iSingleInputModule) {
        this.iSingleInputModule = iSingleInputModule;
    }

    /** Whether the page is full screen (no status bar above the keyboard's reach). */
    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /** Whether the input belongs to a one-to-one call (the bar then only shows while typing). */
    public void setSingleModule(boolean singleModule) {
        isSingleModule = singleModule;
    }

    private void initInputUI() {
        // The layout is inflated without attaching it, and only the inner root found by id is
        // added to the root view. That inner root starts hidden until the keyboard is seen open.
        View mInputRootView = LayoutInflater.from(context()).inflate(R.layout.single_bottom_input_layout, rootView(), false);
        mInputView = mInputRootView.findViewById(R.id.single_input_root_view);
        rootView().addView(mInputView);
        mInputView.setVisibility(View.GONE);

        cancelView = mInputRootView.findViewById(R.id.single_input_cancel_view);
        singleSendBtn = mInputRootView.findViewById(R.id.single_send_btn);

        bottomView = mInputRootView.findViewById(R.id.single_bottom_view);
        bottomEidtView = mInputRootView.findViewById(R.id.single_edit_view);
        bottomEidtView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is consumed, so the field gets no newline and the key-up
                // passes through. With no listener set, Enter is still consumed but nothing is
                // sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (iSingleInputModule != null) {
                        String msg = bottomEidtView.getText().toString();
                        // Any non-empty text counts, whitespace included. An empty field shows a
                        // prompt toast instead of sending.
                        if (msg.length() > 0) {
                            CallMsgCmdBean msgBean = new CallMsgCmdBean();
                            msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                            msgBean.setType(2);
                            msgBean.setUserName(UserStorage.getInstance().getNickName());
                            msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                            msgBean.setMessage(bottomEidtView.getText().toString());
                            // This path only hands the message to the listener (which sends it) and
                            // clears the text; the keyboard stays open.
                            iSingleInputModule.onInputModuleSendChannelChatMsg(msgBean);
                            bottomEidtView.setText("");
                        } else {
                            ToastUtil.showToast("请输入内容");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // The send button goes through onClick below, while the cancel area only closes the
        // keyboard and leaves the text in place.
        singleSendBtn.setOnClickListener(this);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the message to the listener (which sends it), then clears the text and closes
            // the keyboard.
            case R.id.single_send_btn:
                // With no listener set, a tap does nothing.
                if (iSingleInputModule != null) {
                    String msg = bottomEidtView.getText().toString();
                    if (msg.length() > 0) {
                        CallMsgCmdBean msgBean = new CallMsgCmdBean();
                        msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                        msgBean.setType(2);
                        msgBean.setUserName(UserStorage.getInstance().getNickName());
                        msgBean.setMessage(bottomEidtView.getText().toString());
                        msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                        iSingleInputModule.onInputModuleSendChannelChatMsg(msgBean);
                        clearKeyboard();
                    } else {
                        ToastUtil.showToast("请输入内容");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void openKeyboard(){
        // Posted to the field's message queue so focus and the keyboard request run on the UI
        // thread after the current pass, not during construction or layout.
        bottomEidtView.post(new Runnable() {
            @Override
            public void run() {
                bottomEidtView.requestFocus();
                KeyboradUtil.openKeybord(bottomEidtView);
            }
        });
    }

    private void clearKeyboard() {
        bottomEidtView.setText("");
        closeKeyboard();
    }

    public void closeKeyboard() {
        KeyboradUtil.closeKeybord(bottomEidtView);
    }

    /** Closes the keyboard and hides the input bar. */
    public void hiddenInputView() {
        closeKeyboard();
        mInputView.setVisibility(View.GONE);
    }

    /** Stops watching the keyboard (the call ended or a panel took the screen). */
    public void removeKeyBoardLisenter() {
        // Both are null until setListenerToRootView has run, so this can be called at any time.
        if (mDecorView != null && onGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        onGlobalLayoutListener = null;
        // Resetting the height to 0 lets the next setListenerToRootView call attach a fresh
        // listener.
        keyboardHeight = 0;
    }

    public void unLisenter() {
        removeKeyBoardLisenter();
    }

    public void setListenerToRootView() {
        // Once an attached listener has measured a positive height, further calls return here.
        // After removeKeyBoardLisenter resets the height, a call attaches again.
        if (keyboardHeight > 0) return;

        // The context must be an Activity, or this cast throws ClassCastException.
        mDecorView = ((Activity) context()).getWindow().getDecorView();
        // The listener reaches the module and decor view only through weak references, so the
        // decor view's observer does not keep the module alive.
        onGlobalLayoutListener = new RootViewLisenter(mDecorView, this); // 弱引用
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Runs on every global layout of the decor view. It measures the keyboard each time but
     * restyles the bar and reports to the module's listener only when the open state flips.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener {
        WeakReference<SingleInputModule> mView;
        WeakReference<View> mDecorView;
        /** the keyboard state last laid out; the bar is laid out again only when it changes */
        Boolean lastKeyBoardDisplay;

        public RootViewLisenter(View rootView, SingleInputModule view) {
            this.mView = new WeakReference<>(view);
            this.mDecorView = new WeakReference<>(rootView);
        }

        @Override
        public void onGlobalLayout() {
            SingleInputModule inputModule = mView.get();
            /*
             * s1 获取图源值，关键代码之一
             * rect 存放的是可视化屏幕的图像数据
             * 即计算了工具条等固定占位的屏幕
             */
            Context context = inputModule.context();
            Rect rect = new Rect();
            mDecorView.get().getWindowVisibleDisplayFrame(rect);
            /*
             * s2 比对判断是否键盘弹出
             */
            DisplayMetrics metrics = mDecorView.get().getResources().getDisplayMetrics();
            // The keyboard counts as open when the decor view's bottom lies more than 100 dp below
            // the visible frame's bottom. For example, at density 3 a bottom of 2340 against a
            // frame bottom of 1440 gives 900 > 300, so it is open.
            Boolean isKeyBoardDisplay = (mDecorView.get().getBottom() - rect.bottom) > 100 * metrics.density;
            //软键盘打开/关闭的事件处理
            /*
             * 此处算法的原理是利用屏幕值，获取到虚拟按键的值
             * 或者键盘的值
             */
            int footHeight = rect.bottom - rect.top;
            // Whatever the window does not show, less the status bar unless full screen. For
            // example, height 2340, frame top 80 and bottom 1440 give footHeight 1360, and with an
            // 80 px status bar the result is 2340 − 1360 − 80 = 900.
            inputModule.keyboardHeight = mDecorView.get().getHeight() - footHeight - (inputModule.isFullScreen ? 0 : DeviceUtils.getStatusBarHeight(context));
            // Setting the bar's layout asks for another layout pass, so an unchanged state would
            // lay it out again on every frame.
            if (isKeyBoardDisplay.equals(lastKeyBoardDisplay)) {
                return;
            }
            lastKeyBoardDisplay = isKeyBoardDisplay;
            // On close, the bar goes back to its resting margins and lighter background, loses its
            // send button and is hidden again.
            if (!isKeyBoardDisplay) {//判断是否显示键盘,不显示
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputModule.bottomView.getLayoutParams();
                layoutParams.bottomMargin = ScreenUtils.dip2px(context, 8);
                layoutParams.rightMargin = ScreenUtils.dip2px(context, 64);
                inputModule.bottomView.setLayoutParams(layoutParams);
                inputModule.singleSendBtn.setVisibility(View.GONE);
                inputModule.bottomView.setBackgroundResource(R.drawable.black_25_corners_20);
                inputModule.mInputView.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputModule.bottomView.getLayoutParams();
                int navigationHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(context);
                // Lifts the bar to sit on the keyboard, less any navigation bar already below the
                // window. For example, a height of 900 plus 1 dp (3 px at density 3) minus a 0 px
                // navigation bar gives 903.
                layoutParams.bottomMargin = inputModule.keyboardHeight + ScreenUtils.dip2px(context, 1) - navigationHeight;
                layoutParams.rightMargin =  ScreenUtils.dip2px(context, 12);
                inputModule.bottomView.setLayoutParams(layoutParams);
                inputModule.bottomView.requestFocus();
                inputModule.bottomView.setBackgroundResource(R.drawable.black_80_corners_20);
                inputModule.singleSendBtn.setVisibility(View.VISIBLE);
                inputModule.mInputView.setVisibility(View.VISIBLE);
            }
            // Called only on a state change, after the bar has been laid out, with the height from
            // this pass.
            if (inputModule.iSingleInputModule != null) {
                inputModule.iSingleInputModule.onInputModuleObserveKeyBoard(isKeyBoardDisplay, inputModule.keyboardHeight);
            }
        }
    }

    @Override
    public void onRecycle() {
        // The base clears the context and root view first; removing the layout listener here keeps
        // it from running again with a null context.
        super.onRecycle();
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // Uses the application context because this module's context has just been cleared.
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        onGlobalLayoutListener = null;
        iSingleInputModule = null;
    }
}
