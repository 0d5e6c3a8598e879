/*
 * Keeps the room's user ids, the holders of the man slot and the girl slot, and the ids recently
 * sent down, and uses them to decide whether each signalling call through MatchSigalManager goes
 * out, showing a toast when it does not. A slot id of empty string means the slot is free.
 * Granting a slot sets the id before the allow message is sent, clears the down list and passes
 * the returned message bean to MatchWheatManagerLisenter. The grant and reconnect handlers
 * synchronize on this object, while joinAddUserProfile and leftDeleteUserProfile lock the user
 * list itself.
 */
package com.melrivel.match.matchcall.manager.maker;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MatchWheatManager {

    /**
     * Room membership as tested by isHasUser; it may hold duplicates, since neither initUserList
     * nor joinAddUserProfile checks for them.
     */
    private List<String> mUserList=new ArrayList<>();
    /**
     * Ids that were sent down or kicked; when such an id's slot is free, the reconnect handlers
     * refuse it once, and any slot grant clears the whole list.
     */
    private List<String> mDownWheatUserList=new ArrayList<>();
    /**
     * Man slot holder; it must stay non-null because callers test its length, and clearUserOnWheat
     * frees it by setting the empty string.
     */
    private String hasUserWheatId="";
    private String hasGirlWheatId="";
    private MatchWheatManagerLisenter iMatchWheatManagerLisenter;

    public void setHasGirlWheatId(String hasGirlWheatId) {
        this.hasGirlWheatId = hasGirlWheatId;
    }

    public String getHasGirlWheatId() {
        return hasGirlWheatId;
    }

    public void setHasUserWheatId(String hasUserWheatId) {
        this.hasUserWheatId = hasUserWheatId;
    }

    public String getHasUserWheatId() {
        return hasUserWheatId;
    }

    public void setMatchWheatManagerLisenter(MatchWheatManagerLisenter iMatchWheatManagerLisenter) {
        this.iMatchWheatManagerLisenter = iMatchWheatManagerLisenter;
    }

    /**
     * Appends rather than replaces, so a second call with the same ids duplicates them.
     */
    public void initUserList(List<String> userList)
    {
        this.mUserList.addAll(userList);
    }

    /**
     * Returns true only when the client is master and the network is up. The target is added to
     * the down list without duplicates before both down messages go out, and whether it is in the
     * room is not checked.
     */
    public boolean onDownWheat(String target, MatchClient mMatchClient)
    {
        boolean flag=false;
        if(mMatchClient.isMaster())
        {
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
            } else {
                if(!mDownWheatUserList.contains(target)){
                    mDownWheatUserList.add(target);
                }
                MatchSigalManager.onNewMessageToDownWheat(target, mMatchClient);
                MatchSigalManager.onMessageToDownWheat(target, mMatchClient);
                ToastUtil.showToast("发送成功");
                flag=true;
            }
        }
        return flag;
    }

    /**
     * Unlike onDownWheat, this requires the target to be in the room but does not require master
     * status. The kicked target is also added to the down list, so its next reconnect request is
     * refused while its slot is free.
     */
    public boolean onKicked(String target, MatchClient mMatchClient,int block_type)
    {
        boolean flag=false;
        if(mUserList.contains(target)){
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                } else {
                    if(!mDownWheatUserList.contains(target)){
                        mDownWheatUserList.add(target);
                    }
                    MatchSigalManager.onNewMessageToKicked(target, mMatchClient,block_type);
                    MatchSigalManager.onMessageToKicked(target, mMatchClient,block_type);
                    ToastUtil.showToast("发送成功");
                    flag=true;
                }
        }else{
            ToastUtil.showToast("该用户未在房间");
        }
        return flag;
    }


    /**
     * Sends only for targets present in the room and does nothing otherwise; onMessageToCancelBand
     * uses the same gate.
     */
    public void onMessageToBand(String target, MatchClient mMatchClient)
    {
        if(mUserList.contains(target)){
            MatchSigalManager.onMessageToBand(target, mMatchClient);
        }
    }


    public void onMessageToCancelBand(String target, MatchClient mMatchClient)
    {
        if(mUserList.contains(target)){
            MatchSigalManager.onMessageToCancelBand(target, mMatchClient);
        }
    }

    /**
     * A rongYunUserId containing a comma skips every check and returns true. Otherwise a non-empty
     * manId must be neither the current user nor absent from the room, while a null or empty manId
     * passes.
     */
    public boolean isCanSendMoreInvitationMsg(String channelName, String rongYunUserId, String manId)
    {
        boolean flag=false;
        if(!rongYunUserId.contains(",")) {
            if (manId != null && manId.length() > 0) {
                if (manId.equals(UserStorage.getInstance().getRongYunUserId())) {
                    ToastUtil.showToast("不能邀请自己上麦");
                    return flag;
                }
                if (!isHasUser(manId)) {
                    ToastUtil.showToast("该用户未在房间");
                    return flag;
                }
            }
        }
        return true;
    }


    /**
     * Checks nothing itself, so callers gate it with isCanSendMoreInvitationMsg; the toast is
     * shown before the send.
     */
    public CallMsgCmdBean sendMoreInvitationMsg(String channelName, String rongYunUserId, String manId)
    {
        ToastUtil.showToast("已发出邀请");
        return MatchSigalManager.sendMoreInvitationMsg(channelName,rongYunUserId, manId);
    }


    /**
     * Same gate as isCanSendMoreInvitationMsg, except that manId is checked even when empty; manId
     * must be non-null whenever rongYunUserId has no comma.
     */
    public boolean isCanSendMoreFreeInvitationMsg(String channelName, String rongYunUserId,String manId)
    {
        boolean flag=false;
        if(!rongYunUserId.contains(",")){
            if(manId.equals(UserStorage.getInstance().getRongYunUserId()))
            {
                ToastUtil.showToast("不能邀请自己上麦");
                return flag;
            }
            if (!isHasUser(manId)) {
                ToastUtil.showToast("该用户未在房间");
                return flag;
            }
        }
        return true;
    }


    public CallMsgCmdBean sendMoreFreeInvitationMsg(String channelName, String rongYunUserId,String manId)
    {
        return MatchSigalManager.sendMoreFreeInvitationMsg(channelName,rongYunUserId,manId);
    }


    /**
     * allowManType 0 targets the man slot and any other value targets the girl slot. A taken slot
     * is reported by toast here, so the refuse branch of the handler is never reached from this
     * path.
     */
    public synchronized void initiativeAllowOnWheat(int allowManType,String manId,String manName,String manAvater,MatchClient mMatchClient, VipStatusBean.Data vipData)
    {
        if(!isHasUser(manId)){
            ToastUtil.showToast("该用户未在房间");
            return;
        }
        if(allowManType==0){
            if(hasUserWheatId.length()>0)
            {
                ToastUtil.showToast("已有男嘉宾上麦");
            }else{
                receivedManRobMsg(manId, manName, manAvater, mMatchClient, vipData);
            }
            return;
        }
        if(hasGirlWheatId.length()>0){
            ToastUtil.showToast("已有女嘉宾上麦");
        }else{
            receivedGirlRobMsg(manId, manName, manAvater, mMatchClient);
        }
    }


    /**
     * A taken slot refuses the requester even if it already holds that slot. With no network the
     * slot stays free and nothing is sent. Otherwise the slot is set first, the down list is
     * cleared, the allow message is sent with vipData and its bean is handed to the listener.
     */
    public synchronized void receivedManRobMsg(String manId, String manName, String manAvater,MatchClient mMatchClient,VipStatusBean.Data vipData)
    {
        AsyncBaseLogs.makeLog(getClass(), "收到男生抢麦消息"+manId);
        if(hasUserWheatId.length()>0)
        {
            AsyncBaseLogs.makeLog(getClass(), "拒绝男生抢麦"+manId);
            MatchSigalManager.sendRefuseOnWheatMsg(manId);
        }else{
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                AsyncBaseLogs.makeLog(getClass(), "网络连接失败，未发送允许男生抢麦"+manId);
            } else {
                setHasUserWheatId(manId);
                AsyncBaseLogs.makeLog(getClass(), "允许男生抢麦"+manId);
                mDownWheatUserList.clear();
                CallMsgCmdBean msgBean = MatchSigalManager.sendAllowOnWheatMsg(manId, mMatchClient.getChannelName(), vipData);
                if(iMatchWheatManagerLisenter!=null) {
                    iMatchWheatManagerLisenter.onAllowManWheat(manId, manName, manAvater, msgBean);
                }
            }
        }
    }

    /**
     * Mirror of receivedManRobMsg for the girl slot; it sends null VIP data and notifies
     * onAllowGirlWheat.
     */
    public synchronized void receivedGirlRobMsg(String girlId, String girlName, String girlAvater,MatchClient mMatchClient)
    {
        AsyncBaseLogs.makeLog(getClass(), "收到女生抢麦消息"+girlId);
        if(hasGirlWheatId.length()>0)
        {
            AsyncBaseLogs.makeLog(getClass(), "拒绝女生抢麦"+girlId);
            MatchSigalManager.sendRefuseOnWheatMsg(girlId);
        }else{
            if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                ToastUtil.showToast("网络连接失败,请检查网络");
                AsyncBaseLogs.makeLog(getClass(), "网络连接失败,未发送允许女生抢麦"+girlId);
            } else {
                setHasGirlWheatId(girlId);
                AsyncBaseLogs.makeLog(getClass(), "允许女生抢麦"+girlId);
                mDownWheatUserList.clear();
                CallMsgCmdBean msgBean = MatchSigalManager.sendAllowOnWheatMsg(girlId, mMatchClient.getChannelName(), null);
                if(iMatchWheatManagerLisenter!=null) {
                    iMatchWheatManagerLisenter.onAllowGirlWheat(girlId, girlName, girlAvater, msgBean);
                }
            }
        }
    }


    /**
     * Handles a repeated request after a reconnect. If another id holds the slot, the request is
     * re-refused; if the same id holds it, it is re-allowed and the listener is notified again. If
     * the slot is free, an id in the down list is re-refused and removed, and any other id is
     * re-allowed. Example: A is sent down by onDownWheat and the slot is then cleared; A is
     * refused on its first reconnect request and allowed on its second.
     */
    public synchronized void receivedReManRobMsg(String manId, String manName, String manAvater,MatchClient mMatchClient)
    {
        AsyncBaseLogs.makeLog(getClass(), "收到男生再次重连抢麦消息"+manId);
        if(hasUserWheatId.length()>0){
            if(!hasUserWheatId.equals(manId))
            {
                AsyncBaseLogs.makeLog(getClass(), "再次拒绝男生抢麦"+manId);
                MatchSigalManager.sendReRefuseOnWheatMsg(manId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    AsyncBaseLogs.makeLog(getClass(), "网络连接失败，未再次发送允许男生抢麦"+manId);
                } else {
                    setHasUserWheatId(manId);
                    AsyncBaseLogs.makeLog(getClass(), "再次允许男生抢麦"+manId);
                    mDownWheatUserList.clear();
                    CallMsgCmdBean msgBean = MatchSigalManager.sendReAllowOnWheatMsg(manId, mMatchClient.getChannelName());
                    if(iMatchWheatManagerLisenter!=null) {
                        iMatchWheatManagerLisenter.onAllowManWheat(manId, manName, manAvater, msgBean);
                    }
                }
            }
        }else{
            if(mDownWheatUserList.contains(manId)){
                AsyncBaseLogs.makeLog(getClass(), "再次拒绝男生抢麦,已经设置下麦"+manId);
                MatchSigalManager.sendReRefuseOnWheatMsg(manId);
                // Removing the id makes the refusal a one-time event; the next request from this
                // id reaches the allow branch if the slot is still free.
                mDownWheatUserList.remove(manId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    AsyncBaseLogs.makeLog(getClass(), "网络连接失败，未再次发送允许男生抢麦"+manId);
                } else {
                    setHasUserWheatId(manId);
                    AsyncBaseLogs.makeLog(getClass(), "再次允许男生抢麦"+manId);
                    mDownWheatUserList.clear();
                    CallMsgCmdBean msgBean = MatchSigalManager.sendReAllowOnWheatMsg(manId, mMatchClient.getChannelName());
                    if(iMatchWheatManagerLisenter!=null) {
                        iMatchWheatManagerLisenter.onAllowManWheat(manId, manName, manAvater, msgBean);
                    }
                }
            }
        }

    }


    /**
     * Mirror of receivedReManRobMsg for the girl slot; it shares the same down list and notifies
     * onAllowGirlWheat.
     */
    public synchronized void receivedReGirlRobMsg(String girlId, String girlName, String girlAvater,MatchClient mMatchClient)
    {
        AsyncBaseLogs.makeLog(getClass(), "收到女生再次重连抢麦消息"+girlId);
        if(hasGirlWheatId.length()>0){
            if(!hasGirlWheatId.equals(girlId))
            {
                AsyncBaseLogs.makeLog(getClass(), "再次拒绝女生抢麦"+girlId);
                MatchSigalManager.sendReRefuseOnWheatMsg(girlId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    AsyncBaseLogs.makeLog(getClass(), "网络连接失败,未再次发送允许女生抢麦"+girlId);
                } else {
                    setHasGirlWheatId(girlId);
                    AsyncBaseLogs.makeLog(getClass(), "再次允许女生抢麦"+girlId);
                    mDownWheatUserList.clear();
                    CallMsgCmdBean msgBean = MatchSigalManager.sendReAllowOnWheatMsg(girlId, mMatchClient.getChannelName());
                    if(iMatchWheatManagerLisenter!=null) {
                        iMatchWheatManagerLisenter.onAllowGirlWheat(girlId, girlName, girlAvater, msgBean);
                    }
                }
            }
        }else{
            if(mDownWheatUserList.contains(girlId)){
                AsyncBaseLogs.makeLog(getClass(), "再次拒绝女生抢麦,已经设置下麦"+girlId);
                MatchSigalManager.sendReRefuseOnWheatMsg(girlId);
                mDownWheatUserList.remove(girlId);
            }else{
                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                    AsyncBaseLogs.makeLog(getClass(), "网络连接失败,未再次发送允许女生抢麦"+girlId);
                } else {
                    setHasGirlWheatId(girlId);
                    AsyncBaseLogs.makeLog(getClass(), "再次允许女生抢麦"+girlId);
                    mDownWheatUserList.clear();
                    CallMsgCmdBean msgBean = MatchSigalManager.sendReAllowOnWheatMsg(girlId, mMatchClient.getChannelName());
                    if(iMatchWheatManagerLisenter!=null) {
                        iMatchWheatManagerLisenter.onAllowGirlWheat(girlId, girlName, girlAvater, msgBean);
                    }
                }
            }
        }

    }


    /**
     * Frees the man slot with the empty string, the value that every length check treats as free.
     */
    public void clearUserOnWheat()
    {
        setHasUserWheatId("");
    }

    public void clearGirlOnWheat()
    {
        setHasGirlWheatId("");
    }



    public boolean isHasUser(String userId)
    {
        return mUserList.contains(userId);
    }



    /**
     * Null ids are ignored, and an id already present is appended again, which creates a
     * duplicate.
     */
    public void joinAddUserProfile(String userId){
        if(userId==null){
            return;
        }
        synchronized (mUserList) {
            // Move the iterator to the end and append the new user there
            ListIterator<String> listIterator = mUserList.listIterator();
            while (listIterator.hasNext()) {
                listIterator.next();
            }
            listIterator.add(userId);
        }
    }


    /**
     * Removes only the first matching entry, so if an id is duplicated, isHasUser stays true until
     * every copy is removed; a missing id changes nothing.
     */
    public void leftDeleteUserProfile(String userId)
    {
        if(userId==null){
            return;
        }
        synchronized (mUserList) {
            ListIterator<String> listIterator = mUserList.listIterator();
            while (listIterator.hasNext()) {
                String id=listIterator.next();
                if (id.equals(userId)) {
                    listIterator.remove();
                    return;
                }
            }
        }
    }


    /**
     * Receives the granted user together with the CallMsgCmdBean returned by the allow or re-allow
     * send, on the thread that ran the grant handler.
     */
    public interface MatchWheatManagerLisenter
    {
        void onAllowManWheat(String matchUserId, String manName, String manAvator, CallMsgCmdBean mAllowManWheatCmdBean);
        void onAllowGirlWheat(String matchUserId,String manName,String manAvator, CallMsgCmdBean mAllowGirlWheatCmdBean);
    }
}
