/*
 * Builds the common parameter map for a request and signs it. getHttpRequestMap adds a millisecond
 * timestamp, the app id and, if asked, the logged-in user's token. getSig passes the map and a
 * fixed key to SnsSigCheck.makeSig.
 */
package com.garsatix.manager.net.http;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.service.sign.SnsSigCheck;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {
    private UserStorage mUserStorage;
    public RequestHelper(UserStorage userStorage) {
        mUserStorage = userStorage;
    }

    public Map<String, String> getHttpRequestMap(Boolean isNeedToken) {
        HashMap<String, String> params = new HashMap<String, String>();


        params.put("create_time", String.valueOf(System.currentTimeMillis()));
        params.put("appid", "YOUR_APP_ID");
        if (isNeedToken) {
            // Replaces the storage given to the constructor with the singleton.
            mUserStorage = UserStorage.getInstance();
            try {
                if (mUserStorage.isLogin()) {
                    // The key follows the user type: NOMAL_USER uses usertoken and MARK_USER uses
                    // girltoken. Other types, or a null token, add no key.
                    if (mUserStorage.getUserType() == UserType.NOMAL_USER && mUserStorage.getToken() != null) {
                        params.put("usertoken", mUserStorage.getToken());
                    }
                    if (mUserStorage.getUserType() == UserType.MARK_USER && mUserStorage.getToken() != null) {
                        params.put("girltoken", mUserStorage.getToken());
                    }
                }
            } catch (Exception e) {
                // Errors are printed, and the map is returned without a token.
                e.printStackTrace();
            }
        }
        return params;
    }

    public String getSig(Map<String, String> params) throws OpensnsException {
        String sig;
        // The cast needs a HashMap at run time.
        sig = SnsSigCheck.makeSig((HashMap<String, String>) params, "YOUR_APP_KEY&");
        return sig;
    }

}
