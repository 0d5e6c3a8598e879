/*
 * Builds and shows a centered, full-width user card dialog for a matched user, with a layout that
 * switches between an audio-call variant and a non-audio variant. The Builder takes a
 * MatchDialogBean through setMatchBean, binds its views in create and fills them from the bean at
 * once. It then starts three fetches through UserCardInfo, and their callbacks write the results
 * back into the same bean and redraw the card. Taps on gift, chat, like, head, guard and lovers go
 * to a MatchDataButtonClickLisener; the gift, chat and guard paths also cancel the pending fetches
 * and drop the UserCardInfo. Dismissal flows from the dialog's dismiss through an internal dismiss
 * listener to the host's onDismiss.
 */
package com.melrivel.match.module.card.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchDialogBuilder;
import com.melrivel.match.module.card.widget.MatchChatAndGiftView;
import com.melrivel.match.module.card.widget.MatchZanAndGiftView;
import com.melrivel.match.module.guard.view.MatchGuardView;

/**
 * A Dialog that skips its dismiss while its Activity is finishing and resizes its window to full
 * width every time it is shown.
 */
public class MatchUserCardDialog extends Dialog {

    /**
     * The Builder sets this to forward dismissal to the host listener. When it is null, dismiss
     * just closes the window.
     */
    private MatchUserCardDialogDismissLisenter iMatchUserCardDialogDismissLisenter;

    public void setMatchUserCardDialogDismissLisenter(MatchUserCardDialogDismissLisenter iMatchUserCardDialogDismissLisenter) {
        this.iMatchUserCardDialogDismissLisenter = iMatchUserCardDialogDismissLisenter;
    }

    /**
     * The context must be an Activity because it is cast and kept, so that dismiss can check
     * whether that Activity is finishing. Any other Context throws ClassCastException here.
     */
    public MatchUserCardDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    private Activity activity;

    @Override
    public void dismiss() {
        // Both the listener call and the real dismiss are skipped while the Activity is finishing,
        // so the host's onDismiss does not fire during Activity teardown. Otherwise the listener
        // runs before the window is removed.
        if (activity == null || !activity.isFinishing()) {
            if (iMatchUserCardDialogDismissLisenter != null) {
                iMatchUserCardDialogDismissLisenter.onDialogDismiss();
            }
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show, once the window exists. The decor
        // padding is cleared so the MATCH_PARENT width reaches the screen edges instead of being
        // inset by the decor's default padding.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    /**
     * Builder that also receives the UserCardInfo fetch results. It draws the card from
     * matchDialogBean, which is inherited from MatchDialogBuilder, and each callback updates that
     * bean before redrawing.
     */
    public static class Builder extends MatchDialogBuilder implements UserCardInfo.UserCardInfoCallBack{

        private LinearLayout contentView;
        private RoundedImageView mHeadImageView, mLoversImageView;
        private TextView mUserNameView;
        private Button mSendButton;
        private TextView mAreaView;
        private View bottomLine;
        private RelativeLayout rootView;
        private View spaceView;
        private TextView mNumberView;
        private GiftRootLayout mGiftRootLayout;
        private ImageView iv_vip;

        /**
         * Lovers badge container. initUI sets its top margin by call mode and viewer, and it is
         * visible only when sex is 1.
         */
        private FrameLayout mLoversView;
        private TextView mLoversTextView;

        private MatchDataButtonClickLisener matchDataButtonClickLisener;
        private Context mContext;
        private MatchUserCardDialog dialog;
        private SmallTipView mSmallTipView;

        private MatchZanAndGiftView zanGiftView;
        private MatchChatAndGiftView chatGiftView;

        private TextView chatAudioView; // 音频通话 小窗口聊天按钮
        private View layout_2;

        /**
         * setMatchBean creates this, and the first gift, chat or guard action sets it to null. The
         * null checks in those handlers make later taps skip the cancel calls.
         */
        private UserCardInfo mUserCardInfo;

        private MatchGuardView mGuardView;

        /**
         * Must be called before create, because create, initUI and the render steps read
         * matchDialogBean and mUserCardInfo without null checks. Each call creates a fresh
         * UserCardInfo for the bean's target id, with this Builder as its callback.
         */
        public Builder setMatchBean(MatchDialogBean matchBean) {
            mUserCardInfo = new UserCardInfo(matchBean.getTargetId(),this);
            matchDialogBean = matchBean;
            return this;
        }

        /**
         * May be set before or after create, since every handler reads this field at click time
         * and checks it for null.
         */
        public Builder setMatchDataDialogClickLisener(MatchDataButtonClickLisener matchDataDialogClickLisener) {
            matchDataButtonClickLisener = matchDataDialogClickLisener;
            return this;
        }

        /**
         * Inflates the card layout and attaches it right away with cancel turned off. Later,
         * create sets the same view as content and turns cancel on, so the dialog cannot be
         * cancelled before its views are bound.
         */
        public Builder(Context context) {
            mContext = context;
            dialog = new MatchUserCardDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_data, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // This dialog-level listener is fixed here but reads matchDataButtonClickLisener only
            // when dismiss runs. A host listener set after construction therefore still receives
            // onDismiss.
            dialog.setMatchUserCardDialogDismissLisenter(new MatchUserCardDialogDismissLisenter() {
                @Override
                public void onDialogDismiss() {
                    if(matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onDismiss();
                    }
                }
            });
        }

        /**
         * The steps run in a fixed order. initUI must come first because every later step uses the
         * views it looks up. The first refreshUserInfo draws whatever the bean already holds, then
         * the three fetches are started and their callbacks redraw with the fetched data.
         */
        public MatchUserCardDialog create() {

            initUI();

            makeGuradian();

            makeSendGift();

            makeZanAndGift();

            makeChatAndGift();

            refreshUserInfo();

            mUserCardInfo.fetchUserData();
            mUserCardInfo.fetchUserVip();
            mUserCardInfo.fetchGirlLover();

            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Looks up all views, then lays out the card by call mode. In audio mode the like-and-gift
         * strip and the gift animation layer are shown. In any other mode the chat-and-gift strip
         * and the spacer are shown and the gift layer is hidden.
         */
        private void initUI(){
            rootView = (RelativeLayout) layout_2.findViewById(R.id.match_user_card_root_view);
            contentView = (LinearLayout) layout_2.findViewById(R.id.match_user_card_content_view);
            mGuardView = (MatchGuardView) layout_2.findViewById(R.id.match_guard_view);
            mSmallTipView = (SmallTipView) layout_2.findViewById(R.id.match_data_sex_view);
            mHeadImageView = (RoundedImageView) layout_2.findViewById(R.id.match_data_image_view);
            mUserNameView = (TextView) layout_2.findViewById(R.id.match_data_name_view);
            mSendButton = (Button) layout_2.findViewById(R.id.match_data_btn);
            mAreaView = (TextView) layout_2.findViewById(R.id.match_data_area_view);
            bottomLine = layout_2.findViewById(R.id.match_data_bottom_line);
            zanGiftView = (MatchZanAndGiftView) layout_2.findViewById(R.id.match_zangift_view);
            chatGiftView = (MatchChatAndGiftView) layout_2.findViewById(R.id.match_chatgift_view);
            spaceView = layout_2.findViewById(R.id.match_data_space_view);
            mNumberView = (TextView) layout_2.findViewById(R.id.match_data_num_view);
            mGiftRootLayout = (GiftRootLayout) layout_2.findViewById(R.id.gift_root);
            iv_vip = (ImageView) layout_2.findViewById(R.id.iv_vip);
            chatAudioView = (TextView) layout_2.findViewById(R.id.match_data_chat_audio);
            mLoversImageView = (RoundedImageView) layout_2.findViewById(R.id.match_control_lovers_view);
            mLoversView = (FrameLayout) layout_2.findViewById(R.id.view_lovers);
            mLoversTextView = (TextView) layout_2.findViewById(R.id.tv_lovers);
            mHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickUserHead(dialog,matchDialogBean);
                    }
                }
            });
            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onClickLovers(dialog,matchDialogBean);
                    }
                }
            });
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
                bottomLine.setVisibility(View.VISIBLE);
                zanGiftView.setVisibility(View.VISIBLE);
                // When the card shows the current user's own id, the chat button is hidden and the
                // lovers badge sits 37dp from the top. For anyone else the chat button is visible
                // and the badge moves down to 56dp.
                if(matchDialogBean.getTargetId().equals((UserStorage.getInstance().getRongYunUserId()))){
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                    lp.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                    mLoversView.setLayoutParams(lp);

                    chatAudioView.setVisibility(View.GONE);
                }else{
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                    lp.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 56),0,0);
                    mLoversView.setLayoutParams(lp);

                    chatAudioView.setVisibility(View.VISIBLE);
                }
                chatGiftView.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                // The gift animation layer is lifted 410dp from the bottom for NOMAL_USER accounts
                // and 295dp for any other user type.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                    layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 410);
                    mGiftRootLayout.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGiftRootLayout.getLayoutParams();
                    layoutParams.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 295);
                    mGiftRootLayout.setLayoutParams(layoutParams);
                }
                // Returning false lets touches on the gift layer pass on to the views beneath it
                // instead of being consumed.
                mGiftRootLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                // In audio mode, a tap on the root area outside the content closes the card. The
                // isShowing check avoids calling dismiss on a card that is no longer showing.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // 拦截内容区域点击，避免触发外层关闭
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else{
                mGiftRootLayout.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                zanGiftView.setVisibility(View.GONE);
                chatGiftView.setVisibility(View.VISIBLE);
                chatAudioView.setVisibility(View.GONE);
                // Outside audio mode the lovers badge always uses the 37dp top margin, whoever the
                // target is.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                lp.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                mLoversView.setLayoutParams(lp);
            }
            // The lovers badge and its label show only when sex is 1. Any other value hides both.
            if(matchDialogBean != null && matchDialogBean.getSex() == 1){
                mLoversTextView.setVisibility(View.VISIBLE);
                mLoversView.setVisibility(View.VISIBLE);
            }else{
                mLoversTextView.setVisibility(View.GONE);
                mLoversView.setVisibility(View.GONE);
            }
        }

        /**
         * 加载礼物动画
         */
        public void loadSmallGiftAnimation(GiftSendBean giftSendBean){
            // Gifts are animated only in audio mode, the only mode in which initUI leaves the gift
            // layer visible. In other modes the call does nothing.
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {
                if (mGiftRootLayout != null )
                    mGiftRootLayout.loadGift(giftSendBean);
            }
        }

        /**
         * 初始化守护信息
         */
        private void makeGuradian(){
            // The guard entry follows the same rule as the lovers badge: it is visible only when
            // sex is 1.
            if(matchDialogBean.getSex() == 1){
                mGuardView.setVisibility(View.VISIBLE);
            }else{
                mGuardView.setVisibility(View.GONE);
            }

            // 设置守护按钮展示点击事件
            mGuardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener != null){
                        matchDataButtonClickLisener.onShowGuard(dialog,matchDialogBean.getTargetId());
                    }
                    // After the host is notified, the four UserCardInfo requests are cancelled and
                    // the reference is cleared, so a second tap skips this block. The gift and
                    // chat actions below repeat the same cancel-and-clear sequence.
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }
            });
        }

        /**
         * Redraws every field from matchDialogBean, which is why it runs both in create and after
         * each fetch callback. The ID text drops the first five characters of the target id:
         * "abcde12345" shows as "ID:12345", and an id shorter than five characters makes substring
         * throw.
         */
        private void refreshUserInfo() {
            String number = matchDialogBean.getTargetId().substring(5);
            mNumberView.setText("ID:" + number);
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            chatGiftView.setData(matchDialogBean.getSex());
            // An empty name shows a loading placeholder until the base-info callback fills it in.
            // An empty area clears the text rather than leaving an older value.
            if (StringUtils.isNotEmpty(matchDialogBean.getUserName()))
                mUserNameView.setText(matchDialogBean.getUserName());
            else
                mUserNameView.setText("加载中...");
            if (matchDialogBean.isOnVip()) iv_vip.setVisibility(View.VISIBLE);
            else iv_vip.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(matchDialogBean.getArea()))
                mAreaView.setText(matchDialogBean.getArea());
            else mAreaView.setText("");
            // Only sex 0 gets the male mention label and the boy badge with the age. Every other
            // value, including unknown ones, gets the female label and the girl badge.
            if (matchDialogBean.getSex() == 0) {
                chatAudioView.setText("@他");
                mSmallTipView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(matchDialogBean.getAge()));
            } else {
                chatAudioView.setText("@她");
                mSmallTipView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(matchDialogBean.getAge()));
            }
        }

        /**
         * When the target is in another match the button is hidden, but its click handler below is
         * still attached.
         */
        private void makeSendGift() {
            // 如果在其他匹配中，隐藏该按钮
            if (matchDialogBean.isOnOtherMatch())
                mSendButton.setVisibility(View.GONE);

            // 设置发送礼物按钮点击回调
            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendGift(dialog, matchDialogBean);
                    }
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }
            });
        }

        /**
         * In this strip the like action only notifies the host and leaves the fetches running. The
         * gift action also cancels them and drops mUserCardInfo.
         */
        private void makeZanAndGift(){
            // 添加点击男女赞与礼物接口
            zanGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {
                @Override
                public void onDataZan() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickZan(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDataGift() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.sendGift(dialog, matchDialogBean);
                    }
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }
            });
        }

        /**
         * Chat from the non-audio strip and chat from the audio-mode button both go to
         * onClickChat, and both cancel pending fetches. Both handlers are attached in every mode,
         * so only the visibility set in initUI decides which one the user can reach.
         */
        private void makeChatAndGift(){
            // 视频模式下 私聊与礼物接口  私聊与礼物区域点击事件
            chatGiftView.setMatchZanAndGiftViewClickLisenter(new MatchChatAndGiftView.MatchChatAndGiftViewClickLisenter() {
                @Override
                public void onDataChat() {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickChat(dialog, matchDialogBean);
                    }
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }

                @Override
                public void onDataGift() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.sendGift(dialog,matchDialogBean);
                    }
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }
            });

            // 音频模式下  聊天按钮点击事件
            chatAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchDataButtonClickLisener != null) {
                        matchDataButtonClickLisener.onClickChat(dialog, matchDialogBean);
                    }
                    if(mUserCardInfo != null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo = null;
                    }
                }
            });
        }

        /**
         * 刷新卡片内容接口
         */
        @Override
        public void refreshUserInfo(UserCardBean bean, String liveUserId,boolean isOther) {
            // Base-info callback. It copies the name, head image, region and age into the bean and
            // tells the host the new name and head image for the target id. It then redraws the
            // card and updates the IM user cache for liveUserId with the same values.
            matchDialogBean.setUserName(bean.getData().getName());
            matchDialogBean.setUserHeadUrl(bean.getData().getHeadimg());
            matchDialogBean.setArea(bean.getData().getRegion());
            matchDialogBean.setAge(bean.getData().getAge());
            if(matchDataButtonClickLisener != null){
                matchDataButtonClickLisener.onUpdateMatchInfo(matchDialogBean.getTargetId(),bean.getData().getName(),bean.getData().getHeadimg());
            }
            refreshUserInfo();
            IMUserCacheManager.refreshImUserInfoCache(liveUserId,bean.getData().getName(),bean.getData().getHeadimg(),bean.getData().getRegion(),bean.getData().getAge());
        }

        @Override
        public void refreshUserVip(VipStatusBean bean, String liveUserId) {
            // A null result, or one without data, leaves the current VIP state unchanged.
            if(bean!= null && bean.getData() != null){
                // A status of 0 marks the user as VIP, and any other status clears the flag. The
                // redraw that follows shows or hides the VIP icon accordingly.
                if(bean.getData().getStatus() == 0){
                    matchDialogBean.setOnVip(true);
                }else{
                    matchDialogBean.setOnVip(false);
                }
                refreshUserInfo();
            }
        }

        @Override
        public void refreshUserLover(LoversInfoBean bean, String liveUserId) {
            // The lovers avatar shows only when data, user_info and a non-empty head image URL are
            // all present. Otherwise the view is hidden and its drawable cleared, so an earlier
            // avatar is not left behind.
            if(bean.getData() != null && bean.getData().getUser_info() != null && !TextUtils.isEmpty(bean.getData().getUser_info().getHeadImg())){
                mLoversImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getData().getUser_info().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
            }else{
                mLoversImageView.setVisibility(View.GONE);
                mLoversImageView.setImageDrawable(null);
            }
        }

        /**
         * 刷新卡片失败
         */
        @Override
        public void onFailed() {
            // On failure a toast reports a lost network connection, and the card keeps what the
            // bean already held.
            ToastUtil.showToast("网络已断开");
        }
    }

    /**
     * Host-side callbacks for card actions. Each action method receives this dialog and the
     * current bean, which by then holds any fetched name, head image, area, age and VIP state.
     */
    public interface MatchDataButtonClickLisener {
        void onClickChat(MatchUserCardDialog mMatchDataDialog, MatchDialogBean matchBean);

        void onClickZan(MatchUserCardDialog mMatchDataDialog, MatchDialogBean matchBean);

        void sendGift(MatchUserCardDialog mMatchDataDialog, MatchDialogBean matchBean);

        void onDismiss();

        void onClickUserHead(MatchUserCardDialog mMatchDataDialog, MatchDialogBean matchBean);

        /**
         * Receives only the target id, not the bean.
         */
        void onShowGuard(MatchUserCardDialog mMatchDataDialog,String userId);

        void onClickLovers(MatchUserCardDialog mMatchDataDialog,MatchDialogBean matchDialogBean);

        /**
         * Called from the base-info callback with the fetched name and head image, before the card
         * redraws.
         */
        void onUpdateMatchInfo(String targetId,String userName,String headUrl);
    }

    /**
     * Internal hook that the Builder wires to the host's onDismiss. MatchUserCardDialog calls it
     * from dismiss before closing the window.
     */
    public interface MatchUserCardDialogDismissLisenter {
        void onDialogDismiss();
    }

}
