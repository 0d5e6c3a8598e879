/*
 * Builds and runs a profile card dialog for one participant of a match room. The Builder inflates
 * the layout and shows or hides panels based on the MatchDialogBean's call mode, sex, whether the
 * target is the current user, and the other-match flag. It then starts user card, VIP, lover and
 * base-info requests, whose callbacks write into that same bean and redraw the header. Button taps
 * go to a MatchControlDataButtonClickLisener, ban toggles go through a MatchBannedPresenter, and
 * profile edits go from picker dialogs through UserCardInfo, whose success callback updates the
 * condition view by type code. setMatchBean must run before create(), and the dialog calls an
 * optional dismiss listener unless its activity is finishing.
 */
package com.melrivel.match.module.card.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.bean.match.MatchBaseInfoConditionBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.MineDataDialog;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchDialogBuilder;
import com.melrivel.match.module.card.iview.IMatchBannedView;
import com.melrivel.match.module.card.presenter.MatchBannedPresenter;
import com.melrivel.match.module.card.widget.MatchChatAndGiftView;
import com.melrivel.match.module.card.widget.MatchConditionView;
import com.melrivel.match.module.card.widget.MatchControlBottomView;
import com.melrivel.match.module.card.widget.MatchZanAndGiftView;
import com.melrivel.match.module.guard.view.MatchChangeSexView;
import com.melrivel.match.module.guard.view.MatchGuardView;

/**
 * 配对用户资料对话框
 */
public class MatchDataControlDialog extends Dialog {

    /**
     * Outward events of the card. Each handler gets the dialog, the shared MatchDialogBean or the
     * target id, so the caller can act and dismiss as it needs. The Builder checks that a listener
     * is set before every call, so taps with no listener set do nothing.
     */
    public interface MatchControlDataButtonClickLisener {
        //发送礼物
        void sendGift(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void onChatUser(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void sendZan(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void kickout(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void onWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void onSingleFreeWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        void downWheat(MatchDataControlDialog dialog, MatchDialogBean matchDialogBean);

        /**
         * Called with true after a ban is added and false after it is removed, and only when the
         * presenter reports success.
         */
        void onSetIsBand(MatchDataControlDialog dialog, boolean is);

        /**
         * Called after fresh card data arrives, with the new name and head image, so the caller
         * can update its own copy of this participant.
         */
        void onUpdateMatchInfo(String targetId, String name, String headImageUrl);

        void onClickUserHead(MatchDialogBean bean);

        void onShowGuard(MatchDataControlDialog dialog, String targetId);

        void onClickLovers(MatchDialogBean bean);

        void onClickChangeSex(MatchDialogBean bean);
    }


    /**
     * Host activity taken from the constructor's cast; dismiss reads it to skip closing while the
     * activity is finishing.
     */
    private Activity activity;

    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException
     * while the dialog is being built.
     */
    public MatchDataControlDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() and edits the live window attributes: centred, full width,
        // wrapped height. Zeroing the decor padding lets the layout reach both screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

    }


    @Override
    public void dismiss() {
        // While the host activity is finishing, this returns without calling the dismiss listener
        // or super.dismiss().
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // The dismiss listener runs before the window closes, on every dismiss path, including the
        // head and change-sex taps.
        if(iMatchDataControlDialogDismissLisenter!=null){
            iMatchDataControlDialogDismissLisenter.onDialogDismiss();
        }
        super.dismiss();
    }

    /**
     * Configures and returns the dialog. It is also the callback target for UserCardInfo (card,
     * VIP, lover, base info and updates), for MatchBannedPresenter and for MatchConditionView.
     * Every async result therefore lands in this one object and writes into the inherited
     * matchDialogBean.
     */
    public static class Builder extends MatchDialogBuilder implements UserCardInfo.UserCardInfoCallBack, IMatchBannedView, UserCardInfo.UserBaseInfoConditionCallBack, MatchConditionView.MatchConditionViewLisenter, UserCardInfo.UpdateConditionUserInfoCallBack {
        private Context mContext;
        private View dialogLayoutView;
        private MatchDataControlDialog dialog;
        private RoundedImageView mHeadImageView;
        private TextView mUserNameView;
        private TextView mAreaView;
        private SmallTipView mSexView;

        private LinearLayout mGiftZanBackView;
        private LinearLayout mGiftChatBackView;

        private View mGiftChatTopView;
        private TextView mNumberView;
        private MatchZanAndGiftView mMatchZanAndGiftView;
        private MatchChatAndGiftView mMatchChatGiftView;
        private MatchControlBottomView mBottomView;
        private TextView chatAudioView;
        private ImageView iv_vip;

        private RoundedImageView mLoversImageView;
        private TextView mLoversTextView;
        private FrameLayout mLoversView;

        private RelativeLayout mBandView;
        private TextView mBandTextView;
        /**
         * Result of the last ban check. The ban button's click reads it to choose between removing
         * and adding a ban. Only checkBlackSuccess sets it.
         */
        private boolean isBanned = false;

        private MatchControlDataButtonClickLisener matchDataButtonClickLisener;
        /**
         * Fetches and edits the target user's data. setMatchBean creates a new one for each bean,
         * and onCommonClick sets it to null after calling its cancel methods.
         */
        private UserCardInfo mUserCardInfo;

        private MatchBannedPresenter mMatchBannedPresenter;
        private MatchConditionView mConditionView;
        private MatchGuardView mGuardView;
        private Button mSendButton;

        public Builder setMatchBean(MatchDialogBean matchBean) {
            // Creates UserCardInfo for the target with this Builder as the card callback. It must
            // be called before create(), which reads both matchDialogBean and mUserCardInfo.
            mUserCardInfo = new UserCardInfo(matchBean.getTargetId(), this);
            this.matchDialogBean = matchBean;
            return this;
        }


        public Builder setMatchDataControlDialogClickLisener(MatchControlDataButtonClickLisener matchDataButtonClickLisener) {
            this.matchDataButtonClickLisener = matchDataButtonClickLisener;
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
            // The dialog and its layout are created up front, so create() only binds views. The
            // inflated view is added at full width and wrapped height.
            dialog = new MatchDataControlDialog(context, R.style.MyDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogLayoutView = inflater.inflate(R.layout.dialog_match_data_control, null);
            dialog.addContentView(dialogLayoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The presenter reports back to this Builder through the IMatchBannedView methods
            // below.
            mMatchBannedPresenter = new MatchBannedPresenter(this);
        }
        private MatchChangeSexView mChangeSexView;
        /**
         * Order matters. initUI runs first because every later make step uses the views it looks
         * up. Next comes static rendering from the bean, then listener wiring and four fetches
         * whose callbacks redraw the card. The dialog is returned without being shown.
         */
        public MatchDataControlDialog create() {
            initUI();
            makeGuradian();
            makeBand();
            makeZanAndGift();
            makeChatAndGift();
            makeSendGift();
            refreshUserInfo();
            initButton();
            mConditionView.setiMatchConditionViewLisenter(this);
            mUserCardInfo.fetchUserData();
            mUserCardInfo.fetchUserVip();
            mUserCardInfo.fetchGirlLover();
            mUserCardInfo.fetchUserBaseInfoAndConditionData();
            mUserCardInfo.setiUserBaseInfoConditionCallBack(this);
            mUserCardInfo.setiUpdateConditionUserInfoCallBack(this);
            dialog.setContentView(dialogLayoutView);
            // Cancelable lets the back key close the dialog, which goes through the overridden
            // dismiss.
            dialog.setCancelable(true);

            return dialog;
        }

        private void initUI() {
            mHeadImageView = (RoundedImageView) dialogLayoutView.findViewById(R.id.match_control_image_view);
            mUserNameView = (TextView) dialogLayoutView.findViewById(R.id.match_control_name_view);
            mAreaView = (TextView) dialogLayoutView.findViewById(R.id.match_control_area_view);
            mBandView = (RelativeLayout) dialogLayoutView.findViewById(R.id.match_control_band);
            mBandTextView = (TextView) dialogLayoutView.findViewById(R.id.match_control_band_text);
            mGuardView = (MatchGuardView) dialogLayoutView.findViewById(R.id.match_control_guard_view);
            mSexView = (SmallTipView) dialogLayoutView.findViewById(R.id.match_control_sex_view);
            mConditionView = (MatchConditionView) dialogLayoutView.findViewById(R.id.match_condition_view);
            mSendButton = (Button) dialogLayoutView.findViewById(R.id.match_control_btn);
            mGiftZanBackView = (LinearLayout) dialogLayoutView.findViewById(R.id.match_control_zangift_back_view);
            mGiftChatBackView = (LinearLayout) dialogLayoutView.findViewById(R.id.match_control_chatgift_back_view);
            mGiftChatTopView = dialogLayoutView.findViewById(R.id.match_chatgift_top);
            mNumberView = (TextView) dialogLayoutView.findViewById(R.id.match_control_num_view);
            mMatchZanAndGiftView = (MatchZanAndGiftView) dialogLayoutView.findViewById(R.id.match_control_zangift_view);
            mMatchChatGiftView = (MatchChatAndGiftView) dialogLayoutView.findViewById(R.id.match_control_chatgift_view);
            mBottomView = (MatchControlBottomView) dialogLayoutView.findViewById(R.id.match_control_bottom_view);
            chatAudioView = (TextView) dialogLayoutView.findViewById(R.id.match_data_chat_audio);
            iv_vip = (ImageView) dialogLayoutView.findViewById(R.id.iv_vip);
            mLoversImageView = (RoundedImageView) dialogLayoutView.findViewById(R.id.match_control_lovers_view);
            mLoversView = (FrameLayout) dialogLayoutView.findViewById(R.id.view_lovers);
            mLoversTextView = (TextView) dialogLayoutView.findViewById(R.id.tv_lovers);
            mChangeSexView = (MatchChangeSexView)dialogLayoutView.findViewById(R.id.match_control_change_sex_view);

            // A head tap closes the dialog first, then passes the bean to the listener.
            mHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onClickUserHead(matchDialogBean);
                    }
                }
            });

            // A lovers tap keeps the dialog open, unlike the head and change-sex taps.
            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onClickLovers(matchDialogBean);
                    }
                }
            });
            mChangeSexView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onClickChangeSex(matchDialogBean);
                    }
                }
            });


            // Layout by call mode. Audio mode shows the like/gift panel and hides the chat/gift
            // panel and its top strip; the lovers view gets a 37dp top margin for the current
            // user, with the @ button hidden, or 56dp for others, with it shown. Other modes show
            // the chat/gift panel at 37dp and show the top strip for the current user or when the
            // target is on another match.
            if (matchDialogBean.getCallModeType() == CallEnums.CallModeType.AUDIO_MODE) {

                mGiftZanBackView.setVisibility(View.VISIBLE);
                mGiftChatBackView.setVisibility(View.GONE);
                mGiftChatTopView.setVisibility(View.GONE);
                // The target counts as the current user when its id equals the locally stored
                // RongYun user id; equals needs a non-null target id.
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                    layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                    mLoversView.setLayoutParams(layoutParams);
                    chatAudioView.setVisibility(View.GONE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                    layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 56),0,0);
                    mLoversView.setLayoutParams(layoutParams);
                    chatAudioView.setVisibility(View.VISIBLE);
                }
            } else {
                mGiftZanBackView.setVisibility(View.GONE);
                mGiftChatBackView.setVisibility(View.VISIBLE);
                chatAudioView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLoversView.getLayoutParams();
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 32),ScreenUtils.dip2px(mContext, 37),0,0);
                mLoversView.setLayoutParams(layoutParams);
                if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                    mGiftChatTopView.setVisibility(View.VISIBLE);
                } else {
                    if (matchDialogBean.isOnOtherMatch()) {
                        mGiftChatTopView.setVisibility(View.VISIBLE);
                    } else {
                        mGiftChatTopView.setVisibility(View.GONE);
                    }
                }
            }

            // Sex 1 shows the lovers entry and its label; any other value hides both.
            if(matchDialogBean!=null&&matchDialogBean.getSex()==1){
                mLoversTextView.setVisibility(View.VISIBLE);
                mLoversView.setVisibility(View.VISIBLE);
            }else{
                mLoversTextView.setVisibility(View.GONE);
                mLoversView.setVisibility(View.GONE);
            }
        }

        private void makeGuradian() {
            // The guard view is shown only for sex 1, but its click handler is set either way and
            // passes only the target id.
            if(matchDialogBean.getSex()==1){
                mGuardView.setVisibility(View.VISIBLE);
            }else{
                mGuardView.setVisibility(View.GONE);
            }

            mGuardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onShowGuard( dialog,matchDialogBean.getTargetId());
                    }
                }
            });
        }


        private void makeBand() {
            // Hides the ban button for the current user and for a target on another match;
            // otherwise it keeps the visibility the layout gives it.
            if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
                mBandView.setVisibility(View.GONE);
            } else if (matchDialogBean.isOnOtherMatch()) {
                mBandView.setVisibility(View.GONE);
            }
            mBandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch follows isBanned as of the last check; both calls pass the room
                    // id and the target id.
                    if (isBanned) {
                        mMatchBannedPresenter.delBanned(matchDialogBean.getRoomId(), matchDialogBean.getTargetId());
                    } else {
                        mMatchBannedPresenter.addBanned(matchDialogBean.getRoomId(), matchDialogBean.getTargetId());

                    }
                }
            });

            // Checks the ban state while building; checkBlackSuccess then sets isBanned and the
            // button text.
            mMatchBannedPresenter.isBanned(matchDialogBean.getRoomId(), matchDialogBean.getTargetId());
        }

        private void makeSendGift(){
            // The send gift button is hidden when the target is on another match and shown
            // otherwise.
            if (matchDialogBean.isOnOtherMatch()) {
                mSendButton.setVisibility(View.GONE);
            } else {
                mSendButton.setVisibility(View.VISIBLE);
            }

            mSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.sendGift(dialog, matchDialogBean);
                    }
                }
            });

        }

        private void makeZanAndGift() {

            // In the like/gift panel used in audio mode, like goes to sendZan and gift to
            // sendGift, the same handler as the send button.
            mMatchZanAndGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {
                @Override
                public void onDataZan() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.sendZan(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDataGift() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.sendGift(dialog, matchDialogBean);
                    }
                }
            });

        }

        private void makeChatAndGift() {
            // The chat/gift panel's setter has the same name as the like panel's; chat goes to
            // onChatUser and gift to sendGift.
            mMatchChatGiftView.setMatchZanAndGiftViewClickLisenter(new MatchChatAndGiftView.MatchChatAndGiftViewClickLisenter() {
                @Override
                public void onDataChat() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onChatUser(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDataGift() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.sendGift(dialog, matchDialogBean);
                    }
                }
            });

            // The @ button shown in audio mode also goes to onChatUser.
            chatAudioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onChatUser(dialog, matchDialogBean);
                    }
                }
            });
        }

        /**
         * Draws the header from the bean alone. It runs during create and again after each card or
         * VIP callback, so changing a bean field and calling it is enough to redraw.
         */
        private void refreshUserInfo(){
            // Drops the first five characters of the target id; for example, "abcde12345" shows as
            // "ID:12345". A target id shorter than five characters throws
            // StringIndexOutOfBoundsException.
            String number = matchDialogBean.getTargetId().substring(5);
            mNumberView.setText("ID:" + number);
            GlideUtils.getInstance().LoadContextCircleBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            mMatchChatGiftView.setData(matchDialogBean.getSex());
            // Shows a "loading" placeholder until the card callback fills in the name; an empty
            // area shows a blank.
            if (StringUtils.isNotEmpty(matchDialogBean.getUserName())) {
                mUserNameView.setText(matchDialogBean.getUserName());
            } else {
                mUserNameView.setText("加载中...");
            }
            if (StringUtils.isNotEmpty(matchDialogBean.getArea())) {
                mAreaView.setText(matchDialogBean.getArea());
            } else {
                mAreaView.setText("");
            }

            if (matchDialogBean.isOnVip()) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            // Sex 0 uses the "@him" label and the boy badge; every other value uses "@her" and the
            // girl badge. The badge text is the age.
            if (matchDialogBean.getSex() == 0) {
                chatAudioView.setText("@他");
                mSexView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(matchDialogBean.getAge()));
            } else {
                chatAudioView.setText("@她");
                mSexView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(matchDialogBean.getAge()));
            }

        }

        private void initButton() {
            // MatchControlBottomView decides which bottom controls appear, from the call mode,
            // wheat state, other-match flag, sex and target id.
            mBottomView.refreshBottomControlState(matchDialogBean.getCallModeType(),
                    matchDialogBean.isWheat(),
                    matchDialogBean.isOnOtherMatch(),
                    matchDialogBean.getSex(),matchDialogBean.getTargetId());
            mBottomView.setMatchControlBottomViewClickLisenter(new MatchControlBottomView.MatchControlBottomViewClickLisenter() {
                @Override
                public void onKitOut() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.kickout(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onInvitationWheat() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onFreeWheat() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.onSingleFreeWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onDownWheat() {
                    if(matchDataButtonClickLisener!=null){
                        matchDataButtonClickLisener.downWheat(dialog, matchDialogBean);
                    }
                }

                @Override
                public void onCommonClick() {
                    // Calls the four cancel methods, then drops the reference; a later tap skips
                    // the block because of the null check.
                    if(mUserCardInfo!=null){
                        mUserCardInfo.cancelBaseInfoRequest();
                        mUserCardInfo.cancelRequest();
                        mUserCardInfo.canceVipRequest();
                        mUserCardInfo.canceLoverRequest();
                        mUserCardInfo =null;
                    }
                }
            });

        }

        /**
         * On failure nothing changes, so the header keeps the bean's current values, including the
         * loading placeholder if no name was known.
         */
        @Override
        public void onFailed() {
        }

        @Override
        public void refreshUserInfo(UserCardBean bean, String liveUserID, boolean isPrivateChat) {
            // Copies the fetched fields into the bean so the redraw and later taps use them;
            // bean.getData() must be non-null.
            matchDialogBean.setUserName(bean.getData().getName());
            matchDialogBean.setUserHeadUrl(bean.getData().getHeadimg());
            matchDialogBean.setArea(bean.getData().getRegion());
            matchDialogBean.setAge(bean.getData().getAge());
            refreshUserInfo();
            if (matchDataButtonClickLisener != null) {
                matchDataButtonClickLisener.onUpdateMatchInfo(matchDialogBean.getTargetId(), bean.getData().getName(), bean.getData().getHeadimg());
            }
            // The IM cache is refreshed under the liveUserID the callback passes, not under the
            // bean's target id.
            IMUserCacheManager.refreshImUserInfoCache(liveUserID, bean.getData().getName(), bean.getData().getHeadimg(), bean.getData().getRegion(), bean.getData().getAge());
        }

        @Override
        public void refreshUserVip(VipStatusBean vipStatusBean, String liveUserID) {
            // A status of 0 means VIP; any other status clears the VIP badge. A result without
            // data leaves the badge as it is.
            if (vipStatusBean != null && vipStatusBean.getData() != null) {
                if (vipStatusBean.getData().getStatus() == 0) {
                    matchDialogBean.setOnVip(true);
                } else {
                    matchDialogBean.setOnVip(false);
                }
                // Redraws only when the response carried data.
                refreshUserInfo();
            }
        }

        @Override
        public void refreshUserLover(LoversInfoBean loveBean, String liveUserID) {
            // The lover is shown only when data, user info and a non-empty head image are all
            // present. Otherwise the label goes back to "couple" and the image is hidden and
            // cleared so no old picture remains. loveBean itself must be non-null.
            if (loveBean.getData() != null && loveBean.getData().getUser_info()!=null && !TextUtils.isEmpty(loveBean.getData().getUser_info().getHeadImg())) {
                mLoversImageView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().LoadContextBitmap(mContext, loveBean.getData().getUser_info().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                mLoversTextView.setText(loveBean.getData().getUser_info().getName());
            } else {
                mLoversTextView.setText("情侣");
                mLoversImageView.setVisibility(View.GONE);
                mLoversImageView.setImageDrawable(null);
            }
        }

        @Override
        public void addBlackSuccess() {
            // Both the listener call and the success toast depend on a listener being set; the
            // failure toasts always show.
            if(matchDataButtonClickLisener!=null){
                matchDataButtonClickLisener.onSetIsBand(dialog, true);
                ToastUtil.showToast("禁言成功");
            }

        }

        @Override
        public void addBlackError() {
            ToastUtil.showToast("禁言失败");
        }

        @Override
        public void delBlackSuccess() {
            // The removal toast comes before the listener check, so it shows whether or not a
            // listener is set.
            ToastUtil.showToast("解除禁言成功");
            if(matchDataButtonClickLisener!=null){
                matchDataButtonClickLisener.onSetIsBand(dialog, false);
            }
        }

        @Override
        public void delBlackError() {
            ToastUtil.showToast("解除禁言失败");
        }

        @Override
        public void checkBlackSuccess(MatchBannedBean bannedBean) {
            // Counts as banned only when the response carries a non-null black entry; a null
            // response or missing data counts as not banned and sets the text to "ban".
            if (bannedBean != null && bannedBean.getData() != null && bannedBean.getData().getBlack() != null) {
                isBanned = true;
                mBandTextView.setText("解除禁言");
            } else {
                isBanned = false;
                mBandTextView.setText("禁言");
            }
        }

        @Override
        public void onRefreshBaseInfoAndCondition(MatchBaseInfoConditionBean matchBaseInfoConditionBean) {
            // Fills the condition view and shows the change-sex entry only when the server flag is
            // set; getData() must be non-null.
            mConditionView.refreshData(matchBaseInfoConditionBean);
            if(matchBaseInfoConditionBean.getData().isChange_sex_btn()){
                mChangeSexView.setVisibility(View.VISIBLE);
            }else{
                mChangeSexView.setVisibility(View.GONE);
            }
        }

        /**
         * An error leaves the condition view and the change-sex entry as they were.
         */
        @Override
        public void onRefreshBaseInfoAndConditionError() {

        }


        @Override
        public void onUpdateBaseInfoHeight() {
            // Each edit opens a picker with a title and a style; the two numbers are passed
            // straight to AppCommon.showMineDataDialog.
            showMineDataDialog("修改身高", MineDataDialog.HEIGHT, 30, 0);
        }

        @Override
        public void onUpdateBaseInfoMarrey() {
            showMineDataDialog("修改婚姻状况", MineDataDialog.MARRIAGE, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoProfassion() {
            // Uses the cached job list when present. Otherwise it asks UserCardInfo for the list;
            // onRefreshJob, which this Builder implements, opens the picker from the cached list.
            if (UserStorage.getInstance().getJobBean() != null) {
                onRefreshJob();
            } else {
                mUserCardInfo.jobinfoList();
            }
        }

        @Override
        public void onUpdateBaseInfoInCome() {
            showMineDataDialog("修改月收入", MineDataDialog.INCOME, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoHouse() {
            showMineDataDialog("修改住房情况", MineDataDialog.HOUSE, 0, 0);
        }

        @Override
        public void onUpdateBaseInfoCohabit() {
            showMineDataDialog("修改婚前同居", MineDataDialog.COHABIT, 0, 0);
        }

        @Override
        public void onUpdateConditionArea() {
            showMineDataDialog("是否接受异地", MineDataDialog.ACCEPTAREA, 0, 0);
        }

        @Override
        public void onUpdateConditionAge() {
            showMineDataDialog("修改年龄范围", MineDataDialog.AGE_DOUBLE, 8, 8);
        }

        @Override
        public void onUpdateConditionHeight() {
            showMineDataDialog("修改身高范围", MineDataDialog.HEIGHT_DOUBLE, 30, 30);
        }

        @Override
        public void onUpdateConditionEducation() {
            showMineDataDialog("修改最低学历", MineDataDialog.EDUCATION, 0, 0);
        }

        @Override
        public void onUpdateConditionInCome() {
            // Reuses picker style INCOME, the same one as monthly income, but sends condition
            // type 14, the minimum income, instead of base-info type 4.
            AppCommon.showMineDataDialog(mContext, "修改最低收入", MineDataDialog.INCOME, 0, 0, new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int leftData, int rightData, String value, String valueEnd) {
                    updateConditionInfo(14, leftData, 0, value);
                }

                @Override
                public void onShowProfessionValue(String professionId, String professionName) {
                }
            });
        }

        /**
         * style is final so the anonymous listener can read it when the user confirms.
         */
        private void showMineDataDialog(String title, final int style, int leftId, int rightId) {
            AppCommon.showMineDataDialog(mContext, title, style, leftId, rightId, new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int leftData, int rightData, String value, String valueEnd) {
                    // Maps the picker style to the update type that onUpdateSuccess later switches
                    // on. HEIGHT, MARRIAGE, INCOME, HOUSE and COHABIT become base-info types 1, 2,
                    // 4, 5 and 6. ACCEPTAREA, AGE_DOUBLE, HEIGHT_DOUBLE and EDUCATION become
                    // condition types 10, 11, 12 and 13.
                    if (style == MineDataDialog.HEIGHT) {
                        // Height sends the picked text parsed as an int, not leftData, so value
                        // must be numeric text.
                        updateUserBaseInfo(1, Integer.parseInt(value), value);
                    } else if (style == MineDataDialog.MARRIAGE) {
                        updateUserBaseInfo(2, leftData, value);
                    } else if (style == MineDataDialog.INCOME) {

                        updateUserBaseInfo(4, leftData, value);
                    } else if (style == MineDataDialog.HOUSE) {
                        updateUserBaseInfo(5, leftData, value);
                    } else if (style == MineDataDialog.COHABIT) {
                        updateUserBaseInfo(6, leftData, value);
                    } else if (style == MineDataDialog.ACCEPTAREA) {
                        updateConditionInfo(10, leftData, 0, value);
                    } else if (style == MineDataDialog.AGE_DOUBLE) {
                        // Puts the smaller bound first. For example, value "30" and valueEnd "25"
                        // give (11, 25, 30, "25-30"); equal values such as 28 and 28 take this
                        // branch and give "28-28". Both strings must parse as ints.
                        if(Integer.parseInt(value)>=Integer.parseInt(valueEnd)){
                            updateConditionInfo(11, Integer.parseInt(valueEnd), Integer.parseInt(value), valueEnd + "-" + value);
                        }else{
                            updateConditionInfo(11, Integer.parseInt(value), Integer.parseInt(valueEnd), value + "-" + valueEnd);
                        }
                    } else if (style == MineDataDialog.HEIGHT_DOUBLE) {
                        if(Integer.parseInt(value)>=Integer.parseInt(valueEnd)){
                            updateConditionInfo(12, Integer.parseInt(valueEnd), Integer.parseInt(value), valueEnd + "-" + value);
                        }else{
                            updateConditionInfo(12, Integer.parseInt(value), Integer.parseInt(valueEnd), value + "-" + valueEnd);
                        }
                    } else if (style == MineDataDialog.EDUCATION) {
                        updateConditionInfo(13, leftData, 0, value);
                    }
                }

                @Override
                public void onShowProfessionValue(String professionId, String professionName) {
                }
            });

        }


        /**
         * Builds a one-field update: every field starts at -10 and only the one matching style
         * gets data. Age has no branch, so it always goes as -10, and an unknown style sends all
         * fields at -10.
         */
        private void updateUserBaseInfo(int style, int data, String value) {
            int age = -10;
            int marrey = -10;
            int height = -10;
            int income = -10;
            int proffression = -10;
            int house = -10;
            int cohabit = -10;
            if (style == 1) {
                height = data;
            } else if (style == 2) {
                marrey = data;
            } else if (style == 3) {
                proffression = data;
            } else if (style == 4) {
                income = data;
            } else if (style == 5) {
                house = data;
            } else if (style == 6) {
                cohabit = data;
            }
            mUserCardInfo.updateUserBaseInfo(style, matchDialogBean.getRoomId(), age, marrey, height, income, proffression, house, cohabit, value);
        }

        /**
         * Same one-field pattern for partner conditions: 10 off-site, 11 age range, 12 height
         * range, 13 minimum education, 14 minimum income. endData is used only by 11 and 12.
         */
        private void updateConditionInfo(int style, int data, int endData, final String value) {
            int offsite = -10;
            int minAge = -10;
            int maxAge = -10;
            int minHeight = -10;
            int maxHeight = -10;
            int minEducation = -10;
            int minIncome = -10;
            if (style == 10) {
                offsite = data;
            } else if (style == 11) {
                minAge = data;
                maxAge = endData;
            } else if (style == 12) {
                minHeight = data;
                maxHeight = endData;
            } else if (style == 13) {
                minEducation = data;
            } else if (style == 14) {
                minIncome = data;
            }
            mUserCardInfo.updateMarriageCondition(style, matchDialogBean.getRoomId(), offsite, minAge, maxAge, minHeight, maxHeight, minEducation, minIncome, value);
        }

        @Override
        public void onRefreshJob() {
            // The profession picker is filled from the cached job bean and only its profession
            // callback is used. professionId must parse as an int; it is sent as base-info type 3,
            // with the name as the display value.
            AppCommon.showPerfationDataDialog(mContext, UserStorage.getInstance().getJobBean(), 0, 0, new MineDataDialog.MineDataDialogLisenter() {
                @Override
                public void onShowValue(int leftData, int rightData, String value, String valueEnd) {

                }

                @Override
                public void onShowProfessionValue(String professionId, String professionName) {
                    updateUserBaseInfo(3, Integer.parseInt(professionId), professionName);
                }
            });

        }

        @Override
        public void onUpdateSuccess(String value, int type) {

            // Routes each type to its condition view setter: 1 to 6 are base info and 10 to 14 are
            // partner conditions. Types 12 and 14 use their own setters, separate from height 1
            // and income 4, and any other type is ignored.
            if (type == 1) {
                mConditionView.updateHeight(value);
            } else if (type == 2) {
                mConditionView.updateMarrey(value);
            } else if (type == 3) {
                mConditionView.updateProfassion(value);
            } else if (type == 5) {
                mConditionView.updateHouse(value);
            } else if (type == 6) {
                mConditionView.updateCohabit(value);
            } else if (type == 4) {
                mConditionView.updateInCome(value);
            } else if (type == 10) {
                mConditionView.updateArea(value);
            } else if (type == 11) {
                mConditionView.updateAge(value);
            } else if (type == 12) {
                mConditionView.updateHeight2(value);
            } else if (type == 13) {
                mConditionView.updateEducation(value);
            } else if (type == 14) {
                mConditionView.updateIncome2(value);
            }

        }

        /**
         * A failed update leaves the condition view showing its previous values.
         */
        @Override
        public void onUpdateFailed() {

        }
    }

    /**
     * Optional listener that dismiss calls before closing, and skips while the activity is
     * finishing.
     */
    private MatchDataControlDialogDismissLisenter iMatchDataControlDialogDismissLisenter;
    public interface MatchDataControlDialogDismissLisenter{
        void onDialogDismiss();
    }

    public void setMatchDataControlDialogDismissLisenter(MatchDataControlDialogDismissLisenter iMatchDataControlDialogDismissLisenter){
        this.iMatchDataControlDialogDismissLisenter = iMatchDataControlDialogDismissLisenter;
    }
}
