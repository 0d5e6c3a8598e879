/*
 * Two small read-only holders sit under a BaseBean subclass: PhraseMsg carries one msg string and
 * PhraseVoice one name, and the outer class adds no fields.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class PhraseMsgBean extends BaseBean {

    public static class PhraseMsg {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class PhraseVoice {

        private String name;

        public String getName() {
            return name;
        }
    }
}
