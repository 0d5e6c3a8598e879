/*
 * Keeps IM user profiles (name, portrait, and a JSON extra with age and area) in RongIM's user
 * cache, with a per-account LinkedHashMap alongside it. init must run before getInstance returns
 * non-null. openDB creates the memory map only when GroupManager opens the database, and closeDB
 * clears it and sets it to null, so getUserInfo and the fetch callback check it for null.
 * getUserInfo looks in the memory map, then RongUserInfoManager, and only then asks the server
 * through fetchUserDataByAgoraUserId, whose success fills both caches.
 */
package com.android.baselibrary.manager.im;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.manager.group.GroupManager;
import com.android.baselibrary.manager.im.bean.ImUserExtaBean;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

/**
 * 管理IM用户信息缓存
 */
public class ImCacheManager extends BasePresenter {
    private final Context mContext;
    /**
     * Memory cache keyed by IM user ID; null until openDB succeeds and again after closeDB.
     */
    private LinkedHashMap<String, UserInfo> mUserInfoCache;
    /**
     * Set only by init; null before that.
     */
    private static ImCacheManager sInstance;
    /**
     * 主线程 Handler
     */
    static Handler mHandler;

    /**
     * Returns null until init has been called.
     */
    public static ImCacheManager getInstance() {
        return sInstance;
    }

    /**
     * 内存中新增用户信息的缓存，然后请求网络刷新后添加的信息
     */
    public LinkedHashMap<String, UserInfo> getmUserInfoCache() {
        // Returns the live map, which may be null while no database is open.
        return mUserInfoCache;
    }


    /**
     * The handler is static, so each construction replaces it with one bound to the main looper.
     */
    public ImCacheManager(final Context context) {
        mContext = context;
        // 构造Handler类实例
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void init(final Context context) {
        sInstance = new ImCacheManager(context);
    }


    /**
     * Updates an existing entry in place or creates one, then pushes it into RongIM's cache. An
     * empty headimg gives a null portrait only when creating; an existing entry always gets
     * Uri.parse(headimg).
     */
    public static void refreshImUserInfoCache(String id, String name, String headimg) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        if (userInfo == null) {
            if (StringUtils.isEmpty(headimg)) {
                userInfo = new UserInfo(id, name, null);
            } else {
                userInfo = new UserInfo(id, name, Uri.parse(headimg));
            }
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        } else {
            userInfo.setName(name);
            userInfo.setPortraitUri(Uri.parse(headimg));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }


    }

    /**
     * Works like the three-argument form but also stores age and region as ImUserExtaBean JSON in
     * the extra field; a null region is stored as an empty string.
     */
    public static void refreshImUserInfoCache(String id, String name, String headimg, String region, int age) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        if (region == null) {
            region = "";
        }
        ImUserExtaBean imUserExtaBean = new ImUserExtaBean();
        imUserExtaBean.setAge(age);
        imUserExtaBean.setArea(region);
        String imUserExtaBeanStr = new Gson().toJson(imUserExtaBean);
        if (userInfo == null) {
            if (StringUtils.isEmpty(headimg)) {
                userInfo = new UserInfo(id, name, null);
            } else {
                userInfo = new UserInfo(id, name, Uri.parse(headimg));
            }
            userInfo.setExtra(imUserExtaBeanStr);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        } else {
            userInfo.setName(name);
            userInfo.setPortraitUri(Uri.parse(headimg));
            userInfo.setExtra(imUserExtaBeanStr);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }


    /**
     * 打开对应的用户的数据库
     */
    public void openDB() {
        // The memory map exists only if the database opened, so after a failed open, lookups skip
        // it.
        if (GroupManager.getInstance().openDB(mContext)) {
            mUserInfoCache = new LinkedHashMap<>();
        }
    }

    /**
     * 关闭对应的用户的数据库
     */
    public void closeDB() {
        GroupManager.getInstance().closeDB();

        if (mUserInfoCache != null) {
            mUserInfoCache.clear();
            mUserInfoCache = null;
        }

    }

    /**
     * An empty ID does nothing. A memory hit is pushed to RongIM again, while a
     * RongUserInfoManager hit is only copied into the memory map, and a miss in both goes to the
     * server.
     */
    public void getUserInfo(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mUserInfoCache != null) {
            UserInfo userInfo = mUserInfoCache.get(id);
            if (userInfo != null) {
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                return;
            }
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
        if (userInfo != null) {
            if (mUserInfoCache != null) {
                mUserInfoCache.put(id, userInfo);
            }
        } else {
            fetchUserDataByAgoraUserId(id);
        }
    }


    /**
     * 根据IM用户id获取userInfo
     *
     * @param agoraUserId
     */
    public void fetchUserDataByAgoraUserId(final String agoraUserId) {
        if (agoraUserId == null) {
            return;
        }
        if (agoraUserId.length() == 0) {
            return;
        }
        // markUser and girl travel as the strings "0" or "1"; markUser is 1 only for a MARK_USER
        // account.
        int markUser = 0;
        //判断是否是标志用户
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            markUser = 1;
        }
        String uid = UserStorage.getInstance().getUid() + "";
        int girl = 0;
        String userID = "";
        // Example: "girl_123" gives girl 1 and userID "123"; "user_45" gives girl 0 and userID
        // "45"; any other ID is sent whole with girl 0. substring(5) drops the first five
        // characters, the length of either prefix, and the user_ check runs second, so it wins if
        // both appear.
        if (agoraUserId.contains("girl_")) {
            girl = 1;
            userID = agoraUserId.substring(5);
        } else {
            userID = agoraUserId;
        }

        if (agoraUserId.contains("user_")) {
            girl = 0;
            userID = agoraUserId.substring(5);
        }
        try {
            requestDateNoLog(NetService.getInstance().getUserCardInfo(markUser + "", girl + "", uid, userID), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    UserCardBean bean = (UserCardBean) obj;
                    // The entry is keyed by the full agoraUserId, prefix included, the same key
                    // getUserInfo looks up.
                    UserInfo userInfo = new UserInfo(agoraUserId, bean.getData().getName(), Uri.parse(bean.getData().getHeadimg()));
                    ImUserExtaBean imUserExtaBean = new ImUserExtaBean();
                    imUserExtaBean.setAge(bean.getData().getAge());
                    imUserExtaBean.setArea(bean.getData().getRegion());
                    userInfo.setExtra(new Gson().toJson(imUserExtaBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    if (mUserInfoCache != null) {
                        mUserInfoCache.put(agoraUserId, userInfo);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    // The failure payload is cast to UserCardBean; when present, the private
                    // conversation with this ID is removed from RongIM.
                    UserCardBean bean = (UserCardBean) obj;
                    //如果获取的资料不对的话，就删除会话
                    if (agoraUserId == null || bean == null) {
                        return;

                    } else {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, agoraUserId, (RongIMClient.ResultCallback) null);
                    }
                }

                // Network errors leave both caches untouched.
                @Override
                public void onNetWorkError(String err) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存中获取userInfo
     *
     * @param userID
     * @return
     */
    public static UserInfo getUserInfoFromCache(String userID) {

        // Returns the RongIM entry only when it has a non-empty name and a portrait URI; a partial
        // profile comes back as null, so callers treat it as missing.
        UserInfo mUserInfo = RongContext.getInstance().getUserInfoFromCache(userID);
        if (mUserInfo == null) {
            return null;
        } else {
            if (StringUtils.isNotEmpty(mUserInfo.getName()) && mUserInfo.getPortraitUri() != null && mUserInfo.getPortraitUri().toString() != null) {
                return mUserInfo;
            } else {
                return null;
            }
        }

    }

    /**
     * Returns null because no view is attached to this presenter.
     */
    @Override
    protected IBaseView getView() {
        return null;
    }
}
