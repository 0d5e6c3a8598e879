/*
 * Declares the Retrofit contract for the matching hall, paired video rooms and voice rooms,
 * covering list queries, room details, mic apply, invite and agree steps, blacklist and ban
 * controls, gifts, orders, and join or leave records. Every method is a form-encoded POST whose
 * body comes entirely from the caller's string map, so callers choose the parameter names and
 * values. Each method returns an RxJava 1 Observable built by Retrofit. With the usual RxJava
 * adapter, no request is sent until something subscribes, and each new subscription sends its own
 * request. The Retrofit instance's converter maps the response onto the named bean. Paths that
 * begin with a slash resolve from the host root, while the others resolve under the base URL's
 * path, so the same base URL can send sibling endpoints to different prefixes.
 */
package com.android.baselibrary.service.net_3_4;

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

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 匹配大会堂和房间相关接口
 */
public interface MatchApi {
    //=================================================================================================
    //接口匹配大会堂api

    /**
     * 获取所有女生列表
     */

    @FormUrlEncoded
    @POST("api/pair/listActiveGirl")
    Observable<MatchActiveGirlBean> listActiveGirl(@FieldMap Map<String, String> map);

    /**
     * 获取所有男生列表
     */

    @FormUrlEncoded
    @POST("api/pair/listActiveUser")
    Observable<MatchActiveUserBean> listActiveUser(@FieldMap Map<String, String> map);

    /**
     * 获取房间内的女生列表
     */
    @FormUrlEncoded
    @POST("/api/pair/listJoinGirl")
    Observable<MatchRoomGirlListBean> listJoinGirl(@FieldMap Map<String, String> map);

    /**
     * 获取房间内的男生列表
     */
    @FormUrlEncoded
    @POST("/api/pair/listJoinUser")
    Observable<MatchRoomUserListBean> listJoinUser(@FieldMap Map<String, String> map);


/**
 * 查询用户是否在匹配房间中
 */
    @FormUrlEncoded
    @POST("/api/pair/inRoom")
    Observable<MatchIsPairingBean> pairInRoom(@FieldMap Map<String, String> map);

    /**
     * 获取所有抽屉数据
     */
    @FormUrlEncoded
    @POST("api/pair/roomData")
    Observable<MatchNumDataBean> roomData(@FieldMap Map<String, String> map);

    /**
     * 获取抽奖个数
     */
    @FormUrlEncoded
    @POST("/api/share/reward")
    Observable<BaseBean> shareReward(@FieldMap Map<String, String> map);

    /**
     * 获取随机飘屏数据
     */
    @FormUrlEncoded
    @POST("api/pair/listRandomRoom")
    Observable<MatchLikeRoomListBean> listRandomRoom(@FieldMap Map<String, String> map);

    /**
     * 获取礼物接口
     */
    @FormUrlEncoded
    @POST("api/gift/listPair")
    Observable<GiftBean> listPair(@FieldMap Map<String, String> map);


    /**
     * 发送喜欢
     */
    @FormUrlEncoded
    @POST("api/pair/user/sendLike")
    Observable<SendGiftBean> matchSendLike(@FieldMap Map<String, String> map);

    /**
     * 男方送礼物
     */
    @FormUrlEncoded
    @POST("api/pair/user/sendgift")
    Observable<SendGiftBean> userSendgift(@FieldMap Map<String, String> map);


    /**
     * 添加到黑名单
     */
    @FormUrlEncoded
    @POST("api/pair/addBlack")
    Observable<BaseBean> pairAddBlack(@FieldMap Map<String, String> map);

    /**
     * 判断是否在黑名单中
     */
    @FormUrlEncoded
    @POST("api/pair/isBlack")
    Observable<MatchBannedBean> pairIsBlack(@FieldMap Map<String, String> map);

    /**
     * Posts to the blacklist removal path that sits beside addBlack and isBlack. Only the shared
     * BaseBean envelope comes back, so the caller must read success from that common type. After
     * this call, pairIsBlack is the endpoint here that reports the state through MatchBannedBean.
     * Retrofit rejects a null map, or a map holding a null key or value, with
     * IllegalArgumentException when the request is built. Callers should leave such entries out
     * rather than store nulls.
     */
    @FormUrlEncoded
    @POST("api/pair/delBlack")
    Observable<BaseBean> pairDelBlack(@FieldMap Map<String, String> map);
    //=================================================================================================
    //匹配列表接口
    @FormUrlEncoded
    @POST("api/pair/user/listRoom")
    Observable<MacthListRoomBean> userListRoom(@FieldMap Map<String, String> map);


    /**
     * Fetches the girl-side room list. Its result type, MacthListRoomBean, is shared with
     * userListRoom, voiceListRoom, userFocusRoomList and userFocusInPair, so a change to that
     * bean's fields changes how all five responses are parsed. The path has no leading slash, so
     * it resolves under the base URL's path. For example, with a base path ending in /v1/, the
     * request goes to /v1/api/pair/girl/listRoom.
     */
    @FormUrlEncoded
    @POST("api/pair/girl/listRoom")
    Observable<MacthListRoomBean> girlListRoom(@FieldMap Map<String, String> map);


    /**
     * Lists rooms under the voiceroom path family while reusing the same list bean as the pair
     * lists. Other voiceroom endpoints in this interface handle room details, mic apply, ban,
     * leave and gift sorting. Nothing here stops a caller from mixing pair and voice list results,
     * because the bean type is the same. The caller's map alone decides which page or filter is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/listRoom")
    Observable<MacthListRoomBean> voiceListRoom(@FieldMap Map<String, String> map);

    /**
     * Fetches the list of rooms tied to the user's focus records and parses the result as the
     * shared list bean. Like the pair lists above, the path is relative, so it follows any path
     * carried by the base URL. Unlike its sibling below, this endpoint keeps the same prefix as
     * the other relative endpoints.
     */
    @FormUrlEncoded
    @POST("api/focus/userFocusRoomList")
    Observable<MacthListRoomBean> userFocusRoomList(@FieldMap Map<String, String> map);

    /**
     * Uses the same focus path family as userFocusRoomList, but this path begins with a slash, so
     * Retrofit resolves it from the host root. For example, with a base path ending in /v1/,
     * userFocusRoomList goes to /v1/api/focus/userFocusRoomList, while this one goes to
     * /api/focus/userFocusInPair. The two reach the same prefix only when the base URL has no
     * path. Adding or removing the leading slash changes where requests land.
     */
    @FormUrlEncoded
    @POST("/api/focus/userFocusInPair")
    Observable<MacthListRoomBean> userFocusInPair(@FieldMap Map<String, String> map);
    //=================================================================================================
    //房间信息
    @FormUrlEncoded
    @POST("/api/pair/roomInfo")
    Observable<MatchRoomInfoBean> roomInfo(@FieldMap Map<String, String> map);

    /**
     * Girl-side room details, parsed into the same MatchRoomInfoBean as roomInfo above. Both paths
     * begin with a slash, so both ignore any base URL path and stay consistent with each other.
     * The caller's map decides which room is queried.
     */
    @FormUrlEncoded
    @POST("/api/pair/girl/roomInfo")
    Observable<MatchRoomInfoBean> girlRoomInfo(@FieldMap Map<String, String> map);

    /**
     * Voice room details come back as MatchAudioRoomDetailBean rather than MatchRoomInfoBean, so
     * callers cannot treat the voice result the same way as the pair room results. This path has
     * no leading slash, unlike the two pair room info paths above, so it resolves under the base
     * URL's path. It therefore ends up under a different prefix whenever the base URL carries a
     * path.
     */
    @FormUrlEncoded
    @POST("api/voiceroom/roomInfo")
    Observable<MatchAudioRoomDetailBean> voiceRoomDetail(@FieldMap Map<String, String> map);
    //=================================================================================================
    //男方创建订单

    @FormUrlEncoded
    @POST("api/pair/user/createPrepaid")
    Observable<MatchCreatOrderBean> createPrepaid(@FieldMap Map<String, String> map);
    //是否有匹配卡

    @FormUrlEncoded
    @POST("api/pair/isPairCard")
    Observable<MatchIsPairCarBean> isPairCard(@FieldMap Map<String, String> map);
    //=================================================================================================
//    女方是否是媒婆

    @FormUrlEncoded
    @POST("api/pair/girl/isMatchmaker")
    Observable<MacthMakerBean> isMatchmaker(@FieldMap Map<String, String> map);
    //=================================================================================================
//查询用户是否守护女方

    @FormUrlEncoded
    @POST("api/pair/user/getGuard")
    Observable<MatchGetGuardBean> getGuard(@FieldMap Map<String, String> map);

    //=================================================================================================
//添加到邀请自己上麦的男生队列

    @FormUrlEncoded
    @POST("api/pair/addInviteUser")
    Observable<BaseBean> addInviteUser(@FieldMap Map<String, String> map);

    //=================================================================================================
//添加到邀请女生上在自己房间的上麦队列

    @FormUrlEncoded
    @POST("api/pair/addInviteGirl")
    Observable<BaseBean> addInviteGirl(@FieldMap Map<String, String> map);


    //=================================================================================================
//添加到申请上麦女生队列

    @FormUrlEncoded
    @POST("api/pair/addApplyGirl")
    Observable<BaseBean> addApplyGirl(@FieldMap Map<String, String> map);

    //=================================================================================================
//添加到申请上麦男生队列

    @FormUrlEncoded
    @POST("api/pair/addApplyUser")
    Observable<BaseBean> addApplyUser(@FieldMap Map<String, String> map);


    //=================================================================================================

//男生加入房间

    @FormUrlEncoded
    @POST("api/pair/user/addOnLineHistory")
    Observable<BaseBean> userAddOnLineHistory(@FieldMap Map<String, String> map);

    //=================================================================================================
//女生加入房间
    @FormUrlEncoded
    @POST("api/pair/girl/addOnLineHistory")
    Observable<BaseBean> girlAddOnLineHistory(@FieldMap Map<String, String> map);

    //=================================================================================================
//加入语音房间
    @FormUrlEncoded
    @POST("api/voiceroom/addOnLineHistory")
    Observable<BaseBean> voiceAddOnLineHistory(@FieldMap Map<String, String> map);

    //=================================================================================================
//加入房间记录
    @FormUrlEncoded
    @POST("api/pair/addOnLineHistory")
    Observable<BaseBean> addOnLineHistory(@FieldMap Map<String, String> map);

    //=================================================================================================
//添加禁麦列表
    @FormUrlEncoded
    @POST("api/voiceroom/ban/add")
    Observable<BaseBean> addban(@FieldMap Map<String, String> map);
    //=================================================================================================
//愿意上麦
    @FormUrlEncoded
    @POST("api/voiceroom/agreeOnVoice")
    Observable<BaseBean> agreeOnVoice(@FieldMap Map<String, String> map);
    //=================================================================================================
//开麦

    @FormUrlEncoded
    @POST("api/voiceroom/toVoice")
    Observable<BaseBean> voiceroomToVoice(@FieldMap Map<String, String> map);
    //=================================================================================================
//接收火箭

    @FormUrlEncoded
    @POST("/api/voiceroom/girlGift")
    Observable<MatchFireBean> voiceroomGirlGift(@FieldMap Map<String, String> map);

    //=================================================================================================
//解除禁麦

    @FormUrlEncoded
    @POST("api/voiceroom/ban/remove")
    Observable<BaseBean> removeBan(@FieldMap Map<String, String> map);

    //房主禁麦
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterAdd")
    Observable<BaseBean> masterAddBan(@FieldMap Map<String, String> map);

    //房主解除禁麦
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterRemove")
    Observable<BaseBean> masterRemoveBan(@FieldMap Map<String, String> map);


    //=================================================================================================
//不愿意上麦

    @FormUrlEncoded
    @POST("api/voiceroom/disagreeOnVedio")
    Observable<BaseBean> disagreeOnVedio(@FieldMap Map<String, String> map);
    //=================================================================================================
//申请上麦

    @FormUrlEncoded
    @POST("api/voiceroom/apply")
    Observable<BaseBean> voiceRoomApply(@FieldMap Map<String, String> map);

    //=================================================================================================
//下麦

    @FormUrlEncoded
    @POST("api/voiceroom/leftVoice")
    Observable<BaseBean> leftVoice(@FieldMap Map<String, String> map);

    //=================================================================================================
//离开房间

    @FormUrlEncoded
    @POST("api/voiceroom/leftRoom")
    Observable<BaseBean> voiceLeftRoom(@FieldMap Map<String, String> map);
    //=================================================================================================
//参加匹配更新用户信息
    @FormUrlEncoded
    @POST("api/user/updatePair")
    Observable<MatchPairBean> userUpdatePair(@FieldMap Map<String, String> map);

    //男方同意上麦
    @FormUrlEncoded
    @POST("api/pair/user/agreeOnVedio")
    Observable<BaseBean> useragreeOnVedio(@FieldMap Map<String, String> map);

    //男方拒绝上麦
    @FormUrlEncoded
    @POST("api/pair/user/disagreeOnVedio")
    Observable<BaseBean> userDisagreeOnVedio(@FieldMap Map<String, String> map);

    //男方申请上麦
    @FormUrlEncoded
    @POST("api/pair/user/apply")
    Observable<BaseBean> userApply(@FieldMap Map<String, String> map);

    //参加匹配更新女生信息

    @FormUrlEncoded
    @POST("api/girl/updatePair")
    Observable<MatchPairBean> girlUpdatePair(@FieldMap Map<String, String> map);

    //男方离房扣费
    @FormUrlEncoded
    @POST("api/pair/user/leftVedioPay")
    Observable<BaseBean> userLeftVedioPay(@FieldMap Map<String, String> map);

    //媒婆女方同意上麦
    @FormUrlEncoded
    @POST("api/pair/girl/agreeOnVedio")
    Observable<BaseBean> girlAgreeOnVedio(@FieldMap Map<String, String> map);


    //媒婆女方拒绝上麦
    @FormUrlEncoded
    @POST("api/pair/girl/disagreeOnVedio")
    Observable<BaseBean> girlDisagreeOnVedio(@FieldMap Map<String, String> map);

    //媒婆申请上麦

    @FormUrlEncoded
    @POST("api/pair/girl/apply")
    Observable<BaseBean> girlApply(@FieldMap Map<String, String> map);


    //媒婆创建房间
    @FormUrlEncoded
    @POST("api/pair/girl/createRoom")
    Observable<MatchCreatBean> girlCreateRoom(@FieldMap Map<String, String> map);

    //媒婆创建语音房间
    @FormUrlEncoded
    @POST("api/voiceroom/createRoom")
    Observable<MatchCreatBean> girlCreateVoiceRoom(@FieldMap Map<String, String> map);



    //女方离开房间
    @FormUrlEncoded
    @POST("api/pair/girl/leftRoom")
    Observable<BaseBean> leftRoom(@FieldMap Map<String, String> map);
    //女方下麦
    @FormUrlEncoded
    @POST("api/pair/girl/leftVedio")
    Observable<BaseBean> girlLeftVedio(@FieldMap Map<String, String> map);


    //匹配女生送的礼物数
    @FormUrlEncoded
    @POST("api/pair/giftSort")
    Observable<MatchGirlSortBean> giftSort(@FieldMap Map<String, String> map);

    //女方同意邀请
    @FormUrlEncoded
    @POST("api/pair/girl/agreeInvite")
    Observable<BaseBean> girlAgreeInvite(@FieldMap Map<String, String> map);

    //男方同意邀请
    @FormUrlEncoded
    @POST("api/pair/user/agreeInvite")
    Observable<BaseBean> userAgreeInvite(@FieldMap Map<String, String> map);

    //女生礼物排行
    @FormUrlEncoded
    @POST("api/pair/girlGiftSort")
    Observable<MatchSortListBean> girlGiftSort(@FieldMap Map<String, String> map);
    //接收礼物列表
    @FormUrlEncoded
    @POST("api/pair/matchmakerGiftSort")
    Observable<MatchSortListBean> matchmakerGiftSort(@FieldMap Map<String, String> map);

    //语音房间礼物
    @FormUrlEncoded
    @POST("/api/voiceroom/giftSort")
    Observable<MatchSortListBean> voiceRoomGiftSort(@FieldMap Map<String, String> map);

}
