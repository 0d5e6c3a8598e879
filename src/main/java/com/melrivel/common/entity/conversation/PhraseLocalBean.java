/*
 * One entry in a multi-type list: itemType selects the row view. Each entry has a slot for a voice
 * phrase and a slot for a text phrase, both read only through getters.
 */
package com.melrivel.common.entity.conversation;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhraseLocalBean implements MultiItemEntity {

    private int itemType;

    private PhraseMsgBean.PhraseVoice voiceInfo;

    private PhraseMsgBean.PhraseMsg msgInfo;

    /**
     * Implements MultiItemEntity; the adapter uses this value to pick the row layout.
     */
    public int getItemType() {
        return itemType;
    }

    public PhraseMsgBean.PhraseVoice getVoiceInfo() {
        return voiceInfo;
    }

    public PhraseMsgBean.PhraseMsg getMsgInfo() {
        return msgInfo;
    }
}
