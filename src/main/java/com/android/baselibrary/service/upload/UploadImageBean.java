package com.android.baselibrary.service.upload;

import com.android.baselibrary.bean.BaseBean;

/**
 * Reply of an upload: code and msg as every reply, data the stored file's URL (or, for some
 * uploads, a JSON text the caller parses).
 */
public class UploadImageBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
