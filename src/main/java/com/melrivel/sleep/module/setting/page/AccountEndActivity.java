/*
 * Final confirmation step of account cancellation. Its button tears down any active call in the
 * way the current call session's mode requires, then runs the shared logout sequence. The modes
 * differ only in the teardown steps around that logout: hang up a single call, leave every channel
 * and clear the session, or close the pro video box.
 */
package com.melrivel.sleep.module.setting.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.sleep.R;

import io.rong.imkit.RongIM;

/** 注销账号最终确认 */

public class AccountEndActivity extends BaseActivity {

    @BindView(R.id.account_btn)
    Button accountBtn;

    /**
     * Title clicks are ignored and the toolbar is left empty, so this page offers no title back
     * action.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_account_end;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {

    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no call mode, no call is torn down and the user is logged out directly.
                if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
                    switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                        case SINGLE_MODE:
                            // A single call is hung up on its channel before logout.
                            CallWorkService.getInstance().hangUpCallByNoPlatform(CallWorkService.getInstance().getCallSession().getChannelName());
                            nomalLoginOut();
                            break;
                        case MATCH_MODEL:
                        case PARTY_MODE:
                        case EXCLUSIVE_MODEL:
                        case AUDIO_MODE:
                            // Leaves all channels, then logs out, then clears the session and
                            // starts the call engine's asynchronous teardown, in that order.
                            CallWorkService.getInstance().leaveAllChannel(false, false);
                            nomalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            CallWorkService.getInstance().asynAgoraOnDestroy();
                            break;
                        case SINGLE_PRO_MODEL:
                            // Closes the pro video box first, then logs out and clears the
                            // session.
                            SingleVideoProEntrance.getInstance().closeVideoProBox(true);
                            nomalLoginOut();
                            CallWorkService.getInstance().clearSession();
                            break;
                        case DEFAULT:
                            nomalLoginOut();
                            break;
                    }
                } else {
                    nomalLoginOut();
                }
            }
        });
    }

    /**
     * 普通登出
     */
    private void nomalLoginOut() {
        DBOprationManager.getInstance().closeDB();
        CallWorkService.getInstance().logout();
        RongIM.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        UserStorage.getInstance().systemLogout(false,false);
    }
}
