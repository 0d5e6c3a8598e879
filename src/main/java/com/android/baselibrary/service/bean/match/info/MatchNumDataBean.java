/*
 * Wraps a response whose data holds four int counts: girls applying, girls joined, users applying
 * and users joined.
 */
package com.android.baselibrary.service.bean.match.info;

import com.android.baselibrary.service.bean.BaseBean;

public class MatchNumDataBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class bound to an outer bean. Its counts are plain ints that
     * default to 0 when unset. Nothing rejects negatives or keeps the join counts within the apply
     * counts.
     */
    public class Data {
        private int apply_girl;
        private int join_girl;
        private int apply_user;
        private int join_user;

        public int getApply_girl() {
            return apply_girl;
        }

        public void setApply_girl(int apply_girl) {
            this.apply_girl = apply_girl;
        }

        public int getJoin_girl() {
            return join_girl;
        }

        public void setJoin_girl(int join_girl) {
            this.join_girl = join_girl;
        }

        public int getApply_user() {
            return apply_user;
        }

        public void setApply_user(int apply_user) {
            this.apply_user = apply_user;
        }

        public int getJoin_user() {
            return join_user;
        }

        public void setJoin_user(int join_user) {
            this.join_user = join_user;
        }
    }
}
