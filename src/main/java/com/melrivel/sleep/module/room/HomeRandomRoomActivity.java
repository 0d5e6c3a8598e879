/*
 * A screen without a toolbar whose only job is to fetch one match room and open it through
 * LiveMatchManager. initUiAndListener starts the fetch. onFetchHomeMatchRoom checks the room, asks
 * for video permission, and starts the room's session once permission is granted. A missing room,
 * a granted or denied permission, a network error and the cancel button all end with finish. The
 * list callbacks of IHomeGirlView are empty because this screen shows no list.
 */
package com.melrivel.sleep.module.room;

import android.os.Bundle;
import android.view.View;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.iview.IHomeGirlView;
import com.melrivel.sleep.module.home.presenter.HomeGirlPresenter;

import java.util.List;

/**
 * 首页"随机相亲"：取一个正在相亲的房间，有视频权限后进房；没有房间或取房失败时提示并关闭。
 */
public class HomeRandomRoomActivity extends BaseActivity<HomeGirlPresenter> implements IHomeGirlView {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_home_random_room;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        findViewById(R.id.random_room_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter.fetchHomeMatchRoom(false);
    }

    @Override
    public void onFetchHomeMatchRoom(final MatchRoomInfo room, String type, boolean isProvince) {
        // The extra info holds the channel and host fields used below, so a room without it is
        // treated as no room.
        if (room == null || room.getExtInfo() == null) {
            ToastUtil.showToast("暂无正在相亲的房间");
            finish();
            return;
        }
        CallPermissonManager.checkVideoPermisson(this, 34, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                // Builds the session from the room: its name, its channel, its id as text, the
                // creator id prefixed with girl_, and the host's name and head image.
                LiveMatchManager.matchMakerStart(HomeRandomRoomActivity.this, false, room.getName(), room.getExtInfo().getChannel_name(),
                        String.valueOf(room.getId()), "girl_" + room.getCreateId(), room.getExtInfo().getHostName(), room.getExtInfo().getHostHeadImg());
                // Closes right after starting the session, because this screen is only needed
                // until the room opens.
                finish();
            }

            @Override
            public void hasNoPermisson() {
                finish();
            }

            // Nothing is done with the dialog passed in; this screen does not display it.
            @Override
            public void showDialog(PermissonDialog dialog) {
            }
        });
    }

    @Override
    public void showNetError(String errorMsg, int type) {
        // Replaces the base error display with a toast and closes the screen, since it offers no
        // retry.
        ToastUtil.showToast("网络连接失败,请检查网络");
        finish();
    }

    @Override
    public void refreshListCallBack(List<UserListDataBean> userDataBeans, Boolean isEmpty, int province, long time, MatchBannerInfo matchBannerInfo) {
    }

    @Override
    public void refreshProvinceCallBack(String province, String city) {
    }

    @Override
    public void onListFail(String msg, int code) {
    }

    @Override
    public void onListNetError(String msg, int code) {
    }
}
