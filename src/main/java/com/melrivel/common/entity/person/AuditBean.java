/*
 * Response whose Data carries an audit's outcome: two contact strings, a message, an integer
 * status and two image strings, card_img and audit_img. It has getters only, so the fields are set
 * only by code that writes private fields directly, and any field missing from the answer stays
 * null or 0.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class AuditBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String wechat;

        private String qq;

        private String msg;

        private int status;

        private String card_img;

        private String audit_img;

        public String getWechat() {
            return wechat;
        }

        public String getQq() {
            return qq;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public String getCard_img() {
            return card_img;
        }

        public String getAudit_img() {
            return audit_img;
        }
    }
}
