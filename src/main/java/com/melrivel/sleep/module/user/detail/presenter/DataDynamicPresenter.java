/*
 * Fetches one person's moments and sends likes and unlikes on them, reporting to an
 * IDataDynamicView that must be attached first. sex, set beforehand, picks the host or user
 * moments request. The signed-in account's type picks the host or user like request. When a like
 * or unlike succeeds, the moment's stored count moves by one before the view is told. All failures
 * report through the shared DynamicCallBack.
 */
package com.melrivel.sleep.module.user.detail.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.sleep.module.user.detail.iview.IDataDynamicView;

/**
 * One person's moments (sex 1 a host, else a user) and liking them as the signed-in account.
 */
public class DataDynamicPresenter extends BasePresenter<IDataDynamicView> {
    /**
     * 1 selects host moments; any other value, including the default 0, selects user moments.
     */
    private int sex;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void getDataListMoments(int uid) {
        try {
            requestDateNew(sex == 1 ? NetService.getInstance().getGirlListMoments(String.valueOf(uid))
                    : NetService.getInstance().getUserListMoments(String.valueOf(uid), 1), "DIALOG_LOADING", new DynamicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.resultCallBack((DynamicBean) data);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the account likes it: a host's like call for a host account, a user's otherwise */
    public void fetchZanData(final int momentId, final int position) {
        try {
            // Any account type other than NOMAL_USER counts as a host and uses the host like
            // request.
            boolean host = UserStorage.getInstance().getUserType() != com.garsatix.manager.user.UserType.NOMAL_USER;
            requestDateNew(host ? NetService.getInstance().likeGirlAdd(String.valueOf(momentId))
                    : NetService.getInstance().likeUserAdd(String.valueOf(momentId)), "DIALOG_LOADING", new DynamicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The stored count is read back as a string and saved plus one with liked
                    // true; for example, "5" becomes 6. It must already hold a decimal string, as
                    // resultCallBack stores for each listed moment.
                    String count = UserStorage.getInstance().zanCount(String.valueOf(momentId));
                    UserStorage.getInstance().updateZan("" + momentId, true, Integer.parseInt(count) + 1);
                    iView.zanSuccess(position);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchUnZanData(final int momentId, final int position) {
        try {
            boolean host = UserStorage.getInstance().getUserType() != com.garsatix.manager.user.UserType.NOMAL_USER;
            requestDateNew(host ? NetService.getInstance().likeGirlDel(String.valueOf(momentId))
                    : NetService.getInstance().likeUserDel(String.valueOf(momentId)), "DIALOG_LOADING", new DynamicCallBack() {
                @Override
                public void onSuccess(Object data) {
                    String count = UserStorage.getInstance().zanCount(String.valueOf(momentId));
                    // Unliking stores the count minus one with liked false; for example, "5"
                    // becomes 4.
                    UserStorage.getInstance().updateZan("" + momentId, false, Integer.parseInt(count) - 1);
                    iView.unZanSuccess(position);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared failure handling: a server failure shows the message of the BaseBean it is cast to,
     * and a network error shows the text given.
     */
    private abstract class DynamicCallBack implements BaseCallBack {
        @Override
        public void onFaild(Object error) {
            iView.showNetError(((com.android.baselibrary.bean.BaseBean) error).getMsg(), 0);
        }

        @Override
        public void onNetWorkError(String message) {
            iView.showNetError(message, 0);
        }
    }
}
