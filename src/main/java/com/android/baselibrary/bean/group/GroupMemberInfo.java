/*
 * Describes one group member through a nested Detail holding id, picture, name, info, age and
 * join_type. Callers go through getDetail() first, and no method in this file sets any field.
 */
package com.android.baselibrary.bean.group;

public class GroupMemberInfo {

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {

        private int id;

        private String headimg;

        private String name;

        private String info;

        private int age;

        /**
         * Returned as the raw int it holds; this class attaches no meaning to its values.
         */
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

        public String getInfo() {
            return info;
        }

        public int getAge() {
            return age;
        }

        public int getJoin_type() {
            return join_type;
        }
    }
}
