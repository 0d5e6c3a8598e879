/*
 * Drives the exclusive room screen by sending match, user and log requests through the
 * MatchService and NetService singletons and passing each result to an IExclusiveRoomView.
 * Requests go through the inherited requestDateNew, requestDateNoCancel and requestDateNoLog
 * helpers with a BaseCallBack whose onSuccess, onFaild and onNetWorkError branches decide what the
 * view sees. Room info, room list, link and online-count fetches are posted to a Handler with a
 * delay of 100 or 1000 ms, and cancel() drops those pending posts together with in-flight
 * requests. Three room lists are filled from responses, filtered against the current room, and
 * announced through IRoomListLisenter.onRefreshRoom. Many endpoints take a server id made by
 * removing the first five characters of an IM-style id such as "girl_42".
 */
package com.melrivel.match.matchexclusive.presenter;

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
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests are built on demand from singleton services, so the presenter's own state is the view,
 * the list listener, three room lists, the Handler and the last apply subscription.
 */
public class ExclusiveRoomPresenter extends BasePresenter {
    /**
     * Set only by the one-argument constructor; with the no-arg constructor it stays null, and
     * getView() then returns null to the base class.
     */
    private IExclusiveRoomView iMatchRoomView;
    /**
     * Called at the end of every refresh*List method with no null check, so it must be set through
     * setiIRoomListLisenter before any room-list fetch completes.
     */
    private IRoomListLisenter iIRoomListLisenter;
    /**
     * Holds at most two paired rooms, never the current one. The getter hands out this same
     * instance, and it is refilled in place, so a caller keeps a valid reference across refreshes.
     */
    private List<MatchRoomInfo> otherRoomList = new ArrayList<>();
    /**
     * Refilled in place by refreshMatchLeftRoomList with at most two rooms, skipping the current
     * room id.
     */
    private List<MatchLeftRoomInfo> leftRoomList = new ArrayList<>();
    /**
     * Refilled in place by refreshMatchRecommendRoomList; unlike the other two lists it has no
     * size cap, only the current-room exclusion.
     */
    private List<MatchRecommendRoomInfo.RecommendData> recommendRoomList = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the presenter, and delayed runnables run on that thread. cancel() clears every
     * pending post at once.
     */
    private Handler mHandler = new Handler();
    /**
     * Fallback message passed to roomError when a room request fails without a server message or
     * fails at the network level.
     */
    private static String WEB_FAIL = "网络失败，返回列表再重试";
    /**
     * Only the latest apply request is kept here; a new apply disposes the previous one if it is
     * still live, and cancel() disposes it as well.
     */
    private Subscription applySubscription;/*申请连麦请求对象*/

    /**
     * Receives one callback each time any of the three room lists has been replaced, even when the
     * new contents are empty.
     */
    public interface IRoomListLisenter{
        void onRefreshRoom();
    }

    /**
     * Must be called before fetchMatchRoomList, fetchLeftRoomList or fetchRecommendRoomList can
     * deliver results, because the refresh methods invoke the listener directly.
     */
    public void setiIRoomListLisenter(IRoomListLisenter iIRoomListLisenter) {
        this.iIRoomListLisenter = iIRoomListLisenter;
    }

    /**
     * Main constructor; the given view receives every result this presenter produces.
     */
    public ExclusiveRoomPresenter(IExclusiveRoomView iMatchRoomView) {
        this.iMatchRoomView = iMatchRoomView;
    }

    /**
     * Leaves iMatchRoomView null, so any callback that calls the view without a null check needs a
     * view to be present.
     */
    public ExclusiveRoomPresenter() {
    }

    /**
     * Supplies the view to BasePresenter; it may be null when the no-arg constructor was used.
     */
    @Override
    protected IBaseView getView() {
        return iMatchRoomView;
    }

    /**
     * Returns the live list rather than a snapshot, so later clear and addAll calls show up in
     * what the caller holds.
     */
    public List<MatchRoomInfo> getOtherRoomList() {
        return otherRoomList;
    }

    public List<MatchLeftRoomInfo> getLeftRoomList() {
        return leftRoomList;
    }

    public List<MatchRecommendRoomInfo.RecommendData> getRecommendRoomList() {
        return recommendRoomList;
    }

    /**
     * 获取配对房间列表
     */
    public void fetchMatchRoomList(final String currentRoomId) {
        // The request starts after 100 ms on mHandler, so a cancel() within that window removes it
        // before any network call is made.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no stored token the runnable does nothing, and the list and listener
                    // are left untouched.
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        // MARK_USER accounts read the room list from girlListRoom and every other
                        // account type from userListRoom; both results go through the same
                        // filtering.
                        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                            requestDateNew(MatchService.getInstance().girlListRoom(1),"", new BaseCallBack() {

                                @Override
                                public void onSuccess(Object obj) {
                                    MacthListRoomBean bean = (MacthListRoomBean) obj;
                                    refreshMatchRoomList(bean, currentRoomId);
                                }

                                @Override
                                public void onFaild(Object obj) {
                                    // Failures and network errors are ignored here, so
                                    // otherRoomList keeps its previous contents and the listener
                                    // is not called.
                                    BaseBean bean = (BaseBean) obj;

                                }

                                @Override
                                public void onNetWorkError(String errorMsg) {

                                }
                            });
                        } else {
                            requestDateNew(MatchService.getInstance().userListRoom(1),"", new BaseCallBack() {
                                @Override
                                public void onSuccess(Object obj) {
                                    MacthListRoomBean bean = (MacthListRoomBean) obj;
                                    refreshMatchRoomList(bean, currentRoomId);
                                }

                                @Override
                                public void onFaild(Object obj) {
                                    BaseBean bean = (BaseBean) obj;

                                }

                                @Override
                                public void onNetWorkError(String errorMsg) {

                                }
                            });
                        }
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 将配对房间与投懒房间过滤掉当前房间后做成数组
     *
     * @param bean
     */
    private void refreshMatchRoomList(MacthListRoomBean bean, String currentRoomId) {
        // Walks the whole page but keeps only the first two rooms whose id, as a string, differs
        // from currentRoomId. Example: ids 5, 7, 9, 11 with currentRoomId "7" give [5, 9]. A null
        // currentRoomId never matches, so the first two rooms are kept.
        List<MatchRoomInfo> matchList = new ArrayList<>();
        // Expects data and page to be present in the response; only a null list is treated as
        // empty.
        List<MatchRoomInfo> tempList = bean.getData().getPage().getList();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                MatchRoomInfo tempInfo = tempList.get(i);
                if (matchList.size() < 2 && !String.valueOf(tempInfo.getId()).equals(currentRoomId)) {
                    matchList.add(tempInfo);
                }
            }
        }
        // Cleared and refilled in place instead of replaced, so the reference returned by
        // getOtherRoomList stays current.
        otherRoomList.clear();
        otherRoomList.addAll(matchList);
        // Notifies even when no room passed the filter, so the listener also learns that the list
        // became empty.
        iIRoomListLisenter.onRefreshRoom();
    }

    private void refreshMatchLeftRoomList(MatchLeftRoomBean bean, String currentRoomId) {
        List<MatchLeftRoomInfo> matchList = new ArrayList<>();
        // Same two-room, current-room-excluded rule as the paired list, applied to the list
        // returned by the left-room endpoint.
        List<MatchLeftRoomInfo> tempList = bean.getData().getList();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                MatchLeftRoomInfo tempInfo = tempList.get(i);
                if (matchList.size() < 2 && !String.valueOf(tempInfo.getId()).equals(currentRoomId)) {
                    matchList.add(tempInfo);
                }
            }
        }
        // Refilled in place so the reference returned by getLeftRoomList stays current.
        leftRoomList.clear();
        leftRoomList.addAll(matchList);
        iIRoomListLisenter.onRefreshRoom();
    }

    /**
     * Keeps every recommended room except the one whose room_id matches currentRoomId. Example:
     * room_ids 3, 4, 5 with currentRoomId "4" give [3, 5], with no cap on the count.
     */
    private void refreshMatchRecommendRoomList(MatchRecommendRoomInfo bean, String currentRoomId) {
        List<MatchRecommendRoomInfo.RecommendData> matchList = new ArrayList<>();
        List<MatchRecommendRoomInfo.RecommendData> tempList = bean.getData().getRecommend_list();
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                MatchRecommendRoomInfo.RecommendData tempInfo = tempList.get(i);
                if (!String.valueOf(tempInfo.getRoom_id()).equals(currentRoomId)) {
                    matchList.add(tempInfo);
                }
            }
        }
        recommendRoomList.clear();
        recommendRoomList.addAll(matchList);
        iIRoomListLisenter.onRefreshRoom();
    }

    /**
     * @param roomId
     * @param isMatch true 配对 ，false  投怀
     *                获取房间信息
     */
    public void fetchRoomInfo(final String roomId, final boolean isMatch) {
        // Posted with a 100 ms delay. isMatch picks the endpoint: false uses roomInfo(roomId, "1")
        // and true uses girlRoomInfo(roomId). Both parse the reply as MatchRoomInfoBean.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isMatch) {     //用户直接进入房间，走这个接口
                        requestDateNew(MatchService.getInstance().roomInfo(roomId, "1"),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                                // Status 0 counts as a normal room: the view gets the info,
                                // isNormal(true), the apply price, and the group if one exists.
                                // Any other status only updates the info and sets isNormal(false),
                                // with no price or group.
                                if (bean.getData().getRoom_info().getStatus() == 0) {
                                    iMatchRoomView.refreshRoomInfo(bean);
                                    iMatchRoomView.isNormal(true);
                                    iMatchRoomView.applyPrice(bean.getData().getPrice());
                                    // In this branch a missing group leads to no call at all,
                                    // whereas the isMatch branch calls onHiddenGroup for the same
                                    // case.
                                    if (bean.getData().getGroup() != null) {
                                        GroupInfo groupInfo = bean.getData().getGroup();
                                        iMatchRoomView.createGroup(groupInfo);
                                    }
                                } else {
                                    iMatchRoomView.refreshRoomInfo(bean);
                                    iMatchRoomView.isNormal(false);
                                }
                            }

                            @Override
                            public void onFaild(Object obj) {
                                // The failure object is cast to MatchRoomInfoBean. Its message is
                                // shown when present; otherwise the fixed WEB_FAIL text is used,
                                // as for network errors.
                                MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                                if(bean != null && bean.getMsg() != null){
                                    iMatchRoomView.roomError(bean.getMsg());
                                }else{
                                    iMatchRoomView.roomError(WEB_FAIL);
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        });
                    } else {//如果是直接进入房间，不调用这个接口
                        requestDateNew(MatchService.getInstance().girlRoomInfo(roomId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                                if (bean.getData().getRoom_info().getStatus() == 0) {
                                    iMatchRoomView.refreshRoomInfo(bean);
                                    iMatchRoomView.isNormal(true);
                                    iMatchRoomView.applyPrice(bean.getData().getPrice());
                                    if (bean.getData().getGroup() != null) {
                                        GroupInfo groupInfo = bean.getData().getGroup();
                                        iMatchRoomView.createGroup(groupInfo);
                                    }else{
                                        // Only girlRoomInfo responses hide the group area when the
                                        // room has no group.
                                        iMatchRoomView.onHiddenGroup();
                                    }
                                } else {
                                    iMatchRoomView.refreshRoomInfo(bean);
                                    iMatchRoomView.isNormal(false);
                                }
                            }

                            @Override
                            public void onFaild(Object obj) {
                                MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                                if(bean != null && bean.getMsg() != null){
                                    iMatchRoomView.roomError(bean.getMsg());
                                }else{
                                    iMatchRoomView.roomError(WEB_FAIL);
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        });
                    }
                }catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    /**
     * 在线人数显示
     **/
    public void fetchRoomNum(final String roomId, final String linkGirlId, final boolean isMatch) {
        // Does nothing unless isMatch is true. This overload sends empty eventType, join type and
        // service id, and fills only the linked girl's id.
        if (isMatch) {
            // Posted on mHandler, so cancel() removes this pending runnable.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 去掉前缀得到 serviceId
                        String girl_serviceId = "";
                        // A non-empty linkGirlId must be at least five characters long, or
                        // substring throws. Example: "girl_42" becomes "42"; a null or empty id
                        // sends "".
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girl_serviceId = linkGirlId.substring(5);
                        }
                        // The qualified call is the same inherited requestDateNew used elsewhere;
                        // the qualifier only makes the outer instance explicit inside the
                        // anonymous Runnable.
                        ExclusiveRoomPresenter.this.requestDateNew(MatchService.getInstance().roomData(roomId, "", "", "", girl_serviceId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchNumDataBean bean = (MatchNumDataBean) obj;
                                // The result is dropped when no view is attached; failures and
                                // network errors are silently ignored.
                                if (iMatchRoomView != null) {
                                    iMatchRoomView.roomUserNumber(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object obj) {

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }


    }

    /**
     * Full form of the online-count report: it also carries eventType and the joining party's type
     * and server id, derived from agoraTargetId.
     */
    public void fetchRoomNum(final String roomId, final String agoraTargetId, final String eventType, final String linkGirlId, final boolean isMatch) {
        if (isMatch) {
            // Posted on mHandler, so cancel() removes it. The one-second delay
            // applies to both fetchRoomNum overloads.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // join_type becomes "1" when agoraTargetId contains "girl_" and stays "0"
                        // otherwise. Example: "user_17" gives join_type "0" and serviceId "17";
                        // "girl_8" gives "1" and "8".
                        String join_type = "0";
                        String girl_serviceId = "";
                        if (agoraTargetId.contains("girl_")) {
                            join_type = "1";
                        }
                        // The first five characters are removed whatever the prefix, so
                        // agoraTargetId must be non-null and at least five characters long.
                        String serviceId = agoraTargetId.substring(5);
                        if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                            girl_serviceId = linkGirlId.substring(5);
                        }
                        // The reply goes to the same roomUserNumber callback as the short
                        // overload.
                        requestDateNew(MatchService.getInstance().roomData(roomId, eventType, join_type, serviceId, girl_serviceId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchNumDataBean bean = (MatchNumDataBean) obj;
                                if (iMatchRoomView != null) {
                                    iMatchRoomView.roomUserNumber(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object obj) {

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {

                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }

    }

    /**
     * 离开房间时上报
     **/
    public void leftRoomData(final String roomId, final boolean isMatch) {
        // Runs only for paired rooms when a non-empty token is stored. It is sent at once rather
        // than through mHandler, so clearing the Handler in cancel() cannot drop it, and every
        // outcome is ignored.
        if (isMatch && !TextUtils.isEmpty(UserStorage.getInstance().getToken())) {
            try {
                requestDateNoCancel(MatchService.getInstance().leftRoom(roomId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 申请连麦
     * sex 0.用户， 1是女友
     * applyState  连麦状态  0.申请， 1是等待，2连麦中，3取消连麦
     * hud  是否需要网络加载
     */

    public void userApplyUserOrGirl(final String roomId, final int sex, final int applyState, final boolean hud) {
        // Only state 0 or 3 sends a request, and both call the same apply endpoint; states 1 and 2
        // return without doing anything.
        if (applyState == 0 || applyState == 3) {
            // Disposing the previous live subscription first means at most one apply request is
            // outstanding, and only the newest one can call applySuccess.
            if (applySubscription != null && !applySubscription.isDisposed()) {
                applySubscription.dispose();
            }
            // sex 0 applies as a user with no loading dialog; any other value applies as a girl
            // and honours hud.
            if (sex == 0) {
                try {
                    applySubscription = requestDateNew(MatchService.getInstance().userApply(roomId),"", new BaseCallBack() {

                        @Override
                        public void onSuccess(Object obj) {
                            ToastUtil.showToast("申请成功");
                            iMatchRoomView.applySuccess();
                        }

                        @Override
                        public void onFaild(Object obj) {

                            BaseBean baseBean = (BaseBean) obj;
                            // Only code 10000 reaches the view, as applyNoBlance; showMsgFailed
                            // below skips base handling for that code, so no other message appears
                            // for it.
                            if (baseBean.getCode() == 10000) {
                                iMatchRoomView.applyNoBlance();
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            ToastUtil.showToast("申请失败");
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {//女友请求
                try {
                    // hud decides whether the "DIALOG_LOADING" tag or an empty string is passed to
                    // requestDateNew; the user branch always passes an empty string.
                    applySubscription = requestDateNew(MatchService.getInstance().girlApply(roomId),hud?"DIALOG_LOADING":"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            ToastUtil.showToast("申请成功");
                            iMatchRoomView.applySuccess();
                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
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
     * Reports that a video link ended. For sex 0 it sends the girl's server id and a free flag;
     * for any other sex it sends only the room id, so girlId and isFree are not used.
     */
    public void leftVedioPayUserOrGirl(final String roomId, final int sex, final String girlId, final boolean isFree) {
        if (sex == 0) {
            String girlServiceId = girlId;
            // The "girl_" prefix is removed only when present. Example: "girl_42" becomes "42",
            // while "42", "" or null are passed unchanged.
            if (girlId != null && girlId.length() > 0) {
                if (girlId.startsWith("girl_")) {
                    girlServiceId = girlId.substring(5);
                }
            }
            try {
                // vedioType is "1" for a free link and "0" otherwise. The call goes through
                // requestDateNoCancel and ignores every result.
                String vedioType = "0";
                if (isFree) {
                    vedioType = "1";
                }
                requestDateNoCancel(MatchService.getInstance().userLeftVedioPay(roomId, girlServiceId, vedioType, true), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNoCancel(MatchService.getInstance().girlLeftVedio(roomId, true), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {

                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 男女回应连麦
     */
    public void agreeOnVedioUserOrGirl(final String roomId, final int sex, final boolean isFree, final boolean isAgain) {
        // agree_type is fixed at 2 for both branches, so this method always sends the same
        // agreement code.
        int agree_type = 2;
        if (sex == 0) {
            try {
                String vedioType = "0";
                if (isFree) {
                    vedioType = "1";
                }
                // The user branch also sends the free or paid flag ("1" or "0"); the girl branch
                // sends only room id and agree_type.
                requestDateNew(MatchService.getInstance().useragreeOnVedio(roomId, vedioType, agree_type),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Success is forwarded only when a view is attached; failures and network
                        // errors produce no feedback.
                        if (iMatchRoomView != null) {
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(MatchService.getInstance().girlAgreeOnVedio(roomId, agree_type),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (iMatchRoomView != null) {
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拒绝连麦
     */
    public void disAgreeOnVedioUserOrGirl(final String roomId, final int sex) {
        // sex 0 rejects through the user endpoint and any other value through the girl endpoint.
        // Both report success through the same agreeOrDisAgreeeApply callback as the agree path.
        if (sex == 0) {
            try {
                requestDateNew(MatchService.getInstance().userDisagreeOnVedio(roomId),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (iMatchRoomView != null) {
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(MatchService.getInstance().girlDisagreeOnVedio(roomId),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (iMatchRoomView != null) {
                            iMatchRoomView.agreeOrDisAgreeeApply();
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前加入用户的信息
     *
     * @param userId
     */
    public void fetchJoinUserName(String userId) {
        // Looks in the IM user cache first. The view is answered from the cache only when the
        // cached extra JSON holds an area or a non-zero age; otherwise the card is fetched from
        // the server.
        UserInfo userInfo = IMUserCacheManager.getUserInfoFromCache(userId);
        if (userInfo != null && userInfo.getExtra() != null && userInfo.getExtra().length() > 0) {
            IMUserExtraBean extaBean = new Gson().fromJson(userInfo.getExtra(), IMUserExtraBean.class);
            // Both must be missing to trigger a fetch. Example: area "" with age 25 is answered
            // from the cache; area "" with age 0 is fetched.
            if (TextUtils.isEmpty(extaBean.getArea()) && extaBean.getAge() == 0) {   //如果没有地区，则请求
                updateUserInfo(userId);
            } else {
                if (iMatchRoomView != null) {
                    // Needs a cached portrait URI, since toString is called on it directly.
                    iMatchRoomView.joinUserInfo(userInfo.getName(), userInfo.getPortraitUri().toString(), userId, extaBean.getArea(), extaBean.getAge());
                }
            }
        } else {
            // No cache entry or an empty extra string also leads to a server fetch.
            updateUserInfo(userId);
        }
    }

    private void updateUserInfo(final String userId) {
        if (userId != null) {
            int to_type = 0;
            // from_type is 1 for a MARK_USER caller and 0 otherwise.
            int from_type = (UserStorage.getInstance().getUserType() == UserType.MARK_USER) ? 1 : 0;
            String myId = UserStorage.getInstance().getUid() + "";
            String serverUid = "";
            // to_type is 1 for ids containing "girl_" and 0 otherwise. Ids without either prefix
            // send an empty serverUid. When both prefixes appear, the later "user_" check wins.
            if (userId.contains("girl_")) {
                serverUid = userId.substring(5);
                to_type = 1;
            }
            if (userId.contains("user_")) {
                serverUid = userId.substring(5);
                to_type = 0;
            }
            try {
                requestDateNoLog(NetService.getInstance().getUserCardInfo(from_type + "", to_type + "", myId, serverUid), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        UserCardBean bean = (UserCardBean) obj;
                        // The cache is updated only when a view is attached, so with no view the
                        // fetched card is discarded, cache included.
                        if (iMatchRoomView != null) {
                            IMUserCacheManager.refreshImUserInfoCache(userId, bean.getData().getName(), bean.getData().getHeadimg(), bean.getData().getRegion(), bean.getData().getAge());
                            iMatchRoomView.joinUserInfo(bean.getData().getName(), bean.getData().getHeadimg(), userId, bean.getData().getRegion(), bean.getData().getAge());
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加喜欢
     *
     * @param targetName
     * @param targetHead
     * @param girlId
     */
    public void giveOnLike(String matchId, final String roomId, final String targetName, final String targetHead, final String girlId, String linkRoomId) {
        try {
            // Only a "girl_" id yields a server uid; any other girlId sends "". Example: "girl_42"
            // sends "42".
            String serverUid = "";
            if (girlId.contains("girl_")) {
                serverUid = girlId.substring(5);
            }
            String serverLinkRoomId = "";
            if(!matchId.equals(girlId)){        //配对中送礼 只传配对房间id， 连麦中送礼 只传连麦房间id
                serverLinkRoomId = linkRoomId;
            }
            // The fixed "0" and "" arguments are the same on every call; only room, uid and link
            // room vary.
            requestDateNoLog(MatchService.getInstance().matchSendLike(roomId, serverUid, "0","",serverLinkRoomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    SendGiftBean bean = (SendGiftBean) obj;
                    // Only NOMAL_USER accounts store the returned balance locally.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                    }
                    // Builds a local like event shaped as a single gift with a fixed id, count 1
                    // and show type 1. The receiver uid keeps the prefixed girlId, not the
                    // stripped server uid.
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
                    if (iMatchRoomView != null) {
                        iMatchRoomView.pushOnLikeData(girlId, sendBean);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    SendGiftBean bean = (SendGiftBean) obj;
                    // Code 10000 goes to onLikeNoBalance; any other failure shows the server
                    // message only if it is non-empty.
                    if (bean.getCode() == 10000) {
                        if (iMatchRoomView != null) {
                            iMatchRoomView.onLikeNoBalance();
                        }
                    }else if(StringUtils.isNotEmpty(bean.getMsg())){        //如果有提示语 显示
                        ToastUtil.showImpactToast(bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户是否被拉黑
     */
    public void isBanned(String roomId, String targetId) {
        // joinType is "1" for ids containing "girl_" and "0" otherwise. The first five characters
        // are always removed, so targetId must be non-null and at least five characters long.
        String joinType = "0";
        if (targetId.contains("girl_")) {
            joinType = "1";
        }
        String serviceId = targetId.substring(5);
        try {
            requestDateNew(MatchService.getInstance().pairIsBlack(roomId, joinType, serviceId),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchBannedBean bean = (MatchBannedBean) obj;
                    // The user counts as blacklisted when data and its black field are both
                    // non-null; the content of black is not inspected. Failures never reach
                    // checkIsBlack.
                    if (bean.getData() != null && bean.getData().getBlack() != null) {
                        iMatchRoomView.checkIsBlack(true);
                    } else {
                        iMatchRoomView.checkIsBlack(false);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前用户守护情况
     */
    public void fetchGuardData() {
        // Only NOMAL_USER accounts ask for guard data; other account types send nothing.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(MatchService.getInstance().getGuard(),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        MatchGetGuardBean getGuardBean = (MatchGetGuardBean) obj;
                        if (getGuardBean != null && getGuardBean.getData() != null) {
                            // The view is updated only when a guardian girl name is non-empty or a
                            // lover object exists; otherwise nothing is shown and no clearing
                            // callback is made.
                            if ((getGuardBean.getData().getGirl_name() != null && getGuardBean.getData().getGirl_name().length() > 0)
                                    || getGuardBean.getData().getLover() != null) {
                                iMatchRoomView.refreshGuardianByUser(getGuardBean.getData());
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前用户vip情况
     */
    public void fetchVipStatus() {
        // Only NOMAL_USER accounts query VIP status; any non-null reply goes to the view.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().vipGet(),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        VipStatusBean vipBean = (VipStatusBean) obj;
                        if (vipBean != null) {
                            iMatchRoomView.refreshVipStatus(vipBean);
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前用户状态 pair_card != null 则提示 该用户有未使用的卡
     */
    public void fetchUnUseCard() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                requestDateNew(NetService.getInstance().getUnUseCard(),"", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        MatchPairCardBean matchPairCardBean = (MatchPairCardBean) obj;
                        if (matchPairCardBean != null && matchPairCardBean.getData() != null) {
                            // Only a non-null pair_card triggers refreshUnUseCard; there is no
                            // callback for the case with no card.
                            if (matchPairCardBean.getData().getPair_card() != null) {
                                iMatchRoomView.refreshUnUseCard();
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传进入房间的日志
     *
     * @param isMatch
     * @param joinId
     */
    public void uploadOnLineHistory(boolean isMatch, String joinId) {
        // A null or empty joinId sends nothing.
        if (joinId != null && joinId.length() > 0) {
            // Paired rooms use addOnLineHistory for every account type. Otherwise NOMAL_USER
            // accounts use the user endpoint and all other types the girl endpoint. Every result
            // is ignored.
            if (isMatch) {
                try {
                    requestDateNew(MatchService.getInstance().addOnLineHistory(joinId),"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    try {
                        requestDateNew(MatchService.getInstance().userAddOnLineHistory(joinId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {

                            }

                            @Override
                            public void onFaild(Object obj) {
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        requestDateNew(MatchService.getInstance().girlAddOnLineHistory(joinId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {

                            }

                            @Override
                            public void onFaild(Object obj) {
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                            }
                        });
                    } catch (OpensnsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void fetchRoomInfoById(final String matchId) {
        // Unlike fetchRoomInfo, the reply is passed straight to refreshOtherRoomInfo with no
        // status check, but failures use the same message-or-WEB_FAIL handling.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(MatchService.getInstance().pairRoomById(matchId),"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                            iMatchRoomView.refreshOtherRoomInfo(bean);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            MatchRoomInfoBean bean = (MatchRoomInfoBean) obj;
                            if(bean != null && bean.getMsg() != null){
                                iMatchRoomView.roomError(bean.getMsg());
                            }else{
                                iMatchRoomView.roomError(WEB_FAIL);
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            iMatchRoomView.roomError(WEB_FAIL);
                        }
                    });
                }catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    public void fetchRoomLinkInfo(final String roomId, final String otherMatchId) {
        // Posted with 100 ms delay; only success reaches the view, and failures leave the link
        // info unchanged.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(MatchService.getInstance().pairRoomLinkInfo(roomId, otherMatchId),"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MatchRoomLinkInfoBean bean = (MatchRoomLinkInfoBean) obj;
                            iMatchRoomView.refreshRoomLinkInfo(bean);
                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 从连麦房间点击离开
     */
    public void fetchLinkLeft(final String linkGirlId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // serviceId stays "" for a null or empty linkGirlId. Otherwise the first five
                    // characters are removed, so a non-empty id must be at least five characters
                    // long.
                    String serviceId = "";
                    if (StringUtils.isNotEmpty(linkGirlId) && linkGirlId.length() > 0) {
                        serviceId = linkGirlId.substring(5);
                    }
                    requestDateNew(MatchService.getInstance().pairRoomLinkLeft(serviceId),"", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Inside the anonymous callback, this.getClass() is the callback's own
                            // class, so the log entry is tagged with that class, not with the
                            // presenter.
                            AsyncBaseLogs.makeLog(this.getClass(), "连麦结束:" + linkGirlId);
                        }

                        @Override
                        public void onFaild(Object obj) {
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }


    /**
     * 上传日志
     *
     * @param user_id
     * @param log_msg
     */
    public void uploadLog(String user_id, String log_code, String log_msg) {
        // The first five characters of a non-empty user_id are removed without checking the
        // prefix, so a non-empty id must be at least five characters long. Example: "user_3"
        // becomes "3".
        String serviceId = "";
        if (StringUtils.isNotEmpty(user_id) && user_id.length() > 0) {
            serviceId = user_id.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().uploadAppLog(serviceId, log_code, log_msg), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房间群头像列表
     */
    public void getGroupHeadList(String groupId) {
        try {
            // Sent at once, not through mHandler; only a successful reply reaches the view.
            requestDateNew(MatchService.getInstance().pairRoomListHeadImg(groupId),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchGroupHeadBean bean = (MatchGroupHeadBean) obj;
                    iMatchRoomView.refreshGroupHeadList(bean);
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房间群成员列表
     */
    public void getGroupMembersList(String groupId) {
        try {
            // Same pattern as getGroupHeadList, fetching the member list for the group id instead.
            requestDateNew(MatchService.getInstance().pairRoomMembersList(groupId),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MatchGroupMembersBean bean = (MatchGroupMembersBean) obj;
                    iMatchRoomView.refreshGroupMembersList(bean);
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /*请求离开房间推荐列表*/
    public void fetchLeftRoomList(final String currentRoomId) {
        // Skipped without a token. After 100 ms it loads the left-room list and passes it through
        // the two-room, current-room-excluded filter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        requestDateNew(MatchService.getInstance().pairLeftRoomList(),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchLeftRoomBean bean = (MatchLeftRoomBean) obj;
                                refreshMatchLeftRoomList(bean, currentRoomId);
                            }

                            @Override
                            public void onFaild(Object obj) {
                                BaseBean bean = (BaseBean) obj;

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {

                            }
                        });
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }
    /*请求推荐房间*/
    public void fetchRecommendRoomList(final String currentRoomId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UserStorage.getInstance().getToken() != null && UserStorage.getInstance().getToken().length() > 0) {
                        // currentRoomId is sent to the server and also used to filter the reply
                        // locally, so the current room is excluded either way.
                        requestDateNew(MatchService.getInstance().matchGetRecommendRoom(currentRoomId),"", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                MatchRecommendRoomInfo bean = (MatchRecommendRoomInfo) obj;
                                refreshMatchRecommendRoomList(bean, currentRoomId);
                            }

                            @Override
                            public void onFaild(Object obj) {
                                BaseBean bean = (BaseBean) obj;

                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {

                            }
                        });
                    }
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /*一键换马甲*/
    public void fetchChangeSex(final String currentRoomId) {
        try {
            // Shows the "DIALOG_LOADING" tag while the request runs; only success reaches the
            // view, via changeSexSuccess.
            requestDateNew(NetService.getInstance().changeSexByRoom(currentRoomId),"DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    iMatchRoomView.changeSexSuccess();
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /*踢人 提示后踢人 1是提示用户，2为直接踢人*/
    public void kitoutUser(String room_id, final String userId, final int block_type) {
        // Maps the IM id to a server id and join type: "user_5" gives ("5", 0), "girl_8" gives
        // ("8", 1), and an id with neither prefix gives ("", 0). block_type is passed through and
        // echoed back to kitoutSuccess.
        try {
            int join_type = 0;
            String serviceId = "";
            if (userId.contains("user_")) {
                serviceId = userId.substring(5);
                join_type = 0;
            } else if (userId.contains("girl_")) {
                serviceId = userId.substring(5);
                join_type = 1;
            }
            requestDateNew(MatchService.getInstance().pairKitOut(room_id, serviceId, join_type, block_type),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    iMatchRoomView.kitoutSuccess(userId, block_type);
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showMsgFailed(BaseBean bean) {
        // Codes 400 and 10000 skip the base failure display; 10000 is handled by the apply and
        // like callbacks instead. Every other code goes to the base class.
        if (bean.getCode() != 400 && bean.getCode() != 10000) {
            super.showMsgFailed(bean);
        }
    }

    /**
     * Stops everything this presenter started: pending delayed posts, requests tracked by the base
     * class, and the latest apply subscription.
     */
    public void cancel() {
        // A null token removes every callback and message on mHandler, including the delayed
        // fetchRoomNum runnables.
        mHandler.removeCallbacksAndMessages(null);
        // cancelRequest comes from BasePresenter; the apply subscription is disposed separately
        // afterwards when it is still live.
        cancelRequest();
        if(applySubscription != null && !applySubscription.isDisposed()){
            applySubscription.dispose();
        }
    }

    public interface IAddApplyUserOrGirlCallBack {
        void onSendSuccess();
    }
}
