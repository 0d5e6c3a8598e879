/*
 * Builds the common parameter map for HTTP requests and signs it. getHttpRequestMap always adds a
 * millisecond timestamp and the app id. It adds a user token or girl token only when asked and
 * logged in. getSig then passes that map to SnsSigCheck.makeSig with the app secret.
 */
package com.android.baselibrary;

import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.service.sign.SnsSigCheck;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求参数配置帮助类
 */

public class RequestHelper {
    private UserStorage mUserStorage;

    public RequestHelper(UserStorage userStorage) {
        mUserStorage = userStorage;
    }

    /**
     * 获取请求通用参数
     */
    public Map<String, String> getHttpRequestMap(Boolean isNeedToken) {
        Map<String, String> map = new HashMap<>();
        // Epoch milliseconds as a decimal string, so each call gets a fresh value.
        map.put("create_time", String.valueOf(System.currentTimeMillis()));
        map.put("appid", "YOUR_APP_ID");
        // isNeedToken is a boxed Boolean, so passing null throws NullPointerException when it is
        // unboxed here.
        if (isNeedToken) {
            // Replaces the storage given to the constructor with the singleton, so tokens come
            // from getInstance() from here on.
            mUserStorage = UserStorage.getInstance();
            try {
                if (mUserStorage.isLogin()) {
                    if (mUserStorage.getUserType() == UserType.NOMAL_USER && mUserStorage.getToken() != null) {
                        map.put("usertoken", mUserStorage.getToken());
                    }
                    if (mUserStorage.getUserType() == UserType.MARK_USER && mUserStorage.getToken() != null) {
                        map.put("girltoken", mUserStorage.getToken());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * 获取sig
     */
    public String getSig(Map<String, String> map) throws OpensnsException {
        // The cast works for maps built by getHttpRequestMap, which are HashMaps; any other Map
        // type throws ClassCastException.
        HashMap<String, String> paravals = (HashMap<String, String>) map;
        return SnsSigCheck.makeSig(paravals, "YOUR_APP_SECRET&");
    }
}
