/*
 * Asks the server for a random list of recent groups and hands the result to the view. A non-empty
 * group list goes to refreshGroupList, and an empty one goes to onEmeptyGroup. The request runs
 * through the base presenter's requestDateNew with a callback. The failure and network-error
 * callbacks have empty bodies, so in those cases the view hears nothing.
 */
package com.melrivel.match.module.chat.presenter;

import com.android.baselibrary.bean.group.GroupListBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.chat.iview.IMatchGroupListView;

/**
 * Loads the recent groups for the in-room group chat list; an empty list says so instead.
 */
public class MatchGroupListPresenter extends BasePresenter {

    /**
     * Receives the result; set once in the constructor and used only from the request callback.
     */
    private IMatchGroupListView iMatchGroupListView;

    public MatchGroupListPresenter(IMatchGroupListView iMatchGroupListView) {
        this.iMatchGroupListView = iMatchGroupListView;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void fetchGroupRecentList() {
        try {
            requestDateNew(NetService.getInstance().recentGroupRandomList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GroupListBean groupListBean = (GroupListBean) object;
                    // A size of zero takes the empty branch. Both getData() and getGroup() are
                    // dereferenced here, so each must be present in the reply.
                    if (groupListBean.getData().getGroup().size() > 0) {
                        iMatchGroupListView.refreshGroupList(groupListBean.getData().getGroup());
                    } else {
                        iMatchGroupListView.onEmeptyGroup();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            // If the request throws OpensnsException, the exception is printed and neither view
            // method is called.
            e.printStackTrace();
        }
    }
}
