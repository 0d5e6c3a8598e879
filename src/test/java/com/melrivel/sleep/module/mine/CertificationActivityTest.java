/*
 * Runs the certification screens against a StandInServer, with the app logged in as 13800000021.
 * Each test opens its screen through a router link, builds the activity from the intent the router
 * started, and drives it with clicks or a direct onActivityResult call. It then polls with idle
 * until a text appears or the activity finishes. The results are checked on the server account
 * looked up by the app's token, and in UserStorage's audit state.
 */
package com.melrivel.sleep.module.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.AuditActivity;
import com.melrivel.sleep.module.mine.page.CertThirdActivity;
import com.melrivel.sleep.module.mine.page.CertificationActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import com.melrivel.sleep.module.mine.page.DataCertFailActivity;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certification link's screen uploads a cropped photo and sends it for audit; the
 * account's audit is then under review and the audit page opens. The real-name link's screen
 * sends the name and ID number it carries, which the account then holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertificationActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000021");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Runs ms / 100 rounds of 100 ms real sleep plus 100 ms of looper time. For example, idle(500)
     * runs 5 rounds, and any value under 100 runs none.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void photoIsSentForAudit() throws Exception {
        // This is the server's own account object, fetched before the screen runs, so the later
        // assertions read the values the upload and commit requests left on it.
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        Application app = RuntimeEnvironment.getApplication();
        // The link's auditState is the value currently stored in UserStorage.
        Routers.open(app, "imhuhu://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // A temporary file that begins with the JPEG start marker FF D8, followed by three filler
        // bytes.
        File photo = File.createTempFile("cert", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Hands the file's URI to onActivityResult directly, with request code 102 and RESULT_OK,
        // so the screen goes straight to uploading it.
        activity.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the commit button turns from grey to black once the photo's upload has come back
        TextView commit = activity.findViewById(R.id.cert_commit_btn);
        // Polls up to 30 rounds for the commit button to turn black; a click made earlier would
        // come before the upload has returned.
        for (int i = 0; i < 30 && commit.getCurrentTextColor() != Color.BLACK; i++) idle(100);
        commit.performClick();
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) idle(100);

        // After the commit, the server account's auditStatus is 0 and UserStorage also holds "0".
        assertEquals(0, me.auditStatus);
        // The stored image is an address under the server's own files/ path, which shows the
        // uploaded photo was the one submitted.
        assertTrue(me.auditImg.startsWith(server.baseUrl() + "files/"));
        assertEquals("0", UserStorage.getInstance().getAuditState());
        assertEquals(AuditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The photo sheet closed with 取消 and opened again at once, before it has slid away, stays open. */
    @Test
    public void photoSheetReopenedWhileClosingStaysOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://certification/cert_activity?auditState=" + UserStorage.getInstance().getAuditState());
        // visible() attaches the window, so isShown can become true at the end.
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        activity.findViewById(R.id.cert_head_image_btn).performClick();
        idle(500);
        // Cancel and the second open run back to back with no idling in between, so the sheet is
        // reopened while it is still closing.
        activity.findViewById(R.id.action_cancel_btn).performClick();
        activity.findViewById(R.id.cert_head_image_btn).performClick();
        // A full second of looper time lets any closing step still pending run out before the
        // check.
        idle(1000);
        View cancel = activity.findViewById(R.id.action_cancel_btn);
        // The check fails if the sheet's cancel view is no longer found, or is found but hidden.
        assertTrue("the sheet opened again is gone", cancel != null && cancel.isShown());
    }

    @Test
    public void realNameLinkSendsCard() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        Application app = RuntimeEnvironment.getApplication();
        // The name and ID number arrive only as link parameters (CERT_NAME, CERT_NO); the commit
        // click sends them without any typing.
        Routers.open(app, "imhuhu://certification/cert_third_activity?CERT_NAME=张三&CERT_NO=110101199001011234&AUDIT_STATE=0");
        CertThirdActivity activity = Robolectric.buildActivity(CertThirdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.cert_third_commit).performClick();
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) idle(100);
        assertEquals("张三", me.realName);
        assertEquals("110101199001011234", me.idcard);
        assertTrue(activity.isFinishing());
    }

    /** The certification screen and a refused audit's page show the reason the account holds, and keep the refusal. */
    @Test
    public void refusedAuditShowsReason() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        // The refusal is set on the server account before either screen is built, so their
        // requests are answered with it.
        me.auditStatus = 2;
        me.auditReason = "照片与本人不符";
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://certification/cert_activity?auditState=2");
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView refusal = cert.findViewById(R.id.cert_error_text);
        // Polls up to 30 rounds until cert_error_text receives the server's reason.
        for (int i = 0; i < 30 && refusal.getText().length() == 0; i++) idle(100);
        assertTrue(refusal.isShown());
        assertEquals("照片与本人不符", refusal.getText().toString());
        // The reason shown on this page comes from the server account, not from the link, whose
        // CERT_NO here is only 110.
        Routers.open(app, "imhuhu://certification/cert_fail_activity?CERT_NAME=张三&CERT_NO=110&AUDIT_STATE=2");
        DataCertFailActivity activity = Robolectric.buildActivity(DataCertFailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reason);
        for (int i = 0; i < 30 && reason.getText().length() == 0; i++) idle(100);
        assertEquals("照片与本人不符", reason.getText().toString());
        // After both screens have loaded, the stored audit state is still "2".
        assertEquals("2", UserStorage.getInstance().getAuditState());
    }
}
