package com.garsatix.manager.im.servicemanager;

import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.bean.login.RongYunBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云连接管理：登录（取 token 并连接）、断线重连、未读数监听和退出。
 */
public class IMServiceManager extends BasePresenter {
    private static IMServiceManager instance;
    private IMServiceLoginListener mLoginListener;
    private IUnReadMessageObserver mUnReadObserver;
    private boolean isLogout;

    public static IMServiceManager getInstance() {
        synchronized (IMServiceManager.class) {
            if (instance == null) {
                instance = new IMServiceManager();
            }
        }
        return instance;
    }

    private static boolean isConnected() {
        RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
        return status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
    }

    /**
     * 登录融云：有保存的 token 直接连接，没有则按用户类型向服务器取 token
     */
    public void imServiceToLogin(IMServiceLoginListener listener) {
        mLoginListener = listener;
        isLogout = false;
        String token = UserStorage.getInstance().getRongYunToken();
        if (!TextUtils.isEmpty(token)) {
            connect(token);
            return;
        }
        try {
            UserStorage user = UserStorage.getInstance();
            requestDateNoLog(user.getUserType() == UserType.MARK_USER
                    ? NetService.getInstance().getGirlRongYunToken(user.getGirlToken())
                    : NetService.getInstance().getUserRongYunToken(user.getUserToken()), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    connect(((RongYunBean) data).getData());
                }

                @Override
                public void onFaild(Object error) {
                    AsyncBaseLogs.makeELog("获取融云token失败");
                }

                @Override
                public void onNetWorkError(String message) {
                    AsyncBaseLogs.makeELog("获取融云token失败-" + message);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private void connect(final String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                AsyncBaseLogs.makeELog("连接融云失败-token错误");
            }

            @Override
            public void onSuccess(String userId) {
                UserStorage user = UserStorage.getInstance();
                if (user.getUser() != null) {
                    user.getUser().setRongYunToken(token);
                    user.login(user.getUser());
                }
                user.saveRongYunUserId(userId);
                DBOprationManager.getInstance().openDB();
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, user.getNickName(),
                        TextUtils.isEmpty(user.getHeaderImg()) ? null : Uri.parse(user.getHeaderImg())));
                if (mLoginListener != null) {
                    mLoginListener.imServerLoginSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog("连接融云失败-" + errorCode.getValue());
            }
        });
    }

    /**
     * 未连接时用 token 连接，已连接直接回调成功；已退出登录或没有 token 时不连接
     */
    public void imServerAutoConnect(String token, final IMServiceConnectListener listener) {
        if (isLogout) {
            listener.noCanConnect();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            listener.onNoHasToken();
            return;
        }
        if (isConnected()) {
            listener.onSuccess();
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                listener.onTokenIncorrect();
            }

            @Override
            public void onSuccess(String userId) {
                listener.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.onError(errorCode);
                listener.onError(errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE
                        ? RongIMClient.ConnectionErrorCode.RC_NET_UNAVAILABLE : RongIMClient.ConnectionErrorCode.UNKNOWN);
            }
        });
    }

    public void imServerAutoConnectAndProgress(String token, boolean isLog) {
        imServerAutoConnectAndProgress(token, isLog, null);
    }

    /**
     * 断线时重连（已退出登录、没有 token 或已连接时不做）
     */
    public void imServerAutoConnectAndProgress(String token, final boolean isLog, final String from) {
        if (isLogout || TextUtils.isEmpty(token) || isConnected()) {
            return;
        }
        if (isLog) {
            AsyncBaseLogs.makeELog("融云重连-" + from);
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                AsyncBaseLogs.makeELog("融云重连失败-token错误-" + from);
            }

            @Override
            public void onSuccess(String userId) {
                if (isLog) {
                    AsyncBaseLogs.makeELog("融云重连成功-" + from);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AsyncBaseLogs.makeELog("融云重连失败-" + errorCode.getValue() + "-" + from);
            }
        });
    }

    public void imServerErrorLogSave(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        AsyncBaseLogs.makeELog("融云连接状态-" + connectionStatus);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        mUnReadObserver = observer;
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, types);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
        if (mUnReadObserver == observer) {
            mUnReadObserver = null;
        }
    }

    public void removeIMServiceLoginListener() {
        mLoginListener = null;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoginListener = null;
        if (mUnReadObserver != null) {
            RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnReadObserver);
            mUnReadObserver = null;
        }
    }
}
