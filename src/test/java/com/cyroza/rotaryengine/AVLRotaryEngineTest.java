package com.cyroza.rotaryengine;

import android.content.Context;
import android.os.Looper;

import com.cyroza.rotaryengine.init.AbstractSdkInitializer;
import com.cyroza.rotaryengine.runtime.EngineContext;
import com.cyroza.rotaryengine.vxx.storage.ConfEncryptor;
import com.cyroza.rotaryengine.vxx.uaa.config.JsonSdkConf;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AVLRotaryEngineTest {

    /**
     * MainActivity's delayed start: 5 s after a signed-in start with privacy agreed, the engine
     * starts on a worker thread; its config update fails and is logged, and init still succeeds.
     */
    @Test
    public void mainActivityStartsTheEngine() throws Exception {
        // The engine starts once a process, with the first application it is given: an earlier
        // test's main screen in this JVM would leave it started, with that test's application.
        Field started = AbstractSdkInitializer.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Field application = EngineContext.class.getDeclaredField("instance");
        application.setAccessible(true);
        application.set(null, null);
        StandInServer server = TestBackend.start();
        ActivityController<MainActivity> controller = null;
        try {
            // not the first account's id: a signalling login an earlier test left under it would push this one out
            server.state.login("13800000040");
            server.state.login("13800000041").sexChosen = true;
            TestBackend.login(server, "13800000041");
            UserStorage.getInstance().setAgreePrivacy(true);
            TestBackend.startSdks();

            // the first start's setup waits for the window's focus and 1.5 s, the engine 5 s more
            controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
            Field result = MainActivity.class.getDeclaredField("aVLRotaryRelust");
            result.setAccessible(true);
            // the update runs on the engine's own thread; its address stays hex, so it fails at once
            for (int i = 0; i < 200 && ((int) result.get(main) != 0 || !updateFailureLogged()); i++) {
                Thread.sleep(50);
            }
            assertEquals(0, (int) result.get(main));
            assertTrue(updateFailureLogged());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(main.isFinishing());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            CallWorkService.getInstance().logout();
            TestBackend.stop(server);
        }
    }

    private static boolean updateFailureLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVLSDK")) {
            if ("doPost meets IO exception".equals(item.msg) && item.throwable instanceof MalformedURLException) {
                return true;
            }
        }
        return false;
    }

    /** The stored config is written by ConfEncryptor and must read back through JsonSdkConf. */
    @Test
    public void storedConfigReadsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "conf");
        dir.mkdirs();
        File conf = new File(dir, "sdk.conf");
        conf.createNewFile();
        assertTrue(ConfEncryptor.writeEncrypted("{\"conf.version\":\"3\",\"sdk.log.batch\":5}".getBytes(), conf));
        JsonSdkConf source = new JsonSdkConf(dir.getPath(), app);
        assertTrue(source.ensureLoaded());
        assertEquals("3", source.getValue("conf.version"));
        assertEquals("5", source.getValue("sdk.log.batch"));
    }
}
