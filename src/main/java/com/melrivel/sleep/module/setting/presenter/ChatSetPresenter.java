/*
 * Sends chat-setting requests through the base presenter's request helpers and hands each result
 * to the attached view. Each public method starts one request, and its callback updates the view,
 * the cached certification result or UserStorage. Most callbacks check that the view is still
 * attached, because a response can arrive after the screen is gone. The certification result
 * fetched by fetchGirlStatus is kept in this presenter so the view can read it later, and
 * onDestroy cancels requests still in flight.
 */
package com.melrivel.sleep.module.setting.presenter;

import android.os.Handler;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.mine.MineChatSetInfoBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.sleep.module.setting.iview.IChatSetView;

public class ChatSetPresenter extends BasePresenter<IChatSetView> {


    /**
     * Stays null until fetchGirlStatus succeeds or the view sets it, so readers must allow for
     * null.
     */
    private CertificationBean certificationBean = null;

    public void setCertificationBean(CertificationBean bean) {
        certificationBean = bean;
    }

    public CertificationBean getCertificationBean() {
        return certificationBean;
    }

    /***
     * 获取聊天设置信息
     **/
    public void getSettingInfo() {
        try {
            // On success the response is cast to MineChatSetInfoBean and only its data part
            // reaches the view; failures and network errors are ignored, so the view keeps
            // whatever it showed before.
            requestDateNew(NetService.getInstance().getChatSetting(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineChatSetInfoBean bean = (MineChatSetInfoBean) o;
                    if (iView != null) {
                        iView.onRefreshInfo(bean.getData());
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }



    /**
     * The loading dialog is shown before the request, and the success, failure, network-error and
     * exception paths each hide it. On success the view receives the priceType and price that were
     * sent, not values read from the response.
     */
    public void updatePrice(final int priceType, final int price) {
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setChatPrice(priceType, price), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (iView != null) {
                        iView.hideDialogLoading();
                        iView.onUpdatePrice(priceType, price);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("设置失败");
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, no callback will run, so the dialog is hidden and
            // the failure toast shown here instead.
            e.printStackTrace();
            iView.hideDialogLoading();
            ToastUtil.showToast("设置失败");
        }
    }

    /**
     * 获取女的认证权限状态
     */
    public void fetchGirlStatus(final boolean isRefresh) {
        // The result is cached on every success whatever isRefresh is. For example,
        // fetchGirlStatus(true) only refreshes the cached bean, while fetchGirlStatus(false)
        // caches it and then asks the view to open the certification page.
        try {
            requestDateNoLog(NetService.getInstance().girlCertificationView(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {

                    CertificationBean bean = (CertificationBean) o;
                    setCertificationBean(bean);
                    // Navigation is skipped on refresh, so a background status check never moves
                    // the user to another page.
                    if (!isRefresh) {
                        if (iView == null)
                            return;
                        iView.onJumpCertification();
                    }

                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }



    /***
     * 获取个人信息
     **/
    public void fetchMyUserData() {
        try {
            // The response is cast to MineBean, logged, and passed to the view; failures are
            // silently ignored.
            requestDateNoLog(NetService.getInstance().getUserMydata(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBean bean = (MineBean) o;
                    AsyncBaseLogs.makeLog(getClass(), "onRefreshMine 1:" + bean);
                    iView.onRefreshMine(bean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /*
    * 修改是否接收视频来电
    * */
    public void requestUpdateVideoStatus(final int isnomal) {
        // A Handler built with no arguments posts to the calling thread's Looper, so the request
        // starts on a later pass of that message queue rather than inside this call, even with a
        // delay of 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Normal users go through updateUserVideoStatus, and their success callback
                    // builds an UpdateCallBean from the value sent rather than reading the
                    // response. Other user types use updateVideoStatus and pass the server's
                    // UpdateCallBean on.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        requestDateNew(NetService.getInstance().updateUserVideoStatus(isnomal), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                UpdateCallBean bean = new UpdateCallBean();
                                bean.setData(isnomal);
                                if (iView != null) {
                                    iView.onChangeVideoStatus(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object o) {

                            }

                            @Override
                            public void onNetWorkError(String msg) {

                            }
                        });
                    } else {
                        requestDateNew(NetService.getInstance().updateVideoStatus(isnomal), "", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                UpdateCallBean bean = (UpdateCallBean) o;
                                if (iView != null) {
                                    iView.onChangeVideoStatus(bean);
                                }
                            }

                            @Override
                            public void onFaild(Object o) {

                            }

                            @Override
                            public void onNetWorkError(String msg) {

                            }
                        });
                    }

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks do not update a view that is being torn
        // down.
        cancelRequest();
    }


    public void updateReceiveVideo(final int s) {
        try {
            // UserStorage is written only after the server accepts the change, so a failure leaves
            // the local value untouched. Failure and network errors show a toast, while an
            // exception while building the request is only printed.
            requestDateNoLog(NetService.getInstance().updateReceiveVideo(s), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Stored before the view is refreshed, so the view reads the new value even
                    // when it consults UserStorage.
                    UserStorage.getInstance().setReceiveVideo(s);
                    if (iView != null) {
                        iView.refreshReceiveVideo(s);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("设置失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
