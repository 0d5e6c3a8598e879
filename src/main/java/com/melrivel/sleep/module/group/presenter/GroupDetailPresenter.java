/*
 * Loads and edits a group's details over NetService and pushes the results to the detail view.
 * Each request goes through requestDateNew with a BaseCallBack. fetchDetail also writes the group
 * name, master name and member count into GroupManager, and hides the group there when the user is
 * not in it. updateGroupName updates the view and GroupManager only after the server accepts the
 * rename. Failures of the rename and master requests are ignored silently.
 */
package com.melrivel.sleep.module.group.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.service.bean.match.MaterInPairBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.melrivel.sleep.module.group.iview.IGroupDetailView;

/**
 * 群详情界面逻辑
 */
public class GroupDetailPresenter extends BasePresenter {

    private IGroupDetailView iGroupDetailView;

    public GroupDetailPresenter(IGroupDetailView iGroupDetailView) {
        this.iGroupDetailView = iGroupDetailView;
    }

    @Override
    protected IBaseView getView() {
        return iGroupDetailView;
    }


    /**
     * Delivers the full bean to the view first, then syncs GroupManager only when a master name is
     * present, so a response without one updates the screen but leaves the local group record
     * untouched.
     */
    public void fetchDetail(final String groupsId){
        try {
            requestDateNew(NetService.getInstance().groupDetail(groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupDetailBean bean=(GroupDetailBean)o;
                    iGroupDetailView.onRefreshDetailData(bean);
                    if (StringUtils.isNotEmpty(bean.getData().getGroup().getMasterName())) {
                        // The count is passed as a string, e.g. a groupcount of 12 becomes "12".
                        GroupManager.getInstance().refreshGroupNameAndMasterNameAndCount(groupsId, bean.getData().getGroup().getGroupName(),bean.getData().getGroup().getMasterName(),bean.getData().getGroupcount()+"");

                        // The hide step sits inside the master-name check, so a group is hidden
                        // only when that name is non-empty and isIsin() is false.
                        if(!bean.getData().isIsin()){
                            // 刷新隐藏群列表
                            GroupManager.getInstance().hiddenGroupByID(groupsId);
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // Both failure paths show the same network error with an empty message, and
                    // errMsg is not passed on.
                    iGroupDetailView.showNetError("",0);
                }

                @Override
                public void onNetWorkError(String errMsg) {
                    iGroupDetailView.showNetError( "",0);
                }
            });
        } catch (OpensnsException e) {
            // If building the request throws OpensnsException, only the stack trace is printed and
            // the view gets no callback.
            e.printStackTrace();
        }
    }

    public void updateGroupName(final String groupId, final String groupName){
        try {
            requestDateNew(NetService.getInstance().updateGroupName(groupId, groupName), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Uses the name that was sent, not anything from the response, to refresh the
                    // view and GroupManager.
                    iGroupDetailView.onRefreshGroupName(groupName);
                    GroupManager.getInstance().refreshGroupName(groupId,groupName);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchMatsterInPair(final String groupsId){
        try {
            requestDateNew(NetService.getInstance().materInPair(groupsId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MaterInPairBean bean=(MaterInPairBean)o;
                    iGroupDetailView.onRefreshMaster(bean);
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


}
