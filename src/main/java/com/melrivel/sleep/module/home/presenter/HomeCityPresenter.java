/*
 * Performs the network calls for the location screen, fetching the province and city list and
 * saving the chosen location. Results go back through IHomeCityView. Both calls use requestDateNew
 * from BasePresenter with a BaseCallBack. The save chooses one of two endpoints by the stored user
 * type. A failed fetch is silent, and a failed save only shows a toast on a network error.
 */
package com.melrivel.sleep.module.home.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.module.home.iview.IHomeCityView;

/**
 * description ：首页省份和城市选择的接口
 */

public class HomeCityPresenter extends BasePresenter<IHomeCityView> {

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 获取城市列表
     *
     * @param refreshType 1：显示弹出选择框，0：直接刷新
     */
    public void getProvince(final int refreshType) {
        try {
            // refreshType is captured and handed back unchanged, so the view alone decides whether
            // to open the picker.
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The cast relies on this request yielding a HomeCityBean.
                    HomeCityBean cityBeanResults = (HomeCityBean) result;
                    iView.onRefreshProvince(cityBeanResults, refreshType);
                }

                // Neither failure kind reaches the view, so a type 1 fetch that fails leaves a tap
                // with no visible result.
                @Override
                public void onFaild(Object result) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            // The exception is only printed; the view receives no callback.
            e.printStackTrace();
        }
    }

    /**
     * 修改省份和城市
     *
     * @param province
     * @param city
     */
    public void setProvice(final String province, final String city) {
        try {
            // NOMAL_USER takes the user endpoint; every other user type takes the girl endpoint
            // with identical arguments.
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                // The first eight arguments are fixed at -10 in both branches; only province and
                // city vary between calls.
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseBean baseBean = (BaseBean) result;
                        ToastUtil.showToast("修改成功");
                        // The view gets the requested province and city, not values read from the
                        // response.
                        iView.onUpdateProvince(province, city);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }

                    // A business failure shows no toast and calls nothing on the view, so the view
                    // keeps its earlier stored values.
                    @Override
                    public void onFaild(Object result) {
                    }
                });
            }else{
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseBean baseBean = (BaseBean) result;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province, city);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }

                    @Override
                    public void onFaild(Object result) {
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
