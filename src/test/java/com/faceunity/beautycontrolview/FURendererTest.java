package com.faceunity.beautycontrolview;

import android.content.Context;

import com.faceunity.beautycontrolview.core.emun.CameraFacingEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FURendererTest {

    /** As the app starts it and LiveSkinManager (skin-set screen, rooms) builds and feeds it. */
    @Test
    public void beautyReportsNoLicenceAndFramesPassThrough() {
        Context app = RuntimeEnvironment.getApplication();
        FURenderer.setup(app, true);
        FURenderer renderer = new FURenderer.Builder(app).setPlatform(0)
                .setCameraType(CameraFacingEnum.CAMERA_FRONT).setCreateEglContext(true).setInputLog(true).build();
        renderer.onSurfaceCreated(true);
        byte[] y = {10, 20, 30, 40};
        byte[] u = {1};
        byte[] v = {2};
        renderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
        renderer.onDrawFrameDualInput(y, u, v, 2, 1, 1, 2, 2);
        assertArrayEquals(new byte[]{10, 20, 30, 40}, y);
        FURenderer.checkFuRender(FURendererTest.class);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FURenderer")) {
            reported |= item.msg.equals("FURendererTest: 1 renderer(s), beauty unavailable (no licence)");
        }
        assertTrue(reported);
    }
}
