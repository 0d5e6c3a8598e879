package com.cyroza.rotaryengine;

import android.content.Context;

import com.cyroza.rotaryengine.vxx.storage.ConfEncryptor;
import com.cyroza.rotaryengine.vxx.uaa.config.JsonSdkConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.MalformedURLException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AVLRotaryEngineTest {

    /** As MainActivity's delayed start does it: on a worker thread, with the application context. */
    @Test
    public void initSucceedsAndTheConfigUpdateFailsAndIsLogged() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final int[] result = {-2};
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                result[0] = AVLRotaryEngine.init(app.getApplicationContext());
            }
        });
        worker.start();
        worker.join(10000);
        assertEquals(0, result[0]);
        // the update runs on the engine's own thread; its address stays hex, so it fails at once
        for (int i = 0; i < 100 && !updateFailureLogged(); i++) {
            Thread.sleep(50);
        }
        assertTrue(updateFailureLogged());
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
