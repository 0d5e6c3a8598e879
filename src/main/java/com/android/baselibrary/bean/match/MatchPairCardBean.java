/*
 * Nests a PairCard inside data. PairCard declares no fields, so a caller can only test whether
 * getPair_card() returned null.
 */
package com.android.baselibrary.bean.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchPairCardBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private PairCard pair_card;

        public PairCard getPair_card() {
            return pair_card;
        }
    }

    public static class PairCard {
    }
}
