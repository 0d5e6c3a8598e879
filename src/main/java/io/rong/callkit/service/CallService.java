/*
 * Wraps the call-related endpoints in methods that each build a form map, sign it and hand it to
 * the Retrofit proxy. The constructor assembles one OkHttp client with logging and a version
 * header, binds it to Retrofit and creates netApi, which every request method then uses. Each
 * method follows the same order: take a base map from requestHelper, put its own fields, compute
 * sig from that map, put sig, then call the endpoint. Most return an Observable that runs on the
 * IO scheduler once subscribed; the upload returns an unexecuted Call.
 */
package io.rong.callkit.service;

import android.os.Build;
import android.util.Log;

import com.android.baselibrary.RequestHelper;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.config.Constants;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.service.bean.user.UserDetailBean;

import io.rong.callkit.bean.CallBean;
import io.rong.callkit.bean.TimeBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CallService {


    /**
     * Proxy created once in the constructor and used by every request method, so it is set for any
     * instance the constructor builds.
     */
    private CallApi netApi;
    public static CallService instance;
    /**
     * Supplies the base parameter map and the signature for every request; it is built from the
     * shared user storage.
     */
    private RequestHelper requestHelper;

    /**
     * Lazily creates the shared instance under a lock on the class, so concurrent first calls get
     * the same object and later calls return the stored one.
     */
    public static CallService getInstance() {
        synchronized (CallService.class) {
            if (instance == null) {
                instance = new CallService();
            }
        }
        return instance;
    }

    public CallService() {

        requestHelper = new RequestHelper(UserStorage.getInstance());

        // Sends each OkHttp log line to the Android log under one tag; at BODY level this covers
        // headers and full request and response bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                Log.i("OkHttpClient", "OkHttpMessage:" + message);

            }

        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect, read and write each time out after 15 seconds. Application interceptors run in
        // the order they are added, so the logging interceptor sees each request before the
        // version header below is set.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS).addInterceptor(loggingInterceptor).addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //可以在此处实现request的一些修改
                        //如添加请求头,对请求参数等进行加密操作等
                        Request originalRequest = chain.request();
                        //自定义的OkHttpClient请求，
                        Request.Builder requestBuilder = originalRequest.newBuilder();
                        // header replaces any existing header of the same name, so each request
                        // carries exactly one version value, the app version name read at send
                        // time.
                        requestBuilder.header("version", BaseApplication.getInstance().getAppVersionName());
                        // Rebuilds with the original method and body, so the header is the only
                        // change to the request.
                        requestBuilder.method(originalRequest.method(), originalRequest.body());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);

                    }

                }).build();

        // Relative paths in CallApi resolve against the base URL constant; Gson converts JSON
        // responses into the bean types, and the RxJava adapter lets methods return Observable.
        Retrofit retrofit21 = new Retrofit.Builder()
                .baseUrl(Constants.NEW_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        netApi = retrofit21.create(CallApi.class);
    }

    /**
     * 获取音频通话计时
     */
    public Observable<TimeBean> getAudioCallTimeData(String girlid) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("girlid", girlid);
        // getSig reads the map after every request field is in place and before sig exists; a
        // field put after this line would still be sent but was not in the map getSig read.
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        // Nothing is sent until the Observable is subscribed; the request then runs on the IO
        // scheduler, and the caller picks where results are observed.
        return netApi.getCallTimeData(param).subscribeOn(Schedulers.io());
    }

    /**
     * 音频通话结束时扣除秒数
     */
    public Observable<CallBean> audioCallSubScore(String girlid, int duration) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        // duration goes out as a decimal string of seconds, for example 95 becomes "95".
        param.put("second", String.valueOf(duration));
        param.put("girlid", girlid);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.callSubScore(param).subscribeOn(Schedulers.io());
    }

    /**
     * 判断当前用户是否充值
     */
//    判断用户是否付款 userid score_type(1 魅力值 2 语聊 3 视聊 4 约会)
    public Observable<BaseBean> isAudioUserPay(String userid) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("userid", userid);
        // Fixed at "2", the voice-chat entry in the list above; isVedioUserPay posts to the same
        // endpoint with "3".
        param.put("score_type", "2");
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.isAudioUserPay(param).subscribeOn(Schedulers.io());
    }

    /*=======视频通话 ===========*/
    public Observable<TimeBean> getVedioTimeData(String girlid) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("girlid", girlid);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.vedioTime(param).subscribeOn(Schedulers.io());
    }

    /**
     * 视频通话结束时扣除秒数
     */
    public Observable<CallBean> videoCallSubScore(String girlid, int duration) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("second", String.valueOf(duration));
        param.put("girlid", girlid);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.videoSubScore(param).subscribeOn(Schedulers.io());
    }

    public Observable<BaseBean> isVedioUserPay(String userid) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("userid", userid);
        // Only score_type differs from isAudioUserPay: "3", the video-chat entry.
        param.put("score_type", "3");
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.isVedioUserPay(param).subscribeOn(Schedulers.io());
    }

    /*====快速聊天===*/
    //结束扣费
    public Observable<CallBean> randomCallSubScore(String girlid, int duration, String type) throws OpensnsException {
        // Unlike the audio and video deductions, this request also carries a caller-supplied type
        // next to second and girlid.
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("second", String.valueOf(duration));
        param.put("girlid", girlid);
        param.put("type", type);//1女生,2男生
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.randomSubScore(param).subscribeOn(Schedulers.io());
    }

    //  判断是否付费
    // 1 魅力值 2 语聊 3 视聊 4 约会
    public Observable<BaseBean> randomIsUserPay(String UserId, String type) throws OpensnsException {
        // score_type is passed in rather than fixed, so one method can check any entry in the list
        // above.
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("userid", UserId);
        param.put("score_type", type);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.randomIsUserPay(param).subscribeOn(Schedulers.io());
    }

    // 随机语音通话获取女生信息  type(1女生，2男生) girlid
    public Observable<UserDetailBean> getRandomGirl(String girlId, String type) throws OpensnsException {
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("type", type);
        param.put("girlid", girlId);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.getRandomGirl(param).subscribeOn(Schedulers.io());
    }

    // 随机语音通话计费开始时获取时长  type(1女生，2男生) girlid
    public Observable<TimeBean> randomTime(String gId, String type) throws OpensnsException {
        // Same fields as getRandomGirl, sent to the timing endpoint instead.
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        param.put("type", type);
        param.put("girlid", gId);
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.randomTime(param).subscribeOn(Schedulers.io());
    }

    public Observable<BaseBean> userCallhistory(final int type,final String call_status,final String girl_id) throws OpensnsException {
        // History and result requests start from the base map built with false, while the billing
        // and pay requests above pass true.
        Map<String, String> param = requestHelper.getHttpRequestMap(false);
        // trigger_type "0" marks the user side; girlCallhistory sends "1" and swaps which id is
        // read from storage and which comes from the argument.
        param.put("trigger_type",String.valueOf(0) );
        param.put("object_type", String.valueOf(type));
        param.put("user_device", android.os.Build.MODEL);
        // The local user's id comes from storage and is turned into a string with String.valueOf,
        // whatever type getUid returns; the girl id comes from the argument as given.
        param.put("user_id",String.valueOf( UserStorage.getInstance().getUid()));
        param.put("girl_id",girl_id);
        param.put("status",call_status );
        param.put("user_app_version", BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.userCallhistory(param).subscribeOn(Schedulers.io());
    }

    /**
     * 女生端 触发后继续上面的结束之后的结果 存入数据库
     *
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlCallhistory(final int type,String call_status, final String userId) throws OpensnsException {
        // Mirrors userCallhistory: here girl_id is read from storage, user_id comes from the
        // argument, and the device and version keys use the girl_ prefix.
        Map<String, String> param = requestHelper.getHttpRequestMap(false);
        param.put("trigger_type",String.valueOf(1) );
        param.put("user_id", userId);
        param.put("status", call_status);
        param.put("object_type", String.valueOf(type));
        param.put("girl_device", android.os.Build.MODEL);
        param.put("girl_id",String.valueOf( UserStorage.getInstance().getGirlId()));
        param.put("girl_app_version", BaseApplication.getInstance().getAppVersionName());
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.girlCallhistory(param).subscribeOn(Schedulers.io());
    }

    /**
     * 用户端  触发结束提交的信息  客户端 触发结束的结果 存入数据库
     *
     * @param result_reason 0  结束触发主动挂断 1  计费接口返回余额不足 2  通话超时 3  网络错误 4  前后台切换时错误
     * @throws OpensnsException
     */
    public Observable<BaseBean> userCallResult(final int type, String result_reason, final String girl_id, long call_times) throws OpensnsException {
        // Posts to the same callResult endpoint as girlCallResult; only which id is read from
        // local storage differs.
        Map<String, String> param = requestHelper.getHttpRequestMap(false);
        param.put("object_type",String.valueOf( type) );
        param.put("user_id",String.valueOf( UserStorage.getInstance().getUid()));
        param.put("girl_id",girl_id);
        // call_times goes out as the decimal string of the long, for example 183 becomes "183";
        // reason is passed through unchanged.
        param.put("call_times", String.valueOf(call_times));
        param.put("reason",result_reason );
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.callResult(param).subscribeOn(Schedulers.io());
    }

    /**
     * 女生端  触发结束提交的信息  触发结束的结果 存入数据库
     *
     * @param result_reason 0 结束触发主动挂断 1 计费接口返回余额不足 2 通话超时 3 网络错误 4 前后台切换时错误
     * @throws OpensnsException
     */
    public Observable<BaseBean> girlCallResult(final int type, String result_reason, final String user_id, long call_times) throws OpensnsException {
        // girl_id is read from storage here, while user_id is taken from the argument, the reverse
        // of userCallResult.
        Map<String, String> param = requestHelper.getHttpRequestMap(false);
        param.put("object_type", String.valueOf(type));
        param.put("girl_id", String.valueOf(UserStorage.getInstance().getGirlId()));
        param.put("user_id", user_id);
        param.put("call_times", String.valueOf(call_times));
        param.put("reason",result_reason );
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        return netApi.callResult(param).subscribeOn(Schedulers.io());
    }

    //    上传图片，签名参数一并放入表单
    public Call<ResponseBody> postgirlVideo(String path) throws OpensnsException {
        // The path is not checked here: OkHttp reads the file only when it writes the body, so a
        // missing file fails when the request is sent, not in this method.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> param = requestHelper.getHttpRequestMap(true);
        // The signature is computed from the parameter map alone; the image part is not among its
        // inputs.
        String sig = requestHelper.getSig(param);
        param.put("sig", sig);
        // Each parameter, sig included, becomes its own text form part next to the image.
        for (String key : param.keySet()) {
            builder.addFormDataPart(key, param.get(key));
        }
        // Returns an unexecuted Call: the caller must execute or enqueue it, and unlike the other
        // methods no scheduler is applied here.
        return netApi.postgirlVideo(builder.build());
    }
}
