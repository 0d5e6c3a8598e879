/*
 * Order response whose Data holds seven strings: app id, partner id, prepay id, package value,
 * nonce string, timestamp and sign. The timestamp is kept as a String, not a number. All values
 * are returned exactly as stored, with no checks or conversion.
 */
package com.android.baselibrary.bean.recharge;

import com.android.baselibrary.bean.BaseBean;

public class OrderBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String appId;

        private String partnerId;

        private String prepayId;

        private String packageValue;

        private String nonceStr;

        private String timeStamp;

        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
