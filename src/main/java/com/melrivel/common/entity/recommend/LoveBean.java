/*
 * Response with a list of LoveInfo entries under data. Each entry carries an integer id and type,
 * a nickname, a head image string, an integer age and an info text. A missing id or age reads as
 * 0, which cannot be told apart from a real 0.
 */
package com.melrivel.common.entity.recommend;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class LoveBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<LoveInfo> list;

        public List<LoveInfo> getList() {
            return list;
        }
    }

    public static class LoveInfo {

        private int id;

        private int type;

        private String nickname;

        private String headImg;

        private int age;

        private String info;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getAge() {
            return age;
        }

        public String getInfo() {
            return info;
        }
    }
}
