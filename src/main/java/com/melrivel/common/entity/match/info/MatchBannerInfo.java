/*
 * A Serializable banner record with type, an int cover, url, girl_url and image_path. Because it
 * is Serializable, it does not block serializing the UserListDataBean that holds it.
 */
package com.melrivel.common.entity.match.info;

import java.io.Serializable;

public class MatchBannerInfo implements Serializable {

    private int type;

    private int cover;

    private String url;

    private String girl_url;

    private String image_path;

    public int getType() {
        return type;
    }

    public int getCover() {
        return cover;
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
