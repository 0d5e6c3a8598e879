/*
 * Opens the skin-set screen from the settings screen with a login parsed from JSON, and checks the
 * beauty renderer with no licence. The renderer is set up, the user logged in and the camera,
 * audio and storage permissions granted before either screen is built. The result is read from the
 * FURenderer log tag and from a frame passed through the renderer. No test server is used.
 */
package com.melrivel.sleep.module.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.emun.CameraFacingEnum;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.page.MoreActivity;
import com.melrivel.sleep.module.setting.page.SkinSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A host opens the skin-set screen from the settings row: the beauty module is set up as the app
 * does it, reports that it has no licence, and the camera frames pass through unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SkinSetActivityTest {

    @After
    public void tearDown() {
        // Clears the login stored by the test through UserStorage.
        UserStorage.getInstance().clear();
    }

    @Test
    public void skinScreenOpensWithBeautyUnlicensed() {
        FURenderer.setup(RuntimeEnvironment.getApplication(), true);
        // Logs in from a LoginBean of type 1 that holds both a user block and a girl block, each
        // with its own id and token.
        UserStorage.getInstance().login(new Gson().fromJson("{\"code\":200,\"data\":{\"type\":1,"
                + "\"user\":{\"id\":5,\"userToken\":\"u\"},\"girl\":{\"id\":9,\"girlToken\":\"g\"}}}", LoginBean.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.skin_btn).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(SkinSetActivity.class.getName(), next.getComponent().getClassName());

        SkinSetActivity skin = Robolectric.buildActivity(SkinSetActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Set if any log line under the FURenderer tag starts with the unavailable message.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FURenderer")) {
            reported |= item.msg.startsWith("beauty unavailable (no licence)");
        }
        assertTrue(reported);

        FURenderer renderer = skin.getSkinManager().getFURenderer();
        assertNotNull(renderer);
        // A four-byte Y plane; its contents are compared after the frame call.
        byte[] y = {10, 20, 30, 40};
        renderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
        renderer.onDrawFrameDualInput(y, new byte[]{1}, new byte[]{2}, 2, 1, 1, 2, 2);
        // The Y plane must come back byte for byte as it went in.
        assertArrayEquals(new byte[]{10, 20, 30, 40}, y);
    }
}
