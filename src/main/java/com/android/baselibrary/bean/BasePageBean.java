/*
 * Payloads that page extend this; lastPage is set when the reply holds the final page.
 */
package com.android.baselibrary.bean;

/** 分页信息 */
public class BasePageBean {

    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }
}
