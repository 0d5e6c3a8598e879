/*
 * Gathers one person's detail data under a single Data: the BaseInfo profile reused from
 * BaseInfoBean, a condition string, one DynamicBean.ListData moment and a GroupInfoBean group.
 * Every field stays null until its setter runs.
 */
package com.android.baselibrary.bean.user;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.dynamic.DynamicBean;

public class DetailPersonInfo extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so creating it directly needs an enclosing instance, as in
     * info.new Data().
     */
    public class Data {
        private BaseInfoBean.BaseInfo baseInfo;
        private String condition;
        private DynamicBean.ListData moment;
        private GroupInfoBean group;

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

        public GroupInfoBean getGroup() {
            return group;
        }

        public void setGroup(GroupInfoBean group) {
            this.group = group;
        }
    }
}
