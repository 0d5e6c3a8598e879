/*
 * Loads the home page girl lists and a random match room, passing results to IHomeGirlView. Each
 * method sends one request through requestDateNew or requestDateNoLog. Its callback turns the
 * response into refreshListCallBack, or into one of the view's error callbacks. The same-city list
 * also hands its location to the view and posts a HomeProvinceEvent on the event bus.
 */
package com.melrivel.sleep.module.home.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.EventBusUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.event.HomeProvinceEvent;
import com.melrivel.sleep.module.home.iview.IHomeGirlView;

public class HomeGirlPresenter extends BasePresenter<IHomeGirlView> {
    /**
     * Lists girls waiting for video, one page per call.
     */
    public void fetchWaitGirlList(final int page) {
        try {
            requestDateNew(NetService.getInstance().getWaitVideoGirlList(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    WaitVideoListBean data = (WaitVideoListBean) result;
                    // The last-page flag is the negation of has_next_page: a response with
                    // has_next_page true passes false. The page size passed is 0 and the banner is
                    // null.
                    iView.refreshListCallBack(data.getData().getList(),!data.getData().isHas_next_page(),0,data.getServerTime(),null);
                }
                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    // Business failures and network errors both call onListNetError with "" and 0,
                    // so the requested page is not reported.
                    iView.onListNetError("", 0);
                }
                @Override
                public void onNetWorkError(String msg) {
                    iView.onListNetError("", 0);

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * 点亮中的列表
     *
     * @param page
     */
    public void fetchMarkActiveList(final int page) {
        try {
            // Uses requestDateNoLog, which takes no second string argument.
            requestDateNoLog(NetService.getInstance().getHomeWaitGirlList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    HomListV2Bean data = (HomListV2Bean) result;
                    // lastPage and pageSize are passed straight from the response's page object,
                    // together with its banner.
                    iView.refreshListCallBack(data.getData().getPage().getList(), data.getData().getPage().getLastPage(), data.getData().getPage().getPageSize(), data.getServerTime(),data.getData().getBanner());
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    // Unlike the other list calls, a business failure passes the server message
                    // and the requested page to onListFail. A network error still uses
                    // onListNetError with 0.
                    iView.onListFail(baseBean.getMsg(), page);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onListNetError("", 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个随机房间
     */
    public void fetchHomeMatchRoom(final boolean isCreateRoom) {
        try {
            // isCreateRoom is captured and returned unchanged alongside the room and vedio values.
            requestDateNew(NetService.getInstance().homeMatchRandomRoom(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    HomeMatchBean data = (HomeMatchBean) result;
                    iView.onFetchHomeMatchRoom(data.getData().getRoom(), data.getData().getVedio(), isCreateRoom);
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    // Both failure kinds call showNetError with "" and 0.
                    iView.showNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.showNetError("", 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取同城内点亮的女孩 列表
     *
     * @param page
     */
    public void fetchMarkCityListV2(final int page) {
        try {
            requestDateNoLog(NetService.getInstance().getSameCityGirl(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    HomeSameGirlBean data = (HomeSameGirlBean) result;
                    // When data or girl_list is null, nothing is called on the view, not even an
                    // error callback.
                    if (data.getData()!=null&&data.getData().getGirl_list()!=null) {
                        // No banner is passed for the same-city list.
                        iView.refreshListCallBack(data.getData().getGirl_list().getList(), data.getData().getGirl_list().getLastPage(), data.getData().getGirl_list().getPageSize(), data.getServerTime(), null);
                        // The list refresh runs first, then the view gets the location, then the
                        // event is posted.
                        iView.refreshProvinceCallBack(data.getData().getGirl_from_province(), data.getData().getGirl_from_city());
                        HomeProvinceEvent homeProvinceEvent = new HomeProvinceEvent();
                        homeProvinceEvent.setProvince(data.getData().getGirl_from_province());
                        homeProvinceEvent.setCity(data.getData().getGirl_from_city());
                        // Posted under the tag "HomeProvinceEvent", separate from the
                        // HomeUpdateProvinceEvent that the location screen posts.
                        EventBusUtil.postEventByEventBus(homeProvinceEvent, "HomeProvinceEvent");
                    }
                }

                @Override
                public void onFaild(Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    iView.onListNetError("", 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onListNetError("", 0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
