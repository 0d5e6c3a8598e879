/*
 * Reply to a gift send: data holds a balance plus a guard object and lover info, typed by beans
 * from the match and lovers packages.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.lovers.LoversInfoBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;

public class SendGiftBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Reads 0 when the reply left the field out, as does every int field here.
         */
        private int balance;

        private MatchGuardBean guard;

        private LoversInfoBean.UserInfo lover;

        public int getBalance() {
            return balance;
        }

        public MatchGuardBean getGuard() {
            return guard;
        }

        public LoversInfoBean.UserInfo getLover() {
            return lover;
        }
    }
}
