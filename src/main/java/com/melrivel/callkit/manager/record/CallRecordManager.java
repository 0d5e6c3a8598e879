package com.melrivel.callkit.manager.record;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.callenum.CallHistoryType;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.config.CallEnums;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The records a video-chat call leaves: the call reported to the server's call history once it
 * connects, the call's end in the chat with the host, and, when the balance ran out, a message
 * telling the host so.
 */
public class CallRecordManager extends BasePresenter<Object> {

    private final CallScoreType scoreType;
    private String targetId;

    public CallRecordManager(String targetId, CallScoreType scoreType, boolean isSender) {
        this.targetId = targetId;
        this.scoreType = scoreType;
    }

    /** The host called now (id without prefix). */
    public void userVideoProFirstUpload(String userId) {
        targetId = "girl_" + userId;
    }

    /** The call connected: it goes into the call history. */
    public void uploadConnected() {
        if (targetId == null || targetId.length() <= 5) {
            return;
        }
        try {
            requestDateNoLog(NetService.getInstance().userCallhistory(scoreType.getType(), String.valueOf(CallHistoryType.HISTORY_30.getType()), targetId.substring(5)), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the host the call ended because this user's coins ran out. */
    public void sendNoBalanceRecordByRongyun() {
        if (targetId == null) {
            return;
        }
        CallRechargeMessage message = new CallRechargeMessage("对方余额不足挂断");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message), "对方余额不足挂断", "call", null);
    }

    /** The end message's extra: the call's length (mm:ss), empty if it never ran. */
    public String fetchSingleProExtra(CallEnums.CallDisconnectedReason reason, long duringTime, boolean automaticHanup) {
        if (duringTime <= 0) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d", duringTime / 60, duringTime % 60);
    }

    /** Puts the call's end into the chat with the host, as a call this user placed. */
    public void insertVideoProCallMessage(String targetId, String extra, CallEnums.CallDisconnectedReason reason) {
        CallSTerminateMessage message = new CallSTerminateMessage();
        message.setReason(reason);
        message.setMediaType(CallEnums.CallMediaType.VIDEO);
        message.setExtra(extra);
        message.setDirection("MO");
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, message, null);
    }
}
