/*
 * A read-only holder whose Data pairs an int reward_type with a VipInfoBean.Prices price from the
 * base library; neither field has a setter.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipInfoBean;

public class HomeVipRewardBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int reward_type;

        private VipInfoBean.Prices price;

        public int getReward_type() {
            return reward_type;
        }

        public VipInfoBean.Prices getPrice() {
            return price;
        }
    }
}
