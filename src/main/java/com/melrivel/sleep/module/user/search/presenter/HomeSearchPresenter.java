/*
 * Sends a search key to the network service and routes the outcome back to the view. On success
 * the response's data list goes to refreshListCallBack. A failed response or a network error is
 * shown through showNetError. A signing exception raised while building the request is caught and
 * only printed.
 */
package com.melrivel.sleep.module.user.search.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.sleep.module.user.search.iview.IHomeSearchView;

public class HomeSearchPresenter extends BasePresenter<IHomeSearchView> {

    /**
     * Nothing to release, since this class declares no fields of its own.
     */
    @Override
    public void onDestroy() {

    }

    public void searchGirl(String key){
        try {
            requestDateNew(NetService.getInstance().searchGirl(key),
                    "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {

                            HomeSearchBean mBaseParamsBean = (HomeSearchBean) o;

                            iView.refreshListCallBack(mBaseParamsBean.getData());
                        }

                        @Override
                        public void onFaild(Object o) {

                            BaseBean baseBean = (BaseBean) o;

                            // A failed response is shown with an empty message, while
                            // onNetWorkError passes its own text through.
                            iView.showNetError("", 0);

                        }

                        @Override
                        public void onNetWorkError(String s) {

                            iView.showNetError(s, 0);

                        }

                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
