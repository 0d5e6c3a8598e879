/*
 * Sends the chosen sex to the server through sexDoChoice, passing the stored token, the stored
 * nickname and a device id, with its other arguments null. The request runs through the base
 * presenter's requestDateNew under the loading-dialog tag. On success the change is recorded in
 * UserStorage and the view is told; on a failure or a network error the view gets a message to
 * show.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.GetDevicedIDUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.mine.view.ISexEditView;

/**
 * Changes the account's sex with the same call that chose it after the first login (sexDoChoice,
 * 0 man, 1 woman), keeping the current name.
 */
public class SexEditPresenter extends BasePresenter<ISexEditView> {

    public void updateSex(int sex) {
        try {
            String token = UserStorage.getInstance().getToken();
            requestDateNew(NetService.getInstance().sexDoChoice(sex, token, null,
                    UserStorage.getInstance().getNickName(), null, GetDevicedIDUtil.getUniquePsuedoID(), null),
                    "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The flag is set before the view is told, so anything the view starts from
                    // updateSexSuccess already sees the change recorded.
                    UserStorage.getInstance().setSexChange(true);
                    iView.updateSexSuccess();
                }

                @Override
                public void onFaild(Object error) {
                    // The failure payload is read as a BaseBean, and its server message goes to
                    // the view. The network branch below passes the transport message instead.
                    iView.updateSexFail(((BaseBean) error).getMsg());
                }

                @Override
                public void onNetWorkError(String message) {
                    iView.updateSexFail(message);
                }
            });
        } catch (OpensnsException e) {
            // The exception comes from building the request. It is only logged, so in that case
            // the view gets no callback at all.
            e.printStackTrace();
        }
    }
}
