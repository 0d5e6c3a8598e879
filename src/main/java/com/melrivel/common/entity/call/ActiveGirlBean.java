/*
 * A data holder for a payload whose Data block carries a Girl record, a list of GirlListInfo
 * entries, a view_type and an isReal value. ActiveGirlBean, Data and Girl each implement Cloneable
 * and override clone(). Data and Girl copy through Object.clone(), a field-by-field copy that does
 * not copy the objects those fields point to. A cloned Data therefore shares its Girl and
 * girl_list with the original. Each level must be cloned separately to get independent copies.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchApplyInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：活跃通话美女
 */
public class ActiveGirlBean extends BaseBean implements Cloneable {

    private ActiveGirlBean.Data data;

    public ActiveGirlBean.Data getData() {
        return data;
    }

    public void setData(ActiveGirlBean.Data data) {
        this.data = data;
    }

    @Override
    public Object clone() {
        // On CloneNotSupportedException, the exception is printed and null is returned, so callers
        // get null rather than an exception.
        ActiveGirlBean stuObject = null;
        try{
            // The copy goes through the BaseBean superclass and keeps the same Data reference as
            // this bean.
            stuObject = (ActiveGirlBean)super.clone();
        }catch(CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return stuObject;
    }

    public static class Data implements Cloneable {
        private int isReal;
        private Girl girl;
        /**
         * Starts at 0 for a newly constructed Data.
         */
        private int view_type = 0;
        /**
         * Starts as an empty list rather than null, but setGirl_list can replace it with any
         * value, including null.
         */
        private List<GirlListInfo> girl_list = new ArrayList<GirlListInfo>();

        public int getIsReal() {
            return isReal;
        }

        public void setIsReal(int isReal) {
            this.isReal = isReal;
        }

        public Girl getGirl() {
            return girl;
        }

        public void setGirl(Girl girl) {
            this.girl = girl;
        }

        public int getView_type() {
            return view_type;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }

        public List<GirlListInfo> getGirl_list() {
            return girl_list;
        }

        public void setGirl_list(List<GirlListInfo> girl_list) {
            this.girl_list = girl_list;
        }

        @Override
        public Object clone() {
            Data stuObject = null;
            try{
                // The copy's girl and girl_list point to the same objects as this one, so a change
                // made through either Data is visible in both.
                stuObject = (Data) super.clone();
            }catch(CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return stuObject;
        }

    }

    /**
     * Declared without static, so each instance holds a reference to an enclosing ActiveGirlBean.
     * It is also the only nested type here without clone().
     */
    public class GirlListInfo {
        private MatchApplyInfoBean.MatchApplyUser dto;
        private String marital;
        /**
         * Kept apart from Girl's videoPrice; the two fields are set independently.
         */
        private int video_price;

        public String getMarital() {
            return marital;
        }

        public void setMarital(String marital) {
            this.marital = marital;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public MatchApplyInfoBean.MatchApplyUser getDto() {
            return dto;
        }

        public void setDto(MatchApplyInfoBean.MatchApplyUser dto) {
            this.dto = dto;
        }
    }

    public static class Girl implements Cloneable {

        private int id;
        private String headImg;
        private String username;
        private String vedio_url;
        private int videoPrice;
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(int videoPrice) {
            this.videoPrice = videoPrice;
        }

        public int getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVedio_url(String vedio_url) {
            this.vedio_url = vedio_url;
        }

        public String getVedio_url() {
            return vedio_url;
        }

        @Override
        public Object clone() {
            Girl stuObject = null;
            try{
                // Girl holds only primitives and Strings, and Strings are immutable, so this field
                // copy is independent of the original.
                stuObject = (Girl) super.clone();
            }catch(CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return stuObject;
        }

    }

}
