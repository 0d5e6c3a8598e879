package com.melrivel.sleep.module.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.invitation.ShareNewActivity;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J43: on the invite screen, "复制链接" fetches the account's invite card and copies its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareNewActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000010");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void copiesInviteLink() throws Exception {
        ShareNewActivity activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        activity.findViewById(R.id.share_bottom_btn_5).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < 50 && !clipboard.hasPrimaryClip(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        int id = server.state.byToken(UserStorage.getInstance().getUserToken()).id;
        assertEquals(server.baseUrl() + "invite?inviter=" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
