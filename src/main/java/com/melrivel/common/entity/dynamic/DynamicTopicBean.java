/*
 * Data wraps a topic list and an add_moment flag. Topic itself declares no members, so each list
 * element exposes nothing of its own.
 */
package com.melrivel.common.entity.dynamic;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class DynamicTopicBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Topic> topics;

        private boolean add_moment;

        public List<Topic> getTopics() {
            return topics;
        }

        public boolean isAdd_moment() {
            return add_moment;
        }
    }

    public static class Topic {
    }
}
