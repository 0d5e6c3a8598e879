package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.sleep.event.NickNameEvent;
import com.melrivel.sleep.module.mine.view.IMineInfoView;

import io.reactivex.Flowable;

import org.simple.eventbus.EventBus;

/**
 * The profile editor: the account's own data, and a new nickname (user or girl endpoint).
 */
public class MineInfoPresenter extends BasePresenter<IMineInfoView> {

    public void fetchMineData() {
        try {
            requestDateNew(NetService.getInstance().getUserMydata(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.callBackToMine((MineBean) data);
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void changeNickName(String nickName) {
        try {
            Flowable flowable = UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().postChangeUserNickName(nickName)
                    : NetService.getInstance().postChangeGirlNickName(nickName);
            requestDateNew(flowable, "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showToast("修改成功");
                    EventBus.getDefault().post(new NickNameEvent(nickName), "NickNameEvent");
                    fetchMineData();
                }

                @Override
                public void onFaild(Object error) {
                    BaseBean bean = (BaseBean) error;
                    ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }
}
