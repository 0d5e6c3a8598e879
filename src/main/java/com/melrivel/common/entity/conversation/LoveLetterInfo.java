/*
 * Pairs a gift with a letter whose text is in remark. Both are set once in the constructors and
 * only read afterwards, since there are no setters.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public class LoveLetterInfo {

    private GiftItemBean gift;

    private Letter letter;

    /**
     * Neither argument is checked, so either may be null.
     */
    public LoveLetterInfo(GiftItemBean gift, Letter letter) {
        this.gift = gift;
        this.letter = letter;
    }

    public GiftItemBean getGift() {
        return gift;
    }

    public Letter getLetter() {
        return letter;
    }

    /** The letter written: its words (remark). */
    public static class Letter {

        private String remark;

        public Letter(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }
    }
}
