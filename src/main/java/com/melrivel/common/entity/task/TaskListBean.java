package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

import java.util.List;

public class TaskListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TaskInfo> list;

        public List<TaskInfo> getList() {
            return list;
        }
    }

    public static class TaskInfo {
        /** 1 complete the profile, 2 post a moment, 3 invite, 4 share a room, 5 watch an ad video, 7 say hello */
        private int task_type;
        private String name;
        /** coins the task gives */
        private int reward;
        /** 1 once done (today, for the daily ones) */
        private int status;

        public int getTask_type() {
            return task_type;
        }

        public String getName() {
            return name;
        }

        public int getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
