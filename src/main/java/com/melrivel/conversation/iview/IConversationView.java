/*
 * Declares the callbacks a conversation screen can receive. Each has an empty body, so a subclass
 * overrides only those it handles and every other call does nothing. Several results come as a
 * success and failure pair, where the failure side carries either an error message or the id of
 * the request it answers.
 */
package com.melrivel.conversation.iview;

import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.MakerReplyBean;
import com.melrivel.common.entity.conversation.PartnerInfoBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.melrivel.common.entity.im.GifInfoBean;
import com.melrivel.common.entity.im.ReplyMsgBean;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskRedBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;

import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class IConversationView {


    /**
     * Text phrases and voice phrases arrive as separate lists, of the same types that
     * ChatPhraseRvAdapter shows and passes back on tap.
     */
    public void refreshPhraseList(List<PhraseMsgBean.PhraseMsg> msg,List<PhraseMsgBean.PhraseVoice> voice){

    }

    public void onIsBlackStatus(BlackBean blackBean){

    }

    public void removeBlackSuccess(){

    }

    public void onFocusSuccess(){

    }

    public void onNoBalance(){

    }

    public void onSelfVideoPrice(MineBean info){

    }

    public void onRefreshGirl(final SingleGirlInfo girlInfo){

    }

    public void onRefreshUser(SingleUserInfo userInfo){

    }

    public void onRefreshIntimacy(int intimacyValue){

    }

    public void onChatPaySuccess(String orderId,long orderAmount){

    }

    public void onReplyMsg(final ReplyMsgBean replyMsgBean){

    }

    public void onSendReplySuccess(){

    }

    public void onSendReplyFail(String msg){

    }

    public void onDeleteReplySuccess(){

    }

    public void onRedInfo(final TaskRedBean redInfo){

    }

    /**
     * Success passes the button info, while the failure counterpart below receives only a message.
     */
    public void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo btnBean){

    }

    public void onGetVideoBtnInfoFail(String message){

    }

    public void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo btnBean){

    }

    public void onGetAudioBtnInfoFail(String message){

    }

    public void onGifSearchSuccess(GifInfoBean bean,String value){

    }

    /**
     * The fuller focus callback. Besides the focus value and message, it passes the partner
     * status, whether the message was being sent, and the relative value as given.
     */
    public void onRefreshFocusStatus(int hasFocus, PartnerInfoBean.PartnerStatus status, MessageContent content,boolean isSend,long relative){

    }

    /**
     * The focus state alone (40 = both follow each other, 0 = not), with the just-sent message
     * that triggered the check, or null.
     */
    public void onRefreshFocusStatus(int focusStatus, MessageContent content){

    }

    /**
     * Both outcomes carry the id, so the receiver can match a result to the request it belongs to.
     */
    public void onReplyMakerSuccess(MakerReplyBean bean,long id){

    }

    public void onReplyMakerFail(long id){

    }

    public void onMatchIsPair(MatchJoinDataInfo info, int type){

    }

    public void onSetGifStatusSuccess(boolean isShowGif){

    }

    public void onSetGiftStatusFail(String msg){

    }

    public void onRefreshGuardInfo(GuardOtherBean mGuardOther){

    }
}
