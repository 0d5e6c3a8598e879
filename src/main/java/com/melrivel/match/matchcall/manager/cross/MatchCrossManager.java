/*
 * Runs cross-room co-hosting: it fetches channel tokens through CallWorkService, describes this
 * room and whoever holds its seat in a MatchCrossMsgBean, signals the other host and the room
 * through MatchSigalManager, and starts or stops the media relay between the two channels. The
 * token, the apply info and the accept time are shared between calls. applyCross or acceptCross
 * stores the token and the apply info. startApplyCross or startAcceptCross then relays from this
 * channel, using that token, into the other channel with a freshly fetched one. stopCross clears
 * all three.
 */
package com.melrivel.match.matchcall.manager.cross;

import android.text.TextUtils;

import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.bean.match.info.MatchCrossMsgBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lidroid.xutils.util.LogUtils;
import com.melrivel.calllib.adapter.iim.rtm.AgoraLoginManager;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallIdUtils;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;

import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class MatchCrossManager {
    public interface MatchCrossManagerLisenter {
        void OnCrossStartSuccess();
        void OnGetOtherMasterInfo(String match_id);
    }

    /**
     * Only read through getCrossTime; nothing here changes it from 600.
     */
    private int crossTime = 600;

    private MatchCrossManagerLisenter crossManagerLisenter;

    /**
     * Set to wall-clock millis when acceptCross succeeds and reset to 0 by startAcceptCross and
     * stopCross, so 0 means no accepted cross is waiting to start.
     */
    private long acceptTime = 0L;
    /**
     * Token for this client's own channel, fetched with uid 0; it becomes the relay's source
     * token.
     */
    private String matchCrossToken;
    /**
     * Null when no cross is under way: the start callbacks return early on null, and the check
     * methods treat it as no match.
     */
    private MatchCrossMsgBean apply_info;

    public void setCrossManagerLisenter(MatchCrossManagerLisenter crossManagerLisenter) {
        this.crossManagerLisenter = crossManagerLisenter;
    }

    public MatchCrossManagerLisenter getCrossManagerLisenter() {
        return crossManagerLisenter;
    }

    public String getMatchCrossToken() {
        return matchCrossToken;
    }

    public void setMatchCrossToken(String matchCrossToken) {
        this.matchCrossToken = matchCrossToken;
    }

    public void setCrossApplyInfo(MatchCrossMsgBean apply_info){
        this.apply_info = apply_info;
    }

    public MatchCrossMsgBean getCrossApplyInfo(){
        return this.apply_info;
    }

    /**
     * Uses the first positive value of link room id, then from room id; for example, link 0 and
     * from 305 give "305". Returns an empty string when neither is positive or there is no apply
     * info. It expects getCrossInfo() to be non-null whenever apply info is set.
     */
    public String getLinkRoomId(){
        String link_room_id = "";
        if(getCrossApplyInfo() != null){
            if(getCrossApplyInfo().getCrossInfo().getLink_room_id() > 0){
                link_room_id = getCrossApplyInfo().getCrossInfo().getLink_room_id() +"";
            }else if(getCrossApplyInfo().getCrossInfo().getFrom_room_id() > 0){
                link_room_id = getCrossApplyInfo().getCrossInfo().getFrom_room_id() +"";
            }
        }
        return link_room_id;
    }

    public int getCrossTime(){
        return this.crossTime;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    //判断是否已连麦
    public boolean checkSelfCross(MatchWheatManager wheatManager, boolean is_girl){
        // True only when exactly one seat is taken and it is the seat opposite to is_girl: a girl
        // sees a taken user seat, or a non-girl sees a taken girl seat. Both seats empty or both
        // taken give false.
        boolean isCross = false;
        // 麦上只有一人时
        if ((!TextUtils.isEmpty(wheatManager.getHasUserWheatId())
                || !TextUtils.isEmpty(wheatManager.getHasGirlWheatId())) &&
                (TextUtils.isEmpty(wheatManager.getHasUserWheatId())
                        || TextUtils.isEmpty(wheatManager.getHasGirlWheatId()))) {
            if (is_girl && !TextUtils
                    .isEmpty(wheatManager.getHasUserWheatId())) {
                isCross = true;
            } else if (!is_girl && !TextUtils
                    .isEmpty(wheatManager.getHasGirlWheatId())) {
                isCross = true;
            }
        }
        return isCross;
    }

    //判断发起时是否已连麦
    public boolean checkOtherCross(MatchCrossMsgBean crossMsgBean){
        boolean isCross = false;
        // Matches when the stored cross info has the same sex as the incoming bean. With no apply
        // info or a different sex, it shows a toast and returns false.
        if(getCrossApplyInfo() != null && getCrossApplyInfo().getCrossInfo().getSex() == crossMsgBean.getSex()){
            //对方已经上麦
            isCross = true;
        }else {
            //对方已下麦
            ToastUtil.showToast("对方不符合连麦条件");
            isCross = false;
        }
        return isCross;
    }

    //单方判断接受方是否已连麦
    public boolean checkOtherMatch(int channelMediaId){
        boolean isCross = false;
        String channelMediaStrId = String.valueOf(channelMediaId);
        // The id is judged by its decimal text, so a negative id never matches; for example, 12345
        // matches and reports "345" to the listener.
        if(channelMediaStrId.startsWith("12")){
            isCross = true;
            // The first matching stream with no apply info stores a placeholder whose user and
            // host ids come from transfromUserId. Later calls then skip this block, so the
            // listener is told only once.
            if(getCrossApplyInfo() == null) {
                MatchCrossMsgBean crossMsgBean = new MatchCrossMsgBean();
                crossMsgBean.setUser_id(CallIdUtils.transfromUserId(channelMediaId));
                MatchCrossInfo crossInfo = new MatchCrossInfo();
                crossInfo.setHost_id(CallIdUtils.transfromUserId(channelMediaId));
                crossMsgBean.setCrossInfo(crossInfo);
                setCrossApplyInfo(crossMsgBean);
                if(getCrossManagerLisenter() != null){
                    getCrossManagerLisenter().OnGetOtherMasterInfo(channelMediaStrId.substring(2));
                }
            }
        }
        return isCross;
    }
    /**
     * Compares with the stored host id. id must not be null because equals is called on it, and
     * with no apply info the result is false.
     */
    public boolean checkOtherMatchUserId(String id){
        boolean isCross = false;
        if(getCrossApplyInfo() != null &&
                id.equals(getCrossApplyInfo().getCrossInfo().getHost_id())){
            isCross = true;
            LogUtils.i("checkOtherMatchUserId--->"+ getCrossApplyInfo().getCrossInfo().getHost_id());

        }
        return isCross;
    }

    /**
     * Compares with the cross info id, which the start callbacks fill with the other room's seat
     * occupant. id must not be null, and with no apply info the result is false.
     */
    public boolean checkIsOtherUser(String id){
        boolean isCross = false;

        if(getCrossApplyInfo() != null &&
                id.equals(getCrossApplyInfo().getCrossInfo().getId())){
            isCross = true;
            LogUtils.i("checkIsOtherUser--->"+ id+"  "+
                    getCrossApplyInfo().getCrossInfo().getId());
        }
        return isCross;
    }

    /**
     * Fetches a token for this channel with uid 0. The callback stores it, sends the apply to the
     * target host, stores the bean as apply info and announces it to this room. A failed fetch
     * only shows a toast and changes no state.
     */
    public void applyCross(final String channelName, final MatchCrossInfo crossInfo, final MatchWheatManager wheatManager){
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(channelName,
                0,new CallServiceCallBack() {
                    @Override
                    public void onSuccess(String value, long serverTime) {
                        AsyncBaseLogs.makeLog(getClass(),"申请跨房间连麦" + crossInfo.getHost_id());

                        setMatchCrossToken(value);
                        MatchCrossMsgBean applyBean = new MatchCrossMsgBean();

                        applyBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                        applyBean.setChannel_name(channelName);
                        // The user seat wins when both seats are taken; sex 0 marks the user seat
                        // and 1 the girl seat. When neither seat is taken, sex and wheat user are
                        // not set here.
                        if(StringUtils.isNotEmpty(wheatManager.getHasUserWheatId())){
                            applyBean.setSex(0);
                            applyBean.setWheat_user(wheatManager.getHasUserWheatId());
                        }else if(StringUtils.isNotEmpty(wheatManager.getHasGirlWheatId())){
                            applyBean.setSex(1);
                            applyBean.setWheat_user(wheatManager.getHasGirlWheatId());
                        }
                        applyBean.setCrossInfo(crossInfo);
                        MatchSigalManager.onCrossApplyMsg(crossInfo.getHost_id(),applyBean);
                        setCrossApplyInfo(applyBean);
                        //通知本房间
                        MatchSigalManager.onCrossSaveChannel(channelName,applyBean);
                    }

                    @Override
                    public void onFailed(int errCode) {
                        AsyncBaseLogs.makeLog(getClass(),"申请跨房间连麦token获取失败");
                        ToastUtil.showToast("获取频道token失败");
                    }
                });
    }

    /**
     * Same token fetch and bean as applyCross, but it calls setChannelMedia(true) first, sends an
     * accept instead of an apply, and records the accept time.
     */
    public void acceptCross(final MatchClient matchClient, final MatchCrossInfo crossInfo, final MatchWheatManager wheatManager){
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(matchClient.getChannelName(),
                0,new CallServiceCallBack() {
                    @Override
                    public void onSuccess(String value, long serverTime) {
                        matchClient.setChannelMedia(true);
                        setMatchCrossToken(value);
                        MatchCrossMsgBean applyBean = new MatchCrossMsgBean();
                        applyBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                        applyBean.setChannel_name(matchClient.getChannelName());

                        if(StringUtils.isNotEmpty(wheatManager.getHasUserWheatId())){
                            applyBean.setSex(0);
                            applyBean.setWheat_user(wheatManager.getHasUserWheatId());
                        }else if(StringUtils.isNotEmpty(wheatManager.getHasGirlWheatId())){
                            applyBean.setSex(1);
                            applyBean.setWheat_user(wheatManager.getHasGirlWheatId());
                        }

                        applyBean.setCrossInfo(crossInfo);
                        AsyncBaseLogs.makeLog(getClass(),"接受跨房间连麦" + crossInfo.getHost_id()+"---"+applyBean.getSex());
                        MatchSigalManager.onCrossAcceptMsg(crossInfo.getHost_id(),applyBean);
                        setCrossApplyInfo(applyBean);
                        MatchSigalManager.onCrossSaveChannel(matchClient.getChannelName(),applyBean);
                        // Stamped after the accept is sent and stored; startAcceptCross clears it
                        // back to 0.
                        setAcceptTime(System.currentTimeMillis());

                    }

                    @Override
                    public void onFailed(int errCode) {
                        AsyncBaseLogs.makeLog(getClass(),"接受跨房间连麦token获取失败");
                        ToastUtil.showToast("获取频道token失败");

                    }
                });
    }

    /**
     * Fetches a token for the other room's channel under this client's cross video id. The relay
     * destination uses that same uid, so the token and the destination entry must stay in step.
     */
    public void startApplyCross(final MatchClient matchClient, final MatchCrossMsgBean bean, final MatchWheatManager wheatManager){
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges( bean.getChannel_name(),
                CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(),true),new CallServiceCallBack() {
            @Override
            public void onSuccess(String value, long serverTime) {
                AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流,对方channel:"+ bean.getChannel_name() + "  id:"+ bean.getUser_id());
                // A null apply info here means stopCross ran, or nothing was applied, while the
                // fetch was pending, so no relay starts.
                if(getCrossApplyInfo() == null){
                    return;
                }

                matchClient.setChannelMedia(true);
                // 设置源频道和目标频道信息
                ChannelMediaRelayConfiguration configuration = new ChannelMediaRelayConfiguration();
                // The source is this client's own channel, using the token stored by applyCross or
                // acceptCross. stopCross clears that token to an empty string and the apply info,
                // so a callback that lands after a stopCross returns above.
                ChannelMediaInfo tempSrcInfo = new ChannelMediaInfo(null,getMatchCrossToken(),0);
                configuration.setSrcChannelInfo(tempSrcInfo);

                ChannelMediaInfo desInfo = new ChannelMediaInfo(bean.getChannel_name(),value,
                        CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(),true));
                configuration.setDestChannelInfo(bean.getChannel_name(),desInfo);
                CallWorkService.getInstance().startChannelMediaRelay(configuration);
                // Records the other room's seat occupant and sex in the stored cross info;
                // checkIsOtherUser and checkOtherCross compare against these.
                getCrossApplyInfo().getCrossInfo().setId(bean.getWheat_user());
                getCrossApplyInfo().getCrossInfo().setSex(bean.getSex());
                MatchCrossMsgBean applyBean = new MatchCrossMsgBean();
                applyBean.setUser_id(AgoraLoginManager.getInstance().getMyAgoraId());
                applyBean.setChannel_name(matchClient.getChannelName());

                if(StringUtils.isNotEmpty(wheatManager.getHasUserWheatId())){
                    applyBean.setSex(0);
                    applyBean.setWheat_user(wheatManager.getHasUserWheatId());
                }else if(StringUtils.isNotEmpty(wheatManager.getHasGirlWheatId())){
                    applyBean.setSex(1);
                    applyBean.setWheat_user(wheatManager.getHasGirlWheatId());
                }

                // The reply to the other host describes this room's own seat, built as in
                // applyCross. The room announcement below carries the other side's bean instead.
                MatchSigalManager.onCrossStartMsg(bean.getUser_id(),applyBean);

                //通知跨频道
                MatchSigalManager.onCrossStartChannel(matchClient.getChannelName(),bean);
                // The listener hears only after the relay is requested and both messages are sent.
                if(crossManagerLisenter != null){
                    crossManagerLisenter.OnCrossStartSuccess();
                }
            }

            @Override
            public void onFailed(int errCode) {
                AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流,对方频道token获取失败"+bean.getChannel_name());
                ToastUtil.showToast("获取频道token失败");
            }
        });
    }

    /**
     * Mirrors startApplyCross on the accepting side, with the same early return and relay setup.
     * It sends no start message to the other host and clears the accept time at the end.
     */
    public void startAcceptCross(final MatchClient matchClient, final MatchCrossMsgBean bean){
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(bean.getChannel_name(),
                CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(),true),new CallServiceCallBack() {
            @Override
            public void onSuccess(String value, long serverTime) {
                AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流,对方channel:"+ bean.getChannel_name() + "  id:"+ bean.getUser_id());
                if(getCrossApplyInfo() == null){
                    return;
                }
                matchClient.setChannelMedia(true);
                // 设置源频道和目标频道信息
                ChannelMediaRelayConfiguration user_configuration = new ChannelMediaRelayConfiguration();
                ChannelMediaInfo SrcInfo = new ChannelMediaInfo(null,getMatchCrossToken(),0);
                user_configuration.setSrcChannelInfo(SrcInfo);
                ChannelMediaInfo DesInfo = new ChannelMediaInfo(bean.getChannel_name(),value,
                        CallIdUtils.transfromCrossVideoId(AgoraLoginManager.getInstance().getMyAgoraId(),true));
                user_configuration.setDestChannelInfo(bean.getChannel_name(),DesInfo);
                CallWorkService.getInstance().startChannelMediaRelay(user_configuration);
                getCrossApplyInfo().getCrossInfo().setId(bean.getWheat_user());
                getCrossApplyInfo().getCrossInfo().setSex(bean.getSex());
                //通知跨频道
                MatchSigalManager.onCrossStartChannel(matchClient.getChannelName(),bean);
                if(crossManagerLisenter != null){
                    crossManagerLisenter.OnCrossStartSuccess();
                }
                setAcceptTime(0);

            }

            @Override
            public void onFailed(int errCode) {
                AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流,对方频道token获取失败"+bean.getChannel_name());
                ToastUtil.showToast("获取频道token失败");
            }
        });
    }

    /**
     * Fetches both tokens itself instead of relying on applyCross or acceptCross. First it gets
     * this channel's token with uid 0 and stores it as the source token, then it gets the other
     * channel's token under transfromVideoId rather than the cross video id.
     */
    public void startUserCross(final MatchClient matchClient, final MatchCrossMsgBean bean){
        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(matchClient.getChannelName(),
                0,new CallServiceCallBack() {
                    @Override
                    public void onSuccess(String value, long serverTime) {
                        setMatchCrossToken(value);
                        // Runs only after the first fetch succeeds; the inner value shadows the
                        // outer one and is the destination token.
                        CallWorkService.getInstance().getCallService().fetchAttendeePrivileges(bean.getChannel_name(),
                                CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()),new CallServiceCallBack() {
                                    @Override
                                    public void onSuccess(String value, long serverTime) {
                                        AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流,对方channel:"+ bean.getChannel_name() + "  id:"+ bean.getUser_id());

                                        // 设置源频道和目标频道信息
                                        ChannelMediaRelayConfiguration user_configuration = new ChannelMediaRelayConfiguration();
                                        ChannelMediaInfo SrcInfo = new ChannelMediaInfo(null,getMatchCrossToken(),0);
                                        user_configuration.setSrcChannelInfo(SrcInfo);
                                        ChannelMediaInfo DesInfo = new ChannelMediaInfo(bean.getChannel_name(),value,CallIdUtils.transfromVideoId(AgoraLoginManager.getInstance().getMyAgoraId()));
                                        user_configuration.setDestChannelInfo(bean.getChannel_name(),DesInfo);
                                        CallWorkService.getInstance().startChannelMediaRelay(user_configuration);
                                        // Unlike the other start paths, this checks no apply info,
                                        // updates no cross info, sends no signal and notifies no
                                        // listener. setChannelMedia(true) comes only after the
                                        // relay starts.
                                        matchClient.setChannelMedia(true);


                                    }

                                    @Override
                                    public void onFailed(int errCode) {
                                        AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流对方频道token获取失败"+bean.getChannel_name());
                                        ToastUtil.showToast("获取频道token失败");
                                    }
                                });


                    }

                    @Override
                    public void onFailed(int errCode) {
                        AsyncBaseLogs.makeLog(getClass(),"开始跨房间连麦推流token获取失败");
                        ToastUtil.showToast("获取频道token失败");

                    }
                });
    }

    /**
     * Stops the relay, clears the token, the apply info and the accept time, then calls
     * setChannelMedia(false). A startApplyCross or startAcceptCross callback still pending
     * afterwards returns without relaying.
     */
    public void stopCross(MatchClient matchClient){
        AsyncBaseLogs.makeLog(getClass(),"结束跨房间连麦");
        //停止跨房间同步媒体
        CallWorkService.getInstance().stopChannelMediaRelay();
        setMatchCrossToken("");
        setCrossApplyInfo(null);
        setAcceptTime(0L);
        matchClient.setChannelMedia(false);
    }

    public void sendCrossFailMessage(String targetId, String channelName){
        // The target user is told only when an id is given; the channel is always told.
        if(!TextUtils.isEmpty(targetId)) {
            //通知连麦跨频道连麦失败
            sendFailToUser(targetId);
        }

        sendFailToChannel(channelName);
    }

    private void sendFailToUser(String targetId){
        AsyncBaseLogs.makeLog(getClass(),"发送跨房间连麦失败信息" + targetId);
        MatchSigalManager.onCrossFailUser(targetId);

    }

    private void sendFailToChannel(String channelName){
        AsyncBaseLogs.makeLog(getClass(),"通知本房间用户跨房间连麦失败");
        MatchSigalManager.onCrossFailChannel(channelName);
    }


}
