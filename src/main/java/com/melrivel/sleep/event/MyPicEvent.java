/*
 * Carries one diary data list entry through a getter and setter, alongside a string tag constant.
 */
package com.melrivel.sleep.event;

import com.melrivel.common.entity.person.DiaryBean;

public class MyPicEvent {
    public static final String TAG = "MyPicEvent";
    private DiaryBean.DataList dataList;

    public DiaryBean.DataList getDataList() {
        return dataList;
    }

    public void setDataList(DiaryBean.DataList dataList) {
        this.dataList = dataList;
    }
}
