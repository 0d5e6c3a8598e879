package com.app.dynamic.send;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.app.dynamic.adapter.DynamicAdapter;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.MineDynamicActivity;
import com.melrivel.standin.server.ServerState;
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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J39: "我的动态"'s publish button opens the send screen; text and a picked picture are sent in the
 * background, the moment is on the server and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicSendActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000022");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void postsMomentWithPicture() throws Exception {
        ServerState.Account me = server.state.byToken(UserStorage.getInstance().getUserToken());
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        mine.findViewById(R.id.ll_publish).performClick();
        DynamicSendActivity send = Robolectric.buildActivity(DynamicSendActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();

        ((EditText) send.findViewById(R.id.dynamic_send_content)).setText("今天天气好");
        send.findViewById(R.id.dynamic_send_add).performClick();
        File photo = File.createTempFile("moment", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AndroidImagePicker.getInstance().addSelectedImageItem(new ImageItem(photo.getPath(), photo.getName(), 0, 5));
        send.onActivityResult(104, Activity.RESULT_OK, null);
        send.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(send.isFinishing());

        RecyclerView list = mine.findViewById(R.id.dynamic_recycler_view);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        for (int i = 0; i < 50 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, server.state.moments.size());
        assertEquals(me, server.state.moments.get(0).owner);
        assertEquals("今天天气好", server.state.moments.get(0).info);
        assertEquals(1, server.state.moments.get(0).imgs.size());
        assertEquals("今天天气好", adapter.getData().get(0).getInfo());
    }
}
