/*
 * Response whose data pairs a boolean reward flag with an integer task_type; a missing flag reads
 * as false and a missing type as 0.
 */
package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

public class TaskRedBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean reward;

        private int task_type;

        public boolean isReward() {
            return reward;
        }

        public int getTask_type() {
            return task_type;
        }
    }
}
