/*
 * Keeps the logged-in account, a LoginBean, in SPUtils under the key "sp_login_object" and exposes
 * its fields. Most getters and setters reload the bean from storage and overwrite the cached user
 * field, so storage holds the current state and the field holds the last copy read. Account data
 * has a normal user section and a girl section. getUserType decides which section the name, avatar
 * and id methods use. logout wipes storage and posts a LogoutEvent.
 */
package com.android.baselibrary;

import com.melrivel.common.entity.user.LoginBean;
import com.garsatix.manager.user.LogoutEvent;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.SPUtils;
import com.orhanobut.logger.Logger;

import org.simple.eventbus.EventBus;

public class UserStorage {

    /**
     * Lazily creates one shared instance under a class lock. The constructor is public, so other
     * instances, such as RouterUtil's, can exist alongside it.
     */
    public static UserStorage getInstance() {
        synchronized (UserStorage.class) {
            if (instance == null) {
                instance = new UserStorage();
            }
        }
        return instance;
    }

    public static UserStorage instance;
    /**
     * Last LoginBean read or saved. getUser() returns this copy without reloading, so it can lag
     * behind changes written through another instance.
     */
    private LoginBean user;

    /**
     * Saved info is loaded before registering, so the object is filled in before it can receive
     * any events.
     */
    public UserStorage() {
        initUserInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取登录后的用户信息
     */
    public LoginBean getUser() {
        return user;
    }

    /**
     * 登录后保存用户信息
     */
    public void login(LoginBean loginBean) {
        // Sets the in-memory copy and persists it under the shared key that every other method
        // reads.
        this.user = loginBean;
        SPUtils.putObject("sp_login_object", loginBean);
    }

    /**
     * 用户登出
     */
    public void logout() {
        Logger.e("*********userage logout***********");
        // Clears all saved preferences, not only the login record, before the login key is
        // removed.
        SPUtils.clear();
        SPUtils.remove("sp_login_object");
        // Posted with the tag "LogoutEvent" before the cached user is set to null.
        EventBus.getDefault().post(new LogoutEvent(), "LogoutEvent");
        this.user = null;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // Reads storage rather than the cached field, so a logout through any instance is seen
        // here.
        LoginBean loginBean = SPUtils.getObject("sp_login_object", LoginBean.class);
        return loginBean != null ? true : false;
    }

    public void initUserInfo() {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        // Writes the just-loaded bean back through login(), keeping memory and storage in step.
        // Nothing happens when no login is saved.
        if (user != null)
            login(user);
    }


    public String getUserToken() {
        // Returns "" when nothing is saved or the bean has no data section.
        String mtoken = "";
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData() != null) {
            mtoken = user.getData().getUser().getUserToken();
        }
        return mtoken;
    }

    public String getGirlToken() {
        String token = "";
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData() != null && user.getData().getGirl() != null) {
            token = user.getData().getGirl().getGirlToken();
        }
        return token;
    }

    /**
     * For a type 1 account (MARK_USER) the id comes from the girl section, and otherwise from the
     * user section. The user section must exist in both cases, and 0 means no id was found.
     */
    public int getUid() {
        int id = 0;
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData() != null) {
            if (user.getData().getUser() != null) {
                if (getUserType() == UserType.MARK_USER) {
                    id = user.getData().getGirl().getId();
                } else {
                    id = user.getData().getUser().getId();
                }
            }
        }
        return id;
    }

    public int getGirlId() {
        int id = 0;
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData() != null) {
            if (user.getData().getGirl() != null) {
                id = user.getData().getGirl().getId();
            }
        }
        return id;
    }

    /**
     * Type 1 maps to MARK_USER; any other type, or no saved login, gives NOMAL_USER. The name,
     * avatar, id and save methods all branch on this result.
     */
    public UserType getUserType() {
        UserType type = UserType.NOMAL_USER;
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData() != null) {
            if (user.getData().getType() == 1)
                type = UserType.MARK_USER;
            else type = UserType.NOMAL_USER;
        }
        return type;
    }

    public String getNickName() {
        String nickName = "";
        // Normal users read the user section and all others read the girl section; the result is
        // "" when that section is absent.
        if (getUserType() == UserType.NOMAL_USER) {
            user = SPUtils.getObject("sp_login_object", LoginBean.class);
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                nickName = user.getData().getUser().getUsername();
            }
        } else {
            user = SPUtils.getObject("sp_login_object", LoginBean.class);
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                nickName = user.getData().getGirl().getUsername();
            }
        }
        return nickName;
    }

    public String getHeaderImg() {
        String headerImg = "";
        if (getUserType() == UserType.NOMAL_USER) {
            user = SPUtils.getObject("sp_login_object", LoginBean.class);
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                headerImg = user.getData().getUser().getHeadImg();
            }
        } else {
            user = SPUtils.getObject("sp_login_object", LoginBean.class);
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                headerImg = user.getData().getGirl().getHeadImg();
            }
        }
        return headerImg;
    }

    /**
     * Loads the bean, sets the avatar on the section chosen by account type, and saves it back.
     * Does nothing when no login is saved or that section is missing.
     */
    public void saveAvatar(String headerImg) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setHeadImg(headerImg);
                SPUtils.putObject("sp_login_object", user);
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setHeadImg(headerImg);
                SPUtils.putObject("sp_login_object", user);
            }
        }
    }

    public void saveNickName(String nickName) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (getUserType() == UserType.NOMAL_USER) {
            if (user != null && user.getData() != null && user.getData().getUser() != null) {
                user.getData().getUser().setUsername(nickName);
                SPUtils.putObject("sp_login_object", user);
            }
        } else {
            if (user != null && user.getData() != null && user.getData().getGirl() != null) {
                user.getData().getGirl().setUsername(nickName);
                SPUtils.putObject("sp_login_object", user);
            }
        }
    }

    /**
     * Only normal-user accounts are updated; for MARK_USER accounts the call changes nothing.
     */
    public void bindWeichat(boolean isBind) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (getUserType() == UserType.NOMAL_USER && user != null && user.getData() != null) {
            user.getData().setIsbindWechat(isBind);
            SPUtils.putObject("sp_login_object", user);
        }
    }

    /**
     * 获取融云token
     */
    public String getRongYunToken() {
        String rongYunToken = "";
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        // A null stored token and an empty one both yield "".
        if (user != null && user.getRongYunToken() != null && user.getRongYunToken().length() > 0) {
            rongYunToken = user.getRongYunToken();
        }
        return rongYunToken;
    }

    public String getRongYunUserId() {
        String rongYunUserId = "";
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getRongYunUserId() != null && user.getRongYunUserId().length() > 0) {
            rongYunUserId = user.getRongYunUserId();
        }
        return rongYunUserId;
    }

    public void saveRongYunUserId(String rongYunUserId) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        // Silently ignored when no login is saved.
        if (user != null) {
            user.setRongYunUserId(rongYunUserId);
            SPUtils.putObject("sp_login_object", user);
        }
    }

    /**
     * Balance exists only in the user section; the result is 0 when no login is saved or the data
     * has no user section.
     */
    public int getBlance() {
        int blance = 0;
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData().getUser() != null) {
            blance = user.getData().getUser().getBalance();
        }
        return blance;
    }

    public void saveBlance(int blance) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getData().getUser() != null) {
            user.getData().getUser().setBalance(blance);
            SPUtils.putObject("sp_login_object", user);
        }
    }

    public String getAuditState() {
        // "-2" is returned when no login is saved or its state is null or empty.
        String auditState = "-2";
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null && user.getState() != null && user.getState().length() > 0) {
            auditState = user.getState();
        }
        return auditState;
    }

    public void saveAuditState(String auditState) {
        user = SPUtils.getObject("sp_login_object", LoginBean.class);
        if (user != null) {
            user.setState(auditState);
            SPUtils.putObject("sp_login_object", user);
        }
    }
}
