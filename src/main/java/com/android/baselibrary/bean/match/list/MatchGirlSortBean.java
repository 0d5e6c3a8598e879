/*
 * Paged ranking response: getData().getPage() yields a list of DataList rows and a lastPage flag.
 * Each row holds an integer score total, a head image, a name, a province and an age. Every type
 * here only stores values and nothing sorts, so rows come back in the order the list was filled.
 */
package com.android.baselibrary.bean.match.list;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class MatchGirlSortBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {

        private List<DataList> list;

        private boolean lastPage;

        public List<DataList> getList() {
            return list;
        }

        /**
         * Unlike MacthListRoomBean.Page, this flag is read through isLastPage.
         */
        public boolean isLastPage() {
            return lastPage;
        }
    }

    public static class DataList {

        private int sumscore;

        private String headImg;

        private String name;

        private String province;

        private int age;

        public int getSumscore() {
            return sumscore;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public int getAge() {
            return age;
        }
    }
}
