/*
 * Fetches a random list of recent groups and tells the group list view either to show them or to
 * show its empty state. Each call to fetchGroupRecentList sends one request through
 * requestDateNew. The callback casts the result to GroupListBean and branches on how many groups
 * it holds.
 */
package com.melrivel.sleep.module.chat.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupListBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.sleep.module.chat.iview.IGroupListView;

public class GroupListPresenter extends BasePresenter{
    private IGroupListView iGroupListView;


    public GroupListPresenter(IGroupListView iGroupListView) {
        this.iGroupListView = iGroupListView;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void fetchGroupRecentList(){
        try {
            requestDateNew(NetService.getInstance().recentGroupRandomList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    GroupListBean groupListBean = (GroupListBean)object;
                    // A count of zero goes to onEmeptyGroup instead of passing an empty list to
                    // refreshGroupList, so the view's empty handling is the only path taken when
                    // there are no results.
                    if(groupListBean.getData().getGroup().size()>0){
                        iGroupListView.refreshGroupList(groupListBean.getData().getGroup());
                    }else{
                        iGroupListView.onEmeptyGroup();
                    }
                }

                @Override
                public void onFaild(Object bean) {
                    BaseBean data = (BaseBean) bean;
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            // The exception is only printed, so neither refreshGroupList nor onEmeptyGroup is
            // called for this request.
            e.printStackTrace();
        }
    }
}
