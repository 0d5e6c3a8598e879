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
        /** 1 complete the profile, 2 post a moment, 3 invite, 4 share a room, 5 watch an ad video, 7 say hello; a host: 8 reply, 9 be given a gift, 10 a video call */
        private int task_type;
        /** 1 once done (today, for the daily ones) */
        private int status;

        public int getTask_type() {
            return task_type;
        }

        public int getStatus() {
            return status;
        }
    }
}
