/*
 * Loads one user's profile and one page of that user's diary entries from NetService, and hands
 * the results to a GirlDetailView. Each public method builds a request, passes it to the inherited
 * requestDateNew together with an anonymous BaseCallBack, and returns at once. Successful
 * responses are cast to the expected bean and forwarded to the view. Failed responses show the
 * server message as a toast. Network errors are ignored.
 */
package com.melrivel.sleep.module.home.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.home.bean.GirlDiaryBean;
import com.melrivel.sleep.module.home.view.GirlDetailView;
import com.melrivel.sleep.service.NetService;

public class GirlDetailPresenter extends BasePresenter {
    private GirlDetailView detailView;

    public GirlDetailPresenter(GirlDetailView girlDetailView){
        this.detailView = girlDetailView;
    }

    @Override
    protected BaseView getView() {
        return detailView;
    }

    /**
     * The server response arrives later through the callback, not as a return value;
     * refreshUserDetail is the only way the view receives the profile.
     */
    public void fetchGirlDetailInfo(int userid){
        try {
            // If this call throws OpensnsException, the stack trace is printed and no view method
            // or toast runs.
            requestDateNew(NetService.getInstance().getGirlDetail(userid),"", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    UserDetailBean detailBean = (UserDetailBean) t;
                    detailView.refreshUserDetail(detailBean);
                }

                @Override
                public void onFaild(Object t) {
                    BaseBean bean = (BaseBean) t;
                    // Shows the server's message when it is non-empty; a null or empty message is
                    // replaced by the fixed fallback text.
                    ToastUtil.showToast(StringUtils.isNotEmpty(bean.getMsg())?bean.getMsg():"对不起出错了");
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Note the argument order: NetService.getGirlDiary takes the page first and the user id
     * second, the reverse of this method.
     */
    public void getGirlDiary(int userid, int page){
        try {
            // Unlike fetchGirlDetailInfo, this request passes the "DIALOG_LOADING" tag to
            // requestDateNew.
            requestDateNew(NetService.getInstance().getGirlDiary(page, userid),"DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    GirlDiaryBean girlDiaryBean = (GirlDiaryBean) t;
                    // Forwards only the list and the lastPage flag from the response's data block;
                    // the view uses the flag to decide whether to request more pages.
                    detailView.refreshGrilDiary(girlDiaryBean.getData().getList(), girlDiaryBean.getData().getLastPage());
                }

                @Override
                public void onFaild(Object t) {
                    BaseBean bean = (BaseBean) t;
                    ToastUtil.showToast(StringUtils.isNotEmpty(bean.getMsg())?bean.getMsg():"对不起出错了");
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
