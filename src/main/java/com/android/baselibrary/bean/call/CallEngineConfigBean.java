/*
 * Wraps a response whose Data part carries two string credentials and three integer selectors for
 * call engines. Every accessor is a plain get or set, and no value is checked.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class CallEngineConfigBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        /**
         * Both strings stay null unless set, and the getters return null as is, so a caller using
         * a credential has to check it first.
         */
        private String agora_token;
        private String tencent_user_sig;
        private int use_type_im;
        /**
         * The three int fields have no range defined in this class; an unset one reads 0.
         */
        private int use_type_sdk;
        private int type;

        public String getAgora_token() {
            return agora_token;
        }

        public void setAgora_token(String agora_token) {
            this.agora_token = agora_token;
        }

        public String getTencent_user_sig() {
            return tencent_user_sig;
        }

        public void setTencent_user_sig(String tencent_user_sig) {
            this.tencent_user_sig = tencent_user_sig;
        }

        public int getUse_type_im() {
            return use_type_im;
        }

        public void setUse_type_im(int use_type_im) {
            this.use_type_im = use_type_im;
        }

        public int getUse_type_sdk() {
            return use_type_sdk;
        }

        public void setUse_type_sdk(int use_type_sdk) {
            this.use_type_sdk = use_type_sdk;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
