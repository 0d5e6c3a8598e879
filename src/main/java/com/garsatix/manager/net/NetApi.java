/*
 * Declares the server's HTTP endpoints for Retrofit, which builds a working object from this
 * interface at run time. Form calls return a Flowable that emits the reply once the converter
 * registered on the Retrofit instance has parsed it into the named bean. The form calls that
 * return a Call, like the uploads, leave running and reading the raw body to the caller. Most
 * features come as a user/girl pair with the same parameter and return type, split only by path.
 * The interface holds no state, so any order between requests rests with the callers.
 */
package com.garsatix.manager.net;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.AgoraBean;
import com.android.baselibrary.bean.call.AgoraEngineBean;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.bean.call.ChannelBean;
import com.android.baselibrary.bean.call.ExclusivePayBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.comment.CommentBean;
import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.group.GroupListBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.home.CorverBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.bean.home.HomeRandomBean;
import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.android.baselibrary.bean.home.HomeSearchHistoryBean;
import com.android.baselibrary.bean.login.RongYunBean;
import com.android.baselibrary.bean.lovers.LoversDetailBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.match.MatchPairCardBean;
import com.android.baselibrary.bean.match.MatchRoomNameBean;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.person.JobBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.recharge.QQBean;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.bean.recommend.RecordBean;
import com.android.baselibrary.bean.turntable.TurnRecordBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.bean.user.BaseInfoBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.bean.user.UserPhoneBean;
import com.android.baselibrary.service.bean.call.BlockBean;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.service.bean.call.TopicBean;
import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.service.bean.conversation.MessageBean;
import com.android.baselibrary.service.bean.friend.FriendAddBean;
import com.android.baselibrary.service.bean.friend.FriendIsData;
import com.android.baselibrary.service.bean.friend.FriendListBean;
import com.android.baselibrary.service.bean.group.GroupMemberListBean;
import com.android.baselibrary.service.bean.home.BannerBean;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.service.bean.home.HomListBean;
import com.android.baselibrary.service.bean.home.UpdateBean;
import com.android.baselibrary.service.bean.login.SexChoiceBean;
import com.android.baselibrary.bean.match.MatchBaseInfoConditionBean;
import com.android.baselibrary.service.bean.match.MaterInPairBean;
import com.android.baselibrary.service.bean.person.AdBean;
import com.melrivel.common.entity.person.CertResultBean;
import com.android.baselibrary.service.bean.person.DiaryBean;
import com.android.baselibrary.service.bean.person.MatchConidtionBean;
import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.service.bean.person.WalletListBean;
import com.android.baselibrary.service.bean.recharge.OrderBean;
import com.android.baselibrary.service.bean.recharge.WXWapBean;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.common.entity.match.MatchBannedUserBean;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.common.entity.mine.VoiceInfoBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.DetailBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.SayHelloBean;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.entity.person.ShareDetailBean;
import com.melrivel.common.entity.person.ShareEarnBean;
import com.melrivel.common.entity.person.ShareInviteBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WithDrawBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.common.entity.record.RecordVideoStatusBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskAdBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.garsatix.uikit.sign.bean.SignResultBean;
import com.melrivel.common.entity.user.LoginBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service behind NetService: one form-encoded POST per call, the signed field map as
 * its fields; uploads post a multipart body and return the raw reply. Paths the tree does not
 * name are api/<method name>.
 */
public interface NetApi {

    /**
     * Each path lacks a leading slash, so Retrofit appends it to the base URL's own path, which
     * must end in a slash. A null map, or a null key or value inside it, makes Retrofit throw
     * while it builds the request, before anything is sent.
     */
    @FormUrlEncoded
    @POST("api/getLoginData")
    Flowable<LoginBean> getLoginData(@FieldMap Map<String, String> params);

    /**
     * Each Flowable emits one parsed bean and completes. A non-2xx status arrives as an
     * HttpException and a network failure as an IOException, and subscribing twice sends the
     * request twice. The user and girl variants here both parse into MineBean.
     */
    @FormUrlEncoded
    @POST("api/getUserMydata")
    Flowable<MineBean> getUserMydata(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlMydata")
    Flowable<MineBean> getGirlMydata(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postChangeUserNickName")
    Flowable<BaseBean> postChangeUserNickName(@FieldMap Map<String, String> params);

    /**
     * Nothing is sent until the caller runs execute or enqueue, and a Call runs only once, so
     * retrying needs clone. The MultipartBody goes out with its own boundary in the content type,
     * and the raw ResponseBody must be read fully or closed to release the connection.
     */
    @POST("api/postUserCertImage")
    Call<ResponseBody> postUserCertImage(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/getUserRongYunToken")
    Flowable<RongYunBean> getUserRongYunToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlRongYunToken")
    Flowable<RongYunBean> getGirlRongYunToken(@FieldMap Map<String, String> params);

    /**
     * postChangeUserAudit and postUserAudit are separate endpoints, both answered with a bare
     * BaseBean; getAuditstatus is the one that returns an AuditBean.
     */
    @FormUrlEncoded
    @POST("api/postChangeUserAudit")
    Flowable<BaseBean> postChangeUserAudit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postUserAudit")
    Flowable<BaseBean> postUserAudit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getAuditstatus")
    Flowable<AuditBean> getAuditstatus(@FieldMap Map<String, String> params);

    /**
     * Unlike most user/girl pairs here, getSingleGirlInfo and getSingleUserInfo parse into
     * different beans.
     */
    @FormUrlEncoded
    @POST("api/getSingleGirlInfo")
    Flowable<SingleGirlInfo> getSingleGirlInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSingleUserInfo")
    Flowable<SingleUserInfo> getSingleUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postChangeGirlNickName")
    Flowable<BaseBean> postChangeGirlNickName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postChangeGirlSignInfo")
    Flowable<BaseBean> postChangeGirlSignInfo(@FieldMap Map<String, String> params);

    /**
     * postupdateCall spells out the same UpdateCallBean that is imported, while updateRandom names
     * a different class with that simple name from another package. The written-out name, not the
     * import, decides which class the reply becomes.
     */
    @FormUrlEncoded
    @POST("api/postupdateCall")
    Flowable<com.melrivel.common.entity.person.UpdateCallBean> postupdateCall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateRandom")
    Flowable<com.android.baselibrary.service.bean.person.UpdateCallBean> updateRandom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateVideoStatus")
    Flowable<UpdateCallBean> updateVideoStatus(@FieldMap Map<String, String> params);

    /**
     * Written out in full because this bean's class is not imported; the paged variant below
     * parses into WalletListBean instead.
     */
    @FormUrlEncoded
    @POST("api/getEarningList")
    Flowable<com.melrivel.sleep.module.person.bean.EarningBean> getEarningList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getEarningListByPage")
    Flowable<WalletListBean> getEarningListByPage(@FieldMap Map<String, String> params);

    /**
     * The full name here is the imported WithDrawBean, so sendWithDraw, withdrawAlipay,
     * userWithdraw and girlWithdraw all parse into one class.
     */
    @FormUrlEncoded
    @POST("api/sendWithDraw")
    Flowable<com.melrivel.common.entity.person.WithDrawBean> sendWithDraw(@FieldMap Map<String, String> params);

    /**
     * msgSubScore returns a MessageBean, not the CallBean used by the call and video score
     * endpoints.
     */
    @FormUrlEncoded
    @POST("api/msgSubScore")
    Flowable<MessageBean> msgSubScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/openApp")
    Flowable<BaseBean> openApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/openGirlApp")
    Flowable<BaseBean> openGirlApp(@FieldMap Map<String, String> params);

    /**
     * sayHiView reads its reply as SayHelloBean and sayHi gets only a BaseBean back; the later
     * hiView and girlhiView use SayHelloNewBean classes instead.
     */
    @FormUrlEncoded
    @POST("api/sayHiView")
    Flowable<SayHelloBean> sayHiView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sayHi")
    Flowable<BaseBean> sayHi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addDevice")
    Flowable<BaseBean> addDevice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addRegUser")
    Flowable<BaseBean> addRegUser(@FieldMap Map<String, String> params);

    /**
     * Focus changes come as four endpoints, an add and a delete for each side, all answered with
     * BaseBean; the listings below parse into FocusBean.
     */
    @FormUrlEncoded
    @POST("api/userfocusAdd")
    Flowable<BaseBean> userfocusAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlfocusAdd")
    Flowable<BaseBean> girlfocusAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlfocusDel")
    Flowable<BaseBean> girlfocusDel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userfocusDel")
    Flowable<BaseBean> userfocusDel(@FieldMap Map<String, String> params);

    /**
     * FocusBean is also the reply of the two FocusMeList calls and both blacklist listings, so six
     * endpoints share one class.
     */
    @FormUrlEncoded
    @POST("api/girlfocusList")
    Flowable<FocusBean> girlfocusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userfocusList")
    Flowable<FocusBean> userfocusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateAliAccount")
    Flowable<BaseBean> updateAliAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/withdrawAlipay")
    Flowable<com.melrivel.common.entity.person.WithDrawBean> withdrawAlipay(@FieldMap Map<String, String> params);

    /**
     * Both share calls parse into ShareBean, while the promote calls below use ShareEarnBean for
     * the view and DetailBean for the history.
     */
    @FormUrlEncoded
    @POST("api/girlShare")
    Flowable<ShareBean> girlShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userShare")
    Flowable<ShareBean> userShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userPromote")
    Flowable<ShareEarnBean> userPromote(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlPromote")
    Flowable<ShareEarnBean> girlPromote(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userPromoteUpdate")
    Flowable<BaseBean> userPromoteUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlPromoteUpdate")
    Flowable<BaseBean> girlPromoteUpdate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userPromoteHistory")
    Flowable<DetailBean> userPromoteHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlPromoteHistory")
    Flowable<DetailBean> girlPromoteHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userWithdraw")
    Flowable<WithDrawBean> userWithdraw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlWithdraw")
    Flowable<WithDrawBean> girlWithdraw(@FieldMap Map<String, String> params);

    /**
     * sendGift replies with SendGiftBean, the gift list with GiftBean, and getGiftBag further down
     * with GiftBagBean.
     */
    @FormUrlEncoded
    @POST("api/sendGift")
    Flowable<SendGiftBean> sendGift(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGiftListMore")
    Flowable<GiftBean> getGiftListMore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getRechargeList")
    Flowable<RechargeBean> getRechargeList(@FieldMap Map<String, String> params);

    /**
     * getOrderInfo parses into the OrderBean from the bean.recharge package, not the imported one
     * from service.bean.recharge. vipWeixinPay further down does the same, so those two replies
     * share a class that differs from the import.
     */
    @FormUrlEncoded
    @POST("api/getOrderInfo")
    Flowable<com.android.baselibrary.bean.recharge.OrderBean> getOrderInfo(@FieldMap Map<String, String> params);

    /**
     * Form-encoded like its neighbours but returned as a raw Call, so the caller runs it and reads
     * the reply body as text instead of getting a parsed bean. vipAlipay below works the same way.
     */
    @FormUrlEncoded
    @POST("api/fetchAlipayForm")
    Call<ResponseBody> fetchAlipayForm(@FieldMap Map<String, String> params);

    /**
     * Uses the WXWapBean from bean.recharge, while vipWappay below uses the imported one from
     * service.bean.recharge.
     */
    @FormUrlEncoded
    @POST("api/fetchWxWapLink")
    Flowable<com.android.baselibrary.bean.recharge.WXWapBean> fetchWxWapLink(@FieldMap Map<String, String> params);

    /**
     * The api/user and api/girl paths do not follow the method names; getCallTimeData posts to
     * api/user/callTime.
     */
    @FormUrlEncoded
    @POST("api/user/callTime")
    Flowable<TimeBean> getCallTimeData(@FieldMap Map<String, String> params);

    /**
     * callSubScore, videoSubScore and randomSubScore all parse into CallBean, and the three
     * matching time calls parse into TimeBean.
     */
    @FormUrlEncoded
    @POST("api/user/callSubScore")
    Flowable<CallBean> callSubScore(@FieldMap Map<String, String> params);

    /**
     * isAudioUserPay, isVedioUserPay and randomIsUserPay all post to api/girl/isUserPay and parse
     * into BaseBean. Any difference between them lies only in the fields the caller puts in the
     * map.
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> isAudioUserPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/vedioTime")
    Flowable<TimeBean> vedioTime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/videoSubScore")
    Flowable<CallBean> videoSubScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> isVedioUserPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/randomSubScore")
    Flowable<CallBean> randomSubScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Flowable<BaseBean> randomIsUserPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/getRandomGirl")
    Flowable<UserDetailBean> getRandomGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/randomTime")
    Flowable<TimeBean> randomTime(@FieldMap Map<String, String> params);

    /**
     * userCallhistory and girlCallhistory share api/callhistory/send; only the caller's map tells
     * them apart.
     */
    @FormUrlEncoded
    @POST("api/callhistory/send")
    Flowable<BaseBean> userCallhistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/callhistory/send")
    Flowable<BaseBean> girlCallhistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/callResult")
    Flowable<BaseBean> callResult(@FieldMap Map<String, String> params);

    /**
     * postgirlVideo uploads to api/girl/my, and like the other Call-returning uploads it is sent
     * only once the caller executes or enqueues it.
     */
    @POST("api/girl/my")
    Call<ResponseBody> postgirlVideo(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/getR")
    Flowable<TopicBean> getR(@FieldMap Map<String, String> params);

    /**
     * The hot and new girl lists use the imported HomListBean from service.bean.home.
     */
    @FormUrlEncoded
    @POST("api/getHomeHotGirlList")
    Flowable<HomListBean> getHomeHotGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getHomeNewGirlList")
    Flowable<HomListBean> getHomeNewGirlList(@FieldMap Map<String, String> params);

    /**
     * getHomeGirlList and getHomeUserList name the HomListBean from bean.home instead. That is a
     * different class from the imported one used by the hot, new, same-city and active-focus
     * lists.
     */
    @FormUrlEncoded
    @POST("api/getHomeGirlList")
    Flowable<com.android.baselibrary.bean.home.HomListBean> getHomeGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/searchGirl")
    Flowable<HomeSearchBean> searchGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getHomeUserList")
    Flowable<com.android.baselibrary.bean.home.HomListBean> getHomeUserList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/lastVersion")
    Flowable<UpdateBean> lastVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/randomView")
    Flowable<HomeRandomBean> randomView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserAgoraToken")
    Flowable<AgoraBean> getUserAgoraToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlAgoraToken")
    Flowable<AgoraBean> getGirlAgoraToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getChannelName")
    Flowable<ChannelBean> getChannelName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getAttendeePrivileges")
    Flowable<AgoraEngineBean> getAttendeePrivileges(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserCardInfo")
    Flowable<UserCardBean> getUserCardInfo(@FieldMap Map<String, String> params);

    /**
     * girlAuditList and userAuditList both parse into DiaryBean, and userDelDiary removes an entry
     * and returns only a BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girlAuditList")
    Flowable<DiaryBean> girlAuditList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userAuditList")
    Flowable<DiaryBean> userAuditList(@FieldMap Map<String, String> params);

    /**
     * The image audit uploads are raw Calls like the certification image posts: the caller builds
     * the multipart parts, and nothing is parsed for it.
     */
    @POST("api/userAddImgAudit")
    Call<ResponseBody> userAddImgAudit(@Body MultipartBody body);

    @POST("api/girlAddImgAudit")
    Call<ResponseBody> girlAddImgAudit(@Body MultipartBody body);

    /**
     * The two price updates return BaseBean, while setChatPrice further down replies with a
     * CertificationBean.
     */
    @FormUrlEncoded
    @POST("api/girlUpdateVoicePrice")
    Flowable<BaseBean> girlUpdateVoicePrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlUpdateVideoPrice")
    Flowable<BaseBean> girlUpdateVideoPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlFocusMeList")
    Flowable<FocusBean> girlFocusMeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userFocusMeList")
    Flowable<FocusBean> userFocusMeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userDelDiary")
    Flowable<BaseBean> userDelDiary(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/listBlackGirl")
    Flowable<FocusBean> listBlackGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/listBlackUser")
    Flowable<FocusBean> listBlackUser(@FieldMap Map<String, String> params);

    /**
     * girlIsBlack and userIsBlack are lookups answered with BlackBean; the add and remove calls
     * below change the list and return only BaseBean.
     */
    @FormUrlEncoded
    @POST("api/girlIsBlack")
    Flowable<BlackBean> girlIsBlack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userIsBlack")
    Flowable<BlackBean> userIsBlack(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/removeBlackGirl")
    Flowable<BaseBean> removeBlackGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addBlackGirl")
    Flowable<BaseBean> addBlackGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/removeBlackUser")
    Flowable<BaseBean> removeBlackUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addBlackUser")
    Flowable<BaseBean> addBlackUser(@FieldMap Map<String, String> params);

    /**
     * The block calls reply with BlockBean rather than the BaseBean of the blacklist changes
     * above.
     */
    @FormUrlEncoded
    @POST("api/girlBlock")
    Flowable<BlockBean> girlBlock(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userBlock")
    Flowable<BlockBean> userBlock(@FieldMap Map<String, String> params);

    /**
     * sexIsChoice reads the choice as SexChoiceBean, and sexDoChoice answers with LoginBean, the
     * same class as getLoginData, userphoneLogin and closeAdolescent.
     */
    @FormUrlEncoded
    @POST("api/sexIsChoice")
    Flowable<SexChoiceBean> sexIsChoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sexDoChoice")
    Flowable<LoginBean> sexDoChoice(@FieldMap Map<String, String> params);

    /**
     * The same-city lists use the imported HomListBean; getSameCityGirl further down is a separate
     * endpoint that parses into HomeSameGirlBean.
     */
    @FormUrlEncoded
    @POST("api/sameCityGirl")
    Flowable<HomListBean> sameCityGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sameCityUser")
    Flowable<HomListBean> sameCityUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postChangeUserSignInfo")
    Flowable<BaseBean> postChangeUserSignInfo(@FieldMap Map<String, String> params);

    /**
     * The girl-side audit calls mirror the user side: status in AuditBean, the image as a raw
     * multipart Call, and changes answered with BaseBean.
     */
    @FormUrlEncoded
    @POST("api/getGirlAuditstatus")
    Flowable<AuditBean> getGirlAuditstatus(@FieldMap Map<String, String> params);

    @POST("api/postGirlCertImage")
    Call<ResponseBody> postGirlCertImage(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/postChangeGirlAudit")
    Flowable<BaseBean> postChangeGirlAudit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postGirlAudit")
    Flowable<BaseBean> postGirlAudit(@FieldMap Map<String, String> params);

    /**
     * userMylist and girlMylist parse into the imported BannerBean from service.bean.home.
     */
    @FormUrlEncoded
    @POST("api/userMylist")
    Flowable<BannerBean> userMylist(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlMylist")
    Flowable<BannerBean> girlMylist(@FieldMap Map<String, String> params);

    /**
     * myAd names the AdBean from bean.person, not the imported AdBean from service.bean.person,
     * and the written-out name decides the class.
     */
    @FormUrlEncoded
    @POST("api/myAd")
    Flowable<com.android.baselibrary.bean.person.AdBean> myAd(@FieldMap Map<String, String> params);

    /**
     * girlhiView parses into the SayHelloNewBean from service.bean.person, while hiView and
     * getSayHotHello further down use the imported one from the common entity package. So these
     * view replies are different classes.
     */
    @FormUrlEncoded
    @POST("api/girlhiView")
    Flowable<com.android.baselibrary.service.bean.person.SayHelloNewBean> girlhiView(@FieldMap Map<String, String> params);

    /**
     * addHi uploads multipart as a raw Call, while sayHi2 and delHi are form calls answered with
     * BaseBean.
     */
    @POST("api/addHi")
    Call<ResponseBody> addHi(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/sayHi2")
    Flowable<BaseBean> sayHi2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delHi")
    Flowable<BaseBean> delHi(@FieldMap Map<String, String> params);

    /**
     * Every moment listing spells out DynamicBean because it is not imported. The user, girl, mine
     * and get variants all parse into it, while focusListMoments uses DynamicFocusBean.
     */
    @FormUrlEncoded
    @POST("api/userListMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> userListMoments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlListMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> girlListMoments(@FieldMap Map<String, String> params);

    /**
     * The moment posts take a plain RequestBody, so the caller sets its content type; a
     * MultipartBody is itself a RequestBody and fits here too. As with the other raw Calls,
     * nothing goes out until execute or enqueue.
     */
    @POST("api/moment/userAdd")
    Call<ResponseBody> userAdd(@Body RequestBody body);

    @POST("api/moment/girlAdd")
    Call<ResponseBody> girlAdd(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/likeUserAdd")
    Flowable<BaseBean> likeUserAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/likeGirlAdd")
    Flowable<BaseBean> likeGirlAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/likeUserDel")
    Flowable<BaseBean> likeUserDel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/likeGirlDel")
    Flowable<BaseBean> likeGirlDel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userListMineMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> userListMineMoments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlListMineMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> girlListMineMoments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/momentUserDel")
    Flowable<BaseBean> momentUserDel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/momentGirlDel")
    Flowable<BaseBean> momentGirlDel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserListMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> getUserListMoments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlListMoments")
    Flowable<com.melrivel.common.entity.dynamic.DynamicBean> getGirlListMoments(@FieldMap Map<String, String> params);

    /**
     * bannerGirlList uses the imported BannerBean, but bannerUserList names the BannerBean from
     * the common home entity package, so the two banner replies are different classes.
     */
    @FormUrlEncoded
    @POST("api/bannerGirlList")
    Flowable<BannerBean> bannerGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/bannerUserList")
    Flowable<com.melrivel.common.entity.home.BannerBean> bannerUserList(@FieldMap Map<String, String> params);

    /**
     * The call history listings for each side both parse into HistoryBean.
     */
    @FormUrlEncoded
    @POST("api/callGirlList")
    Flowable<HistoryBean> callGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/callUserList")
    Flowable<HistoryBean> callUserList(@FieldMap Map<String, String> params);

    /**
     * offCover and setCover change the cover and return BaseBean, while videocoverList reads the
     * covers as CorverBean.
     */
    @FormUrlEncoded
    @POST("api/offCover")
    Flowable<BaseBean> offCover(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setCover")
    Flowable<BaseBean> setCover(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/videocoverList")
    Flowable<CorverBean> videocoverList(@FieldMap Map<String, String> params);

    /**
     * sendSms returns only a BaseBean, and userphoneLogin answers with the same LoginBean as
     * getLoginData.
     */
    @FormUrlEncoded
    @POST("api/sendSms")
    Flowable<BaseBean> sendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userphoneLogin")
    Flowable<LoginBean> userphoneLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/feedbackView")
    Flowable<CommentBean> feedbackView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/feedbackAdd")
    Flowable<BaseBean> feedbackAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateReceiveVideo")
    Flowable<BaseBean> updateReceiveVideo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateActiveVideo")
    Flowable<BaseBean> updateActiveVideo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlCoverUrl")
    Flowable<CoverWaitBean> getGirlCoverUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getActiveVideoGirl")
    Flowable<ActiveGirlBean> getActiveVideoGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/isReview")
    Flowable<ReviewBean> isReview(@FieldMap Map<String, String> params);

    /**
     * getBaseInfo and girlGetBaseInfo share BaseInfoBean, both updates return BaseBean, and
     * jobinfoList supplies a JobBean.
     */
    @FormUrlEncoded
    @POST("api/getBaseInfo")
    Flowable<BaseInfoBean> getBaseInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateBaseInfo")
    Flowable<BaseBean> updateBaseInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/jobinfoList")
    Flowable<JobBean> jobinfoList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlGetBaseInfo")
    Flowable<BaseInfoBean> girlGetBaseInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlUpdateBaseInfo")
    Flowable<BaseBean> girlUpdateBaseInfo(@FieldMap Map<String, String> params);

    /**
     * Both marriage-condition reads parse into MatchConidtionBean, and the updates return
     * BaseBean.
     */
    @FormUrlEncoded
    @POST("api/userGetMarriageCondition")
    Flowable<MatchConidtionBean> userGetMarriageCondition(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlGetMarriageCondition")
    Flowable<MatchConidtionBean> girlGetMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * vipGet and getUserVipStatus near the end are separate paths that both parse into
     * VipStatusBean, while vipInfo returns VipInfoBean.
     */
    @FormUrlEncoded
    @POST("api/vipGet")
    Flowable<VipStatusBean> vipGet(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userUpdateMarriageCondition")
    Flowable<BaseBean> userUpdateMarriageCondition(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlUpdateMarriageCondition")
    Flowable<BaseBean> girlUpdateMarriageCondition(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vipInfo")
    Flowable<VipInfoBean> vipInfo(@FieldMap Map<String, String> params);

    /**
     * A raw Call like fetchAlipayForm: the caller reads the reply body as text.
     */
    @FormUrlEncoded
    @POST("api/vipAlipay")
    Call<ResponseBody> vipAlipay(@FieldMap Map<String, String> params);

    /**
     * vipWappay uses the imported WXWapBean, unlike fetchWxWapLink above; vipWeixinPay uses the
     * bean.recharge OrderBean.
     */
    @FormUrlEncoded
    @POST("api/vipWappay")
    Flowable<WXWapBean> vipWappay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vipWeixinPay")
    Flowable<com.android.baselibrary.bean.recharge.OrderBean> vipWeixinPay(@FieldMap Map<String, String> params);

    /**
     * viewPairInfo reads its reply as MatchBaseInfoConditionBean, and the two pair updates after
     * it return BaseBean.
     */
    @FormUrlEncoded
    @POST("api/viewPairInfo")
    Flowable<MatchBaseInfoConditionBean> viewPairInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/pairUpdateBaseInfo")
    Flowable<BaseBean> pairUpdateBaseInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/pairUpdateMarriageCondition")
    Flowable<BaseBean> pairUpdateMarriageCondition(@FieldMap Map<String, String> params);

    /**
     * userUploadLog and girlUpload are raw multipart Calls, apart from the form-encoded
     * uploadAppLog and uploadLoginLog further down.
     */
    @POST("api/userUploadLog")
    Call<ResponseBody> userUploadLog(@Body MultipartBody body);

    @POST("api/girlUpload")
    Call<ResponseBody> girlUpload(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("api/qqpay")
    Flowable<QQBean> qqpay(@FieldMap Map<String, String> params);

    /**
     * The certification views parse into CertificationBean and the commits into CertResultBean,
     * which is imported from the common entity package rather than the base library.
     */
    @FormUrlEncoded
    @POST("api/userCertificationView")
    Flowable<CertificationBean> userCertificationView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlCertificationView")
    Flowable<CertificationBean> girlCertificationView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userCommitCertification")
    Flowable<CertResultBean> userCommitCertification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlCommitCertification")
    Flowable<CertResultBean> girlCommitCertification(@FieldMap Map<String, String> params);

    /**
     * Both pair info reads parse into DetailPersonInfo.
     */
    @FormUrlEncoded
    @POST("api/getGirlPairInfo")
    Flowable<DetailPersonInfo> getGirlPairInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserPairInfo")
    Flowable<DetailPersonInfo> getUserPairInfo(@FieldMap Map<String, String> params);

    /**
     * The friend lists for each side parse into FriendListBean and the two friendship checks into
     * FriendIsData, while addFriend has one path for both sides.
     */
    @FormUrlEncoded
    @POST("api/getUserFriendList")
    Flowable<FriendListBean> getUserFriendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlFriendList")
    Flowable<FriendListBean> getGirlFriendList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getFriendAddViewData")
    Flowable<FriendAddBean> getFriendAddViewData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/isGirlFriend")
    Flowable<FriendIsData> isGirlFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/isUserFriend")
    Flowable<FriendIsData> isUserFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addFriend")
    Flowable<BaseBean> addFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delGirlFriend")
    Flowable<BaseBean> delGirlFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delUserFriend")
    Flowable<BaseBean> delUserFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUnUseCard")
    Flowable<MatchPairCardBean> getUnUseCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/homeMatchRandomRoom")
    Flowable<HomeMatchBean> homeMatchRandomRoom(@FieldMap Map<String, String> params);

    /**
     * The active-focus lists reuse the imported HomListBean.
     */
    @FormUrlEncoded
    @POST("api/girlActiveFocusList")
    Flowable<HomListBean> girlActiveFocusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userActiveFocusList")
    Flowable<HomListBean> userActiveFocusList(@FieldMap Map<String, String> params);

    /**
     * The group listings for each side and recentGroupRandomList all parse into GroupListBean.
     * Joins, leaves, member removal and renaming return BaseBean.
     */
    @FormUrlEncoded
    @POST("api/userGroupList")
    Flowable<GroupListBean> userGroupList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlGroupList")
    Flowable<GroupListBean> girlGroupList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userAddGroup")
    Flowable<BaseBean> userAddGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlAddGroup")
    Flowable<BaseBean> girlAddGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userDelGroup")
    Flowable<BaseBean> userDelGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/girlDelGroup")
    Flowable<BaseBean> girlDelGroup(@FieldMap Map<String, String> params);

    /**
     * groupDetail and groupMembers parse into separate beans, one for the group and one for its
     * member list.
     */
    @FormUrlEncoded
    @POST("api/groupDetail")
    Flowable<GroupDetailBean> groupDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/groupMembers")
    Flowable<GroupMemberListBean> groupMembers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/delMembers")
    Flowable<BaseBean> delMembers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/markAuditView")
    Flowable<CertMinBean> markAuditView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/recentGroupRandomList")
    Flowable<GroupListBean> recentGroupRandomList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/materInPair")
    Flowable<MaterInPairBean> materInPair(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateGroupName")
    Flowable<BaseBean> updateGroupName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/noticeCallback")
    Flowable<BaseBean> noticeCallback(@FieldMap Map<String, String> params);

    /**
     * addADEvent, addEventData and postFeatureLog further down send records and get only a
     * BaseBean back.
     */
    @FormUrlEncoded
    @POST("api/addADEvent")
    Flowable<BaseBean> addADEvent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/addEventData")
    Flowable<BaseBean> addEventData(@FieldMap Map<String, String> params);

    /**
     * addTopicList and indexTopicList both parse into DynamicTopicBean.
     */
    @FormUrlEncoded
    @POST("api/addTopicList")
    Flowable<DynamicTopicBean> addTopicList(@FieldMap Map<String, String> params);

    /**
     * addVideoShow is a form call; uploadVideoShow near the end is a separate raw Call that takes
     * a RequestBody.
     */
    @FormUrlEncoded
    @POST("api/addVideoShow")
    Flowable<BaseBean> addVideoShow(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/bannerHomeList")
    Flowable<MatchBannerListBean> bannerHomeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/callExclusiveScore")
    Flowable<ExclusivePayBean> callExclusiveScore(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/changeSexByRoom")
    Flowable<BaseBean> changeSexByRoom(@FieldMap Map<String, String> params);

    /**
     * checkBlackUser is separate from the isBlack lookups and parses into MatchBannedUserBean.
     */
    @FormUrlEncoded
    @POST("api/checkBlackUser")
    Flowable<MatchBannedUserBean> checkBlackUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/checkVideoStatus")
    Flowable<RecordVideoStatusBean> checkVideoStatus(@FieldMap Map<String, String> params);

    /**
     * clearSearchHistory returns a BaseBean, while getSearchHistory reads its reply as
     * HomeSearchHistoryBean.
     */
    @FormUrlEncoded
    @POST("api/clearSearchHistory")
    Flowable<BaseBean> clearSearchHistory(@FieldMap Map<String, String> params);

    /**
     * The reply-message endpoints split into delete, edit and update calls returning BaseBean, and
     * listReplyMsg returning ReplyMsgListBean.
     */
    @FormUrlEncoded
    @POST("api/deleteReplyMsg")
    Flowable<BaseBean> deleteReplyMsg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/editReplyMsg")
    Flowable<BaseBean> editReplyMsg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/fetchTaskAD")
    Flowable<TaskAdBean> fetchTaskAD(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/focusListMoments")
    Flowable<DynamicFocusBean> focusListMoments(@FieldMap Map<String, String> params);

    /**
     * getAudioRoomName and getVideoRoomName both parse into MatchRoomNameBean.
     */
    @FormUrlEncoded
    @POST("api/getAudioRoomName")
    Flowable<MatchRoomNameBean> getAudioRoomName(@FieldMap Map<String, String> params);

    /**
     * The BySelf lists for border, join, message bubble and room skin each have their own bean,
     * and the matching setBorder, setMsgBubble and setRoomSkin return BaseBean.
     */
    @FormUrlEncoded
    @POST("api/getBorderListBySelf")
    Flowable<MineBorderListBean> getBorderListBySelf(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getChatSetting")
    Flowable<MineChatSetInfoBean> getChatSetting(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGiftBag")
    Flowable<GiftBagBean> getGiftBag(@FieldMap Map<String, String> params);

    /**
     * getGuardMeUser and getMyGuard both parse into GuardUserInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getGuardMeUser")
    Flowable<GuardUserInfoBean> getGuardMeUser(@FieldMap Map<String, String> params);

    /**
     * The left recommendations for each side share HomeRecommendBean, and the right one uses
     * HomeRecommendRightBean.
     */
    @FormUrlEncoded
    @POST("api/getHomeLeftRecommendGirl")
    Flowable<HomeRecommendBean> getHomeLeftRecommendGirl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getHomeLeftRecommendUser")
    Flowable<HomeRecommendBean> getHomeLeftRecommendUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getHomeRightRecommend")
    Flowable<HomeRecommendRightBean> getHomeRightRecommend(@FieldMap Map<String, String> params);

    /**
     * getHomeWaitGirlList parses into HomListV2Bean, not into either HomListBean.
     */
    @FormUrlEncoded
    @POST("api/getHomeWaitGirlList")
    Flowable<HomListV2Bean> getHomeWaitGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getJoinListBySelf")
    Flowable<MineJoinListBean> getJoinListBySelf(@FieldMap Map<String, String> params);

    /**
     * getLoveListV2 parses into LoveBean and getLoverDetail into LoversDetailBean, while
     * getGirlLover near the end uses LoversInfoBean.
     */
    @FormUrlEncoded
    @POST("api/getLoveListV2")
    Flowable<LoveBean> getLoveListV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getLoverDetail")
    Flowable<LoversDetailBean> getLoverDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getMineLevel")
    Flowable<MineLevelBean> getMineLevel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getMsgBubbleListBySelf")
    Flowable<MineBubbleListBean> getMsgBubbleListBySelf(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getMyGuard")
    Flowable<GuardUserInfoBean> getMyGuard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getPairHistoryListV2")
    Flowable<RecordBean> getPairHistoryListV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getProvinceAndCityList")
    Flowable<HomeCityBean> getProvinceAndCityList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getRoonSkinListBySelf")
    Flowable<MineRoomSkinListBean> getRoonSkinListBySelf(@FieldMap Map<String, String> params);

    /**
     * The wheel endpoints read the history as TurnRecordBean and the info as TurnTableInfoBean,
     * and rouletteReward answers with TurnResultBean.
     */
    @FormUrlEncoded
    @POST("api/getRouletteHistory")
    Flowable<TurnRecordBean> getRouletteHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getRouletteInfo")
    Flowable<TurnTableInfoBean> getRouletteInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSameCityGirl")
    Flowable<HomeSameGirlBean> getSameCityGirl(@FieldMap Map<String, String> params);

    /**
     * getSayHotHello uses the imported SayHelloNewBean, the same class as hiView.
     */
    @FormUrlEncoded
    @POST("api/getSayHotHello")
    Flowable<SayHelloNewBean> getSayHotHello(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSearchHistory")
    Flowable<HomeSearchHistoryBean> getSearchHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserPhone")
    Flowable<UserPhoneBean> getUserPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVideoRoomName")
    Flowable<MatchRoomNameBean> getVideoRoomName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVideoShowIndex")
    Flowable<VideoShowIndexBean> getVideoShowIndex(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getWaitVideoGirlList")
    Flowable<WaitVideoListBean> getWaitVideoGirlList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/createWaitVideoRoom")
    Flowable<WaitVideoBean> createWaitVideoRoom(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/hiView")
    Flowable<SayHelloNewBean> hiView(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/homeNearBy")
    Flowable<HomeNearByUserListBean> homeNearBy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/indexTopicList")
    Flowable<DynamicTopicBean> indexTopicList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/listReplyMsg")
    Flowable<ReplyMsgListBean> listReplyMsg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/postFeatureLog")
    Flowable<BaseBean> postFeatureLog(@FieldMap Map<String, String> params);

    /**
     * retrieveAccountToSendSms and sendChangePhoneSms are SMS endpoints apart from sendSms; they
     * and the two phone updates return only BaseBean.
     */
    @FormUrlEncoded
    @POST("api/retrieveAccountToSendSms")
    Flowable<BaseBean> retrieveAccountToSendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/retrieveAccountToUpdatePhone")
    Flowable<BaseBean> retrieveAccountToUpdatePhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/rouletteReward")
    Flowable<TurnResultBean> rouletteReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sendChangePhoneSms")
    Flowable<BaseBean> sendChangePhoneSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setBorder")
    Flowable<BaseBean> setBorder(@FieldMap Map<String, String> params);

    /**
     * setChatPrice replies with CertificationBean, the class of the certification views.
     */
    @FormUrlEncoded
    @POST("api/setChatPrice")
    Flowable<CertificationBean> setChatPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setEnterSvga")
    Flowable<BaseBean> setEnterSvga(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setLevelStatus")
    Flowable<BaseBean> setLevelStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setMsgBubble")
    Flowable<BaseBean> setMsgBubble(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/setRoomSkin")
    Flowable<BaseBean> setRoomSkin(@FieldMap Map<String, String> params);

    /**
     * shareInvitedList parses into ShareInviteBean and sharePromoteHistory into ShareDetailBean.
     */
    @FormUrlEncoded
    @POST("api/shareInvitedList")
    Flowable<ShareInviteBean> shareInvitedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/sharePromoteHistory")
    Flowable<ShareDetailBean> sharePromoteHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updatePhone")
    Flowable<BaseBean> updatePhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/updateReplyMsg")
    Flowable<BaseBean> updateReplyMsg(@FieldMap Map<String, String> params);

    /**
     * updateUserVideoStatus parses into the imported UpdateCallBean, like postupdateCall.
     */
    @FormUrlEncoded
    @POST("api/updateUserVideoStatus")
    Flowable<UpdateCallBean> updateUserVideoStatus(@FieldMap Map<String, String> params);

    /**
     * uploadAppLog and uploadLoginLog are form calls answered with BaseBean, unlike the raw
     * multipart userUploadLog.
     */
    @FormUrlEncoded
    @POST("api/uploadAppLog")
    Flowable<BaseBean> uploadAppLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/uploadLoginLog")
    Flowable<BaseBean> uploadLoginLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userOrGirlOffLine")
    Flowable<BaseBean> userOrGirlOffLine(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userpairpushClick")
    Flowable<BaseBean> userpairpushClick(@FieldMap Map<String, String> params);

    /**
     * uploadRegisterHeadImg takes a MultipartBody, while the two video uploads after it take a
     * plain RequestBody whose content type the caller sets.
     */
    @POST("api/uploadRegisterHeadImg")
    Call<ResponseBody> uploadRegisterHeadImg(@Body MultipartBody body);

    @POST("api/uploadVideoShow")
    Call<ResponseBody> uploadVideoShow(@Body RequestBody body);

    @POST("api/uploadUserVideoSinglePro")
    Call<ResponseBody> uploadUserVideoSinglePro(@Body RequestBody body);

    /**
     * openAdolescent returns a BaseBean, but closeAdolescent answers with LoginBean, like the
     * login endpoints.
     */
    @FormUrlEncoded
    @POST("api/openAdolescent")
    Flowable<BaseBean> openAdolescent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/closeAdolescent")
    Flowable<LoginBean> closeAdolescent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserVipStatus")
    Flowable<VipStatusBean> getUserVipStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getGirlLover")
    Flowable<LoversInfoBean> getGirlLover(@FieldMap Map<String, String> params);

    /**
     * getTaskList and getSignInfo parse into task entity beans, and userSign into SignResultBean
     * from the uikit sign package.
     */
    @FormUrlEncoded
    @POST("api/getTaskList")
    Flowable<TaskListBean> getTaskList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getSignInfo")
    Flowable<SignInfoBean> getSignInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/userSign")
    Flowable<SignResultBean> userSign(@FieldMap Map<String, String> params);

    /**
     * getVoiceInfo reads its reply as VoiceInfoBean, and uploadVoice, the last raw multipart Call,
     * must be executed or enqueued by the caller.
     */
    @FormUrlEncoded
    @POST("api/getVoiceInfo")
    Flowable<VoiceInfoBean> getVoiceInfo(@FieldMap Map<String, String> params);

    @POST("api/uploadVoice")
    Call<ResponseBody> uploadVoice(@Body MultipartBody body);
}
