/*
 * Declares the client side of a matchmaking and room service as a Retrofit interface, with no
 * logic of its own. It covers video pairing rooms and audio voice rooms: room lists, room details,
 * joining, applying for and leaving the mic, invites, bans, blacklists, gifts and their rankings,
 * search, recommendations and cross-room linking. Every call is a form-encoded POST. The caller
 * supplies all request fields in one string map. The response body is parsed into a bean from the
 * base library and delivered through an RxJava 2 Flowable. The interface holds no state, and the
 * shown code imposes no order on its calls.
 */
package com.garsatix.manager.net.net_3_4;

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

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * An implementation comes from Retrofit.create on an instance that has an RxJava 2 call adapter
 * and a converter for the bean types. A Flowable returned here is cold: nothing goes over the
 * network until it is subscribed, and each new subscription sends the request again. Retrofit
 * rejects a null field map, or a map holding a null key or value, with an
 * IllegalArgumentException. Paths with a leading slash, such as "/api/pair/roomInfo", resolve from
 * the host root and drop any path in the base URL. Paths without one, such as "api/pair/giftSort",
 * are appended to the base URL's path.
 */
public interface MatchApi {

    /**
     * 加入房间时间
     */
    @FormUrlEncoded
    @POST("api/pair/addOnLineHistory")
    Flowable<BaseBean> addOnLineHistory(@FieldMap Map<String, String> params);

    /**
     * 首页获取banner列表
     */
    @FormUrlEncoded
    @POST("/api/banner/v2/pair")
    Flowable<MatchBannerListBean> getRoomBannerList(
            @FieldMap Map<String, String> params);

    /**
     * 速配礼物列表
     */
    @FormUrlEncoded
    @POST("api/gift/listPair")
    Flowable<GiftBean> listPair(@FieldMap Map<String, String> params);

    /**
     * 首页获取房间列表-用户分层
     */
    @FormUrlEncoded
    @POST("api/pair/user/listRoom")
    Flowable<MacthListRoomBean> userListRoom(
            @FieldMap Map<String, String> params);

    /**
     * 首页获取房间列表-女神分层
     */
    @FormUrlEncoded
    @POST("api/pair/girl/listRoom")
    Flowable<MacthListRoomBean> girlListRoom(
            @FieldMap Map<String, String> params);

    /**
     * 女嘉宾礼物排序
     */
    @FormUrlEncoded
    @POST("api/pair/girlGiftSort")
    Flowable<MatchSortListBean> girlGiftSort(
            @FieldMap Map<String, String> params);

    /**
     * 首页获取房间列表-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/listRoom")
    Flowable<MacthListRoomBean> voiceListRoom(
            @FieldMap Map<String, String> params);

    /**
     * 获取房间详情-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/roomInfo")
    Flowable<MatchAudioRoomDetailBean> voiceRoomDetail(
            @FieldMap Map<String, String> params);

    /**
     * 创建房间-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/createRoom")
    Flowable<MatchCreatBean> girlCreateVoiceRoom(
            @FieldMap Map<String, String> params);

    /**
     * 用户申请上麦接口-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/apply")
    Flowable<BaseBean> voiceRoomApply(@FieldMap Map<String, String> params);

    /**
     * 加入房间时间-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/addOnLineHistory")
    Flowable<BaseBean> voiceAddOnLineHistory(
            @FieldMap Map<String, String> params);

    /**
     * 同意观众上麦-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/agreeOnVoice")
    Flowable<BaseBean> agreeOnVoice(@FieldMap Map<String, String> params);

    /**
     * 观众下麦-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/toVoice")
    Flowable<BaseBean> voiceroomToVoice(@FieldMap Map<String, String> params);

    /**
     * 离开麦位-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/leftVoice")
    Flowable<BaseBean> leftVoice(@FieldMap Map<String, String> params);

    /**
     * 离开房间-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/leftRoom")
    Flowable<BaseBean> voiceLeftRoom(@FieldMap Map<String, String> params);

    /**
     * 拒绝上麦申请-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/disagreeOnVedio")
    Flowable<BaseBean> disagreeOnVedio(@FieldMap Map<String, String> params);

    /**
     * 踢出/禁麦-音频
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/add")
    Flowable<BaseBean> addban(@FieldMap Map<String, String> params);

    /**
     * 创建预付订单
     */
    @FormUrlEncoded
    @POST("api/pair/user/createPrepaid")
    Flowable<MatchCreatOrderBean> createPrepaid(
            @FieldMap Map<String, String> params);

    /**
     * 获取守护接口
     */
    @FormUrlEncoded
    @POST("api/pair/user/getGuard")
    Flowable<MatchGetGuardBean> getGuard(@FieldMap Map<String, String> params);

    /**
     * 获取守护（禮物）
     */
    @FormUrlEncoded
    @POST("/api/voiceroom/girlGift")
    Flowable<MatchFireBean> voiceroomGirlGift(
            @FieldMap Map<String, String> params);

    /**
     * 礼物排序
     */
    @FormUrlEncoded
    @POST("api/pair/giftSort")
    Flowable<MatchGirlSortBean> giftSort(@FieldMap Map<String, String> params);

    /**
     * 解除禁麦\封麦\封号接口
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/remove")
    Flowable<BaseBean> removeBan(@FieldMap Map<String, String> params);

    /**
     * 房主解除禁麦\封房间
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterRemove")
    Flowable<BaseBean> masterRemoveBan(@FieldMap Map<String, String> params);

    /**
     * 房主禁麦\封麦\封号接口
     */
    @FormUrlEncoded
    @POST("api/voiceroom/ban/masterAdd")
    Flowable<BaseBean> masterAddBan(@FieldMap Map<String, String> params);

    /**
     * 用戶首页邀请女嘉宾列表
     */
    @FormUrlEncoded
    @POST("api/pair/listActiveUser")
    Flowable<MatchActiveUserBean> listActiveUser(
            @FieldMap Map<String, String> params);

    /**
     * 女嘉宾首页邀请用户列表
     */
    @FormUrlEncoded
    @POST("api/pair/listActiveGirl")
    Flowable<MatchActiveGirlBean> listActiveGirl(
            @FieldMap Map<String, String> params);

    /**
     * 女嘉宾发起房间接口
     */
    @FormUrlEncoded
    @POST("api/pair/girl/createRoom")
    Flowable<MatchCreatBean> girlCreateRoom(@FieldMap Map<String, String> params);

    /**
     * 女嘉宾发起房间间隔时间接口
     */
    @FormUrlEncoded
    @POST("api/girl/updatePair")
    Flowable<MatchPairBean> girlUpdatePair(@FieldMap Map<String, String> params);

    /**
     * 用户维护邀请时间间隔
     */
    @FormUrlEncoded
    @POST("api/user/updatePair")
    Flowable<MatchPairBean> userUpdatePair(@FieldMap Map<String, String> params);

    /**
     * 申请上麦接口
     */
    @FormUrlEncoded
    @POST("api/pair/user/apply")
    Flowable<BaseBean> userApply(@FieldMap Map<String, String> params);

    /**
     * 同意女嘉宾上麦的邀请
     */
    @FormUrlEncoded
    @POST("api/pair/girl/agreeOnVedio")
    Flowable<BaseBean> girlAgreeOnVedio(@FieldMap Map<String, String> params);

    /**
     * 加入房间时间
     */
    @FormUrlEncoded
    @POST("api/pair/girl/addOnLineHistory")
    Flowable<BaseBean> girlAddOnLineHistory(
            @FieldMap Map<String, String> params);

    /**
     * 申请上麦接口女嘉宾
     */
    @FormUrlEncoded
    @POST("api/pair/girl/apply")
    Flowable<BaseBean> girlApply(@FieldMap Map<String, String> params);

    /**
     * 女嘉宾离开房间接口
     */
    @FormUrlEncoded
    @POST("api/pair/girl/leftRoom")
    Flowable<BaseBean> leftRoom(@FieldMap Map<String, String> params);

    /**
     * 女嘉宾离开视频
     */
    @FormUrlEncoded
    @POST("api/pair/girl/leftVedio")
    Flowable<BaseBean> girlLeftVedio(@FieldMap Map<String, String> params);

    /**
     * 女嘉宾获取房间信息
     */
    @FormUrlEncoded
    @POST("/api/pair/girl/roomInfo")
    Flowable<MatchRoomInfoBean> girlRoomInfo(@FieldMap Map<String, String> params);

    /**
     * 同意用戶上麦邀请
     */
    @FormUrlEncoded
    @POST("api/pair/user/agreeOnVedio")
    Flowable<BaseBean> useragreeOnVedio(@FieldMap Map<String, String> params);

    /**
     * 拒绝用戶上麦邀请
     */
    @FormUrlEncoded
    @POST("api/pair/girl/disagreeOnVedio")
    Flowable<BaseBean> girlDisagreeOnVedio(@FieldMap Map<String, String> params);

    /**
     * 邀请用户
     */
    @FormUrlEncoded
    @POST("api/pair/addInviteUser")
    Flowable<BaseBean> addInviteUser(@FieldMap Map<String, String> params);

    /**
     * 红娘礼物排序
     */
    @FormUrlEncoded
    @POST("api/pair/matchmakerGiftSort")
    Flowable<MatchSortListBean> matchmakerGiftSort(@FieldMap Map<String, String> params);

    /**
     * 礼物排序-音频
     */
    @FormUrlEncoded
    @POST("/api/voiceroom/giftSort")
    Flowable<MatchSortListBean> voiceRoomGiftSort(@FieldMap Map<String, String> params);

    /**
     * 女嘉宾同意邀请
     */
    @FormUrlEncoded
    @POST("api/pair/girl/agreeInvite")
    Flowable<BaseBean> girlAgreeInvite(@FieldMap Map<String, String> params);

    /**
     * 用户同意邀请
     */
    @FormUrlEncoded
    @POST("api/pair/user/agreeInvite")
    Flowable<BaseBean> userAgreeInvite(@FieldMap Map<String, String> params);

    /**
     * 邀请女嘉宾
     */
    @FormUrlEncoded
    @POST("api/pair/addInviteGirl")
    Flowable<BaseBean> addInviteGirl(@FieldMap Map<String, String> params);

    /**
     * 用户拒绝上麦邀请
     */
    @FormUrlEncoded
    @POST("api/pair/user/disagreeOnVedio")
    Flowable<BaseBean> userDisagreeOnVedio(@FieldMap Map<String, String> params);

    /**
     * 用户加入房间时间
     */
    @FormUrlEncoded
    @POST("api/pair/user/addOnLineHistory")
    Flowable<BaseBean> userAddOnLineHistory(
            @FieldMap Map<String, String> params);

    /**
     * 添加用户申请
     */
    @FormUrlEncoded
    @POST("api/pair/addApplyUser")
    Flowable<BaseBean> addApplyUser(@FieldMap Map<String, String> params);

    /**
     * 添加女嘉宾申请
     */
    @FormUrlEncoded
    @POST("api/pair/addApplyGirl")
    Flowable<BaseBean> addApplyGirl(@FieldMap Map<String, String> params);

    /**
     * 用户点赞
     */
    @FormUrlEncoded
    @POST("api/pair/user/sendLike")
    Flowable<SendGiftBean> matchSendLike(@FieldMap Map<String, String> params);

    /**
     * 用户送礼物
     */
    @FormUrlEncoded
    @POST("api/pair/user/sendgift")
    Flowable<SendGiftBean> userSendgift(@FieldMap Map<String, String> params);

    /**
     * 离开房间接口
     */
    @FormUrlEncoded
    @POST("api/pair/user/leftVedioPay")
    Flowable<BaseBean> userLeftVedioPay(@FieldMap Map<String, String> params);

    /**
     * 是否有速配卡
     */
    @FormUrlEncoded
    @POST("api/pair/isPairCard")
    Flowable<MatchIsPairCarBean> isPairCard(@FieldMap Map<String, String> params);

    /**
     * 首页获取房间列表V2
     */
    @FormUrlEncoded
    @POST("api/pair/v2/listRoom")
    Flowable<MacthListRoomBean> girlListRoomV2(@FieldMap Map<String, String> params);

    /**
     * 获取房间信息
     */
    @FormUrlEncoded
    @POST("/api/pair/roomInfo")
    Flowable<MatchRoomInfoBean> roomInfo(@FieldMap Map<String, String> params);

    /**
     * 分享奖励
     */
    @FormUrlEncoded
    @POST("/api/share/reward")
    Flowable<BaseBean> shareReward(@FieldMap Map<String, String> params);

    /**
     * 黑名单
     */
    @FormUrlEncoded
    @POST("api/pair/addBlack")
    Flowable<BaseBean> pairAddBlack(@FieldMap Map<String, String> params);

    /**
     * 黑名单
     */
    @FormUrlEncoded
    @POST("api/pair/delBlack")
    Flowable<BaseBean> pairDelBlack(@FieldMap Map<String, String> params);

    /**
     * 黑名单
     */
    @FormUrlEncoded
    @POST("api/pair/isBlack")
    Flowable<MatchBannedBean> pairIsBlack(@FieldMap Map<String, String> params);

    /**
     * 随机速配
     */
    @FormUrlEncoded
    @POST("api/pair/listRandomRoom")
    Flowable<MatchLikeRoomListBean> listRandomRoom(@FieldMap Map<String, String> params);

    /**
     * 获取所在速配房间信息
     */
    @FormUrlEncoded
    @POST("/api/pair/inRoom")
    Flowable<MatchIsPairingBean> pairInRoom(@FieldMap Map<String, String> params);

    /**
     * 视频速配踢出获取房间信息
     */
    @FormUrlEncoded
    @POST("/api/pair/v2/inRoom")
    Flowable<MatchIsPairingBean> pairInRoomV2(@FieldMap Map<String, String> params);

    /**
     * 视频速配踢出
     */
    @FormUrlEncoded
    @POST("/api/pair/addBlock")
    Flowable<BaseBean> pairKitOut(@FieldMap Map<String, String> params);

    /**
     * 用户离开消息
     */
    @FormUrlEncoded
    @POST("/api/pair/user/leftMsg")
    Flowable<BaseBean> userLeftLink(@FieldMap Map<String, String> params);

    /**
     * 速配历史
     */
    @FormUrlEncoded
    @POST("/api/pair/leftRoomList")
    Flowable<MatchLeftRoomBean> pairLeftRoomList(@FieldMap Map<String, String> params);

    /**
     * 获取速配间信息
     */
    @FormUrlEncoded
    @POST("/api/pair/roomInfoById")
    Flowable<MatchRoomInfoBean> pairRoomById(@FieldMap Map<String, String> params);

    /**
     * 首页推荐女神列表
     */
    @FormUrlEncoded
    @POST("/api/pair/getRecommendList")
    Flowable<MatchRecommendRoomInfo> matchGetRecommendList(@FieldMap Map<String, String> params);

    /**
     * /pair/getRecommend
     * <p>
     * 首页推荐
     */
    @FormUrlEncoded
    @POST("/api/pair/getRecommend")
    Flowable<MatchRecommendInfo> matchGetRecommend(@FieldMap Map<String, String> params);

    /**
     * 速配关注房间接口
     */
    @FormUrlEncoded
    @POST("api/focus/userFocusRoomList")
    Flowable<MacthListRoomBean> userFocusRoomList(@FieldMap Map<String, String> params);

    /**
     * 用户的速配房里用戶速配关注女嘉宾房列表接口
     */
    @FormUrlEncoded
    @POST("/api/focus/userFocusInPair")
    Flowable<MacthListRoomBean> userFocusInPair(@FieldMap Map<String, String> params);

    /**
     * 加入速配房房主列表
     */
    @FormUrlEncoded
    @POST("/api/pair/listJoinGirl")
    Flowable<MatchRoomGirlListBean> listJoinGirl(@FieldMap Map<String, String> params);


    /**
     * 加入速配房用户列表
     */
    @FormUrlEncoded
    @POST("/api/pair/listJoinUser")
    Flowable<MatchRoomUserListBean> listJoinUser(@FieldMap Map<String, String> params);

    /**
     * 速配搜索
     */
    @FormUrlEncoded
    @POST("/api/pair/search")
    Flowable<MatchSearchRoomBean> pairSearchRoom(@FieldMap Map<String, String> params);

    /**
     * 速配搜索
     */
    @FormUrlEncoded
    @POST("api/pair/v2/search")
    Flowable<MatchSearchRoomBean> pairSearchRoomV2(@FieldMap Map<String, String> params);

    /**
     * 是否可以上视频
     */
    @FormUrlEncoded
    @POST("/api/pair/canOnVedio")
    Flowable<MatchCanOnVideoBean> canOnVedio(@FieldMap Map<String, String> params);

    /**
     * roomData
     * <p>
     * 获取当前速配间在线情况
     */
    @FormUrlEncoded
    @POST("api/pair/roomData")
    Flowable<MatchNumDataBean> roomData(@FieldMap Map<String, String> params);

    /**
     * 查询速配间3个头像及速配状态
     */
    @FormUrlEncoded
    @POST("/api/group/listHeadImg")
    Flowable<MatchGroupHeadBean> pairRoomListHeadImg(@FieldMap Map<String, String> params);

    /**
     * 获取速配间成员信息
     */
    @FormUrlEncoded
    @POST("/api/group/listMembersInPair")
    Flowable<MatchGroupMembersBean> pairRoomMembersList(@FieldMap Map<String, String> params);


    /**
     * 是否为红娘
     */
    @FormUrlEncoded
    @POST("api/pair/girl/isMatchmaker")
    Flowable<MacthMakerBean> isMatchmaker(@FieldMap Map<String, String> params);

    /**
     * 离开跨房连麦
     */
    @FormUrlEncoded
    @POST("/api/pair/link/leftLink")
    Flowable<BaseBean> pairRoomLinkLeft(@FieldMap Map<String, String> params);

    /**
     * 获取跨房连麦信息
     */
    @FormUrlEncoded
    @POST("/api/pair/link/roomLinkInfo")
    Flowable<MatchRoomLinkInfoBean> pairRoomLinkInfo(@FieldMap Map<String, String> params);

    /**
     * 跨房连麦列表
     */
    @FormUrlEncoded
    @POST("/api/pair/link/list")
    Flowable<MatchCrossListBean> getCrossLinkList(@FieldMap Map<String, String> params);

    /**
     * 待处理的跨房连麦申请列表
     */
    @FormUrlEncoded
    @POST("/api/pair/link/listLink")
    Flowable<MatchCrossListBean> getCrossAcceptLink(@FieldMap Map<String, String> params);

    /**
     * 主播同意、拒绝跨房连麦
     */
    @FormUrlEncoded
    @POST("/api/pair/link/agreeLink")
    Flowable<BaseBean> crossAcceptLink(@FieldMap Map<String, String> params);

    /**
     * 发起跨房连麦
     */
    @FormUrlEncoded
    @POST("/api/pair/link/addLink")
    Flowable<MatchCrossApplyBean> crossApplyLink(@FieldMap Map<String, String> params);
}
