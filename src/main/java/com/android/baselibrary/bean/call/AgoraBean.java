/*
 * Reply whose data object carries a single RTM token; getData stays null when the reply held no
 * data.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class AgoraBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String rtm_token;

        public String getRtm_token() {
            return rtm_token;
        }
    }
}
