/*
 * Fetches the love list over the network and hands the outcome to its ILoveView. The view gets the
 * list on success and an error display otherwise. Pending requests are cancelled when the
 * presenter is destroyed.
 */
package com.melrivel.sleep.module.recommend.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.sleep.module.recommend.iview.ILoveView;

public class LovePresenter extends BasePresenter<ILoveView> {

    public void getLoveList(){
        try {
            requestDateNew(NetService.getInstance().getLoveListV2(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    LoveBean loveBean = (LoveBean)o;
                    // Assumes the response and its data are non-null; the list is passed to the
                    // view unchanged.
                    iView.onRefreshList(loveBean.getData().getList());
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean)o;
                    // Server-reported failures pass an empty message, while network errors forward
                    // their text.
                    iView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String error) {
                    iView.showNetError(error,0);
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the error is only printed and the view gets no
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
