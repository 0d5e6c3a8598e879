/*
 * Connects the user to the Rong Cloud IM service and starts paid one-to-one audio or video calls,
 * as a shared presenter. A call runs call, then fetchCallTime, which asks the server for the
 * remaining call time. A positive value leads to startCallPhone, which checks permission, records
 * the call through SPUtils and starts it; zero or less shows the top-up dialog instead. The
 * context passed to call is kept in a field and reused by the dialog, the loading HUD and the
 * permission checks.
 */
package com.melrivel.sleep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.baselibrary.AppCommon;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.melrivel.sleep.recharge.page.RechargeActivity;
import com.melrivel.sleep.rongyun.SealUserInfoManager;

import io.rong.callkit.RongCallKit;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import io.rong.callkit.service.CallService;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongYunManager extends BasePresenter {
    /**
     * Created lazily by getInstance, so every caller shares one context, one set of preferences
     * and one HUD.
     */
    private static RongYunManager instance;
    private Context mContext;
    private SharedPreferences sp;

    /**
     * Set only through setSp; while it is null, the connect success handler skips writing the
     * login fields.
     */
    private SharedPreferences.Editor editor;

    public static RongYunManager getInstance() {

        // The lock is taken on every call, so only one instance is built even when threads race on
        // the first call.
        synchronized (RongYunManager.class) {
            if (instance == null) {
                instance = new RongYunManager();
            }
            return instance;
        }
    }



    public SharedPreferences getSp() {
        return sp;
    }

    public void setSp(SharedPreferences sp) {
        this.sp = sp;
        // The editor is taken once here and reused for every later write.
        this.editor = sp.edit();
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getContext() {
        return this.mContext;
    }

    @Override
    protected BaseView getView() {
        // No view is attached; this class shows its own loading HUD, toasts and dialog.
        return null;
    }

    /**
     * 连接融云
     *
     */
    public void connectRongYun(String token) {
        // Only onSuccess changes state; a wrong token is only logged, and any other error is
        // logged and toasted.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                Log.d("connect", "onError errorcode:");
            }

            /**
             * 连接融云成功
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {

                // 缓存userId
                UserStorage.getInstance().saveRongYunUserId(userid);

                // When setSp was never called these fields are skipped, but the user id is still
                // saved and the database still opened.
                if (editor != null) {
                    editor.putString("loginnickname", UserStorage.getInstance().getNickName());
                    editor.putString("loginPortrait", UserStorage.getInstance().getHeaderImg());
                    editor.putString("loginid", userid);
                    editor.apply();
                }
                // 开启数据库
                SealUserInfoManager.getInstance().openDB();
                // 刷新用户缓存数据
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userid, UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg())));
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                ToastUtil.showToast("网络加载失败");
                Log.e("connect", "onError errorcode:" + errorCode.getValue());
            }
        });
    }

    /**
     * 开始音视频
     *
     * @param context          context
     * @param targetId         音视频接收者
     * @param moneyByMinit     每分钟音视频价格
     * @param callMediaType    音视频类型
     */

    public void call(Context context, String targetId, int moneyByMinit, RongCallKit.CallMediaType callMediaType) {
        // Stored first because fetchCallTime, the dialog, the HUD and startCallPhone all read the
        // context from the field, not from an argument.
        this.setContext(context);
        //进行网络请求，判断用户余额
        fetchCallTime(targetId, callMediaType);

    }

    private void showDialog() {
        try {
            // Any exception while building or showing the dialog is swallowed, so nothing appears
            // and no call starts.
            AppCommon.showNotEnoughDialog(getContext(), "你的撩币不足1分钟通话时长，无法发起视频", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomMainDialog dialog, int which) {
                    dialog.dismiss();
                    // Only button 1 opens the recharge screen; any other button just closes the
                    // dialog.
                    if (which == 1) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        getContext().startActivity(intent);
                    }
                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the HUD, then requests the remaining time for the audio or the video tariff; every
     * callback hides the HUD before acting. The request uses the shortened id while startCallPhone
     * gets the full one, e.g. for abcde123 the server sees 123 and the call goes to abcde123. An
     * id shorter than five characters throws StringIndexOutOfBoundsException before the HUD
     * appears.
     */
    public void fetchCallTime(final String targetId, final RongCallKit.CallMediaType callMediaType) {
        //去掉前5个字符
        String targetIdNoA = targetId.substring(5);
        showDialogLoading();

        // Any media type other than audio takes the video branch.
        if (callMediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO) {
            try {
                requestDateNew(CallService.getInstance().getAudioCallTimeData(targetIdNoA), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        hideDialogLoading();
                        TimeBean timeBean = (TimeBean) o;
                        // Only a positive time starts the call; zero or a negative value offers
                        // the recharge dialog instead.
                        if (timeBean.getData() > 0) {
                            startCallPhone(targetId, timeBean, callMediaType);
                        } else {
                            showDialog();
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        hideDialogLoading();
                        BaseBean baseBean = (BaseBean) o;
                        // Falls back to a generic message when the server message is empty.
                        ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        // A network error only hides the HUD and tells the user nothing.
                        hideDialogLoading();
                    }
                });
            } catch (OpensnsException e) {
                // Thrown while building the request, so no callback will run and the HUD has to be
                // hidden here.
                hideDialogLoading();
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(CallService.getInstance().getVedioTimeData(targetIdNoA), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        hideDialogLoading();
                        TimeBean timeBean = (TimeBean) o;
                        if (timeBean.getData() > 0) {
                            startCallPhone(targetId, timeBean, callMediaType);
                        } else {
                            showDialog();
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        hideDialogLoading();
                        BaseBean baseBean = (BaseBean) o;
                        ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                    }

                    @Override
                    public void onNetWorkError(String s) {
                        hideDialogLoading();
                    }
                });
            } catch (OpensnsException e) {
                hideDialogLoading();
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the context from the field, so call or setContext must have run first; the two
     * branches differ only in which permission is checked.
     */
    public void startCallPhone(final String targetId, final TimeBean timeBean, final RongCallKit.CallMediaType callMediaType) {
        if (callMediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO) {
            CallPermissonManager.checkAudioPermisson(mContext, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    // Clears SUB_TIME_ID left by an earlier call, then stores the target, the
                    // remaining time as text and the type; CALL_TYPE is 0 for audio and video
                    // alike.
                    SPUtils.remove("SUB_TIME_ID");
                    SPUtils.put("TARGET_ID", targetId);
                    SPUtils.put("CALL_TIME", String.valueOf(timeBean.getData()));
                    SPUtils.put("CALL_TYPE", "0");
                    RongCallKit.startSingleCall(RongYunManager.this.mContext, targetId, callMediaType);
                }

                // Without permission nothing is stored and no call starts.
                @Override
                public void hasNoPermisson() {
                }
            });
        } else {
            CallPermissonManager.checkVideoPermisson(mContext, new CallPermissonCallBack() {
                @Override
                public void hasPermisson() {
                    SPUtils.remove("SUB_TIME_ID");
                    SPUtils.put("TARGET_ID", targetId);
                    SPUtils.put("CALL_TIME", String.valueOf(timeBean.getData()));
                    SPUtils.put("CALL_TYPE", "0");
                    RongCallKit.startSingleCall(RongYunManager.this.mContext, targetId, callMediaType);
                }

                @Override
                public void hasNoPermisson() {
                }
            });
        }
    }


    /**
     * Built with whatever context was current then, and built again when the context changes.
     */
    private KProgressHUD hud;
    /**
     * Remembers the context the HUD was built with, so a request from a different screen builds a
     * new HUD.
     */
    private Context hudContext;


    public void showDialogLoading() {
        try {
            // Example: the first request from screen A builds and shows a HUD; a later one from A
            // reuses it, showing it only if dismissed; one from screen B replaces it. The HUD
            // cannot be cancelled by the user, so every path must end in hideDialogLoading.
            if (hud == null || hudContext != getContext()) {
                hudContext = getContext();
                hud = KProgressHUD.create(getContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setCancellable(false);
                hud.show();
            } else if (hud != null && !hud.isShowing()) {
                hud.show();
            }
        } catch (Exception e) {
            Log.e("12", e.getMessage());
            // Dropping the HUD makes the next request build a fresh one.
            hud = null;
        }
    }

    public void hideDialogLoading() {
        // Does nothing when no HUD has been built.
        if (hud != null) {
            hud.dismiss();
        }
    }

}
