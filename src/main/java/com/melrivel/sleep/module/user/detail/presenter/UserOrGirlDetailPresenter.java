/*
 * Each fetch sends one request and passes its reply to a matching IUserOrGirlDetailView callback,
 * with failures going to showNetError through DetailCallBack. Detail replies are turned into the
 * screen's classes by writing the network object to JSON and reading it back. The pair info reply
 * becomes the list of detail rows. A view must be attached before any fetch, since every callback
 * uses iView.
 */
package com.melrivel.sleep.module.user.detail.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.google.gson.Gson;
import com.melrivel.match.module.card.presenter.MatchUserDetailPresenter;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;
import com.melrivel.sleep.module.user.detail.iview.IUserOrGirlDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the profile a detail screen shows: a user's or a host's (girl's) data from the server.
 * The server answers in the network beans; the screen reads the common ones (same JSON names).
 */
public class UserOrGirlDetailPresenter extends BasePresenter<IUserOrGirlDetailView> {

    public void fetchUserDetail(String userId) {
        try {
            requestDateNew(NetService.getInstance().getSingleUserInfo(userId), "DIALOG_LOADING", new DetailCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Gson matches fields by JSON name, so a field absent on either side is left
                    // at its default rather than failing.
                    iView.refreshUserDetailInfo(new Gson().fromJson(new Gson().toJson(data), SingleUserInfo.class));
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchGirlDetail(String girlId) {
        try {
            requestDateNew(NetService.getInstance().getSingleGirlInfo(girlId), "DIALOG_LOADING", new DetailCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.refreshGirlDetailInfo(new Gson().fromJson(new Gson().toJson(data), SingleGirlInfo.class));
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Their details (age and base info): the rows of the data tab, as the room's profile card lists
     * them (MatchUserDetailPresenter.progressPaireInfo), the age first.
     */
    public void fetchPersonInfo(String id, boolean girl) {
        try {
            // Host and user pair info come from different requests but reach the same handler.
            // This call uses requestDateNoLog with no DIALOG_LOADING tag, unlike the other fetches
            // here.
            requestDateNoLog(girl ? NetService.getInstance().getGirlPairInfo(id) : NetService.getInstance().getUserPairInfo(id), new DetailCallBack() {
                @Override
                public void onSuccess(Object data) {
                    DetailPersonInfo info = (DetailPersonInfo) data;
                    List<DetailPersonBean> rows = new ArrayList<>();
                    // The age row comes first and only for an age above zero; for example, age 23
                    // gives 年龄 / 23岁, and age 0 gives no row.
                    if (info.getData() != null && info.getData().getBaseInfo() != null && info.getData().getBaseInfo().getAge() > 0) {
                        DetailPersonBean age = new DetailPersonBean();
                        age.setTitle("年龄");
                        age.setValue(info.getData().getBaseInfo().getAge() + "岁");
                        rows.add(age);
                    }
                    // The shared card rows follow the age row. With no data the list stays empty,
                    // and the screen then shows no details row.
                    if (info.getData() != null) {
                        rows.addAll(MatchUserDetailPresenter.progressPaireInfo(info));
                    }
                    // The view gets both the raw info and the rows, even when the list is empty.
                    iView.refreshPersionInfo(info, rows);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** a host follows the user whose page this is */
    public void girlFocusAdd(String userId) {
        try {
            requestDateNew(NetService.getInstance().girlfocusAdd(userId), "DIALOG_LOADING", new DetailCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Success only notifies the view; the footer's followed state is set there.
                    iView.focusAddSuccess();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** a failed load shows the error over the page */
    private abstract class DetailCallBack implements BaseCallBack {
        @Override
        public void onFaild(Object error) {
            // A server failure is cast to BaseBean for its message; a network error shows the text
            // passed in.
            iView.showNetError(((com.android.baselibrary.bean.BaseBean) error).getMsg(), 0);
        }

        @Override
        public void onNetWorkError(String message) {
            iView.showNetError(message, 0);
        }
    }
}
