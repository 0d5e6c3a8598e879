/*
 * Central RongIM hook for the app, kept as one shared instance that registers itself with RongIM
 * as conversation-list behaviour listener, receive listener, user and group info provider and
 * connection status listener. Incoming messages are sorted by content type in onReceived and
 * turned into EventBus posts, notifications, group hiding, log uploads or call-record inserts.
 * After most message types it also asks IMServiceManager to reconnect if needed. Connection
 * changes trigger logout, call-service login or error logging, and are always rebroadcast as an
 * IMConnectEvent. A main-looper Handler is shared by saveCallData, which queues delayed
 * call-record inserts, and callJoin, which clears that queue when a call is joined.
 */
package com.melrivel.sleep.push.manager.rong.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.service.bean.group.GroupMessageBean;
import com.android.baselibrary.event.HomeRecommendEvent;
import com.android.baselibrary.event.IMKickoutEvent;
import com.android.baselibrary.event.LoginOutBySexEvent;
import com.android.baselibrary.event.MatchAlertEvent;
import com.android.baselibrary.event.RtmKickoutEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.SPUtils;
import com.google.gson.Gson;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.im.message.MatchAlertMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.SingleProCloseMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.im.servicemanager.event.IMConnectEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.base.event.CallGiftEvent;
import com.melrivel.callkit.base.event.CallJoinEvent;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.event.HomeIncomeCallEvent;
import com.melrivel.common.event.SingleVideoProCloseEvent;
import com.melrivel.common.event.UserInfoRewardEvent;
import com.melrivel.conversation.provider.GroupRemoveItemProvider;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.sleep.account.AccountManager;
import com.melrivel.sleep.notification.NotificationUtil;
import com.melrivel.sleep.widget.RomoteUploadLogUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;

import com.melrivel.sleep.push.manager.rong.event.CallRechargeMessageEvent;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IMAppContext implements RongIM.ConversationListBehaviorListener, RongIMClient.OnReceiveMessageListener,
        RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.ConnectionStatusListener {

    /**
     * Set once by init; getInstance returns it, so it is null until init has run.
     */
    private static IMAppContext mRongCloudInstance;

    /**
     * Context passed to init; used for match notifications and log uploads.
     */
    private Context mContext;


    private RomoteUploadLogUtil romoteUploadLogUtil;


    /**
     * Created lazily on first use, which is the first LogMessage received.
     */
    public RomoteUploadLogUtil getRomoteUploadLogUtil() {
        if(romoteUploadLogUtil == null){
            romoteUploadLogUtil = new RomoteUploadLogUtil();
        }
        return romoteUploadLogUtil;
    }

    /**
     * Shared by saveCallData, which posts delayed record inserts, and callJoin, which clears every
     * pending callback on it.
     */
    private Handler saveHandler;

    /**
     * Lazily bound to the main looper, so delayed call-record work runs on the UI thread.
     */
    public Handler getSaveHandler() {
        if (saveHandler == null) {
            saveHandler = new Handler(Looper.getMainLooper());
        }
        return saveHandler;
    }

    /**
     * 初始化 RongCloud.
     *
     */
    public IMAppContext(Context context) {
        // Listeners are registered before subscribing to EventBus, so RongIM callbacks can reach
        // this object even before the @Subscriber methods are active.
        mContext = context;
        initListener();
        IMUserCacheManager.init();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化单例
     *
     * @param context 上下文。
     */
    public static void init(Context context) {

        // Double-checked locking: the outer check skips the lock once built, and the inner one
        // stops two racing threads from each constructing an instance; later calls keep the first
        // context.
        if (null == mRongCloudInstance) {
            synchronized (IMAppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new IMAppContext(context);
                }
            }
        }
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static IMAppContext getInstance() {
        // Returns null if init has not been called yet.
        return mRongCloudInstance;
    }

    /**
     * 获取 Context。
     *
     * @return AppContext。
     */
    public Context getContext() {
        return mContext;
    }


    /**
     * 初始化 RongIM 事件监听器。
     */
    public void initListener() {
        // Each RongIM setter hands over this same object, so every callback in this class is
        // driven by RongIM once this runs; the true flags ask RongIM to cache the provided user
        // and group info.
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        // Registers this object as the receive listener, so every incoming message passes through
        // onReceived.
        setInputProvider();
        setReadReceiptConversationType();
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
    }

    /**
     * 设置发送已读回执的会话类型
     */
    private void setReadReceiptConversationType() {
        // Read receipts are enabled for private conversations only; group chats are left out.
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE};
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
    }

    private void setInputProvider() {
        RongIM.setOnReceiveMessageListener(this);
    }

    /**
     * 会话列表头像点击事件
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    /**
     * 会话列表头像长按事件
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning true for group conversations consumes the long press, so RongIM's default
        // handling is skipped for groups only.
        if (conversationType == Conversation.ConversationType.GROUP) {
            return true;
        }
        return false;
    }

    /**
     * 长按会话列表中的item时执行此方法
     */
    @Override
    public boolean onConversationLongClick(final Context context, View view, final UIConversation uiConversation) {
        boolean flag = false;
        // Only group items get the custom dialog and report the long click as handled; other types
        // fall back to RongIM's default.
        if (uiConversation.getConversationType() == Conversation.ConversationType.GROUP){
            flag = true;
            IMAppContextLongClick.buildMultiDialog(uiConversation);
        }
        return flag;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Dispatches on the runtime type of the content; isToast starts true and some branches
        // clear it, and the final return also depends on conversation type, review mode and the
        // SET_AUDIO preference.
        MessageContent messageContent = message.getContent();
        boolean isToast = true;

        // The recommendation is posted only if Gson produced a non-null RecommendInfo from the
        // extra JSON.
        if (messageContent instanceof MatchRecommendMessage) {
            isToast = true;
            HomeRecommendEvent recommendEvent = new HomeRecommendEvent();
            recommendEvent.setRecommendInfo(new Gson().fromJson(((MatchRecommendMessage) messageContent).getExtra(), HomeRecommendBean.RecommendInfo.class));
            if (recommendEvent.getRecommendInfo() != null) EventBus.getDefault().post(recommendEvent, HomeRecommendEvent.TAG);
        }else if (messageContent instanceof TemplateMessage) {
            isToast = true;
        }else if (messageContent instanceof ContactNotificationMessage) {
            //默认拦截
            return true;
        }else if (messageContent instanceof GroupNotificationMessage) {
            //默认拦截
            return true;
        }else if (messageContent instanceof RecentVisitorMessage) {
            //清除未读数
            RongIM.getInstance().clearMessagesUnreadStatus(message.getConversationType(), message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
            // Unread status is cleared asynchronously and the callback ignores the result; the
            // method returns true at once, skipping the reconnect step below.
            return true;
        } else if (messageContent instanceof GiftMessage) {
            isToast = true;

            // Gift events go only to MARK_USER accounts; the send bean is parsed only when the
            // JSON string is non-empty, otherwise the event carries just the extra text.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                GiftMessage giftMessage = ((GiftMessage) message.getContent());
                CallGiftEvent callGiftEvent = new CallGiftEvent();
                callGiftEvent.setContent(giftMessage.getExtra());
                if (giftMessage.getJsonString() != null && giftMessage.getJsonString().length() > 0) {
                    GiftSendBean sendBean = new Gson().fromJson(giftMessage.getJsonString(), GiftSendBean.class);
                    callGiftEvent.setSendBean(sendBean);
                }

                EventBus.getDefault().post(callGiftEvent, "GiftEvent");
            }
        } else if (messageContent instanceof MatchMessage) {
            // Each of these guards returns false straight away, so no notification is shown and
            // the reconnect step below is skipped.
            if (!UserStorage.getInstance().isLogin()) {
                return false;
            }
            if (CallCheckUtil.hasCallSession()) {
                return false;
            }
            if (UserStorage.getInstance().isCodeReview()) {
                return false;
            }
            isToast = false;
            MatchMessage matchMessage = (MatchMessage) message.getContent();

            MatchMessageBean matchMessageBean = new Gson().fromJson(matchMessage.getExtra(),
                    MatchMessageBean.class);

            // Messages older than five minutes (5 * 60 * 1000 = 300000 ms) are not shown; for
            // example a sendTime 400000 ms before now returns the SET_AUDIO preference without
            // calling NotificationUtil.
            if (matchMessageBean.getSendTime() != null) {
                long sendTime = Long.parseLong(matchMessageBean.getSendTime());
                long currentTime = System.currentTimeMillis();
                if (currentTime - sendTime > 5 * 60 * 1000) {
                    isToast = (boolean) SPUtils.get("SET_AUDIO", false);
                    return isToast;
                }
            }

            // Reached only for a logged-in, non-review user with no active call session and a
            // message that is fresh or has no sendTime.
            NotificationUtil.pushOrShowMatchNotification(mContext, matchMessageBean);
        } else if (messageContent instanceof CallRechargeMessage) {
            isToast = true;
            // The recharge event carries no payload; only MARK_USER accounts receive it.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                CallRechargeMessageEvent callRechargeMessageEvent = new CallRechargeMessageEvent();
                EventBus.getDefault().post(callRechargeMessageEvent, CallRechargeMessageEvent.TAG);
            }
        } else if (messageContent instanceof GroupRemoveMessage) {
            isToast = false;
            GroupRemoveMessage groupRemoveMessage = (GroupRemoveMessage) message.getContent();
            // The group is hidden only when the parsed removal data names the current user as the
            // one removed; a null extra leaves the group visible.
            if (groupRemoveMessage.getExtra() != null) {
                GroupMessageBean groupMessageBean = new Gson()
                        .fromJson(groupRemoveMessage.getExtra(), GroupMessageBean.class);
                boolean isDelForMe = GroupRemoveItemProvider.isDelUser(groupMessageBean);
                if (isDelForMe) {
                    GroupManager.getInstance().hiddenGroupByID(message.getTargetId());
                }
            }
        }else if(messageContent instanceof ImageMessage){
            isToast = true;
        }else if(messageContent instanceof CallNewInviteMessage){
            // Call login is attempted for every invite, while the call-record insert is queued
            // only for MARK_USER accounts.
            CallWorkService.getInstance().automaticLogin();
            CallNewInviteMessage callNewInviteMessage = (CallNewInviteMessage)message.getContent();
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                saveCallData(callNewInviteMessage, message);
            }
            isToast = true;
        }else if(messageContent instanceof LogMessage){
            // A LogMessage starts an upload of local log files and never yields a notification.
            getRomoteUploadLogUtil().uploadFiles(getContext(), (LogMessage) messageContent);
            isToast = false;
        }else if(messageContent instanceof MatchAlertMessage){
            MatchAlertMessage matchAlertMessage = (MatchAlertMessage)message.getContent();
            MatchAlertEvent matchAlertEvent = new MatchAlertEvent();
            matchAlertEvent.setExtra(matchAlertMessage.getExtra());
            matchAlertEvent.setMsg(matchAlertMessage.getContent());

            // Sent through EventBusUtil rather than EventBus.getDefault(), carrying both the extra
            // and the content text.
            EventBusUtil.postEventByEventBus(matchAlertEvent, "MatchAlertEvent");
            isToast = false;
        }else if(messageContent instanceof SingleProCloseMessage){
            EventBus.getDefault().post(new SingleVideoProCloseEvent(), "SingleVideoProCloseEvent");
        }else if(messageContent instanceof BaseInfoRewardMessage){
            EventBus.getDefault().post(new UserInfoRewardEvent(), "UserInfoRewardEvent");
        }else if(messageContent instanceof InComeMessage){
            // The extra JSON is parsed into an ActiveGirlBean and posted as is, even if the parse
            // gives null.
            ActiveGirlBean activeGirl = new Gson().fromJson(((InComeMessage) messageContent).getExtra(), ActiveGirlBean.class);
            EventBus.getDefault().post(new HomeIncomeCallEvent(activeGirl), "HomeIncomeCallEvent");
        }

        // Runs for every type that did not return early; with a logged-in user and a stored token
        // it re-triggers connection, with false passed as the second argument.
        if (UserStorage.getInstance().isLogin() && UserStorage.getInstance().getRongYunToken() != null) {
            //收到消息后，若未连接，则再次连接一次
            IMServiceManager.getInstance()
                    .imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), false);
        }

        // Group messages always return true, whatever isToast is; for other conversations all
        // three conditions must hold, and SET_AUDIO defaults to false when unset.
        if(message.getConversationType() == Conversation.ConversationType.GROUP){
            return true;
        }else{
            return isToast && !UserStorage.getInstance().isCodeReview() && (boolean) SPUtils.get("SET_AUDIO", false);
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // The lookup is made for its side effect on IMUserCacheManager; returning null tells
        // RongIM the info is not available yet.
        IMUserCacheManager.getInstance().getUserInfo(s);
        return null;
    }

    @Override
    public Group getGroupInfo(String s) {
        // Same pattern as getUserInfo: the group fetch is started and null is returned.
        GroupManager.getInstance().fetchGroupInfo(s);
        return null;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Being kicked by another device logs out of RongYun; a CONNECTED status restarts
        // call-service login only for a logged-in user with a RongYun id whose call session is not
        // in the other mode; every other status is logged as an error.
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            //多设备登陆踢出
            AccountManager.getInstance().quitRongYun();
        } else if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            if (UserStorage.getInstance().isLogin()) {
                if (UserStorage.getInstance().getRongYunUserId() != null) {
                    if(!CallWorkService.getInstance().getCallSession().getIsContainOtherMode()){
                        CallWorkService.getInstance().automaticLogin();
                    }
                }
            }
        }else{
            IMServiceManager.getInstance().imServerErrorLogSave(connectionStatus);
        }

        // Posted for every status, including kicks and errors, together with the current RTM login
        // flag from AgoraLoginManager.
        IMConnectEvent imConnectEvent = new IMConnectEvent();
        imConnectEvent.setConnectionStatus(connectionStatus);
        imConnectEvent.setAgoraLogin(AgoraLoginManager.getInstance().isRTMLogin());
        EventBusUtil.postEventByEventBus(imConnectEvent, "IMConnectEvent");
    }


    /**
     * Inserts a call-record message into the private conversation, but only when hasSingleActivity
     * is false, and only after a 1500 ms delay that a CallJoinEvent can cancel.
     */
    private void saveCallData(final CallNewInviteMessage messageData, final Message oMessage) {
        if (!ActivityStackManager.getAppManager().hasSingleActivity()) {
            // The delay gives callJoin time to clear this Runnable through
            // removeCallbacksAndMessages if the call is joined, so a joined call gets no record
            // from here.
            getSaveHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A record is saved when the session has no inviter yet or when the inviter
                    // matches this message's sender; a different inviter means another call owns
                    // the session.
                    boolean isSave = false;
                    if(CallWorkService.getInstance().getCallSession().getInviterUserTid()==null){
                        isSave = true;
                    }
                    if(CallWorkService.getInstance().getCallSession().getInviterUserTid()!=null
                        && CallWorkService.getInstance().getCallSession().getInviterUserTid().equals(oMessage.getSenderUserId())){
                        isSave = true;
                    }

                    if(isSave){
                        // Record reason is CALL_RECOARD; the media type comes from the invite's
                        // channel type below.
                        CallSTerminateMessage message = new CallSTerminateMessage();
                        message.setReason(CallEnums.CallDisconnectedReason.CALL_RECOARD);
                        CallEnums.CallChannelType callChannelType = messageData.getCallChannelType();
                        // The random channels reuse the audio or video media type and add the
                        // "random" extra; a channel type not listed leaves the media type unset.
                        switch (callChannelType) {
                            case CHANNEL_AUDIO:
                                message.setMediaType(CallEnums.CallMediaType.AUDIO);
                                break;
                            case CHANNEL_VIDEO:
                                message.setMediaType(CallEnums.CallMediaType.VIDEO);
                                break;
                            case CHANNEL_RANDOM_AUDIO:
                                message.setExtra("random");
                                message.setMediaType(CallEnums.CallMediaType.AUDIO);
                                break;
                            case CHANNEL_RANDOM_VIDEO:
                                message.setExtra("random");
                                message.setMediaType(CallEnums.CallMediaType.VIDEO);
                                break;
                        }
                        // If the invite was sent by the current user, the record is stored as an
                        // outgoing, already-sent message with direction MO; otherwise it is stored
                        // as incoming from the sender with direction MT.
                        if (oMessage.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                            message.setDirection("MO");
                            RongIM.getInstance().insertOutgoingMessage(
                                    Conversation.ConversationType.PRIVATE, oMessage.getTargetId(),
                                    Message.SentStatus.SENT, message,
                                    message.getDestructTime(), null);
                        }else{
                            message.setDirection("MT");
                            // ReceivedStatus built from flag value 0.
                            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                            RongIM.getInstance().insertIncomingMessage(
                                    Conversation.ConversationType.PRIVATE, oMessage.getTargetId(),
                                    oMessage.getSenderUserId(), receivedStatus,
                                    message, message.getDestructTime(), null);
                        }
                    }
                }
            }, 1500);

        }

    }

    @Subscriber(tag = "LoginOutBySexEvent")
    private void loginOutBySex(LoginOutBySexEvent loginOutBySexEvent) {
        AccountManager.getInstance().quitService();
    }

    @Subscriber(tag = "RtmKickoutEvent")
    private void loginOutByRTM(RtmKickoutEvent rtmKickoutEvent) {
        AccountManager.getInstance().quitRtm();
    }

    @Subscriber(tag = "IMKickoutEvent")
    private void loginOutByIM(IMKickoutEvent IMKickoutEvent) {
        AccountManager.getInstance().quitIM();
    }

    /**
     * For MARK_USER accounts, joining a call clears every pending Runnable on the save handler,
     * which cancels a record insert queued by saveCallData less than 1500 ms earlier.
     */
    @Subscriber(tag = "CallJoinEvent")
    private void callJoin(CallJoinEvent callJoinEvent) {
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            getSaveHandler().removeCallbacksAndMessages(null);
        }
    }

}
