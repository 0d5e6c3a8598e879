/*
 * Holds one app update record inside data: id, app type, update type, version, download link,
 * binary, change log and two time strings. Data is static and Serializable, so it can be created
 * and serialized on its own, without the outer bean. Each field has one plain getter and one
 * setter, with no checks or parsing.
 */
package com.android.baselibrary.service.bean.home;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;

public class UpdateBean extends BaseBean{

    private  Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serialization covers Data's own int and String fields. No serialVersionUID is declared, so
     * the JVM derives one from the class shape, and adding or removing a field changes it.
     */
    public static class Data implements Serializable {
        private int id;
        private int app_type;
        private String binary;
        private String download_url;
        /**
         * Times and version are stored as unparsed Strings. Comparing versions or dates is left to
         * the caller, and a missing value is simply null.
         */
        private String modify_time;
        private String update_log;
        private int update_type;
        private String version;

        private String create_time;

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
