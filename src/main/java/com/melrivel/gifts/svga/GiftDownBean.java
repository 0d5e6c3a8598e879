package com.melrivel.gifts.svga;

import java.util.List;

/**
 * The animation and sticker URLs already downloaded, kept in preferences so they are not fetched
 * again.
 */
public class GiftDownBean {

    private List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
