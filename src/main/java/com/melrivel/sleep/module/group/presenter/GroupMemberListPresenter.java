/*
 * Fetches one page of group members by page number and group id and passes the list, its last-page
 * flag and page size to the member list view. Unlike the management presenter, it does not remove
 * the current user from the list.
 */
package com.melrivel.sleep.module.group.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;
import com.android.baselibrary.service.bean.group.GroupMemberListBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.sleep.module.group.iview.IGroupMemberListView;

import java.util.List;

public class GroupMemberListPresenter extends BasePresenter {

    private IGroupMemberListView iGroupMemberListView;

    public GroupMemberListPresenter(IGroupMemberListView iGroupMemberListView) {
        this.iGroupMemberListView = iGroupMemberListView;
    }

    @Override
    protected IBaseView getView() {
        return iGroupMemberListView;
    }


    public void fetchMemberList(int page, String groupsId){
        try {
            requestDateNew(NetService.getInstance().groupMembers(page, groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupMemberListBean bean=(GroupMemberListBean) o;
                    List<GroupMemberInfo> list = bean.getData().getPage().getList();

                    iGroupMemberListView.onRefreshList(list, bean.getData().getPage().isLastPage(), bean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object o) {
                    // Server failures show an error with an empty message, while network errors
                    // pass errMsg through.
                    iGroupMemberListView.showNetError( "",0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iGroupMemberListView.showNetError( errMsg,0);
                }
            });
        } catch (OpensnsException e) {
            // If the request cannot be built, only the stack trace is printed and no view callback
            // runs.
            e.printStackTrace();
        }
    }
}
