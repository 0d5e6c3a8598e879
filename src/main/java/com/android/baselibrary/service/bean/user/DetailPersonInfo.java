/*
 * Groups one person's BaseInfo record, a condition string and one DynamicBean.ListData entry under
 * a single data holder, read through getData() and then the three getters; all of them start null.
 */
package com.android.baselibrary.service.bean.user;

import com.android.baselibrary.service.bean.BaseBean;
import com.android.baselibrary.service.bean.dynamic.DynamicBean;

public class DetailPersonInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing DetailPersonInfo,
     * and creating one needs that outer instance.
     */
    public class Data {

        private BaseInfoBean.BaseInfo baseInfo;
        private String condition;
        private DynamicBean.ListData moment;

        public BaseInfoBean.BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean.BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public DynamicBean.ListData getMoment() {
            return moment;
        }

        public void setMoment(DynamicBean.ListData moment) {
            this.moment = moment;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

    }

}
