/*
 * Wraps the app's HTTP API in one shared object. Each request method takes a base parameter map
 * from RequestHelper, adds its own fields, appends a "sig" value computed from that map, and
 * passes the map to the matching NetApi endpoint. The constructor wires OkHttp (timeouts, basic
 * logging, a version header on every request) into Retrofit with Gson and RxJava adapters. Most
 * methods therefore return an Observable set to subscribe on the IO scheduler, while file uploads
 * and the payment form return a raw Retrofit Call. getUserMydata picks its endpoint from the
 * stored user type, and postUserAudit picks one from its status argument.
 */
package com.melrivel.sleep.service;

import android.util.Log;

import com.android.baselibrary.RequestHelper;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.config.Constants;
import com.android.baselibrary.giftView.bean.GiftBean;
import com.android.baselibrary.giftView.bean.SendGiftBean;
import com.android.baselibrary.sign.OpensnsException;
import com.melrivel.common.entity.user.LoginBean;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.GetDevicedIDUtil;
import com.google.gson.Gson;
import com.melrivel.sleep.module.chat.bean.SingleGirlInfo;
import com.melrivel.sleep.module.chat.bean.SingleUserInfo;
import com.melrivel.sleep.module.conversation.MessageBean;
import com.melrivel.sleep.module.conversation.bean.FocusBean;
import com.melrivel.sleep.module.home.bean.BannerBean;
import com.melrivel.sleep.module.home.bean.GirlDiaryBean;
import com.melrivel.sleep.module.home.bean.HomListBean;
import com.melrivel.sleep.module.home.bean.HomeRandomBean;
import com.melrivel.sleep.module.login.bean.RongYunBean;
import com.melrivel.sleep.module.person.bean.AuditBean;
import com.melrivel.sleep.module.person.bean.EarningBean;
import com.melrivel.sleep.module.person.bean.MineBean;
import com.melrivel.sleep.module.person.bean.SayHelloBean;
import com.melrivel.sleep.module.person.bean.UpdateCallBean;
import com.melrivel.sleep.module.person.bean.WithDrawBean;
import com.melrivel.sleep.recharge.bean.OrderBean;
import com.melrivel.sleep.recharge.bean.RechargeBean;
import com.melrivel.sleep.update.UpdateBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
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

/**
 * Description : 网络层处理
 */
public class NetService {

    /**
     * Shared instance, created lazily by getInstance on its first call.
     */
    public static NetService instance;
    /**
     * Retrofit-generated implementation of NetApi, built once in the constructor and used by every
     * request method.
     */
    private NetApi             netApi;
    /**
     * Supplies the base parameter map and the signature for every request, and is built over the
     * UserStorage singleton.
     */
    private RequestHelper requestHelper;

    /**
     * Creation happens under the class lock, so concurrent first calls build only one NetService.
     * Every later call returns that same object.
     */
    public static NetService getInstance() {
        synchronized (NetService.class) {
            if (null == instance) {
                instance = new NetService();
            }
        }
        return instance ;
    }

    /**
     * Builds the whole HTTP stack once, so every request shares one OkHttpClient, with its
     * connection pool and timeouts, and one Retrofit instance.
     */
    public NetService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        // Sends each OkHttp log line to Logcat under the tag "OkHttpClient", prefixed with
        // "OkHttpMessage:".
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttpClient", "OkHttpMessage:" + message);
            }
        });

        // 请求体中含有token和签名，不记录请求体
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // A connect, read or write step that stalls for more than 15 seconds fails the call with
        // an IOException. That failure reaches an Observable subscriber as onError, and a Call
        // user as the failure callback or a thrown exception. Interceptors run in the order they
        // are added, so the logger sees each request before the version header is set.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Takes the outgoing request so that a copy can be built with the extra
                        // header.
                        Request originalRequest = chain.request();

                        // Sets a "version" header carrying the app version name on every request.
                        // header() replaces any existing value, so repeated headers cannot build
                        // up. Method and body are copied unchanged, so multipart uploads and form
                        // posts still send their original payload.
                        Request compressedRequest = originalRequest.newBuilder()
                                .header("version", BaseApplication.getInstance().getAppVersionName())
                                .method(originalRequest.method(), originalRequest.body())
                                .build();
                        // Hands the rebuilt request on down the chain. The response comes back
                        // unchanged.
                        return chain.proceed(compressedRequest);
                    }
                })
                .build();

        // All endpoint paths in NetApi resolve against Constants.NEW_BASE_URL. The Gson converter
        // turns response JSON into the bean types, and the RxJava adapter lets NetApi methods
        // return Observables.
        Retrofit retrofit21 = new Retrofit.Builder()
                .baseUrl(Constants.NEW_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit builds the NetApi proxy from the interface's annotations. A malformed endpoint
        // declaration will fail when the proxy is created or when its method is first called.
        netApi = retrofit21.create(NetApi.class);
    }


    /**
     * 登录操作
     * @param code
     */
    public Observable<LoginBean> getLoginData(String code) throws OpensnsException{
        // The login code is put into the map before signing, because getSig receives the map as it
        // stands and only fields already present can take part in the signature.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("code", code);
        // The signature is computed after all business fields are in place and is then stored as
        // the "sig" field itself.
        String sig = requestHelper.getSig(params);
        params.put("sig", sig);
        // Nothing is sent until the caller subscribes. subscribeOn(Schedulers.io()) then runs the
        // HTTP call on an IO thread, and the caller chooses the thread for results with observeOn.
        return netApi.getLoginData(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户个人信息
     */
    public Observable<MineBean> getUserMydata() throws OpensnsException{

        // This call sends no business fields, so the signature covers only the base map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        // Only UserType.NOMAL_USER goes to the user profile endpoint. Any other stored type,
        // including one that is not set, goes to the girl profile endpoint.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            return netApi.getUserMydata(params).subscribeOn(Schedulers.io());
        } else {
            return netApi.getGirlMydata(params).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 首页女用户列表
     * @param currentPage
     * @return
     */
    public Observable<HomListBean> getHomeGirlList(int currentPage)throws OpensnsException{
        // The page number is sent as a decimal string. For example, currentPage 3 becomes "3". The
        // base map is requested with false, as for the other endpoints that can be called before
        // login.
        Map<String,String> params = requestHelper.getHttpRequestMap(false);
        params.put("page",String.valueOf(currentPage));
        params.put("sig",requestHelper.getSig(params));
        return netApi.getHomeGirlList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户资料
     * @param userId  用户ID
     * @return
     * @throws OpensnsException
     */
    public Observable<UserDetailBean> getGirlDetail(int userId) throws OpensnsException {
        // The int id is sent under the key "girlid", even though the parameter is named userId.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("girlid", String.valueOf(userId));
        params.put("sig", requestHelper.getSig(params));
        return netApi.getGirlDetail(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女用户日记
     * @param currentPage
     * @param id
     * @return
     */
    public Observable<GirlDiaryBean> getGirlDiary(int currentPage,int id)throws OpensnsException{
        // Both page and girlid are put before signing, so both take part in the "sig" value.
        Map<String,String> params  = requestHelper.getHttpRequestMap(false);
        params.put("page",String.valueOf(currentPage));
        params.put("girlid",String.valueOf(id));
        params.put("sig",requestHelper.getSig(params));
        return netApi.getGirlDiary(params).subscribeOn(Schedulers.io());
    }

    /**
     * 修改头像
     * @param imgPath
     * @return
     */
    public Call<ResponseBody> postUserHeadImage(String imgPath)throws OpensnsException{
        // OkHttp reads the file only when the request body is written. A missing or unreadable
        // path therefore surfaces when the returned Call runs, not here.
        File file = new File(imgPath);
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("headimg", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // The signature covers only the text fields. The file part is not part of the map given to
        // getSig.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        Set<String> keySet = params.keySet();
        // Every signed field, "sig" included, is copied into the same multipart form as a plain
        // text part, so the server receives the same fields a form post would carry.
        for (String key : keySet) {
            multiBuilder.addFormDataPart(key, params.get(key));
        }
        // Returns an unstarted Call. The caller must execute or enqueue it and choose the thread,
        // since no scheduler applies here.
        return netApi.postUserHeadImage(multiBuilder.build());
    }
    /**
     * 修改昵称
     * @return
     */
    public Observable<BaseBean> postChangeUserNickName(String nickName)throws OpensnsException{
        // String.valueOf turns a null nickname into the text "null" instead of putting null into
        // the map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("nickname",String.valueOf(nickName));
        params.put("sig",requestHelper.getSig(params));
        return netApi.postChangeUserNickName(params).subscribeOn(Schedulers.io());
    }

    /**
     * 上传审核用头像
     * @param path
     * @return
     * @throws OpensnsException
     */
    public Call<ResponseBody> postUserCertImage(String path)throws OpensnsException{
        // The same multipart pattern as the head image upload, except that the image is sent under
        // the part name "file".
        File file = new File(path);

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));

        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            multiBuilder.addFormDataPart(key, params.get(key));
        }
        return netApi.postUserCertImage(multiBuilder.build());
    }
    /**
     * 上传审核用的语音
     * @param path
     * @return
     * @throws OpensnsException
     */
    public Call<ResponseBody> postUserCertVoice(String path)throws OpensnsException{
        File file = new File(path);
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("mp3/*"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            multiBuilder.addFormDataPart(key, params.get(key));
        }
        return netApi.postUserCertImage(multiBuilder.build());
    }

    /**
     * 获取用户TOKEN
     * @param usertoken
     * @return
     * @throws OpensnsException
     */
    public Observable<RongYunBean> getUserRongYunToken(String usertoken) throws OpensnsException{
        // The token is passed in explicitly as "usertoken", in addition to whatever the base map
        // carries.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("usertoken",usertoken);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getUserRongYunToken(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女用户TOKEN
     * @param girltoken
     * @return
     * @throws OpensnsException
     */
    public Observable<RongYunBean> getGirlRongYunToken(String girltoken) throws OpensnsException{
        // The girl variant sends the token under "girltoken" and calls a separate endpoint.
        // Otherwise it matches getUserRongYunToken.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("girltoken",girltoken);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getGirlRongYunToken(params).subscribeOn(Schedulers.io());
    }

    /**
     * 申请审核
     * @param videoPrice
     * @param headImgPath
     * @param voice_url
     * @param yuyinPrice
     * @param imgPath
     * @param Auditstatus
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> postUserAudit(String videoPrice, String headImgPath, String voice_url, String yuyinPrice, String imgPath,int Auditstatus) throws OpensnsException{
        // All five audit fields are put before signing. Auditstatus is not sent; it only chooses
        // the endpoint below. For example, 2 selects postChangeUserAudit, while 0, 1 or any other
        // value selects postUserAudit.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("headimg",headImgPath);
        params.put("voice",voice_url);
        params.put("price",yuyinPrice);
        params.put("pics",imgPath);
        params.put("videoPrice",videoPrice);
        params.put("sig",requestHelper.getSig(params));
       // Auditstatus ==2 时走修改审核接口
        return Auditstatus==2 ?netApi.postChangeUserAudit(params).subscribeOn(Schedulers.io()): netApi.postUserAudit(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取审核状态
     * @return
     * @throws OpensnsException
     */
    public Observable<AuditBean> getAuditstatus() throws OpensnsException{
        // Takes no fields beyond the base map, so the result depends only on the account the base
        // map identifies.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getAuditstatus(params).subscribeOn(Schedulers.io());
    }

    /**
     * 首页用户列表（女用户端调用）
     * @param currentPage
     * @return
     * @throws OpensnsException
     */
    public Observable<HomListBean> getHomeUserList(int currentPage) throws OpensnsException{
        // Uses the same page encoding as getHomeGirlList but requests the base map with true and
        // calls the list endpoint used on the girl side.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("page",String.valueOf(currentPage));
        params.put("sig",requestHelper.getSig(params));
        return netApi.getHomeUserList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取女用户信息
     * @param targetId
     * @return
     */
    public Observable<SingleGirlInfo> getSingleGirlInfo(String targetId)throws OpensnsException{
        // targetId is passed through as a string without conversion, so it must already be in the
        // form the server expects for "girlid".
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid",targetId);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getSingleGirlInfo(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取男用户信息
     * @param targetId
     * @return
     * @throws OpensnsException
     */
    public Observable<SingleUserInfo> getSingleUserInfo(String targetId)throws OpensnsException{
        // Mirrors getSingleGirlInfo, but sends the id as "userid" to the user-info endpoint.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid",targetId);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getSingleUserInfo(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取充值列表
     * @return
     * @throws OpensnsException
     */
    public Observable<RechargeBean> getRechargeList() throws OpensnsException{
        // Sends only the base map and signature, so it needs no arguments.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getRechargeList(params).subscribeOn(Schedulers.io());
    }
    /**
     * 获取订单信息
     * @param id
     * @return
     * @throws OpensnsException
     */
    public Observable<OrderBean> getOrderInfo(int id)throws OpensnsException{
        // The recharge package id is sent as "rechargeid". For example, id 12 becomes "12".
        Map<String,String>params = requestHelper.getHttpRequestMap(true);
        params.put("rechargeid",String.valueOf(id));
        params.put("sig",requestHelper.getSig(params));
        return netApi.getOrderInfo(params).subscribeOn(Schedulers.io());
    }
    /**
     * 女用户修改头像
     * @param headImgPath
     * @return
     */
    public Call<ResponseBody> postGirlHeadImage(String headImgPath)throws OpensnsException{
        // Builds the same multipart body as postUserHeadImage ("headimg" part plus signed text
        // fields) but posts it to the girl head image endpoint.
        File file = new File(headImgPath);
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("headimg", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            multiBuilder.addFormDataPart(key, params.get(key));
        }
        return netApi.postGirlHeadImage(multiBuilder.build());
    }

    /**
     * 女用户修改昵称
     * @param nickName
     * @return
     */
    public Observable<BaseBean> postChangeGirlNickName(String nickName)throws OpensnsException{
        // Unlike the user variant, which uses "nickname", the girl endpoint takes the new name
        // under the key "username".
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("username",String.valueOf(nickName));
        params.put("sig",requestHelper.getSig(params));
        return netApi.postChangeGirlNickName(params).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户签名修改
     * @param info
     * @return
     */
    public Observable<BaseBean> postChangeGirlSignInfo(String info)throws OpensnsException{
        // A null info value is sent as the text "null" because of String.valueOf.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("info",String.valueOf(info));
        params.put("sig",requestHelper.getSig(params));
        return netApi.postChangeGirlSignInfo(params).subscribeOn(Schedulers.io());
    }

    /**
     * 更新接单状态
     * @param isCall
     * @return
     * @throws OpensnsException
     */
    public Observable<UpdateCallBean> postupdateCall(int isCall)throws OpensnsException{
        // The int flag is sent as its decimal string, so 0 and 1 become "0" and "1". This method
        // does not check the range.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("iscall",String.valueOf(isCall));
        params.put("sig",requestHelper.getSig(params));
        return netApi.postupdateCall(params).subscribeOn(Schedulers.io());
    }
    /**
     * 获取礼物列表
     * @return
     * @throws OpensnsException
     */
    public Observable<GiftBean> getGiftList()throws OpensnsException{
        // Takes no arguments; the gift catalogue is requested with just the base map and
        // signature.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getGiftList(params).subscribeOn(Schedulers.io());
    }
    /**
     * 赠送礼物
     * @param count
     * @param giftid
     * @param girlid
     * @return
     */
    public Observable<SendGiftBean> sendGift(int count,int giftid,String girlid)throws OpensnsException{
        // count, giftid and girlid all go into the map before signing. girlid passes through
        // String.valueOf, so a null id is sent as "null".
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("count",String.valueOf(count));
        params.put("giftid",String.valueOf(giftid));
        params.put("girlid",String.valueOf(girlid));
        params.put("sig",requestHelper.getSig(params));
        return netApi.sendGift(params).subscribeOn(Schedulers.io());
    }
    /**
     * 收益列表
     * @return
     * @throws OpensnsException
     */
    public Observable<EarningBean> getEarningList() throws OpensnsException{
        // Earnings are looked up for the account behind the base map; no paging field is sent.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.getEarningList(params).subscribeOn(Schedulers.io());
    }
    /**
     * 女用户端提现
     * @return
     * @throws OpensnsException
     */
    public Observable<WithDrawBean> sendWithDraw() throws OpensnsException{
        // No amount is sent. The request carries only the base map and signature.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sendWithDraw(params).subscribeOn(Schedulers.io());
    }
    /**
     * 消息扣除积分
     * @param type
     * @param girlid
     * @return
     * @throws OpensnsException
     */
    public Observable<MessageBean> msgSubScore(int type,String girlid) throws OpensnsException{
        // Sends the message type and target girl id together, so the server can match the request
        // to a specific conversation.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("type",String.valueOf(type));
        params.put("girlid",girlid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.msgSubScore(params).subscribeOn(Schedulers.io());
    }

    /**APP 打开APP统计**/
    public Observable<BaseBean> openApp() throws OpensnsException{
        // Meant to be fired once per app start from the user side. It carries only the base map
        // and signature.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.openApp(params).subscribeOn(Schedulers.io());
    }
    /** 女用户端APP 打开APP统计**/
    public Observable<BaseBean> openGirlApp() throws OpensnsException{
        // The same payload as openApp, but it calls the separate girl-side statistics endpoint.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.openGirlApp(params).subscribeOn(Schedulers.io());
    }
    /**获取最新版本信息**/
    public Observable<UpdateBean> lastVersion() throws OpensnsException{
        // Sends "app_type" as the literal "0" and the running version name. The same version
        // string also reaches the server in the "version" header added by the interceptor.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("app_type", "0");
        params.put("app_version", BaseApplication.getInstance().getAppVersionName());
        params.put("sig", requestHelper.getSig(params));
        return netApi.lastVersion(params).subscribeOn(Schedulers.io());
    }


    /**打招呼列表**/

    public Observable<SayHelloBean> sayHiView() throws OpensnsException{
        // Takes no arguments and returns the greeting list for the account behind the base map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sayHiView(params).subscribeOn(Schedulers.io());
    }
    /**打招呼发送消息**/
    public Observable<BaseBean> sayHi(String hi) throws OpensnsException{
        // The greeting text goes in the "hi" field and is signed along with the base map.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("hi",hi);
        params.put("sig", requestHelper.getSig(params));
        return netApi.sayHi(params).subscribeOn(Schedulers.io());
    }

    /**
     * 增加设备历史记录
     * @return
     */
    public Observable<BaseBean> addDevice(String channel,String data) throws OpensnsException{
        // The device id comes from GetDevicedIDUtil on each call.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("deviceid", GetDevicedIDUtil.getUniquePsuedoID());
        // channel and data are added only when non-null. A null argument leaves the key out of the
        // request instead of sending it empty, and the signature then covers only the fields
        // actually present.
        if (channel != null)
            params.put("channel", channel);
        if (data != null)
            params.put("data", data);
        params.put("sig", requestHelper.getSig(params));
        return netApi.addDevice(params).subscribeOn(Schedulers.io());
    }

    /**
     * Registers a user with the same optional channel and data fields as addDevice, but requests
     * the base map with true and posts to the registration endpoint.
     */
    public Observable<BaseBean> addRegUser(String channel,String data) throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("deviceid", GetDevicedIDUtil.getUniquePsuedoID());
        if (channel != null)
            params.put("channel", channel);
        if (data != null)
            params.put("data", data);

        params.put("sig", requestHelper.getSig(params));
        return netApi.addRegUser(params).subscribeOn(Schedulers.io());
    }




    // 加一些默认值
    public Observable<BaseBean> addDefaultDevice() throws OpensnsException{
        // Fallback for addDevice when no channel or data is available. It sends the device id plus
        // a fixed data payload and no channel field.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("deviceid", GetDevicedIDUtil.getUniquePsuedoID());
        // "traffic" and "agentid" are both set to "no_openinstall". Gson serializes the map as a
        // JSON object such as {"traffic":"no_openinstall","agentid":"no_openinstall"}, with key
        // order following HashMap iteration.
        Map<String, String> data = new HashMap<>();
        data.put("traffic", "no_openinstall");
        data.put("agentid", "no_openinstall");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        params.put("data", jsonStr);
        params.put("sig", requestHelper.getSig(params));
        // Uses the same endpoint as addDevice, so the server receives the same field names from
        // both paths.
        return netApi.addDevice(params).subscribeOn(Schedulers.io());
    }

    /**
     * The registration counterpart of addDefaultDevice. It builds the same device id and default
     * JSON data, then signs them and posts to the addRegUser endpoint.
     */
    public Observable<BaseBean> addDefaultRegUser() throws OpensnsException{
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("deviceid", GetDevicedIDUtil.getUniquePsuedoID());
        Map<String, String> data = new HashMap<>();
        data.put("traffic", "no_openinstall");
        data.put("agentid", "no_openinstall");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);
        params.put("data", jsonStr);

        params.put("sig", requestHelper.getSig(params));
        return netApi.addRegUser(params).subscribeOn(Schedulers.io());
    }


    /**男用户关注女用户**/
   public Observable<BaseBean> userfocusAdd(String girlid) throws OpensnsException{
        // Follow and unfollow come in pairs per side. This one sends "girlid", and girlfocusAdd
        // sends "userid".
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.userfocusAdd(params).subscribeOn(Schedulers.io());
    }
    /**女用户关注男用户**/
    public Observable<BaseBean> girlfocusAdd(String userid) throws OpensnsException{
        // Sends the target as "userid" to the girl-side follow endpoint.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", userid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.girlfocusAdd(params).subscribeOn(Schedulers.io());
    }

    /**女用户取关男用户**/
    public Observable<BaseBean> girlfocusDel(String userid) throws OpensnsException{
        // Mirrors girlfocusAdd with the same "userid" field, but removes the follow.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("userid", userid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.girlfocusDel(params).subscribeOn(Schedulers.io());
    }

    /**男用户取关女用户**/
    public Observable<BaseBean> userfocusDel(String girlid) throws OpensnsException{
        // Mirrors userfocusAdd with the same "girlid" field, but removes the follow.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("girlid", girlid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.userfocusDel(params).subscribeOn(Schedulers.io());
    }
    //女用户关注列表
    public Observable<FocusBean> girlfocusList(int page) throws OpensnsException{
        // Paging works the same way as on the home lists: the page number is sent as a decimal
        // string.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        params.put("sig", requestHelper.getSig(params));
        return netApi.girlfocusList(params).subscribeOn(Schedulers.io());
    }
    //男用户关注列表
    public Observable<FocusBean> userfocusList(int page) throws OpensnsException{
        // The user-side follow list, with the same page encoding as girlfocusList.
        Map<String, String> params = requestHelper.getHttpRequestMap(true);
        params.put("page", String.valueOf(page));
        params.put("sig", requestHelper.getSig(params));
        return netApi.userfocusList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 充值弹框html
     * @param rechargeid
     * @return
     */
    public Call<ResponseBody> fetchAlipayForm(String rechargeid) throws OpensnsException{
        // Returns a raw Call so the caller can read the response body as text or HTML, not as a
        // Gson bean. No scheduler is applied, so the caller must run it off the main thread.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("rechargeid",rechargeid);
        params.put("sig", requestHelper.getSig(params));
        return netApi.fetchAlipayForm(params);
    }

    /**
     * 修改支付宝账号
     * @param aliAccount
     * @param aliName
     * @return
     * @throws OpensnsException
     */
    public Observable<BaseBean> updateAliAccount(String aliAccount, String aliName) throws OpensnsException{
        // Both the account and the holder name are signed together, so they are sent in one
        // request.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("ali_account",aliAccount);
        params.put("ali_name",aliName);
        params.put("sig",requestHelper.getSig(params));
        return netApi.updateAliAccount(params).subscribeOn(Schedulers.io());
    }

    /**
     * 女用户提现到支付宝
     * @return
     * @throws OpensnsException
     */
    public Observable<WithDrawBean> withdrawAlipay() throws OpensnsException{
        // Like sendWithDraw, it sends no amount; only the endpoint differs.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig", requestHelper.getSig(params));
        return netApi.withdrawAlipay(params).subscribeOn(Schedulers.io());
    }

    /**
     * 游客登录
     * @return
     * @throws OpensnsException
     */
    public Observable<LoginBean> getTouristsLoginData()throws OpensnsException {
        // Guest login is keyed by the device id from GetDevicedIDUtil, and the base map is
        // requested with false.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("deviceid",GetDevicedIDUtil.getUniquePsuedoID());
        params.put("sig", requestHelper.getSig(params));
        return netApi.getTouristsLoginData(params).subscribeOn(Schedulers.io());
    }

    /**
     * 游客修改头像
     * @param imgPath
     * @param userToken
     * @return
     * @throws OpensnsException
     */
    public Call<ResponseBody> postUserHeadImageToData(String imgPath,String userToken)throws OpensnsException{
        // Guest version of postUserHeadImage. It builds the base map with false and adds the token
        // explicitly as "usertoken" before signing, then posts to the same head image endpoint.
        File file = new File(imgPath);
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
        multiBuilder.setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("headimg", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken",userToken);
        params.put("sig", requestHelper.getSig(params));
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            multiBuilder.addFormDataPart(key, params.get(key));
        }
        return netApi.postUserHeadImage(multiBuilder.build());
    }

    /**
     * 游客修改昵称
     * @param nickName
     * @param userToken
     * @return
     */
    public Observable<BaseBean> postChangeUserNickNameToData(String nickName,String userToken)throws OpensnsException{
        // Reuses the postChangeUserNickName endpoint, but passes the token explicitly and requests
        // the base map with false. The same fields ("usertoken", "nickname") are signed.
        Map<String, String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken",userToken);
        params.put("nickname",String.valueOf(nickName));
        params.put("sig",requestHelper.getSig(params));
        return netApi.postChangeUserNickName(params).subscribeOn(Schedulers.io());
    }

    /**
     * 绑定微信
     * @param code
     * @return
     */
    public Observable<BaseBean> bindWechat(String code)throws OpensnsException{
        // The authorization code goes in under "code", the same key that getLoginData uses, but it
        // is posted to the bind endpoint with the base map requested with true.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("code",code);
        params.put("sig",requestHelper.getSig(params));
        return netApi.bindWechat(params).subscribeOn(Schedulers.io());
    }

    /**
     * 激活游客
     * @param userToken
     * @return
     */
    public Observable<BaseBean> activate(String userToken)throws OpensnsException{
        // The token is passed as "usertoken" on a base map requested with false, matching the
        // other guest calls.
        Map<String,String> params = requestHelper.getHttpRequestMap(false);
        params.put("usertoken",userToken);
        params.put("sig",requestHelper.getSig(params));
        return netApi.activate(params).subscribeOn(Schedulers.io());
    }

    /**
     * 首页紧急陪伴 随机用户
     * @return
     * @throws OpensnsException
     */
    public Observable<HomeRandomBean> randomView()throws OpensnsException{
        // Takes no arguments; the server picks the random entries.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("sig",requestHelper.getSig(params));
        return  netApi.randomView(params).subscribeOn(Schedulers.io());
    }

    /**
     * 首页继续紧急陪伴
     * @param girlId
     * @param type
     * @return
     */
    public Observable<UserDetailBean> getRandomGirl(String girlId,String type)throws OpensnsException{
        // Both type and girlid are passed through as strings and signed. The returned bean is the
        // same type getGirlDetail produces.
        Map<String,String> params = requestHelper.getHttpRequestMap(true);
        params.put("type",type);
        params.put("girlid",girlId);
        params.put("sig",requestHelper.getSig(params));
        return netApi.getRandomGirl(params).subscribeOn(Schedulers.io());
    }

    /**
     * 首页轮播图
     * @return
     */
    public Observable<BannerBean> bannerList()throws OpensnsException{
        // Requested with false and no extra fields, so the banner list can be fetched before
        // login.
        Map<String,String> params = requestHelper.getHttpRequestMap(false);
        params.put("sig",requestHelper.getSig(params));
        return netApi.bannerList(params).subscribeOn(Schedulers.io());
    }


}
