/*
 * Loads the activity list of followed users for the chat list screen and passes it to the view.
 * The current user type picks the endpoint: NOMAL_USER accounts call userActiveFocusList, and
 * every other type calls girlActiveFocusList. Both requests go through the inherited
 * requestDateNew and are handled the same way on success. The inner list of the resulting
 * HomListBean goes to IChatListView.onRefreshFocusActiveList. The failure and network-error
 * callbacks never reach the view.
 */
package com.melrivel.sleep.module.chat.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.home.HomListBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.sleep.module.chat.iview.IChatListView;

public class ChatListPresenter extends BasePresenter {

    /**
     * Receives the results; it is set once in the constructor and read only inside the success
     * callbacks.
     */
    private IChatListView iChatListView;


    public ChatListPresenter(IChatListView iChatListView) {
        this.iChatListView = iChatListView;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }


    /**
     * Sends one request per call, and the result arrives later through the callback, so the view
     * is refreshed asynchronously rather than before this method returns.
     */
    public void fetchFocusActiveList() {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The callback hands over a plain Object, and this cast relies on the
                        // response for this endpoint being parsed as a HomListBean.
                        HomListBean data = (HomListBean) bean;
                        iChatListView.onRefreshFocusActiveList(data.getData().getList());
                    }

                    @Override
                    public void onFaild(Object bean) {
                        BaseBean data = (BaseBean) bean;
                    }

                    @Override
                    public void onNetWorkError(String msg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().girlActiveFocusList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object bean) {
                        HomListBean data = (HomListBean) bean;
                        iChatListView.onRefreshFocusActiveList(data.getData().getList());
                    }

                    @Override
                    public void onFaild(Object bean) {
                        BaseBean data = (BaseBean) bean;
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                    }
                });
            }
        } catch (OpensnsException e) {
            // If building or sending either request throws OpensnsException, it is only printed,
            // and the view receives no callback for this call.
            e.printStackTrace();
        }
    }
}
