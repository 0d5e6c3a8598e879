/*
 * A read-only entry pairing an int id with from_msg and to_msg text; it is the element type of
 * ReplyMsgListBean's list.
 */
package com.melrivel.common.entity.im;

public class ReplyMsg {

    private int id;

    private String from_msg;

    private String to_msg;

    public int getId() {
        return id;
    }

    public String getFrom_msg() {
        return from_msg;
    }

    public String getTo_msg() {
        return to_msg;
    }
}
