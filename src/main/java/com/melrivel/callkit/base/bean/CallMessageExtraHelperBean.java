package com.melrivel.callkit.base.bean;

/**
 * The extra of a directed channel message (500): its text, and whom it is for (to_id 0: everyone;
 * else that uid of that user type).
 */
public class CallMessageExtraHelperBean {

    private String content;
    private int to_id;
    private int to_type;

    public String getContent() {
        return content;
    }

    public int getTo_id() {
        return to_id;
    }

    public int getTo_type() {
        return to_type;
    }
}
