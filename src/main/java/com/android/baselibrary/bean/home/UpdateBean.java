/*
 * Carries one update record inside a BaseBean response. Ids and type codes are ints, while times,
 * version, download address, binary and log are Strings. Every method reads or writes one field;
 * nothing compares versions or acts on update_type.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 更新信息模型
 */

public class UpdateBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so a Data can be built and serialized without any UpdateBean
     * attached.
     */
    public static class Data implements Serializable {
        /**
         * The times are Strings here, unlike the long times in other beans, so nothing here parses
         * or orders them.
         */
        private String create_time;
        private String modify_time;
        private int id;
        private String binary;
        private int app_type;
        private String download_url;
        private String update_log;
        private int update_type;
        /**
         * Stored as a String, so any version comparison happens outside this class. Plain string
         * order puts "10" before "9".
         */
        private String version;


        public String getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public int getApp_type() {
            return app_type;
        }

        public int getUpdate_type() {
            return update_type;
        }

        public String getBinary() {
            return binary;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getModify_time() {
            return modify_time;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getVersion() {
            return version;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setApp_type(int app_type) {
            this.app_type = app_type;
        }

        public void setBinary(String binary) {
            this.binary = binary;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public void setUpdate_type(int update_type) {
            this.update_type = update_type;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
