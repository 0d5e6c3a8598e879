/*
 * Builds a gift panel that overlays the activity's content view from the bottom, where the user
 * picks a gift from a grid and a quantity of 1, 5 or 10, pays for it through a network request and
 * then sends a gift chat message to the target through RongIM. The constructor first builds the
 * overlay (initViews), then loads the slide animations (init), and then inflates the caller's
 * layout into the content container. show() attaches the overlay and plays the enter animation;
 * dismiss() plays the exit animation and detaches it afterwards. The quantity in count and the
 * affordability flag isBuy are recomputed by invailedPrice whenever the quantity, the selection or
 * the gift list changes, and commit consults that flag. setGiftView must be called before loading
 * gifts or recharging, because those paths call mGiftView directly.
 */
package com.android.baselibrary.giftView;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.R;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.giftView.adapter.GiftAdapter;
import com.android.baselibrary.giftView.adapter.GiftItemInterface;
import com.android.baselibrary.giftView.bean.GiftBean;
import com.android.baselibrary.giftView.bean.SendGiftBean;
import com.android.baselibrary.giftView.message.GiftMessage;
import com.android.baselibrary.giftView.view.GiftView;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.sign.OpensnsException;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.NoScrollGridView;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class GiftBottomView extends BasePresenter implements View.OnClickListener, GiftItemInterface {
    private Context context;

    /**
     * Field initializers such as params and gravity run before this body, so initViews and init
     * can already use them; the context must be an Activity that also implements BaseView.
     */
    public GiftBottomView(Context context, int layoutResID, int colorType) {
        this.context = context;
        this.colorType = colorType;
        initViews();
        init();
        // With a non-null root and no attach flag, inflate attaches the layout to contentContainer
        // and returns contentContainer itself, so the lookups below search the caller's layout
        // inside it.
        View view = LayoutInflater.from(context).inflate(layoutResID, contentContainer);
        mGridView = (NoScrollGridView) view.findViewById(R.id.gift_grid_view);
        priceTextView = (TextView) view.findViewById(R.id.gift_yue_price);
        // Shows the stored balance at construction; it is refreshed again after each send attempt.
        priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        button1 = (Button) view.findViewById(R.id.gift_button1);
        button2 = (Button) view.findViewById(R.id.gift_button2);
        button3 = (Button) view.findViewById(R.id.gift_button3);
        commitButton = (Button) view.findViewById(R.id.gift_commit_btn);
        gift_control = (RelativeLayout) view.findViewById(R.id.gift_control);
        // Swallows clicks on the panel so they don't reach the cancel area behind it
        gift_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rechargeButton = (Button) view.findViewById(R.id.gift_recharge_btn);
        rechargeButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // The screen width is handed to the adapter, presumably for sizing grid cells, together
        // with the same colour scheme as the panel.
        mGiftAdapter = new GiftAdapter(context, ScreenUtils.getScreenWidth(context), colorType);
        mGiftAdapter.setmGiftItemOnClickLisener(this);
        mGridView.setAdapter(mGiftAdapter);
    }

    /**
     * Quantity of the selected gift; it stays 0 until a quantity button is pressed or
     * refreshGridView resets it to 1.
     */
    private int count;
    private GiftSendListener mGiftSendListener;
    private TextView priceTextView;
    private Button button1, button2, button3, commitButton, rechargeButton;
    private RelativeLayout gift_control;
    /**
     * Stays null until invailedPrice runs; commit treats null like false and shows the
     * insufficient-balance dialog.
     */
    private Boolean isBuy;
    private String targetId;
    private String targetname;
    private GiftAdapter mGiftAdapter;
    private GiftView mGiftView;
    private int colorType;
    private NoScrollGridView mGridView;

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The overlay is added to the activity's android.R.id.content frame rather than to a
        // separate window, so it covers only the content area.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated without attaching, so that onAttached controls when the overlay enters the
        // hierarchy; the full-screen params set next replace whatever the parent would generate.
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basegiftview, decorView, false);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // Pins the caller's layout to the bottom at full width and wrapped height, which the
        // bottom slide animations assume.
        contentContainer.setLayoutParams(params);
    }

    public void setGiftView(GiftView giftView) {
        this.mGiftView = giftView;
    }

    /**
     * The enter animation
     */
    private Animation inAnim;

    /**
     * The exit animation
     */
    private Animation outAnim;

    /**
     * The activity's content view
     */
    private ViewGroup decorView;

    /**
     * The view
     * that is inflated from layout_basegiftview.xml
     */
    private ViewGroup rootView;

    /**
     * The content container
     * which has the custom view
     */
    protected ViewGroup contentContainer;

    /**
     * Whether the exit animation is running
     */
    private boolean isDismissing;

    /**
     * The onDismisslistener
     */
    private OnDismissListener onDismissListener;

    /**
     * The parameter of contentContainer
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * The gravity of contentContainer
     */
    private int gravity = Gravity.BOTTOM;

    /**
     * Needs context and gravity to be set, which is why the constructor calls it after initViews
     * and before inflating content.
     */
    protected void init() {
        inAnim = getInAnimation();
        outAnim = getOutAnimation();
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetname() {
        return targetname;
    }

    public void setTargetname(String targetname) {
        this.targetname = targetname;
    }

    /**
     * An exception here, for example if rootView already has a parent, is only logged, with the
     * message used as both tag and text.
     */
    private void onAttached(View view) {
        try {

            decorView.addView(view);
            // Only the content container animates, so the full-screen overlay appears at once
            // while the panel slides in.
            contentContainer.startAnimation(inAnim);

        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage());
        }

    }

    /**
     * The guard keeps rootView from being added twice to decorView.
     */
    public void show() {
        if (!isShowing()) {
            onAttached(rootView);
        }
    }

    public boolean isShowing() {
        // setCancelable looks up gift_container within rootView, so finding it under decorView
        // means the overlay is currently attached.
        View mView = decorView.findViewById(R.id.gift_container);
        return mView != null;
    }

    public void dismiss() {
        // isDismissing blocks a second exit animation while one is running, for example from
        // repeated touches outside the panel.
        if (!isDismissing) {
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.e("11", "dd");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The removal is posted so that it runs after the animation callback returns,
                    // not during the draw pass that delivered it; isDismissing is reset only then,
                    // which lets dismiss work again after a later show.
                    decorView.post(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(rootView);
                            isDismissing = false;
                            if (onDismissListener != null) {
                                onDismissListener.onDismiss(GiftBottomView.this);
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentContainer.startAnimation(outAnim);
            isDismissing = true;
        }
    }

    /**
     * @return the enter animation
     */
    public Animation getInAnimation() {
        int res = AnimateUtil.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * @return the exit animation
     */
    public Animation getOutAnimation() {
        int res = AnimateUtil.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(context, res);

    }

    public void setGiftSendListener(GiftSendListener listener) {
        this.mGiftSendListener = listener;
    }

    public GiftBottomView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public GiftBottomView setCancelable(boolean isCancelable) {
        // gift_container is the area around the panel. Touching it dismisses the overlay, while
        // the clickable gift_control consumes touches inside the panel.
        View mView = rootView.findViewById(R.id.gift_container);
        if (isCancelable) {
            mView.setOnTouchListener(onCancelableTouchListener);
        } else {
            mView.setOnTouchListener(null);
        }
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    private final View.OnTouchListener onCancelableTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returns false so that the touch still reaches the views underneath after dismiss
            // starts.
            return false;
        }
    };

    /**
     * Handles the quantity buttons, the send button and the recharge button
     *
     * @param v
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        // Each quantity button highlights itself, resets the other two, sets count to 1, 5 or 10,
        // and then rechecks affordability for that count.
        int id = v.getId();
        if (id == R.id.gift_button1) {
            button1.setBackground(context.getResources().getDrawable(R.drawable.gift_corners));
            button1.setTextColor(0xFFFF9832);
            button2.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button2.setTextColor(0xFFFFFFFF);
            button3.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button3.setTextColor(0xFFFFFFFF);
            count = 1;
            invailedPrice();
        } else if (id == R.id.gift_button2) {
            button2.setBackground(context.getResources().getDrawable(R.drawable.gift_corners));
            button1.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button3.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button2.setTextColor(0xFFFF9832);
            button1.setTextColor(0xFFFFFFFF);
            button3.setTextColor(0xFFFFFFFF);
            count = 5;
            invailedPrice();
        } else if (id == R.id.gift_button3) {
            button3.setBackground(context.getResources().getDrawable(R.drawable.gift_corners));
            button2.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button1.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));
            button3.setTextColor(0xFFFF9832);
            button2.setTextColor(0xFFFFFFFF);
            button1.setTextColor(0xFFFFFFFF);
            count = 10;
            invailedPrice();
        } else if (id == R.id.gift_commit_btn) {
            // Boolean.TRUE.equals avoids unboxing a null isBuy; anything but true opens the dialog
            // that offers a recharge.
            if (Boolean.TRUE.equals(isBuy)) {
                sendMessage();
            } else {
                showDialog();
            }
        } else if (id == R.id.gift_recharge_btn) {
            // Hands off to the host's recharge screen and closes the panel.
            mGiftView.gotoRechargeView();
            dismiss();
        }
    }


    public void getGiftList() {
        try {
            // On success the GiftBean goes to the host GiftView, which is expected to pass the
            // list back through refreshGridView; on failure the server message is shown as a
            // toast, or a fixed fallback text when it is empty.
            requestDateNew(NetService.getInstance().getGiftList(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    GiftBean giftBean = (GiftBean) data;
                    mGiftView.refreshGiftData(giftBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean bean = (BaseBean) object;
                    ToastUtil.showToast(StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String ex) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    private void sendMessage() {
        // Captures the selected gift and target before the asynchronous request, so the chat
        // message names the gift that was actually paid for.
        final GiftBean.Data data = mGiftAdapter.getSelectedData();
        // Drops the first five characters of the target id. For example, "user_42" becomes "42",
        // which matches the "user_" prefix used for the sender's id in sendToRongyun; a null or
        // shorter id throws here.
        final String girlId = getTargetId().substring(5);
        try {
            requestDateNew(NetService.getInstance().sendGift(count, data.getId(), girlId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data1) {
                    SendGiftBean bean = (SendGiftBean) data1;
                    // Only accounts of type NOMAL_USER have their locally stored balance replaced
                    // by the balance the server returns.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                    }
                    // The chat message is sent only after the server confirms the purchase.
                    sendToRongyun(data);

                }

                @Override
                public void onFaild(Object object) {
                    BaseBean bean = (BaseBean) object;
                }

                @Override
                public void onNetWorkError(String ex) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void sendToRongyun(GiftBean.Data data) {
        // The message text is for the sender, and the extra text (with the sender's nickname) is
        // for the recipient; both are built from the current count and the gift name.
        final String content = "您送给" + getTargetname() + String.valueOf(count) + "个" + data.getName();
        String extraContent = UserStorage.getInstance().getNickName() + "送给您" + String.valueOf(count) + "个" + data.getName();
        GiftMessage giftMessage = new GiftMessage(content);
        giftMessage.setExtra(extraContent);
        // Attaches the sender's cached RongIM profile, looked up under the same "user_" + uid form
        // of id, so the receiver can show who sent the gift.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo("user_" + String.valueOf(UserStorage.getInstance().getUid()));
        giftMessage.setUserInfo(userInfo);
        // Goes to a private conversation with the full targetId, including its prefix, unlike the
        // numeric id sent to the server.
        Message message = Message.obtain(getTargetId(), Conversation.ConversationType.PRIVATE, giftMessage);
        RongIM.getInstance().sendMessage(message, "gift", "gift", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // A registered GiftSendListener receives the sender-side text instead of the
                // default success toast.
                if (mGiftSendListener != null) {
                    mGiftSendListener.sendGift(content);
                } else {
                    ToastUtil.showToast("赠送成功");
                }
                // Shows the balance stored in sendMessage().
                priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast("赠送失败");
                // Refreshes the balance even on failure, because the server charge in sendMessage
                // has already gone through by this point.
                priceTextView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void invailedPrice() {
        // Multiplies the selected gift's unit price by the quantity. For example, price 20 with
        // count 5 gives 100, and a balance of 100 is enough because the test is >=. The result of
        // getSelectedData() is dereferenced directly.
        int allPrice = mGiftAdapter.getSelectedData().getPrice() * count;
        if (UserStorage.getInstance().getBlance() >= allPrice) {
            isBuy = true;
            commitButton.setBackground(context.getResources().getDrawable(R.drawable.mine_corners));

        } else {
            isBuy = false;
            commitButton.setBackground(context.getResources().getDrawable(R.drawable.gray_corners));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setPriceText(String price) {
        priceTextView.setText(price);
        // parseInt throws on text that is not an integer. A zero balance only greys the button
        // background; whether sending is allowed still comes from isBuy.
        if (Integer.parseInt(price) == 0) {
            commitButton.setBackground(context.getResources().getDrawable(R.drawable.gray_corners));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void refreshGridView(List<GiftBean.Data> data) {
        mGiftAdapter.setData(data);
        // A new gift list resets the quantity to 1 and recomputes affordability for the adapter's
        // selection.
        count = 1;
        invailedPrice();
    }

    @Override
    protected BaseView getView() {
        // The presenter's view is the hosting activity itself, so the context passed to the
        // constructor must implement BaseView.
        return (BaseView) context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void selectedItem(GiftBean.Data data) {
        // The parameter is not used; the adapter tracks the selection, and invailedPrice reads it
        // from there together with the current count.
        invailedPrice();
    }

    private void showDialog() {
        // Any button closes the dialog, and only type 1 continues to the recharge screen.
        AppCommon.showNotBuyGiftDialog(context, "你的撩币不足购买礼物", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int type) {
                dialog.dismiss();
                if (type == 1) {
                    mGiftView.gotoRechargeView();

                }
            }
        });
    }

    @Override
    protected void showMsgFailed(BaseBean bean) {
        // A failed response with code 10000 opens the same dialog that commit shows when isBuy is
        // not true; other failure codes do nothing here.
        if (bean.getCode() == 10000) {
            showDialog();
        }
    }


}
