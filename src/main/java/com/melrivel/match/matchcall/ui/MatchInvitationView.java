/*
 * Shows a dismissible match invitation card, filled from a MatchMessageBean, with an optional
 * ten-second countdown. showView sets the head image, name and tip text and restarts the
 * countdown. For a normal user with a girl id it also asks UserCardInfo for her card, and the
 * callbacks then overwrite the tip. A TimerTask ticks on the Timer's background thread and posts
 * each tick to the handler. hidden stops the timer, cancels the card requests, drops queued ticks
 * and reports onClose; clicks on the card or its button report onInvitationClick with the current
 * bean.
 */
package com.melrivel.match.matchcall.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.matchcall.message.MatchMessageBean;

import java.util.Timer;
import java.util.TimerTask;

public class MatchInvitationView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack {
    private Context mContext;
    private RelativeLayout rootView;
    private RoundedImageView roundedImageView;
    private TextView nameView;
    private TextView tipView;
    private TextView timeView;
    private FrameLayout closeBtn;
    private TextView checkBtn;
    private boolean isShow = false;
    private MatchMessageBean matchMessageBean;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so posted
     * countdown ticks run where views may be changed.
     */
    private Handler handler = new Handler();
    /**
     * This construction-time timer is cancelled by the first startShow; afterwards the field holds
     * a timer only while a countdown runs and is null otherwise.
     */
    private Timer callTimer = new Timer();
    /**
     * Seconds left on the countdown; startShow resets it to 10 and each tick subtracts one.
     */
    private long invitationTime = 10;
    private Vibrator mVibrator;

    private UserCardInfo mUserCardInfo;
    /**
     * Both constructors inflate the layout into this view, then bind children; initEvent must come
     * after initUI because it sets listeners on the views initUI found.
     */
    public MatchInvitationView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_invitation_layout,this);
        initUI();
        initEvent();
    }

    public MatchInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.match_invitation_layout,this);
        initUI();
        initEvent();
    }

    private MatchInvitationViewLisener mMatchInvitationViewLisener;

    public void setmMatchInvitationViewLisener(MatchInvitationViewLisener mMatchInvitationViewLisener) {
        this.mMatchInvitationViewLisener = mMatchInvitationViewLisener;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    private void initUI(){
        rootView = (RelativeLayout) findViewById(R.id.match_invitation_root_view);
        roundedImageView = (RoundedImageView) findViewById(R.id.match_invitation_head_view);
        nameView = (TextView) findViewById(R.id.match_channel_name_view);
        tipView = (TextView) findViewById(R.id.match_invitation_tip_view);
        timeView = (TextView) findViewById(R.id.match_time_view);
        closeBtn = (FrameLayout) findViewById(R.id.match_close_btn);
        checkBtn = (TextView) findViewById(R.id.match_invitation_btn);
    }

    private void initEvent(){
        checkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the last showView stored, which is null if the card is clicked
                // before any showView.
                if(mMatchInvitationViewLisener != null)
                    mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchInvitationViewLisener != null)
                    mMatchInvitationViewLisener.onInvitationClick(matchMessageBean);
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidden();
            }
        });
        // Checked once, during construction, after the field initializer has set isTouch to true,
        // so the swipe listener is installed; a later setTouch neither adds nor removes it.
        if(isTouch){
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 获取触摸事件
                    switch (event.getAction()) {
                        // DOWN also sets the current position, so a tap with no MOVE events
                        // measures zero distance and does nothing.
                        case MotionEvent.ACTION_DOWN:
                            mPosX = event.getX();
                            mPosY = event.getY();
                            mCurPosX = event.getX();
                            mCurPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = event.getX();
                            mCurPosY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Screen y grows downward, so a negative difference is an upward
                            // swipe, and only that hides the card. Example: down at y=300, up at
                            // y=250 gives -50 and hides; up at y=290 gives -10 and is ignored.
                            if ((mCurPosY - mPosY > 0
                                    && (Math.abs(mCurPosY - mPosY) > 25))) {
                                //向下滑动
                            } else if ((mCurPosY - mPosY < 0
                                    && (Math.abs(mCurPosY - mPosY) > 25))) {
                                //向上滑动
                                hidden();
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * stopShow runs first so two countdowns never tick together. It leaves callTimer null, so a
     * countdown always gets a new Timer, since a cancelled Timer cannot be scheduled again. The
     * first tick comes after 500 ms, then one every 1000 ms.
     */
    private void startShow(boolean isTimer){
        invitationTime = 10;
        timeView.setText("10s");
        stopShow();
        if(isTimer){
            if(invitationTask == null){
                invitationTask = new InvitationTask();
            }
            if(callTimer == null){
                callTimer = new Timer();
                callTimer.schedule(invitationTask,500,1000);
            }
        }
    }

    /**
     * Nulling invitationTask makes ticks already posted to the handler fail the identity check in
     * InvitationTask.
     */
    private void stopShow(){
        if(invitationTask != null){
            invitationTask.cancel();
            invitationTask = null;
        }
        if (callTimer != null){
            callTimer.cancel();
            callTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown and drops queued ticks so none runs against a detached view.
        stopShow();
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private float mPosX = 0, mPosY = 0, mCurPosY = 0,mCurPosX = 0;
    //触摸是否有效
    private boolean isTouch = true;
    public void showView(MatchMessageBean matchMessageBean,boolean isTimer){
        setVisibility(VISIBLE);
        setShow(true);
        this.matchMessageBean = matchMessageBean;
        startShow(isTimer);
        // For a normal user the head is the girl's image if present, else the host's, else a
        // default picture.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(matchMessageBean.getGirlHead() != null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,matchMessageBean.getGirlHead(),roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            }else if(matchMessageBean.getHostHead() != null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,matchMessageBean.getHostHead(),roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            }else{
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            if(matchMessageBean.getGirlId() != null && matchMessageBean.getGirlId().length() > 0){
                // Cancels the card request of a previous invitation before requesting this girl's
                // card; its answer arrives later through refreshUserInfo or onFailed.
                if(mUserCardInfo != null){
                    mUserCardInfo.cancelRequest();
                }
                tipView.setText("邀请你相亲");
                mUserCardInfo = new UserCardInfo(matchMessageBean.getGirlId(),this);
                mUserCardInfo.fetchUserData();
            }else{
                tipView.setText("邀请你相亲");
            }
            if(matchMessageBean.getGirlName() != null && matchMessageBean.getGirlName().length() > 0){
                String girlName = matchMessageBean.getGirlName();
                // Names over five characters keep the first five plus "..."; a seven-character
                // name shows five characters and "...", while a five-character name is shown
                // whole.
                if(girlName.length() > 5){
                    girlName = girlName.substring(0,5) + "...";
                }
                nameView.setText(girlName + " 正在相亲");
            }else{
                // Without a girl name the card shows the host's name with a fixed prefix and the
                // fixed tip.
                String hostName = matchMessageBean.getHostName();
                if(hostName.length() > 5){
                    hostName = hostName.substring(0,5) + "...";
                }
                nameView.setText("红娘"+hostName);
                tipView.setText("邀请你相亲");
            }
        }else{
            // Other user types always show the host, with a default picture when the host head is
            // null.
            if(matchMessageBean.getHostHead() != null){
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext,matchMessageBean.getHostHead(),roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            }else{
                roundedImageView.setImageResource(R.mipmap.touxiang2);
            }
            tipView.setText("邀请你相亲");
            String hostName = matchMessageBean.getHostName();
            if(hostName.length() > 5){
                hostName = hostName.substring(0,5) + "...";
            }
            nameView.setText("红娘"+hostName);
        }
    }

    /**
     * Reached from the close button, an upward swipe and the countdown running out, and each path
     * reports onClose to the listener.
     */
    public void hidden(){
        stopShow();
        setVisibility(GONE);
        setShow(false);
        // Cancels all three kinds of request the card object can have open.
        if(mUserCardInfo != null){
            mUserCardInfo.cancelRequest();
            mUserCardInfo.canceVipRequest();
            mUserCardInfo.canceLoverRequest();
        }
        if(mMatchInvitationViewLisener != null)
            mMatchInvitationViewLisener.onClose();
        // Removes ticks posted but not yet run.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public interface MatchInvitationViewLisener{
        public void onClose();
        public void onInvitationClick(MatchMessageBean bean);
    }

    private InvitationTask invitationTask ;
    /**
     * Runs on the Timer thread, so each tick only posts the real work to the handler.
     */
    private class InvitationTask extends TimerTask {
        public InvitationTask(){

        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Ticks queued before stopShow or a restart still arrive here; comparing with
                    // the current task drops them.
                    if(invitationTask != InvitationTask.this){
                        return;
                    }
                    invitationTime --;
                    // From 10, ticks at 0.5 s, 1.5 s and so on reach 0 at 9.5 s and -1 at 10.5 s,
                    // which hides the card; the text line still runs once after hidden.
                    if(invitationTime == -1){
                        hidden();
                    }
                    timeView.setText(invitationTime+"s");
                }
            });
        }
    }

    @Override
    public void refreshUserInfo(UserCardBean bean, String liveUserId, boolean isOther) {
        // A loaded card replaces the fixed tip with the girl's age and region.
        tipView.setText(bean.getData().getAge()+"岁 | "+bean.getData().getRegion());
    }

    @Override
    public void onFailed() {
        // A failed card request puts back the fixed tip text.
        tipView.setText("邀请你相亲");
    }

    /**
     * Lover and VIP results are received but not shown by this card.
     */
    @Override
    public void refreshUserLover(LoversInfoBean bean, String liveUserId) {

    }

    @Override
    public void refreshUserVip(VipStatusBean bean, String liveUserId) {

    }
}
