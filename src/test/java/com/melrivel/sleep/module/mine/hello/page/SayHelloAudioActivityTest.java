/*
 * Robolectric tests of the quick-greeting page, which is opened by its route against a server that
 * TestBackend starts for each test. The first test holds the record button down, writes bytes to
 * the file the recorder was given, and commits with a name. It checks the server's greeting count,
 * sees the greeting listed in a freshly opened page, and deletes it through the confirm dialog.
 * The second test closes the page while the button is still held and checks that the recording
 * indicator closes with it. The helpers poll, lay out the list, or ask the server directly.
 */
package com.melrivel.sleep.module.mine.hello.page;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.hello.adapter.SayPhraseAdapter;
import com.melrivel.sleep.module.mine.hello.presenter.SayNewHelloPresenter;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-greeting page (opened by its route) records a voice greeting, uploads it with its
 * name, lists it from the server, and deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SayHelloAudioActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000031");
        // Granting these permissions up front keeps the page from asking for them when recording
        // starts or the file is used.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * The helper polls at most 50 rounds of about 100 ms and returns the condition's final value,
     * so the caller's assertTrue fails if time runs out.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    /**
     * The list is given a size so the adapter gets bound, and the result is the adapter's data
     * size, not the number of visible rows.
     */
    private static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return ((SayPhraseAdapter) list.getAdapter()).getData().size();
    }

    /**
     * This asks the server through NetService with a blocking call, independent of any screen, so
     * it counts what the server holds.
     */
    private static int greetings() throws Exception {
        return NetService.getInstance().hiView().blockingFirst().getData().getHi_infos().size();
    }

    /**
     * The controller is returned so that a test can drive the page's lifecycle, as the second test
     * does.
     */
    private static ActivityController<SayHelloAudioActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/say_hello_activity?enter_type=1");
        return Robolectric.buildActivity(SayHelloAudioActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void recordedGreetingIsUploadedListedAndDeleted() throws Exception {
        SayHelloAudioActivity activity = open().get();

        activity.findViewById(R.id.btn_add).performClick();
        long down = SystemClock.uptimeMillis();
        // Both events use the same down time; the 1.6 s of real sleep keeps the button held before
        // ACTION_UP ends the recording.
        activity.findViewById(R.id.iv_record).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1600);
        activity.findViewById(R.id.iv_record).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 10, 0));
        // the device's microphone: the recording the recorder was asked to write
        Field field = BaseActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        String voice = ((SayNewHelloPresenter) field.get(activity)).getVoicePath();
        Files.write(Paths.get(voice), new byte[]{1, 2, 3, 4});

        ((EditText) activity.findViewById(R.id.et_name)).setText("早安");
        activity.findViewById(R.id.btn_commit).performClick();
        // This loop only sleeps and never advances the main looper, so it waits on the server's
        // count alone.
        for (int i = 0; i < 50 && greetings() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, greetings());

        // A second page is opened fresh, so its list can only come from the server.
        RecyclerView list = open().get().findViewById(R.id.recycle_list);
        assertTrue(await(() -> rows(list) == 1));
        // findViewById on the list returns the first match, which is the delete button of the only
        // row.
        list.findViewById(R.id.tv_phrase_del).performClick();
        // Deleting asks for confirmation first, and its positive button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive).performClick();
        assertTrue(await(() -> rows(list) == 0));
        assertEquals(0, greetings());
    }

    /** The page closed while the record button is still held takes the recording's indicator with it. */
    @Test
    public void closingWhileRecordingDismissesIndicator() throws Exception {
        // The controller is kept so the page can be destroyed while the button is still held.
        ActivityController<SayHelloAudioActivity> page = open();
        page.get().findViewById(R.id.btn_add).performClick();
        long down = SystemClock.uptimeMillis();
        page.get().findViewById(R.id.iv_record).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The latest dialog is the indicator that the down touch opened.
        Dialog indicator = ShadowDialog.getLatestDialog();
        // recording: the time counts
        TextView time = page.get().findViewById(R.id.tv_time);
        assertTrue(await(() -> time.length() > 0));
        // The page passes through pause, stop and destroy with no ACTION_UP ever sent.
        page.pause().stop().destroy();
        assertFalse(indicator.isShowing());
    }
}
