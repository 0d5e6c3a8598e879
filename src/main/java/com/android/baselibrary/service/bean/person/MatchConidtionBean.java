package com.android.baselibrary.service.bean.person;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.MatchBaseInfoConditionBean;

/** The account's dating conditions: the match card's, with the province and city and whether a matchmaker may edit them. */
public class MatchConidtionBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends MatchBaseInfoConditionBean.Condition {

        private String province;

        private String city;

        private String mChangeStr;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getMChangeStr() {
            return mChangeStr;
        }
    }
}
