/*
 * A read-only wrapper whose Data holds one stop_voice flag, which stays false unless it is set
 * when the object is filled.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchVoiceBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean stop_voice;

        public boolean isStop_voice() {
            return stop_voice;
        }
    }
}
