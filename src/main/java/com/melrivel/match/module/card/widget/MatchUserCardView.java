/*
 * Builds a pop-up card for one user from a MatchDialogBean, filling name, ID, avatar, area, age
 * tag and VIP badge from the bean and then starting user, VIP and lover fetches on a UserCardInfo
 * that reports back through the callback methods here. Each callback writes into the bean or the
 * lover icon and redraws, so the bean is the shared state between the fetched data and the screen.
 * show() attaches the inflated root to this view and fades it in; dismiss() fades it out, and the
 * end of that animation removes the root and tells the listener. Most action taps dismiss the
 * card, hand the bean or target ID to the listener, and cancel the four pending requests.
 */
package com.melrivel.match.module.card.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserCardInfo;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.module.guard.view.MatchGuardView;

public class MatchUserCardView extends RelativeLayout implements UserCardInfo.UserCardInfoCallBack {

    private MatchDataViewButtonClickLisener matchDataButtonClickLisener;
    /**
     * Full-size, centred params applied to the content container so it fills the card root.
     */
    private final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    protected Animation outAlphaAnim;
    protected Animation inAlphaAnim;
    /**
     * True from the start of the fade-out until its end callback runs; while set, show() and a
     * second dismiss() do nothing.
     */
    private   boolean   isDismissing = false;

    private SmallTipView mSmallTipView;

    private RoundedImageView mHeadImageView;
    private TextView         mUserNameView;
    private TextView mNumberView; //id显示处理
    private Button   mSendButton;
    private TextView mAreaView;

    private View                mSpaceView;

    private View                mBottomLine;

    private MatchZanAndGiftView matchZanAndGiftView;

    private TextView mAudioChatTextView;
    private ImageView ivVip;
    private RoundedImageView mLoversImageView;

    private FrameLayout mLoversView;
    private TextView    mLoversTextView;

    private MatchGuardView mMatchGuardView;

    private Context       mContext;
    private ViewGroup mContainerView;
    private ViewGroup mDecorView;
    private ViewGroup mRootView;
    /**
     * Created with this view as its callback; set to null once an action tap has cancelled its
     * requests, which makes later taps skip the cancel block.
     */
    private UserCardInfo mUserCardInfo;
    private MatchDialogBean matchDialogBean;
    /**
     * Set by show() and cleared by dismiss(), so a second show() while the card is up is ignored.
     */
    private boolean isShow = false;

    /**
     * The order matters: views are bound and listeners wired before the first refresh reads the
     * bean, and the three fetches start last so their callbacks find every view in place.
     */
    public MatchUserCardView(Context context, MatchDialogBean matchDialogBean) {
        super(context);
        mContext = context;

        //直播用户id
        this.matchDialogBean = matchDialogBean;

        //用户信息体
        mUserCardInfo = new UserCardInfo(matchDialogBean.getTargetId(), MatchUserCardView.this);


        //界面控制参数
        mDecorView = this;

        //界面设置
        mRootView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.match_user_card_view, mDecorView, false);
        // The root is inflated with attachToRoot false, so nothing is on screen until show() adds
        // it.
        mContainerView = (ViewGroup) mRootView.findViewById(R.id.match_user_card_content_container);
        mContainerView.setLayoutParams(params);


        // Inflating with a parent attaches the content to that parent and returns the parent, so
        // view here is mContainerView itself and the lookups in initUI search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_match_data, mContainerView);


        //开始动画处理
        initAnimation();


        //初始化控件
        initUI(view);

        //守护席位列表处理
        makeGuradian();

        //礼物处理
        makeSendGift();

        //点赞和礼物处理
        makeZanAndGift();

        //聊天和礼物处理
        makeChatAndGift();

        //情侣处理
        makeLover();

        //用户信息初始化
        refreshUserInfo();

        //请求用户信息
        mUserCardInfo.fetchUserData();

        //请求是否是vip
        mUserCardInfo.fetchUserVip();

        mUserCardInfo.fetchGirlLover();

    }

    /**
     * 得到按钮的点击事件回听
     */
    public void setMatchDataButtonClickLisener(
            MatchDataViewButtonClickLisener matchDataButtonClickLisener) {
        this.matchDataButtonClickLisener = matchDataButtonClickLisener;
    }

    /**
     * 初始化动画效果
     */
    private void initAnimation() {
        outAlphaAnim = getOutAlphaAnimation();
        inAlphaAnim = getInAlphaAnimation();

        outAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal runs in a later message rather than inside the animation callback,
                // so the root leaves its parent after the animation framework has finished
                // dispatching.
                new Handler().post(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (mRootView.getParent() != null) {
                                               ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                                           }
                                           // Clearing the flag here is what lets show() work again
                                           // after a completed dismissal.
                                           isDismissing = false;
                                           inAlphaAnim.cancel();
                                           outAlphaAnim.cancel();
                                           if (matchDataButtonClickLisener != null) {
                                               matchDataButtonClickLisener.onDismiss();
                                           }
                                       }
                                   }
                );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 初始化控件
     */
    private void initUI(View view) {
        RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.match_user_card_root_view);
        LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.match_user_card_content_view);
        mMatchGuardView = (MatchGuardView) view.findViewById(R.id.match_guard_view);


        mSmallTipView = (SmallTipView) view.findViewById(R.id.match_data_sex_view);

        mHeadImageView = (RoundedImageView) view.findViewById(R.id.match_data_image_view);
        mUserNameView = (TextView) view.findViewById(R.id.match_data_name_view);

        mSendButton = (Button) view.findViewById(R.id.match_data_btn);

        mAreaView = (TextView) view.findViewById(R.id.match_data_area_view);

        mBottomLine = view.findViewById(R.id.match_data_bottom_line);

        matchZanAndGiftView = (MatchZanAndGiftView) view.findViewById(R.id.match_zangift_view);

        mSpaceView = view.findViewById(R.id.match_data_space_view);

        mNumberView = (TextView) view.findViewById(R.id.match_data_num_view);

        mAudioChatTextView = view.findViewById(R.id.match_data_chat_audio);

        ivVip = view.findViewById(R.id.iv_vip);

        //情侣icon
        mLoversImageView = (RoundedImageView) view.findViewById(R.id.match_control_lovers_view);
        mLoversView = (FrameLayout) view.findViewById(R.id.view_lovers);
        mLoversTextView = (TextView) view.findViewById(R.id.tv_lovers);

        //默认显示底部线和点赞礼物栏
        mBottomLine.setVisibility(View.VISIBLE);
        matchZanAndGiftView.setVisibility(View.VISIBLE);
        mSpaceView.setVisibility(View.GONE);


        // When the card shows the signed-in user, the chat action is hidden and the lovers frame
        // sits 37 dp from the top; for anyone else chat is shown and the frame sits 56 dp down.
        if (matchDialogBean.getTargetId().equals(UserStorage.getInstance().getRongYunUserId())) {
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
            lay.setMargins(ScreenUtils.dip2px(mContext, 32), ScreenUtils.dip2px(mContext, 37), 0, 0);
            mLoversView.setLayoutParams(lay);

            mAudioChatTextView.setVisibility(View.GONE);

        } else {
            RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) mLoversView.getLayoutParams();
            lay.setMargins(ScreenUtils.dip2px(mContext, 32), ScreenUtils.dip2px(mContext, 56), 0, 0);
            mLoversView.setLayoutParams(lay);
            mAudioChatTextView.setVisibility(View.VISIBLE);
        }

        // The lovers frame and its label appear only when sex is 1; any other value hides both.
        if(matchDialogBean == null || matchDialogBean.getSex() != 1){
            mLoversView.setVisibility(GONE);
            mLoversTextView.setVisibility(GONE);

        }else {
            mLoversTextView.setVisibility(View.VISIBLE);
            mLoversView.setVisibility(VISIBLE);
        }

        // Only the avatar tap among the actions leaves mUserCardInfo set, so fetch callbacks can
        // still redraw the card while it fades out.
        mHeadImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickUserHead(matchDialogBean);
                }
            }
        });


        // Tapping the dimmed area around the card dismisses it.
        mRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The empty listener makes the content area consume its taps, so a tap on the card body
        // does not fall through to the root and dismiss it.
        mLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //空点击处理
            }
        });

    }

    /**
     * 守护者模块
     */
    private void makeGuradian() {
        // The guard list is visible only for sex 1.
        if(matchDialogBean.getSex() == 1){
            //女的才有守护者榜单
            mMatchGuardView.setVisibility(View.VISIBLE);
        }else {
            mMatchGuardView.setVisibility(View.GONE);
        }
        mMatchGuardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() and onShowGuard run only with a listener set, but the requests are
                // cancelled either way.
                if (matchDataButtonClickLisener != null) {
                    dismiss();
                    matchDataButtonClickLisener.onShowGuard(matchDialogBean.getTargetId());
                }
                if (mUserCardInfo != null) {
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
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        if (matchDialogBean == null) {
            return;
        }


        String showNumber = "";
        // Drops the first five characters of the target ID for display, e.g. "abcde12345" gives
        // "ID:12345"; an ID shorter than five characters throws StringIndexOutOfBoundsException.
        showNumber = matchDialogBean.getTargetId().substring(5);


        mNumberView.setText("ID:" + showNumber);
        GlideUtils.getInstance()
                .LoadContextCircleBitmap(mContext, matchDialogBean.getUserHeadUrl(), mHeadImageView, R.mipmap.touxiang, R.mipmap.touxiang);


        if (StringUtils.isNotEmpty(matchDialogBean.getUserName())) {
            mUserNameView.setText(matchDialogBean.getUserName());
        } else {
            // Placeholder text stays until a fetched name is written into the bean and the card is
            // redrawn.
            mUserNameView.setText("加载中...");
        }

        if (StringUtils.isNotEmpty(matchDialogBean.getArea())) {
            mAreaView.setText(matchDialogBean.getArea());
        } else {
            // An empty area clears the text, so an old value never lingers after a redraw.
            mAreaView.setText("");
        }

        if (matchDialogBean.isOnVip()) {
            ivVip.setVisibility(VISIBLE);
        }else{
            ivVip.setVisibility(GONE);
        }



        // Sex 0 selects the male tag and "@他"; any other value selects the female tag and "@她",
        // with the age shown inside the tag.
        if (matchDialogBean.getSex() == 0) {
            mAudioChatTextView.setText("@他");
            mSmallTipView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(matchDialogBean.getAge()));
        } else {
            mAudioChatTextView.setText("@她");
            mSmallTipView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl,  String.valueOf(matchDialogBean.getAge()));
        }


    }

    /**
     * 送礼物处理
     */
    private void makeSendGift() {
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener receives sendGift 200 ms after the fade-out starts rather than at
                // the moment of the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (matchDataButtonClickLisener != null) {
                            matchDataButtonClickLisener.sendGift(matchDialogBean);
                        }
                    }
                }, 200);

                // Cancels all four fetches and drops the info object so no later tap repeats the
                // cancel.
                if (mUserCardInfo != null) {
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
     * 点赞和礼物处理
     */
    private void makeZanAndGift() {
        matchZanAndGiftView.setMatchZanAndGiftViewClickLisenter(new MatchZanAndGiftView.MatchZanAndGiftViewClickLisenter() {
            @Override
            public void onDataZan() {
                // Liking keeps the card open; only the gift action in this row dismisses it.
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickZan(matchDialogBean);
                }
            }

            @Override
            public void onDataGift() {
                dismiss();
                // Same 200 ms delay as the send button before sendGift reaches the listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (matchDataButtonClickLisener != null) {
                            matchDataButtonClickLisener.sendGift(matchDialogBean);
                        }
                    }
                }, 200);
                if (mUserCardInfo != null) {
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
     * 聊天 处理
     */
    private void makeChatAndGift() {
        mAudioChatTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card starts fading before the listener opens the chat, then the fetches are
                // cancelled.
                dismiss();

                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickChat(matchDialogBean);
                }
                if (mUserCardInfo != null) {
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
     * 情侣处理
     */
    private void makeLover() {
        mLoversView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tap, dismisses, passes the bean to the listener and cancels the
                // fetches, in that order.
                LogUtils.i("情侣详情");
                dismiss();
                if (matchDataButtonClickLisener != null) {
                    matchDataButtonClickLisener.onClickLovers(matchDialogBean);
                }

                if (mUserCardInfo != null) {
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
     * 网络回听
     */
    @Override
    public void onFailed() {
        // Called by UserCardInfo when a request fails; it only shows a toast, leaving the card as
        // it is.
        ToastUtil.showToast("网络已断开");
    }


    /**
     * 刷新用户信息
     */
    @Override
    public void refreshUserInfo(UserCardBean user, String userId, boolean isOtherLiveRoom) {

        // Copies name, head image, region and age from the response into the bean, then redraws
        // through the no-argument overload; user and its data must be non-null here.
        matchDialogBean.setUserName(user.getData().getName());
        matchDialogBean.setUserHeadUrl(user.getData().getHeadimg());
        matchDialogBean.setArea(user.getData().getRegion());
        matchDialogBean.setAge(user.getData().getAge());

        refreshUserInfo();
    }

    /**
     * 刷新vip
     */
    @Override
    public void refreshUserVip(VipStatusBean bean, String userId) {
        if (bean != null && bean.getData() != null) {
            // Status 0 counts as VIP; any other status does not. A null bean, or one without
            // data, leaves the current state as it is.
            if (bean.getData().getStatus() == 0) {
                matchDialogBean.setOnVip(true);
            } else {
                matchDialogBean.setOnVip(false);
            }
            // The full redraw also refreshes name, area, age and the chat label, not just the VIP
            // badge.
            refreshUserInfo();
        }
    }

    /**
     * 刷新情侣信息
     */
    @Override
    public void refreshUserLover(LoversInfoBean object, String userId) {
        //显示情侣头像
        if(object.getData() != null && object.getData().getUser_info() != null && !TextUtils.isEmpty(object.getData().getUser_info().getHeadImg())) {
            // The lover avatar is shown only when the data, its user_info and a non-empty head
            // image URL are all present.
            mLoversImageView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, object.getData().getUser_info().getHeadImg(), mLoversImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        }else {
            mLoversImageView.setVisibility(View.GONE);
            // Clearing the drawable keeps an earlier lover image from showing if the view is made
            // visible again.
            mLoversImageView.setImageDrawable(null);
        }
    }

    /**
     * 按钮点击事件
     */
    public interface MatchDataViewButtonClickLisener {
        //点击用户送礼物
        void sendGift(MatchDialogBean matchDialogBean);

        /**
         * Called only after the fade-out ends and the root has been removed.
         */
        void onDismiss();

        /**
         * Receives just the target ID, not the whole bean.
         */
        void onShowGuard(String targetId);

        void onClickUserHead(MatchDialogBean matchDialogBean);

        void onClickZan(MatchDialogBean matchDialogBean);

        void onClickChat(MatchDialogBean matchDialogBean);

        void onClickLovers(MatchDialogBean matchDialogBean);
    }


    public void show() {
        // A show() during the fade-out is ignored, because the pending removal would take the card
        // off again.
        if (isShow == false && !isDismissing) {
            isShow = true;
            onAttached();
        }

    }

    private void onAttached() {
        try {
            // The lookup after the add searches this view's tree, so it finds the container only
            // once the root is attached; any exception is logged with its message as both tag and
            // text.
            mDecorView.addView(mRootView);
            View baseContainerView = findViewById(R.id.match_user_card_content_container);
            if (baseContainerView != null) {
                baseContainerView.startAnimation(inAlphaAnim);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage());
        }
    }

    public void dismiss() {

        // isShow is cleared at once, while the root stays attached until the fade-out ends.
        isShow = false;

        // Repeated calls during the fade-out start no second animation.
        if (!isDismissing) {
            mContainerView.startAnimation(outAlphaAnim);
            isDismissing = true;
        }
    }

    /**
     * Loads the fade-out animation from resources using this view's context.
     */
    private Animation getOutAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_out);
    }

    /**
     * Loads the fade-in animation from resources using this view's context.
     */
    private Animation getInAlphaAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_in);
    }

}
