package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

/**
 * The text the voice-intro screen shows to be read aloud (its line breaks come as the two
 * characters \n).
 */
public class VoiceInfoBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
