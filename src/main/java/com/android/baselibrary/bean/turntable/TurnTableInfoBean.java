/*
 * Wheel page response: Data bundles My, which holds roulette_count; the roulette_history entries;
 * the prize list; and a GiftBean.Data named add_count_gift. My.setRoulette_count lets the count be
 * changed in place without a new response. The prize type is shared with TurnResultBean.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import java.util.List;

public class TurnTableInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private My my;

        private List<HistoryInfo> roulette_history;

        private List<PrizeInfo> prizes;

        private GiftBean.Data add_count_gift;

        public My getMy() {
            return my;
        }

        public List<HistoryInfo> getRoulette_history() {
            return roulette_history;
        }

        public List<PrizeInfo> getPrizes() {
            return prizes;
        }

        public GiftBean.Data getAdd_count_gift() {
            return add_count_gift;
        }
    }

    public static class My {

        private int roulette_count;

        public int getRoulette_count() {
            return roulette_count;
        }

        public void setRoulette_count(int roulette_count) {
            this.roulette_count = roulette_count;
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing TurnTableInfoBean. From
     * outside, it can only be created as outer.new PrizeInfo(), and TurnResultBean lists use this
     * same type.
     */
    public class PrizeInfo {

        private int id;

        private String prize_info;

        private int type;

        private String img_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrize_info() {
            return prize_info;
        }

        public void setPrize_info(String prize_info) {
            this.prize_info = prize_info;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Read-only pair of a user name and a remark text for one history line.
     */
    public static class HistoryInfo {

        private String user_name;

        private String remark;

        public String getUser_name() {
            return user_name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
