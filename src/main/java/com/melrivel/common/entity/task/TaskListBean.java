package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

public class TaskListBean extends BaseBean {

    public static class TaskInfo {
    }
}
