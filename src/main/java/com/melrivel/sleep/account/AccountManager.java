/*
 * Ends the current session when another device logs in or the server rejects the login. Each quit
 * method passes a message and a source tag to kickout. kickout does nothing when logged out;
 * otherwise it logs the source, may show the message, and logs out. quitFindAccount logs out with
 * both flags false, and without a message or log entry.
 */
package com.melrivel.sleep.account;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;

/**
 * 账号被动退出：IM、RTM在其他设备登录被踢，服务端判定登录失效（1800），找回账号后重新登录。
 * 每次都通过 UserStorage.logout 发出 LogoutEvent，由主页回到登录页。
 */
public class AccountManager {

    private static AccountManager instance;

    /** 被踢下线时是否提示；登录成功后打开，提示一次后关闭（IM与RTM会先后踢出） */
    private boolean isShowKickout = false;

    public static AccountManager getInstance() {
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
        }
        return instance;
    }

    public void setShowKickout(boolean showKickout) {
        isShowKickout = showKickout;
    }

    /** 融云在其他设备登录 */
    public void quitRongYun() {
        kickout("您的账号已在其他设备登录", "rongyun");
    }

    /** IM在其他设备登录 */
    public void quitIM() {
        kickout("您的账号已在其他设备登录", "im");
    }

    /** 信令（RTM）在其他设备登录 */
    public void quitRtm() {
        kickout("您的账号已在其他设备登录", "rtm");
    }

    /** 服务端登录失效 */
    public void quitService() {
        kickout("登录已失效,请重新登录", "service");
    }

    /** 找回账号后用新绑定的手机号重新登录 */
    public void quitFindAccount() {
        if (UserStorage.getInstance().isLogin()) {
            UserStorage.getInstance().logout(false, false);
        }
    }

    private void kickout(String tip, String from) {
        // Once the first kick has logged out, later kicks from other channels return here.
        if (!UserStorage.getInstance().isLogin()) {
            return;
        }
        AsyncBaseLogs.makeLog(getClass(), "账号退出:" + from);
        // Cleared on first use, so only one toast appears until setShowKickout(true) is called
        // again.
        if (isShowKickout) {
            isShowKickout = false;
            ToastUtil.showLongToast(tip);
        }
        // Both flags are true here, unlike in quitFindAccount; UserStorage.logout decides what
        // they select.
        UserStorage.getInstance().logout(true, true);
    }
}
