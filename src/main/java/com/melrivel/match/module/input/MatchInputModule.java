/*
 * Builds a call screen's bottom button bar and a text-input overlay that rises above the soft
 * keyboard, and passes taps and chat messages to an IMatchInputModule callback. The constructor
 * adds only the hidden input overlay; initUI must run before any method that touches the bar's
 * buttons, badge or chat dot, since those fields stay null until then. A message is built from the
 * user store, the guard and VIP beans and an optional @-reply target, then handed to the callback.
 * setListenerToRootView adds a global-layout listener on the window's decor view that detects the
 * keyboard and moves the input row; onRecycle removes it and drops the callback. Cross messages
 * are counted by timestamp, and updateCrossNum drops those older than one minute.
 */
package com.melrivel.match.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.NavigationBarUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums.CallModeType;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.share.view.MatchShareAnimation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部输入栏的
 */
public class MatchInputModule extends MatchBaseModule implements View.OnClickListener{

    /**
     * Assigned only in initUI; calling showCrossBtn or the cross-count methods before it fails on
     * these null fields.
     */
    private ImageView mPKImageBtn,mTaskImageBtn,mBottomGiftBtn,mShareBtn,mBeautyBtn;
    /**
     * Overlay holding the edit row: starts GONE, is shown by a chat tap or updateReplyUser, and is
     * hidden again by the layout listener once the keyboard goes down.
     */
    private RelativeLayout mInputView;
    /**
     * Decor view of the host Activity's window, kept so removeKeyBoardLisenter can unregister the
     * listener from the same view.
     */
    private View mDecorView;
    private TextView matchSendBtn;
    private View cancelView;
    private FrameLayout pkView;
    private TextView matchCrossNum;
    /**
     * Badge count; addCrossNum and updateCrossNum keep it equal to crossMsgList.size(), while
     * clearCrossNum resets both.
     */
    private int cross_num = 0;
    /**
     * Arrival time in milliseconds of each cross message, one entry per addCrossNum call.
     */
    private List<Long> crossMsgList = new ArrayList<>();
    /**
     * Null before setMatchInputModule and after onRecycle; while null, sending and every button
     * except the task button do nothing.
     */
    private IMatchInputModule iMatchInputModule;
    /**
     * Guard and VIP data are copied onto each outgoing message as they stand at send time.
     */
    private MatchGuardBean mGuardBean;
    private VipStatusBean.Data mVipBean;

    public void setMatchInputModule(IMatchInputModule iMatchInputModule) {
        this.iMatchInputModule = iMatchInputModule;
    }

    public void setGuardBean(MatchGuardBean mGuardBean) {
        this.mGuardBean = mGuardBean;
    }
    public MatchGuardBean getGuardBean() {
        return mGuardBean;
    }
    public void setVipBean(VipStatusBean.Data mVipBean) {
        this.mVipBean = mVipBean;
    }
    public VipStatusBean.Data getVipBean() {
        return mVipBean;
    }

    /**
     * Only the input overlay is built here; the button bar waits for initUI(isMaster).
     */
    public MatchInputModule(Context context, ViewGroup rootView, CallModeType mode) {
        super(context, rootView, mode);
        initInputUI();
    }

    private TextView mChatBtn;
    private FrameLayout mChatView;
    private EditText bottomEidtView;
    private RelativeLayout bottomView;
    private View mChatNum;
    private ImageView mChatImageBtn;
    private void initInputUI(){
        // Inflated with attachToRoot false, then only the inner root view is added to rootView, so
        // the overlay is attached exactly once.
        View inputRootView = LayoutInflater.from(context()).inflate(R.layout.match_bottom_input_layout,rootView(),false);
        mInputView = inputRootView.findViewById(R.id.match_input_root_view);
        rootView().addView(mInputView);
        mInputView.setVisibility(View.GONE);

        cancelView = inputRootView.findViewById(R.id.match_input_cancel_view);
        matchSendBtn = inputRootView.findViewById(R.id.match_send_btn);
        bottomView = inputRootView.findViewById(R.id.match_bottom_view);
        bottomEidtView = inputRootView.findViewById(R.id.match_edit_view);
        bottomEidtView.setOnKeyListener(new View.OnKeyListener() {
            //回车发送消息，删除键清除@对象
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter sends, so one press sends once; returning true stops
                // the EditText from also inserting a newline.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(iMatchInputModule != null){
                        sendMsg();
                    }
                    return true;
                }else if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
                    // The mention is removed as a whole only when the text is exactly "@name ",
                    // e.g. "@Ann " for target Ann; once the user types "@Ann hi", Delete works
                    // normally. Returning false lets the key still act on the emptied text.
                    if (chatUserBean != null && bottomEidtView.getText().toString().equals("@"+chatUserBean.getUserName()+" ")){
                        LogUtils.i("清除@对象");
                        bottomEidtView.setText("");
                        chatUserBean = null;
                    }
                }
                return false;
            }
        });
        matchSendBtn.setOnClickListener(this);
        // A tap outside the row only closes the keyboard; the layout listener then sees the
        // keyboard down and hides the overlay.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
    }

    /**
     * Current @-reply target; set by updateReplyUser and cleared after a send or when Delete
     * removes the whole mention.
     */
    private MatchDialogBean chatUserBean;

    /**
     * Each call inflates and adds another bar to rootView, so it is meant to run once per module.
     */
    public void initUI(boolean isMaster) {
        View bottomRootView = LayoutInflater.from(context()).inflate(R.layout.match_bottom_layout,rootView(),false);
        RelativeLayout bottomView = bottomRootView.findViewById(R.id.match_bottom_root_view);
        rootView().addView(bottomView);

        mChatBtn = bottomView.findViewById(R.id.match_bottom_btn);
        mBeautyBtn = bottomView.findViewById(R.id.live_beauty_view);
        mTaskImageBtn = bottomView.findViewById(R.id.match_bottom_task_btn);
        mBottomGiftBtn = bottomView.findViewById(R.id.match_bottom_gift_btn);
        mShareBtn = bottomView.findViewById(R.id.match_bottom_share_btn);
        mPKImageBtn = bottomView.findViewById(R.id.match_bottom_pk_btn);
        matchCrossNum = bottomView.findViewById(R.id.match_cross_num);
        pkView = (FrameLayout)bottomView.findViewById(R.id.match_pk_view);
        mChatView = (FrameLayout)bottomView.findViewById(R.id.match_chat_view);
        mChatNum = bottomView.findViewById(R.id.match_chat_num);
        mChatImageBtn = bottomView.findViewById(R.id.match_bottom_chat_btn);

        mBeautyBtn.setOnClickListener(this);
        mBottomGiftBtn.setOnClickListener(this);
        mTaskImageBtn.setOnClickListener(this);
        mPKImageBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mChatBtn.setOnClickListener(this);
        mChatImageBtn.setOnClickListener(this);

        // The beauty button shows only for a MARK_USER who is master in MATCH_MODEL or
        // EXCLUSIVE_MODEL; every other case hides it.
        if (!(UserStorage.getInstance().getUserType() == UserType.MARK_USER && (mode() == CallModeType.MATCH_MODEL || mode() == CallModeType.EXCLUSIVE_MODEL))) {
            mBeautyBtn.setVisibility(View.GONE);
        } else {
            if (isMaster) {
                mBeautyBtn.setVisibility(View.VISIBLE);
            } else {
                mBeautyBtn.setVisibility(View.GONE);
            }
        }
        // Only the master sees the task button; the chat label is 10sp for a master in match or
        // exclusive mode and 16sp in all other cases.
        if(isMaster){
            mTaskImageBtn.setVisibility(View.VISIBLE);
            if(mode() == CallModeType.MATCH_MODEL || mode() == CallModeType.EXCLUSIVE_MODEL){
                mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }else{
                mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }else{
            mTaskImageBtn.setVisibility(View.GONE);
            mChatBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Same master-and-mode condition tightens the spacing to 8dp; the casts rely on these
        // views being children of a LinearLayout and the control row of a RelativeLayout in the
        // layout file.
        if(isMaster && (mode() == CallModeType.MATCH_MODEL || mode() == CallModeType.EXCLUSIVE_MODEL)){
            LinearLayout bottomControlView = (LinearLayout) bottomView.findViewById(R.id.match_input_bottom_view);
            RelativeLayout.LayoutParams bcLP = (RelativeLayout.LayoutParams) bottomControlView.getLayoutParams();
            bcLP.rightMargin = ScreenUtils.dip2px(context(),8);
            bottomControlView.setLayoutParams(bcLP);

            LinearLayout.LayoutParams shareLP = (LinearLayout.LayoutParams)mShareBtn.getLayoutParams();
            shareLP.leftMargin = ScreenUtils.dip2px(context(),8);
            mShareBtn.setLayoutParams(shareLP);

            LinearLayout.LayoutParams pkLP = (LinearLayout.LayoutParams)pkView.getLayoutParams();
            pkLP.leftMargin = ScreenUtils.dip2px(context(),8);
            pkView.setLayoutParams(pkLP);

            LinearLayout.LayoutParams taskLP = (LinearLayout.LayoutParams)mTaskImageBtn.getLayoutParams();
            taskLP.leftMargin = ScreenUtils.dip2px(context(),8);
            mTaskImageBtn.setLayoutParams(taskLP);

            LinearLayout.LayoutParams beautyLP = (LinearLayout.LayoutParams)mBeautyBtn.getLayoutParams();
            beautyLP.leftMargin = ScreenUtils.dip2px(context(),8);
            mBeautyBtn.setLayoutParams(beautyLP);

            LinearLayout.LayoutParams giftLP = (LinearLayout.LayoutParams)mBottomGiftBtn.getLayoutParams();
            giftLP.leftMargin = ScreenUtils.dip2px(context(),8);
            mBottomGiftBtn.setLayoutParams(giftLP);
        }
    }

    public void showBeautyBtn(boolean show){
        // Only MARK_USER sees a change; for other users the button keeps whatever initUI set.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            if(show){
                mBeautyBtn.setVisibility(View.VISIBLE);
            }else{
                mBeautyBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One animation object reused for every call and stopped in onRecycle.
     */
    private MatchShareAnimation animation = new MatchShareAnimation();
    public void startShareAnimation(){
        // Before initUI the share button is null and the call does nothing.
        if(mShareBtn != null)
            animation.startAnimation(mShareBtn);
    }

    public void showCrossBtn(boolean show){
        pkView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addCrossNum(){
        crossMsgList.add(System.currentTimeMillis());
        cross_num++;
        // Display caps at "99" while the count keeps growing: 120 calls still show "99".
        if(cross_num > 99){
            matchCrossNum.setText("99");
        }else{
            matchCrossNum.setText(cross_num+"");
        }
        matchCrossNum.setVisibility(View.VISIBLE);
    }

    /**
     * Also run after a cross tap when a callback is set, so opening the cross view resets the
     * badge.
     */
    public void clearCrossNum(){
        crossMsgList.clear();
        cross_num = 0;
        matchCrossNum.setText(cross_num+"");
        matchCrossNum.setVisibility(View.GONE);
    }

    public void updateCrossNum(){
        LogUtils.i("updateCrossNum---->num:"+cross_num);
        // With a count of 0 the list is empty and nothing is pruned.
        if(cross_num != 0){
            // Walks backwards so remove(i) never shifts an index still to be visited. Example:
            // entries at 0s, 30s and 70s checked at 100s are 100s, 70s and 30s old; the first two
            // exceed 60000 ms and go, leaving a count of 1.
            for (int i=crossMsgList.size()-1; i>=0; i--){
                LogUtils.i("updateCrossNum-->time:"+(System.currentTimeMillis() - crossMsgList.get(i)));
                if(System.currentTimeMillis() - crossMsgList.get(i) > 1*60*1000){
                    crossMsgList.remove(i);
                }
            }
            cross_num = crossMsgList.size();
            matchCrossNum.setText(cross_num+"");
            matchCrossNum.setVisibility(cross_num ==0 ? View.GONE : View.VISIBLE);
        }
    }

    public void showChatView(boolean show){
        mChatView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only toggles an unread dot; the number itself is never shown.
     */
    public void updateChatNum(int num){
        if(num > 0){
            mChatNum.setVisibility(View.VISIBLE);
        }else{
            mChatNum.setVisibility(View.GONE);
        }
    }

    public void updateReplyUser(MatchDialogBean chatUserBean){
        this.chatUserBean = chatUserBean;
        // A null target just clears the field and leaves the overlay as it is.
        if(chatUserBean != null){
            if(iMatchInputModule != null){
                iMatchInputModule.onClickShowKeyBoard();
            }
            mInputView.setVisibility(View.VISIBLE);
            // Text, cursor and keyboard are set in a runnable posted 100 ms after the overlay is
            // made visible; it reads the parameter, not the field.
            mInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String text = "@"+chatUserBean.getUserName() + " ";
                    bottomEidtView.setText(text);
                    // Cursor goes after the trailing space so typing continues past the mention.
                    bottomEidtView.setSelection(text.length());
                    bottomEidtView.requestFocus();
                    KeyboradUtil.openKeybord(bottomEidtView);
                }
            },100L);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.match_send_btn){
            if(iMatchInputModule != null){
                sendMsg();
            }

        }else if(v.getId() == R.id.match_bottom_task_btn){
            // Task button opens HelpWebActivity on a fixed page with a type flag and a cache-clear
            // flag; it is the one button that works without a callback.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY","https://api.app-host.example/operating/girlwap/index");
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            bundle.putBoolean("CLEAR_CHACHE_KEY", true);
            Intent intent = new Intent(context(), HelpWebActivity.class);
            intent.putExtras(bundle);
            context().startActivity(intent);
        }else if(v.getId() == R.id.match_bottom_gift_btn){
            if(iMatchInputModule != null){
                iMatchInputModule.onMasterOrGirlGiftClick();
            }
        }else if(v.getId() == R.id.match_bottom_btn){
            if(iMatchInputModule != null){
                iMatchInputModule.onClickShowKeyBoard();
            }
            // Same flow as updateReplyUser, but the mention is written only when a target is set;
            // otherwise the existing text is kept.
            mInputView.setVisibility(View.VISIBLE);
            mInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(chatUserBean != null){
                        String text = "@"+chatUserBean.getUserName() + " ";
                        bottomEidtView.setText(text);
                        bottomEidtView.setSelection(text.length());
                    }
                    bottomEidtView.requestFocus();
                    KeyboradUtil.openKeybord(bottomEidtView);
                }
            },100L);
        }else if(v.getId() == R.id.match_bottom_share_btn){
            if(iMatchInputModule != null){
                iMatchInputModule.onShareClick();
            }
        }else if(v.getId() == R.id.match_bottom_pk_btn){
            // Badge is reset only when a callback exists, together with the cross action.
            if(iMatchInputModule != null){
                iMatchInputModule.onCrossClick();
                clearCrossNum();
            }
        }else if(v.getId() == R.id.match_bottom_chat_btn){
            if(iMatchInputModule != null){
                iMatchInputModule.onChatClick();
            }
        } else if (v.getId() == R.id.live_beauty_view) {
            if(iMatchInputModule != null){
                iMatchInputModule.onClickBeautySet();
            }
        }
    }

    private void clearKeyboard(){
        // Empties the text before closing the keyboard, so a reopened overlay starts blank.
        bottomEidtView.setText("");
        closeKeyboard();
    }


    public void closeKeyboard(){
        KeyboradUtil.closeKeybord(bottomEidtView);
    }


    /**
     * Checks run in order: callback present, network up (else a "network disconnected" toast),
     * then text not blank (else a "please enter content" toast).
     */
    private void sendMsg(){
        if(iMatchInputModule != null){
            if(NetWorkUtils.isNetworkConnected( BaseApplication.getInstance().getContext())){
                if(!StringUtils.isSpaceOrEmpty(bottomEidtView.getText().toString())){
                    CallMsgCmdBean msgBean = new CallMsgCmdBean();
                    msgBean.setUserId(UserStorage.getInstance().getRongYunUserId());
                    msgBean.setType(2);
                    msgBean.setUserName(UserStorage.getInstance().getNickName());
                    msgBean.setUserHead(UserStorage.getInstance().getHeaderImg());
                    msgBean.setMessage(bottomEidtView.getText().toString());
                    msgBean.setGuardBean(mGuardBean);
                    msgBean.setVipBean(mVipBean);
                    // The sent text still contains the "@name " prefix; reply fields are set only
                    // if that exact prefix survives, so an edited "@An hi" goes out without reply
                    // data.
                    if(chatUserBean != null && bottomEidtView.getText().toString().startsWith("@"+chatUserBean.getUserName()+" ")){
                        msgBean.setReplyUserId(chatUserBean.getTargetId());
                        msgBean.setReplyUserName(chatUserBean.getUserName());
                        msgBean.setReplyUserHead(chatUserBean.getUserHeadUrl());
                    }
                    iMatchInputModule.onSendChannelChatMsg(msgBean);
                    bottomEidtView.setText("");
                    // Dropping the target after sending means the next message is not a reply
                    // unless a new target is set.
                    chatUserBean = null;
                    clearKeyboard();
                }else{
                    ToastUtil.showToast("请输入内容");
                }
            }else{
                ToastUtil.showToast("网络已断开");
            }
        }
    }

    /**
     * Written by the layout listener on each pass that reaches it, from the decor height, the
     * visible frame and the status bar.
     */
    private int keyboardHeight = 0;
    public void setListenerToRootView() {
        if(context() != null){
            // Casts context() to Activity, so the module must be built with an Activity context
            // before this call.
            mDecorView = ((Activity)context()).getWindow().getDecorView();
            onGlobalLayoutListener = new RootViewLisenter(mDecorView,this);
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private RootViewLisenter onGlobalLayoutListener = null;
    /**
     * Holds the decor view and the module only through weak references, so the observer
     * registration does not keep the module alive.
     */
    private static class RootViewLisenter implements ViewTreeObserver.OnGlobalLayoutListener{
        private WeakReference<View> mDecorView;
        private WeakReference<MatchInputModule> mView;
        /** whether the keyboard was up at the last layout pass */
        private boolean keyboardWasUp;

        public RootViewLisenter(View decorView, MatchInputModule matchInputModule) {
            mView = new WeakReference<>(matchInputModule);
            mDecorView = new WeakReference<>(decorView);
        }

        @Override
        public void onGlobalLayout() {
            MatchInputModule matchInputModule = mView.get();
            Context mContext = matchInputModule.context();
            if(mContext != null){
                boolean mKeyboardUp;
                Rect rect = new Rect();
                mDecorView.get().getWindowVisibleDisplayFrame(rect);
                DisplayMetrics dm = mDecorView.get().getResources().getDisplayMetrics();
                // Keyboard counts as up when the hidden part exceeds 100dp: at density 3 the
                // threshold is 300 px, so an 800 px keyboard gives a difference of 800 and reads
                // as up.
                int heightDiff = mDecorView.get().getBottom() - rect.bottom;
                if (heightDiff > 100 * dm.density) {
                    mKeyboardUp = true;
                } else {
                    mKeyboardUp = false;
                }
                // Example: decor height 2400, visible frame top 80 and bottom 1600, status bar 80;
                // display height 1520 and keyboard height 2400 - 1520 - 80 = 800.
                int displayHight = rect.bottom - rect.top;
                int hight = mDecorView.get().getHeight();
                //状态栏高度
                int statusBarHeight = DeviceUtils.getStatusBarHeight(mContext);

                //得到键盘高度
                matchInputModule.keyboardHeight = hight - displayHight - statusBarHeight;

                // With the keyboard still down nothing changes: a pass before the keyboard opens
                // would hide the overlay that a tap has just shown.
                if (!mKeyboardUp && !keyboardWasUp) {
                    return;
                }
                // Recorded before any change so the next pass knows whether the keyboard has just
                // closed.
                keyboardWasUp = mKeyboardUp;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) matchInputModule.bottomView.getLayoutParams();
                int oldBottom = layoutParams.bottomMargin, oldRight = layoutParams.rightMargin;
                // Keyboard down: the row goes back to 8dp bottom and 64dp right margins with the
                // lighter background, and the send button and overlay hide.
                if (!mKeyboardUp) {
                    layoutParams.bottomMargin = ScreenUtils.dip2px(mContext, 8);
                    layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 64);
                    matchInputModule.matchSendBtn.setVisibility(View.GONE);
                    matchInputModule.bottomView.setBackgroundResource(R.drawable.black_25_corners_20);
                    matchInputModule.mInputView.setVisibility(View.GONE);
                } else {
                    int barHeight = NavigationBarUtil.getNavigationBarHeightIfRoom(mContext);
                    // Row sits 1dp above the keyboard, less any navigation bar height: 800 + 3 - 0
                    // = 803 px at density 3 with no bar.
                    layoutParams.bottomMargin = matchInputModule.keyboardHeight + ScreenUtils.dip2px(mContext,1)-(barHeight);
                    layoutParams.rightMargin = ScreenUtils.dip2px(mContext, 12);
                    // Keyboard up: the row takes focus, a darker background and the send button,
                    // and the overlay is shown.
                    matchInputModule.bottomView.requestFocus();
                    matchInputModule.bottomView.setBackgroundResource(R.drawable.black_80_corners_20);
                    matchInputModule.matchSendBtn.setVisibility(View.VISIBLE);
                    matchInputModule.mInputView.setVisibility(View.VISIBLE);
                }
                // Setting the params lays the window out again, which calls this listener again:
                // only a change is set, or the layout never stops.
                if (layoutParams.bottomMargin != oldBottom || layoutParams.rightMargin != oldRight) {
                    matchInputModule.bottomView.setLayoutParams(layoutParams);
                }
            }
        }
    }


    @Override
    public void onRecycle() {
        super.onRecycle();
        if(animation != null){
            if(!animation.isStopAnimation())
                animation.stopAnimation();
        }
        removeKeyBoardLisenter();
        iMatchInputModule = null;
    }

    public void removeKeyBoardLisenter() {
        // Closes the keyboard first, removes the listener only if setListenerToRootView ran, then
        // lets KeyboradUtil release the focused view held by the application.
        closeKeyboard();
        if(mDecorView != null && mDecorView.getViewTreeObserver() != null){
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        KeyboradUtil.fixFocusedViewLeak(BaseApplication.getInstance());
        onGlobalLayoutListener = null;
    }


}
