/*
 * Fetches the followed users who are active and hands the list to the IMatchChatListView passed to
 * the constructor, not to the base presenter's view. The stored user type at the moment of the
 * call decides which of two requests is sent. Both requests share one callback, and only a success
 * reaches the view.
 */
package com.melrivel.match.module.chat.presenter;

import com.android.baselibrary.service.bean.home.HomListBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.module.chat.iview.IMatchChatListView;

/**
 * Loads the followed users who are active now, shown above the in-room chat list; a regular user
 * and a host ask different lists.
 */
public class MatchChatListPresenter extends BasePresenter {

    private IMatchChatListView iMatchChatListView;

    public MatchChatListPresenter(IMatchChatListView iMatchChatListView) {
        this.iMatchChatListView = iMatchChatListView;
    }

    @Override
    protected IBaseView getView() {
        // The view is kept in iMatchChatListView instead, so this gives the base class no view.
        return null;
    }

    public void fetchFocusActiveList() {
        try {
            BaseCallBack callBack = new BaseCallBack() {
                @Override
                public void onSuccess(Object bean) {
                    HomListBean data = (HomListBean) bean;
                    // The list is passed on exactly as the reply returned it, with no check for
                    // null or empty.
                    iMatchChatListView.onRefreshFocusActiveList(data.getData().getList());
                }

                @Override
                public void onFaild(Object bean) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            };
            // Only NOMAL_USER asks for the user list. Every other user type asks for the girl
            // list.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userActiveFocusList(), "", callBack);
            } else {
                requestDateNew(NetService.getInstance().girlActiveFocusList(), "", callBack);
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
