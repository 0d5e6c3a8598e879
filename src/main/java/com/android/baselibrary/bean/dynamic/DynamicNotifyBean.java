/*
 * Holds a paged list of notifications about moments as a chain of plain data holders:
 * DynamicNotifyBean holds Data, Data holds one Notify, and Notify holds paging figures and a list
 * of NotifyData. Each NotifyData may carry an ExtInfo with extra text and images. Every method
 * only reads or writes one field, so nothing here checks or derives values. A caller reaches an
 * entry through getData().getNotify().getList(). Each link before the list is null until it is
 * set.
 */
package com.android.baselibrary.bean.dynamic;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态通知数据模型
 */
public class DynamicNotifyBean extends BaseBean {
    /**
     * Null until setData is called, so getData().getNotify() throws NullPointerException on a bean
     * that was never filled; callers reaching inside need a null check first.
     */
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so every instance keeps a hidden reference to its
     * DynamicNotifyBean. Creating one by hand takes bean.new Data(), and Java serialization of it
     * also writes that enclosing bean. The same holds for Notify, NotifyData and ExtInfo.
     */
    public class Data implements Serializable {

        private Notify notify;


        public Notify getNotify() {
            return notify;
        }

        public void setNotify(Notify notify) {
            this.notify = notify;
        }
    }

    /**
     * Paging figures are stored exactly as given. Nothing here checks that page_number lies within
     * total_page, or that first_page and last_page agree with page_number.
     */
    public class Notify implements Serializable {

        private int total_row;
        private int page_number;
        private boolean last_page;
        private boolean first_page;
        private int total_page;
        /**
         * Starts as an empty ArrayList, so getList() returns a list that can be iterated even
         * before any data arrives. setList replaces it outright, and setList(null) brings the null
         * case back.
         */
        private List<NotifyData> list = new ArrayList<>();


        public int getTotal_row() {
            return total_row;
        }

        public void setTotal_row(int total_row) {
            this.total_row = total_row;
        }

        public int getPage_number() {
            return page_number;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }

        public boolean isFirst_page() {
            return first_page;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<NotifyData> getList() {
            return list;
        }

        /**
         * Keeps the list passed in rather than a copy, so later changes the caller makes to that
         * list show up here.
         */
        public void setList(List<NotifyData> list) {
            this.list = list;
        }
    }


    /**
     * One notification entry. msg_type, type, type_id, status and moment_senduser_type are plain
     * ints, stored as given. No method here relates one of them to another or checks their range.
     */
    public class NotifyData implements Serializable {


        private int id;
        private int status;
        private int msg_type;

        //评论的动态
        private int moment_id;
        //别人点赞的动态
        private int obj_id;
        private int moment_senduser_type;
        private int moment_senduser_type_id;

        /**
         * Both times are longs. This class fixes no unit for them and does no conversion.
         */
        private long create_time;
        private long modify_time;
        private int type_id;

        /**
         * Null unless set, so getExt_info().getNotify_name() and the other reads through it need a
         * null check first.
         */
        private ExtInfo ext_info;

        private String comment_info;
        private int type;

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getMoment_senduser_type_id() {
            return moment_senduser_type_id;
        }

        public void setMoment_senduser_type_id(int moment_senduser_type_id) {
            this.moment_senduser_type_id = moment_senduser_type_id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public long getModify_time() {
            return modify_time;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public ExtInfo getExt_info() {
            return ext_info;
        }

        public void setExt_info(ExtInfo ext_info) {
            this.ext_info = ext_info;
        }

        public String getComment_info() {
            return comment_info;
        }

        public void setComment_info(String comment_info) {
            this.comment_info = comment_info;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMoment_id() {
            return moment_id;
        }

        public void setMoment_id(int moment_id) {
            this.moment_id = moment_id;
        }

        public int getMoment_senduser_type() {
            return moment_senduser_type;
        }

        public void setMoment_senduser_type(int moment_senduser_type) {
            this.moment_senduser_type = moment_senduser_type;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Extra display values attached to one NotifyData: four Strings that are null until set, and
     * moment_status, which reads 0 until set.
     */
    public class ExtInfo implements Serializable {
        private String moment_info;
        private int moment_status;
        private String notify_head_img;
        private String notify_name;
        private String moment_img;


        public String getMoment_info() {
            return moment_info;
        }

        public void setMoment_info(String moment_info) {
            this.moment_info = moment_info;
        }

        public String getNotify_head_img() {
            return notify_head_img;
        }

        public void setNotify_head_img(String notify_head_img) {
            this.notify_head_img = notify_head_img;
        }

        public String getNotify_name() {
            return notify_name;
        }

        public void setNotify_name(String notify_name) {
            this.notify_name = notify_name;
        }

        public String getMoment_img() {
            return moment_img;
        }

        public void setMoment_img(String moment_img) {
            this.moment_img = moment_img;
        }

        public int getMoment_status() {
            return moment_status;
        }

        public void setMoment_status(int moment_status) {
            this.moment_status = moment_status;
        }
    }
}
