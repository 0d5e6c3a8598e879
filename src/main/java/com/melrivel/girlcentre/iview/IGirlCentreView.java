/*
 * Callbacks that the host centre's presenter makes into its screen after a request succeeds: her
 * data, the greeting count, her tasks, her video show, and the call and video-invitation switches
 * the server has accepted.
 */
package com.melrivel.girlcentre.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.task.TaskListBean;

import java.util.List;

public interface IGirlCentreView extends IBaseView {

    void refreshMineData(MineBean.Data data);

    void refreshHelloCount(int count);

    void refreshTaskList(List<TaskListBean.TaskInfo> list);

    void refreshVideoShow(VideoShowIndexBean.Data data);

    void onCallChanged(int iscall);

    void onActiveVideoChanged(int activeVideo);
}
