/*
 * Reply for the gift bag: data lists entries, and each entry pairs a full GiftBean.Data
 * description with a count.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class GiftBagBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Gift> gifts;

        public List<Gift> getGifts() {
            return gifts;
        }
    }

    public static class Gift {

        private GiftBean.Data gift;

        /**
         * This count belongs to the entry and is separate from the count field inside
         * GiftBean.Data.
         */
        private int count;

        public GiftBean.Data getGift() {
            return gift;
        }

        public int getCount() {
            return count;
        }
    }
}
