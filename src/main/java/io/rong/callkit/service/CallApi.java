/*
 * Declares the call-billing and call-record HTTP endpoints as a Retrofit interface, whose proxy
 * CallService builds and calls. Every method except the upload is a form-encoded POST whose fields
 * arrive as one map, so the parameter names and the signature are set by the caller, not here.
 * Results come back as RxJava Observables converted into bean types, while the upload returns a
 * plain Call that carries a multipart body.
 */
package io.rong.callkit.service;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.user.UserDetailBean;

import io.rong.callkit.bean.CallBean;
import io.rong.callkit.bean.TimeBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Several methods share a path: the three pay checks all post to api/girl/isUserPay and both
 * history methods post to api/callhistory/send, so they differ only in the map the caller builds,
 * such as score_type "2" or "3". The Observables are cold: a request goes out only when one is
 * subscribed, and each new subscription sends it again.
 */
public interface CallApi {
    /**
     * 通话开始时长
     */
    @FormUrlEncoded
    @POST("api/user/callTime")
    Observable<TimeBean> getCallTimeData(@FieldMap Map<String, String> map);

    /**
     * 音频通话结束时扣除秒数
     */
    @FormUrlEncoded
    @POST("api/user/callSubScore")
    Observable<CallBean> callSubScore(@FieldMap Map<String, String> map);

    /**
     * 获取视频聊天时长
     */
    @FormUrlEncoded
    @POST("api/user/vedioTime")
    Observable<TimeBean> vedioTime(@FieldMap Map<String, String> map);

    /**
     * 视频聊天结束时扣除秒数
     */
    @FormUrlEncoded
    @POST("api/user/videoSubScore")
    Observable<CallBean> videoSubScore(@FieldMap Map<String, String> map);

    /**
     * 随机语音通话结束时扣除秒数
     */
    @FormUrlEncoded
    @POST("api/user/randomSubScore")
    Observable<CallBean> randomSubScore(@FieldMap Map<String, String> map);

    /**
     * 判断当前用户是否充值
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Observable<BaseBean> isAudioUserPay(@FieldMap Map<String, String> map);


    /**
     * 判断当前用户是否充值
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Observable<BaseBean> isVedioUserPay(@FieldMap Map<String, String> map);

    /**
     * 获取陪聊女生的基本信息
     */
    @FormUrlEncoded
    @POST("api/user/getRandomGirl")
    Observable<UserDetailBean> getRandomGirl(@FieldMap Map<String, String> map);

    /**
     * 判断当前用户是否充值
     */
    @FormUrlEncoded
    @POST("api/girl/isUserPay")
    Observable<BaseBean> randomIsUserPay(@FieldMap Map<String, String> map);

    /**
     * 获取随机语音通话计时
     */
    @FormUrlEncoded
    @POST("api/user/randomTime")
    Observable<TimeBean> randomTime(@FieldMap Map<String, String> map);

    /**
     * 记录用户端通话记录
     */
    @FormUrlEncoded
    @POST("api/callhistory/send")
    Observable<BaseBean> userCallhistory(@FieldMap Map<String, String> map);

    /**
     * 记录女生端通话记录
     */
    @FormUrlEncoded
    @POST("api/callhistory/send")
    Observable<BaseBean> girlCallhistory(@FieldMap Map<String, String> map);

    /**
     * 通话结果（用户端、女生端共用）
     */
    @FormUrlEncoded
    @POST("api/callResult")
    Observable<BaseBean> callResult(@FieldMap Map<String, String> map);

    /**
     * 上传图片（multipart 表单）
     */
    @POST("api/girl/my")
    Call<ResponseBody> postgirlVideo(@Body MultipartBody body);

}
