/*
 * Plain data holder for a lucky-gift payload: a list of GiftItemBean entries plus a size, a color,
 * a URL, a frame image and a frame text under gift_lucky_svga_ names. Each value has one getter
 * and setter pair with no checks or conversion.
 */
package com.android.baselibrary.bean.gifts;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

import java.util.ArrayList;
import java.util.List;

public class GiftLuckyBean {

    /**
     * Starts as an empty ArrayList, so a fresh bean never returns null here; only setGift_list can
     * make it null.
     */
    private List<GiftItemBean> gift_list = new ArrayList<>();

    /**
     * Defaults to 0 until set; the String fields below default to null.
     */
    private int gift_lucky_svga_front_size;

    private String gift_lucky_svga_front_color;

    private String gift_lucky_svga_url;

    private String gift_lucky_svga_frame_img;

    private String gift_lucky_svga_frame_txt;

    public int getGift_lucky_svga_front_size() {
        return gift_lucky_svga_front_size;
    }

    public void setGift_lucky_svga_front_size(int gift_lucky_svga_front_size) {
        this.gift_lucky_svga_front_size = gift_lucky_svga_front_size;
    }

    public String getGift_lucky_svga_front_color() {
        return gift_lucky_svga_front_color;
    }

    public void setGift_lucky_svga_front_color(String gift_lucky_svga_front_color) {
        this.gift_lucky_svga_front_color = gift_lucky_svga_front_color;
    }

    public String getGift_lucky_svga_url() {
        return gift_lucky_svga_url;
    }

    public void setGift_lucky_svga_url(String gift_lucky_svga_url) {
        this.gift_lucky_svga_url = gift_lucky_svga_url;
    }

    public String getGift_lucky_svga_frame_img() {
        return gift_lucky_svga_frame_img;
    }

    public void setGift_lucky_svga_frame_img(String gift_lucky_svga_frame_img) {
        this.gift_lucky_svga_frame_img = gift_lucky_svga_frame_img;
    }

    public String getGift_lucky_svga_frame_txt() {
        return gift_lucky_svga_frame_txt;
    }

    public void setGift_lucky_svga_frame_txt(String gift_lucky_svga_frame_txt) {
        this.gift_lucky_svga_frame_txt = gift_lucky_svga_frame_txt;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this bean.
     */
    public List<GiftItemBean> getGift_list() {
        return gift_list;
    }

    /**
     * Keeps the caller's reference as given, with no copy and no null check.
     */
    public void setGift_list(List<GiftItemBean> gift_list) {
        this.gift_list = gift_list;
    }
}
