/*
 * Spin result: Data holds a count that setCount can change, and a list of
 * TurnTableInfoBean.PrizeInfo entries. PrizeInfo is an inner class there, not a static nested one.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class TurnResultBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int count;

        private List<TurnTableInfoBean.PrizeInfo> prizes;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<TurnTableInfoBean.PrizeInfo> getPrizes() {
            return prizes;
        }
    }
}
