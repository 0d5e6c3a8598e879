/*
 * Reply with two gift lists: privilege gifts nested under data, and giftAndBlind at the top level
 * beside code and msg.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import java.util.List;

public class GiftNewBean extends BaseBean {

    private Data data;

    /**
     * Read from the top level of the reply, not from inside data.
     */
    private List<GiftItemBean> giftAndBlind;

    public Data getData() {
        return data;
    }

    public List<GiftItemBean> getGiftAndBlind() {
        return giftAndBlind;
    }

    public static class Data {

        private List<GiftItemBean> privilege_gift;

        public List<GiftItemBean> getPrivilege_gift() {
            return privilege_gift;
        }
    }
}
