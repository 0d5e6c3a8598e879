/*
 * Loads pages of group members for the management screen and deletes selected members.
 * fetchMemberList drops the current user from each page before handing it on. delMembers sends all
 * chosen ids in one request and reports success or error to the view.
 */
package com.melrivel.sleep.module.group.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.group.GroupMemberInfo;
import com.android.baselibrary.service.bean.group.GroupMemberListBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.group.iview.IGroupManagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员逻辑
 */
public class GroupManagerPresenter extends BasePresenter {

    private IGroupManagerView iGroupManagerView;

    public GroupManagerPresenter(IGroupManagerView iGroupManagerView) {
        this.iGroupManagerView = iGroupManagerView;
    }

    @Override
    protected IBaseView getView() {
        return iGroupManagerView;
    }

    public void fetchMemberList(int page, String groupsId){
        try {
            requestDateNew(NetService.getInstance().groupMembers(page, groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupMemberListBean bean=(GroupMemberListBean) o;

                    List<GroupMemberInfo> list = bean.getData().getPage().getList();

                    //通过uid来删除自己
                    for (GroupMemberInfo info : list) {
                        // Matches the signed-in user by uid. Members without detail are skipped,
                        // and only the first match is removed.
                        if (info.getDetail() != null && info.getDetail().getId() == UserStorage.getInstance().getUid()) {
                            list.remove(info);
                            // Leaving the loop right after remove keeps the for-each iterator from
                            // advancing over a modified list, which for standard java.util lists
                            // throws ConcurrentModificationException.
                            break;
                        }
                    }

                    // pageSize comes from the server, so a page that contained the user hands on
                    // one fewer item than pageSize.
                    iGroupManagerView.onRefreshList(list, bean.getData().getPage().isLastPage(), bean.getData().getPage().getPageSize());
                }

                @Override
                public void onFaild(Object o) {
                    iGroupManagerView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iGroupManagerView.showNetError(errMsg,0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void delMembers(String groupsId, ArrayList<String> contents) {
        // An empty selection shows a toast and sends no request.
        if (contents.size() == 0) {
            ToastUtil.showLongToast("请选择群成员");
            return;
        }
        // All ids go into one request value, combined with the "," separator passed here.
        String memberId = StringUtils.arrayList2String(contents,",");

        try {
            requestDateNew(NetService.getInstance().delMembers(groupsId, memberId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    BaseBean bean=(BaseBean) o;
                    iGroupManagerView.onDelSuccess();
                }

                // A failed delete is reported to the view as an error.
                @Override
                public void onFaild(Object o) {
                    iGroupManagerView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iGroupManagerView.showNetError(errMsg,0);
                }
            });
        } catch (OpensnsException e) {
            // If building the request fails, only the stack trace is printed and the view hears
            // nothing.
            e.printStackTrace();
        }
    }

}
