/*
 * One row with a picture URL, province, age, nickname and an int sum_score. It defines no
 * comparison, so any ordering by sum_score happens in the caller.
 */
package com.android.baselibrary.bean.match.info;

public class MatchSortBean {

    private String headimgurl;

    private String province;

    private int age;

    private String nickname;

    private int sum_score;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public int getAge() {
        return age;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSum_score() {
        return sum_score;
    }
}
