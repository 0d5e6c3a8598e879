/*
 * Models an update response: the BaseBean envelope around one nested Data record holding version,
 * download link, change log, type codes and timestamps. Data is a plain holder with a getter and
 * setter per field and no checks.
 */
package com.melrivel.sleep.update;

import com.android.baselibrary.bean.BaseBean;

import java.io.Serializable;

public class UpdateBean extends BaseBean {
  /**
   * Null until setData is called, so getData can return null.
   */
  private Data data;

  public Data getData() {
    return data;
  }

  public void setData(Data data) {
    this.data = data;
  }

  /**
   * Implements Serializable, so a Data instance can go through Java serialization as one object.
   */
  public static class Data implements Serializable {

    public String getCreate_time() {
      return create_time;
    }

    /**
     * Fields never set keep Java defaults: null for each String and 0 for each int.
     */
    private String create_time;
    private int id;
    private int app_type;
    private int update_type;
    private String download_url;
    private String binary;
    private String modify_time;
    private String update_log;
    /**
     * Version is kept as text, so any ordering of versions is left to callers.
     */
    private String version;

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
