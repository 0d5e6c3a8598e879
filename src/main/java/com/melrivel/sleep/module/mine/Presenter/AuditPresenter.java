/*
 * Looks up the current user's audit status and sends a contact value from it to AuditView. The
 * user type in UserStorage picks both the endpoint and the field read. Normal users call
 * getAuditstatus and get the wechat value. Every other type calls getGirlAuditstatus and gets the
 * qq value, yet both values go to refreshWechat. Server failures show a toast unless the code is
 * 1802, and network errors only call onFailed.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.sleep.module.mine.view.AuditView;

public class AuditPresenter extends BasePresenter<AuditView> {
    public AuditPresenter() {
    }

    public void fetchAuditState() {
        try {
            // Only NOMAL_USER takes this branch; every other UserType falls through to the else
            // branch.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNoLog(NetService.getInstance().getAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        AuditBean bean = (AuditBean) baseBean;
                        iView.refreshWechat(bean.getData().getWechat());
                    }

                    @Override
                    public void onFaild(Object baseBean) {
                        BaseBean bean = (BaseBean) baseBean;
                        // Code 1802 only suppresses the toast here, and onFailed is still called
                        // below. When the server message is empty, the toast falls back to a fixed
                        // text.
                        if (bean.getCode() != 1802) {
                            ToastUtil.showToast(StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                        }
                        iView.hideDialogLoading();
                        iView.onFailed();
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.onFailed();
                    }
                });
            } else {
                requestDateNoLog(NetService.getInstance().getGirlAuditstatus(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object baseBean) {
                        AuditBean bean = (AuditBean) baseBean;
                        iView.refreshWechat(bean.getData().getQq());
                    }

                    @Override
                    public void onFaild(Object baseBean) {
                        iView.hideDialogLoading();
                        // Unlike the first branch, the failure body is cast to AuditBean, because
                        // with code 1802 its data is still read and shown as on success. Any other
                        // code gets a toast and onFailed.
                        AuditBean bean = (AuditBean) baseBean;
                        if (bean.getCode() != 1802) {
                            ToastUtil.showToast(StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                            iView.onFailed();
                        } else {
                            // A 1802 failure can arrive with no data, and then nothing more is
                            // sent to the view.
                            if (bean.getData() != null) {
                                iView.refreshWechat(bean.getData().getQq());
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String errMsg) {
                        iView.onFailed();
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
