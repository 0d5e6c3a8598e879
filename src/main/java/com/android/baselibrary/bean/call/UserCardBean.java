/*
 * Wraps a response whose Data part describes one user card: name, image, region, id, age and three
 * flags. Only getRegion changes what it returns, mapping null to an empty string. The other
 * getters return fields as stored, so name and headimg may be null.
 */
package com.android.baselibrary.bean.call;

import com.android.baselibrary.bean.BaseBean;

public class UserCardBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, so an instance needs an enclosing UserCardBean; built by hand it
     * takes outer.new Data().
     */
    public class Data {
        private String name;
        private String headimg;
        private String region;
        private int id;
        /**
         * The three booleans start false and the two ints start 0 until set.
         */
        private boolean videoView;
        private boolean isfocus;
        private boolean isGirl;
        private int age;

        public String getRegion() {
            // Example: with region never set, getRegion returns "" instead of null, so an empty
            // region and an unset one look the same to callers.
            return region == null ? "" : region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public boolean getVideoView() {
            return videoView;
        }

        public void setVideoView(boolean videoView) {
            this.videoView = videoView;
        }

        public String getHeadimg() {
            return headimg;
        }

        public boolean getIsGirl() {
            return isGirl;
        }

        public String getName() {
            return name;
        }

        public boolean getIsfocus() {
            return isfocus;
        }


        public void setIsGirl(boolean isGirl) {
            this.isGirl = isGirl;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
