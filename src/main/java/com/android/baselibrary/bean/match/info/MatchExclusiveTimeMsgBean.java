/*
 * Holds one settable long time value; this class does not fix its unit.
 */
package com.android.baselibrary.bean.match.info;

public class MatchExclusiveTimeMsgBean {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
