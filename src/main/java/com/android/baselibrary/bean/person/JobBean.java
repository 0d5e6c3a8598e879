/*
 * Two-level job catalogue: Data holds JobInfo groups, and each group has a name and a list of
 * Childs entries with their own name and integer id. Only Childs carries an id; a JobInfo group is
 * known by its name alone.
 */
package com.android.baselibrary.bean.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class JobBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<JobInfo> jobinfo;

        public List<JobInfo> getJobinfo() {
            return jobinfo;
        }
    }

    public static class JobInfo {

        private List<Childs> childs;

        private String name;

        public List<Childs> getChilds() {
            return childs;
        }

        public String getName() {
            return name;
        }
    }

    public static class Childs {

        private String name;

        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
