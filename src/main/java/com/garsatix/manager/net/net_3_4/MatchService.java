/*
 * Wraps the match and voice-room endpoints of MatchApi so callers get ready-to-subscribe RxJava
 * Flowables instead of building requests themselves. Every request method follows the same path:
 * take a base parameter map from the shared RequestHelper, add the call's own keys, add a "sig"
 * entry computed by the helper from that map, then call the matching MatchApi method and move
 * subscription onto the io scheduler. The one RequestHelper and the Retrofit-generated MatchApi
 * are made in the constructor and shared by all calls through the lazily created instance returned
 * by getInstance. A few methods add keys only under conditions, such as a non-empty argument or
 * the global Constants.isExclusive flag, and two choose between a pair of endpoints with a
 * boolean.
 */
package com.garsatix.manager.net.net_3_4;

import android.text.TextUtils;

import com.melrivel.common.config.Constants;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.match.MacthMakerBean;
import com.android.baselibrary.bean.match.MatchAudioRoomDetailBean;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.android.baselibrary.bean.match.MatchCreatOrderBean;
import com.android.baselibrary.bean.match.MatchCrossApplyBean;
import com.android.baselibrary.bean.match.MatchCrossListBean;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchIsPairCarBean;
import com.android.baselibrary.bean.match.MatchLeftRoomBean;
import com.android.baselibrary.bean.match.MatchPairBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchCanOnVideoBean;
import com.android.baselibrary.bean.match.info.MatchFireBean;
import com.android.baselibrary.bean.match.info.MatchGetGuardBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.android.baselibrary.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.bean.match.list.MatchLikeRoomListBean;
import com.android.baselibrary.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.bean.match.list.MatchRoomUserListBean;
import com.android.baselibrary.bean.match.list.MatchSearchRoomBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MatchService {

    /**
     * Created once in the constructor around UserStorage.getInstance() and shared by all request
     * methods, both for the base parameter map and for the sig value.
     */
    private RequestHelper requestHelper;
    /**
     * Retrofit implementation of MatchApi; each request method hands its signed map to one of its
     * methods, and the two ban toggles choose which one at run time.
     */
    private MatchApi netApi;
    /**
     * Filled lazily by getInstance. Both this field and the constructor are public, so code may
     * also create separate MatchService objects, each with its own RequestHelper and MatchApi.
     */
    public static MatchService instance;

    /**
     * The null check and the creation both happen while the class lock is held, so callers racing
     * on first use all get the same object; every later call still takes the lock before returning
     * the cached instance.
     */
    public static MatchService getInstance() {
        synchronized (MatchService.class) {
            if (instance == null) {
                instance = new MatchService();
            }
        }
        return instance;
    }

    /**
     * Builds the two collaborators that every request method uses. Retrofit's create generates a
     * MatchApi implementation from the interface's annotations, so each netApi call below is a
     * Retrofit-built request.
     */
    public MatchService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        netApi = RetrofitManager.getInstance().getRetrofit().create(MatchApi.class);
    }

    /**
     * Template for the request methods below. The OpensnsException in the throws clause arises
     * synchronously, before a Flowable is returned, and not through the Flowable's error path, so
     * callers need to handle both.
     */
    public Flowable<MatchPairBean> girlUpdatePair(String pair) throws OpensnsException {
        // Starts from the helper's base map; every method in this class passes true here, and then
        // adds its own keys to that map.
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("pair", pair);
        // The signature is taken only after all other keys are in, so getSig is handed the
        // complete parameter set. A parameter added below this line would be sent without being
        // part of what getSig received.
        maps.put("sig", requestHelper.getSig(maps));
        // Only subscribeOn is applied. The request runs when the Flowable is subscribed, on an io
        // thread, and no observeOn is added, so callers choose the thread that receives results,
        // for example the Android main thread before touching views.
        return netApi.girlUpdatePair(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Same key and build steps as girlUpdatePair, but the map is sent to MatchApi.userUpdatePair.
     */
    public Flowable<MatchPairBean> userUpdatePair(String pair) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("pair", pair);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userUpdatePair(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Carries no parameters of its own; the signed map holds only the helper's base entries plus
     * sig.
     */
    public Flowable<MacthMakerBean> isMatchmaker() throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.isMatchmaker(maps).subscribeOn(Schedulers.io());
    }

    /**
     * page is sent as its decimal text, so 2 goes out as "2". No range check is made here, so a
     * zero or negative page is sent unchanged.
     */
    public Flowable<MacthListRoomBean> girlListRoom(int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlListRoom(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MacthListRoomBean> userListRoom(int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userListRoom(maps).subscribeOn(Schedulers.io());
    }

    /**
     * String.valueOf on a String passes it through unchanged, except null, which becomes the text
     * "null" instead of dropping the key. type is turned into text by concatenation, so 3 is sent
     * as "3".
     */
    public Flowable<MatchCreatBean> girlCreateRoom(String roomName, int type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomName", String.valueOf(roomName));
        maps.put("type", type+"");
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlCreateRoom(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchActiveUserBean> listActiveUser(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listActiveUser(maps).subscribeOn(Schedulers.io());
    }

    /**
     * userids is sent as one string exactly as given. Any separator format inside it is left to
     * the caller, and this method never splits or checks it.
     */
    public Flowable<BaseBean> addInviteUser(String userids, String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("userids", userids);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.addInviteUser(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchActiveGirlBean> listActiveGirl(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listActiveGirl(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> addInviteGirl(String girlids, String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("girlids", girlids);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.addInviteGirl(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Same two keys as addInviteUser, sent to the apply endpoint instead of the invite one.
     */
    public Flowable<BaseBean> addApplyUser(String userids, String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("userids", userids);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.addApplyUser(maps).subscribeOn(Schedulers.io());
    }

    /**
     * room_type is added only when StringUtils.isNotEmpty accepts it. Passing null or "" therefore
     * sends roomId alone and leaves room_type out of the set handed to getSig as well.
     */
    public Flowable<MatchRoomInfoBean> roomInfo(String roomId, String room_type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        if(StringUtils.isNotEmpty(room_type)){
            maps.put("room_type", room_type);
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.roomInfo(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike roomInfo, this variant never sends room_type, only roomId.
     */
    public Flowable<MatchRoomInfoBean> girlRoomInfo(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlRoomInfo(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchRoomUserListBean> listJoinUser(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listJoinUser(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchRoomGirlListBean> listJoinGirl(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listJoinGirl(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Mirrors the keys of addInviteGirl but calls the apply endpoint.
     */
    public Flowable<BaseBean> addApplyGirl(String girlids, String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("girlids", girlids);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.addApplyGirl(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> girlAgreeInvite(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlAgreeInvite(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> girlApply(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlApply(maps).subscribeOn(Schedulers.io());
    }

    /**
     * agree_type is sent as text with no check on its value; refusal goes through the separate
     * girlDisagreeOnVedio endpoint below.
     */
    public Flowable<BaseBean> girlAgreeOnVedio(String roomId, int agree_type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("agree_type", String.valueOf(agree_type));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlAgreeOnVedio(maps).subscribeOn(Schedulers.io());
    }

    /**
     * room_type "1" is added only when both the exclusive argument and the global
     * Constants.isExclusive flag are true. For example, exclusive=true with the flag false sends
     * just roomId, and the flag true with exclusive=false does the same.
     */
    public Flowable<BaseBean> girlLeftVedio(String roomId,boolean exclusive) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        if(exclusive&&Constants.isExclusive){
            maps.put("room_type", "1");
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlLeftVedio(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> userAgreeInvite(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userAgreeInvite(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> userApply(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userApply(maps).subscribeOn(Schedulers.io());
    }

    /**
     * vedioType is put without any emptiness check, unlike the optional keys elsewhere in this
     * class that are skipped when empty; agree_type is converted to text.
     */
    public Flowable<BaseBean> useragreeOnVedio(String roomId, String vedioType, int agree_type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("vedioType", vedioType);
        maps.put("agree_type", String.valueOf(agree_type));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.useragreeOnVedio(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchCreatOrderBean> createPrepaid(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.createPrepaid(maps).subscribeOn(Schedulers.io());
    }

    /**
     * girlId and vedioType are always put. room_type "1" follows the same two-flag rule as
     * girlLeftVedio: it needs both the argument and Constants.isExclusive to be true.
     */
    public Flowable<BaseBean> userLeftVedioPay(String roomId, String girlId, String vedioType,boolean exclusive) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("girlId", girlId);
        maps.put("vedioType", vedioType);
        if(exclusive&&Constants.isExclusive){
            maps.put("room_type", "1");
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userLeftVedioPay(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Eight of the nine arguments are always put, with giftId turned into text. Only linkRoomId is
     * optional: it is added when TextUtils.isEmpty is false, so null or "" omits it. For example,
     * linkRoomId "" sends roomId, girlId, count, roomType, content, extra, jsonString and giftId
     * plus sig.
     */
    public Flowable<SendGiftBean> userSendgift(String roomId, String count, int giftId, String girlId, String content, String extra,String jsonString,String roomType,String linkRoomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("girlId", girlId);
        maps.put("count", count);
        maps.put("roomType", roomType);
        maps.put("content", content);
        maps.put("extra", extra);
        maps.put("jsonString", jsonString);
        maps.put("giftId", String.valueOf(giftId));
        if(!TextUtils.isEmpty(linkRoomId)){
            maps.put("linkRoomId", linkRoomId);
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userSendgift(maps).subscribeOn(Schedulers.io());
    }


    /**
     * Sends no call-specific keys; the response is parsed as GiftBean rather than as one of the
     * match beans.
     */
    public Flowable<GiftBean> listPair() throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listPair(maps).subscribeOn(Schedulers.io());
    }

    /**
     * roomId is always sent, and each of the four other arguments is added only when non-empty, so
     * callers can pass null for any they lack. For example, event_type "1", join_type "", join_id
     * null and linkGirlId "9" send roomId, event_type and linkGirlId.
     */
    public Flowable<MatchNumDataBean> roomData(String roomId, String event_type, String join_type, String join_id, String linkGirlId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        if(StringUtils.isNotEmpty(event_type)){
            maps.put("event_type", event_type);
        }
        if(StringUtils.isNotEmpty(join_type)){
            maps.put("join_type", join_type);
        }
        if(StringUtils.isNotEmpty(join_id)){
            maps.put("join_id", join_id);
        }
        if(StringUtils.isNotEmpty(linkGirlId)){
            maps.put("linkGirlId", linkGirlId);
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.roomData(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> leftRoom(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.leftRoom(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> girlDisagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlDisagreeOnVedio(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> userDisagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userDisagreeOnVedio(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Needs both roomId and girlId, while matchmakerGiftSort below sends roomId alone.
     */
    public Flowable<MatchSortListBean> girlGiftSort(String roomId, String girlId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("girlId", girlId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlGiftSort(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchSortListBean> matchmakerGiftSort(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.matchmakerGiftSort(maps).subscribeOn(Schedulers.io());
    }

    /**
     * content and extra are fixed to "1" here, whereas userSendgift takes them from the caller,
     * and no count or giftId is sent. linkRoomId follows the same non-empty rule as in
     * userSendgift.
     */
    public Flowable<SendGiftBean> matchSendLike(String roomId, String girlId, String roomType, String jsonString, String linkRoomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("roomType", roomType);
        maps.put("girlId", girlId);
        maps.put("content", "1");
        maps.put("extra", "1");
        maps.put("jsonString", jsonString);
        if(!TextUtils.isEmpty(linkRoomId)){
            maps.put("linkRoomId", linkRoomId);
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.matchSendLike(maps).subscribeOn(Schedulers.io());
    }

    /**
     * pairAddBlack, pairIsBlack and pairDelBlack send the same three keys, so one roomId, joinType
     * and joinId triple can be added, queried and removed. Only the endpoint and the response type
     * differ between them.
     */
    public Flowable<BaseBean> pairAddBlack(String roomId, String joinType, String joinId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("joinType", joinType);
        maps.put("joinId", joinId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairAddBlack(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchBannedBean> pairIsBlack(String roomId, String joinType, String joinId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("joinType", joinType);
        maps.put("joinId", joinId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairIsBlack(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> pairDelBlack(String roomId, String joinType, String joinId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("joinType", joinType);
        maps.put("joinId", joinId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairDelBlack(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Both ints are converted with String.valueOf, so girl_id 15 and page 1 go out as "15" and
     * "1". The key here is girl_id in snake case.
     */
    public Flowable<MatchGirlSortBean> giftSort(int girl_id, int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("girl_id", String.valueOf(girl_id));
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.giftSort(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchGetGuardBean> getGuard() throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.getGuard(maps).subscribeOn(Schedulers.io());
    }

    /**
     * addOnLineHistory, userAddOnLineHistory and girlAddOnLineHistory send the same single roomId
     * key to three endpoints; the caller decides which of them applies.
     */
    public Flowable<BaseBean> addOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.addOnLineHistory(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> userAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userAddOnLineHistory(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> girlAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlAddOnLineHistory(maps).subscribeOn(Schedulers.io());
    }

    /**
     * userId is put before roomId here, but the order of puts does not change which keys end up in
     * the map.
     */
    public Flowable<MatchIsPairCarBean> isPairCard(String roomId, String userId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("userId", userId);
        maps.put("roomId", roomId);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.isPairCard(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MacthListRoomBean> userFocusRoomList(int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userFocusRoomList(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchLikeRoomListBean> listRandomRoom(int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.listRandomRoom(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike girlCreateRoom, roomName is put directly without String.valueOf, and no type key is
     * sent.
     */
    public Flowable<MatchCreatBean> girlCreateVoiceRoom(String roomName) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomName", roomName);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.girlCreateVoiceRoom(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MacthListRoomBean> voiceListRoom(int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceListRoom(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Both values are converted to text. A null roomId becomes "null" through String.valueOf
     * rather than being skipped.
     */
    public Flowable<MatchAudioRoomDetailBean> voiceRoomDetail(String roomId, int page) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("page", String.valueOf(page));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceRoomDetail(maps).subscribeOn(Schedulers.io());
    }

    /**
     * This and the voice-room methods that follow wrap roomId in String.valueOf, which leaves
     * non-null text unchanged.
     */
    public Flowable<BaseBean> voiceAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceAddOnLineHistory(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> voiceRoomApply(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceRoomApply(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> agreeOnVoice(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.agreeOnVoice(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Calls MatchApi.disagreeOnVedio, an endpoint separate from the girl and user disagree calls
     * above, sending only roomId.
     */
    public Flowable<BaseBean> disagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.disagreeOnVedio(maps).subscribeOn(Schedulers.io());
    }

    /**
     * voiceLeftRoom and leftVoice below send the same single roomId key to two different
     * endpoints.
     */
    public Flowable<BaseBean> voiceLeftRoom(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceLeftRoom(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<BaseBean> leftVoice(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.leftVoice(maps).subscribeOn(Schedulers.io());
    }

    /**
     * typeId goes through String.valueOf, so a null typeId becomes "null"; type may be any int and
     * is sent as text.
     */
    public Flowable<BaseBean> voiceroomToVoice(String roomId, String typeId, int type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("typeId", String.valueOf(typeId));
        maps.put("type", String.valueOf(type));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceroomToVoice(maps).subscribeOn(Schedulers.io());
    }

    /**
     * The map and its sig are built the same way whatever isAdd is. isAdd only chooses between
     * masterAddBan when true and masterRemoveBan when false, so both endpoints receive identical
     * parameters; a joinType of 2, for instance, is sent as "2".
     */
    public Flowable<BaseBean> masterAddOrDelBan(boolean isAdd, String roomId, String joinId, int joinType) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("joinId", String.valueOf(joinId));
        maps.put("joinType", String.valueOf(joinType));
        maps.put("sig", requestHelper.getSig(maps));
        return isAdd ? netApi.masterAddBan(maps).subscribeOn(Schedulers.io()) : netApi.masterRemoveBan(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Same toggle pattern with roomId only: true calls addban and false calls removeBan, both with
     * the same signed map.
     */
    public Flowable<BaseBean> addOrDelBan(boolean isAdd, String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return isAdd ? netApi.addban(maps).subscribeOn(Schedulers.io()) : netApi.removeBan(maps).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchSortListBean> voiceRoomGiftSort(String roomId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceRoomGiftSort(maps).subscribeOn(Schedulers.io());
    }

    /**
     * page is fixed at 1, so only the first page of this list can be requested through this
     * method.
     */
    public Flowable<MacthListRoomBean> userFocusInPair() throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("page", String.valueOf(1));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userFocusInPair(maps).subscribeOn(Schedulers.io());
    }

    /**
     * shareType is sent as text with no check on its value.
     */
    public Flowable<BaseBean> shareReward(int shareType) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("shareType", String.valueOf(shareType));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.shareReward(maps).subscribeOn(Schedulers.io());
    }

    /**
     * roomId and girlId both pass through String.valueOf before being put.
     */
    public Flowable<MatchFireBean> voiceroomGirlGift(String roomId,String girlId) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", String.valueOf(roomId));
        maps.put("girlId", String.valueOf(girlId));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.voiceroomGirlGift(maps).subscribeOn(Schedulers.io());
    }

    /**
     * typeId passes through String.valueOf, and type is sent as text. room_type "1" is added only
     * when isExclusive and Constants.isExclusive are both true. pairInRoomV2 builds the same map
     * for a different endpoint.
     */
    public Flowable<MatchIsPairingBean> pairInRoom(int type, String typeId, boolean isExclusive) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("type", String.valueOf(type));
        maps.put("typeId", String.valueOf(typeId));
        if(isExclusive&&Constants.isExclusive){
            maps.put("room_type", "1");
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairInRoom(maps).subscribeOn(Schedulers.io());
    }

    /**
     * The search text goes out under the key param rather than a key matching the argument name;
     * pairSearchRoomV2 sends the same key to its own endpoint.
     */
    public Flowable<MatchSearchRoomBean> pairSearchRoom(String keyWorks) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("param", keyWorks);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairSearchRoom(maps).subscribeOn(Schedulers.io());
    }

    /**
     * os is fixed to "0" on every call. Only the local map's name differs from the other methods;
     * the build, sign and call steps are the same.
     */
    public Flowable<MatchBannerListBean> getRoomBannerList() throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("os", "0");
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.getRoomBannerList(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * getCrossLinkList and getCrossAcceptLink send the same roomId key and both parse
     * MatchCrossListBean, differing only in endpoint.
     */
    public Flowable<MatchCrossListBean> getCrossLinkList(String roomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("roomId", roomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.getCrossLinkList(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Sends the target room under linkRoomId, while crossAcceptLink below names the requesting
     * room with fromRoomId instead.
     */
    public Flowable<MatchCrossApplyBean> crossApplyLink(String linkRoomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("linkRoomId", linkRoomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.crossApplyLink(txRequestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MatchCrossListBean> getCrossAcceptLink(String roomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("roomId", roomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.getCrossAcceptLink(txRequestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> crossAcceptLink(String fromRoomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("fromRoomId", fromRoomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.crossAcceptLink(txRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The argument matchId is sent under the key hostId.
     */
    public Flowable<MatchRoomInfoBean> pairRoomById(String matchId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("hostId", matchId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairRoomById(txRequestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Both keys are put without emptiness checks, unlike roomData, where linkGirlId is added only
     * when it is non-empty.
     */
    public Flowable<MatchRoomLinkInfoBean> pairRoomLinkInfo(String roomId, String linkGirlId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("roomId", roomId);
        txRequestMap.put("linkGirlId", linkGirlId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairRoomLinkInfo(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Sends only linkGirlId, with no room key at all.
     */
    public Flowable<BaseBean> pairRoomLinkLeft(String linkGirlId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("linkGirlId", linkGirlId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairRoomLinkLeft(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * group_id is sent under the camel-case key groupId; pairRoomMembersList below uses the same
     * key for its member list.
     */
    public Flowable<MatchGroupHeadBean> pairRoomListHeadImg(String group_id) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("groupId", group_id);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairRoomListHeadImg(txRequestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MatchGroupMembersBean> pairRoomMembersList(String group_id) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("groupId", group_id);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairRoomMembersList(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Sends no call-specific keys beyond the base map and sig.
     */
    public Flowable<MatchLeftRoomBean> pairLeftRoomList() throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.pairLeftRoomList(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The key room_id is snake case here, unlike the roomId key most methods use;
     * matchGetRecommendRoom sends the same key.
     */
    public Flowable<MatchRecommendInfo> matchGetRecommend(String roomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("room_id", roomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.matchGetRecommend(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * user_id is put without a check, under a snake-case key.
     */
    public Flowable<MatchCanOnVideoBean> canOnVedio(String user_id) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("user_id", user_id);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.canOnVedio(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Sends the same room_id map as matchGetRecommend, but calls MatchApi.matchGetRecommendList
     * and parses MatchRecommendRoomInfo.
     */
    public Flowable<MatchRecommendRoomInfo> matchGetRecommendRoom(String roomId) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("room_id", roomId);
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.matchGetRecommendList(txRequestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same page key as girlListRoom, sent to the V2 endpoint.
     */
    public Flowable<MacthListRoomBean> girlListRoomV2(int page) throws OpensnsException {
        Map<String, String> txRequestMap = requestHelper.getHttpRequestMap(true);
        txRequestMap.put("page", String.valueOf(page));
        txRequestMap.put("sig", requestHelper.getSig(txRequestMap));
        return netApi.girlListRoomV2(txRequestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<MatchSearchRoomBean> pairSearchRoomV2(String keyWorks) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("param", keyWorks);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairSearchRoomV2(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Builds the same map as pairInRoom, including the rule that room_type "1" needs both flags to
     * be true; only the endpoint differs.
     */
    public Flowable<MatchIsPairingBean> pairInRoomV2(int type, String typeId, boolean isExclusive) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("type", String.valueOf(type));
        maps.put("typeId", String.valueOf(typeId));
        if(isExclusive&&Constants.isExclusive){
            maps.put("room_type", "1");
        }
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairInRoomV2(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Uses snake-case keys throughout. join_type and block_type are ints sent as text, so 1 and 0
     * go out as "1" and "0".
     */
    public Flowable<BaseBean> pairKitOut(String room_id, String join_id, int join_type, int block_type) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("room_id", room_id);
        maps.put("join_id", join_id);
        maps.put("join_type", String.valueOf(join_type));
        maps.put("block_type", String.valueOf(block_type));
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.pairKitOut(maps).subscribeOn(Schedulers.io());
    }

    /**
     * The parameter is named room_id but is sent under the camel-case key roomId.
     */
    public Flowable<BaseBean> userLeftLink(String room_id) throws OpensnsException {
        Map<String, String> maps = requestHelper.getHttpRequestMap(true);
        maps.put("roomId", room_id);
        maps.put("sig", requestHelper.getSig(maps));
        return netApi.userLeftLink(maps).subscribeOn(Schedulers.io());
    }
}
