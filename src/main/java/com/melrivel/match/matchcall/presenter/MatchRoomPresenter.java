/*
 * Backs a match room screen by turning view actions into MatchService and NetService requests and
 * passing the parsed beans back to IMatchRoomView. Requests go through the base class helpers
 * requestDateNew, requestDateNoCancel and requestDateNoLog, each with a BaseCallBack whose
 * onSuccess, onFaild or onNetWorkError casts the result to the expected bean. Three room lists
 * (other, left and recommended) are fetched, filtered to drop the current room, refilled in place,
 * and announced through IRoomListLisenter.onRefreshRoom; callers then read them through the
 * getters. Many fetches are posted with a delay on a single Handler, so cancel() can drop the ones
 * that have not started. Several methods choose between a user and a girl endpoint by sex == 0 or
 * by UserType, and strip a five-character prefix from ids such as "girl_42".
 */
package com.melrivel.match.matchcall.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchLeftRoomBean;
import com.android.baselibrary.bean.match.MatchPairCardBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchGetGuardBean;
import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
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
import com.melrivel.match.matchcall.iview.IMatchRoomView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the match room; the view and the room list listener are set from outside, and its
 * guard flags (isMasterLeave, isLeftVedioRequest) live as long as the instance.
 */
public class MatchRoomPresenter extends BasePresenter {
    /**
     * Fallback text for roomError ("network failed, go back to the list and retry"), used when a
     * failure carries no message or when the request fails at network level.
     */
    private static String WEB_FAIL = "网络失败，返回列表再重试";
    /**
     * At most two rooms from the match room list, never the current room; it is cleared and
     * refilled in place, so a reference obtained from the getter stays current.
     */
    private List<MatchRoomInfo> otherRoomList = new ArrayList<>();
    /**
     * At most two rooms from the left room list, never the current room; refilled in place like
     * otherRoomList.
     */
    private List<MatchLeftRoomInfo> leftRoomList = new ArrayList<>();
    /**
     * Recommended rooms with the current room removed and no size cap; refilled in place like the
     * other two lists.
     */
    private List<MatchRecommendRoomInfo.RecommendData> recommendRoomList = new ArrayList<>();
    /**
     * Receives onRefreshRoom after any of the three lists is refilled; the refresh methods call it
     * without a null check, so it must be set before a list fetch can succeed.
     */
    private IRoomListLisenter iIRoomListLisenter;
    /**
     * Only the one-argument constructor sets this; with the no-argument constructor it stays null,
     * and methods that call it without a null check need the view constructor.
     */
    private IMatchRoomView iMatchRoomView;

    /**
     * Leaves iMatchRoomView null; suited to the room list fetches, which report through
     * iIRoomListLisenter rather than the view.
     */
    public MatchRoomPresenter(){

    }
    /**
     * Must be called before fetchMatchRoomList, fetchLeftRoomList or fetchRecommendRoomList can
     * deliver, since their refresh step calls this listener directly.
     */
    public void setiIRoomListLisenter(IRoomListLisenter iIRoomListLisenter) {
        this.iIRoomListLisenter = iIRoomListLisenter;
    }

    /**
     * Binds the view used by almost every callback in this class.
     */
    public MatchRoomPresenter(IMatchRoomView iMatchRoomView){
        this.iMatchRoomView = iMatchRoomView;
    }

    /**
     * Lets the base presenter reach the view; returns null for an instance made with the
     * no-argument constructor.
     */
    @Override
    protected IBaseView getView() {
        return iMatchRoomView;
    }

    /**
     * Returns the field itself, so the caller sees later refills and any change the caller makes
     * alters the presenter's list.
     */
    public List<MatchRoomInfo> getOtherRoomList(){
        return otherRoomList;
    }
    /**
     * Returns the live left room list, at most two entries after a refresh.
     */
    public List<MatchLeftRoomInfo> getLeftRoomList(){
        return leftRoomList;
    }

    /**
     * Returns the live recommended list; unlike the other two it is not capped at two.
     */
    public List<MatchRecommendRoomInfo.RecommendData> getRecommendRoomList(){
        return recommendRoomList;
    }

    /**
     * 获取匹配房间
     */

    private Handler mHandler = new Handler();
    /**
     * Waits 100 ms on mHandler before requesting page 1 of the match room list, so cancel() can
     * drop the request if it has not started yet.
     */
    public void fetchMatchRoomList(final String currentRoomId){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With a null or empty token no request is made, otherRoomList keeps its old
                    // content and the listener is not called.
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        // MARK_USER accounts read the list from girlListRoom; every other user
                        // type reads it from userListRoom, both for page 1.
                        if( UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                            requestDateNew(MatchService.getInstance().girlListRoom(1), "", new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The captured currentRoomId goes along so the refresh step
                                    // can leave the room the user is already in out of the list.
                                    MacthListRoomBean MacthListRoomBean = (com.android.baselibrary.bean.match.list.MacthListRoomBean) data;
                                    refreshMatchRoomList(MacthListRoomBean,currentRoomId);
                                }

                                @Override
                                public void onFaild(Object data) {
                                    // On failure or network error the list is not touched and
                                    // onRefreshRoom is not called.
                                    BaseBean BaseBean = (BaseBean) data;
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                        }else{
                            requestDateNew(MatchService.getInstance().userListRoom(1), "", new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    MacthListRoomBean MacthListRoomBean = (com.android.baselibrary.bean.match.list.MacthListRoomBean) data;
                                    refreshMatchRoomList(MacthListRoomBean,currentRoomId);
                                }

                                @Override
                                public void onFaild(Object data) {
                                    BaseBean BaseBean = (BaseBean) data;
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });

                        }
                    }
                } catch (OpensnsException e) {
                    // An OpensnsException while building the request is only printed; the list and
                    // listener are left as they were.
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * 刷新房间列表
     * @param bean
     */
    private void refreshMatchRoomList(MacthListRoomBean bean,String currentRoomId) {
        // Keeps the first two rooms whose id differs from currentRoomId. Example: ids 7, 9, 12, 15
        // with currentRoomId "9" give 7 and 12; the loop still walks the whole list but adds
        // nothing more once two are kept.
        List<MatchRoomInfo> matchList = new ArrayList<>();
        // A null page list yields an empty result, so otherRoomList is emptied and the listener
        // still fires.
        List<MatchRoomInfo> tempList = bean.getData().getPage().getList();
        if(tempList != null){
            for(int i=0;i<tempList.size();i++){
                MatchRoomInfo tempInfo = tempList.get(i);
                // The id is turned into a String before comparing, so a numeric id 9 matches the
                // currentRoomId "9".
                if(matchList.size() < 2 && !String.valueOf(tempInfo.getId()).equals(currentRoomId)){
                    matchList.add(tempInfo);
                }
            }
        }
        // Clear and addAll keep the same list object that the getter handed out, so holders of it
        // see the new content.
        otherRoomList.clear();
        otherRoomList.addAll(matchList);
        // Fires after the list is refilled, including when it is now empty.
        iIRoomListLisenter.onRefreshRoom();
    }

    /**
     * 刷新历史匹配房间列表
     * @param bean
     */
    private void refreshMatchLeftRoomList(MatchLeftRoomBean bean,String currentRoomId) {
        // Same two-room filter as refreshMatchRoomList, applied to the left room list, which sits
        // directly under getData() rather than under a page.
        List<MatchLeftRoomInfo> matchList = new ArrayList<>();
        List<MatchLeftRoomInfo> tempList = bean.getData().getList();
        if(tempList != null){
            for(int i=0;i<tempList.size();i++){
                MatchLeftRoomInfo tempInfo = tempList.get(i);
                if(matchList.size() < 2 && !String.valueOf(tempInfo.getId()).equals(currentRoomId)){
                    matchList.add(tempInfo);
                }
            }
        }
        // Refilled in place so the list from getLeftRoomList stays current.
        leftRoomList.clear();
        leftRoomList.addAll(matchList);
        iIRoomListLisenter.onRefreshRoom();
    }

    /**
     * 推荐房间
     * @param bean
     */
    private void refreshMatchRecommendRoomList(MatchRecommendRoomInfo bean,String currentRoomId) {
        // Keeps every recommended room except the current one. Example: room_ids 3, 5, 8 with
        // currentRoomId "5" give 3 and 8.
        List<MatchRecommendRoomInfo.RecommendData> matchList = new ArrayList<>();
        List<MatchRecommendRoomInfo.RecommendData> tempList =  bean.getData().getRecommend_list();
        if(tempList != null){
            for(int i=0;i<tempList.size();i++){
                MatchRecommendRoomInfo.RecommendData tempInfo = tempList.get(i);
                // Compares on getRoom_id, not getId as the other two lists do.
                if(!String.valueOf(tempInfo.getRoom_id()).equals(currentRoomId)){
                    matchList.add(tempInfo);
                }
            }
        }
        recommendRoomList.clear();
        recommendRoomList.addAll(matchList);
        iIRoomListLisenter.onRefreshRoom();
    }
    /**
     * A single callback for all three lists, carrying no argument, so the receiver cannot tell
     * which list changed and has to re-read whichever it shows.
     */
    public interface IRoomListLisenter{
        void onRefreshRoom();
    }

    /**
     * 查询房间信息
     */

    public void fetchRoomInfo(final String roomId, final boolean isMatch){
        // Waits 100 ms on mHandler before loading the room, so cancel() can still drop it; isMatch
        // picks girlRoomInfo, otherwise roomInfo with an empty second argument.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if( !isMatch ){
                        requestDateNew(MatchService.getInstance().roomInfo(roomId,""), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchRoomInfoBean matchObj = (MatchRoomInfoBean) data;
                                // Status 0 counts as a normal room: the view gets the info,
                                // isNormal(true), the price and, if present, the group. Any other
                                // status gets only the info and isNormal(false), with no price.
                                if( matchObj.getData().getRoom_info().getStatus() == 0 ){
                                    iMatchRoomView.refreshRoomInfo(matchObj);
                                    iMatchRoomView.isNormal(true);
                                    iMatchRoomView.applyPrice(matchObj.getData().getPrice());
                                    // On this path a missing group leaves the view alone, whereas
                                    // the isMatch path calls onHiddenGroup.
                                    if( matchObj.getData().getGroup() != null ){
                                        GroupInfo groupInfo = matchObj.getData().getGroup();
                                        iMatchRoomView.createGroup(groupInfo);
                                    }
                                }else {
                                    iMatchRoomView.refreshRoomInfo(matchObj);
                                    iMatchRoomView.isNormal(false);
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                                // Failure data is cast to MatchRoomInfoBean; its msg is shown when
                                // present, otherwise the view gets WEB_FAIL.
                                MatchRoomInfoBean info = (MatchRoomInfoBean) data;
                                if(info !=null && info.getMsg()!=null){
                                    iMatchRoomView.roomError(info.getMsg());
                                }else{
                                    iMatchRoomView.roomError(WEB_FAIL);
                                }
                            }

                            @Override
                            public void onNetWorkError(String message) {
                                // The network error text is ignored; the view always gets
                                // WEB_FAIL.
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        });

                    }else{
                        // Match rooms are read from girlRoomInfo, which takes only the room id.
                        requestDateNew(MatchService.getInstance().girlRoomInfo(roomId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchRoomInfoBean matchObj = (MatchRoomInfoBean) data;
                                // Same status rule as the non-match path: 0 means normal and
                                // carries price and group, any other value marks the room as not
                                // normal.
                                if( matchObj.getData().getRoom_info().getStatus() == 0 ){
                                    iMatchRoomView.refreshRoomInfo(matchObj);
                                    iMatchRoomView.isNormal(true);
                                    iMatchRoomView.applyPrice(matchObj.getData().getPrice());
                                    if( matchObj.getData().getGroup() != null ){
                                        GroupInfo groupInfo = matchObj.getData().getGroup();
                                        iMatchRoomView.createGroup(groupInfo);
                                    }else{
                                        // Here a missing group tells the view to hide its group
                                        // UI, so a stale group from an earlier room is not left
                                        // showing.
                                        iMatchRoomView.onHiddenGroup();
                                    }
                                }else {
                                    iMatchRoomView.refreshRoomInfo(matchObj);
                                    iMatchRoomView.isNormal(false);
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                                // Failure handling matches the non-match path: server msg if any,
                                // else WEB_FAIL.
                                MatchRoomInfoBean info = (MatchRoomInfoBean) data;
                                if(info !=null && info.getMsg()!=null){
                                    iMatchRoomView.roomError(info.getMsg());
                                }else{
                                    iMatchRoomView.roomError(WEB_FAIL);
                                }
                            }

                            @Override
                            public void onNetWorkError(String message) {
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        });

                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * 刷新房间人数
     * @param roomId
     * @param isMatch
     */
    public void fetchRoomNum(final String roomId, final String linkGirlId,final boolean isMatch){
        // Only runs when isMatch is true. It posts to mHandler, so cancel() removes this 1000 ms
        // delayed request if it has not yet run.
        if( isMatch ){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stays empty when linkGirlId is empty; otherwise the first five
                        // characters are dropped, e.g. "girl_88" gives "88".
                        String girl_serviceId  = "";
                        if( StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() >0 ){
                            girl_serviceId = linkGirlId.substring(5);
                        }
                        // This overload sends empty event type, join type and service id, passing
                        // only the room and the linked girl id.
                        requestDateNew(MatchService.getInstance().roomData(roomId,"","","",girl_serviceId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchNumDataBean matchObj = (MatchNumDataBean) data;
                                // Checked because the request may finish after the view has been
                                // detached.
                                if( iMatchRoomView != null ){
                                    iMatchRoomView.roomUserNumber(matchObj);
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            },1000);
        }
    }

    /**
     * 刷新房间人数
     * @param roomId
     * @param agoraTargetId
     * @param eventType
     */
    public void fetchRoomNum(final String roomId, final String agoraTargetId, final String eventType, final String linkGirlId, final boolean isMatch){
        if( isMatch ){
            // This also posts to mHandler with a 1000 ms delay, so cancel() removes it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // join_type is "1" when agoraTargetId contains "girl_" anywhere and "0"
                        // otherwise, e.g. "girl_15" gives "1" and "user_15" gives "0".
                        String join_type = "0";
                        String girl_serviceId  = "";
                        if( agoraTargetId.contains("girl_")){
                            join_type = "1";
                        }
                        // The first five characters are dropped whatever the prefix, so "girl_15"
                        // and "user_15" both give "15"; a target id shorter than five characters
                        // throws here.
                        String serviceId = agoraTargetId.substring(5);
                        if( StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() >0 ){
                            // Same stripping as serviceId, but only when linkGirlId is not empty;
                            // otherwise girl_serviceId stays "".
                            girl_serviceId = linkGirlId.substring(5);
                        }
                        // eventType is passed through unchanged next to the derived join type and
                        // ids.
                        requestDateNew(MatchService.getInstance().roomData(roomId,eventType,join_type,serviceId,girl_serviceId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchNumDataBean matchObj = (MatchNumDataBean) data;
                                if( iMatchRoomView != null ){
                                    iMatchRoomView.roomUserNumber(matchObj);
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            },1000);
        }
    }

    /**
     * Once true it is never set back in the shown code, so leftRoomData sends at most one leave
     * request per presenter instance.
     */
    private boolean isMasterLeave = false;
    /**
     * 离开房间
     */
    public void leftRoomData(String roomId,boolean isMatch){
        // Needs both isMatch and no earlier leave; every later call is a no-op.
        if( isMatch && !isMasterLeave ){
            // Set before the request goes out, so a second call made while the first is pending is
            // also skipped, and a failed request does not re-enable it.
            isMasterLeave = true;
            try {
                // Sent with requestDateNoCancel instead of requestDateNew; every outcome is
                // ignored and nothing reaches the view.
                requestDateNoCancel(MatchService.getInstance().leftRoom(roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only when the invitation request succeeds; failures and network errors do not call
     * it.
     */
    public interface IAddApplyUserOrGirlCallBack{
        void onSendSuccess();
    }

    /**
     * 匹配房间 发送邀请
     */
    public void addApplyUserOrGirl(String roomId, final String ids, boolean isMatch, final int sex, final IAddApplyUserOrGirlCallBack iAddApplyUserOrGirlCallBack){
        // The dialog is shown only when a request is sent, whose answer or error hides it. With
        // isMatch false, nothing happens in this method.
        if( isMatch ){
            // The loading text reads "sending invitation..."; it appears before the request is
            // built, even if building it throws.
            iMatchRoomView.showDialogLoading("正在发送邀请...");
            // sex 0 sends through addApplyUser, any other value through addApplyGirl; ids and
            // roomId are passed unchanged.
            if( sex == 0 ){
                try {
                    requestDateNew(MatchService.getInstance().addApplyUser(ids,roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // The callback may be null, in which case success has no effect here.
                            if( iAddApplyUserOrGirlCallBack != null ){
                                iAddApplyUserOrGirlCallBack.onSendSuccess();
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    requestDateNew(MatchService.getInstance().addApplyGirl(ids,roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            if( iAddApplyUserOrGirlCallBack != null ){
                                iAddApplyUserOrGirlCallBack.onSendSuccess();
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 匹配房间 点对点邀请
     * @param userids
     */
    public void addInviteUserOrGirl(String roomId, final String userids, boolean isMatch, final int sex){
        // With isMatch false nothing is sent. sex 0 uses addInviteUser, any other value
        // addInviteGirl, and every outcome is ignored.
        if( isMatch ){
            if( sex == 0 ){
                try {
                    // userids is passed through as given, with the room id as the second argument.
                    requestDateNew(MatchService.getInstance().addInviteUser(userids,roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    requestDateNew(MatchService.getInstance().addInviteGirl(userids,roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 申请连麦
     */
    private Subscription applySubscription;

    public void userApplyUserOrGirl(String roomId,int sex,int applyState,boolean hud){
        // 仅当 applyState 为 0 或 3 时发起申请
        if(applyState == 0 || applyState == 3){
            // Disposes any apply still pending, so only the most recent apply's callbacks reach
            // the view; two quick taps leave only the second request's result.
            if(applySubscription !=null && !applySubscription.isDisposed()){
                applySubscription.dispose();
            }
            // sex 0 uses userApply with an empty tag; any other value uses girlApply, whose tag is
            // "DIALOG_LOADING" only when hud is true.
            if( sex == 0 ){
                try {
                    applySubscription=requestDateNew(MatchService.getInstance().userApply(roomId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // The toast reads "apply succeeded"; applySuccess follows so the view
                            // can update its state.
                            ToastUtil.showToast("申请成功");
                            iMatchRoomView.applySuccess();
                        }

                        @Override
                        public void onFaild(Object data) {
                            BaseBean baseBean = (BaseBean) data;
                            // Code 10000 sends the user to applyNoBlance; other failure codes are
                            // not handled in this callback.
                            if(baseBean.getCode() == 10000){
                                iMatchRoomView.applyNoBlance();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            // The toast reads "apply failed"; the view's apply state is not
                            // changed.
                            ToastUtil.showToast("申请失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // hud only affects the tag passed to requestDateNew; the girl request
                    // otherwise matches the user one.
                    applySubscription=requestDateNew(MatchService.getInstance().girlApply(roomId), hud?"DIALOG_LOADING":"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ToastUtil.showToast("申请成功");
                            iMatchRoomView.applySuccess();
                        }

                        // Girl apply failures get no handling in this callback.
                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            ToastUtil.showToast("申请失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 关闭或者切换视频聊天
     * @param roomId
     * @param sex
     * @param girlId 带 girl_ 前缀或者直接传
     */
    private boolean isLeftVedioRequest = false;
    /**
     * Only one leave-video request at a time: the flag is raised before sending and cleared in
     * each of the three callbacks, so calls made while one is pending are dropped.
     */
    public void leftVedioPayUserOrGirl(String roomId,int sex,String girlId,boolean isFree){
        if( !isLeftVedioRequest ){
            isLeftVedioRequest = true;
            if( sex == 0 ){
                // The prefix is removed only when the id starts with "girl_": "girl_30" gives
                // "30", "30" stays "30", and null or "" is passed as is.
                String girlServiceId = girlId;
                if( girlId != null && girlId.length() >0 ){
                    if( girlId.startsWith("girl_")){
                        girlServiceId = girlId.substring(5);
                    }
                }
                try {
                    // roomId girl_serviceId
                    String vedioType = "0";
                    // vedioType is "1" for a free video and "0" otherwise, and goes to
                    // userLeftVedioPay with a fixed false as the last argument.
                    if( isFree ){
                        vedioType = "1";
                    }
                    // Uses requestDateNoCancel, like leftRoomData, rather than requestDateNew.
                    requestDateNoCancel(MatchService.getInstance().userLeftVedioPay(roomId,girlServiceId,vedioType,false), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Clearing the flag on every outcome lets the next leave request
                            // through.
                            isLeftVedioRequest = false;
                        }

                        @Override
                        public void onFaild(Object data) {
                            isLeftVedioRequest = false;
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            isLeftVedioRequest = false;
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // The girl path ignores girlId and isFree and sends only the room id with a
                    // fixed false.
                    requestDateNew(MatchService.getInstance().girlLeftVedio(roomId,false), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            isLeftVedioRequest = false;
                        }

                        @Override
                        public void onFaild(Object data) {
                            isLeftVedioRequest = false;
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            isLeftVedioRequest = false;
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * isAgain sets agree_type to 1, else 0; the user path also sends vedioType while the girl path
     * does not.
     */
    public void agreeOnVedioUserOrGirl(String roomId,int sex,boolean isFree,boolean isAgain){
        /**
         * 0 初次连接 1 再次连接连接
         */
        int agree_type = 0;
        if( isAgain){
            agree_type = 1;
        }
        if( sex == 0 ){
            try {
                // vedioType follows the same rule as in leftVedioPayUserOrGirl: "1" when free, "0"
                // otherwise.
                String vedioType = "0";
                if( isFree ){
                    vedioType = "1";
                }
                requestDateNew(MatchService.getInstance().useragreeOnVedio(roomId,vedioType,agree_type), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Uses the same view callback as disAgreeOnVedioUserOrGirl, so the view
                        // learns only that a decision went through, not which one.
                        if( iMatchRoomView != null){
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }else{
            try {
                // Girls send no video type, only the room and agree_type.
                requestDateNew(MatchService.getInstance().girlAgreeOnVedio(roomId,agree_type), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if( iMatchRoomView != null){
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用户不接受与实际开通视频
     */
    public void disAgreeOnVedioUserOrGirl(String roomId,int sex){
        // sex 0 uses userDisagreeOnVedio, any other value girlDisagreeOnVedio; only success
        // reaches the view.
        if( sex == 0 ){
            try {
                requestDateNew(MatchService.getInstance().userDisagreeOnVedio(roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if( iMatchRoomView != null){
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }else{
            try {
                requestDateNew(MatchService.getInstance().girlDisagreeOnVedio(roomId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if( iMatchRoomView != null){
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object data) {
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询在线用户
     * @param userId
     */
    public void fetchJoinUserName(final String userId){
        // Looks in the IM user cache first and goes to the network only when the cached extra JSON
        // is missing, empty, or has neither an area nor an age.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(userId);
        if( userInfo!= null && userInfo.getExtra() != null && userInfo.getExtra().length()>0 ){
            Gson gson = new Gson();
            // The extra field holds JSON parsed with Gson into IMUserExtraBean for area and age.
            IMUserExtraBean extaBean = gson.fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            // Area empty and age 0 count as incomplete; e.g. extra {"area":"","age":0} leads to
            // updateUserInfo, while {"area":"","age":25} is used as is.
            if( TextUtils.isEmpty(extaBean.getArea()) && extaBean.getAge() ==0 ){
                updateUserInfo(userId);
            }else{
                if( iMatchRoomView != null ){
                    // The cached name, portrait URI string, area and age go to the view with the
                    // id as given.
                    iMatchRoomView.joinUserInfo(userInfo.getName(),userInfo.getPortraitUri().toString(),userId,extaBean.getArea(),extaBean.getAge());
                }
            }
        }else{
            updateUserInfo( userId);
        }
    }

    /**
     * Fetches a user card from the server, then writes it back to the IM cache so later
     * fetchJoinUserName calls can be answered from the cache.
     */
    private void updateUserInfo(final String userId){
        if (userId!=null){
            // from_type is 1 for a MARK_USER viewer and 0 otherwise; to_type comes from the target
            // id's prefix.
            int from_type = 0;
            int to_type = 0;
            if(UserStorage.getInstance().getUserType()== UserType.MARK_USER){
                from_type = 1;
            }
            // The own uid is sent as a string built from getUid().
            String myId = UserStorage.getInstance().getUid()+"";
            String serverUid = "";
            // "girl_7" gives serverUid "7" and to_type 1; "user_7" gives "7" and 0. An id with
            // neither prefix keeps serverUid "" and to_type 0.
            if(userId.contains("girl_")){
                serverUid = userId.substring(5);
                to_type = 1;
            }
            if(userId.contains("user_")){
                serverUid = userId.substring(5);
                to_type = 0;
            }
            try {
                // Sent with requestDateNoLog; failure and network error leave both the cache and
                // the view unchanged.
                requestDateNoLog(NetService.getInstance().getUserCardInfo(from_type+"",to_type+"",myId,serverUid), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        UserCardBean  userCardBean = (UserCardBean) data;
                        // The cache is refreshed only while a view is attached, since both steps
                        // sit inside the same check.
                        if(iMatchRoomView !=null){
                            // Stores name, head image, region and age so the next lookup finds a
                            // complete extra.
                            IMUserCacheManager.refreshImUserInfoCache(userId,userCardBean.getData().getName(),userCardBean.getData().getHeadimg(),userCardBean.getData().getRegion(),userCardBean.getData().getAge());
                            iMatchRoomView.joinUserInfo(userCardBean.getData().getName(),userCardBean.getData().getHeadimg(),userId,userCardBean.getData().getRegion(),userCardBean.getData().getAge());
                        }
                    }

                    @Override
                    public void onFaild(Object data) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 点赞
     */
    public void giveOnLike(String matchId,String roomId,String targetName,String targetHead,String girlId,String linkRoomId){

        try {
            // serverUid is set only when girlId contains "girl_"; for any other id the request
            // carries "".
            String serverUid = "";
            if( girlId.contains("girl_")){
                serverUid = girlId.substring(5);
            }
            String serverLinkRoomId = "";
            // A link room id is sent only when the like targets someone other than matchId; liking
            // matchId itself sends "".
            if( !matchId.equals(girlId)){
                serverLinkRoomId = linkRoomId;
            }
            // Builds the message describing the like as a one-count gift named "赞" (like), with
            // sender taken from UserStorage and receiver from the arguments.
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
            sendBean.setSendRoomId(roomId);
            sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
            // The receiver uid keeps the full prefixed girlId, while the request parameter uses
            // the stripped serverUid.
            sendBean.setReceiverUid(girlId);
            Gson gson = new Gson();
            // The bean is sent as JSON in the request, and the same object is handed to
            // pushOnLikeData on success.
            String jsonString = gson.toJson(sendBean);
            requestDateNoLog(
                    MatchService.getInstance().matchSendLike(roomId,serverUid,"0",jsonString,serverLinkRoomId), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            SendGiftBean bean = (SendGiftBean) data;
                            // Only NOMAL_USER accounts store the balance returned by the server.
                            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                            }
                            if(iMatchRoomView != null){
                                iMatchRoomView.pushOnLikeData(girlId,sendBean);
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                            SendGiftBean bean = (SendGiftBean) data;
                            // Code 10000 goes to onLikeNoBalance; any other failure shows the
                            // server message through showImpactToast when it is not empty.
                            if( bean.getCode() == 10000){
                                if(iMatchRoomView != null ){
                                    iMatchRoomView.onLikeNoBalance();
                                }
                            }else{
                                if( StringUtils.isNotEmpty(bean.getMsg()) ){
                                    ToastUtil.showImpactToast(bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 匹配房间 是否被拉黑
     */
    public void isBanned(String roomId,String targetId){
        // joinType is "1" when targetId contains "girl_", else "0"; the service id drops the first
        // five characters either way, e.g. "girl_9" gives "9".
        String joinType = "0";
        if( targetId.contains("girl_")){
            joinType = "1";
        }
        String serviceId = targetId.substring(5);
        try {
            requestDateNew(
                    MatchService.getInstance().pairIsBlack(roomId,joinType,serviceId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MatchBannedBean bean = (MatchBannedBean) data;
                            // A non-null black field means the pair is blocked; a missing data or
                            // black field reports false. Failures and network errors report
                            // nothing.
                            if( bean.getData() != null && bean.getData().getBlack() != null ){
                                MatchRoomPresenter.this.iMatchRoomView.checkIsBlack(true);
                            }else{
                                MatchRoomPresenter.this.iMatchRoomView.checkIsBlack(false);
                            }
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取甜蜜守护值
     */
    public void fetchGuardData(){
        // Only NOMAL_USER accounts ask for guard data; every other type makes no request.
        if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                requestDateNew(
                        MatchService.getInstance().getGuard(), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchGetGuardBean getGuardBean = (MatchGetGuardBean) data;
                                if( getGuardBean != null && getGuardBean.getData() != null ){
                                    // The view is refreshed when there is a non-empty girl name or
                                    // a lover object; with neither, the view is left alone.
                                    if( (getGuardBean.getData().getGirl_name() != null && getGuardBean.getData().getGirl_name().length() > 0)
                                            || getGuardBean.getData().getLover() != null){
                                        MatchRoomPresenter.this.iMatchRoomView.refreshGuardianByUser(getGuardBean.getData());
                                    }
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取会员信息
     */
    public void fetchVipStatus(){
        // Only NOMAL_USER accounts request VIP status; a non-null bean goes to the view, and
        // failures are ignored.
        if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                requestDateNew(
                        NetService.getInstance().vipGet(), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                VipStatusBean vipBean = (VipStatusBean) data;
                                if( vipBean != null ){
                                    iMatchRoomView.refreshVipStatus(vipBean);
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取信物是否被启用
     */
    public void fetchUnUseCard(){
        // Only NOMAL_USER accounts check for an unused pair card.
        if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                requestDateNew(
                        NetService.getInstance().getUnUseCard(), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchPairCardBean matchPairCardBean = ( MatchPairCardBean)  data;
                                // refreshUnUseCard takes no argument and is called only when a
                                // pair card is present; its absence is not reported.
                                if( matchPairCardBean != null && matchPairCardBean.getData() != null
                                        &&  matchPairCardBean.getData().getPair_card() != null ){
                                    iMatchRoomView.refreshUnUseCard();
                                }
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加上麦历史列表
     * @param isMatch
     * @param roomId
     */
    public void uploadOnLineHistory(boolean isMatch,String roomId){
        // A null or empty room id returns before any request is made.
        if( roomId == null || roomId.length() == 0 ){
            return;
        }
        // isMatch uses addOnLineHistory; otherwise NOMAL_USER uses userAddOnLineHistory and every
        // other type girlAddOnLineHistory. All outcomes are ignored.
        if( isMatch ){
            try {
                requestDateNew(
                        MatchService.getInstance().addOnLineHistory(roomId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }else{
            try {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    requestDateNew(
                            MatchService.getInstance().userAddOnLineHistory(roomId), "", new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onFaild(Object data) {
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                }else{
                    requestDateNew(
                            MatchService.getInstance().girlAddOnLineHistory(roomId), "", new BaseCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onFaild(Object data) {
                                }

                                @Override
                                public void onNetWorkError(String message) {

                                }
                            });
                }
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询房间信息
     */
    public void fetchRoomInfoById(final String matchId){
        // Waits 100 ms on mHandler before loading the room by match id; unlike fetchRoomInfo it
        // passes the bean to refreshOtherRoomInfo without checking the room status.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(MatchService.getInstance().pairRoomById(matchId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MatchRoomInfoBean matchObj = (MatchRoomInfoBean) data;
                            iMatchRoomView.refreshOtherRoomInfo(matchObj);
                        }

                        @Override
                        public void onFaild(Object data) {
                            // Failure handling is the same as in fetchRoomInfo: server msg if
                            // present, else WEB_FAIL.
                            MatchRoomInfoBean info = (MatchRoomInfoBean) data;
                            if(info !=null && info.getMsg()!=null){
                                iMatchRoomView.roomError(info.getMsg());
                            }else{
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            iMatchRoomView.roomError(WEB_FAIL);
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }


    /**
     * 获取连麦信息
     * @param otherMatchId
     */
    public void fetchRoomLinkInfo(final String roomId, final String otherMatchId){
        // Waits 100 ms on mHandler, then passes the link info for the room and the other match id
        // to the view; failures are silent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(MatchService.getInstance().pairRoomLinkInfo(roomId,otherMatchId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MatchRoomLinkInfoBean matchObj = (MatchRoomLinkInfoBean) data;
                            iMatchRoomView.refreshRoomLinkInfo(matchObj);
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * 接口连麦结束
     * @param linkGirlId
     */
    public void fetchLinkLeft(final String linkGirlId){
        // Waits 100 ms on mHandler; an empty linkGirlId still sends a request with an empty
        // service id.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String serviceId = "";
                    if( StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() >0 ){
                        // Drops the five-character prefix, e.g. "girl_21" gives "21".
                        serviceId = linkGirlId.substring(5);
                    }
                    requestDateNew(MatchService.getInstance().pairRoomLinkLeft(serviceId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // getClass() here is the anonymous callback class, not
                            // MatchRoomPresenter, so the log is tagged with that class.
                            AsyncBaseLogs.makeLog(getClass(),"连麦结束:"+linkGirlId);
                        }

                        @Override
                        public void onFaild(Object data) {
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * Sends an app log line with the user id stripped of its first five characters, e.g. "user_3"
     * gives "3"; an empty id sends "". The outcome is ignored.
     */
    public void uploadLog(String user_id,String log_code,String log_msg){
        String serviceId = "";
        if( StringUtils.isNotEmpty(user_id) && user_id.length() >0 ){
            serviceId = user_id.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().uploadAppLog(serviceId,log_code,log_msg), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     *获取群组头像列表
     * @param groupId
     */
    public void getGroupHeadList(String groupId) {
        // Sent at once rather than through mHandler; only success reaches the view.
        try {
            requestDateNew(MatchService.getInstance().pairRoomListHeadImg(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGroupHeadBean bean = (MatchGroupHeadBean) data;
                    iMatchRoomView.refreshGroupHeadList(bean);
                }

                @Override
                public void onFaild(Object data) {
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     *批量获取群成员信息
     * @param groupId
     */
    public void getGroupMembersList(String groupId) {
        // Sent at once like getGroupHeadList; only success reaches the view, with the members
        // bean.
        try {
            requestDateNew(MatchService.getInstance().pairRoomMembersList(groupId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) data;
                    iMatchRoomView.refreshGroupMembersList(bean);
                }

                @Override
                public void onFaild(Object data) {
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取历史房间列表
     */

    public void fetchLeftRoomList(final String currentRoomId){
        // Waits 100 ms on mHandler and needs a non-empty token; the request takes no room id, so
        // the current room is only filtered out locally.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        requestDateNew(MatchService.getInstance().pairLeftRoomList(), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchLeftRoomBean MacthListRoomBean = (MatchLeftRoomBean) data;
                                // Refilling keeps at most two rooms other than currentRoomId, then
                                // notifies the listener.
                                refreshMatchLeftRoomList(MacthListRoomBean,currentRoomId);
                            }

                            @Override
                            public void onFaild(Object data) {
                                BaseBean BaseBean = (BaseBean) data;
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * 获取推荐房间
     */

    public void fetchRecommendRoomList(final String currentRoomId){
        // Waits 100 ms on mHandler and needs a non-empty token; currentRoomId is sent to the
        // server and also filtered out locally.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        requestDateNew(MatchService.getInstance().matchGetRecommendRoom(currentRoomId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                MatchRecommendRoomInfo bean = (MatchRecommendRoomInfo) data;
                                refreshMatchRecommendRoomList(bean,currentRoomId);
                            }

                            @Override
                            public void onFaild(Object data) {
                                BaseBean BaseBean = (BaseBean) data;
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        },100);
    }

    /**
     * 实时交友 - 改变性别
     */
    public void fetchChangeSex(final String currentRoomId){
        try {
            // Sent at once with the "DIALOG_LOADING" tag instead of the empty tag most calls use;
            // only success reaches the view.
            requestDateNew(NetService.getInstance().changeSexByRoom(currentRoomId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iMatchRoomView.changeSexSuccess();
                }

                @Override
                public void onFaild(Object data) {
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 踢出用户
     */
    public void kitoutUser(String room_id,String  userId,int block_type){
        // join_type is 0 for "user_" ids and 1 for "girl_" ids, checked in that order; an id with
        // neither keeps serviceId "" and join_type 0.
        try {
            int join_type = 0;
            String serviceId = "";
            if(userId.contains("user_")){
                serviceId = userId.substring(5);
                join_type = 0;
            }else if(userId.contains("girl_")){
                serviceId = userId.substring(5);
                join_type = 1;
            }
            requestDateNew(MatchService.getInstance().pairKitOut(room_id,serviceId,join_type,block_type), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The view gets the original prefixed userId and the same block_type, so it
                    // can match the member it removed.
                    iMatchRoomView.kitoutSuccess(userId,block_type);
                }

                @Override
                public void onFaild(Object data) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户离开连麦房间
     */
    public void userLeftLink(String roomId){
        // Only NOMAL_USER accounts send the leave-link request, and every outcome is ignored.
        if( UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            try {
                requestDateNew(
                        MatchService.getInstance().userLeftLink(roomId), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onFaild(Object data) {
                            }

                            @Override
                            public void onNetWorkError(String message) {

                            }
                        });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes 400 and 10000 skip the base failure message; 10000 is handled instead in the apply and
     * like callbacks. Every other code goes to the base class.
     */
    @Override
    protected void showMsgFailed(BaseBean baseBean) {
        if(baseBean.getCode() == 400  || baseBean.getCode() == 10000 ){
            // 400 与 10000（余额不足）不弹出通用失败提示
        }else{
            super.showMsgFailed(baseBean);
        }
    }

    /**
     * Removes every runnable still pending on mHandler, which drops any delayed fetch not
     * yet started, then cancels requests through the base class and disposes the last apply
     * request. The 1000 ms fetchRoomNum posts also run on mHandler and are removed here.
     * isMasterLeave and isLeftVedioRequest keep their values.
     */
    public void cancel() {
        // The null token matches every callback and message on mHandler, so every pending delayed
        // fetch is removed at once.
        mHandler.removeCallbacksAndMessages(null);
        cancelRequest();
        // applySubscription is null until the first apply, and an already disposed one is left
        // alone.
        if(applySubscription !=null && !applySubscription.isDisposed()){
            applySubscription.dispose();
        }

    }
}
