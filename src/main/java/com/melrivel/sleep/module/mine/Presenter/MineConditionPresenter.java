/*
 * Builds the seven condition rows with empty values in initData. getMarriageCondition fetches the
 * saved conditions, fills each row's value by its type code and asks the view to redraw. A change
 * goes through updateCondionData or setProvice, and both call update with every field they do not
 * touch set to -10 and the province and city held in this presenter. After a successful save, a
 * condition change reloads everything from the server. A region change only replaces the cached
 * province and city and tells the view.
 */
package com.melrivel.sleep.module.mine.Presenter;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.service.bean.person.MatchConidtionBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.sleep.module.mine.bean.MineDataOrConditionBean;
import com.melrivel.sleep.module.mine.view.MineDataOrConditionView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The dating conditions: the rows ConditionActivity shows (row 1 is the city), loading them, and
 * saving one condition at a time through the user or girl update endpoint (-10 leaves a field as
 * it is).
 */
public class MineConditionPresenter extends BasePresenter<MineDataOrConditionView> {

    /**
     * Lets a caller of getProvince run its own step once the province list has reached the view.
     */
    public interface onProvinceResponseCallBack {
        void onRefreshProvince();
    }

    /**
     * Refilled in place by initData and returned as is by the getter, so the holder of this list
     * sees every change to the row values.
     */
    private final List<MineDataOrConditionBean> mineDataOrConditionBeanList = new ArrayList<>();
    /**
     * Last region loaded or saved here; each condition save sends it along, and both are empty
     * strings until getMarriageCondition or setProvice succeeds.
     */
    private String province = "";
    private String city = "";

    public List<MineDataOrConditionBean> getMineDataOrConditionBeanList() {
        return mineDataOrConditionBeanList;
    }

    public void initData() {
        // Cleared first so a second initData call does not double the seven rows.
        mineDataOrConditionBeanList.clear();
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(10, "是否接受异地", ""));
        // The region row (16) sits second although its code is highest; rows are matched by type
        // code, not by position.
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(16, "所在地区", ""));
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(11, "年龄范围", ""));
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(12, "身高范围", ""));
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(13, "最低学历", ""));
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(14, "最低收入", ""));
        mineDataOrConditionBeanList.add(new MineDataOrConditionBean(15, "是否允许红娘编辑", ""));
    }

    private boolean isUser() {
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER;
    }

    public void getMarriageCondition() {
        try {
            Flowable flowable = isUser() ? NetService.getInstance().userGetMarriageCondition() : NetService.getInstance().girlGetMarriageCondition();
            requestDateNew(flowable, "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    MatchConidtionBean.Data data = ((MatchConidtionBean) result).getData();
                    // With no data the rows keep their old values, but the view is still told to
                    // redraw.
                    if (data != null) {
                        province = data.getProvince();
                        city = data.getCity();
                        // province and city are stored before the loop, so row 16 and later saves
                        // both use the fresh values.
                        for (MineDataOrConditionBean bean : mineDataOrConditionBeanList) {
                            switch (bean.getType()) {
                                case 10: bean.setValue(data.getOffsiteStr()); break;
                                case 11: bean.setValue(range(data.getMinAge(), data.getMaxAge())); break;
                                case 12: bean.setValue(range(data.getMinHeight(), data.getMaxHeight())); break;
                                case 13: bean.setValue(data.getEduStr()); break;
                                case 14: bean.setValue(data.getIncomeStr()); break;
                                case 15: bean.setValue(data.getMChangeStr()); break;
                                // The region row shows only the city, not the province.
                                case 16: bean.setValue(city); break;
                            }
                        }
                    }
                    iView.onRefreshInfo();
                }

                @Override
                public void onFaild(Object result) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** The province list goes to the view; callback, when given, is told once it has arrived. */
    public void getProvince(final onProvinceResponseCallBack callBack) {
        try {
            // The list reaches the view first, then the optional callback runs; on failure neither
            // happens.
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    iView.onRefreshProvince((HomeCityBean) result);
                    if (callBack != null) {
                        callBack.onRefreshProvince();
                    }
                }

                @Override
                public void onFaild(Object result) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void setProvice(final String province, final String city) {
        // Every condition goes as -10 so only the region changes; the cached province and city are
        // replaced only in the success step, so a failed save keeps the old ones.
        update(-10, -10, -10, -10, -10, -10, -10, -10, province, city, new Runnable() {
            @Override
            public void run() {
                MineConditionPresenter.this.province = province;
                MineConditionPresenter.this.city = city;
                iView.onUpdateProvince(province, city);
            }
        });
    }

    /**
     * type is the row (10 offsite, 11 age, 12 height, 13 education, 14 income, 15 matchmaker);
     * value is the choice, min and max the range for age and height.
     */
    public void updateCondionData(final int type, final int value, final int min, final int max, String extra, String extra2) {
        // Each field takes the input only for its own row and -10 otherwise: type 11 with min 20
        // and max 30 sends minAge 20 and maxAge 30, -10 for the rest, plus the cached region. A
        // type outside 10 to 15 sends all -10.
        int district = type == 10 ? value : -10;
        int minAge = type == 11 ? min : -10;
        int maxAge = type == 11 ? max : -10;
        int minHeight = type == 12 ? min : -10;
        int maxHeight = type == 12 ? max : -10;
        int education = type == 13 ? value : -10;
        int salary = type == 14 ? value : -10;
        int anyway = type == 15 ? value : -10;
        update(district, minAge, maxAge, minHeight, maxHeight, education, salary, anyway, province, city, new Runnable() {
            @Override
            public void run() {
                // the rows as the server keeps them, each choice with its label
                getMarriageCondition();
            }
        });
    }

    /** an age or height range, "" while none is set */
    private static String range(int min, int max) {
        // Empty only when both ends are 0: (0, 0) gives "", (18, 25) gives "18-25", and (0, 30)
        // gives "0-30".
        return min == 0 && max == 0 ? "" : min + "-" + max;
    }

    private void update(int district, int minAge, int maxAge, int minHeight, int maxHeight, int education, int salary, int anyway,
                        String province, String city, final Runnable onSaved) {
        try {
            // The account type at save time picks the endpoint; both take the same arguments in
            // the same order.
            Flowable flowable = isUser()
                    ? NetService.getInstance().userUpdateMarriageCondition(district, minAge, maxAge, minHeight, maxHeight, education, salary, anyway, province, city)
                    : NetService.getInstance().girlUpdateMarriageCondition(district, minAge, maxAge, minHeight, maxHeight, education, salary, anyway, province, city);
            requestDateNew(flowable, "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.showToast("修改成功");
                    // The follow-up runs only after a successful save; server failures are silent
                    // here, and network errors only toast.
                    onSaved.run();
                }

                @Override
                public void onFaild(Object result) {
                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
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
