/*
 * Fetches and saves a host's payout account through NetService, and shows the loading dialog for
 * each request. girlAccount reads the earnings data and passes its account and name to
 * onAccountAndNameInfo. updateAliAccount sends new values and, on success, passes the same strings
 * back through onRefreshAccountAndName, because nothing is read from the reply. onDestroy cancels
 * any request that is still pending.
 */
package com.melrivel.sleep.module.mine.wallet.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.module.mine.wallet.iview.IEarningView;
import com.melrivel.sleep.module.person.bean.EarningBean;

/**
 * A host's payout account: the one the server has (with her earnings) and saving a new one.
 */
public class EarningPresenter extends BasePresenter<IEarningView> {

    public void girlAccount() {
        try {
            requestDateNew(NetService.getInstance().getEarningList(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    EarningBean bean = (EarningBean) object;
                    // A reply without data leaves the view untouched. Failures and network errors
                    // are also ignored in this request, so the view hears nothing in those cases.
                    if (bean.getData() != null) {
                        iView.onAccountAndNameInfo(bean.getData().getAli_account(), bean.getData().getAli_name());
                    }
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            // Building the call can throw OpensnsException. When it does, no request starts and no
            // callback runs.
            e.printStackTrace();
        }
    }

    public void updateAliAccount(final String account, final String name) {
        try {
            requestDateNew(NetService.getInstance().updateAliAccount(account, name), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // The view gets back the values it asked to save, exactly as given, so it can
                    // show them without a second fetch.
                    iView.onRefreshAccountAndName(account, name);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                    // Shows the server's message when there is one, and a fixed fallback text
                    // otherwise.
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            // When building the call throws here, the view is not told and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
