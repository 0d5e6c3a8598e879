/*
 * Wraps the matchmaking, video-room and voice-room calls of MatchApi behind one shared service
 * object. Every method follows the same path. It asks the RequestHelper for a base parameter map,
 * adds its own keys, and adds a "sig" entry computed over that map. It then passes the map to the
 * MatchApi method of the same name, which Retrofit builds. Each returned rx Observable has
 * subscribeOn(Schedulers.io()) applied, so subscription work runs on RxJava's IO scheduler. The
 * RequestHelper and the MatchApi implementation are created once per instance and used by every
 * call.
 */
package com.android.baselibrary.service.net_3_4;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.service.bean.BaseBean;
import com.android.baselibrary.service.bean.gifts.GiftBean;
import com.android.baselibrary.service.bean.gifts.SendGiftBean;
import com.android.baselibrary.service.bean.match.MacthMakerBean;
import com.android.baselibrary.service.bean.match.MatchAudioRoomDetailBean;
import com.android.baselibrary.service.bean.match.MatchBannedBean;
import com.android.baselibrary.service.bean.match.MatchCreatBean;
import com.android.baselibrary.service.bean.match.MatchCreatOrderBean;
import com.android.baselibrary.service.bean.match.MatchIsPairCarBean;
import com.android.baselibrary.service.bean.match.MatchPairBean;
import com.android.baselibrary.service.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.service.bean.match.info.MatchFireBean;
import com.android.baselibrary.service.bean.match.info.MatchGetGuardBean;
import com.android.baselibrary.service.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.service.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.service.bean.match.list.MacthListRoomBean;
import com.android.baselibrary.service.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.service.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.service.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.service.bean.match.list.MatchLikeRoomListBean;
import com.android.baselibrary.service.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.service.bean.match.list.MatchRoomUserListBean;
import com.android.baselibrary.service.bean.match.list.MatchSortListBean;
import com.android.baselibrary.service.http.RequestHelper;
import com.android.baselibrary.service.http.RetrofitManager;
import com.android.baselibrary.service.sign.OpensnsException;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 速配、配对相关接口
 */
public class MatchService {

    /**
     * Holds the shared service. It is null until the first getInstance() call, and this class
     * assigns it only inside the synchronized block of getInstance().
     */
    public static MatchService instance;
    /**
     * Built with the UserStorage singleton. It supplies the base parameter map and the signature
     * for every request, so each call here draws on that same UserStorage instance.
     */
    private RequestHelper requestHelper = new RequestHelper(UserStorage.getInstance());
    /**
     * Retrofit's create() returns a generated implementation of the MatchApi interface. It is
     * built once from RetrofitManager's shared Retrofit object and reused by every method, so
     * paths and HTTP verbs are defined on MatchApi, not here.
     */
    private MatchApi netApi = RetrofitManager.getInstance().getRetrofit().create(MatchApi.class);

    /**
     * API单例实现
     */
    public static MatchService getInstance() {
        // Locking on the class object stops two threads that call this at the same moment from
        // both seeing null and building two services. Every call takes the lock, even after the
        // instance exists.
        synchronized (MatchService.class) {
            if (instance == null) {
                instance = new MatchService();
            }
        }
        return instance;
    }

    /**
     * Sends the caller's value under "pair". "sig" is put last because getSig is handed the map as
     * it stands, so a key added after that line would not be covered by the signature. Every
     * method below keeps this build-then-sign order.
     */
    public Observable<MatchPairBean> girlUpdatePair(String pair) throws OpensnsException{
        Map<String,String> map=requestHelper.getHttpRequestMap(true);
        map.put("pair",pair);
        map.put("sig",requestHelper.getSig(map));
        // No observeOn is applied, so results arrive on whatever thread the request finishes on. A
        // subscriber that must run elsewhere has to switch threads itself.
        return netApi.girlUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * Builds exactly the same map as girlUpdatePair and differs only in the MatchApi method it
     * calls.
     */
    public Observable<MatchPairBean> userUpdatePair(String pair) throws OpensnsException{
        Map<String,String> map=requestHelper.getHttpRequestMap(true);
        map.put("pair",pair);
        map.put("sig",requestHelper.getSig(map));
        return netApi.userUpdatePair(map).subscribeOn(Schedulers.io());
    }

    /**
     * Sends only the base map and its signature, with no call-specific keys. An OpensnsException
     * from the helper calls is thrown directly out of this method before any Observable exists, so
     * callers need a try/catch as well as an onError handler.
     */
    public Observable<MacthMakerBean> isMatchmaker() throws OpensnsException{
        Map<String,String> map=requestHelper.getHttpRequestMap(true);
        map.put("sig",requestHelper.getSig(map));
        return netApi.isMatchmaker(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间列表
     * @param page
     * @return
     * @throws OpensnsException
     */
    public Observable<MacthListRoomBean> girlListRoom(int page) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // The map holds only Strings, so the int page is turned into text; page 2 is sent as "2".
        parms.put("page",String.valueOf(page));
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlListRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间列表(用户)
     * @param page
     * @return
     * @throws OpensnsException
     */
    public Observable<MacthListRoomBean> userListRoom(int page) throws OpensnsException{
        // Same page handling as girlListRoom, sent to the user-side list call instead.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("page",String.valueOf(page));
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userListRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 创建房间
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchCreatBean> girlCreateRoom(String roomName) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // String.valueOf with a String argument binds to valueOf(Object), so a null roomName is
        // sent as the text "null" rather than as a null value.
        parms.put("roomName",String.valueOf(roomName));
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlCreateRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取视频活跃接口
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchActiveUserBean> listActiveUser(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // roomId is put as passed, without String.valueOf, so a null here stays a null map value.
        // The voice-room methods further down turn it into "null" instead.
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.listActiveUser(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 批量邀请视频
     * @param userIds
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> addInviteUser(String userIds,String roomId) throws OpensnsException {
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // userIds travels as one string under the lowercase key "userids". The method passes it
        // through unchanged, so any joining of several ids is done by the caller.
        parms.put("userids",userIds);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.addInviteUser(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取视频主动女嘉宾接口
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchActiveGirlBean> listActiveGirl(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.listActiveGirl(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 批量邀请视频嘉宾
     * @param userIds
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> addInviteGirl(String userIds,String roomId) throws OpensnsException {
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // The argument is named userIds but goes out under "girlids". Only the key string shapes
        // the request; the parameter name has no effect on it.
        parms.put("girlids",userIds);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.addInviteGirl(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 批量邀请上视频  审核用户进入房间
     * @param userIds
     * @return
     */
    public Observable<BaseBean> addApplyUser(String userIds,String roomId) throws OpensnsException {
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // Sends the same two keys as addInviteUser, "userids" and "roomId", but to
        // MatchApi.addApplyUser.
        parms.put("userids",userIds);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.addApplyUser(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间信息
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchRoomInfoBean> roomInfo(String roomId) throws OpensnsException{
        // Returns the same MatchRoomInfoBean type as girlRoomInfo. The two build identical maps
        // and differ only in the MatchApi method they call.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.roomInfo(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间信息(女嘉宾)
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchRoomInfoBean> girlRoomInfo(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlRoomInfo(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间参与用户列表
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchRoomUserListBean> listJoinUser(String roomId) throws OpensnsException{
        // Only roomId is sent; the result is typed as the user list, while listJoinGirl returns
        // the girl list for the same map shape.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.listJoinUser(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取房间参与女嘉宾列表
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchRoomGirlListBean> listJoinGirl(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.listJoinGirl(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 批量进入
     * @param girlIds
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> addApplyGirl(String girlIds,String roomId) throws OpensnsException {
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // The ids go under "girlids", the same key addInviteGirl uses, together with roomId.
        parms.put("girlids",girlIds);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.addApplyGirl(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 女嘉宾同意视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlAgreeInvite(String roomId) throws OpensnsException{
        // Single-key call: roomId is the only value added before signing, as in the agree, apply
        // and leave calls that follow.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlAgreeInvite(parms).subscribeOn(Schedulers.io());
    }


    /**
     * 女嘉宾主动申请视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlApply(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlApply(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 女嘉宾同意上视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlAgreeOnVedio(String roomId) throws OpensnsException{
        // Same roomId-only map as girlAgreeInvite. The two are told apart only by the MatchApi
        // method called.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlAgreeOnVedio(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 女主播视频主动下线
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlLeftVedio(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlLeftVedio(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 用户同意视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> userAgreeInvite(String roomId) throws OpensnsException{
        // User-side twin of girlAgreeInvite with an identical map.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userAgreeInvite(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 用户主动申请视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> userApply(String roomId) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userApply(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 用户同意上视频
     * @param roomId
     * @param vedioType
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> useragreeOnVedio(String roomId, String vedioType) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // vedioType is forwarded as the caller gives it. No check of its value is made here, so
        // any string, including null, reaches the map.
        parms.put("roomId",roomId);
        parms.put("vedioType",vedioType);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.useragreeOnVedio(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 创建预支付订单
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchCreatOrderBean> createPrepaid(String roomId) throws OpensnsException{
        // Only roomId is signed and sent. Nothing about an amount is added to the map by this
        // method.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.createPrepaid(parms).subscribeOn(Schedulers.io());
    }

    /**
     * userLeftVedioPay用户视频记录
     * @param roomId
     * @param vedioType
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> userLeftVedioPay(String roomId, String girlId, String vedioType) throws OpensnsException{
        // Three call-specific keys: roomId, girlId and vedioType, all passed as given.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("girlId",girlId);
        parms.put("vedioType",vedioType);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userLeftVedioPay(parms).subscribeOn(Schedulers.io());
    }

    public Observable<SendGiftBean> userSendgift(String roomId,String count,int giftId
    ,String girlId, String content,String extra, String jsonString,String roomType) throws OpensnsException{
        // Eight call-specific keys go in before signing. giftId is the only int and becomes text,
        // so giftId 15 is sent as "15", while count stays the caller's string. content, extra and
        // jsonString are forwarded unchanged.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("girlId",girlId);
        parms.put("count",count);
        parms.put("roomType",roomType);
        parms.put("content",content);
        parms.put("extra",extra);
        parms.put("jsonString",jsonString);
        parms.put("giftId",String.valueOf(giftId));
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userSendgift(parms).subscribeOn(Schedulers.io());
    }

    public Observable<GiftBean> listPair() throws OpensnsException {
        // Unlike every other method here, the base map is requested with false instead of true. No
        // call-specific keys are added.
        Map<String, String> parms = requestHelper.getHttpRequestMap(false);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.listPair(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Sends roomId and returns the MatchNumDataBean reply for that room.
     */
    public Observable<MatchNumDataBean> roomData(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.roomData(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Leave call for the video-room flow; voiceLeftRoom and leftVoice further down are separate
     * calls with the same map shape.
     */
    public Observable<BaseBean> leftRoom(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.leftRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 女嘉宾不同意上视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlDisagreeOnVedio(String roomId) throws OpensnsException{
        // Counterpart of girlAgreeOnVedio with the same roomId-only map.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlDisagreeOnVedio(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 用户不同意上视频
     * @param roomId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> userDisagreeOnVedio(String roomId) throws OpensnsException{
        // Counterpart of useragreeOnVedio, but unlike it sends no vedioType.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userDisagreeOnVedio(parms).subscribeOn(Schedulers.io());
    }



    /**
     * The key is the camel-case "girlId" here, while giftSort further down uses "girl_id".
     */
    public Observable<MatchSortListBean> girlGiftSort(String roomId,String girlId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("girlId", girlId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.girlGiftSort(parms).subscribeOn(Schedulers.io());

    }

    /**
     * Same reply type as girlGiftSort, but scoped by roomId alone with no girlId.
     */
    public Observable<MatchSortListBean> matchmakerGiftSort(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.matchmakerGiftSort(parms).subscribeOn(Schedulers.io());

    }

    /**
     * Returns SendGiftBean, the same type as userSendgift, but sends only roomId, roomType and
     * girlId.
     */
    public Observable<SendGiftBean> matchSendLike(String roomId,String girlId,String roomType) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("roomType", roomType);
        parms.put("girlId", girlId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.matchSendLike(parms).subscribeOn(Schedulers.io());


    }

    /**
     * 拉黑
     * @param roomId
     * @param joinType
     * @param joinId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> pairAddBlack(String roomId,String joinType, String joinId) throws OpensnsException{
        // The three blacklist calls send the same three keys. A given roomId, joinType and joinId
        // triple can therefore be added, checked and removed by passing matching arguments to
        // each.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("joinType",joinType);
        parms.put("joinId",joinId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.pairAddBlack(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 是否黑名单
     * @param roomId
     * @param joinType
     * @param joinId
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchBannedBean> pairIsBlack(String roomId, String joinType, String joinId) throws OpensnsException{
        // Same keys as pairAddBlack; the reply is a MatchBannedBean instead of a BaseBean.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("joinType",joinType);
        parms.put("joinId",joinId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.pairIsBlack(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 取消拉黑
     * @param roomId
     * @param joinType
     * @param joinId
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> pairDelBlack(String roomId, String joinType, String joinId) throws OpensnsException{
        // Mirror of pairAddBlack, sent to pairDelBlack with identical keys.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("roomId",roomId);
        parms.put("joinType",joinType);
        parms.put("joinId",joinId);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.pairDelBlack(parms).subscribeOn(Schedulers.io());
    }


    public Observable<MatchGirlSortBean> giftSort(int girlId,int page) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        // The key is "girl_id" with an underscore. Both ints become decimal text, so girlId 42 and
        // page 1 are sent as "42" and "1".
        parms.put("girl_id", String.valueOf(girlId));
        parms.put("page", String.valueOf(page));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.giftSort(parms).subscribeOn(Schedulers.io());
    }

    /**
     * No keys beyond the base map and signature, like isMatchmaker.
     */
    public Observable<MatchGetGuardBean> getGuard() throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.getGuard(parms).subscribeOn(Schedulers.io());
    }

    /**
     * addOnLineHistory, userAddOnLineHistory and girlAddOnLineHistory build the same roomId-only
     * map. Only the MatchApi method differs.
     */
    public Observable<BaseBean> addOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.addOnLineHistory(parms).subscribeOn(Schedulers.io());
    }

    /**
     * User variant of addOnLineHistory.
     */
    public Observable<BaseBean> userAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.userAddOnLineHistory(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Girl variant of addOnLineHistory.
     */
    public Observable<BaseBean> girlAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.girlAddOnLineHistory(parms).subscribeOn(Schedulers.io());
    }


    /**
     * 判断当前两个位置是否已配对
     * @param roomId
     * @param userId
     * @return
     * @throws OpensnsException
     */
    public Observable<MatchIsPairCarBean> isPairCard(String roomId,String userId) throws OpensnsException {
        // userId is put before roomId. Both must be in the map before getSig runs, as in every
        // other method.
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("userId", userId);
        parms.put("roomId", roomId);
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.isPairCard(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户设置关注列表
     * @param page
     * @return
     * @throws OpensnsException
     */
    public Observable<MacthListRoomBean> userFocusRoomList(int page) throws OpensnsException{
        // Returns the same MacthListRoomBean type as girlListRoom and userListRoom, paged the same
        // way.
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        parms.put("page",String.valueOf(page));
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.userFocusRoomList(parms).subscribeOn(Schedulers.io());
    }


    /**
     * Paged like the room lists but typed as MatchLikeRoomListBean.
     */
    public Observable<MatchLikeRoomListBean> listRandomRoom(int page) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("page", String.valueOf(page));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.listRandomRoom(parms).subscribeOn(Schedulers.io());
    }


    public Observable<MatchCreatBean> girlCreateVoiceRoom(String roomName) throws OpensnsException{
        Map<String,String> parms=requestHelper.getHttpRequestMap(true);
        // Unlike girlCreateRoom, roomName is put as given without String.valueOf, so a null name
        // stays null instead of becoming "null".
        parms.put("roomName",roomName);
        parms.put("sig",requestHelper.getSig(parms));
        return netApi.girlCreateVoiceRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 获取语音房列表
     */
    public Observable<MacthListRoomBean> voiceListRoom(int page) throws OpensnsException {
        // Voice-room list with the same page-to-text handling as the video-room lists.
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("page", String.valueOf(page));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceListRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 根据roomId 获取房间详细信息
     */
    public Observable<MatchAudioRoomDetailBean> voiceRoomDetail(String roomId, int page) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        // From here on, roomId is wrapped in String.valueOf, so a null roomId is sent as the text
        // "null". page 3 becomes "3".
        parms.put("roomId", String.valueOf(roomId));
        parms.put("page", String.valueOf(page));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceRoomDetail(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Voice-room counterpart of the add-online-history calls, with the same roomId-only map.
     */
    public Observable<BaseBean> voiceAddOnLineHistory(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceAddOnLineHistory(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Only roomId is sent. agreeOnVoice, disagreeOnVedio, voiceLeftRoom and leftVoice share this
     * exact map shape.
     */
    public Observable<BaseBean> voiceRoomApply(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceRoomApply(parms).subscribeOn(Schedulers.io());
    }

    public Observable<BaseBean> agreeOnVoice(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.agreeOnVoice(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Has no girl or user prefix, unlike girlDisagreeOnVedio and userDisagreeOnVedio, and calls
     * MatchApi.disagreeOnVedio.
     */
    public Observable<BaseBean> disagreeOnVedio(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.disagreeOnVedio(parms).subscribeOn(Schedulers.io());
    }

    public Observable<BaseBean> voiceLeftRoom(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceLeftRoom(parms).subscribeOn(Schedulers.io());
    }

    /**
     * voiceLeftRoom and leftVoice send identical maps. Choosing between them depends only on which
     * MatchApi method is wanted.
     */
    public Observable<BaseBean> leftVoice(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.leftVoice(parms).subscribeOn(Schedulers.io());
    }

    /**
     * typeId is already a String and type an int; type 3 is sent as "3". pairInRoom uses the same
     * two keys.
     */
    public Observable<BaseBean> voiceroomToVoice(String roomId,String typeId,int type) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("typeId", String.valueOf(typeId));
        parms.put("type", String.valueOf(type));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceroomToVoice(parms).subscribeOn(Schedulers.io());
    }

    /**
     * The map and its signature are built once, before the branch, so adding and removing a ban
     * send the same signed map and differ only in the call made. joinType 2 is sent as "2".
     */
    public Observable<BaseBean> masterAddOrDelBan(boolean isAdd,String roomId,String joinId,int joinType) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("joinId", String.valueOf(joinId));
        parms.put("joinType", String.valueOf(joinType));
        parms.put("sig", requestHelper.getSig(parms));
        // true goes to masterAddBan and false to masterRemoveBan. A boolean leaves no other case.
        if (isAdd) {
            return netApi.masterAddBan(parms).subscribeOn(Schedulers.io());
        } else {
            return netApi.masterRemoveBan(parms).subscribeOn(Schedulers.io());
        }
    }


    /**
     * Same single-map, two-call pattern as masterAddOrDelBan, but with roomId as the only key, so
     * it carries no joinId or joinType.
     */
    public Observable<BaseBean> addOrDelBan(boolean isAdd, String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        if (isAdd) {
            return netApi.addban(parms).subscribeOn(Schedulers.io());
        } else {
            return netApi.removeBan(parms).subscribeOn(Schedulers.io());

        }
    }

    /**
     * Voice-room version of the gift ranking calls, returning the same MatchSortListBean type as
     * girlGiftSort.
     */
    public Observable<MatchSortListBean> voiceRoomGiftSort(String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceRoomGiftSort(parms).subscribeOn(Schedulers.io());
    }

    public Observable<MacthListRoomBean> userFocusInPair() throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        // The page is fixed at 1 and there is no page argument, so later pages cannot be fetched
        // through this method.
        parms.put("page", String.valueOf(1));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.userFocusInPair(parms).subscribeOn(Schedulers.io());
    }

    /**
     * 分享
     */
    public Observable<BaseBean> shareReward(int shareType) throws OpensnsException {
        // shareType is the only key; shareType 2 is sent as "2".
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("shareType", String.valueOf(shareType));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.shareReward(parms).subscribeOn(Schedulers.io());
    }

    /**
     * Both ids pass through String.valueOf, so nulls become the text "null". The reply is a
     * MatchFireBean.
     */
    public Observable<MatchFireBean> voiceroomGirlGift(String roomId,String girlId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        parms.put("roomId", String.valueOf(roomId));
        parms.put("girlId", String.valueOf(girlId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.voiceroomGirlGift(parms).subscribeOn(Schedulers.io());
    }

    public Observable<MatchIsPairingBean> pairInRoom(int roomType,String roomId) throws OpensnsException {
        Map<String, String> parms = requestHelper.getHttpRequestMap(true);
        // roomType goes out under "type" and roomId under "typeId", the same keys voiceroomToVoice
        // uses. roomType 1 with roomId "88" gives type "1" and typeId "88".
        parms.put("type", String.valueOf(roomType));
        parms.put("typeId", String.valueOf(roomId));
        parms.put("sig", requestHelper.getSig(parms));
        return netApi.pairInRoom(parms).subscribeOn(Schedulers.io());
    }


}
