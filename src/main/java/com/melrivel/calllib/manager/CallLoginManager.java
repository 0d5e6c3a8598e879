/*
 * Caches the call module's login identity (account id, service token, user type) in fields backed
 * by SPUtils preferences. Each getter reads the field, then preferences, then UserStorage, and
 * keeps what it finds, while the save methods write field and preference together. loginCallOut
 * clears isLogin, which rtmLogin sets, and can wipe all three values.
 */
package com.melrivel.calllib.manager;

import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

public class CallLoginManager {
    private boolean isLogin = false;

    private static CallLoginManager instance;

    /**
     * Synchronizes on the class on each call so only one instance is created.
     */
    public static CallLoginManager getInstance(){
        synchronized (CallLoginManager.class){
            if (instance == null){
                instance = new CallLoginManager();
            }
        }
        return instance;
    }

    public void rtmLogin(){
        isLogin = true;
    }

    private String myAgoraId;

    private static final String K_AGORA_ACCOUT = "K_AGORA_ACCOUT_2";
    private static final String K_SERVICE_TOKEN = "K_SERVICE_TOKEN_2";
    private static final String K_USER_TYPE = "K_USER_TYPE_2";
    private String mServiceToken;
    /**
     * -1 means not yet loaded; getUserType reloads while it holds this value.
     */
    private int mUserType = -1;
    private boolean rtmState = false;

    public boolean isLogin() {
        return isLogin;
    }

    public void saveServiceToken(String serviceToken){
        mServiceToken = serviceToken;
        SPUtils.put(K_SERVICE_TOKEN,serviceToken);
    }

    public void saveUserType(int userType){
        mUserType = userType;
        SPUtils.put(K_USER_TYPE, String.valueOf(userType));
    }

    public void saveMyAgoraId(String myAgoraId){
        this.myAgoraId = myAgoraId;
        SPUtils.put(K_AGORA_ACCOUT,myAgoraId);
    }

    /**
     * An empty result is cached as empty, so the lookup repeats on the next call; a value taken
     * from UserStorage is never written to preferences.
     */
    public String getMyAgoraId(){
        if (StringUtils.isNotEmpty(myAgoraId)){
            return myAgoraId;
        }else {
            myAgoraId = (String) SPUtils.get(K_AGORA_ACCOUT,"");
            if (StringUtils.isEmpty(myAgoraId)){
                myAgoraId = UserStorage.getInstance().getRongYunUserId();
            }
            return myAgoraId;
        }
    }

    public String getServiceToken(){
        if (StringUtils.isNotEmpty(mServiceToken)){
            return mServiceToken;
        }else {
            mServiceToken = (String) SPUtils.get(K_SERVICE_TOKEN,"");
            if (StringUtils.isEmpty(mServiceToken)){
                mServiceToken = UserStorage.getInstance().getToken();
            }
            return mServiceToken;
        }
    }

    /**
     * Only 1 maps to MARK_USER, any other number to NOMAL_USER. With nothing stored the default
     * "-1" is parsed, so UserStorage decides 1 or 0; a non-numeric stored string makes parseInt
     * throw.
     */
    public UserType getUserType(){
        if (mUserType != -1) {
            return mUserType==1?UserType.MARK_USER:UserType.NOMAL_USER;
        }else {
            String strVal = (String) SPUtils.get(K_USER_TYPE,"-1");
            mUserType = Integer.parseInt(strVal);
            if (mUserType == -1){
                mUserType = UserStorage.getInstance().getUserType() == UserType.MARK_USER ? 1 : 0;
            }
            return mUserType==1?UserType.MARK_USER:UserType.NOMAL_USER;
        }
    }

    public boolean isRtmState() {
        return rtmState;
    }

    public void setRtmState(boolean rtmState) {
        this.rtmState = rtmState;
    }

    /**
     * clearCache true also resets fields and preferences, so each getter falls back to UserStorage
     * on its next call; rtmState is left unchanged.
     */
    public void loginCallOut(boolean clearCache){
        if (clearCache){
            myAgoraId = "";
            mServiceToken = "";
            mUserType = -1;
            SPUtils.remove(K_USER_TYPE);
            SPUtils.remove(K_SERVICE_TOKEN);
            SPUtils.remove(K_AGORA_ACCOUT);
        }
        isLogin = false;
    }

}
