/*
 * Response nesting data.card, whose Card holds a status, a real name and an identity card number,
 * all as strings.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class CertificationBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Card card;

        public Card getCard() {
            return card;
        }
    }

    public static class Card {

        /**
         * Kept as a String, unlike the int status fields of the other beans here, so callers
         * compare it as text.
         */
        private String status;

        private String realName;

        private String idcard;

        public String getStatus() {
            return status;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
