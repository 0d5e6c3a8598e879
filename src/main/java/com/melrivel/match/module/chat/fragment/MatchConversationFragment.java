/*
 * Hosts a one-to-one or group chat screen by embedding a MatchConversationFragmentEx child
 * fragment and wiring presenter results and event-bus events into the screen's title, focus icon
 * and black-list state. initUiAndListener reads the arguments from newInstance and runs a fixed
 * sequence: build views, resolve the conversation type, attach or reshow the child, install the
 * typing listener, then start a presenter. Private chats use a ConversationPresenter, whose view
 * callbacks forward to this fragment's public refresh methods; other types use a
 * ConversationGroupPresenter. Emoticon and gift-panel calls coming up from the child are relayed
 * to listeners set by the host. onDestroy drops queued title updates and unregisters the typing
 * listener.
 */
package com.melrivel.match.module.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.event.BlackListChangeEvent;
import com.android.baselibrary.event.RemoveBlackEvent;
import com.android.baselibrary.event.UserFocusStatusEvent;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.im.datamanager.group.event.IMGroupRemoveEvent;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.conversation.iview.IConversationGroupView;
import com.melrivel.conversation.iview.IConversationView;
import com.melrivel.conversation.presenter.ConversationGroupPresenter;
import com.melrivel.conversation.presenter.ConversationPresenter;
import com.melrivel.conversation.widget.LoadingDialog;
import com.melrivel.gifts.GiftChatListener;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.ui.nomal.GiftBottomView;
import com.melrivel.match.R;
import com.melrivel.match.module.chat.fragment.MatchConversationFragmentEx.OnBottomListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;

/**
 * Receives group presenter results as IConversationGroupView, and is registered on the child
 * fragment as its bottom-bar and gift-panel listener.
 */
public class MatchConversationFragment extends BaseFragment implements IConversationGroupView, MatchConversationFragmentEx.OnBottomListener, GiftChatListener {
    public static final String TAG = "MatchConversationFragment";
    private ConversationPresenter mConversationPresenter;
    private Conversation.ConversationType mConversationType;
    private MatchConversationFragmentEx mConversationFragmentEx;
    private String mTargetId;
    private TextView tv_user_name;
    private boolean isFromPush = false;
    /**
     * Created in setTypingStatusListener and bound to the thread that runs initUiAndListener, so
     * typing callbacks reach the title through its message queue.
     */
    private Handler mHandler;
    private View rl_back;
    private MatchRoomInfo mMatchRoomInfo;
    private MatchJoinDataInfo mMatchJoinDataInfo;
    /**
     * Values of msg.what handled by mHandler; each selects which text goes into the middle title.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private GiftRootLayout mGiftRootLayout;
    private LoadingDialog mDialog;
    private SingleGirlInfo mGirlInfo;
    private String title;
    /**
     * Set by the host; the back area calls its dismiss, and nothing happens while it is null.
     */
    private OnConvesationClickListener listener;
    private OnBottomListener onBottomListener;
    private GiftChatListener giftChatListener;
    /**
     * Starts at 1 for NOMAL_USER and 0 otherwise, is reset by onRefreshGirl and onRefreshUser, and
     * is passed to every fetchFocusStatus call.
     */
    private int focus_type = 0;
    /**
     * Set only when the presenter says the price tip should show; onMatchPairing then lowers the
     * stored tip count.
     */
    private boolean isShowPriceTip = false;
    private boolean isMaster = false;
    /**
     * Comes from fetchBlackStatus; while true, each sent message gets a local tip message after
     * it, and RemoveBlackEvent triggers removal.
     */
    private boolean isBlack = false;

    /**
     * A null title is stored as an empty string so setActionBarTitle's emptiness check applies;
     * type must name a Conversation.ConversationType constant in any case, since initData
     * uppercases it before valueOf.
     */
    public static MatchConversationFragment newInstance(String targetId, String title, String type, boolean isMaster) {
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putString("title", title == null ? "" : title);
        args.putString("type", type);
        args.putBoolean("isMaster", isMaster);
        MatchConversationFragment fragment = new MatchConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.match_conversation_view;
    }

    @Override
    public void initUiAndListener(View view) {
        // Initial focus type, used if a message is sent before the peer's profile arrives.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER)
            focus_type = 1;
        else
            focus_type = 0;
        setToolBarVisible(View.GONE);
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        isMaster = bundle.getBoolean("isMaster", false);
        // initUI must run before initData because setActionBarTitle writes tv_user_name, and
        // initData must run before the typing listener, which compares against mConversationType
        // and mTargetId.
        initUI(view);
        initData(bundle);
        setTypingStatusListener();
        setAlertHiddenLisenter();
        if (mConversationFragmentEx != null) {
            // Gifts sent from the child's panel are played in this fragment's overlay layout.
            mConversationFragmentEx.setOnGiftListener(new MatchConversationFragmentEx.OnGiftListener() {
                @Override
                public void onSendGift(GiftSendBean sendBean) {
                    mGiftRootLayout.loadGift(sendBean);
                }
            });
            mConversationFragmentEx.setOnMessageSentListener(new MatchConversationFragmentEx.OnMessageSentListener() {
                @Override
                public void onMessageSent(MessageContent messageContent) {
                    // The presenter exists only for private conversations, so group chats skip the
                    // focus lookup.
                    if (mConversationPresenter == null)
                        return;
                    // Strips a five-character prefix from the id, e.g. "girl_15" gives 15; the
                    // rest must be digits or Integer.valueOf throws. The message content is passed
                    // along so onRefreshFocusStatus can charge for it.
                    int userId = Integer.valueOf(mTargetId.substring(5));
                    mConversationPresenter.fetchFocusStatus(focus_type, userId, messageContent);
                }
                @Override
                public void onSend(final Message message) {
                    // A message sent while the peer is blacklisted is followed by a locally
                    // inserted tip message.
                    if (isBlack) {
                        addBlackMessage(message);
                    }
                }
            });
        }
        // Runs last, so the presenter is created only after the child listeners are attached.
        initConversationType();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        setToolBarVisible(View.GONE);
    }

    private void initUI(View view) {
        tv_user_name = (TextView) view.findViewById(R.id.tv_name);
        mGiftRootLayout = (GiftRootLayout) view.findViewById(R.id.gift_root);
        rl_back = view.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.dismiss();
            }
        });
    }

    /**
     * Looks up the child by tag first so that a child restored by the fragment manager is reused
     * rather than a second one added.
     */
    private void initData(Bundle intent) {
        mDialog = new LoadingDialog(getActivity());
        mConversationFragmentEx = (MatchConversationFragmentEx) getChildFragmentManager().findFragmentByTag("ConversationFragment");
        mTargetId = intent.getString("targetId");
        // Uppercased with Locale.US so that, e.g., "private" becomes "PRIVATE" for valueOf, which
        // throws IllegalArgumentException for any unknown name.
        String type = intent.getString("type").toUpperCase(Locale.US);
        mConversationType = Conversation.ConversationType.valueOf(type);
        title = intent.getString("title");
        setActionBarTitle(mConversationType, mTargetId);
        enterFragment(mConversationType, mTargetId);
    }

    /**
     * Both branches reattach this fragment as listener and resend isMaster, because a reused child
     * does not point to this instance yet.
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        if (mConversationFragmentEx == null) {
            mConversationFragmentEx = new MatchConversationFragmentEx();
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();

            mConversationFragmentEx.setUri(uri);
            mConversationFragmentEx.setOnBottomListener(this);
            mConversationFragmentEx.setOnGiftChatListener(this);
            mConversationFragmentEx.setIsMaster(isMaster);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.content_rong, mConversationFragmentEx, "ConversationFragment");
            // commitAllowingStateLoss lets the add run even after state was saved; such a
            // transaction can be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        } else {
            mConversationFragmentEx.setOnBottomListener(this);
            mConversationFragmentEx.setOnGiftChatListener(this);
            mConversationFragmentEx.setIsMaster(isMaster);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.show(mConversationFragmentEx);
            transaction.commitAllowingStateLoss();
        }

    }


    /**
     * The value is also stored so that enterFragment can pass it to a child that is attached
     * later.
     */
    public void setMaster(boolean isMaster) {
        this.isMaster = isMaster;
        if (mConversationFragmentEx != null)
            mConversationFragmentEx.setIsMaster(isMaster);
    }

    /**
     * Returns null until the child fragment exists.
     */
    public View getBottomBar() {
        return mConversationFragmentEx != null ? mConversationFragmentEx.getBottomView() : null;
    }

    public void setType(int type) {
        if (mConversationFragmentEx != null)
            mConversationFragmentEx.setClickType(type);
    }

    public MatchConversationFragmentEx getConversationFragmentEx() {
        return mConversationFragmentEx;
    }

    private void setTypingStatusListener() {
        // Every handled code rewrites the middle title; returning false means the message is not
        // marked as consumed by the callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        // Restores the peer title when typing stops, re-reading the argument if
                        // title was cleared.
                        if (title != null) {
                            mTitleBuilder.setMiddleTitleText(title);
                        } else {
                            title = getArguments().getString("title");
                            mTitleBuilder.setMiddleTitleText(title);
                        }
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTitleBuilder.setMiddleTitleText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTitleBuilder.setMiddleTitleText(VoiceTypingTitle);
                        break;
                }
                return false;
            }
        });
        // Registered through a static call on the IM client and unregistered in onDestroy.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                // Ignores typing events for any other conversation.
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    int count = typingStatusSet.size();
                    // Only the first status in the set is checked; its content type is matched
                    // against the MessageTag values declared on TextMessage and VoiceMessage, and
                    // any other type leaves the title as it is. An empty set means typing ended.
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    private void setAlertHiddenLisenter() {
    }

    /**
     * Private chats delete the stored alert message, create a presenter whose callbacks forward
     * here, load the peer profile by user type, record the price tip, and query pairing and black
     * status. Other types fetch master-in-pair and group detail, whose results arrive through
     * onRefreshMaster and onRefreshDetailData.
     */
    private void initConversationType() {
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            delAlertMessage();
            mConversationPresenter = new ConversationPresenter(new IConversationView() {
                @Override
                public void onRefreshGirl(SingleGirlInfo girlInfo) {
                    MatchConversationFragment.this.onRefreshGirl(girlInfo);
                }

                @Override
                public void onRefreshUser(SingleUserInfo userInfo) {
                    MatchConversationFragment.this.onRefreshUser(userInfo);
                }

                @Override
                public void onMatchIsPair(MatchJoinDataInfo matchJoinDataInfo, int inType) {
                    // Pairing data is forwarded only when it carries a channel name.
                    if (matchJoinDataInfo != null && matchJoinDataInfo.getChannel_name() != null)
                        MatchConversationFragment.this.onMatchPairing(matchJoinDataInfo);
                }

                @Override
                public void onRefreshFocusStatus(int focusStatus, MessageContent messageContent) {
                    // Negative focus statuses are dropped and leave the icon unchanged.
                    if (focusStatus >= 0)
                        MatchConversationFragment.this.onRefreshFocusStatus(focusStatus, messageContent);
                }

                @Override
                public void onIsBlackStatus(BlackBean blackBean) {
                    MatchConversationFragment.this.onRefreshBlackStatus(blackBean);
                }

                @Override
                public void removeBlackSuccess() {
                    MatchConversationFragment.this.removeBlackSuccess();
                }

            });
            // A NOMAL_USER talks to a girl profile; any other user type loads a user profile.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mConversationPresenter.fetchGirlDataToServer(mTargetId);
            } else {
                mConversationPresenter.fetchUserDataToServer(mTargetId);
            }
            // The tip counter is saved as soon as the tip is chosen to show.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && mConversationPresenter.whetherShowUserTip()) {
                isShowPriceTip = true;
                mConversationPresenter.saveShowTipTimes();
            }
            mConversationPresenter.isPairing(mTargetId, false);
            mConversationPresenter.fetchBlackStatus(mTargetId);
        } else {
            ConversationGroupPresenter groupDetailPresenter = new ConversationGroupPresenter(this);
            groupDetailPresenter.fetchMatsterInPair(mTargetId);
            groupDetailPresenter.fetchDetail(mTargetId);
        }
    }


    /**
     * A non-empty remark always wins. Otherwise the literal title "null" falls back to the IM
     * cache's name and sets nothing when the user is not cached, a real title is shown as is, and
     * an empty title shows the raw id, e.g. title "" and remark "" with id "user_7" shows
     * "user_7".
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null || targetId == null)
            return;

        String remark = getReMark(targetId);
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        if (remark.length() > 0) {
                            tv_user_name.setText(remark);
                        } else {
                            tv_user_name.setText(userInfo.getName());
                        }
                    }
                }
            } else {
                // Unlike the other branches, this one checks tv_user_name for null before writing.
                if (tv_user_name != null) {
                    if (remark.length() > 0) {
                        tv_user_name.setText(remark);
                    } else {
                        tv_user_name.setText(title);
                    }
                }
            }
        } else {
            if (remark.length() > 0) {
                tv_user_name.setText(remark);
            } else {
                tv_user_name.setText(targetId);
            }
        }
    }

    /**
     * Parses the cached user's extra JSON as IMUserExtraBean and returns "" when there is no
     * cached user, no extra text or an empty remark, so callers can test length alone.
     */
    private String getReMark(String rTargetId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(rTargetId);
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            // Gson throws on malformed JSON here, and the exception is not caught.
            IMUserExtraBean extaBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            if (!TextUtils.isEmpty(extaBean.getRemark())) {
                return extaBean.getRemark();
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The stored alert id is kept as a string; a non-empty value is parsed to an int and deleted
     * with a null callback, so the outcome is not observed.
     */
    private void delAlertMessage() {
        if (mTargetId != null && mTargetId.length() > 0) {
            if (UserStorage.getInstance().getAlertMessageId(mTargetId).length() > 0) {
                int alertMessageId = Integer.parseInt(UserStorage.getInstance().getAlertMessageId(mTargetId));
                RongIM.getInstance().deleteMessages(new int[]{alertMessageId}, null);
            }
        }
    }

    /**
     * The group name is kept in title so that SET_TARGET_ID_TITLE restores it after typing ends.
     */
    @Override
    public void onRefreshDetailData(GroupDetailBean detailBean) {
        if (detailBean.getData().getGroup() != null) {
            if (detailBean.getData().getGroup().getGroupName() != null) {
                title = detailBean.getData().getGroup().getGroupName();
                mTitleBuilder.setMiddleTitleText(title);
            }
        }
    }

    @Override
    public void onRefreshMaster(MatchIsPairingBean materInPairBean) {
    }

    @Override
    public void onRefreshGroupName(String groupName) {
    }

    public void onMatchClick() {
        ToastUtil.showToast("正在处于直播间中");
    }


    /**
     * Registers "girl_<id>" in the IM user cache only when it is missing, so chat rows get a name
     * and avatar; the focus fetch passes null content, so onRefreshFocusStatus will not call
     * payScore.
     */
    public void onRefreshGirl(SingleGirlInfo girlInfo) {
        mGirlInfo = girlInfo;
        UserInfo rUserInfo = IMUserCacheManager.getUserInfoFromCache("girl_" + girlInfo.getData().getId());
        if (rUserInfo == null) {
            UserInfo newUserInfo = new UserInfo("girl_" + girlInfo.getData().getId(), girlInfo.getData().getUsername(), Uri.parse(girlInfo.getData().getHeadImg()));
            RongIM.getInstance().refreshUserInfoCache(newUserInfo);
        }
        title = girlInfo.getData().getUsername();
        mTitleBuilder.setMiddleTitleText(title);
        focus_type = 1;
        mConversationPresenter.fetchFocusStatus(focus_type, girlInfo.getData().getId(), null);
    }

    /**
     * Same as onRefreshGirl but keyed "user_<id>" with focus type 0; a VIP status of 0 shows the
     * icon and stores VIP true, any other status hides it and stores false, and a null VIP hides
     * the icon without touching storage.
     */
    public void onRefreshUser(SingleUserInfo userInfo) {
        UserInfo rUserInfo = IMUserCacheManager.getUserInfoFromCache("user_" + userInfo.getData().getId());
        if (rUserInfo == null) {
            UserInfo newUserInfo = new UserInfo("user_" + userInfo.getData().getId(), userInfo.getData().getNickname(), Uri.parse(userInfo.getData().getHeadimgurl()));
            RongIM.getInstance().refreshUserInfoCache(newUserInfo);
        }
        title = userInfo.getData().getNickname();
        mTitleBuilder.setMiddleTitleText(title);
        focus_type = 0;
        mConversationPresenter.fetchFocusStatus(focus_type, userInfo.getData().getId(), null);
        if (userInfo.getData().getVip() == null) {
            mTitleBuilder.showVipIcon(false);
        } else {
            if (userInfo.getData().getVip().getStatus() == 0) {
                mTitleBuilder.showVipIcon(true);
                UserStorage.getInstance().setVip(true);
            } else {
                UserStorage.getInstance().setVip(false);
                mTitleBuilder.showVipIcon(false);
            }
        }
    }

    /**
     * Status 40 shows the focus drawable and marks mutual focus. Any other value clears the
     * drawable with resource 0, unmarks mutual focus and, when the fetch came from a sent message,
     * passes that content to payScore.
     */
    public void onRefreshFocusStatus(int focusStatus, MessageContent messageContent) {
        if (focusStatus == 40) {
            mTitleBuilder.setMiddleTitleRightDrawable(R.mipmap.ic_chat_focus);
            if (mConversationFragmentEx != null)
                mConversationFragmentEx.setMutualFocus(true);
        } else {
            mTitleBuilder.setMiddleTitleRightDrawable(0);
            if (mConversationFragmentEx != null) {
                mConversationFragmentEx.setMutualFocus(false);
                if (messageContent != null)
                    mConversationFragmentEx.payScore(messageContent);
            }
        }
    }

    /**
     * Stores the pairing data; the tip count is lowered only if the tip was chosen to show in
     * initConversationType.
     */
    public void onMatchPairing(MatchJoinDataInfo matchJoinDataInfo) {
        mMatchJoinDataInfo = matchJoinDataInfo;
        if (isShowPriceTip) {
            mConversationPresenter.lessShowUserTipTime();
        }
    }

    /**
     * A response without data leaves isBlack unchanged.
     */
    public void onRefreshBlackStatus(BlackBean blackBean) {
        if (blackBean.getData() != null) {
            isBlack = blackBean.getData().getIsblack();
        }
    }

    public void removeBlackSuccess() {
        ToastUtil.showToast("移除成功");
        isBlack = false;
    }

    /**
     * The tip is stamped 100 ms after the sent message so it sorts below it, e.g. 1000 becomes
     * 1100; a sent time of 0 falls back to the device clock. The insert callbacks are empty, so a
     * failure has no effect on the screen.
     */
    private void addBlackMessage(final Message message) {
        BlackTipMessage blackTipMessage = new BlackTipMessage();
        blackTipMessage.setContent("123");
        long serviceTime = message.getSentTime();
        if (serviceTime == 0) {
            serviceTime = System.currentTimeMillis();
        } else {
            serviceTime = serviceTime + 100;
        }
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, blackTipMessage, serviceTime, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Gift animations from the event bus play only when the call session has no target and the
     * sender matches this peer; "user_42" is compared as "42", and any id without "user_" is
     * compared whole.
     */
    @Subscriber(tag = "GiftEvent")
    private void refreshUI(CallGiftEvent event) {
        if (CallWorkService.getInstance().getCallSession().getTargetTid() == null) {
            if (event.getSendBean() != null) {
                String serverUid;
                if (mTargetId.contains("user_"))
                    serverUid = mTargetId.substring(5);
                else
                    serverUid = mTargetId;
                if (event.getSendBean().getSendUid().equals(serverUid)) {
                    mGiftRootLayout.loadGift(event.getSendBean());
                }
            }
        }
    }

    @Subscriber(tag = "IMGroupRemoveEvent")
    private void dismissCurrent(IMGroupRemoveEvent event) {

    }

    /**
     * Re-queries focus after a focus change elsewhere; group chats have no presenter and return
     * early.
     */
    @Subscriber(tag = "UserFocusStatusEvent")
    private void updateFocusStatus(UserFocusStatusEvent event) {
        if (mConversationPresenter == null)
            return;
        int userId = Integer.valueOf(mTargetId.substring(5));
        mConversationPresenter.fetchFocusStatus(focus_type, userId, null);
    }

    /**
     * Removal is requested only while the peer is marked as blacklisted; removeBlackSuccess then
     * clears the flag.
     */
    @Subscriber(tag = "RemoveBlackEvent")
    void removeBlack(RemoveBlackEvent event) {
        if (isBlack) {
            mConversationPresenter.removeBlack(mTargetId);
        }
    }

    /**
     * Re-reads black status after any black-list change so that isBlack stays current.
     */
    @Subscriber(tag = "BlackListChangeEvent")
    void refreshList(BlackListChangeEvent event) {
        if (mConversationPresenter != null)
            mConversationPresenter.fetchBlackStatus(mTargetId);
    }


    @Override
    public void onDestroy() {
        // Drops queued title updates so that none run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        RongIMClient.setTypingStatusListener(null);
        super.onDestroy();
    }


    private void sendImage(List<ImageItem> imageItems) {
        LinkedHashMap<String, Integer> imageLinked = new LinkedHashMap<>();
        for (int i = 0; i < imageItems.size(); i++) {
            imageLinked.put("file://" + Uri.fromFile(new File(imageItems.get(i).getPath())).getPath(), 1);
        }
        mConversationFragmentEx.sendImageMessage(imageLinked);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 2 and RESULT_OK, the selection is read from the picker singleton
        // rather than from the intent; an empty or null selection sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
            if (imageList == null || imageList.size() == 0) {
                return;
            }
            sendImage(imageList);
        }
    }

    public void setOnConvesationClickListener(OnConvesationClickListener listener) {
        this.listener = listener;
    }

    public interface OnConvesationClickListener {
        void dismiss();
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    public void setGiftChatListener(GiftChatListener giftChatListener) {
        this.giftChatListener = giftChatListener;
    }

    /**
     * Relays the child's bottom-bar and gift-panel callbacks to the host's listeners, doing
     * nothing while those listeners are unset.
     */
    @Override
    public void onEmoticonClick(int emoticon) {
        if (onBottomListener != null)
            onBottomListener.onEmoticonClick(emoticon);
    }

    @Override
    public void showGiftView(GiftBottomView giftView) {
        if (giftChatListener != null)
            giftChatListener.showGiftView(giftView);
    }

    @Override
    public void dismissGiftView() {
        if (giftChatListener != null)
            giftChatListener.dismissGiftView();
    }

    /**
     * Forwards to the child; returns without effect before the child exists.
     */
    public void initiativeHiddenGiftView() {
        if (mConversationFragmentEx != null)
            mConversationFragmentEx.initiativeHiddenGiftView();
    }

    /**
     * Returns null until the child fragment exists.
     */
    public EditText getEditView() {
        return mConversationFragmentEx != null ? mConversationFragmentEx.getRcEditText() : null;
    }
}
