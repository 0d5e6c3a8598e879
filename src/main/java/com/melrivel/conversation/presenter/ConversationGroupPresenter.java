/*
 * Loads a group's details for the chat screen in two separate flows. fetchDetail hands the detail
 * to the view. When the reply names a master, it also writes the group name, master name and
 * member count to GroupManager, and it hides the group by id when isIsin is false.
 * fetchMatsterInPair sends the same detail request only to read the creator id, then chains a
 * second request asking whether that user is in a room, and passes that reply to the view.
 * Failures, network errors and signing errors are dropped or printed, so the view gets no callback
 * in those cases.
 */
package com.melrivel.conversation.presenter;

import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.conversation.iview.IConversationGroupView;

/**
 * Group chat data: the group's details (which also refresh the group cache) and whether its
 * master is in a room now.
 */
public class ConversationGroupPresenter extends BasePresenter {
    /**
     * Both flows report to this view, and getView returns it to the base presenter.
     */
    private final IConversationGroupView mView;

    public ConversationGroupPresenter(IConversationGroupView view) {
        mView = view;
    }

    @Override
    protected IBaseView getView() {
        return mView;
    }

    public void fetchDetail(final String groupsId) {
        try {
            // A signing failure throws OpensnsException before anything is sent; it is only
            // printed, so the view hears nothing.
            requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupDetailBean bean = (GroupDetailBean) o;
                    // The view gets the bean before the checks below, even when its data or group
                    // is null.
                    mView.onRefreshDetailData(bean);
                    // Only a reply with a non-empty master name updates the cache, so a partial
                    // reply cannot blank the stored names.
                    if (bean.getData() != null && bean.getData().getGroup() != null
                            && StringUtils.isNotEmpty(bean.getData().getGroup().getMasterName())) {
                        // The member count is passed as text, so a count of 12 is stored as "12".
                        GroupManager.getInstance().refreshGroupNameAndMasterNameAndCount(groupsId, bean.getData().getGroup().getGroupName(),
                                bean.getData().getGroup().getMasterName(), bean.getData().getGroupcount() + "");
                        // Hiding by id runs only inside the master-name check, so a reply without
                        // a master name never hides the group.
                        if (!bean.getData().isIsin()) {
                            GroupManager.getInstance().hiddenGroupByID(groupsId);
                        }
                    }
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

    /** whether the group's master (the host who made it) is in a room now */
    public void fetchMatsterInPair(String groupsId) {
        try {
            requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupDetailBean bean = (GroupDetailBean) o;
                    // Without a group there is no creator id to ask about, so the chain stops and
                    // the view receives nothing.
                    if (bean.getData() == null || bean.getData().getGroup() == null) {
                        return;
                    }
                    try {
                        // The room query runs only from inside the first reply's success, so the
                        // two requests are strictly ordered; the creator id goes as text, with the
                        // other arguments fixed at 1 and false.
                        requestDateNoLog(MatchService.getInstance().pairInRoom(1, String.valueOf(bean.getData().getGroup().getCreateId()), false),
                                new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        mView.onRefreshMaster((MatchIsPairingBean) o);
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
