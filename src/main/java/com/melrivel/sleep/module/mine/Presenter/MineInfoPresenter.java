/*
 * Loads the account's own profile into an IMineInfoView and saves single changes to it. Each
 * change method only builds the request for the current account type and hands it to save. On
 * success save shows a toast, posts a NickNameEvent when a nickname was given, and calls
 * fetchMineData so the screen shows the server's copy. Server failures show the server's message
 * or a generic text; network errors are silent.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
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
 * The profile editor: the account's own data, and a new nickname, age or region (user or girl
 * endpoint).
 */
public class MineInfoPresenter extends BasePresenter<IMineInfoView> {

    /**
     * Also serves as the reload after every successful save, so the view gets callBackToMine again
     * after each change.
     */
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
            // The nickname is passed on to save as well, so other screens hear of it only once the
            // server has accepted it.
            save(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().postChangeUserNickName(nickName)
                    : NetService.getInstance().postChangeGirlNickName(nickName), nickName);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** a new age (the base info's other fields left as they are: -10) */
    public void changeAge(int age) {
        try {
            // The null handed to save means no NickNameEvent follows an age change.
            save(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().updateBaseInfo(null, age, -10, -10, -10, -10, -10, -10, -10)
                    : NetService.getInstance().girlUpdateBaseInfo(null, age, -10, -10, -10, -10, -10, -10, -10), null);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** the regions the region row offers, with the account's own */
    public void getProvince() {
        try {
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Only forwards the list; failures leave the region choices as they were.
                    iView.onRefreshProvince((HomeCityBean) data);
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

    /** the account's province and city, kept with its conditions (the others left as they are) */
    public void setProvince(String province, String city) {
        try {
            // The region is saved through the marriage-condition endpoint with every condition at
            // -10, the same request MineConditionPresenter.setProvice sends.
            save(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER
                    ? NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city)
                    : NetService.getInstance().girlUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), null);
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** sends a change; a new nickname (if any) is told to the screens that show it */
    private void save(Flowable flowable, final String nickName) {
        requestDateNew(flowable, "DIALOG_LOADING", new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.showToast("修改成功");
                // Only changeNickName passes a name; the event carries the name as it was sent,
                // under the tag "NickNameEvent".
                if (nickName != null) {
                    EventBus.getDefault().post(new NickNameEvent(nickName), "NickNameEvent");
                }
                // The reload follows the toast and the event, so the view's data always comes from
                // the server after a save.
                fetchMineData();
            }

            @Override
            public void onFaild(Object error) {
                // A null error bean or an empty message falls back to the generic sorry text.
                BaseBean bean = (BaseBean) error;
                ToastUtil.showToast(bean != null && StringUtils.isNotEmpty(bean.getMsg()) ? bean.getMsg() : "对不起出错了");
            }

            @Override
            public void onNetWorkError(String message) {
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
