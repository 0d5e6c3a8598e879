/*
 * Exercises VideoShowActivity against the server TestBackend starts. Each test first marks the
 * logged-in account, found by the token UserStorage holds, as GIRL and sets its video show fields
 * on the server state. The screen loads those fields when it opens, so each test polls the main
 * looper until a text or visibility changes before asserting. The upload test then feeds a picked
 * video through AndroidImagePicker and onActivityResult and checks what the server stored; every
 * test destroys its screen at the end.
 */
package com.melrivel.girlcentre.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.girlcentre.R;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video show link opens the host's video show with its review state and her price; a
 * picked video is uploaded and sent for review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoShowActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000151");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void videoShowLinkShowsTheHostsVideo() throws Exception {
        // The server account behind the app's current login.
        ServerState.Account host = server.state.byToken(UserStorage.getInstance().getToken());
        host.type = ServerState.GIRL;
        host.videoPrice = 30;
        // Stores four bytes on the server as an .mp4 file and keeps the returned value as the
        // host's video.
        host.videoShow = server.store(new byte[]{0, 0, 0, 24}, ".mp4");
        // Status 1 must show as passed.
        host.videoShowStatus = 1;
        Activity more = Robolectric.buildActivity(Activity.class).setup().get();
        // The route string alone must resolve to VideoShowActivity, which the next assert checks.
        RouterUtil.openActivityByRouter(more, "imhuhu://girl/girl_video_show_activity");
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<VideoShowActivity> screen = Robolectric.buildActivity(VideoShowActivity.class, open).setup();
        TextView tag = screen.get().findViewById(R.id.tv_tag);
        // Polls up to 100 times at 50ms, about 5s, until the tag is filled.
        for (int i = 0; i < 100 && tag.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("已通过", tag.getText().toString());
        assertEquals("更换视频", ((TextView) screen.get().findViewById(R.id.btn_commit)).getText().toString());
        assertEquals("30金币/分钟", ((TextView) screen.get().findViewById(R.id.tv_price)).getText().toString());
        // With a video present, the upload entry stays hidden.
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_upload).getVisibility());
        screen.pause().stop().destroy();
    }

    /** A video the review turned down (status 2) shows as not passed, to be replaced. */
    @Test
    public void aRejectedVideoShowsAsNotPassed() throws Exception {
        ServerState.Account host = server.state.byToken(UserStorage.getInstance().getToken());
        host.type = ServerState.GIRL;
        host.videoShow = server.store(new byte[]{0, 0, 0, 24}, ".mp4");
        // Status 2 selects the not-passed text.
        host.videoShowStatus = 2;
        // Opened without an intent, unlike the first test, which came through the route.
        ActivityController<VideoShowActivity> screen = Robolectric.buildActivity(VideoShowActivity.class).setup();
        TextView tag = screen.get().findViewById(R.id.tv_tag);
        TextView price = screen.get().findViewById(R.id.tv_price);
        for (int i = 0; i < 100 && price.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("未通过", tag.getText().toString());
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("更换视频", ((TextView) screen.get().findViewById(R.id.btn_commit)).getText().toString());
        assertEquals(View.GONE, screen.get().findViewById(R.id.ll_upload).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPickedVideoIsSentForReview() throws Exception {
        ServerState.Account host = server.state.byToken(UserStorage.getInstance().getToken());
        host.type = ServerState.GIRL;
        ActivityController<VideoShowActivity> screen = Robolectric.buildActivity(VideoShowActivity.class).setup();
        // the upload entry shows once the server says she has no video yet
        for (int i = 0; i < 100 && screen.get().findViewById(R.id.ll_upload).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_upload).getVisibility());

        File file = File.createTempFile("show", ".mp4");
        // Writes a small .mp4 file so the uploaded bytes can be compared with it later.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ImageItem video = new ImageItem(file.getPath(), file.getName(), 0, file.length());
        // setType(1) and a duration of 5000 mark the item as a video with a length.
        video.setType(1);
        video.duration = 5000;
        // Clearing first makes the picked video the only selected item the screen reads.
        AndroidImagePicker.getInstance().getSelectedImages().clear();
        AndroidImagePicker.getInstance().addSelectedImageItem(video);
        // Request code 2 with RESULT_OK hands the selection to the screen, as if the picker had
        // returned.
        screen.get().onActivityResult(2, Activity.RESULT_OK, null);
        screen.get().findViewById(R.id.btn_commit).performClick();
        TextView tag = screen.get().findViewById(R.id.tv_tag);
        for (int i = 0; i < 100 && !"审核中".contentEquals(tag.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("审核中", tag.getText().toString());
        // Status 0 on the server matches the in-review text.
        assertEquals(0, host.videoShowStatus);
        // The file the server stored under the last path segment of videoShow must equal the local
        // file byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.state.file(host.videoShow.substring(host.videoShow.lastIndexOf('/') + 1)));
        file.delete();
        screen.pause().stop().destroy();
    }
}
