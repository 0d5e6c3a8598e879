/*
 * Loads pages of home user rows and opens a waiting video room, reporting each outcome to
 * IHomeUserView. fetchUserList picks the same-city request or the active-user request from the tab
 * tag. Both success paths go through refreshList, which turns the rows into a non-null list and
 * marks whether the page is empty. Failures hand back the page number, so the view knows which
 * page failed. Pending requests are dropped through cancelRequest, from cancelVideoRequest or
 * onDestroy.
 */
package com.melrivel.sleep.module.home.presenter;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.module.home.iview.IHomeUserView;

import java.util.ArrayList;
import java.util.List;

/**
 * 女用户首页：用户列表（活跃、同城）、开启视频聊。
 */
public class HomeUserPresenter extends BasePresenter<IHomeUserView> {

    /** 同城列表所在的Tab */
    public static final String TAG_SAME_CITY = "HomeNomalFragment2";

    /**
     * 一页用户。同城Tab取同城用户，其他取活跃用户；结果以 isEmpty 标出这一页是否为空。
     */
    public void fetchUserList(String tag, final int page) {
        // An OpensnsException thrown while building either request is only printed, so the view
        // gets no callback at all for that page.
        try {
            // Only an exact match selects the same-city request; a null tag or any other tag falls
            // to the active-user list, because equals is called on the constant.
            if (TAG_SAME_CITY.equals(tag)) {
                requestDateNoLog(NetService.getInstance().sameCityUser(page), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // This branch casts to the HomListBean in the service.bean package, and
                        // the other branch casts to a different HomListBean, so each cast must
                        // match its own endpoint's response type.
                        com.android.baselibrary.service.bean.home.HomListBean bean = (com.android.baselibrary.service.bean.home.HomListBean) result;
                        // A missing data block becomes an empty list in refreshList, so the view
                        // sees an empty page rather than an error.
                        refreshList(bean.getData() == null ? null : bean.getData().getList(), page);
                    }

                    @Override
                    public void onFaild(Object result) {
                        // A server-side failure passes an empty message, while a network error
                        // passes the message it received.
                        iView.onListNetError("", page);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.onListNetError(msg, page);
                    }
                });
            } else {
                // The second argument is true only on the first page, e.g. page 1 gives true and
                // page 2 gives false.
                requestDateNoLog(NetService.getInstance().getHomeUserList(page, page == 1), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        com.android.baselibrary.bean.home.HomListBean bean = (com.android.baselibrary.bean.home.HomListBean) result;
                        refreshList(bean.getData() == null ? null : bean.getData().getList(), page);
                    }

                    @Override
                    public void onFaild(Object result) {
                        iView.onListNetError("", page);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        iView.onListNetError(msg, page);
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** The list endpoints' rows are the home list's full rows (UserListDataBean's subclasses). */
    private void refreshList(List<? extends UserListDataBean> list, int page) {
        // Copies the rows into a new list typed as UserListDataBean, which gives the view a
        // List<UserListDataBean> rather than a wildcard list; null becomes an empty list.
        List<UserListDataBean> data = list == null ? new ArrayList<UserListDataBean>() : new ArrayList<UserListDataBean>(list);
        // Example: 20 rows on page 2 give isEmpty false, and null data gives an empty list with
        // isEmpty true; the current time is passed with every refresh.
        iView.refreshListCallBack(data, data.isEmpty(), page, System.currentTimeMillis(), null);
    }

    /** 随机匹配开关：服务端没有对应接口，只记录 */
    public void fetchRandomAction() {
        // No request is sent; the call is only logged.
        AsyncBaseLogs.makeLog(getClass(), "fetchRandomAction");
    }

    /** 开启视频聊：服务端给出房间的频道和价格 */
    public void fetchCreateVideo() {
        AsyncBaseLogs.makeLog(getClass(), "fetchCreateVideo");
        try {
            // Every callback hides the loading dialog first, so it closes on success, server
            // failure and network error alike, but not when OpensnsException is caught.
            requestDateNoLog(NetService.getInstance().createWaitVideoRoom(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    iView.hideDialogLoading();
                    // The success result is cast directly to WaitVideoBean before it reaches the
                    // view.
                    iView.addVideoRoomSuccess((WaitVideoBean) result);
                }

                @Override
                public void onFaild(Object result) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("开启视频聊失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("开启视频聊失败");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void cancelVideoRequest() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
