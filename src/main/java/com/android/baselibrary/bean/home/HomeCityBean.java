/*
 * Carries a province list, each province with its city names, together with from_city and
 * from_province strings in the same data part.
 */
package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class HomeCityBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Province> list;

        /**
         * These are two plain strings beside the list; nothing here checks that they name an entry
         * in it.
         */
        private String from_city;

        private String from_province;

        public List<Province> getList() {
            return list;
        }

        public String getFrom_city() {
            return from_city;
        }

        public String getFrom_province() {
            return from_province;
        }
    }

    public static class Province {

        private String name;

        /** the province's cities, for the city choice (CityChoiceDialog) */
        private List<String> city;

        public String getName() {
            return name;
        }

        public List<String> getCity() {
            return city;
        }
    }
}
