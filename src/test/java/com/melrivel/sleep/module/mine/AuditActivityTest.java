/*
 * Opens the audit page through its router link and builds AuditActivity from the intent the router
 * started, with the app logged in on a StandInServer. It polls until the contact text holds
 * ServerState.AUDIT_CONTACT, checks two explanatory phrases on the page, and then checks that the
 * copy button puts the bare contact on the clipboard.
 */
package com.melrivel.sleep.module.mine;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.AuditActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audit page, opened by its link, asks the server for the audit state and shows the
 * contact to ask about it; the copy button puts that contact on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuditActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Logs the app in so that the page's audit request belongs to an account.
        TestBackend.login(server, "13800000002");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void showsAndCopiesAuditContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open starts the activity from the application context. The application's shadow
        // records that intent, and the intent is then handed to buildActivity so that whatever the
        // route puts in it reaches the activity.
        Routers.open(app, "imhuhu://certification/audit_activity");
        Intent intent = shadowOf(app).getNextStartedActivity();
        AuditActivity activity = Robolectric.buildActivity(AuditActivity.class, intent).setup().get();
        TextView contact = activity.findViewById(R.id.audit_txt3_2);
        // Polls up to 50 rounds of 100 ms until the server's answer has been rendered.
        for (int i = 0; i < 50 && !contact.getText().toString().contains(ServerState.AUDIT_CONTACT); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The shown text is the contact with a "QQ:" prefix; the clipboard check below expects the
        // contact without it.
        assertEquals("QQ:" + ServerState.AUDIT_CONTACT, contact.getText().toString());
        // above it, the page says that the photos are under review and that the contact is for questions
        java.util.ArrayList<android.view.View> words = new java.util.ArrayList<>();
        // Both searches append to the same list, and FIND_VIEWS_WITH_TEXT matches text that
        // contains the phrase. A total of 2 therefore means two matching views in all, one per
        // phrase when each appears once.
        contact.getRootView().findViewsWithText(words, "照片正在审核中", android.view.View.FIND_VIEWS_WITH_TEXT);
        contact.getRootView().findViewsWithText(words, "如有疑问", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, words.size());

        activity.findViewById(R.id.audit_copy_button).performClick();
        // Reads the application's clipboard service, which is where the copy button's text is
        // expected to land.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ServerState.AUDIT_CONTACT, clipboard.getText().toString());
    }
}
