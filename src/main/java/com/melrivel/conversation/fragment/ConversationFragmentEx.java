/*
 * Extends the RongIM conversation screen and acts as its click and send listener. In private chats
 * it adds a gift button, a send button that reads the edit box itself, and a 200-character input
 * limit. Before a message goes out, onSend lets gifts and call invites through but asks the
 * presenter whether an ordinary user may still send, showing a recharge dialog when not. After a
 * successful send, onSent reports text, image and voice messages to the presenter with type codes
 * 0, 1 and 2. The edit box's screen position drives voiceUp or voiceDown on the host activity, and
 * onDestroy clears the global listeners that onCreateView registers.
 */
package com.melrivel.conversation.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.AppCommon;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.router.RouterUtil;
import com.android.baselibrary.service.bean.home.UserListDataBean;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.sleep.R;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.sleep.module.conversation.page.ConversationActivity;
import com.melrivel.conversation.presenter.ConversationPresenter;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.LinkedHashMap;
import java.util.Locale;

public class ConversationFragmentEx extends ConversationFragment implements RongIM.ConversationClickListener
        , RongIM.OnSendMessageListener, GiftManagerSendListener, ViewTreeObserver.OnScrollChangedListener {

    /**
     * Created only in private conversations by initGiftButton, so it stays null for every other
     * conversation type.
     */
    public GiftManager mGiftManager;

    /**
     * Flipped on each voice/text toggle click in a private chat; isTouchVoice is reset to false
     * there and when the recharge dialog is clicked.
     */
    private boolean isSwitchToggle = false;
    private boolean isTouchVoice = false;
    private InputMethodManager manager;

    private ConversationPresenter mConversationPresenter;
    private MaxLengthWatcher maxLengthWatcher;
    private EditText rcEditText;
    /**
     * Decides whether onSend lets non-private messages through; it starts true and nothing in this
     * class changes it.
     */
    private boolean isGroupSend = true;

    /**
     * Receives each gift the gift panel asks to send; when null, sendGift does nothing but return
     * false.
     */
    private OnGiftListener onGiftListener;


    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reset so onScrollChanged records the first positive edit box Y of this new view as its
        // resting position.
        firstY = 0;
        // The presenter's no-balance callback opens the same recharge dialog that a refused send
        // shows.
        mConversationPresenter = new ConversationPresenter(new IConversationView() {
            @Override
            public void onNoBalance() {
                showDialog();
            }
        });
        // Kept so the gift button can hide the soft keyboard before opening the gift panel.
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The type is read from the last path segment of the fragment's URI, upper-cased with
        // Locale.US so the match against enum names does not depend on the device locale, e.g.
        // "private" becomes PRIVATE. The edit box is looked up only in this branch, so rcEditText
        // stays null for other types.
        if (Conversation.ConversationType.valueOf(getUri().getLastPathSegment().toUpperCase(Locale.US)) == Conversation.ConversationType.PRIVATE) {
            initGiftButton(view);
            initSendButton(view);
            initEditView(view);
            //注册整个页面的滑动监听
            rcEditText.getViewTreeObserver().addOnScrollChangedListener(this);

        } else {
            ((ImageView) view.findViewById(R.id.rc_switch_to_menu)).setVisibility(View.GONE);
        }


        // Both listeners are set on RongIM itself rather than on a view, which is why onDestroy
        // sets them back to null.
        RongIM.setConversationClickListener(this);
        RongIM.getInstance().setSendMessageListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 初始化 礼物按钮
     *
     * @param view
     */
    private void initGiftButton(View view) {
        // Registers this fragment as the send listener, so gift sends come back through sendGift.
        mGiftManager = new GiftManager(getActivity(), null);
        mGiftManager.setGiftManagerSendListener(ConversationFragmentEx.this);

        ImageView giftButton = view.findViewById(R.id.rc_switch_to_menu);
        giftButton.setVisibility(View.VISIBLE);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no focused view there is no window token to hide the keyboard from, so the
                // call is skipped.
                if (getActivity().getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                MobclickAgent.onEvent(getActivity(), "chat_gift_click");
                if (mGiftManager != null) {
                    mGiftManager.showGiftView(0);
                }
            }
        });
    }

    /**
     * 初始化 发送按钮
     *
     * @param view
     */
    private void initSendButton(View view) {
        FrameLayout sendButton = view.findViewById(R.id.rc_send_toggle);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the global send listener has been cleared, this fragment is set again before
                // sending, so onSend and onSent still run for this message.
                if (RongContext.getInstance().getOnSendMessageListener() == null) {

                    RongIM.getInstance().setSendMessageListener(ConversationFragmentEx.this);

                }
                sendTextMessage(view);
            }
        });
    }

    private void initEditView(View view) {
        rcEditText = view.findViewById(R.id.rc_edit_text);
        // Limits the box to 200 characters and truncates anything longer as it is typed or pasted.
        maxLengthWatcher = new MaxLengthWatcher(200, rcEditText);
        rcEditText.addTextChangedListener(maxLengthWatcher);
    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup container) {
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            // Toggling only in private chats; super is still called below, so other types keep the
            // default toggle.
            isSwitchToggle = !isSwitchToggle;
            isTouchVoice = false;
            if (RongContext.getInstance().getOnSendMessageListener() == null) {

                RongIM.getInstance().setSendMessageListener(ConversationFragmentEx.this);
            }
        }
        super.onSwitchToggleClick(v, container);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        super.onVoiceInputToggleTouch(v, event);
    }

    public void sendImageMessage(LinkedHashMap<String, Integer> data) {
        super.onImageResult(data, true);
    }

    private void sendTextMessage(View v) {
        // The text is read before the box is emptied and is then handed to the base class's
        // send-toggle handler.
        String text = rcEditText.getText().toString();
        rcEditText.getText().clear();
        rcEditText.setText("");
        super.onSendToggleClick(v, text);
    }

    @Override

    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {

        // Ordinary users open a girl profile only for ids containing "girl_"; every other user
        // type opens a user profile for ids containing "user_". substring(5) drops the
        // five-character prefix, e.g. "girl_123" gives id 123.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (userInfo.getUserId().contains("girl_")) { // 是女孩
                UserListDataBean userListDataBean = new UserListDataBean();
                userListDataBean.setId(Integer.parseInt(userInfo.getUserId().substring(5)));
                userListDataBean.setUsername(userInfo.getName());
                String url = "imhuhu://userInfo/girl_detail_activity?id=" + userListDataBean.getId();
                RouterUtil.openActivityByRouter(getActivity(), url);
            }
        } else if (userInfo.getUserId().contains("user_")) {
            UserListDataBean userListDataBean = new UserListDataBean();
            userListDataBean.setId(Integer.parseInt(userInfo.getUserId().substring(5)));
            userListDataBean.setUsername(userInfo.getName());
            String url = "imhuhu://userInfo/user_detail_activity?id=" + userListDataBean.getId();
            RouterUtil.openActivityByRouter(getActivity(), url);
        }

        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public void onWarningDialog(String msg) {
        // The warning dialog is suppressed when the URI's last path segment is "chatroom".
        if (!getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In a private chat, back first closes an open gift panel and consumes the press; only a
        // second press reaches the base class.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (mGiftManager.isShowing()) {
                mGiftManager.dismiss();
                return true;
            } else {
                return super.onBackPressed();
            }
        } else {
            return super.onBackPressed();
        }
    }


    @Override
    public Message onSend(Message message) {
        // Returning null stops the send and returning the message lets it go on.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {

            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof GiftMessage) {
                    return message;

                } else if (messageContent instanceof CallNewInviteMessage) {
                    return message;
                } else {
                    // Text, image and voice from an ordinary user need the presenter's approval; a
                    // refusal shows the recharge dialog instead of sending.
                    if (mConversationPresenter.canSendMessage()) {
                        return message;
                    } else {
                        showDialog();
                        return null;

                    }
                }
            } else {
                return message;
            }

        } else {
            // Non-private messages pass while isGroupSend is true.
            if (isGroupSend) {
                return message;
            } else {
                return null;
            }
        }

    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // A null error code means the send succeeded.
        if (null == sentMessageErrorCode) {

            if (getConversationType() == Conversation.ConversationType.PRIVATE) {

                MessageContent content = message.getContent();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (content instanceof TextMessage) {
                        // The target id loses its first five characters, e.g. "girl_42" becomes
                        // "42"; gift messages report nothing here.
                        mConversationPresenter.msgSubScore(0, getTargetId().substring(5));
                    } else if (content instanceof ImageMessage) {
                        mConversationPresenter.msgSubScore(1, getTargetId().substring(5));
                    } else if (content instanceof VoiceMessage) {
                        mConversationPresenter.msgSubScore(2, getTargetId().substring(5));
                    } else if (content instanceof GiftMessage) {
                    }
                }
            }
        } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.UNKNOWN) {//拉取黑名单

            // An UNKNOWN send error makes the presenter fetch the block list.
            mConversationPresenter.fetchBlock();

        }
        return false;
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup container) {
        // Only re-registers the send listener; super is not called, so the base class's emoticon
        // toggle does not run here.
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(ConversationFragmentEx.this);
        }
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup container) {

        // Same as the emoticon toggle: re-registers the listener without calling super.
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(ConversationFragmentEx.this);
        }
    }

    private CustomMainDialog mCustomMainDialog;

    private void showDialog() {
        // Keeps a single recharge dialog on screen; a second request while one is showing is
        // ignored.
        if (mCustomMainDialog != null && mCustomMainDialog.isShowing()) {
            return;
        }
        mCustomMainDialog = AppCommon.showNewRechargeDialog(getActivity(),
                "充值撩币和TA畅聊",
                "她在等你消息哦",
                new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                    @Override
                    public void click(CustomMainDialog dialog, int flag) {
                        dialog.dismiss();
                        isTouchVoice = false;
                        // Flag 1 logs the click and opens the recharge page; any other flag only
                        // closes the dialog.
                        if (flag == 1) {
                            MobclickAgent.onEvent(getActivity(), "recharge_message_click");
                            gotoRechargeByChat();

                        }
                    }
                });
    }


    @Override
    public boolean sendGift(String targetId, GiftSendBean giftSendBean) {
        // The gift is handed to the outer listener; this method always returns false.
        if (onGiftListener != null) {
            onGiftListener.onSendGift(giftSendBean);
        }
        return false;
    }

    @Override
    public void onSendGiftServerSuccess(String s, GiftSendBean giftSendBean) {

    }

    @Override
    public void gotoRecharge() {
        // Opens the recharge page without a refer parameter; gotoRechargeByChat adds refer=1v1_msg
        // to tell chat-driven recharges apart.
        RouterUtil.openActivityByRouter(getActivity(), "imhuhu://recharge/index_activity");
    }

    public void gotoRechargeByChat() {
        RouterUtil.openActivityByRouter(getActivity(), "imhuhu://recharge/index_activity?refer=1v1_msg");
    }


    @Override
    public String fetchTargetId() {
        return getTargetId();
    }

    /**
     * Screen Y of the edit box at its first positive reading; 0 means nothing has been recorded
     * yet.
     */
    private int firstY;

    /**
     * 根据输入框在屏幕中的位置变化，通知页面上移或下移语音控件
     */
    @Override
    public void onScrollChanged() {
        // E.g. the first call sees y = 1500 and stores firstY = 1500; the keyboard opens and the
        // box moves to y = 900, which is below firstY, so voiceUp is called; back at 1500,
        // voiceDown is called.
        int[] location = new int[2];
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        rcEditText.getLocationOnScreen(location);
        int widtRcEditText = location[1];
        if (widtRcEditText > 0 && firstY == 0) {
            firstY = widtRcEditText;
        }

        // The host must be a ConversationActivity or the cast throws; the null check covers a
        // fragment no longer attached.
        ConversationActivity ac = (ConversationActivity) getActivity();
        if (null != ac) {
            if (widtRcEditText < firstY) {
                ac.voiceUp();
            } else {
                ac.voiceDown();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // rcEditText exists only in private chats, so the watcher and scroll listener are removed
        // only when it was set up.
        if (null != rcEditText) {
            if (null != maxLengthWatcher) {
                rcEditText.removeTextChangedListener(maxLengthWatcher);
            }
            rcEditText.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        // Clears the global listeners so RongIM no longer calls back into this destroyed fragment.
        RongIM.setConversationClickListener(null);
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
    }

    /** 发图片时存储权限被拒绝 */
    public void clickImagePermission() {
        ToastUtil.showToast("请在设置中打开存储权限后再发送图片");
    }

    public interface OnGiftListener {
        void onSendGift(GiftSendBean giftSendBean);
    }

}
