/*
 * Loads the nearby list for the view. It shows a loading dialog, then issues the request with the
 * given show value. On success it casts the result, keeps at most the first five entries and hands
 * them to onSuccessData; an empty or null list shows a toast instead. The failure and
 * network-error callbacks do nothing, and an OpensnsException thrown while building the request is
 * only printed.
 */
package com.melrivel.sleep.module.nearby.presenter;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示这附近的人的页面
 */
public class HomeNearByPresenter extends BasePresenter<IHomeNearByView> {

    /**
     * 通过网络请求获得附近的人列表
     */
    public void getNearByList(int show) {
        try {
            iView.showDialogLoading("");
            requestDateNew(NetService.getInstance().homeNearBy(show), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HomeNearByUserListBean bean = (HomeNearByUserListBean) o;
                    // Requires getData() to be non-null; only the entry list itself is checked for
                    // null or empty.
                    if (bean.getData().getDtolist() != null && bean.getData().getDtolist().size() > 0) {
                        //批量获得数据成功
                        List<HomeNearByUserBean> list = new ArrayList<>();
                        for (HomeNearByUserBean userBean : bean.getData().getDtolist()) {
                            // The cap of five matches the five slots in the activity; for example,
                            // a 7-entry list yields entries 0 to 4.
                            if (list.size() >= 5) break;//最多获得5条数据
                            list.add(userBean);
                        }
                        iView.onSuccessData(list);
                    } else {
                        ToastUtil.showToast("暂无数据");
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

    @Override
    public void onDestroy() {

    }
}
