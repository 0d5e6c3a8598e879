/*
 * Keeps the signed-in account and a set of per-device flags in one shared object, backed by the
 * SPUtils key-value store. The account is a LoginBean held in memory and written under the key
 * "sp_login_object_2". Most account getters and setters first reload that stored bean, replace the
 * in-memory copy when one is found, then read or change it and write it back. logout and
 * closeAdolescentLogout call SPUtils.loginOutClear, post a LogoutEvent on the EventBus under the
 * tag "LogoutEvent", and only then drop the in-memory user. Like state and pingMap counts live
 * only in memory, alert message ids are cached in memory and mirrored to the store, and many other
 * methods are typed reads and writes of single stored keys with fixed defaults.
 */
package com.garsatix.manager.user;

import com.android.baselibrary.bean.person.JobBean;
import com.android.baselibrary.util.GetTimeUtil;
import com.melrivel.common.entity.user.LoginBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.adolescent.AdolescentManager;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Obtain it through getInstance; the constructor is public, and each call to it reloads the stored
 * account and registers the new object with EventBus.
 */
public class UserStorage {

    /**
     * Set lazily by getInstance; being public and non-final, other code can also replace or null
     * it, after which getInstance builds a fresh one.
     */
    public static UserStorage instance;
    /**
     * Null when nobody is signed in; isLogin also requires its data part to be non-null.
     */
    private LoginBean user;
    private JobBean jobBean;

    /**
     * Like state keyed by uid; each value holds "isZan" ("1" or "0") and "count" as a decimal
     * string, built by updateZan. It is never written to the store.
     */
    private Map<String, Map<String, String>> zanMap = new HashMap<>();
    private boolean isReview = false;
    private boolean sexChange = false;
    /**
     * isPair and receiveVideo are refreshed from the store on each get, so these fields only
     * mirror the last read or write.
     */
    private int isPair = 0;
    private int receiveVideo = 0;
    /**
     * Held only in memory and never stored, so it starts false on each new instance.
     */
    private boolean isVip = false;
    /**
     * Cache of alert message ids by uid, filled from the store on first use by getAlertMsgIdMap.
     */
    private Map<String,String> alertMsgIdMap = new HashMap<>();
    /**
     * Once false it stays false for this instance; see isShowAlert.
     */
    private boolean isShowAlert = true;
    private boolean mainInitFinish = false;
    private boolean stopTimer = false;
    /**
     * Counts by id, in memory only; pingCount turns missing or non-positive values into "0".
     */
    private Map<String, Integer> pingMap = new HashMap<>();

    public UserStorage() {
        // The stored account is loaded before registration, so user is already set when the object
        // becomes an EventBus subscriber.
        initUserInfo();
        EventBus.getDefault().register(this);
    }

    public static UserStorage getInstance() {
        // The null check and the creation run under one class lock, so two threads cannot both see
        // null and build two instances.
        synchronized (UserStorage.class) {
            if (instance == null) {
                instance = new UserStorage();
            }
        }
        return instance;
    }

    public LoginBean getUser() {
        return user;
    }

    public void login(LoginBean user) {
        // Replaces the in-memory account and persists it, so later getters that reload from the
        // store see this same account.
        this.user = user;
        sexChange = false;
        SPUtils.putObject("sp_login_object_2", user);
    }

    //临时登陆，不写入本地存储
    public void tempLogin(LoginBean user) {
        // Most getters reload the stored bean and overwrite user when one exists, so an account
        // set here lasts only while the store holds no bean under "sp_login_object_2".
        this.user = user;
        sexChange = false;
    }


    public void logout(boolean isForced, boolean isFromServer) {

        Logger.e("*********userage logout***********");

        //清空数据
        SPUtils.loginOutClear();
        // The event goes out after loginOutClear but before user is nulled, so code run during the
        // post still sees the in-memory account.
        EventBus.getDefault().post(new LogoutEvent(isForced, isFromServer), "LogoutEvent");
        // Nulling last makes isLogin false for every later caller.
        user = null;
    }

    public boolean isLogin() {
        // A bean whose getData() returns null counts as signed out.
        return user != null && user.getData() != null;
    }

    //是否选择了性别
    public boolean getIsChoicSex() {
        // Reads through the shared instance rather than this object, and returns false when no
        // account is held.
        if (UserStorage.getInstance().getUser() != null) {
            return UserStorage.getInstance().getUser().getIsChoicSex();
        }
        return false;
    }

    public void initUserInfo() {
        // When nothing comes back from the store, user stays null and nothing else changes.
        user = SPUtils.<LoginBean>getObject("sp_login_object_2", LoginBean.class);
        if (user != null) {
            // login writes the same bean back to the store and resets sexChange, so the next line
            // repeats that reset.
            login(user);
            sexChange = false;
        }
    }

    //注册用户时用户需要的token
    public String getRegisterUserToken() {
        // Reads only the in-memory account, with no reload; a missing user, data or user part, a
        // null token or an empty token all give "default".
        if (user != null && user.getData() != null && user.getData().getUser() != null
                && user.getData().getUser().getUserToken() != null
                && user.getData().getUser().getUserToken().length() > 0) {
            return user.getData().getUser().getUserToken();
        }
        return "default";
    }


    public String getToken() {
        // getUserType reloads the stored account; a MARK_USER gets getGirlToken, and everyone
        // else, including a signed-out state, gets getUserToken.
        if (getUserType() == UserType.NOMAL_USER) {
            return getUserToken();
        } else {
            return getGirlToken();
        }
    }


    //获取声网需要的token
    public String getAgoraToken() {
        // Reload pattern used by most methods below: a stored bean replaces user, while an empty
        // store leaves the in-memory account as it was.
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // "" comes back only when user or its Agora token is null; an empty stored token is
        // returned as is.
        if (user != null && user.getAgoraToken() != null) {
            return user.getAgoraToken();
        }
        return "";
    }

    //普通用户应用所有的token
    public String getUserToken() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // The token is returned as stored, so it can be null when user, data and user part all
        // exist; "" only covers a missing object along the way.
        if (user != null && user.getData() != null && user.getData().getUser() != null) {
            return user.getData().getUser().getUserToken();
        }
        return "";
    }

    public String getGirlToken() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Same shape for the girl part: "" when any link is missing, otherwise the stored girl
        // token, even if null.
        if (user != null && user.getData() != null && user.getData().getGirl() != null) {
            return user.getData().getGirl().getGirlToken();
        }
        return "";
    }

    //用户统一用户id
    public int getUid() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null) {
            // Type 0 picks the user part, and any other type, not only 1, picks the girl part.
            // Example: type 2 with a girl part returns the girl id, while getUserType reports
            // NOMAL_USER for it. Missing parts give 0.
            if (user.getData() != null) {
                //普通用户
                if (user.getData().getType() == 0) {
                    if (user.getData().getUser() != null) {
                        return user.getData().getUser().getId();
                    }
                    //主播用户
                } else if (user.getData().getGirl() != null) {
                    return user.getData().getGirl().getId();
                }
            }
        }
        return 0;
    }


    public int getGirlId() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Ignores the type, so the girl id comes back whenever a girl part exists, and 0
        // otherwise.
        if (user != null && user.getData() != null) {
            if (user.getData().getGirl() != null) {
                return user.getData().getGirl().getId();
            }
        }
        return 0;
    }

    public UserType getUserType() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null && user.getData() != null) {
            // Only type 1 maps to MARK_USER; every other type, and a missing account or data, map
            // to NOMAL_USER.
            if (user.getData().getType() == 1) {
                return UserType.MARK_USER;
            } else
                return UserType.NOMAL_USER;
        }
        return UserType.NOMAL_USER;
    }

    //获取昵称
    public String getNickName() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // getUserType reloads the store a second time before the branch; the name comes from the
        // part matching that type, or "" when that part is missing.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                return user.getData().getUser().getUsername();
            }
            return "";
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                return user.getData().getGirl().getUsername();
            }
            return "";
        }
    }

    //获取头像url
    public String getHeaderImg() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Same type split as getNickName: the user part's image for NOMAL_USER, the girl part's
        // for MARK_USER, and "" when the chosen part is missing.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                return user.getData().getUser().getHeadImg();
            }
            return "";
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                return user.getData().getGirl().getHeadImg();
            }
            return "";
        }
    }

    public void saveAvatar(String headImg) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Changes only the part matching the current type and writes the whole bean back; with no
        // matching part nothing is stored and the call has no effect.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setHeadImg(headImg);
                SPUtils.putObject("sp_login_object_2", user);
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setHeadImg(headImg);
                SPUtils.putObject("sp_login_object_2", user);
            }
        }
    }

    public void saveNickName(String nickName) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Same rule as saveAvatar, applied to the username.
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setUsername(nickName);
                SPUtils.putObject("sp_login_object_2", user);
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setUsername(nickName);
                SPUtils.putObject("sp_login_object_2", user);
            }
        }
    }

    public void bindWeichat(boolean isBind) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Needs only the data part; the flag is set on it regardless of type, and the whole bean
        // is written back.
        if (user != null && user.getData() != null) {
            user.getData().setIsbindWechat(isBind);
            SPUtils.putObject("sp_login_object_2", user);
        }
    }

    public String getRongYunToken() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Null and empty tokens both come back as "", so callers cannot tell them apart.
        if (user != null && user.getRongYunToken() != null && user.getRongYunToken().length() > 0) {
            return user.getRongYunToken();
        }
        return "";
    }

    public String getRongYunUserId() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Same fallback as getRongYunToken: a null or empty id gives "".
        if (user != null && user.getRongYunUserId() != null && user.getRongYunUserId().length() > 0) {
            return user.getRongYunUserId();
        }
        return "";
    }


    public void saveRongYunUserId(String userid) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Stores the id with no check of its value, so null or "" are written as given.
        if (user != null) {
            user.setRongYunUserId(userid);
            SPUtils.putObject("sp_login_object_2", user);
        }
    }

    /*****************************************钱包信息*********************************************/

    public int getBlance() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // Only the user part carries a balance; an account with just a girl part returns 0.
        if (user != null && user.getData() != null && user.getData().getUser() != null) {
            return user.getData().getUser().getBalance();
        }
        return 0;
    }

    public void saveBlance(int blance) {

        //如果blance小于0则标识为无效数据，不更新信息
        if (blance >= 0) {
            // Reached only for a blance of 0 or more: saveBlance(-1) changes neither memory nor
            // store, while saveBlance(0) stores 0.
            LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
            if (bean != null) {
                user = bean;
            }
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setBalance(blance);
                SPUtils.putObject("sp_login_object_2", user);
            }
        }
    }

    /******************************************************************************************/


    /*****************************************审核状态*********************************************/
    public String getAuditState() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        // "-2" is the fallback when there is no account or the state is null or empty.
        if (user != null && user.getState() != null && user.getState().length() > 0) {
            return user.getState();
        }
        return "-2";
    }

    public void saveAuditState(int state) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null) {
            // The int is stored as its decimal string, so 3 becomes "3", which getAuditState then
            // returns.
            user.setState(String.valueOf(state));
            SPUtils.putObject("sp_login_object_2", user);
        }
    }

    /******************************************************************************************/

    /*****************************************任务状态*********************************************/
    public boolean getGirlStatus() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null && user.getData() != null && user.getData().getGirl() != null) {
            // The result is true only for status 1: 0 and 20 give false in the first branch, and
            // any other value, such as 5, fails the equality test in the second.
            if (user.getData().getGirl().getStatus() == 0 || user.getData().getGirl().getStatus() == 20) {
                return false;
            } else {
                return user.getData().getGirl().getStatus() == 1;
            }
        }
        return false;
    }

    //保存状态，同时写入sharedpreference
    public void saveGirlStatus(int status) {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null && user.getData() != null && user.getData().getGirl() != null) {
            // Writes the new status into the girl part and persists the bean; without a girl part
            // the call is ignored.
            user.getData().getGirl().setStatus(status);
            SPUtils.putObject("sp_login_object_2", user);
        }
    }


    /******************************************************************************************/

    public void setZanMap(Map<String, Map<String, String>> zanMap) {
        // Keeps the caller's map itself, so later changes by either side are shared; its inner
        // maps must carry "isZan" and "count" for isZan and zanCount to work.
        this.zanMap = zanMap;
    }

    public Map<String, Map<String, String>> getZanMap() {
        return zanMap;
    }

    public void setIsReview(boolean review) {
        isReview = review;
    }

    /**
     * 点赞信息存储
     */
    public void updateZan(String uid, boolean isZan, int count) {

        // Each call replaces the whole entry for uid with a fresh map, so the last call wins;
        // updateZan("7", true, 3) stores isZan "1" and count "3".
        if (isZan) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("isZan", "1");
            stringMap.put("count", "" + count);
            zanMap.put(uid, stringMap);
        } else {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("isZan", "0");
            stringMap.put("count", "" + count);
            zanMap.put(uid, stringMap);
        }
    }


    /**
     * 返回是否点赞
     */
    public boolean isZan(String uid) {

        if (zanMap.containsKey(uid)) {

            // Assumes every stored entry has an "isZan" value; an unknown uid gives false without
            // touching the map.
            return zanMap.get(uid).get("isZan").equals("1");

        } else {
            return false;
        }
    }

    /**
     * 点赞数量
     */
    public String zanCount(String uid) {

        if (zanMap.containsKey(uid)) {
            Map<String, String> zanInfo = zanMap.get(uid);
            // The count string is parsed so that non-positive values can be caught: "-2" returns
            // "0" and "12" returns the stored "12". A non-numeric count makes parseInt throw
            // NumberFormatException.
            int count = Integer.parseInt(zanInfo.get("count"));
            if (count <= 0) {
                return "0";
            } else {
                return zanInfo.get("count");
            }
        }
        return "0";
    }

    /**
     * 设置消息免打扰时段
     */
    public void notificationQuiet() {
        if (isCodeReview()) {
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else if ((boolean) SPUtils.get("SET_AUDIO", false)) {
            // When the stored SET_AUDIO flag is true, quiet hours start at 00:00:00 and span 23 *
            // 60 + 59 = 1439 minutes, covering the day up to 23:59. Both callbacks ignore success
            // and failure.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            // Reached when SET_AUDIO is false or unset, since the read falls back to false.
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    public boolean isCodeReview() {
        return false;
    }

    public int getIsPair() {
        // Reads the store each time with default 0, so a value written to the store elsewhere is
        // seen, and the field mirror is refreshed.
        isPair = (int) SPUtils.get("IS_PAIR", 0);
        return isPair;
    }

    public void setIsPair(int isPair) {
        this.isPair = isPair;
        // Writes both the field and the store; getIsPair relies only on the store.
        SPUtils.put("IS_PAIR", isPair);
    }

    public int getReceiveVideo() {
        // Same store-first rule as getIsPair, with default 0.
        receiveVideo = (int) SPUtils.get("IS_REVICE_VIDEO", 0);
        return receiveVideo;
    }

    public void setReceiveVideo(int receiveVideo) {
        this.receiveVideo = receiveVideo;
        SPUtils.put("IS_REVICE_VIDEO", receiveVideo);
    }

    public boolean isSexChange() {
        // Held only in memory, and reset to false by login, tempLogin and initUserInfo.
        return sexChange;
    }

    public void setSexChange(boolean sexChange) {
        this.sexChange = sexChange;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public JobBean getJobBean() {
        return jobBean;
    }

    public void setJobBean(JobBean jobBean) {
        this.jobBean = jobBean;
    }

    public void addAlertIds(String uid,String value){
        // getAlertMsgIdMap runs first so stored ids are loaded before the put; the whole map, not
        // just the new pair, is then written back under "sp_alert_object".
        getAlertMsgIdMap().put(uid,value);
        SPUtils.putObject("sp_alert_object",getAlertMsgIdMap());
    }
    public String getAlertMessageId(String uid){
        Map<String,String> alertMap = getAlertMsgIdMap();
        // An unknown uid gives "".
        if(alertMap.containsKey(uid)){
            // getAlertMsgIdMap fills and returns this same field, so reading it directly is
            // equivalent.
            return alertMsgIdMap.get(uid);
        }
        return "";
    }

    private Map<String,String> getAlertMsgIdMap(){
        // The store is read only while the in-memory map is empty; once the map holds any entry,
        // later changes made directly to the store are not seen here.
        if(alertMsgIdMap.size()>0)
            return alertMsgIdMap;
        Map alertMap = (Map) SPUtils.getMap("sp_alert_object");
        if(alertMap!=null&&alertMap.size()>0){
            // The raw Map from the store is copied into the typed field by putAll; a null or empty
            // result leaves the field empty, so the next call tries the store again.
            alertMsgIdMap.putAll(alertMap);
        }
        return alertMsgIdMap;
    }

    //是否显示弹窗
    public boolean isShowAlert() {

        // A false value is sticky: once latched it is returned without reading the store again.
        if(!isShowAlert)
            return false;

        // "0" is the fallback; only a stored "1" latches the flag to false, and any other value
        // keeps alerts showing.
        if (SPUtils.get("sp_alert_bool", "0") != null) {
            if (SPUtils.get("sp_alert_bool", "0").equals("1")) {
                isShowAlert = false;
            }
        }
        return isShowAlert;
    }

    public void hiddenShowAlert(){
        // Sets both the field and the stored "1", so the alert stays hidden in later instances
        // that read the store.
        isShowAlert = false;
        SPUtils.put("sp_alert_bool", "1");
    }



    /** forgets the account without telling anyone (the logout has been handled already) */
    public void clear() {
        // No LogoutEvent is posted here, unlike logout and closeAdolescentLogout.
        SPUtils.loginOutClear();
        user = null;
    }

    /** the user logged out (settings, account end): LogoutEvent goes out, then the account is forgotten */
    public void systemLogout(boolean isForced, boolean isFromServer) {
        logout(isForced, isFromServer);
    }

    /**
     * logout on the way into or out of teen mode: with teen mode on, the main screen opens the
     * teen-mode screen instead of the login
     */
    public void closeAdolescentLogout() {
        SPUtils.loginOutClear();
        LogoutEvent event = new LogoutEvent(false, false);
        // The event is built with both flags false and carries whether AdolescentManager reports
        // teen mode as enabled at this moment.
        event.setOpenAdolescent(AdolescentManager.getInstance().isEnable());
        EventBus.getDefault().post(event, "LogoutEvent");
        // As in logout, user is nulled only after the event is posted.
        user = null;
    }

    //用户是否同意了隐私协议
    public boolean isAgreePrivacy() {
        // Defaults to false when nothing is stored.
        return (boolean) SPUtils.get("AGREE_PRIVACY", false);
    }

    public void setAgreePrivacy(boolean agree) {
        SPUtils.put("AGREE_PRIVACY", agree);
    }

    /**
     * Whether the app is in its store-review window, when the server is asked whether this build
     * is under review (a stored flag, on until stored otherwise).
     */
    public boolean isReviewTime() {
        return (boolean) SPUtils.get("REVIEW_TIME", true);
    }

    public String getUserPhone() {
        // "" when no phone has been stored.
        return (String) SPUtils.get("USER_PHONE", "");
    }

    public void setUserPhone(String phone) {
        SPUtils.put("USER_PHONE", phone);
    }

    //审核中的头像
    public String getAuditImage() {
        LoginBean bean = SPUtils.getObject("sp_login_object_2", LoginBean.class);
        if (bean != null) {
            user = bean;
        }
        if (user != null && user.getData() != null) {
            // Returns the data part's audit image as stored, which may be null; "" only when user
            // or data is missing.
            return user.getData().getAuditImage();
        }
        return "";
    }

    public void saveAuditAvatar(String url) {
        // Unlike most methods here, there is no reload from the store: the in-memory bean is
        // edited and written over whatever is stored, and nothing happens when user or data is
        // null.
        if (user != null && user.getData() != null) {
            user.getData().setAuditImage(url);
            SPUtils.putObject("sp_login_object_2", user);
        }
    }

    //个推 clientid
    public String getClientid() {
        return (String) SPUtils.get("CLIENT_ID", "");
    }

    public void setOppoToken(String token) {
        SPUtils.put("OPPO_TOKEN", token);
    }

    public void setUMID(String umid) {
        SPUtils.put("UMID", umid);
    }

    public int getDynamicSendStatus() {
        // -1 comes back when no status has been stored.
        return (int) SPUtils.get("DYNAMIC_SEND_STATUS", -1);
    }

    public void setDynamicSendStatus(int status) {
        SPUtils.put("DYNAMIC_SEND_STATUS", status);
    }

    public String getMatchVideoName() {
        return (String) SPUtils.get("MATCH_VIDEO_NAME", "");
    }

    public void setMatchVideoName(String name) {
        SPUtils.put("MATCH_VIDEO_NAME", name);
    }

    public String getMatchAudioName() {
        return (String) SPUtils.get("MATCH_AUDIO_NAME", "");
    }

    public void setMatchAudioName(String name) {
        SPUtils.put("MATCH_AUDIO_NAME", name);
    }

    public String getMatchExclusiveName() {
        return (String) SPUtils.get("MATCH_EXCLUSIVE_NAME", "");
    }

    public void setMatchExclusiveName(String name) {
        SPUtils.put("MATCH_EXCLUSIVE_NAME", name);
    }

    public void setMatchVideoAutoInvite(int autoInvite) {
        SPUtils.put("MATCH_VIDEO_AUTO_INVITE", autoInvite);
    }

    public void setMatchVideoAutoWheat(int autoWheat) {
        SPUtils.put("MATCH_VIDEO_AUTO_WHEAT", autoWheat);
    }

    public void setMatchPartyAutoWheat(int autoWheat) {
        SPUtils.put("MATCH_PARTY_AUTO_WHEAT", autoWheat);
    }

    /** whether same-sex profiles may be opened from the chat list */
    public boolean getSameSexAction() {
        // Defaults to false when unset.
        return (boolean) SPUtils.get("SAME_SEX_ACTION", false);
    }

    /** whether the next start is the first since install/upgrade (the start log is sent once) */
    public boolean getStartAction() {
        // Defaults to true, so a device with nothing stored reports a first start until
        // setStartAction(false) is called.
        return (boolean) SPUtils.get("START_ACTION", true);
    }

    public void setStartAction(boolean action) {
        SPUtils.put("START_ACTION", action);
    }

    public void setUploadLogAction(boolean action) {
        SPUtils.put("UPLOAD_LOG_ACTION", action);
    }

    public boolean getUserGreenTip() {
        return (boolean) SPUtils.get("USER_GREEN_TIP", false);
    }

    public void setUserGreenTip(boolean shown) {
        SPUtils.put("USER_GREEN_TIP", shown);
    }

    public long getVideoShareTime() {
        // The time is stored as a string and parsed on read; the default "0" gives 0, and a
        // non-numeric stored string makes parseLong throw NumberFormatException.
        return Long.parseLong((String) SPUtils.get("VIDEO_SHARE_TIME", "0"));
    }

    public void setVideoShareTime(String time) {
        SPUtils.put("VIDEO_SHARE_TIME", time);
    }

    public long getAudioShareTime() {
        // Same parsing as getVideoShareTime, under "AUDIO_SHARE_TIME".
        return Long.parseLong((String) SPUtils.get("AUDIO_SHARE_TIME", "0"));
    }

    public void setAudioShareTime(String time) {
        SPUtils.put("AUDIO_SHARE_TIME", time);
    }

    /** whether the VIP reward was taken today */
    public boolean hasVipReward() {
        // Compares today's date string from GetTimeUtil with the stored "VIP_REWARD_DAY" string;
        // true only on an exact match, so a day stored yesterday gives false.
        return GetTimeUtil.getYMDTime(System.currentTimeMillis()).equals(SPUtils.get("VIP_REWARD_DAY", ""));
    }

    public boolean isAppGrayTime() {
        return (boolean) SPUtils.get("APP_GRAY_TIME", false);
    }

    public void setAppGrayTime(boolean gray) {
        SPUtils.put("APP_GRAY_TIME", gray);
    }

    public boolean isDataReward() {
        return (boolean) SPUtils.get("DATA_REWARD", false);
    }

    public void setDataReward(boolean reward) {
        SPUtils.put("DATA_REWARD", reward);
    }

    public boolean isHasGirlDetailId(String id) {
        // True when the stored map has id as a key; saveGirlDetailId stores each id as both key
        // and value.
        return SPUtils.getMap("GIRL_DETAIL_IDS").containsKey(id);
    }

    public void saveGirlDetailId(String id) {
        // Reads the whole map, adds the id and writes the whole map back; a repeated id just
        // overwrites its own entry.
        Map<String, String> ids = SPUtils.getMap("GIRL_DETAIL_IDS");
        ids.put(id, id);
        SPUtils.putObject("GIRL_DETAIL_IDS", ids);
    }

    /** the build is for the Huawei store */
    public boolean isHuaWei() {
        // Compares the device's Build.MANUFACTURER with "huawei", ignoring case, so "HUAWEI" and
        // "Huawei" both match.
        return "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public boolean isHuaWeiShop() {
        // Gives the same result as isHuaWei.
        return isHuaWei();
    }

    /** the install came through the Juliang ads channel */
    public boolean isJuLiangCheck() {
        return (boolean) SPUtils.get("JULIANG_CHECK", false);
    }

    public boolean isNearTip() {
        // Defaults to true when unset.
        return (boolean) SPUtils.get("NEAR_TIP", true);
    }

    public void setNearTip(boolean tip) {
        SPUtils.put("NEAR_TIP", tip);
    }

    /** the user has recharged before */
    public boolean isPay() {
        return (boolean) SPUtils.get("IS_PAY", false);
    }

    public boolean isResident() {
        return (boolean) SPUtils.get("RESIDENT", false);
    }

    public void setResident(boolean resident) {
        SPUtils.put("RESIDENT", resident);
    }

    public boolean isRongBlocked() {
        return (boolean) SPUtils.get("RONG_BLOCKED", false);
    }

    public void setRongUnReadCount(int count) {
        SPUtils.put("RONG_UNREAD_COUNT", count);
    }

    public void setFinishData(boolean finish) {
        SPUtils.put("FINISH_DATA", finish);
    }

    public void setHomeDay(boolean shown) {
        // Stores today's date string joined to the flag with ":", such as the date followed by
        // ":true", rebuilt on each call.
        SPUtils.put("HOME_DAY", GetTimeUtil.getYMDTime(System.currentTimeMillis()) + ":" + shown);
    }

    public void setShowDayGirl(boolean hasClick) {
        SPUtils.put("SHOW_DAY_GIRL", hasClick);
    }

    public void setMainInitFinish(boolean finish) {
        // mainInitFinish and stopTimer are held only in memory.
        mainInitFinish = finish;
    }

    public void setStopTimer(boolean stop) {
        stopTimer = stop;
    }

    public void setRiskCheckTime(String time) {
        SPUtils.put("RISK_CHECK_TIME", time);
    }

    /** comment count of a moment, as updated by updatePing */
    public void updatePing(String id, int count) {
        // Kept in memory only and never written to the store; a new count replaces the old one for
        // the same id.
        pingMap.put(id, count);
    }

    public String pingCount(String id) {
        Integer count = pingMap.get(id);
        // Unknown ids and counts of 0 or below both give "0": after updatePing("a", -1),
        // pingCount("a") is "0", while a count of 5 gives "5".
        return count == null || count <= 0 ? "0" : String.valueOf(count);
    }
}
