/*
 * Runs the live room's network requests: gift resource downloads, error-log upload, sending room
 * messages and replaying recent channel history. bindDataContext must supply the data context
 * before requestGetHistoryMessage, which reads channel, room and master fields from it. History
 * passes from the RESTful history call through sensitive-word filtering and sender-id collection
 * into checkBannedUser, which removes blacklisted senders, then into addHistoryMessage, which
 * posts at most three messages to the current mode's call listener on the main thread. onDestroy
 * cancels pending posts and outstanding requests, and onResetContext drops the bound references.
 */
package com.melrivel.match.livekit.mvp.presenter.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.umcrash.UMCrash;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallRestfulApi;
import com.melrivel.calllib.adapter.netapi.CallRestfulCallBack;
import com.melrivel.calllib.bean.message.RestfulHistoryMessageBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.gifts.GiftNewManager;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.iview.ILiveInputListener;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;
import com.melrivel.match.livekit.mvp.protocol.LiveBaseProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveBaseNetworkImp<T extends LiveBaseDataContext> extends BasePresenter implements LiveBaseProtocol<LiveBaseNetworkImp,T>,LiveBaseNetworkProtocol{
    private Handler mHandler;
    private Context mContext;
    private T dataContext;

    /**
     * Created lazily on the main looper so delayed history deliveries run on the UI thread;
     * onDestroy clears it only if it was ever created.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public LiveBaseNetworkImp(){

    }


    /**
     * Stores the references later requests read and returns this for chaining; they remain until
     * onResetContext sets them to null.
     */
    @Override
    public LiveBaseNetworkImp bindDataContext(T dataContext, Context context) {
        this.mContext = context;
        this.dataContext = dataContext;
        return this;
    }

    /**
     * 下载礼物动画和贴纸资源
     */
    @Override
    public void requestDownGiftData(CallEnums.CallModeType modeType) {
        // 普通用户仅在有余额时下载礼物动画
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(UserStorage.getInstance().getBlance() > 0){
                GiftNewManager.getInstance().requestDownAnimation();
            }
        }else {
            // Other user types get the animation download unconditionally, plus stickers unless
            // the call is in audio mode.
            GiftNewManager.getInstance().requestDownAnimation();
            if(modeType!= CallEnums.CallModeType.AUDIO_MODE)
            GiftNewManager.getInstance().requestDownSticker();
        }
    }

    /**
     * 上传日志到服务器
     */
    @Override
    public void requestUploadErrorMsgLog(String userId,String log,String errorLog) {
        // The error text goes to the crash reporter's custom log before the upload is attempted.
        UMCrash.generateCustomLog(errorLog, "JsonExceptionMatch");
        String logUserid = "";
        if (StringUtils.isNotEmpty(userId) && userId.length() > 0) {
            // Drops the first five characters, the length of a prefix such as "user_", so
            // "user_42" is sent as "42"; an empty id is sent as an empty string.
            logUserid = userId.substring(5);
        }

        try {
            // The callbacks are empty, so the upload outcome is not reported to the caller.
            requestDateNoLog(NetService.getInstance().uploadAppLog(logUserid, log, errorLog), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {

                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String error) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestGetHistoryMessage(final CallEnums.CallModeType modeType) {
        // History is fetched only when this side is not the master and both the channel name and
        // the RTM token are non-empty; otherwise the call does nothing.
        if(!dataContext.isMaster && !TextUtils.isEmpty(dataContext.channelName) && !TextUtils.isEmpty(AgoraLoginManager.getInstance().getmRtmToken())){

        CallRestfulApi.getHoistory(dataContext.channelName, AgoraLoginManager.getInstance().getmRtmToken(), AgoraLoginManager.getInstance().getMyAgoraId(), new CallRestfulCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Any parsing or processing exception is caught below and printed, so nothing
                    // is shown in that case; onFail likewise shows nothing.
                    RestfulHistoryMessageBean restfulHistoryMessageBean = new Gson().fromJson(response,RestfulHistoryMessageBean.class);
                    if(restfulHistoryMessageBean.isSuccess()){
                        List<RestfulHistoryMessageBean.HistoryMessage> historyMessages = new ArrayList<>();
                        ArrayList<String> userIds = new ArrayList<>();
                        ArrayList<String> girlIds = new ArrayList<>();

                        for(int i=0; i<restfulHistoryMessageBean.getMessages().size(); i++){
                            RestfulHistoryMessageBean.HistoryMessage message = restfulHistoryMessageBean.getMessages().get(i);
                            AsyncBaseLogs.makeELog(getClass(),"历史消息："+message.getSrc()+"==="+message.getPayload());

                            // A message whose payload contains a sensitive word is skipped
                            // entirely and does not add its sender to the id lists.
                            if(message != null && message.getPayload() != null){//过滤敏感词消息
                                if(SimpleKWSeekerProcessor.newInstance().hasWords(message.getPayload())){
                                    AsyncBaseLogs.makeLog(getClass(),"过滤敏感词："+message.getPayload());
                                    continue;
                                }
                            }
                            // Sender ids are collected without their five-character prefix and
                            // without duplicates, e.g. two messages from "user_7" add "7" once;
                            // messages with other prefixes are still kept in the history list.
                            if(message.getSrc().startsWith("user_") && !userIds.contains(message.getSrc().substring(5))){
                                userIds.add(message.getSrc().substring(5));
                            }else if(message.getSrc().startsWith("girl_") && !girlIds.contains(message.getSrc().substring(5))){
                                girlIds.add(message.getSrc().substring(5));
                            }

                            historyMessages.add(message);
                        }

                        // The id lists are joined with commas for the blacklist query, so ids 7
                        // and 9 become "7,9".
                        checkBannedUser(historyMessages, StringUtils.arrayList2String(userIds, ","), StringUtils.arrayList2String(girlIds, ","), modeType);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
        }
    }

    /**
     * 黑名单校验
     */
    private void checkBannedUser(final List<RestfulHistoryMessageBean.HistoryMessage> historyMessages, String userIdString, String girlIdString, final CallEnums.CallModeType modeType){

        try {
            // Sends the room id, the master id with its prefix stripped and both sender id lists;
            // if building the request throws OpensnsException, no history is delivered.
            requestDateNoLog(NetService.getInstance().checkBlackUser(dataContext.roomId, dataContext.getMasterUserId().substring(5), userIdString, girlIdString), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MatchBannedUserBean matchBannedUserBean = (MatchBannedUserBean) o;

                    // Filtering happens only when the returned black list is non-empty; otherwise,
                    // and on failure or network error below, the unfiltered list is delivered.
                    if(matchBannedUserBean.getData() != null && matchBannedUserBean.getData().getBlack().size() > 0){

                        List<RestfulHistoryMessageBean.HistoryMessage> historyMessages_new = new ArrayList<>();

                        HashMap<String,String> mBlackMap = new HashMap<>();

                        for(int i=0; i<matchBannedUserBean.getData().getBlack().size(); i++){
                            MatchBannedUserBean.BlackBean blackBean = matchBannedUserBean.getData().getBlack().get(i);
                            // Black type 0 maps to the user_ prefix and any other value to girl_,
                            // so keys match the src format of history messages; the map is used as
                            // a set.
                            if(blackBean.getBlack_type() == 0)
                                mBlackMap.put("user_"+blackBean.getBlack_id(),"user_"+blackBean.getBlack_id());
                            else
                                mBlackMap.put("girl_"+blackBean.getBlack_id(),"girl_"+blackBean.getBlack_id());
                        }

                        for(int i=0; i<historyMessages.size(); i++){
                            // Kept messages retain their original order.
                            if(!mBlackMap.containsKey(historyMessages.get(i).getSrc())){
                                historyMessages_new.add(historyMessages.get(i));
                            }
                        }
                        addHistoryMessage(historyMessages_new, modeType);
                    }else {
                        addHistoryMessage(historyMessages, modeType);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    addHistoryMessage(historyMessages, modeType);
                }

                @Override
                public void onNetWorkError(String s) {
                    addHistoryMessage(historyMessages, modeType);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void addHistoryMessage(List<RestfulHistoryMessageBean.HistoryMessage> historyMessages, final CallEnums.CallModeType modeType){
        // At most three messages are replayed: a list of five gives size 3, a list of two gives
        // size 2.
        final int size = historyMessages.size() >= 3 ?3:historyMessages.size();

        // Looping backwards with a delay of (size - (i+1)) * 200 ms delivers index size-1 first:
        // for size 3, index 2 posts at 0 ms, index 1 at 200 ms and index 0 at 400 ms.
        for (int i=size-1; i>=0; i--){
            final RestfulHistoryMessageBean.HistoryMessage message = historyMessages.get(i);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Messages lacking a sender or payload are dropped at delivery time.
                    if(message != null && message.getSrc()!=null && message.getPayload()!=null && CallWorkService.getInstance()!=null)
                        switch (modeType){
                            // Party and match modes feed the match listener and audio mode the
                            // audio listener; exclusive and single modes receive nothing, and an
                            // absent listener is skipped.
                            case PARTY_MODE:
                                if(CallWorkService.getInstance().getIMatchCallListener() != null){
                                    CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                }
                                break;
                            case MATCH_MODEL:
                                if(CallWorkService.getInstance().getIMatchCallListener() != null){
                                    CallWorkService.getInstance().getIMatchCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                }
                                break;
                            case AUDIO_MODE:
                                if(CallWorkService.getInstance().getIAudioCallListener() != null){
                                    CallWorkService.getInstance().getIAudioCallListener().onMessageChannelReceive(message.getSrc(), message.getPayload());
                                }
                                break;
                            case EXCLUSIVE_MODEL:
                                break;
                            case SINGLE_MODE:
                                break;
                        }
                }
            }, (size - (i+1)) * 200);
        }
    }

    /**
     * 往服务器发送消息
     * @param roomId
     * @param content
     * @param masterId
     * @param masterName
     * @param inputListener
     */
    @Override
    public void requestAddRoomMsg(final int roomId, final String content, final int masterId, final String masterName, final ILiveInputListener inputListener) {
        try {
            requestDateNoLog(LiveService.getInstance().addRoomMsg(roomId, content, masterId, masterName), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The listener is optional; each callback checks it for null.
                    if(inputListener != null){
                        inputListener.onSendSuccess();
                    }
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    // Server code 21000 is reported as failure 0; any other server failure, and a
                    // network error below, is reported as failure 1.
                    if(baseBean.getCode() == 21000){
                        if(inputListener != null){
                            inputListener.onSendFail(0);
                        }
                    }else {
                        if(inputListener != null){
                            inputListener.onSendFail(1);
                        }
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    if(inputListener != null){
                        inputListener.onSendFail(1);
                    }
                }
            });
        } catch (OpensnsException e) {
        }
    }

    @Override
    public void onDestroy() {
        if(mHandler != null){
            // Removing all callbacks and messages also cancels history deliveries still waiting on
            // their delay.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Outstanding requests are cancelled through the base presenter.
        cancelRequest();
    }

    /**
     * requestGetHistoryMessage reads dataContext, so bindDataContext must be called again before
     * it is used after this reset.
     */
    public void onResetContext() {
        mContext = null;
        dataContext = null;
    }
}
