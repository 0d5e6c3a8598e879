/*
 * Helpers around RongIMClient messages. updateImgTemplateMsg asks for up to 100 app:imgtemplate
 * messages in the same conversation that come before the given message. removeImgTemplateMsg then
 * deletes those sent more than seven days ago. checkMessageShowReal and checkAudioMessage are
 * plain predicates on a message's content class and sender.
 */
package com.melrivel.sleep.push.manager.rong;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongMessageManager {

    public static void updateImgTemplateMsg(final Message message){
        // The arguments are conversation type, target id, object name, the message id to page back
        // from, and the count. Errors are ignored, so nothing is deleted when the query fails.
        RongIMClient.getInstance().getHistoryMessages(message.getConversationType(), message.getTargetId(), "app:imgtemplate", message.getMessageId(), 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null){
                    AsyncBaseLogs.makeELog("历史活动消息："+messages.size());
                }
                if (messages != null && messages.size() > 0){
                    removeImgTemplateMsg(messages,message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    private static void removeImgTemplateMsg(List<Message> messages,Message newMessage){
        List<Integer> list = new ArrayList<>();
        for(int i=0;i < messages.size();i++){
            // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int before it is subtracted from
            // the long clock. A message sent eight days ago is collected for deletion, while one
            // sent six days ago is kept.
            if (messages.get(i).getSentTime() < System.currentTimeMillis()-7*24*60*60*1000){
                AsyncBaseLogs.makeELog("删除历史活动消息："+messages.get(i).getContent());
                list.add(messages.get(i).getMessageId());
            }
        }
        // deleteMessages is called only when at least one message is old enough, and its result is
        // not checked.
        if (list.size() > 0){
            // The boxed ids are copied into the int array that deleteMessages takes.
            int[] intarray = new int[list.size()];
            for(int i=0;i<list.size(); i++){
                intarray[i] = list.get(i);            }
            RongIMClient.getInstance().deleteMessages(intarray, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    public static boolean checkMessageShowReal(Message message){
        // Match messages, call-recharge messages and messages sent by the current user return
        // false; every other message returns true.
        if (message.getContent() instanceof MatchMessage){
            return false;
        }
        if (message.getContent() instanceof CallRechargeMessage){
            return false;
        }
        if (message.getSenderUserId().equals(UserStorage.getInstance().getRongYunUserId())){    //过滤自己发的消息
            return false;
        }
        return true;
    }
    public static boolean checkAudioMessage(Message message){
        // This returns true only for BaseInfoRewardMessage content.
        if (message.getContent() instanceof BaseInfoRewardMessage){
            return true;
        }
        return false;
    }
}
