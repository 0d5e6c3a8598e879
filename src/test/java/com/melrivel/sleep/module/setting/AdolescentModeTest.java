package com.melrivel.sleep.module.setting;

import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.page.AdolescentActivity;
import com.melrivel.sleep.module.setting.page.AdolescentPwActivity;
import com.melrivel.sleep.module.setting.page.MoreActivity;
import com.melrivel.sleep.module.setting.widget.AdolescentCodeEditView;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the settings' teen-mode row, a password set and confirmed turns teen mode on with that
 * password on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdolescentModeTest {

    private StandInServer server;
    private ServerState.Account me;
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000015");
        UserStorage.getInstance().setAgreePrivacy(true);
        TestBackend.startSdks();
    }

    @After
    public void tearDown() {
        // The screens stay on the app's activity stack and event bus otherwise.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
        // Teen mode stays on in the stored settings otherwise, and the next test's app would start in it.
        SPUtils.clear();
        TestBackend.stop(server);
    }

    private static Intent next(android.app.Activity from) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 30 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Types the code into the four cells and presses the button (past its double-tap guard). */
    private static void enter(AdolescentPwActivity screen, String code) throws InterruptedException {
        AdolescentCodeEditView cells = screen.findViewById(R.id.v_edit);
        cells.code0.setText(code.substring(0, 1));
        cells.code1.setText(code.substring(1, 2));
        cells.code2.setText(code.substring(2, 3));
        cells.code3.setText(code.substring(3, 4));
        Thread.sleep(900);
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void setAndConfirmTurnsTeenModeOn() throws Exception {
        MoreActivity more = open(MoreActivity.class, null);
        more.findViewById(R.id.rl_adolescent).performClick();
        Intent toTeen = next(more);
        assertEquals(AdolescentActivity.class.getName(), toTeen.getComponent().getClassName());

        AdolescentActivity teen = open(AdolescentActivity.class, toTeen);
        teen.findViewById(R.id.tv_commit).performClick();
        AdolescentPwActivity set = open(AdolescentPwActivity.class, next(teen));
        enter(set, "1234");
        AdolescentPwActivity confirm = open(AdolescentPwActivity.class, next(set));
        enter(confirm, "1234");
        // Only the server is waited for: the answer's logout (teen mode restarts the app) is not run here.
        for (int i = 0; i < 50 && me.teenPassword == null; i++) Thread.sleep(100);
        assertEquals("1234", me.teenPassword);
    }
}
