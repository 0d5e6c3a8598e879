/*
 * Member entry nested in GroupDetailBean and GroupMemberListBean: two Detail blocks, memberinfo
 * and detail, each null when absent, plus a selected flag.
 */
package com.android.baselibrary.service.bean.group;

public class GroupMemberInfo {

    private Detail memberinfo;

    private Detail detail;

    /**
     * Starts false, and setSelected is the only method here that writes any field.
     */
    private boolean selected;

    public Detail getMemberinfo() {
        return memberinfo;
    }

    public Detail getDetail() {
        return detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * All int fields, join_id and join_type included, read 0 when absent; the strings read null.
     */
    public static class Detail {

        private int id;

        private String headimg;

        private String name;

        private int age;

        private String region;

        private int join_id;

        private int join_type;

        public int getId() {
            return id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getRegion() {
            return region;
        }

        public int getJoin_id() {
            return join_id;
        }

        public int getJoin_type() {
            return join_type;
        }
    }
}
