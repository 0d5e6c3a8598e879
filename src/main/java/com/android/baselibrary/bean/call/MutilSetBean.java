/*
 * Wraps a response whose Data part lists gift and sell entries, with a flag and two ids held on
 * the outer object. The ids start at -1 rather than 0, so an unset id can be told apart from an id
 * of 0. The flag starts false.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class MutilSetBean extends BaseBean {

    private boolean isSet;
    /**
     * -1 marks an unset id for both fields, so any check for a chosen id must compare against -1,
     * not 0.
     */
    private long sell_id=-1;
    private long gift_id=-1;
    private Data data;

    public Data getData() {
        return data;
    }

    public long getGift_id() {
        return gift_id;
    }

    public long getSell_id() {
        return sell_id;
    }

    public void setSell_id(long sell_id) {
        this.sell_id = sell_id;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    public boolean getIsSet() {
        return isSet;
    }

    public void setIsSet(boolean set) {
        isSet = set;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so building one by hand needs an enclosing MutilSetBean;
     * its two lists stay null until set.
     */
    public class Data {
        private List<SetGiftBean> gifts;
        private List<SetSellBean> sells;

        public List<SetGiftBean> getGifts() {
            return gifts;
        }

        public List<SetSellBean> getSells() {
            return sells;
        }

        public void setGifts(List<SetGiftBean> gifts) {
            this.gifts = gifts;
        }

        public void setSells(List<SetSellBean> sells) {
            this.sells = sells;
        }
    }
}
