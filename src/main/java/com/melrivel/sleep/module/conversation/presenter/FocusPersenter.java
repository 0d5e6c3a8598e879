/*
 * Loads one page of the follow list from NetService and hands the result to a FocusView.
 * fetchGirlList and fetchUserList differ only in the endpoint they call. Both pass the request to
 * requestDateNew from BasePresenter with a callback that unpacks a FocusBean on success and shows
 * a toast with the server message on failure. getView gives the base presenter the FocusView
 * passed to the constructor.
 */
package com.melrivel.sleep.module.conversation.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.conversation.bean.FocusBean;
import com.melrivel.sleep.module.conversation.view.FocusView;
import com.melrivel.sleep.service.NetService;

/**
 *
 * 获取关注列表
 */

public class FocusPersenter extends BasePresenter {
    /**
     * Set once in the constructor. Both success callbacks report to it.
     */
    private FocusView mFocusView;
    public FocusPersenter(FocusView focusView){
        this.mFocusView = focusView;
    }
    @Override
    protected BaseView getView() {
        return mFocusView;
    }

    /**
     * 获取女神关注用户列表
     * @param page
     */
    public void fetchGirlList(int page){
        try {
            requestDateNew(NetService.getInstance().girlfocusList(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    FocusBean baseBean = (FocusBean) obj;
                    // Forwards the page's items, the lastPage flag and pageSize to the view
                    // unchanged.
                    mFocusView.refreshListCallBack(baseBean.getData().getList(),baseBean.getData().getLastPage(),baseBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                    //出错了
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg())?baseBean.getMsg():"对不起出错了");
                }

                // Network errors are ignored here: there is no toast and no view callback.
                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // The exception is only printed, so the view gets no callback for this request.
            e.printStackTrace();
        }

    }

    /**
     * 获取用户关注女神列表
     * @param page
     */
    public void fetchUserList(int page){
        try {
            requestDateNew(NetService.getInstance().userfocusList(page), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    FocusBean baseBean = (FocusBean) obj;
                    mFocusView.refreshListCallBack(baseBean.getData().getList(),baseBean.getData().getLastPage(),baseBean.getData().getPageSize());
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                    //出错了
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg())?baseBean.getMsg():"对不起出错了");
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }
}
