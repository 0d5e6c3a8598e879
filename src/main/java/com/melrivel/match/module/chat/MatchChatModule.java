/*
 * Runs a chat overlay inside a call screen, with a list panel and a conversation panel, added to
 * the host's root view by init. The list fragment calls gotoChatConversation, which puts a
 * conversation fragment in the second panel. While a conversation is open, this module takes
 * keyboard tracking over from the host's input module. It registers a global layout listener on
 * the window's decor view that moves the conversation panel above the soft keyboard, and closing
 * the conversation hands tracking back. The panel height switches between 360dp and the screen
 * height minus the status bar as emoticon and gift panels open and close.
 */
package com.melrivel.match.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.lidroid.xutils.util.LogUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.GiftChatListener;
import com.melrivel.gifts.ui.nomal.GiftBottomView;
import com.melrivel.match.R;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.matchexclusive.MatchExclusiveActivity;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.chat.fragment.MatchChatMainFragment;
import com.melrivel.match.module.chat.fragment.MatchConversationFragment;
import com.melrivel.match.module.chat.fragment.MatchConversationFragmentEx;
import com.melrivel.match.module.chat.iview.IMatchChatModule;

import java.lang.ref.WeakReference;

/**
 * showConversation registers this object as the conversation fragment's bottom-bar and gift
 * listener, so those callbacks arrive only while a conversation fragment exists.
 */
public class MatchChatModule extends MatchBaseModule implements IMatchChatModule,MatchConversationFragmentEx.OnBottomListener,GiftChatListener{

    private FrameLayout mChatView;
    private FrameLayout mConversationView;
    /**
     * The inflated overlay layout, which is separate from rootView(), the host container it is
     * added to.
     */
    private View rootView;
    private MatchChatMainFragment mChatMainFragment;
    private MatchConversationFragment mConversationFragment;
    /**
     * Used only by init; later fragment changes each take a fresh transaction from getTransaction.
     */
    private FragmentTransaction transaction;
    /**
     * Set only by showChatView when it actually shows or hides the whole overlay, not when a hide
     * request only closes a conversation.
     */
    private boolean isShow = false;
    private boolean isMaster = false;
    /**
     * Written by the layout listener on every layout pass while a conversation fragment exists,
     * and read at once there for the bottom margin.
     */
    private int keyboardHeight = 0;
    /**
     * The listener currently on mDecorView's tree observer, or null once removed.
     */
    private RootViewLisenter onGlobalLayoutListener =null;
    private View mDecorView;
    public MatchChatModule(Context context, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(context, rootView,callModeType);
    }

    /**
     * Must run before any other method, since the panel fields stay null until it inflates the
     * layout.
     */
    public void init(boolean isMaster) {
        this.isMaster = isMaster;
        // Inflated with attachToRoot false so the returned view is the layout itself, which is
        // added to the host container further down.
        rootView = LayoutInflater.from(context()).inflate(R.layout.match_chat_layout,rootView(),false);
        mChatView = (FrameLayout) rootView.findViewById(R.id.fl_rong_chat);
        mConversationView = (FrameLayout) rootView.findViewById(R.id.fl_rong_conversation);
        // Top padding of one status bar height keeps the panels below the status bar.
        rootView.setPadding(0, DeviceUtils.getStatusBarHeight(context()),0,0);
        // A tap on the area outside both panels closes an open conversation first, and only a
        // later tap hides the whole overlay.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (  mConversationView.getVisibility() == View.VISIBLE){
                    conversationDismiss();
                }else{
                    showChatView(false);
                }
            }
        });
        // These empty listeners make the panels clickable, so taps inside them are consumed
        // instead of reaching the outer listener that closes the overlay.
        mChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mConversationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rootView().addView(rootView);

        // The host activity is picked by mode, and any mode other than match or exclusive is
        // treated as the audio call activity; the context must really be that activity or the cast
        // fails.
        if (mode() == CallEnums.CallModeType.MATCH_MODEL) {
            transaction  = ((MatchCallActivity) context()).getSupportFragmentManager().beginTransaction();
        }else if (mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            transaction  = ((MatchExclusiveActivity) context()).getSupportFragmentManager().beginTransaction();
        }else{
            transaction  = ((MatchAudioCallActivity) context()).getSupportFragmentManager().beginTransaction();
        }
        if (mChatMainFragment == null) {
            mChatMainFragment = MatchChatMainFragment.newInstance();
            mChatMainFragment.setIMatchChatModule(this);
            transaction.add(R.id.fl_rong_chat, mChatMainFragment, "MatchMainFragment");
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // such a commit is not restored later.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The flag reaches a conversation already on screen here; otherwise it is passed when the next
     * conversation fragment is created.
     */
    public void setIsMaster(boolean master) {
        this.isMaster = master;
        if (isShowConversation() && mConversationFragment != null){
            mConversationFragment.setMaster(master);
        }
    }

    /**
     * A hide request while a conversation is open only closes the conversation: for example, with
     * a conversation showing, showChatView(false) leaves the list visible and isShow true, and a
     * second call hides the overlay.
     */
    public void showChatView(boolean show) {
        if (!show && mConversationFragment != null && mConversationView.getVisibility() == View.VISIBLE){
            conversationDismiss();
        }else {
            isShow = show;
            mConversationView.setVisibility(View.GONE);
            if (show) {
                AsyncBaseLogs.makeLog(getClass(), "打开私聊列表");
                rootView.setVisibility(View.VISIBLE);
            }else{
                AsyncBaseLogs.makeLog(getClass(), "关闭私聊列表");
                // The keyboard is closed before the overlay is hidden, while the conversation's
                // edit view can still be reached.
                closeKeyboard();
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isShow() {
        return this.isShow;
    }

    /**
     * Goes by the panel's visibility, not by whether a conversation fragment is held.
     */
    public boolean isShowConversation() {
        return mConversationView.getVisibility() == View.VISIBLE;
    }
    //打开私聊
    private void showConversation(String targetId, String title,String sendGiftContent) {
        // The host input module's keyboard listener is removed before this module registers its
        // own, so only one of them resizes views at a time.
        if (mode() == CallEnums.CallModeType.MATCH_MODEL) {
            ((MatchCallActivity) context()).getInputModule().removeKeyBoardLisenter();
        }else if(mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL){
            ((MatchExclusiveActivity) context()).getInputModule().removeKeyBoardLisenter();
        }else {
            ((MatchAudioCallActivity) context()).getInputModule().removeKeyBoardLisenter();
        }
        setListenerToRootView();
        // Any earlier conversation fragment is detached from its listeners and removed first, so
        // its callbacks cannot reach this module after it is replaced.
        if (mConversationFragment != null){
            LogUtils.i("conversationDismiss---->0");
            mConversationFragment.setGiftChatListener(null);
            mConversationFragment.setOnBottomListener(null);
            mConversationFragment.setOnConvesationClickListener(null);
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mConversationFragment);
            transaction.commit();
            mConversationFragment = null;
        }
        FragmentTransaction transaction = getTransaction();
        mConversationView.setVisibility(View.VISIBLE);
        // Built with the current isMaster, so a change made while no conversation is open is
        // applied here.
        mConversationFragment = MatchConversationFragment.newInstance(targetId,title,sendGiftContent,isMaster);
        mConversationFragment.setOnConvesationClickListener(new MatchConversationFragment.OnConvesationClickListener() {
            @Override
            public void dismiss() {
                conversationDismiss();
            }
        });
        mConversationFragment.setOnBottomListener(this);
        mConversationFragment.setGiftChatListener(this);
        mConversationFragment.setType(0);
        // The height is reset to 360dp before the new fragment is shown, so an expanded height
        // from an earlier conversation does not carry over.
        resetConversation();
        transaction.replace(R.id.fl_rong_conversation, mConversationFragment, "MatchConversationFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Undoes showConversation in reverse: this module's keyboard listener is dropped first, then
     * the host input module's listener is registered again.
     */
    private void conversationDismiss() {
        removeKeyBoardLisenter();
        if (mode() == CallEnums.CallModeType.MATCH_MODEL) {
            ((MatchCallActivity) context()).getInputModule().setListenerToRootView();
        }else if(mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL){
            ((MatchExclusiveActivity) context()).getInputModule().setListenerToRootView();
        }else{
            ((MatchAudioCallActivity) context()).getInputModule().setListenerToRootView();
        }
        mConversationView.setVisibility(View.GONE);
        if (mConversationFragment != null){
            // The gift view is hidden before the callbacks are cleared, so any height change it
            // triggers can still be applied.
            mConversationFragment.initiativeHiddenGiftView();
            mConversationFragment.setGiftChatListener(null);
            mConversationFragment.setOnBottomListener(null);
            mConversationFragment.setOnConvesationClickListener(null);
            FragmentTransaction transaction = getTransaction();
            transaction.remove(mConversationFragment);
            transaction.commit();
            mConversationFragment = null;
        }
    }

    @Override
    public void gotoChatConversation(String targetId, String title,String str) {
        showConversation(targetId,title,str);
    }

    /**
     * The panel's parent must give it RelativeLayout params, because they are cast here and in
     * every resize below.
     */
    private void resetConversation() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(context(),360);
        mConversationView.setLayoutParams(layoutParams);
    }

    @Override
    public void onEmoticonClick(int h) {
        LogUtils.i("onEmoticonClick------->"+h);
        if (mConversationFragment.getBottomBar() != null) {
            // When h is 0, the panel shrinks back to 360dp only if it currently equals the screen
            // height minus the status bar.
            if (h == 0) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
                if (layoutParams.height == ScreenUtils.getScreenHeight(context()) - DeviceUtils.getStatusBarHeight(context())) {
                    layoutParams.height = ScreenUtils.dip2px(context(), 360);
                    mConversationView.setLayoutParams(layoutParams);
                }
            } else {
                // When a bottom panel opens, the height expands only if it is exactly 360dp. For
                // example, with a 2340px screen and an 80px status bar it becomes 2260px; any
                // other height is left as it is.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
                if (layoutParams.height == ScreenUtils.dip2px(context(), 360)) {
                    int statusBarHeight = DeviceUtils.getStatusBarHeight(context());
                    int height = ScreenUtils.getScreenHeight(context());
                    height = height - statusBarHeight;
                    layoutParams.height = height;
                    mConversationView.setLayoutParams(layoutParams);

                }
            }
        }
    }

    @Override
    public void showGiftView(GiftBottomView giftBottomView) {
        int statusBarHeight = DeviceUtils.getStatusBarHeight(context());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(context()) - statusBarHeight;
        mConversationView.setLayoutParams(layoutParams);
    }

    @Override
    public void dismissGiftView() {
        // Returns to 360dp whatever the current height is, unlike onEmoticonClick, which shrinks
        // only from the full height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConversationView.getLayoutParams();
        layoutParams.height = ScreenUtils.dip2px(context(), 360);
        mConversationView.setLayoutParams(layoutParams);
    }

    /**
     * A transaction can be committed only once, so each caller gets a new one from the activity
     * that matches the mode.
     */
    private FragmentTransaction getTransaction() {
        FragmentTransaction transaction;
        if (mode() == CallEnums.CallModeType.MATCH_MODEL) {
            transaction  = ((MatchCallActivity) context()).getSupportFragmentManager().beginTransaction();
        }else if (mode() == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
            transaction  = ((MatchExclusiveActivity) context()).getSupportFragmentManager().beginTransaction();
        }else{
            transaction  = ((MatchAudioCallActivity) context()).getSupportFragmentManager().beginTransaction();
        }
        return transaction;
    }

    /**
     * Each call removes the listener registered before, then creates and registers a new one,
     * kept in onGlobalLayoutListener for later removal.
     */
    public void setListenerToRootView() {
        // Without a context nothing is registered, and any earlier listener stays in place.
        if (context() != null) {
            if (mDecorView != null && onGlobalLayoutListener != null) {
                mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
            // The decor view is fetched again and stored with the listener, so the later removal
            // uses the same tree observer the listener was added to.
            mDecorView = ((Activity) context()).getWindow().getDecorView();
            onGlobalLayoutListener = new RootViewLisenter(mDecorView,this);
            mDecorView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Recycling the module also drops its layout listener and closes the keyboard.
        removeKeyBoardLisenter();
    }

    /**
     * 移除键盘监听并关闭键盘
     */
    public void removeKeyBoardLisenter() {
        closeKeyboard();
        if (mDecorView != null && mDecorView.getViewTreeObserver() != null) {
            mDecorView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // Runs after the listener has been removed and passes the application instance rather than
        // the activity context.
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        // After this, setListenerToRootView finds no listener to remove, and the layout callback
        // no longer fires for this module.
        onGlobalLayoutListener = null;
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard(){
        // Does nothing when no conversation is open or its fragment has no edit view.
        if (mConversationFragment != null && mConversationFragment.getEditView() != null) {
            KeyboradUtil.closeKeybord(mConversationFragment.getEditView());
        }
    }

    /**
     * 将结果回调转给私聊页面
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mConversationFragment != null) {
            mConversationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the module and decor view only weakly, so being registered on the decor view does not
     * keep the module reachable.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{
        private WeakReference<MatchChatModule> mView;
        private WeakReference<View> mDecorView;
        public RootViewLisenter(View decorView, MatchChatModule matchInputModule) {
            mView = new WeakReference<MatchChatModule>(matchInputModule);
            mDecorView = new WeakReference<View>(decorView);
        }

        @Override
        public void onGlobalLayout() {
            MatchChatModule matchInputModule = mView.get();
            // Layout passes while no conversation fragment exists are ignored.
            if (matchInputModule != null && matchInputModule.mConversationFragment !=null) {
                Context mContext = matchInputModule.context();
                Rect rect = new Rect();
                // The visible display frame leaves out the area the soft keyboard covers, so its
                // bottom rises when the keyboard opens.
                mDecorView.get().getWindowVisibleDisplayFrame(rect);
                DisplayMetrics dm = mDecorView.get().getResources()
                        .getDisplayMetrics();
                boolean mKeyboardUp;
                int heightDiff = mDecorView.get().getBottom() - rect.bottom;
                // The threshold is 100dp in pixels. For example, at density 3 it is 300px, so a
                // 900px gap between the decor bottom and the visible bottom counts as the keyboard
                // being up.
                if (heightDiff > 100 * dm.density) { // 键盘弹起来了
                    mKeyboardUp = true;
                } else {// 键盘缩回去了
                    mKeyboardUp = false;
                }
                int displayHight = rect.bottom - rect.top;

                int hight = mDecorView.get().getHeight();
                int statusBarHeight = DeviceUtils.getStatusBarHeight(mContext);
                // For example, a 2340px decor view with a visible frame from 80 to 1440 (1360px)
                // and an 80px status bar gives 2340 - 1360 - 80 = 900px.
                matchInputModule.keyboardHeight = (hight - displayHight - statusBarHeight);
                if (!mKeyboardUp) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) matchInputModule.mConversationView.getLayoutParams();
                    // Setting the params lays the window out again, which calls this listener
                    // again: only a change is set, or the layout never stops.
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.bottomMargin = 0;
                        matchInputModule.mConversationView.setLayoutParams(layoutParams);
                    }
                    if (matchInputModule.mConversationFragment != null){
                        matchInputModule.mConversationFragment.setType(0);
                    }
                }else{
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) matchInputModule.mConversationView.getLayoutParams();
                    // The navigation bar height is subtracted from the margin below.
                    int barHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(mContext);
                    // The old values are kept so the params are set again only if they change,
                    // which stops the relayout loop described above.
                    int oldHeight = layoutParams.height, oldMargin = layoutParams.bottomMargin;
                    // With the keyboard up and the click type 0, an expanded panel drops back to
                    // 360dp so that it fits above the keyboard.
                    if (layoutParams.height != ScreenUtils.dip2px(mContext,360) && matchInputModule.mConversationFragment.getConversationFragmentEx().getClickType() == 0){
                        LogUtils.i("onEmoticonClick--------------->");
                        layoutParams.height = ScreenUtils.dip2px(mContext,360);
                        if (matchInputModule.mConversationFragment != null){
                            matchInputModule.mConversationFragment.setType(0);
                        }
                    }
                    // For example, a 900px keyboard and a 126px navigation bar give a 774px bottom
                    // margin, which lifts the panel to sit on the keyboard.
                    layoutParams.bottomMargin = matchInputModule.keyboardHeight - barHeight;
                    if (layoutParams.height != oldHeight || layoutParams.bottomMargin != oldMargin) {
                        matchInputModule.mConversationView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }
}
