package com.garsatix.manager.im.datamanager.user;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.im.datamanager.user.bean.IMUserExtraBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.common.rlog.RLog;
import io.rong.common.rlog.RLogReporter;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Keeps a per-id UserInfo map alongside the RongIM user cache. getInstance returns null until init
 * has run.
 */
public class IMUserCacheManager extends BaseDBManager {
    private final Context mContext;
    private LinkedHashMap<String, UserInfo> mUserInfoCache;
    private WeakReference<Subscription> mImCacheSubscription;
    private static IMUserCacheManager sInstance;

    static Handler mHandler;

    @Override
    protected IBaseView getView() {
        return null;
    }

    public static IMUserCacheManager getInstance(){
        return sInstance;
    }

    /**
     * Recreates the map on demand, because releaseData sets it to null.
     */
    public LinkedHashMap<String, UserInfo> getUserInfoCache() {
        if(mUserInfoCache == null){
            mUserInfoCache = new LinkedHashMap<>();
        }
        return mUserInfoCache;
    }

    public  IMUserCacheManager(Context mContext) {
        this.mContext = mContext;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public  static void init(Context context){
        sInstance = new IMUserCacheManager(context);
    }

    public static void init() {
        init(BaseApplication.getInstance());
    }

    /**
     * 用当前登录用户的昵称和头像刷新自己的 IM 用户缓存
     */
    public static void refreshImSelfRealCache() {
        UserStorage user = UserStorage.getInstance();
        if (user.isLogin() && !TextUtils.isEmpty(user.getRongYunUserId())) {
            refreshImUserInfoCache(user.getRongYunUserId(), user.getNickName(), user.getHeaderImg());
        }
    }


    @Override
    public void initData() {
        mUserInfoCache = new LinkedHashMap<>();
    }

    @Override
    public void initDao() {
        LogUtils.i("ImCacheManager不需要初始化dao");
    }

    @Override
    public void releaseData() {
        if (mUserInfoCache != null) {
            mUserInfoCache.clear();
            mUserInfoCache = null;
        }
    }

    @Override
    public void releaseDao() {
        LogUtils.i("ImCacheManager不需要释放dao");
    }


    /**
     * 根据用户 id 更新用户的名称和头像信息，
     * 刷新当前的用户缓存数据
     */
    public static void refreshImUserInfoCache(String liveUserId, String userName, String headUrl) {
        // An entry the SDK does not have yet is created, and an empty headUrl leaves it without a
        // portrait.
        UserInfo rUserInfo = RongUserInfoManager.getInstance().getUserInfo(liveUserId);
        if (rUserInfo == null) {
            if (StringUtils.isEmpty(headUrl)) {
                rUserInfo = new UserInfo(liveUserId, userName, null);
            } else {
                rUserInfo = new UserInfo(liveUserId, userName, Uri.parse(headUrl));
            }

            RongIM.getInstance().refreshUserInfoCache(rUserInfo);
        } else {

            rUserInfo.setName(userName);

            rUserInfo.setPortraitUri(StringUtils.isEmpty(headUrl) ? null : Uri.parse(headUrl));

            RongIM.getInstance().refreshUserInfoCache(rUserInfo);

        }

    }


    /**
     * 根据用户 id 更新用户的名称、头像、地区和年龄信息，
     * 刷新当前的用户缓存数据
     */
    public static void refreshImUserInfoCache(String liveUserId, String userName, String headUrl,String area , int age) {
        UserInfo rUserInfo = RongUserInfoManager.getInstance().getUserInfo(liveUserId);

        // A null area becomes "", so the serialized extra always holds an area string.
        if(area == null){
            area = "";
        }

        String userExaStr = "";
        // Existing extra JSON is parsed and only age and area are overwritten, so other fields
        // such as remark are kept.
        if(rUserInfo == null || TextUtils.isEmpty(rUserInfo.getExtra()) || rUserInfo.getExtra().length() <= 0){
            IMUserExtraBean extaBean = new IMUserExtraBean();
            extaBean.setAge(age);
            extaBean.setArea(area);
            userExaStr = new Gson().toJson(extaBean);
        }else{
            IMUserExtraBean extaBean = new Gson().fromJson(rUserInfo.getExtra(),IMUserExtraBean.class);
            extaBean.setAge(age);
            extaBean.setArea(area);
            userExaStr = new Gson().toJson(extaBean);
        }


        if (rUserInfo == null) {
            if (StringUtils.isEmpty(headUrl)) {
                rUserInfo = new UserInfo(liveUserId, userName, null);

            } else {
                rUserInfo = new UserInfo(liveUserId, userName, Uri.parse(headUrl));
            }

            rUserInfo.setExtra(userExaStr);

            RongIM.getInstance().refreshUserInfoCache(rUserInfo);
        } else {

            rUserInfo.setName(userName);

            rUserInfo.setPortraitUri(StringUtils.isEmpty(headUrl) ? null : Uri.parse(headUrl));

            rUserInfo.setExtra(userExaStr);

            RongIM.getInstance().refreshUserInfoCache(rUserInfo);
        }

    }


    public static void refreshImUserRemarkCache(String liveUserId,String remark){

        // The remark is stored only when the SDK already knows the user; otherwise nothing
        // happens.
        UserInfo rUserInfo = RongUserInfoManager.getInstance().getUserInfo(liveUserId);

        if(rUserInfo != null){
            String userExaStr = "";
            if(TextUtils.isEmpty(rUserInfo.getExtra()) || rUserInfo.getExtra().length() <= 0){
                IMUserExtraBean extaBean = new IMUserExtraBean();
                extaBean.setRemark(remark);
                userExaStr = new Gson().toJson(extaBean);
                rUserInfo.setExtra(userExaStr);
            }else{
                IMUserExtraBean extaBean = new Gson().fromJson(rUserInfo.getExtra(),IMUserExtraBean.class);
                extaBean.setRemark(remark);
                userExaStr = new Gson().toJson(extaBean);
                rUserInfo.setExtra(userExaStr);
            }

            RongIM.getInstance().refreshUserInfoCache(rUserInfo);
        }
    }

    /**
     * 获取用户信息，缓存中没有时请求服务器
     *
     * @param userId 用户 id
     */
    public void getUserInfo(String userId) {

        // Lookup order is the local map, then the SDK cache, then the server. A local hit is
        // pushed back to RongIM, while an SDK hit is only copied into the local map.
        if (!TextUtils.isEmpty(userId)) {

            if(mUserInfoCache != null){
                UserInfo userInfo = mUserInfoCache.get(userId);

                if(userInfo != null){
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return;
                }
            }

            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);

            if(userInfo != null){

                getUserInfoCache().put(userId,userInfo);

            }else{
                fetchUserDataByAgoraUserId(userId);
            }

        }

    }


    @Override
    public void cancelRequest() {
        // The subscription is disposed only while it is still live, and the reference is dropped
        // afterwards.
        if (mImCacheSubscription != null && mImCacheSubscription.get() != null && !mImCacheSubscription.get().isDisposed()) {
            mImCacheSubscription.get().dispose();
            mImCacheSubscription = null;
        }
    }


    /**
     * 请求服务器获取用户信息
     */
    public void fetchUserDataByAgoraUserId(final String liveUserId) {
        if (liveUserId == null || liveUserId.length() == 0) {
            return;
        }

        // from_type is 1 for a MARK_USER and 0 otherwise; to_type defaults to 0.
        int from_type = 0;//当前用户的类型
        int to_type = 0;//被查看用户的类型

        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            from_type =  1;
        }

        String myId = "" + UserStorage.getInstance().getUid();

        String serverUid = liveUserId;

        // Both prefixes are five characters long, so "girl_123" yields serverUid "123" with
        // to_type 1. The "user_" check runs second and wins if both match.
        if (liveUserId.contains("girl_")) {
            serverUid = liveUserId.substring(5);
            to_type =  1;
        }

        if (liveUserId.contains("user_")) {
            serverUid = liveUserId.substring(5);
            to_type =  0;
        }

        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo(from_type + "", to_type + "", myId, serverUid), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UserCardBean userDataBean = (UserCardBean) data;

                    // The cached entry keeps the prefixed liveUserId, not serverUid, as its id.
                    UserInfo userInfo = new UserInfo(liveUserId, userDataBean.getData().getName(), Uri.parse(userDataBean.getData().getHeadimg()));

                    IMUserExtraBean extaBean = new IMUserExtraBean();
                    extaBean.setAge(userDataBean.getData().getAge());
                    extaBean.setArea(userDataBean.getData().getRegion());

                    String extra = new Gson().toJson(extaBean);

                    userInfo.setExtra(extra);

                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    // The result reaches the local map only if releaseData has not run; RongIM is
                    // refreshed either way.
                    if(mUserInfoCache != null){
                        mUserInfoCache.put(liveUserId,userInfo);
                    }

                }


                @Override
                public void onFaild(Object userDataBeanResultBean) {

                    // A failure response removes the private conversation with this id, while a
                    // network error changes nothing.
                    if (liveUserId != null && userDataBeanResultBean != null) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, liveUserId, (RongIMClient.ResultCallback) null);
                    }

                }

                @Override
                public void onNetWorkError(String error) {

                }

            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 只从内存中获取用户信息，若没有缓存或名称、头像为空，则返回 null。
     */
    public static UserInfo getUserInfoFromCache(String userId) {
        // Reads memory only and never calls the server. It returns null unless both a name and a
        // portrait are present.
        UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(userId);
        if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getName()) || userInfo.getPortraitUri() == null || userInfo.getPortraitUri().toString() == null) {
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * 融云自带日志设置
     * @param level {@link io.rong.common.rlog.RLog#DEBUG}
     */
    public void setRLogLevel(int level) {
        RLog.setLogLevel(level);
    }

    /**
     * 融云日志设置本地单个文件大小
     *
     * @param fileSize 文件大小, Byte
     */
    public void setRLogFileMaxSize(long fileSize) {
        RLog.setFileMaxSize(fileSize);
    }

    /**
     * 设置文件上传的 Callback
     *
     * @param uploadCallback 上传回调
     */
    public void setUploadCallback(RLogReporter.UploadCallback uploadCallback) {
        RLog.setUploadCallback(uploadCallback);
    }

    /**
     * 手动触发日志上传
     */
    public void uploadRLog() {
        RLog.uploadRLog();
    }

}
