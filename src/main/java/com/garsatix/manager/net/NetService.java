/*
 * Turns app actions into signed requests against one Retrofit interface and returns either a
 * Flowable that subscribes on the io scheduler or an unexecuted Retrofit Call. Plain requests send
 * a String map as form fields. Uploads build a multipart form: file parts come first and stay
 * outside the sig input, and the signed text parts follow. Most endpoints come as a user and a
 * girl variant that differ only in key or endpoint, and a few methods choose the variant by
 * reading the account type from UserStorage. Every method builds its own local map and keeps no
 * state between calls; they share only the NetApi proxy and RequestHelper held by the instance.
 */
package com.garsatix.manager.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RecoverySystem;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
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
import com.android.baselibrary.util.GetDevicedIDUtil;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.ProgressRequestBody;
import com.garsatix.manager.net.upload.UploadNetProgressListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.google.gson.Gson;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Facade over the NetApi endpoints. Every method follows the same order: take the base map from
 * RequestHelper, add the endpoint's own fields, compute sig over that map, add sig, then hand the
 * map to NetApi. OpensnsException is never caught here; it always reaches the caller.
 */
public class NetService {

    /**
     * Retrofit proxy created once in the constructor. Every request in this class goes through it.
     */
    private NetApi netApi;
    /**
     * Supplies the base parameter map and the sig value. It is bound to the UserStorage singleton,
     * so both reflect whichever account is stored when a request is built, not when this object
     * was created.
     */
    private RequestHelper requestHelper;

    /**
     * Lazily created by getInstance. The field is public, so code that writes to it directly skips
     * the lock in getInstance.
     */
    public static NetService instance;
    /**
     * Holding the class lock while checking for null means concurrent first calls create only one
     * NetService through this method. Later calls take the same lock but find the field already
     * set.
     */
    public static NetService getInstance() {
        synchronized (NetService.class) {
            if (instance == null) {
                instance = new NetService();
            }
        }
        return instance;
    }

    /**
     * Runs once per instance. RetrofitManager must already be able to return a configured Retrofit
     * when the first getInstance call arrives; otherwise creation fails here.
     */
    public NetService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        // The proxy keeps the Retrofit object it was created from. A Retrofit built later by
        // RetrofitManager does not affect this instance.
        netApi = RetrofitManager.getInstance().getRetrofit().create(NetApi.class);
    }

    /**
     * Login with a one-time code. Besides the code, it sends the device IMEI and a ref tag built
     * from the app version.
     */
    public Flowable<LoginBean> getLoginData(String code) throws OpensnsException {
        // Login builds on getHttpRequestMap(false), while userphoneLogin, the phone login path,
        // builds on getHttpRequestMap(true). What the flag adds or leaves out is decided inside
        // RequestHelper, so changing it here changes both the base fields sent and the set of
        // entries getSig later covers.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // ref joins a fixed prefix with the version name and version code, in that order. For
        // version name 1.2.3 and code 45 it is xq_pay_1.2.3_45. userphoneLogin builds the same
        // string.
        String ref = "xq_pay_"+BaseApplication.getInstance().getAppVersionName()+"_"+BaseApplication.getInstance().getAppVersionCode();
        // imei, code and ref are all put before getSig, so all three are inside the sig input.
        // AppCommon.getIMEI is read from the application context at each call, and its result is
        // signed as returned.
        requestMap.put("imei", AppCommon.getIMEI(BaseApplication.getInstance().getContext()));
        requestMap.put("code",code);
        requestMap.put("ref",ref);
        // getSig sees only the entries present at this point. Any field added after this line is
        // not part of the input to sig. sig itself is added afterwards, so it is never part of its
        // own input.
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);

        // The request runs on the RxJava io scheduler once subscribed. The thread that receives
        // results is left to the caller.
        return netApi.getLoginData(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The map and sig are the same for both account types; only the endpoint differs.
     */
    public Flowable<MineBean> getUserMydata() throws OpensnsException {
        // The map, the sig and the endpoint choice are all fixed when this method returns, not
        // when the Flowable is subscribed. Subscribing the same Flowable again sends these same
        // values again.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        // Only NOMAL_USER goes to the user endpoint. Every other UserType goes to the girl
        // endpoint.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            return netApi.getUserMydata(requestMap).subscribeOn(Schedulers.io());
        }else {
            return netApi.getGirlMydata(requestMap).subscribeOn(Schedulers.io());
        }

    }
    /**
     * Sends the new nickname under the key nickname.
     */
    public Flowable<BaseBean> postChangeUserNickName(String nickname) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // String.valueOf turns a null nickname into the four-letter text null. A null argument is
        // therefore sent as that word, not left out.
        requestMap.put("nickname",String.valueOf(nickname));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postChangeUserNickName(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Builds a multipart form instead of a field map and returns an unexecuted Call. The caller
     * decides whether to execute or enqueue it.
     */
    public Call<ResponseBody> postUserCertImage(String imgUrl) throws OpensnsException {
        // new File only wraps the path string; nothing touches the disk at this point. A null
        // imgUrl throws NullPointerException here, before any map or sig is built.
        File file = new File(imgUrl);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data so each part carries a form name. Without
        // setType, OkHttp's MultipartBody.Builder uses multipart/mixed.
        multipartBuilder.setType(MultipartBody.FORM);
        // The file is read when the body is written during sending, not here. A bad path surfaces
        // only when the Call runs.
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        // Only the text fields go into the signed map. The file part is not part of the sig input.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        // Each signed field, sig included, becomes its own text part after the file part. Every
        // field must be in requestMap before this loop, or it is never sent.
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        // No scheduler is attached, unlike the Observable methods. Executing this Call
        // synchronously on the Android main thread is refused by the platform.
        return netApi.postUserCertImage(multipartBuilder.build());
    }
    /**
     * Same form layout as postUserCertImage. The file part is labelled video/mp4, and the call
     * goes to netApi.postUserCertImage.
     */
    public Call<ResponseBody> postUserCertVoice(String filePath) throws OpensnsException {
        // Builds the same two-stage form as postUserCertImage: one file part named file, then the
        // signed text parts. The file is not read until the Call runs.
        File file = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        // A Retrofit Call can be executed once. A retry needs clone() on the returned Call or a
        // new call to this method, and a new call also rebuilds the base map and sig.
        return netApi.postUserCertImage(multipartBuilder.build());
    }
    /**
     * The user token is passed in explicitly under usertoken, on top of whatever the base map
     * already carries.
     */
    public Flowable<RongYunBean> getUserRongYunToken(String userToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // usertoken is put without a null check and before getSig, so the token is always inside
        // the sig input in whatever form it was passed.
        requestMap.put("usertoken",userToken);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserRongYunToken(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl counterpart of getUserRongYunToken. The token goes under girltoken instead.
     */
    public Flowable<RongYunBean> getGirlRongYunToken(String girlToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // Same as the user method: girltoken goes in before getSig with no null check.
        requestMap.put("girltoken",girlToken);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlRongYunToken(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * imgUrl is sent as headimg text, not uploaded as a file.
     */
    public Flowable<BaseBean> postUserAudit(String imgUrl,int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // headimg is the only endpoint field, so both the change endpoint and the initial endpoint
        // receive the base fields, headimg and sig.
        requestMap.put("headimg",imgUrl);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        // type 2 selects the change endpoint. Any other value, 0 and negatives included, selects
        // the initial audit endpoint.
        if (type == 2){
            return netApi.postChangeUserAudit(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.postUserAudit(requestMap).subscribeOn(Schedulers.io());
        }
    }
    /**
     * Audit status of the current account, requested with only the base fields and sig.
     * getGirlAuditstatus sends the same map shape to the girl endpoint.
     */
    public Flowable<AuditBean> getAuditstatus() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getAuditstatus(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The short overload sends girlid only. The longer overload below sends from_type and is_visit
     * to the same endpoint in addition, so with this one the server receives neither key.
     */
    public Flowable<SingleGirlInfo> getSingleGirlInfo(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSingleGirlInfo(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<SingleGirlInfo> getSingleGirlInfo(String girlId, String fromType, boolean isVisit) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        requestMap.put("from_type",fromType);
        // String.valueOf on a boolean sends the words true or false, not 1 or 0.
        requestMap.put("is_visit",String.valueOf(isVisit));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSingleGirlInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * User counterpart of getSingleGirlInfo: userid replaces girlid, and the same two overloads
     * exist, the longer one adding from_type and is_visit.
     */
    public Flowable<SingleUserInfo> getSingleUserInfo(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSingleUserInfo(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<SingleUserInfo> getSingleUserInfo(String userId, String fromType, boolean isVisit) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        requestMap.put("from_type",fromType);
        // isVisit is sent as the word true or false, as in the girl overload.
        requestMap.put("is_visit",String.valueOf(isVisit));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSingleUserInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The girl side sends the name under username, while postChangeUserNickName uses nickname.
     * String.valueOf turns a null name into the text null, so the key is always present and
     * signed.
     */
    public Flowable<BaseBean> postChangeGirlNickName(String username) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("username",String.valueOf(username));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postChangeGirlNickName(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * A null info is sent as the text null here, the same as on the user side.
     */
    public Flowable<BaseBean> postChangeGirlSignInfo(String info) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("info",String.valueOf(info));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postChangeGirlSignInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * iscall goes over the wire as its decimal text, for example 1 becomes "1". No range check is
     * made here.
     */
    public Flowable<UpdateCallBean> postupdateCall(int iscall) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // iscall goes into the map before getSig, so the value sent and the value signed are the
        // same decimal text.
        requestMap.put("iscall",String.valueOf(iscall));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postupdateCall(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * isOpen is sent under the key random, not under a key named after the parameter.
     */
    public Flowable<com.android.baselibrary.service.bean.person.UpdateCallBean> updateRandom(int isOpen) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The map value is the decimal text of isOpen; for example 0 is sent as random=0.
        requestMap.put("random",String.valueOf(isOpen));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateRandom(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * status is sent under video_status as its decimal text.
     */
    public Flowable<UpdateCallBean> updateVideoStatus(int status) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // updateUserVideoStatus sends the same video_status key to a different endpoint.
        requestMap.put("video_status",String.valueOf(status));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateVideoStatus(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Earnings summary with only the base fields and sig. The return type is named in full because
     * no import covers it. getEarningListByPage is the paged list and returns WalletListBean
     * instead.
     */
    public Flowable<com.melrivel.sleep.module.person.bean.EarningBean> getEarningList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getEarningList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * page is passed through unchanged. The server decides what 0, negatives or past-the-end pages
     * return.
     */
    public Flowable<WalletListBean> getEarningListByPage(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getEarningListByPage(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * No amount and no account field is sent from here; the request carries only the base fields
     * and sig.
     */
    public Flowable<com.melrivel.common.entity.person.WithDrawBean> sendWithDraw() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sendWithDraw(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * type is sent as its decimal text next to girlid. The meaning of each type value is decided
     * by the server.
     */
    public Flowable<MessageBean> msgSubScore(int type, String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // type is put before girlid; both are signed. A null girlId is put as given.
        requestMap.put("type",String.valueOf(type));
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.msgSubScore(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Every location field goes through String.valueOf, so a null value is sent as the text null
     * rather than left out and all six keys are always signed. lat and lng arrive as Strings and
     * are not parsed or range-checked here.
     */
    public Flowable<BaseBean> openApp(String country, String region, String city, String district, String lat, String lng) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("country",String.valueOf(country));
        requestMap.put("region",String.valueOf(region));
        requestMap.put("city",String.valueOf(city));
        requestMap.put("district",String.valueOf(district));
        requestMap.put("lat",String.valueOf(lat));
        requestMap.put("lng",String.valueOf(lng));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.openApp(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl counterpart of openApp: the same six keys, the same null handling, a different
     * endpoint.
     */
    public Flowable<BaseBean> openGirlApp(String country, String region, String city, String district, String lat, String lng) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("country",String.valueOf(country));
        requestMap.put("region",String.valueOf(region));
        requestMap.put("city",String.valueOf(city));
        requestMap.put("district",String.valueOf(district));
        requestMap.put("lat",String.valueOf(lat));
        requestMap.put("lng",String.valueOf(lng));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.openGirlApp(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the say-hi view data using only the base signed fields.
     */
    public Flowable<SayHelloBean> sayHiView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sayHiView(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * hi is sent as given; a null value is put into the map as is.
     */
    public Flowable<BaseBean> sayHi(String hi) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // No null check, so the hi key is present in the map even when hi is null.
        requestMap.put("hi",hi);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sayHi(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Device registration, built on the base map from getHttpRequestMap(false). The device id
     * always comes from GetDevicedIDUtil, not from the caller.
     */
    public Flowable<BaseBean> addDevice(String channelId, String inviterData) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // The device id is computed at each call, not cached here, and it is put before getSig, so
        // it is part of the sig input.
        requestMap.put("deviceid",GetDevicedIDUtil.getUniquePsuedoID());
        // A null channel or inviter value leaves the key out entirely, so sig covers fewer fields.
        // An empty string is still sent.
        if (channelId != null){
            requestMap.put("channel",channelId);
        }
        if (inviterData != null){
            requestMap.put("data",inviterData);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addDevice(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same as addDevice plus the user token, and it posts to the registration endpoint instead.
     */
    public Flowable<BaseBean> addRegUser(String channelId, String inviterData, String userToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // usertoken is put without a null check, unlike channel and data, so that key is always
        // present and signed.
        requestMap.put("usertoken",userToken);
        requestMap.put("deviceid",GetDevicedIDUtil.getUniquePsuedoID());
        if (channelId != null){
            requestMap.put("channel",channelId);
        }
        if (inviterData != null){
            requestMap.put("data",inviterData);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addRegUser(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Fallback for addDevice when no channel or inviter data exists. data is always present here,
     * unlike in addDevice.
     */
    public Flowable<BaseBean> addDefaultDevice() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("deviceid",GetDevicedIDUtil.getUniquePsuedoID());
        // Both values are strings, so Gson writes two string members. A new Gson is created per
        // call.
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("traffic","no_openinstall");
        dataMap.put("agentid","no_openinstall");
        // data is the JSON of a two-entry HashMap. Its shape is
        // {"traffic":"no_openinstall","agentid":"no_openinstall"}, but the key order follows
        // HashMap iteration. sig covers whichever string Gson produced.
        requestMap.put("data",new Gson().toJson(dataMap));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addDevice(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Registration counterpart of addDefaultDevice. It uses the same fixed data JSON and posts to
     * addRegUser.
     */
    public Flowable<BaseBean> addDefaultRegUser(String userToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("deviceid",GetDevicedIDUtil.getUniquePsuedoID());
        // usertoken is put with no null check, as in addRegUser, alongside the fixed data JSON
        // that addDefaultDevice also sends.
        requestMap.put("usertoken",userToken);
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("traffic","no_openinstall");
        dataMap.put("agentid","no_openinstall");
        requestMap.put("data",new Gson().toJson(dataMap));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addRegUser(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Adds girlId to the current account's focus list. userfocusDel removes it again.
     */
    public Flowable<BaseBean> userfocusAdd(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // girlid is the only endpoint field; userfocusDel sends the same key to the removal
        // endpoint.
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userfocusAdd(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl-side focus add. The target goes under userid instead of girlid.
     */
    public Flowable<BaseBean> girlfocusAdd(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlfocusAdd(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Removes userId from the girl-side focus list. girlfocusAdd sends the same userid key to the
     * add endpoint.
     */
    public Flowable<BaseBean> girlfocusDel(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlfocusDel(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> userfocusDel(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userfocusDel(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Paged focus list: page is the only endpoint field and goes as decimal text, so page 2 is
     * sent as "2". userfocusList below is the user-side twin.
     */
    public Flowable<FocusBean> girlfocusList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlfocusList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<FocusBean> userfocusList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userfocusList(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The account and the account holder's name are sent together. Neither is checked for null or
     * empty here.
     */
    public Flowable<BaseBean> updateAliAccount(String ali_account, String ali_name) throws OpensnsException {
        // Both keys are put before getSig, so changing either value changes the sig. A null value
        // is put into the map as given.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("ali_account",ali_account);
        requestMap.put("ali_name",ali_name);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateAliAccount(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * No account or amount field is sent here. The account fields go out only through
     * updateAliAccount.
     */
    public Flowable<com.melrivel.common.entity.person.WithDrawBean> withdrawAlipay() throws OpensnsException {
        // The return type is named in full even though the same WithDrawBean is imported;
        // userWithdraw and girlWithdraw return that imported type.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.withdrawAlipay(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * girlShare and userShare send the same base map with sig to different endpoints, and both
     * return ShareBean.
     */
    public Flowable<ShareBean> girlShare() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlShare(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<ShareBean> userShare() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userShare(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Promotion earnings view. userPromote and girlPromote differ only in endpoint, and both
     * return ShareEarnBean.
     */
    public Flowable<ShareEarnBean> userPromote() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userPromote(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<ShareEarnBean> girlPromote() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlPromote(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The user and girl variants send the same fields, account and accountname, to different
     * endpoints.
     */
    public Flowable<BaseBean> userPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // account and accountName go out as given, with no null or empty check, and both are
        // signed.
        requestMap.put("account",account);
        requestMap.put("accountname",accountName);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userPromoteUpdate(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> girlPromoteUpdate(String account, String accountName) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("account",account);
        requestMap.put("accountname",accountName);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlPromoteUpdate(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * History lists take no page argument, so each call sends only the base fields and sig.
     * girlPromoteHistory mirrors this on the girl endpoint.
     */
    public Flowable<DetailBean> userPromoteHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userPromoteHistory(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<DetailBean> girlPromoteHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlPromoteHistory(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * userWithdraw and girlWithdraw send the same base map with sig and both return the imported
     * WithDrawBean.
     */
    public Flowable<WithDrawBean> userWithdraw() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userWithdraw(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<WithDrawBean> girlWithdraw() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlWithdraw(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * count and giftid are sent as decimal text. content, extra and jsonString are passed through
     * as given.
     */
    public Flowable<SendGiftBean> sendGift(int goodCount,int goodId,String girlId,
                                             String content,String extra,String jsonString) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // A goodCount of 0 or below is not rejected here; for example a count of 3 with gift 17
        // sends count=3 and giftid=17.
        requestMap.put("count",String.valueOf(goodCount));
        requestMap.put("giftid",String.valueOf(goodId));
        requestMap.put("girlid",girlId);
        // content and extra have no null check, so both keys are always in the map and inside the
        // sig input.
        requestMap.put("content",content);
        requestMap.put("extra",extra);
        // The key is jsonString, camel-cased, exactly as written. The value is taken as given, not
        // built or parsed here.
        requestMap.put("jsonString",jsonString);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sendGift(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Gift catalogue request with only the base fields and sig.
     */
    public Flowable<GiftBean> getGiftListMore() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGiftListMore(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Recharge options request with only the base fields and sig.
     */
    public Flowable<RechargeBean> getRechargeList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getRechargeList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * rechargeId is an int here, but a String in fetchAlipayForm, fetchWxWapLink and qqpay. Each
     * sends it as text under rechargeid.
     */
    public Flowable<com.android.baselibrary.bean.recharge.OrderBean> getOrderInfo(int rechargeId, String trade_type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("rechargeid",String.valueOf(rechargeId));
        // click_from is added only when StringUtils.isNotEmpty accepts trade_type. Otherwise the
        // key is absent and sig covers one field fewer.
        if (StringUtils.isNotEmpty(trade_type)){
            requestMap.put("click_from",trade_type);
        }
        // app is always the text "0" for this endpoint.
        requestMap.put("app",String.valueOf(0));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getOrderInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Returns a raw Call<ResponseBody>. The response body is handed over unparsed, and no
     * scheduler is attached.
     */
    public Call<ResponseBody> fetchAlipayForm(String rechargeId, String trade_type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("rechargeid",rechargeId);
        // Only StringUtils.isNotEmpty decides whether click_from is sent, the same rule
        // getOrderInfo uses.
        if (StringUtils.isNotEmpty(trade_type)){
            requestMap.put("click_from",trade_type);
        }
        // Unlike getOrderInfo, no app field is added, so the signed set is the base fields,
        // rechargeid and click_from when present.
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.fetchAlipayForm(requestMap);
    }

    /**
     * Same fields as fetchAlipayForm, but the response is parsed into WXWapBean and runs on the io
     * scheduler.
     */
    public Flowable<com.android.baselibrary.bean.recharge.WXWapBean> fetchWxWapLink(String rechargeId,String trade_type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("rechargeid",rechargeId);
        if (StringUtils.isNotEmpty(trade_type)){
            requestMap.put("click_from",trade_type);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.fetchWxWapLink(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Audio call time data for girlId. It posts to netApi.getCallTimeData.
     */
    public Flowable<TimeBean> getAudioCallTimeData(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // girlid is the only endpoint field for the audio time lookup.
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getCallTimeData(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * subtime is sent under second as its decimal text.
     */
    public Flowable<CallBean> audioCallSubScore(String girlId, int subtime) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // second is put before girlid; both values go into the sig input. A subtime of 0 or below
        // is sent as its decimal text without a check.
        requestMap.put("second",String.valueOf(subtime));
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callSubScore(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Fixed score_type "2" for audio. isVedioUserPay uses "3", and randomIsUserPay takes the value
     * from the caller.
     */
    public Flowable<BaseBean> isAudioUserPay(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        // Must stay a string literal; the map holds only Strings.
        requestMap.put("score_type","2");
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.isAudioUserPay(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Video call time data; posts to netApi.vedioTime.
     */
    public Flowable<TimeBean> getVedioTimeData(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The video time lookup sends the same single girlid field as the audio lookup.
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.vedioTime(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Video counterpart of audioCallSubScore: second plus girlid.
     */
    public Flowable<CallBean> videoCallSubScore(String girlId,int subtime) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The map matches audioCallSubScore exactly; only the endpoint differs.
        requestMap.put("second",String.valueOf(subtime));
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.videoSubScore(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> isVedioUserPay(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        // Fixed score_type "3" for video.
        requestMap.put("score_type","3");
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.isVedioUserPay(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Like the audio and video variants, but type is passed as given and also covered by sig.
     */
    public Flowable<CallBean> randomCallSubScore(String girlId,int subtime, String type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("second",String.valueOf(subtime));
        requestMap.put("girlid",girlId);
        // type has no null check, like girlId, so a null type is put into the map as given.
        requestMap.put("type",type);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.randomSubScore(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * score_type comes from the caller here, so it has no fixed value.
     */
    public Flowable<BaseBean> randomIsUserPay(String userId,String score_type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        requestMap.put("score_type",score_type);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.randomIsUserPay(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * type and girlid are both passed as given; a null is put into the map unchanged.
     */
    public Flowable<UserDetailBean> getRandomGirl(String girlId,String type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("type",type);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getRandomGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<TimeBean> randomTime(String girlId, String type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The same two fields as getRandomGirl, type and girlid, sent to the random time endpoint
        // and parsed into TimeBean.
        requestMap.put("type",type);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.randomTime(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Call log from the user side, built on the base map from getHttpRequestMap(false). The local
     * uid is read from UserStorage, and the girl id comes from the caller.
     */
    public Flowable<BaseBean> userCallhistory( int action_type,String status,String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // trigger_type "0" marks the user side. girlCallhistory sends "1".
        requestMap.put("trigger_type","0");
        // action_type goes under object_type as decimal text; the call-result methods use the same
        // key for callType.
        requestMap.put("object_type",String.valueOf(action_type));
        // If reading Build.MODEL throws SecurityException, user_device is sent as an empty string,
        // so the key is always present.
        try {
            requestMap.put("user_device", Build.MODEL);
        }catch (SecurityException e){
            requestMap.put("user_device","");
            e.printStackTrace();
        }
        // getUid is converted with String.valueOf, so a stored value is always sent as text.
        requestMap.put("user_id",String.valueOf(UserStorage.getInstance().getUid()));
        requestMap.put("girl_id",girlId);
        // status goes under status here; userCallResult and girlCallResult send their status under
        // reason instead.
        requestMap.put("status",status);
        // Only the version name is sent here, not the version code.
        requestMap.put("user_app_version",BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userCallhistory(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl-side mirror of userCallhistory. The remote user id comes from the caller, and the local
     * girl id from UserStorage.
     */
    public Flowable<BaseBean> girlCallhistory(int action_type, String status,String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // trigger_type "1" marks the girl side.
        requestMap.put("trigger_type","1");
        // The remote user id comes from the caller with no null check, while girl_id below is read
        // from UserStorage.
        requestMap.put("user_id",userId);
        requestMap.put("status",status);
        requestMap.put("object_type", String.valueOf(action_type));
        // Same SecurityException fallback as the user side, but under girl_device.
        try {
            requestMap.put("girl_device", Build.MODEL);
        }catch (SecurityException e){
            requestMap.put("girl_device","");
            e.printStackTrace();
        }
        // The girl id is read from local storage at the moment the request is built.
        requestMap.put("girl_id",String.valueOf(UserStorage.getInstance().getGirlId()));
        requestMap.put("girl_app_version",BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlCallhistory(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Both call-result methods post to the same callResult endpoint. They differ only in which id
     * is read locally and which comes from the caller.
     */
    public Flowable<BaseBean> userCallResult(int callType, String status, String girlId,long call_time) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("object_type",String.valueOf(callType));
        // String.valueOf guarantees a text value for user_id whatever getUid returns.
        requestMap.put("user_id",String.valueOf(UserStorage.getInstance().getUid()));
        requestMap.put("girl_id",girlId);
        // call_time is a long, sent as decimal text under call_times.
        requestMap.put("call_times",String.valueOf(call_time));
        // status is sent under the key reason.
        requestMap.put("reason",status);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callResult(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl-side call result. girl_id comes from UserStorage, and user_id from the caller.
     */
    public Flowable<BaseBean> girlCallResult(int callType, String status, String userId,long call_time) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("object_type",String.valueOf(callType));
        // girl_id is read from UserStorage at the moment the request is built, the same way
        // girlCallhistory does.
        requestMap.put("girl_id",String.valueOf(UserStorage.getInstance().getGirlId()));
        requestMap.put("user_id",userId);
        requestMap.put("call_times",String.valueOf(call_time));
        requestMap.put("reason",status);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callResult(requestMap).subscribeOn(Schedulers.io());
    }
    public Call<ResponseBody> postgirlVideo(String videoPath, String userId) throws OpensnsException {
        File file = new File(videoPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("img",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.postgirlVideo(multipartBuilder.build());
    }
    /**
     * userId is sent under userid and girlId under girlid. Both are signed, on top of the base map
     * from getHttpRequestMap(false).
     */
    public Flowable<TopicBean> getR(String userId, String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // Both ids are put without null checks before getSig, so each is always a key in the
        // signed map.
        requestMap.put("userid",userId);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getR(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Home list pages use the base map from getHttpRequestMap(false), unlike getHomeUserList and
     * the same-city lists.
     */
    public Flowable<HomListBean> getHomeHotGirlList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeHotGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same map shape as getHomeHotGirlList: the base map from getHttpRequestMap(false) plus page.
     * Only the endpoint differs.
     */
    public Flowable<HomListBean> getHomeNewGirlList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeNewGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * is_refresh is sent as the word true or false next to page. getHomeUserList sends the same
     * two keys, built on getHttpRequestMap(true), and both return the HomListBean from the
     * baselibrary home package, named in full.
     */
    public Flowable<com.android.baselibrary.bean.home.HomListBean> getHomeGirlList(int page, boolean isRefresh) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("page",String.valueOf(page));
        requestMap.put("is_refresh",String.valueOf(isRefresh));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * param is sent as given. An empty search string is not filtered out here.
     */
    public Flowable<HomeSearchBean> searchGirl(String param) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // param is signed along with the base fields, so the exact search text, spaces included,
        // is inside the sig input.
        requestMap.put("param",param);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.searchGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<com.android.baselibrary.bean.home.HomListBean> getHomeUserList(int page, boolean isRefresh) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        requestMap.put("is_refresh",String.valueOf(isRefresh));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeUserList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * app_type is always "0". app_version carries only the version name, so two builds that share
     * a version name send the same value.
     */
    public Flowable<UpdateBean> lastVersion() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("app_type","0");
        requestMap.put("app_version",BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.lastVersion(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Random-call landing data with only the base fields and sig.
     */
    public Flowable<HomeRandomBean> randomView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.randomView(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Agora token lookup that takes the token explicitly, on top of the base map from
     * getHttpRequestMap(false).
     */
    public Flowable<AgoraBean> getUserAgoraToken(String token) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // The token is signed under usertoken alongside the base fields.
        requestMap.put("usertoken",token);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserAgoraToken(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl counterpart of getUserAgoraToken; the token goes under girltoken.
     */
    public Flowable<AgoraBean> getGirlAgoraToken(String token) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        requestMap.put("girltoken",token);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlAgoraToken(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * type is passed as given and covered by sig.
     */
    public Flowable<ChannelBean> getChannelName(String type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // type has no null check and is put into the map as given.
        requestMap.put("type",type);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getChannelName(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Both keys are always present. channelName is passed as given, even when null.
     */
    public Flowable<AgoraEngineBean> getAttendeePrivileges(String channelName, String uid) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("channelName",channelName);
        // A null uid is sent as "0" rather than left out.
        if (uid == null){
            requestMap.put("uid","0");
        }else {
            requestMap.put("uid",uid);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getAttendeePrivileges(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The four ids and types are passed as given, on top of the base map from
     * getHttpRequestMap(false).
     */
    public Flowable<UserCardBean> getUserCardInfo(String mType, String tType, String mId, String tId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // mType goes under from_type and tType under to_type; the id pair follows the same from
        // and to split.
        requestMap.put("from_type",mType);
        requestMap.put("to_type",tType);
        requestMap.put("from_id",mId);
        requestMap.put("to_id",tId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserCardInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Audit list for the girl side; userAuditList is the user twin. Both send only base fields and
     * sig and return DiaryBean.
     */
    public Flowable<DiaryBean> girlAuditList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlAuditList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<DiaryBean> userAuditList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userAuditList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * size is sent under imgtype. The image goes in a part named img, in front of the signed text
     * parts.
     */
    public Call<ResponseBody> userAddImgAudit(String pic, int size) throws OpensnsException {
        File file = new File(pic);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("img",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // For example size 1 is sent as imgtype=1; the value goes into the signed map before
        // getSig.
        requestMap.put("imgtype",String.valueOf(size));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.userAddImgAudit(multipartBuilder.build());
    }
    /**
     * Girl counterpart of userAddImgAudit: same form layout, different endpoint.
     */
    public Call<ResponseBody> girlAddImgAudit(String pic, int size) throws OpensnsException {
        File file = new File(pic);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("img",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // Same imgtype rule as the user method: the size int becomes its decimal text and is
        // signed.
        requestMap.put("imgtype",String.valueOf(size));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.girlAddImgAudit(multipartBuilder.build());
    }
    /**
     * price is an int and sent as its decimal text. No range check is made here.
     */
    public Flowable<BaseBean> girlUpdateVoicePrice(int price) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // For example a price of 30 is sent as price=30; girlUpdateVideoPrice uses the same key.
        requestMap.put("price",String.valueOf(price));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlUpdateVoicePrice(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Video price counterpart of girlUpdateVoicePrice.
     */
    public Flowable<BaseBean> girlUpdateVideoPrice(int price) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("price",String.valueOf(price));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlUpdateVideoPrice(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Accounts that focus on the current one, paged. userFocusMeList is the user twin with the
     * same page key.
     */
    public Flowable<FocusBean> girlFocusMeList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlFocusMeList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<FocusBean> userFocusMeList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userFocusMeList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * diaryId is sent under diary_id.
     */
    public Flowable<BaseBean> userDelDiary(String diaryId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // diaryId is put with no null check before getSig.
        requestMap.put("diary_id",diaryId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userDelDiary(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Paged block lists: listBlackGirl and listBlackUser send page only and differ only in
     * endpoint.
     */
    public Flowable<FocusBean> listBlackGirl(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.listBlackGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<FocusBean> listBlackUser(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.listBlackUser(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The user-side and girl-side block checks differ only in key and endpoint: userid here,
     * girlid in userIsBlack.
     */
    public Flowable<BlackBean> girlIsBlack(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // userid is the only endpoint field; the answer comes back as BlackBean.
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlIsBlack(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BlackBean> userIsBlack(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userIsBlack(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The add and remove pairs for girls and users mirror each other. Only the key and the
     * endpoint change.
     */
    public Flowable<BaseBean> removeBlackGirl(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.removeBlackGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> addBlackGirl(String girlId) throws OpensnsException {
        // addBlackGirl and removeBlackGirl send the identical map; only the endpoint decides
        // whether the girl is added or removed.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addBlackGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> removeBlackUser(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.removeBlackUser(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> addBlackUser(String userId) throws OpensnsException {
        // addBlackUser and removeBlackUser send the identical userid map to different endpoints.
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addBlackUser(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Block info for the current account, using only the base signed fields.
     */
    public Flowable<BlockBean> girlBlock() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlBlock(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * User twin of girlBlock with the same base map and sig.
     */
    public Flowable<BlockBean> userBlock() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userBlock(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Checks whether a gender choice exists for userToken, on top of the base map from
     * getHttpRequestMap(false).
     */
    public Flowable<SexChoiceBean> sexIsChoice(String userToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // usertoken is put with no null check before getSig.
        requestMap.put("usertoken",userToken);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sexIsChoice(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * genderType is sent under type, and birth under age.
     */
    public Flowable<LoginBean> sexDoChoice(int genderType, String userToken, String birth, String nickName, String headImage, String deviceId, String netToken) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // genderType becomes its decimal text under type; usertoken follows with no null check.
        requestMap.put("type",String.valueOf(genderType));
        requestMap.put("usertoken",userToken);
        // A null nickname becomes an empty name, so the name key is always present and always
        // covered by sig.
        if (nickName != null){
            requestMap.put("name",nickName);
        }else{
            requestMap.put("name","");
        }
        // birth is not converted, parsed or checked here; none (a sex change) sends no age.
        if (birth != null){
            requestMap.put("age",birth);
        }
        // headimg is left out when headImage is null; an empty string is still sent and signed.
        if (headImage != null){
            requestMap.put("headimg",headImage);
        }
        // deviceId and netToken go through String.valueOf, so null values are sent as the text
        // null and both keys are always present, unlike age and headimg.
        requestMap.put("deviceid",String.valueOf(deviceId));
        requestMap.put("net_token",String.valueOf(netToken));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sexDoChoice(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same-city lists build on getHttpRequestMap(true) with page as decimal text; sameCityUser is
     * the user twin.
     */
    public Flowable<HomListBean> sameCityGirl(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sameCityGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HomListBean> sameCityUser(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sameCityUser(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Like postChangeUserNickName, a null info is sent as the text null.
     */
    public Flowable<BaseBean> postChangeUserSignInfo(String info) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("info",String.valueOf(info));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postChangeUserSignInfo(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Girl twin of getAuditstatus: same base map and sig, different endpoint.
     */
    public Flowable<AuditBean> getGirlAuditstatus() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlAuditstatus(requestMap).subscribeOn(Schedulers.io());
    }

    public Call<ResponseBody> postGirlCertImage(String filePath) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.postGirlCertImage(multipartBuilder.build());
    }

    /**
     * Same form layout as postGirlCertImage, with the file labelled video/mp4. It calls
     * netApi.postGirlCertImage.
     */
    public Call<ResponseBody> postGirlCertVoice(String filePath) throws OpensnsException {
        File file = new File(filePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.postGirlCertImage(multipartBuilder.build());
    }

    /**
     * Girl counterpart of postUserAudit: type 2 selects the change endpoint, and any other value
     * the initial one.
     */
    public Flowable<BaseBean> postGirlAudit(String imgUrl,int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // headimg is signed before the endpoint is chosen, so the change and initial endpoints
        // receive identical maps.
        requestMap.put("headimg",imgUrl);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        if (type == 2){
            return netApi.postChangeGirlAudit(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.postGirlAudit(requestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Account type decides the endpoint after signing. Any type other than NOMAL_USER uses
     * girlMylist.
     */
    public Flowable<BannerBean> mylist() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userMylist(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.girlMylist(requestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * The return type is written in full because the AdBean imported at the top of this file is a
     * different class from the service package.
     */
    public Flowable<com.android.baselibrary.bean.person.AdBean> myAd() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.myAd(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the SayHelloNewBean from the baselibrary service package, while hiView and
     * getSayHotHello return the imported SayHelloNewBean; callers need the matching type for each.
     */
    public Flowable<com.android.baselibrary.service.bean.person.SayHelloNewBean> girlhiView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlhiView(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * All three inputs are optional. With none of them, the form still carries the signed base
     * fields.
     */
    public Call<ResponseBody> addHi(String photoUrl, String voiceUrl,String content, String tags, int voiceDuration) throws OpensnsException {

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // A null or empty path adds no img part. The file parts are never part of the sig input.
        if (photoUrl != null && photoUrl.length() > 0){
            File fileImg = new File(photoUrl);
            multipartBuilder.addFormDataPart("img",fileImg.getName(),
                    RequestBody.create(MediaType.parse("image/*"),fileImg));
        }
        if (voiceUrl != null && voiceUrl.length() > 0){
            File fileVoice = new File(voiceUrl);
            multipartBuilder.addFormDataPart("voice",fileVoice.getName(),
                    RequestBody.create(MediaType.parse("amr/*"),fileVoice));
        }
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // content is added only when non-empty, so an empty message leaves the key out of both sig
        // and the form.
        if (content != null && content.length() > 0){
            requestMap.put("content",content);
        }
        // String.valueOf turns a null tags into the text null, so the tags text part is always
        // built from a non-null string and is always signed.
        requestMap.put("tags",String.valueOf(tags));
        // voice_duration is sent even when no voice part was added; a duration of 0 goes as "0".
        requestMap.put("voice_duration",String.valueOf(voiceDuration));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.addHi(multipartBuilder.build());
    }

    /**
     * info_id is passed as given.
     */
    public Flowable<BaseBean> sayHi2(String userId, String info_id) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // userid and info_id are both put without null checks before getSig.
        requestMap.put("userid",userId);
        requestMap.put("info_id",info_id);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sayHi2(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * delHi sends info_id, the same key as sayHi2.
     */
    public Flowable<BaseBean> delHi(String infoId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("info_id",infoId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.delHi(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Paged moment feed: page only. girlListMoments is the girl twin, and both return the
     * DynamicBean named in full because no import covers it.
     */
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> userListMoments(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userListMoments(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> girlListMoments(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlListMoments(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The list is sent in its given order. Each path becomes a separate part, and all parts share
     * the name images.
     */
    public Call<ResponseBody> userAdd(String content, List<String> photoUrls, String videoUrl, String topic, UploadNetProgressListener progressListener) throws OpensnsException {

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // A null or empty list adds no image parts.
        if (photoUrls != null && photoUrls.size() > 0){
            for(String url:photoUrls) {
                File fileImg = new File(url);
                multipartBuilder.addFormDataPart("images", fileImg.getName(),
                        RequestBody.create(MediaType.parse("image/*"), fileImg));
            }
        }
        // userAdd also takes an optional video, in the same vedio part name and video/mp4 label
        // that girlAdd uses.
        if (videoUrl != null && videoUrl.length() > 0) {
            File fileVideo = new File(videoUrl);
            multipartBuilder.addFormDataPart("vedio", fileVideo.getName(),
                    RequestBody.create(MediaType.parse("video/mp4"), fileVideo));
        }
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The text goes under info, not content as in addHi.
        if (content != null && content.length() > 0){
            requestMap.put("info",content);
        }
        // topic is left out when null or empty, so an empty topic is neither signed nor sent.
        if (topic != null && topic.length() > 0){
            requestMap.put("topic",topic);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        // The built form is wrapped in a ProgressRequestBody together with progressListener as
        // given; no null check is made here, unlike the forwarding listener in videoBody.
        return netApi.userAdd(new ProgressRequestBody(multipartBuilder.build(), progressListener));
    }

    /**
     * Like userAdd, with one optional video part in addition.
     */
    public Call<ResponseBody> girlAdd(String content, List<String> photoUrls, String videoUrl, String topic, UploadNetProgressListener progressListener) throws OpensnsException {

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (photoUrls != null && photoUrls.size() > 0){
            for(String url:photoUrls) {
                File fileImg = new File(url);
                multipartBuilder.addFormDataPart("images", fileImg.getName(),
                        RequestBody.create(MediaType.parse("image/*"), fileImg));
            }
        }
        // The video part is named vedio, exactly as written, and labelled video/mp4. A null or
        // empty path adds none.
        if (videoUrl != null && videoUrl.length() > 0) {
            File fileVideo = new File(videoUrl);
            multipartBuilder.addFormDataPart("vedio", fileVideo.getName(),
                    RequestBody.create(MediaType.parse("video/mp4"), fileVideo));
        }
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // The text goes under info, as in userAdd, and only when it is non-empty.
        if (content != null && content.length() > 0){
            requestMap.put("info",content);
        }
        if (topic != null && topic.length() > 0){
            requestMap.put("topic",topic);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        // The girl endpoint receives the same wrapped form shape as userAdd.
        return netApi.girlAdd(new ProgressRequestBody(multipartBuilder.build(), progressListener));
    }

    /**
     * All like and moment calls send the id under momentId, camel-cased.
     */
    public Flowable<BaseBean> likeUserAdd(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.likeUserAdd(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl-side like; all four like and unlike calls send momentId as their only field.
     */
    public Flowable<BaseBean> likeGirlAdd(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.likeGirlAdd(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> likeUserDel(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.likeUserDel(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> likeGirlDel(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.likeGirlDel(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The account's own moments, paged; girlListMineMoments is the girl twin with the same page
     * key.
     */
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> userListMineMoments(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userListMineMoments(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> girlListMineMoments(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlListMineMoments(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Deletes a moment by momentId; momentGirlDel sends the same map to the girl endpoint.
     */
    public Flowable<BaseBean> momentUserDel(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.momentUserDel(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> momentGirlDel(String momentId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",momentId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.momentGirlDel(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * The value is sent under userid, whatever the parameter name says.
     */
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> getUserListMoments(String girlId, int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",girlId);
        // page is added here, while getGirlListMoments takes no page and sends only girlid.
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserListMoments(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The value is sent under girlid, whatever the parameter name says.
     */
    public Flowable<com.melrivel.common.entity.dynamic.DynamicBean> getGirlListMoments(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlListMoments(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * version is always "1" for both banner lists.
     */
    public Flowable<BannerBean> bannerGirlList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("version","1");
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.bannerGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Returns the BannerBean from the melrivel home package, named in full; bannerGirlList returns
     * the BannerBean imported from the service package.
     */
    public Flowable<com.melrivel.common.entity.home.BannerBean> bannerUserList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("version","1");
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.bannerUserList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Paged call history lists: callGirlList and callUserList send page only and both return
     * HistoryBean.
     */
    public Flowable<HistoryBean> callGirlList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HistoryBean> callUserList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callUserList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * videoAuditId is sent under momentId. setCover uses the same key.
     */
    public Flowable<BaseBean> offCover(String videoAuditId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("momentId",videoAuditId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.offCover(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> setCover(String videoAuditId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // setCover and offCover send the identical momentId map; only the endpoint decides which
        // action runs.
        requestMap.put("momentId",videoAuditId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setCover(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The key is girlId, camel-cased, not girlid as in most calls. getGirlCoverUrl uses the same
     * spelling.
     */
    public Flowable<CorverBean> videocoverList(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlId",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.videocoverList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The number is sent under phone as given; no format check is made here.
     */
    public Flowable<BaseBean> sendSms(String moble) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // No format check is made on the number, so spaces or a leading plus sign are sent and
        // signed as given.
        requestMap.put("phone",moble);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sendSms(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Phone login sends the same imei and ref fields as getLoginData, on top of the base map from
     * getHttpRequestMap(true) instead of false.
     */
    public Flowable<LoginBean> userphoneLogin(String mobile, String code) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // For version name 2.0 and code 7, ref is xq_pay_2.0_7.
        String ref = "xq_pay_"+BaseApplication.getInstance().getAppVersionName()+"_"+BaseApplication.getInstance().getAppVersionCode();
        requestMap.put("imei", AppCommon.getIMEI(BaseApplication.getInstance().getContext()));
        // The phone number and the login code are both signed; code is the same key getLoginData
        // uses.
        requestMap.put("phone",mobile);
        requestMap.put("code",code);
        requestMap.put("ref",ref);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userphoneLogin(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * isGirl maps to to_type: true sends "1" and false sends "0". feedbackAdd takes to_type as a
     * raw int instead.
     */
    public Flowable<CommentBean> feedbackView(boolean isGirl) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("to_type",isGirl ? "1" : "0");
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.feedbackView(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * id is sent as girl_id, share as to_type, data (the stars) as score and path (the words) as
     * info. score, info and tag_ids are left out when null but sent when empty.
     */
    public Flowable<BaseBean> feedbackAdd(String id, int share, String data, String path, String ids) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girl_id",id);
        // share goes through String.valueOf, so for example 1 is sent as to_type=1.
        requestMap.put("to_type",String.valueOf(share));
        if (data != null){
            requestMap.put("score",data);
        }
        if (path != null){
            requestMap.put("info",path);
        }
        if (ids != null){
            requestMap.put("tag_ids",ids);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.feedbackAdd(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * status goes under receive_video as its decimal text.
     */
    public Flowable<BaseBean> updateReceiveVideo(int status) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // For example a status of 1 is sent as receive_video=1; updateActiveVideo uses
        // active_video for the same kind of value.
        requestMap.put("receive_video",String.valueOf(status));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateReceiveVideo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * status goes under active_video as its decimal text.
     */
    public Flowable<BaseBean> updateActiveVideo(int status) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("active_video",String.valueOf(status));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateActiveVideo(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the camel-cased girlId key, as videocoverList does, and returns CoverWaitBean.
     */
    public Flowable<CoverWaitBean> getGirlCoverUrl(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlId",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlCoverUrl(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Active video girl list, using only the base signed fields.
     */
    public Flowable<ActiveGirlBean> getActiveVideoGirl() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getActiveVideoGirl(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the channel and build string so the server can answer. It can also throw
     * NameNotFoundException while reading the package meta-data.
     */
    public Flowable<ReviewBean> isReview() throws OpensnsException, PackageManager.NameNotFoundException {
        Map<String ,String >requestMap = requestHelper.getHttpRequestMap(true);
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        // GET_META_DATA is required; without it, appInfo.metaData is not filled in.
        ApplicationInfo appInfo = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        // If the manifest carries no meta-data, metaData is null and this line throws
        // NullPointerException. If only the key is absent, getString returns null.
        String umeng_channel_val = appInfo.metaData.getString("UMENG_CHANNEL");
        // For channel abc, version name 1.0 and code 3, vb is abc_1.0_3. A missing channel key
        // gives null_1.0_3.
        String vb = umeng_channel_val+"_"+BaseApplication.getInstance().getAppVersionName()+"_"+BaseApplication.getInstance().getAppVersionCode();
        // vbuild is added before getSig, so the channel and version text is part of the sig input.
        requestMap.put("vbuild",vb);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.isReview(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * User-side base info read with only the base fields and sig; girlGetBaseInfo is the girl twin
     * and returns the same BaseInfoBean.
     */
    public Flowable<BaseInfoBean> getBaseInfo() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getBaseInfo(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Partial update: every int equal to -10 is left out, so the server receives only the fields
     * being changed. For example, name null, age 28 and everything else -10 sends only age=28.
     */
    public Flowable<BaseBean> updateBaseInfo(String nickName, int age, int listen,
                                               int height, int salary, int jobCode,
                                               int is_anyway,int house,int married) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // A null or empty name is left out, not cleared.
        if (nickName != null && nickName.length() > 0){
            requestMap.put("name",nickName);
        }
        // Only -10 means absent. 0 and other negative values are sent as they are.
        if (age != -10){
            requestMap.put("age",String.valueOf(age));
        }
        // listen is sent under marital.
        if (listen != -10){
            requestMap.put("marital",String.valueOf(listen));
        }
        if (height != -10){
            requestMap.put("height",String.valueOf(height));
        }
        // salary is sent under income.
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        if (jobCode != -10){
            // jobCode goes under job_id; for example 5 is sent as job_id=5 unless it equals -10.
            requestMap.put("job_id",String.valueOf(jobCode));
        }
        // is_anyway is sent under m_change.
        if (is_anyway != -10){
            requestMap.put("m_change",String.valueOf(is_anyway));
        }
        if (house != -10){
            // house keeps its own name as the key and follows the same -10 rule.
            requestMap.put("house",String.valueOf(house));
        }
        // married is sent under cohabit.
        if (married != -10){
            requestMap.put("cohabit",String.valueOf(married));
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateBaseInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Job list request with only the base fields and sig, parsed into JobBean.
     */
    public Flowable<JobBean> jobinfoList() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.jobinfoList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseInfoBean> girlGetBaseInfo() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlGetBaseInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl counterpart of updateBaseInfo: same -10 omission rule and same key mapping, but a
     * different endpoint.
     */
    public Flowable<BaseBean> girlUpdateBaseInfo(String nickName, int age, int listen,
                                               int height, int salary, int jobCode,
                                               int is_anyway,int house,int married) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // The girl variant leaves out a null or empty name, exactly as updateBaseInfo does.
        if (nickName != null && nickName.length() > 0){
            requestMap.put("name",nickName);
        }
        if (age != -10){
            requestMap.put("age",String.valueOf(age));
        }
        if (listen != -10){
            requestMap.put("marital",String.valueOf(listen));
        }
        if (height != -10){
            requestMap.put("height",String.valueOf(height));
        }
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        if (jobCode != -10){
            requestMap.put("job_id",String.valueOf(jobCode));
        }
        if (is_anyway != -10){
            requestMap.put("m_change",String.valueOf(is_anyway));
        }
        if (house != -10){
            requestMap.put("house",String.valueOf(house));
        }
        if (married != -10){
            requestMap.put("cohabit",String.valueOf(married));
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlUpdateBaseInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Both condition reads send only the base signed fields.
     */
    public Flowable<MatchConidtionBean> userGetMarriageCondition() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);

        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userGetMarriageCondition(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl twin of userGetMarriageCondition; both return MatchConidtionBean.
     */
    public Flowable<MatchConidtionBean> girlGetMarriageCondition() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlGetMarriageCondition(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * VIP status of the current account. getUserVipStatus asks about another account by userid and
     * returns the same VipStatusBean.
     */
    public Flowable<VipStatusBean> vipGet() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.vipGet(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Partial update of match conditions. Any int equal to -10 is left out. Min and max are sent
     * independently, and nothing here checks that min is at most max.
     */
    public Flowable<BaseBean> userUpdateMarriageCondition(int district, int minAge, int maxAge, int
            minHeight, int maxHeight, int education,
                              int salary, int is_anyway, String province, String city)
            throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // district is sent under offsite.
        if (district != -10){
            requestMap.put("offsite",String.valueOf(district));
        }
        if (minAge != -10){
            requestMap.put("min_age",String.valueOf(minAge));
        }
        if (maxAge != -10){
            requestMap.put("max_age",String.valueOf(maxAge));
        }
        if (minHeight != -10){
            requestMap.put("min_height",String.valueOf(minHeight));
        }
        if (maxHeight != -10){
            requestMap.put("max_height",String.valueOf(maxHeight));
        }
        // education is sent under min_edu.
        if (education != -10){
            requestMap.put("min_edu",String.valueOf(education));
        }
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        if (is_anyway != -10){
            requestMap.put("m_change",String.valueOf(is_anyway));
        }
        // province and city are always sent and do not follow the -10 rule; String.valueOf turns
        // null into the text null. For example, all ints -10 and province null still send
        // province=null and city.
        requestMap.put("province",String.valueOf(province));
        requestMap.put("city",String.valueOf(city));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userUpdateMarriageCondition(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl counterpart of userUpdateMarriageCondition: same keys, same -10 rule.
     */
    public Flowable<BaseBean> girlUpdateMarriageCondition(int district, int minAge, int maxAge, int
            minHeight, int maxHeight, int education,
                                            int salary, int is_anyway, String province, String city)
            throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        if (district != -10){
            requestMap.put("offsite",String.valueOf(district));
        }
        if (minAge != -10){
            requestMap.put("min_age",String.valueOf(minAge));
        }
        if (maxAge != -10){
            requestMap.put("max_age",String.valueOf(maxAge));
        }
        if (minHeight != -10){
            requestMap.put("min_height",String.valueOf(minHeight));
        }
        if (maxHeight != -10){
            requestMap.put("max_height",String.valueOf(maxHeight));
        }
        if (education != -10){
            requestMap.put("min_edu",String.valueOf(education));
        }
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        if (is_anyway != -10){
            requestMap.put("m_change",String.valueOf(is_anyway));
        }
        // Same as the user variant: province and city are always present, with a null value sent
        // as the text null.
        requestMap.put("province",String.valueOf(province));
        requestMap.put("city",String.valueOf(city));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlUpdateMarriageCondition(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * VIP info read with only the base fields and sig. vipAlipay, vipWappay and vipWeixinPay each
     * take a price id under price_id.
     */
    public Flowable<VipInfoBean> vipInfo() throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.vipInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Returns an unexecuted raw Call. vipWappay and vipWeixinPay send the same price_id to
     * different endpoints.
     */
    public Call<ResponseBody> vipAlipay(String vipInfoId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("price_id",vipInfoId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        // No subscribeOn is possible on a Call, so the caller picks the thread when it executes or
        // enqueues.
        return netApi.vipAlipay(requestMap);
    }
    /**
     * Returns the WXWapBean imported from the service package, not the baselibrary WXWapBean that
     * fetchWxWapLink returns.
     */
    public Flowable<WXWapBean> vipWappay(String vipInfoId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("price_id",vipInfoId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.vipWappay(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Returns the baselibrary OrderBean named in full, the same type getOrderInfo returns, not the
     * imported service OrderBean.
     */
    public Flowable<com.android.baselibrary.bean.recharge.OrderBean> vipWeixinPay(String vipInfoId) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("price_id",vipInfoId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.vipWeixinPay(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * type is sent as its decimal text, with id under type_id.
     */
    public Flowable<MatchBaseInfoConditionBean> viewPairInfo(int type, String id) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // For example type 2 and id a1 send type=2 and type_id=a1; id has no null check.
        requestMap.put("type",String.valueOf(type));
        requestMap.put("type_id",id);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.viewPairInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * room_id, type and type_id are always sent. The remaining ints are left out when equal to
     * -10. Unlike updateBaseInfo, there is no name or house parameter.
     */
    public Flowable<BaseBean> pairUpdateBaseInfo(String roomId,int type,String id,int age, int listen, int height, int salary,
                                                   int jobCode, int is_anyway,int married)
            throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // String.valueOf on a null String gives the text null. A null roomId or id is therefore
        // sent as that word.
        requestMap.put("room_id",String.valueOf(roomId));
        requestMap.put("type",String.valueOf(type));
        requestMap.put("type_id",String.valueOf(id));
        if (age != -10){
            requestMap.put("age",String.valueOf(age));
        }
        if (listen != -10){
            requestMap.put("marital",String.valueOf(listen));
        }
        if (height != -10){
            requestMap.put("height",String.valueOf(height));
        }
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        if (jobCode != -10){
            requestMap.put("job_id",String.valueOf(jobCode));
        }
        // is_anyway is sent under house here, while updateBaseInfo sends is_anyway under m_change
        // and a separate house value under house.
        if (is_anyway != -10){
            requestMap.put("house",String.valueOf(is_anyway));
        }
        if (married != -10){
            requestMap.put("cohabit",String.valueOf(married));
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.pairUpdateBaseInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same fixed room_id, type and type_id as pairUpdateBaseInfo. It has no m_change field, and
     * the other ints follow the -10 omission rule.
     */
    public Flowable<BaseBean> pairUpdateMarriageCondition(String roomId,int type,String id,int district, int minAge, int maxAge, int
            minHeight, int maxHeight, int education,
                                            int salary)
            throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // For example roomId r1, type 1, id a, minAge 20 and all other ints -10 send room_id,
        // type, type_id and min_age only, plus the base fields and sig.
        requestMap.put("room_id",String.valueOf(roomId));
        requestMap.put("type",String.valueOf(type));
        requestMap.put("type_id",String.valueOf(id));
        if (district != -10){
            requestMap.put("offsite",String.valueOf(district));
        }
        if (minAge != -10){
            requestMap.put("min_age",String.valueOf(minAge));
        }
        if (maxAge != -10){
            requestMap.put("max_age",String.valueOf(maxAge));
        }
        if (minHeight != -10){
            requestMap.put("min_height",String.valueOf(minHeight));
        }
        if (maxHeight != -10){
            requestMap.put("max_height",String.valueOf(maxHeight));
        }
        if (education != -10){
            requestMap.put("min_edu",String.valueOf(education));
        }
        if (salary != -10){
            requestMap.put("income",String.valueOf(salary));
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.pairUpdateMarriageCondition(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Log file upload in a part named file, followed by the signed fields.
     */
    public Call<ResponseBody> userUploadLog(String logPath) throws OpensnsException {
        File file = new File(logPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // MediaType.parse returns null for text without a type/subtype slash, so this part is
        // created with no media type and carries no Content-Type header.
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("txt"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.userUploadLog(multipartBuilder.build());
    }
    /**
     * Girl counterpart of userUploadLog with the same form layout.
     */
    public Call<ResponseBody> girlUpload(String logPath) throws OpensnsException {
        File file = new File(logPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // Same media type string as userUploadLog, so this part also carries no Content-Type
        // header.
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("txt"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.girlUpload(multipartBuilder.build());
    }
    /**
     * Same rechargeid and click_from rule as fetchWxWapLink, parsed into QQBean.
     */
    public Flowable<QQBean> qqpay(String rechargeId, String trade_type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("rechargeid",rechargeId);
        // click_from follows the same StringUtils.isNotEmpty rule as the other recharge calls, and
        // no app field is added.
        if (StringUtils.isNotEmpty(trade_type)){
            requestMap.put("click_from",trade_type);
        }
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.qqpay(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Certification views for each side send only the base fields and sig; both return
     * CertificationBean.
     */
    public Flowable<CertificationBean> userCertificationView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userCertificationView(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<CertificationBean> girlCertificationView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlCertificationView(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * name and number are sent under certName and certNo, as given.
     */
    public Flowable<CertResultBean> userCommitCertification(String name,String number) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("certName",name);
        requestMap.put("certNo",number);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userCommitCertification(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Girl twin of userCommitCertification with the same certName and certNo keys, both put as
     * given.
     */
    public Flowable<CertResultBean> girlCommitCertification(String name,String number) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("certName",name);
        requestMap.put("certNo",number);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlCommitCertification(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Pair info by girlid; getUserPairInfo uses userid. Both return DetailPersonInfo.
     */
    public Flowable<DetailPersonInfo> getGirlPairInfo(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",girlId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlPairInfo(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<DetailPersonInfo> getUserPairInfo(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",userId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserPairInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Paged friend lists, user then girl, each sending page as its only field.
     */
    public Flowable<FriendListBean> getUserFriendList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserFriendList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<FriendListBean> getGirlFriendList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlFriendList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Friend add view data with only the base fields and sig.
     */
    public Flowable<FriendAddBean> getFriendAddViewData() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getFriendAddViewData(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * String.valueOf on a null String sends the text null.
     */
    public Flowable<FriendIsData> isGirlFriend(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",String.valueOf(girlId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.isGirlFriend(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<FriendIsData> isUserFriend(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",String.valueOf(userId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.isUserFriend(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The girlid key is always present, since String.valueOf turns a null id into the text null.
     */
    public Flowable<BaseBean> addFriend(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlid",String.valueOf(girlId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addFriend(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> delGirlFriend(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // delGirlFriend and addFriend send the identical girlid map to different endpoints.
        requestMap.put("girlid",String.valueOf(girlId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.delGirlFriend(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The argument is sent under userid.
     */
    public Flowable<BaseBean> delUserFriend(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("userid",String.valueOf(girlId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.delUserFriend(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Unused card lookup with only the base fields and sig, parsed into MatchPairCardBean.
     */
    public Flowable<MatchPairCardBean> getUnUseCard() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUnUseCard(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Random room for home matching, with only the base fields and sig.
     */
    public Flowable<HomeMatchBean> homeMatchRandomRoom() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.homeMatchRandomRoom(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Active focus lists take no page argument; each call sends only the base fields and sig.
     */
    public Flowable<HomListBean> girlActiveFocusList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.girlActiveFocusList(requestMap).subscribeOn(Schedulers.io());
    }

    public Flowable<HomListBean> userActiveFocusList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userActiveFocusList(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Group list endpoint chosen by account type after signing. Any type other than NOMAL_USER
     * uses the girl endpoint.
     */
    public Flowable<GroupListBean> checkGroupList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userGroupList(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.girlGroupList(requestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * groupId is signed once, and the same map is sent to whichever endpoint the account type
     * selects.
     */
    public Flowable<BaseBean> addMatchGroup(String groupId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userAddGroup(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.girlAddGroup(requestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * Same account-type split as addMatchGroup.
     */
    public Flowable<BaseBean> delGroup(String groupId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.userDelGroup(requestMap).subscribeOn(Schedulers.io());
        }else{
            return netApi.girlDelGroup(requestMap).subscribeOn(Schedulers.io());
        }
    }

    /**
     * groupDetail has one endpoint for both account types, unlike addMatchGroup and delGroup, and
     * uses the same camel-cased groupId key.
     */
    public Flowable<GroupDetailBean> groupDetail(String groupId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.groupDetail(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * groupId and page are both covered by sig; page is sent as its decimal text.
     */
    public Flowable<GroupMemberListBean> groupMembers(int page,String groupId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.groupMembers(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * memberIds is one string. Its format is set by the caller and passed through unchanged.
     */
    public Flowable<BaseBean> delMembers(String groupId,String delMemberStr) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        requestMap.put("memberIds",delMemberStr);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.delMembers(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Audit view request with only the base fields and sig, parsed into CertMinBean.
     */
    public Flowable<CertMinBean> markAuditView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.markAuditView(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * No account-type split here; both sides use one endpoint with the base fields and sig.
     */
    public Flowable<GroupListBean> recentGroupRandomList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.recentGroupRandomList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * groupId is the only endpoint field, and it goes in with no null check.
     */
    public Flowable<MaterInPairBean> materInPair(String groupId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.materInPair(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * groupName is passed as given; nothing here checks for empty.
     */
    public Flowable<BaseBean> updateGroupName(String groupId, String groupName) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("groupId",groupId);
        requestMap.put("groupName",groupName);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateGroupName(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * callbackId is sent under the plain key id.
     */
    public Flowable<BaseBean> noticeCallback(String callbackId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // A null callbackId is put into the map as given under id.
        requestMap.put("id",callbackId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.noticeCallback(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * event is an int sent as decimal text and adId goes under ad_id. The meaning of each event
     * value is decided by the server.
     */
    public Flowable<BaseBean> addADEvent(int event, String adId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("event",String.valueOf(event));
        requestMap.put("ad_id",adId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addADEvent(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * dataJson is sent under data as one string; it is not built or parsed here, so its format is
     * set by the caller.
     */
    public Flowable<BaseBean> addEventData(String dataJson) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("data",dataJson);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addEventData(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * addTopicList and indexTopicList both send only the base fields and sig and both return
     * DynamicTopicBean, from different endpoints.
     */
    public Flowable<DynamicTopicBean> addTopicList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addTopicList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * video_url carries the value as text; no file is read or uploaded by this method.
     */
    public Flowable<BaseBean> addVideoShow(String videoUrl) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("video_url",videoUrl);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.addVideoShow(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Home banner list with only the base fields and sig; unlike bannerGirlList and
     * bannerUserList, no version field is added.
     */
    public Flowable<MatchBannerListBean> bannerHomeList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.bannerHomeList(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * girlId and roomId use camel-cased keys and are both signed.
     */
    public Flowable<ExclusivePayBean> callExclusiveScore(String girlId, String roomId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girlId",girlId);
        requestMap.put("roomId",roomId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.callExclusiveScore(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> changeSexByRoom(String roomId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("roomId",roomId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.changeSexByRoom(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * roomId is an int here and is sent as decimal text, while the other room calls take a String.
     * userIds and girlIds are single strings whose format is set by the caller.
     */
    public Flowable<MatchBannedUserBean> checkBlackUser(int roomId, String masterId, String userIds, String girlIds) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("roomId",String.valueOf(roomId));
        requestMap.put("masterId",masterId);
        requestMap.put("userIds",userIds);
        requestMap.put("girlIds",girlIds);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.checkBlackUser(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<RecordVideoStatusBean> checkVideoStatus() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.checkVideoStatus(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> clearSearchHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.clearSearchHistory(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * id is a long, so 123456789012 is sent as id=123456789012; editReplyMsg sends the same key
     * plus content.
     */
    public Flowable<BaseBean> deleteReplyMsg(long id) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("id",String.valueOf(id));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.deleteReplyMsg(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> editReplyMsg(long id, String content) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("id",String.valueOf(id));
        requestMap.put("content",content);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.editReplyMsg(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * type is an int sent as decimal text; for example 1 becomes type=1.
     */
    public Flowable<TaskAdBean> fetchTaskAD(int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("type",String.valueOf(type));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.fetchTaskAD(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Paged feed of moments, page only, parsed into DynamicFocusBean.
     */
    public Flowable<DynamicFocusBean> focusListMoments(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.focusListMoments(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The audio room name takes no field; getVideoRoomName adds is_exclusive as true or false
     * text.
     */
    public Flowable<MatchRoomNameBean> getAudioRoomName() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getAudioRoomName(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The self lists for borders, joins, bubbles and room skins all send only the base fields and
     * sig, each to its own endpoint.
     */
    public Flowable<MineBorderListBean> getBorderListBySelf() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getBorderListBySelf(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MineChatSetInfoBean> getChatSetting() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getChatSetting(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<GiftBagBean> getGiftBag() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGiftBag(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<GuardUserInfoBean> getGuardMeUser() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGuardMeUser(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The left recommend lists for both sides send the same base map with sig and both return
     * HomeRecommendBean.
     */
    public Flowable<HomeRecommendBean> getHomeLeftRecommendGirl() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeLeftRecommendGirl(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HomeRecommendBean> getHomeLeftRecommendUser() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeLeftRecommendUser(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HomeRecommendRightBean> getHomeRightRecommend() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeRightRecommend(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * page is the only field, sent as decimal text, with the reply parsed into HomListV2Bean.
     */
    public Flowable<HomListV2Bean> getHomeWaitGirlList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getHomeWaitGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MineJoinListBean> getJoinListBySelf() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getJoinListBySelf(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<LoveBean> getLoveListV2() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getLoveListV2(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * uid has no null check and is put into the map as given.
     */
    public Flowable<LoversDetailBean> getLoverDetail(String uid) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("uid",uid);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getLoverDetail(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MineLevelBean> getMineLevel() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getMineLevel(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MineBubbleListBean> getMsgBubbleListBySelf() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getMsgBubbleListBySelf(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<GuardUserInfoBean> getMyGuard() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getMyGuard(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * page is the only field for the pairing history list.
     */
    public Flowable<RecordBean> getPairHistoryListV2(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getPairHistoryListV2(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HomeCityBean> getProvinceAndCityList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getProvinceAndCityList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<MineRoomSkinListBean> getRoonSkinListBySelf() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getRoonSkinListBySelf(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Roulette history and roulette info both send only the base fields and sig; rouletteReward
     * adds count.
     */
    public Flowable<TurnRecordBean> getRouletteHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getRouletteHistory(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<TurnTableInfoBean> getRouletteInfo() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getRouletteInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * page is sent as decimal text; the reply is parsed into HomeSameGirlBean, not the HomListBean
     * that sameCityGirl returns.
     */
    public Flowable<HomeSameGirlBean> getSameCityGirl(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSameCityGirl(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Returns the imported SayHelloNewBean, as hiView does, not the service one girlhiView
     * returns.
     */
    public Flowable<SayHelloNewBean> getSayHotHello() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSayHotHello(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<HomeSearchHistoryBean> getSearchHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSearchHistory(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<UserPhoneBean> getUserPhone() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserPhone(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * String.valueOf on the boolean sends is_exclusive as the word true or false.
     */
    public Flowable<MatchRoomNameBean> getVideoRoomName(boolean isExclusive) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("is_exclusive",String.valueOf(isExclusive));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getVideoRoomName(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<VideoShowIndexBean> getVideoShowIndex() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getVideoShowIndex(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * page is the only field for the waiting video list, parsed into WaitVideoListBean.
     */
    public Flowable<WaitVideoListBean> getWaitVideoGirlList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getWaitVideoGirlList(requestMap).subscribeOn(Schedulers.io());
    }
    /** A host opens her video-chat room: its channel and her price. */
    public Flowable<WaitVideoBean> createWaitVideoRoom() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.createWaitVideoRoom(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<SayHelloNewBean> hiView() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.hiView(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * show is an int sent as decimal text; its values are decided by the server.
     */
    public Flowable<HomeNearByUserListBean> homeNearBy(int show) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("show",String.valueOf(show));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.homeNearBy(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<DynamicTopicBean> indexTopicList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.indexTopicList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<ReplyMsgListBean> listReplyMsg() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.listReplyMsg(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * girl_id and uid come from the caller, not from UserStorage, and logCodeType is sent as
     * decimal text.
     */
    public Flowable<BaseBean> postFeatureLog(String girlId, String uid, String logType, int logCodeType) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("girl_id",girlId);
        requestMap.put("uid",uid);
        requestMap.put("log_type",logType);
        requestMap.put("log_code_type",String.valueOf(logCodeType));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.postFeatureLog(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> retrieveAccountToSendSms(String phone) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone",phone);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.retrieveAccountToSendSms(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * phone, code and retrieve_account_id are all put as given, with no null checks, before
     * getSig.
     */
    public Flowable<BaseBean> retrieveAccountToUpdatePhone(String phone, String code, String retrieveAccountId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone",phone);
        requestMap.put("code",code);
        requestMap.put("retrieve_account_id",retrieveAccountId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.retrieveAccountToUpdatePhone(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * count is sent as decimal text with no range check, so 0 is sent as count=0.
     */
    public Flowable<TurnResultBean> rouletteReward(int count) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("count",String.valueOf(count));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.rouletteReward(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * phone is put as given; updatePhone sends the same phone key together with code.
     */
    public Flowable<BaseBean> sendChangePhoneSms(String phone) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone",phone);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sendChangePhoneSms(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The decoration setters send an id plus type as decimal text; setMsgBubble also adds is_vip
     * as true or false text.
     */
    public Flowable<BaseBean> setBorder(String borderId, int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("border_id",borderId);
        requestMap.put("type",String.valueOf(type));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setBorder(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * price_type and price are ints sent as decimal text, and the reply is parsed into
     * CertificationBean.
     */
    public Flowable<CertificationBean> setChatPrice(int priceType, int price) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("price_type",String.valueOf(priceType));
        requestMap.put("price",String.valueOf(price));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setChatPrice(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> setEnterSvga(String svgaId, int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("svga_id",svgaId);
        requestMap.put("type",String.valueOf(type));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setEnterSvga(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * is_open goes as the word true or false.
     */
    public Flowable<BaseBean> setLevelStatus(boolean isOpen) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("is_open",String.valueOf(isOpen));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setLevelStatus(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> setMsgBubble(String bubbleId, int type, boolean isVip) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("bubble_id",bubbleId);
        requestMap.put("type",String.valueOf(type));
        requestMap.put("is_vip",String.valueOf(isVip));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setMsgBubble(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> setRoomSkin(String skinId, int type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("skin_id",skinId);
        requestMap.put("type",String.valueOf(type));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.setRoomSkin(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<ShareInviteBean> shareInvitedList(int page) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("page",String.valueOf(page));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.shareInvitedList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<ShareDetailBean> sharePromoteHistory() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.sharePromoteHistory(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> updatePhone(String phone, String code) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone",phone);
        requestMap.put("code",code);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updatePhone(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * isChecked goes under status as the word true or false.
     */
    public Flowable<BaseBean> updateReplyMsg(boolean isChecked) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("status",String.valueOf(isChecked));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateReplyMsg(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Same video_status key as updateVideoStatus, but a different endpoint.
     */
    public Flowable<UpdateCallBean> updateUserVideoStatus(int status) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("video_status",String.valueOf(status));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.updateUserVideoStatus(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<BaseBean> uploadAppLog(String id, String type, String msg) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("id",id);
        requestMap.put("type",type);
        requestMap.put("msg",msg);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.uploadAppLog(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * result and fromPage are ints sent as decimal text; phone, operator and error are put as
     * given.
     */
    public Flowable<BaseBean> uploadLoginLog(String phone, String operator, int result, String error, int fromPage) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("phone",phone);
        requestMap.put("operator",operator);
        requestMap.put("result",String.valueOf(result));
        requestMap.put("error",error);
        requestMap.put("from_page",String.valueOf(fromPage));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.uploadLoginLog(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * type is passed as given; the account type in UserStorage is not read here.
     */
    public Flowable<BaseBean> userOrGirlOffLine(String type) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("type",type);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userOrGirlOffLine(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * taskId goes under task_id and roomId under room_id; all three values are put without null
     * checks.
     */
    public Flowable<BaseBean> userpairpushClick(String taskId, String id, String roomId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        requestMap.put("task_id",taskId);
        requestMap.put("id",id);
        requestMap.put("room_id",roomId);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userpairpushClick(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The picture chosen at registration, as the file part img. The reply's data is a JSON text
     * {"url":...} that the caller parses.
     */
    public Call<ResponseBody> uploadRegisterHeadImg(String imagePath) throws OpensnsException {
        File file = new File(imagePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("img",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.uploadRegisterHeadImg(multipartBuilder.build());
    }
    /**
     * The video-show clip as the file part file, with upload progress in percent.
     */
    public Call<ResponseBody> uploadVideoShow(String videoPath, RecoverySystem.ProgressListener progressListener) throws OpensnsException {
        // The body is built by videoBody, shared with uploadUserVideoSinglePro, so both send the
        // same form layout and sig rules.
        return netApi.uploadVideoShow(videoBody(videoPath, progressListener));
    }
    /**
     * A recorded single video as the file part file, with upload progress in percent.
     */
    public Call<ResponseBody> uploadUserVideoSinglePro(String videoPath, RecoverySystem.ProgressListener progressListener) throws OpensnsException {
        return netApi.uploadUserVideoSinglePro(videoBody(videoPath, progressListener));
    }
    /**
     * A fresh signed form is built on every call, so the sig reflects the base fields at the
     * moment this runs, not when the Call is later executed.
     */
    private RequestBody videoBody(String videoPath, final RecoverySystem.ProgressListener progressListener) throws OpensnsException {
        File file = new File(videoPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file",file.getName(),
                RequestBody.create(MediaType.parse("video/mp4"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        // The inner listener passes each progress value on unchanged and skips the forward when
        // progressListener is null, so callers may pass null.
        return new ProgressRequestBody(multipartBuilder.build(), new UploadNetProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Teen mode on, with its password, for the account of the token (AdolescentManager).
     */
    public Flowable<BaseBean> openAdolescent(String password, String token) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // Only MARK_USER sends girltoken; every other UserType, NOMAL_USER included, sends
        // usertoken. This differs from mylist and the group calls, where every type other than
        // NOMAL_USER takes the girl path.
        requestMap.put(UserStorage.getInstance().getUserType() == UserType.MARK_USER ? "girltoken" : "usertoken", String.valueOf(token));
        // String.valueOf turns a null password into the text null, which is then signed and sent.
        requestMap.put("password", String.valueOf(password));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.openAdolescent(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Teen mode off with the same password; answers the account's login.
     */
    public Flowable<LoginBean> closeAdolescent(String password, String token) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(false);
        // The map is built the same way as in openAdolescent; only the endpoint and the LoginBean
        // result differ.
        requestMap.put(UserStorage.getInstance().getUserType() == UserType.MARK_USER ? "girltoken" : "usertoken", String.valueOf(token));
        requestMap.put("password", String.valueOf(password));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.closeAdolescent(requestMap).subscribeOn(Schedulers.io());
    }

    /**
     * Another user's VIP status (the user card in a room).
     */
    public Flowable<VipStatusBean> getUserVipStatus(String userId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // String.valueOf keeps the userid key present even for a null id.
        requestMap.put("userid", String.valueOf(userId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getUserVipStatus(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * A host's lover (the user card in a room).
     */
    public Flowable<LoversInfoBean> getGirlLover(String girlId) throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // String.valueOf keeps the girlid key present even for a null id.
        requestMap.put("girlid", String.valueOf(girlId));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getGirlLover(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The daily task screen: the account's tasks with their state, its sign-in run, and signing in
     * for today.
     */
    public Flowable<TaskListBean> getTaskList() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getTaskList(requestMap).subscribeOn(Schedulers.io());
    }
    public Flowable<SignInfoBean> getSignInfo() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getSignInfo(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * Signing in sends no date or task id, only the base fields and sig.
     */
    public Flowable<SignResultBean> userSign() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.userSign(requestMap).subscribeOn(Schedulers.io());
    }
    /**
     * The voice intro: a text to read aloud (another on each call), and the recording as the file
     * part voice with its length in seconds.
     */
    public Flowable<VoiceInfoBean> getVoiceInfo() throws OpensnsException {
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        return netApi.getVoiceInfo(requestMap).subscribeOn(Schedulers.io());
    }
    public Call<ResponseBody> uploadVoice(String voicePath, long voiceDuration) throws OpensnsException {
        File file = new File(voicePath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // The recording goes in the part named voice and is labelled audio/mp4; the file is read
        // only when the Call runs.
        multipartBuilder.addFormDataPart("voice",file.getName(),
                RequestBody.create(MediaType.parse("audio/mp4"),file));
        Map<String,String> requestMap = requestHelper.getHttpRequestMap(true);
        // voiceDuration is a long sent as decimal text and is signed, unlike the file part.
        requestMap.put("voice_duration",String.valueOf(voiceDuration));
        String sig = requestHelper.getSig(requestMap);
        requestMap.put("sig",sig);
        for(String key:requestMap.keySet()){
            multipartBuilder.addFormDataPart(key,requestMap.get(key));
        }
        return netApi.uploadVoice(multipartBuilder.build());
    }
}
