/*
 * Describes one banner entry: an int type plus url, girl_url and image_path strings, all of them
 * read-only here.
 */
package com.android.baselibrary.bean.match.info;

public class MatchBannerInfo {

    private int type;

    private String url;

    private String girl_url;

    private String image_path;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getGirl_url() {
        return girl_url;
    }

    public String getImage_path() {
        return image_path;
    }
}
