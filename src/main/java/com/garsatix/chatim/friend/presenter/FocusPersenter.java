/*
 * Presenter that loads pages of the blacklist and removes entries, reporting to an IFocusView.
 * fetchBlackList picks its request by the logged-in user's type. It turns each returned FocusBean
 * entry into a BlackListBean.ListBean, whose type then decides which request removeBlack sends.
 * Server failures reach the view as showNetError with an empty message and type 0, and network
 * failures with the message and type 1. An OpensnsException while building a request is only
 * printed, and the view is not told.
 */
package com.garsatix.chatim.friend.presenter;

import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.garsatix.chatim.friend.iview.IFocusView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.conversation.BlackListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist: its pages (hosts for a user, users for a host; type 1 a host, 0 a user) and
 * taking someone off it.
 */
public class FocusPersenter extends BasePresenter<IFocusView> {

    public void fetchBlackList(int page) {
        // For MARK_USER accounts the list comes from listBlackUser, and every row gets type 0 and
        // the nickname as its name. Other accounts use listBlackGirl, with type 1 and the
        // username.
        final boolean host = UserStorage.getInstance().getUserType() == UserType.MARK_USER;
        try {
            requestDateNew(host ? NetService.getInstance().listBlackUser(page) : NetService.getInstance().listBlackGirl(page), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            FocusBean bean = (FocusBean) data;
                            List<BlackListBean.ListBean> items = new ArrayList<>();
                            // With no data, the page counts as the last one and an empty list is
                            // delivered.
                            boolean lastPage = true;
                            if (bean.getData() != null) {
                                lastPage = bean.getData().getLastPage();
                                if (bean.getData().getList() != null) {
                                    Gson gson = new Gson();
                                    for (FocusBean.ListBean item : bean.getData().getList()) {
                                        // Each row is filled through Gson from these three
                                        // property names rather than through setters.
                                        JsonObject json = new JsonObject();
                                        json.addProperty("typeId", item.getId());
                                        json.addProperty("type", host ? 0 : 1);
                                        json.addProperty("name", host ? item.getNickname() : item.getUsername());
                                        items.add(gson.fromJson(json, BlackListBean.ListBean.class));
                                    }
                                }
                            }
                            iView.refreshBlackCallBack(items, lastPage, items.size());
                        }

                        @Override
                        public void onFaild(Object error) {
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            iView.showNetError(message, 1);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void removeBlack(final int typeId, final int type) {
        try {
            // A row's type picks the request: 1 goes to removeBlackGirl, any other value to
            // removeBlackUser. So a row loaded by a MARK_USER account (type 0) is removed with
            // removeBlackUser, matching the list it came from. The id is sent as a string.
            requestDateNew(type == 1 ? NetService.getInstance().removeBlackGirl("" + typeId)
                            : NetService.getInstance().removeBlackUser("" + typeId), "DIALOG_LOADING",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Both values are passed back so the view can find and drop the
                            // matching row.
                            iView.removeBlackSuccess(typeId, type);
                        }

                        @Override
                        public void onFaild(Object error) {
                            iView.showNetError("", 0);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            iView.showNetError(message, 1);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
