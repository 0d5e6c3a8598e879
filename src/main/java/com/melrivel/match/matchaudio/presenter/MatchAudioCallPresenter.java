/*
 * Drives a matchmaking voice-room screen: each public method sends one request through the
 * BasePresenter request helpers (via MatchService or NetService) and forwards the parsed result to
 * IMatchAudioCallView. fetchRoomInfo decides the screen's path, either telling the view to start
 * connecting to the live room or to close it. Target ids carry a five-character "girl_" or "user_"
 * prefix that is stripped to get the server uid, with the prefix choosing a numeric type flag.
 * Three Subscription fields keep handles to the room-detail, blacklist-check and apply requests,
 * and cancelRequest disposes the first two. The like flow chains onLikeById, userOnlike and
 * giveOnLike, and may show a confirmation dialog before sending.
 */
package com.melrivel.match.matchaudio.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchAudioRoomDetailBean;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.info.MatchGetGuardBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.matchaudio.iview.IMatchAudioCallView;

import io.rong.imlib.model.UserInfo;

/**
 * Holds no state except the view and request handles, so every callback reaches the view through
 * the iMatchAudioCallView field.
 */
public class MatchAudioCallPresenter extends BasePresenter {

    /**
     * Fallback message for room-detail errors, used when the failed response has no message or the
     * network fails.
     */
    private static String WEB_FAIL = "网络失败，返回列表再重试";
    /**
     * Handle to the latest room-detail request, kept so cancelRequest can dispose it.
     */
    private Subscription mRoomSubscription;
    /**
     * Handle to the latest blacklist check from isBanned, disposed in cancelRequest.
     */
    private Subscription mBindSubscription;
    /**
     * Handle to the latest apply request; userApplyUserOrGirl disposes a still-pending one before
     * sending again, so at most one apply is in flight.
     */
    private Subscription mApplySubscription;
    /**
     * Returned from getView and used by every callback; several callbacks call it without a null
     * check, so it must be set for the presenter's whole life.
     */
    private IMatchAudioCallView iMatchAudioCallView;

    public MatchAudioCallPresenter(IMatchAudioCallView iMatchAudioCallView){
        this.iMatchAudioCallView = iMatchAudioCallView;
    }

    @Override
    protected IBaseView getView() {
        return iMatchAudioCallView;
    }

    /**
     * Loads room details with a fixed second argument of 2 and keeps the subscription in
     * mRoomSubscription; the room status in the reply picks between setting up the live connection
     * and closing the screen.
     */
    public void fetchRoomInfo(String roomId){
        try {
            mRoomSubscription = requestDateNew(MatchService.getInstance().voiceRoomDetail(roomId,2), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object s) {
                    MatchAudioRoomDetailBean bean = (MatchAudioRoomDetailBean) s;
                    // Status 0 is the only value that proceeds to setup; any other status still
                    // refreshes the room info but then calls onLiveClose.
                    if(bean.getData().getRoom_info().getStatus() == 0) {
                        iMatchAudioCallView.onRefreshRoomInfo(bean.getData().getRoom_info());
                        // A reply without a group hides the group UI instead of creating it.
                        if (bean.getData().getGroup() != null) {
                            GroupInfo groupInfo = bean.getData().getGroup();
                            iMatchAudioCallView.onCreateGroup(groupInfo);
                        } else {
                            iMatchAudioCallView.onHiddenGroup();
                        }
                        // The ban list is forwarded only when present and non-empty, so an empty
                        // list leaves the view's ban state untouched.
                        if (bean.getData().getBan_list() != null && bean.getData().getBan_list().size() > 0) {
                            iMatchAudioCallView.onInitBanList(bean.getData().getBan_list());
                        }
                        // Called last, after room info, group and ban list are delivered, so the
                        // view has them before connecting.
                        iMatchAudioCallView.onStartConnectLive();
                    } else {
                        iMatchAudioCallView.onRefreshRoomInfo(bean.getData().getRoom_info());
                        iMatchAudioCallView.onLiveClose();
                    }
                }

                @Override
                public void onFaild(Object s) {
                    // The failure object may be null, which is why it is checked before reading
                    // its message.
                    MatchAudioRoomDetailBean bean = (MatchAudioRoomDetailBean) s;
                    if(bean != null && bean.getMsg() != null){
                        iMatchAudioCallView.onRefreshRoomError(bean.getMsg());
                    }else{
                        iMatchAudioCallView.onRefreshRoomError(WEB_FAIL);
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    iMatchAudioCallView.onRefreshRoomError(WEB_FAIL);
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only normal users request VIP status; other user types send nothing, and a null reply is
     * ignored.
     */
    public void fetchVipStatus(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().vipGet(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        VipStatusBean vipBean = (VipStatusBean) s;
                        if(vipBean != null) {
                            iMatchAudioCallView.refreshVipStatus(vipBean);
                        }
                    }

                    @Override
                    public void onFaild(Object s) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks whether the target is blacklisted in the room; the result goes to onCheckIsBlack, and
     * failures give no callback.
     */
    public void isBanned(String roomId, String targetId){
        String joinType = "0";
        // For example "girl_42" gives joinType "1" and serviceId "42"; any id without "girl_"
        // gives joinType "0".
        if (targetId.contains("girl_")){
            joinType = "1";
        }
        // Drops the first five characters, the length of both prefixes; an id shorter than five
        // characters makes substring throw StringIndexOutOfBoundsException.
        String serviceId = targetId.substring(5);
        try {
            mBindSubscription = requestDateNoLog(MatchService.getInstance().pairIsBlack(roomId, joinType, serviceId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchBannedBean bean = (MatchBannedBean) object;
                    // The user counts as blacklisted whenever the reply's data has any non-null
                    // black entry, whatever its contents.
                    if (bean.getData() != null && bean.getData().getBlack() != null) {
                        iMatchAudioCallView.onCheckIsBlack(true);
                    } else {
                        iMatchAudioCallView.onCheckIsBlack(false);
                    }
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the room to the online-history endpoint; a null roomId sends nothing and the reply
     * is ignored.
     */
    public void uploadOnLineHistory(String roomId){
        if (roomId != null) {
            try {
                requestDateNoLog(MatchService.getInstance().voiceAddOnLineHistory(roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFaild(Object object) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a joining user's name, avatar, area and age, first from the IM user cache and
     * otherwise from the server through updateUserInfo.
     */
    public void fetchJoinUserName(String userId){
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(userId);
        // The cache entry is used only if it has a non-empty extra string, which is parsed as JSON
        // into IMUserExtraBean.
        if(userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            Gson gson = new Gson();
            IMUserExtraBean extaBean = gson.fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            // An empty area together with age 0 marks the cached extra as incomplete, so the
            // server is asked instead of showing blank data.
            if(TextUtils.isEmpty(extaBean.getArea()) && extaBean.getAge() == 0){
                updateUserInfo(userId);
            }else {
                if (iMatchAudioCallView != null) {
                    // Assumes the cached UserInfo has a portrait URI, since toString is called on
                    // it directly.
                    iMatchAudioCallView.onJoinUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString(), userId, extaBean.getArea(), extaBean.getAge());
                }
            }
            // Returns here so a usable cache entry never also triggers the server lookup below.
            return;
        }
        updateUserInfo(userId);
    }

    /**
     * Fetches the user card from the server, writes it back into the IM cache and reports it to
     * the view; a null userId does nothing.
     */
    private void updateUserInfo(String userId){
        if(userId != null) {
            int from_type;
            // from_type describes the current user: 1 for MARK_USER, 0 for every other type.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                from_type = 1;
            } else {
                from_type = 0;
            }
            String myId = "" + UserStorage.getInstance().getUid();
            String serverUid = "";
            int to_type = 0;
            // For example "user_7" gives serverUid "7" and to_type 0, while "girl_7" gives "7" and
            // to_type 1; an id with neither prefix is sent with an empty serverUid and to_type 0.
            if (userId.contains("girl_")) {
                serverUid = userId.substring(5);
                to_type = 1;
            }
            if (userId.contains("user_")) {
                serverUid = userId.substring(5);
                to_type = 0;
            }
            try {
                requestDateNoLog(NetService.getInstance().getUserCardInfo("" + from_type, "" + to_type, myId, serverUid), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        UserCardBean bean = (UserCardBean) s;
                        if (iMatchAudioCallView != null) {
                            // Refreshes the cache first so a later fetchJoinUserName for the same
                            // id can be answered from the cache.
                            IMUserCacheManager.refreshImUserInfoCache(userId, bean.getData().getName(), bean.getData().getHeadimg(), bean.getData().getRegion(), bean.getData().getAge());
                            iMatchAudioCallView.onJoinUserInfo(bean.getData().getName(), bean.getData().getHeadimg(), userId, bean.getData().getRegion(), bean.getData().getAge());
                        }
                    }

                    @Override
                    public void onFaild(Object s) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only applyState 0 or 3 sends an apply request; any other state does nothing.
     */
    public void userApplyUserOrGirl(String roomId, int applyState, boolean isShowLoading){
        if(applyState == 0 || applyState == 3) {
            if(mApplySubscription != null && !mApplySubscription.isDisposed()){
                mApplySubscription.dispose();
            }
            try {
                // Passes "DIALOG_LOADING" as the second argument when isShowLoading is true,
                // otherwise an empty string; on success a toast is shown before onApplySuccess.
                mApplySubscription = requestDateNew(MatchService.getInstance().voiceRoomApply(roomId), isShowLoading ? "DIALOG_LOADING" : "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        ToastUtil.showToast("申请成功");
                        iMatchAudioCallView.onApplySuccess();
                    }

                    @Override
                    public void onFaild(Object s) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the agree request for the room; all three callbacks are empty, so the view gets no
     * result.
     */
    public void agreeOnVoice(String roomId){
        try {
            requestDateNoLog(MatchService.getInstance().agreeOnVoice(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fire-and-forget pattern as agreeOnVoice, calling the disagree endpoint.
     */
    public void disagreeOnVedio(String roomId){
        try {
            requestDateNoLog(MatchService.getInstance().disagreeOnVedio(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses requestDateNoCancel rather than requestDateNoLog, unlike the other fire-and-forget
     * calls here; the reply is ignored.
     */
    public void leftRoom(String roomId){
        try {
            requestDateNoCancel(MatchService.getInstance().voiceLeftRoom(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the leave-voice request for the room and ignores the reply.
     */
    public void leftVoice(String roomId){
        try {
            requestDateNoLog(MatchService.getInstance().leftVoice(roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits agoraTargetId like isBanned: type 1 for "girl_" ids, else 0, with the first five
     * characters removed for the service id; the reply is ignored.
     */
    public void voiceroomToVoice(String roomId, String agoraTargetId){
        try {
            int type = 0;
            if (agoraTargetId.contains("girl_")){
                type = 1;
            }
            String serviceId = agoraTargetId.substring(5);
            requestDateNoLog(MatchService.getInstance().voiceroomToVoice(roomId, serviceId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes a ban on a target when isAdd is true or false, using the same prefix split
     * for type and service id as voiceroomToVoice; the reply is ignored.
     */
    public void masterAddOrDelBan(boolean isAdd,String roomId, String agoraTargetId){
        try {
            int type = 0;
            if (agoraTargetId.contains("girl_")){
                type = 1;
            }
            String serviceId = agoraTargetId.substring(5);
            requestDateNoLog(MatchService.getInstance().masterAddOrDelBan(isAdd,roomId, serviceId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes a room-level ban with no target id; the reply is ignored.
     */
    public void addOrDelBan(boolean isAdd,String roomId){
        try {
            requestDateNoLog(MatchService.getInstance().addOrDelBan(isAdd,roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Screens a like before sending: nothing happens for a null roomId, and a toast ends the flow
     * when the target is the current user, when isMaster is true, when the target id has "user_",
     * or when the current user is not a normal user. Only a normal user liking a non-"user_" id
     * reaches userOnlike.
     */
    public void onLikeById(String girlId, String targetName, String targetHead, boolean isMaster, String roomId){
        if (roomId != null) {
            if (UserStorage.getInstance().getRongYunUserId().equals(girlId)) {
                ToastUtil.showToast("无法给自己点赞");
            } else if (isMaster) {
                ToastUtil.showToast("红娘暂无法点赞");
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    if (girlId.contains("user_")) {
                        ToastUtil.showToast("同性不可互相点赞");
                    } else {
                        userOnlike(girlId,targetName,targetHead,roomId);
                    }
                } else {
                    ToastUtil.showToast("女生暂无法点赞");
                }
            }
        }
    }

    /**
     * Sends the like at once when the stored IS_ZAN_MATCH flag equals "1"; otherwise it first
     * shows a confirmation dialog.
     */
    private void userOnlike(String girlId, String targetName, String targetHead, String roomId){
        if(String.valueOf(SPUtils.get("IS_ZAN_MATCH","0")).equals("1")){
            giveOnLike(roomId,targetName,targetHead,girlId);
        }else if(iMatchAudioCallView != null){
            MatchDialogBean dialogBean = new MatchDialogBean();
            // Casts the view to Context, so the view must be a Context instance, or the cast
            // throws ClassCastException.
            MatchDialogManager.getInstance().showMatchZanDialog((Context) iMatchAudioCallView, dialogBean, new MatchZanDialog.MatchZanDialogClickLisener() {
                @Override
                public void onClick(int witch) {
                    // Only choice 1 sends the like; after sending, onRepeatShowUserData is called
                    // with the same target so the view can show the user again.
                    if(witch == 1){
                        if(roomId != null){
                            giveOnLike(roomId,targetName,targetHead,girlId);
                            iMatchAudioCallView.onRepeatShowUserData(girlId, targetName, targetHead);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a single like to the room; on success it updates the balance and gives the view a
     * GiftSendBean describing the like.
     */
    private void giveOnLike(String roomId, String targetName, String targetHead, String girlId) {
        String serverUid = "";
        try {
            // Only "girl_" ids yield a server uid; any other id is sent with an empty uid.
            if(girlId.contains("girl_")){
                serverUid = girlId.substring(5);
            }
            requestDateNew(MatchService.getInstance().matchSendLike(roomId, serverUid, "1", "", ""), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object s) {
                    SendGiftBean bean = (SendGiftBean) s;
                    // The returned balance is saved only for normal users.
                    if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                    }
                    // Builds the like as a gift entry: count "1", gift id "9999", the target as
                    // receiver and the current user from UserStorage as sender.
                    GiftSendBean sendBean = new GiftSendBean();
                    sendBean.setGiftCount("1");
                    sendBean.setShowCount(1);
                    sendBean.setShowType(1);
                    sendBean.setGiftId("9999");
                    sendBean.setGiftName("赞");
                    sendBean.setReceiverName(targetName);
                    sendBean.setReceiverImage(targetHead);
                    sendBean.setSendName(UserStorage.getInstance().getNickName());
                    sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
                    sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
                    sendBean.setReceiverUid(girlId);
                    if(iMatchAudioCallView != null) {
                        iMatchAudioCallView.onPushOnLikeData(girlId, sendBean);
                    }
                }

                @Override
                public void onFaild(Object s) {
                    SendGiftBean bean = (SendGiftBean) s;
                    // Response code 10000 goes to onLikeNoBalance; any other failure shows the
                    // server message as a toast if it is non-empty.
                    if(bean.getCode() == 10000){
                        if(iMatchAudioCallView != null) {
                            iMatchAudioCallView.onLikeNoBalance();
                        }
                    }else if(StringUtils.isNotEmpty(bean.getMsg())){
                        ToastUtil.showImpactToast(bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches group head images for groupId and passes the reply to refreshGroupHeadList; failures
     * give no callback.
     */
    public void getGroupHeadList(String groupId){
        try {
            requestDateNew(MatchService.getInstance().pairRoomListHeadImg(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGroupHeadBean bean = (MatchGroupHeadBean) object;
                    iMatchAudioCallView.refreshGroupHeadList(bean);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the member list for groupId and passes it to refreshGroupMembersList; failures give
     * no callback.
     */
    public void getGroupMembersList(String groupId){
        try {
            requestDateNew(MatchService.getInstance().pairRoomMembersList(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) object;
                    iMatchAudioCallView.refreshGroupMembersList(bean);
                }

                @Override
                public void onFaild(Object object) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only normal users request guard data; other user types send nothing.
     */
    public void fetchGuardData(){
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(MatchService.getInstance().getGuard(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object s) {
                        MatchGetGuardBean getGuardBean = (MatchGetGuardBean) s;
                        // Forwards the data only when it has a non-empty girl_name or a non-null
                        // lover, so a reply with neither leaves the view unchanged.
                        if (getGuardBean != null && getGuardBean.getData() != null && ((getGuardBean.getData().getGirl_name() != null && getGuardBean.getData().getGirl_name().length() > 0) || getGuardBean.getData().getLover() != null)) {
                            iMatchAudioCallView.refreshGuardianByUser(getGuardBean.getData());
                        }
                    }

                    @Override
                    public void onFaild(Object s) {

                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });

            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disposes the room-detail and blacklist requests if still pending; other requests are not
     * tracked here, so their callbacks can still reach the view afterwards.
     */
    @Override
    public void cancelRequest() {
        if(mRoomSubscription != null && !mRoomSubscription.isDisposed()){
            mRoomSubscription.dispose();
        }
        if(mBindSubscription != null && !mBindSubscription.isDisposed()){
            mBindSubscription.dispose();
        }
    }
}
