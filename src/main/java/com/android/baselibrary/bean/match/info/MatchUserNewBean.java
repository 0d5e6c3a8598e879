/*
 * Read-only record of a head image string and two integer join values; nothing here sets them, so
 * unset fields read null or 0.
 */
package com.android.baselibrary.bean.match.info;

public class MatchUserNewBean {

    private String headImg;

    private int join_type;

    private int join_id;

    public String getHeadImg() {
        return headImg;
    }

    public int getJoin_type() {
        return join_type;
    }

    public int getJoin_id() {
        return join_id;
    }
}
