/*
 * Describes one selectable entry with an id, an order number and text fields; unlike the other
 * beans here it does not extend BaseBean. The select flag sits beside the entry data and starts
 * false, so a list of these can carry each entry's checked state.
 */
package com.android.baselibrary.bean.call;

public class SetSellBean {

    private boolean select;

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    private int id;
    /**
     * seq and the two time strings are kept as given; nothing here sorts by seq or parses the
     * times.
     */
    private int seq;
    private String info;
    private String create_time;
    private String tag;
    private String modify_time;

    public String getModify_time() {
        return modify_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getSeq() {
        return seq;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getTag() {
        return tag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
