/*
 * The outer class is empty; the nested MatchApplyUser exposes only typeId.
 */
package com.melrivel.common.entity.match.info;

public class MatchApplyInfoBean {

    public static class MatchApplyUser {

        private int typeId;

        public int getTypeId() {
            return typeId;
        }
    }
}
