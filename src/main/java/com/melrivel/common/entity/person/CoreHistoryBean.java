/*
 * One history row with no BaseBean wrapper: a message, a creation time kept as a string, integer
 * score_type and type, and a double score.
 */
package com.melrivel.common.entity.person;

public class CoreHistoryBean {

    private String msg;

    private String create_time;

    private int score_type;

    private double score;

    private int type;

    public String getMsg() {
        return msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getScore_type() {
        return score_type;
    }

    public double getScore() {
        return score;
    }

    public int getType() {
        return type;
    }
}
