/*
 * Extends the messaging kit's conversation screen so that outgoing messages can be vetoed, counted
 * and reported, and so that gifts and bottom panels are coordinated with a host. onCreateView
 * builds a presenter whose no-balance callback opens a recharge dialog. It then reads the
 * conversation type from the URI, shows the gift button for private chats or hides it for groups,
 * hooks the send button and edit text, and registers this instance as the kit-wide click and send
 * listener. Every send passes through onSend, which can cancel it; onSent and onEventMainThread
 * report results to OnMessageSentListener. clickType records which bottom panel is selected and is
 * shared by both toggles and showGiftView, and onDestroy undoes the global registrations.
 */
package com.melrivel.match.module.chat.fragment;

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
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.conversation.fragment.MaxLengthWatcher;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.gifts.GiftChatListener;
import com.melrivel.gifts.GiftManager;
import com.melrivel.gifts.GiftManagerSendListener;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.ui.nomal.GiftBottomView;
import com.melrivel.recharge.IMRechargeModule;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 聊天页
 */
public class MatchConversationFragmentEx extends ConversationFragment implements RongIM.ConversationClickListener, RongIM.OnSendMessageListener, GiftManagerSendListener, ViewTreeObserver.OnScrollChangedListener , GiftChatListener{

    /**
     * Fetched in onCreateView and used only by the gift button to hide the keyboard, so it is null
     * before the view exists.
     */
    private InputMethodManager manager;

    /**
     * Created only for private conversations in initGiftButton and stays null in groups, which is
     * why initiativeHiddenGiftView checks for null.
     */
    public GiftManager mGiftManager;
    /**
     * The kit's main input bar, looked up in onCreateView and handed to the host through
     * getBottomView.
     */
    public View bottomView;

    /**
     * IM 发送监听
     */
    private OnMessageSentListener onMessageSentListener;
    /**
     * Receives 1 when a bottom panel opens from the hidden state and 0 when the selected panel is
     * tapped again to close.
     */
    private OnBottomListener onBottomListener;
    private OnGiftListener onGiftListener;
    /**
     * Host that actually displays the gift panel; the GiftManager calls this fragment, which
     * forwards showGiftView and dismissGiftView here.
     */
    private GiftChatListener giftChatListener;

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public void setOnMessageSentListener(OnMessageSentListener onMessageSentListener) {
        this.onMessageSentListener = onMessageSentListener;
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }
    public void setOnGiftChatListener(GiftChatListener giftChatListener) {
        this.giftChatListener = giftChatListener;
    }


    /**
     * Created in onCreateView; onSend, onSent and payScore call it, so none of them can run
     * correctly before the view is created.
     */
    private ConversationPresenter mConversationPresenter;

    /**
     * 切换底部
     */
    private boolean isSwitchToggle = false;

    /**
     * 是否长按语音
     */
    private boolean isTouchVoice = false;

    /**
     *会话是否可发送
     */
    private boolean isGroupSend = true;

    /**
     * Both toggles move between these states: tapping the same icon goes to 0, tapping the other
     * icon while one is open switches to that icon's state without a listener call, and
     * showGiftView forces 0.
     */
    private int clickType= 0;//0隐藏 1选中图标 2选中+

    /**
     * Shared by the presenter's no-balance callback and onSend, which both open its recharge
     * dialog with an empty first argument.
     */
    private IMRechargeModule rechargeModule;

    /**
     * Kept so showDialog can skip building a second dialog while the previous one is still
     * showing.
     */
    private CustomMainDialog mCustomMainDialog;

    /**
     * Caps the edit text at 200 characters; it is detached again in onDestroy.
     */
    private MaxLengthWatcher maxLengthWatcher;

    /**
     * When true, pressing the voice button shows a toast instead of passing the press to the kit.
     */
    private boolean isMaster = false;

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    /**
     * 互相关注
     */
    private boolean mutualFocus = false;

    /**
     * When true, onSend skips the allowance and VIP check, so a normal user can send even when
     * canSendMessage returns false.
     */
    public void setMutualFocus(boolean mutualFocus) {
        this.mutualFocus = mutualFocus;
    }

    public int getClickType(){
        return clickType;
    }

    public interface OnMessageSentListener {
        void onMessageSent(MessageContent messageContent);
        void onSend(Message message);
    }
    public interface OnBottomListener{
        void onEmoticonClick(int size);
    }
    public interface OnGiftListener {
        void onSendGift(GiftSendBean content);
    }


    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must come first because it inflates the kit layout whose ids are looked
        // up below.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        rechargeModule = new IMRechargeModule(getActivity());
        // Reset so onScrollChanged captures the first positive position again after the view is
        // recreated.
        firstY = 0;
        mConversationPresenter = new ConversationPresenter(new IConversationView() {
            @Override
            public void onNoBalance() {
                // VIP users are never shown the recharge dialog from this callback.
                if(!UserStorage.getInstance().isVip()){
                    rechargeModule.showRechargeDialog("",false);
                }
            }
        });
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Upper-cased with Locale.US so a segment such as "private" becomes PRIVATE on any device
        // locale; valueOf throws IllegalArgumentException for a segment that is not an enum
        // constant name.
        String lastPathSegment = getUri().getLastPathSegment().toUpperCase(Locale.US);
        Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(lastPathSegment);

        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //私聊
            initGiftButton(inflate);
        } else {
            //群聊
            ImageView imageView = (ImageView) inflate.findViewById(R.id.rc_switch_to_menu);
            imageView.setVisibility(View.GONE);
        }
        initSendButton(inflate);
        initEditView(inflate);
        // Routes layout scroll changes to onScrollChanged; onDestroy removes the listener.
        rcEditText.getViewTreeObserver().addOnScrollChangedListener(this);
        bottomView = inflate.findViewById(R.id.ext_main_bar);


        extension = (RongExtension) inflate.findViewById(R.id.rc_extension);

        // These registrations are process-wide rather than per view, so onDestroy sets them back
        // to null.
        RongIM.setConversationClickListener(this);
        RongIM.getInstance().setSendMessageListener(this);


        return inflate;
    }

    public View getBottomView(){
        return bottomView;
    }

    public void setClickType(int sizeType){
        this.clickType = sizeType;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 点击礼物
     *
     * @param inflate
     */
    private void initGiftButton(View inflate) {
        // Registers this fragment for both callbacks, so gift sends reach sendGift and panel show
        // or hide reaches showGiftView and dismissGiftView.
        mGiftManager = new GiftManager(getActivity(), null);
        mGiftManager.setGiftManagerSendListener(this);
        mGiftManager.setGiftChatListener(this);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.rc_switch_to_menu);
        imageView.setVisibility(View.VISIBLE); //显示
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the panel opens; getCurrentFocus returns null when
                // no view has focus, hence the check.
                if (getActivity().getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                MobclickAgent.onEvent(getActivity(), "chat_gift_click");
                if (mGiftManager != null) {
                    mGiftManager.showGiftView(0);
                }
            }
        });
    }


    /**
     * 点击发送 切换上传输入框 不切换为语音输入
     *
     * @param inflate
     */
    private void initSendButton(View inflate) {
        FrameLayout upSendButton = (FrameLayout) inflate.findViewById(R.id.rc_send_toggle);
        upSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and shows a toast instead of sending.
                if (rcEditText.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请输入内容");
                } else {
                    // Re-registers when the global slot is empty, for example after an onDestroy
                    // set it to null, so onSend still filters this send.
                    if (RongContext.getInstance().getOnSendMessageListener() == null) {
                        RongIM.getInstance().setSendMessageListener(MatchConversationFragmentEx.this);
                    }
                    // Sending is skipped when the fragment is detached or its activity is
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing())
                        sendTextMessage(v);
                }


            }
        });
    }

    private EditText rcEditText;

    private void initEditView(View inflate) {
        rcEditText = (EditText) inflate.findViewById(R.id.rc_edit_text);
        maxLengthWatcher = new MaxLengthWatcher(200,rcEditText);
        rcEditText.addTextChangedListener(maxLengthWatcher);
    }

    private RongExtension extension;

    @Override
    public void onSwitchToggleClick(View v, final ViewGroup inputBoard) {
        // Only private chats flip isSwitchToggle and reset isTouchVoice; the super call runs in
        // every case so the input board still switches in groups.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            isSwitchToggle = !isSwitchToggle;
            isTouchVoice = false;
            if (RongContext.getInstance().getOnSendMessageListener() == null) {
                RongIM.getInstance().setSendMessageListener(this);
            }
        }
        super.onSwitchToggleClick(v, inputBoard);
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // During a single call no touch event reaches the kit. Outside a call, a master's
        // ACTION_DOWN is replaced by a toast, while every other event still goes to super.
        if (CallCheckUtil.isOpenSinglePro()) {
            //在视频中
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastUtil.showToast("视频聊期间无法发送语音");
            }
        }else{
            if (isMaster && event.getAction() == MotionEvent.ACTION_DOWN){
                ToastUtil.showToast("直播或上麦期间无法发送语音");
            }else{
                super.onVoiceInputToggleTouch(v, event);
            }
        }
    }

    public void sendImageMessage(LinkedHashMap<String, Integer> map) {
        onImageResult(map, true);
    }

    /**
     * The text is captured before the field is cleared, because clearing empties what getText
     * returns; onSendToggleClick then sends the captured string.
     */
    private void sendTextMessage(View v) {
        String mContent = rcEditText.getText().toString();
        rcEditText.getText().clear();
        rcEditText.setText("");
        onSendToggleClick(v, mContent);
    }


    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
            UserInfo userInfo, String targetId) {
        // Returns true to mark portrait taps as handled, so the kit's default portrait action is
        // skipped.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
            UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        String objectName = message.getObjectName();
        // Only one custom object name triggers the toast, and the method still returns false so
        // the kit performs its usual click handling.
        if (objectName.equals("app:GirlWaitVedioMsg")){
            ToastUtil.showToast("正在相亲直播间，无法进入视频聊");
        }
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
        // The exact, case-sensitive match on "chatroom" suppresses the warning dialog only for
        // that segment, unlike the upper-cased type check in onCreateView.
        if (!(getUri().getLastPathSegment().equals("chatroom"))) {
            super.onWarningDialog(msg);
        }
    }


    @Override
    public boolean onBackPressed() {
        boolean isSuccess;
        // In private chats the first back press closes an open gift panel and reports it as
        // handled; only then does super run. mGiftManager is set for every private chat in
        // onCreateView.
        if (getConversationType() == Conversation.ConversationType.PRIVATE) {
            //私聊
            if (mGiftManager.isShowing()) {
                mGiftManager.dismiss();
                isSuccess = true;
            } else {
                isSuccess = super.onBackPressed();
            }
        } else {
            //群聊
            isSuccess = super.onBackPressed();
        }

        return isSuccess;
    }

    @Override
    public Message onSend(Message message) {
        // Returning null cancels the send. For example, a normal user whose text message fails
        // canSendMessage, who is not mutually following and not VIP, gets the recharge dialog and
        // null. Gift and call-invite messages from normal users always pass, other user types
        // always pass in private chats, and groups pass while isGroupSend is true.
        if (getConversationType() == Conversation.ConversationType.PRIVATE){
            //对方是否需要消费
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof GiftMessage||messageContent instanceof CallNewInviteMessage ){
                    return message;
                }
                else if(!mConversationPresenter.canSendMessage() && !mutualFocus && !UserStorage.getInstance().isVip()) {
                    rechargeModule.showRechargeDialog("", false);
                    return null;
                }
            }
        }else{
            if (!isGroupSend){
                return null;
            }
        }
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // A null error code means success, and only normal users in private chats notify
        // onMessageSent. A failure with UNKNOWN triggers fetchBlock, while other error codes are
        // ignored.
        if (sentMessageErrorCode == null) {
            if (getConversationType() == Conversation.ConversationType.PRIVATE) {
                MessageContent messageContent = message.getContent();
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && onMessageSentListener != null){
                    onMessageSentListener.onMessageSent(messageContent);
                }
            }
        } else {
            //消息发送失败
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.UNKNOWN) {
                mConversationPresenter.fetchBlock();
            }
        }
        return false;
    }

    /**
     * Charge kinds by content type are text 0, image 1, voice 2 and GIF 1; gifts and other types
     * cause no call. The target id minus its first five characters is passed, and an id shorter
     * than five characters throws StringIndexOutOfBoundsException.
     */
    public void payScore(MessageContent messageContent) {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            //文本消息
            if (messageContent instanceof TextMessage) {
                mConversationPresenter.msgSubScore(0, getTargetId().substring(5));
            }
            //图片消息
            else if (messageContent instanceof ImageMessage) {
                //支付分数逻辑
                mConversationPresenter.msgSubScore(1, getTargetId().substring(5));
            }
            //声音消息
            else if (messageContent instanceof VoiceMessage) {
                mConversationPresenter.msgSubScore(2, getTargetId().substring(5));
            }
            //礼物消息
            else if (messageContent instanceof GiftMessage) {
                //nothing
            }
            //表情包消息
            else if (messageContent instanceof GIFMessage) {
                mConversationPresenter.msgSubScore(1, getTargetId().substring(5));
            }
        }


    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        // Same re-registration as in the send button, so a message sent from this panel still
        // passes through onSend.
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }

        // From hidden (0), the listener gets 1 and the state becomes 1; from 1 it gets 0 and the
        // state becomes 0; from 2 the state becomes 1 with no call. Without an onBottomListener,
        // states 0 and 1 never change.
        if (clickType == 0){
            //状态是隐藏
            if (onBottomListener!=null){
                onBottomListener.onEmoticonClick(1);
                clickType= 1;
            }

        }else if (clickType==1){
            //选中的是小黄脸
            if (onBottomListener!=null){
                onBottomListener.onEmoticonClick(0);
                clickType = 0;
            }

        }else {
            //选中的是加号
            clickType = 1;

        }



    }

    @Override
    public void onExtensionExpanded(int h) {
        super.onExtensionExpanded(h);
        LogUtils.i("onExtensionExpanded--->"+h);
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        LogUtils.i("onExtensionExpanded--->close");

    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        if (RongContext.getInstance().getOnSendMessageListener() == null) {
            RongIM.getInstance().setSendMessageListener(this);
        }
        // Mirrors onEmoticonToggleClick with 2 in place of 1: from hidden the listener gets 1 and
        // the state becomes 2; from 2 it gets 0; from 1 the state switches to 2 silently.
        if (clickType == 0){
            //状态是隐藏
            if (onBottomListener!=null){
                onBottomListener.onEmoticonClick(1);
                clickType = 2;
            }

        }else if (clickType==2){
            //选中的是加号
            if (onBottomListener!=null){
                onBottomListener.onEmoticonClick(0);
                clickType = 0;
            }

        }else{
            //选中的是小黄脸
            clickType = 2;
        }


    }


    /**
     * A new dialog is built only when none exists or the last one is no longer showing. Any button
     * dismisses it and clears isTouchVoice, and button 1 also logs an analytics event and opens
     * recharge.
     */
    private void showDialog() {
        if (mCustomMainDialog == null || !mCustomMainDialog.isShowing()) {
            mCustomMainDialog = AppCommon.showNewRechargeDialog(getActivity(), "充值金币和TA畅聊", "她在等你消息哦", new CustomMainDialog.CustomMainDialogButtonClickLisener() {

                @Override
                public void cancel() {
                }

                @Override
                public void click(CustomMainDialog customMainDialog, int button) {
                    customMainDialog.dismiss();
                    isTouchVoice = false;
                    if (button == 1) {
                        MobclickAgent.onEvent(getActivity(), "recharge_message_click");
                        gotoRechargeByChat();
                    }
                }
            });
        }
    }


    @Override
    public boolean sendGift(String content, GiftSendBean message) {
        // The gift is forwarded to the host, and the method always returns false.
        if(onGiftListener != null) {
            onGiftListener.onSendGift(message);
        }
        return false;
    }

    @Override
    public void onSendGiftServerSuccess(String content, GiftSendBean message) {
        //发送礼物到服务器成功
    }

    @Override
    public void gotoRecharge() {
        RouterUtil.openActivityByRouter(getActivity(), "imhuhu://recharge/index_activity");
    }

    public void gotoRechargeByChat() {
        // Same route as gotoRecharge plus a refer query parameter, used from the chat recharge
        // dialog.
        RouterUtil.openActivityByRouter(getActivity(), "imhuhu://recharge/index_activity?refer=1v1_msg");
    }

    @Override
    public String fetchTargetId() {
        return getTargetId();
    }


    //计算出来的位置，y方向就是顶部状态栏到windows的距离，
    //x方向就是左边缘到windows的距离。
    //加起来正好是左上角点的坐标。
    private int firstY;


    /**
     * Keeps the edit text's first positive screen y. For example, a first callback at y=1500 sets
     * firstY to 1500, a later 900 is ignored, and only onCreateView resets it to 0.
     */
    @Override
    public void onScrollChanged() {
        int[] location = new int[2];
        rcEditText.getLocationOnScreen(location);
        int y = location[1];
        if (y > 0 && firstY==0){
            firstY = y;
        }

    }

    @Override
    public void showGiftView(GiftBottomView giftView) {
        // An expanded extension board is collapsed and clickType reset to 0 before the gift panel
        // is handed over, so both toggles start again from hidden.
        if (extension!=null){
            if (extension.isExtensionExpanded()){
                extension.collapseExtension();
                setClickType(0);
            }
        }
        if (giftChatListener != null){
            giftChatListener.showGiftView(giftView);
        }
    }

    @Override
    public void dismissGiftView() {
        if (giftChatListener != null){
            giftChatListener.dismissGiftView();
        }
    }

    /**
     * Lets the host close the gift panel; the null check covers groups, which have no manager.
     */
    public void initiativeHiddenGiftView(){
        if (mGiftManager != null && mGiftManager.isShowing()){
            mGiftManager.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // An exception from the kit's onDestroy is caught and printed so that the listener cleanup
        // below still runs.
        try {
            super.onDestroy();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (rcEditText!=null){
            if (maxLengthWatcher!=null){
                rcEditText.removeTextChangedListener(maxLengthWatcher);
            }
            rcEditText.getViewTreeObserver().removeOnScrollChangedListener(this);
        }

        // Clearing the global listeners stops the kit from calling back into this destroyed
        // fragment.
        RongIM.setConversationClickListener(null);
        RongIM.setConversationBehaviorListener(null);
        RongIM.getInstance().setSendMessageListener(null);
    }

    public EditText getRcEditText(){
        return rcEditText;
    }

    @Override
    public void onEventMainThread(io.rong.imlib.model.Message msg) {
        super.onEventMainThread(msg);

        // Reports private messages that reached SENT and whose sender is the current user, except
        // those whose content is a BlackTipMessage.
        if (msg.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (msg.getSentStatus() == Message.SentStatus.SENT && msg.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                if (onMessageSentListener != null) {
                    MessageContent messageContent = msg.getContent();
                    if(!(messageContent instanceof BlackTipMessage)) {
                        onMessageSentListener.onSend(msg);
                    }
                }
            }
        }
    }
}
