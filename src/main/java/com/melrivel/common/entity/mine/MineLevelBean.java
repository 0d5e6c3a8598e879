package com.melrivel.common.entity.mine;

import com.android.baselibrary.bean.BaseBean;

/**
 * The account's level: the level, its experience, the experience the next level needs, and
 * whether the level is shown to others.
 */
public class MineLevelBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int level;
        private int experience;
        private int next_experience;
        private boolean is_open;

        public int getLevel() {
            return level;
        }

        public int getExperience() {
            return experience;
        }

        public int getNext_experience() {
            return next_experience;
        }

        public boolean isIs_open() {
            return is_open;
        }
    }
}
