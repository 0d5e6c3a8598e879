/*
 * Exercises ConversationActivity against the TestBackend server and the RongIM client. setUp makes
 * a GIRL host account, logs in a second user, initialises RongIM and connects with a token built
 * from the stored RongYun id. open() turns startPrivateChat's intent into a built activity kept in
 * opened, which tearDown takes through pause, stop and destroy. The tests cover the coin gate on
 * sending, the input's length cap, the avatar tap on a maker notice, and a picture sent through
 * the plugin board reaching the host. After each step, idle() advances the main looper so work
 * posted there runs.
 */
package com.melrivel.sleep.module.conversation.page;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.conversation.provider.MakerProvider;
import com.melrivel.sleep.MyApplication;
import com.melrivel.sleep.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A regular user opens a private chat with a host (RongIM.startPrivateChat). With no coins the
 * message is held back and the recharge offer shows; with coins it is sent, shows in the list,
 * and the host's reply shows below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConversationActivityTest {
    private StandInServer server;
    /**
     * The peer of every chat opened here, created straight in the server state.
     */
    private ServerState.Account host;
    /**
     * Set only by open(), and tearDown calls pause on it, so every test here calls open().
     */
    private ActivityController<ConversationActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000005");
        host.type = ServerState.GIRL;
        TestBackend.login(server, "13800000006");
        RongIM.init(RuntimeEnvironment.getApplication());
        // The token is the stored RongYun user id followed by .token. The callbacks do nothing, so
        // the test relies on the idle() that follows rather than on onSuccess.
        RongIM.connect(UserStorage.getInstance().getRongYunUserId() + ".token", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        idle();
    }

    @After
    public void tearDown() {
        // the chat screen is closed, so it stops marking this peer's messages read
        opened.pause().stop().destroy();
        TestBackend.stop(server);
    }

    /**
     * Only moves the main looper's clock 100 ms and runs what is due; unlike the polling loops in
     * other tests, it does not sleep.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private ConversationActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startPrivateChat only fires an intent from the plain activity; capturing it and building
        // ConversationActivity from it gives the screen the host as its target.
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        Intent intent = shadowOf(from).getNextStartedActivity();
        opened = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity activity = opened.get();
        idle();
        return activity;
    }

    /**
     * Builds a window-relative rectangle from the view's position and current size, so overlap can
     * be tested after a manual layout.
     */
    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Types text, taps send and idles once, then returns the number of rows in the message list; a
     * message held back leaves the count where it was.
     */
    private static int send(ConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.rc_edit_text)).setText(text);
        activity.findViewById(R.id.rc_send_toggle).performClick();
        idle();
        return ((ListView) activity.findViewById(R.id.rc_list)).getAdapter().getCount();
    }

    @Test
    public void unpaidUserGetsRechargeOfferThenPaidUserChats() throws Exception {
        ConversationActivity activity = open();
        // With no balance, nothing reaches the list and the latest dialog is a CustomMainDialog.
        assertEquals(0, send(activity, "你好"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomMainDialog);

        // saveBlance stores the balance locally, and the same screen's next send goes through,
        // giving 1 row.
        UserStorage.getInstance().saveBlance(100);
        assertEquals(1, send(activity, "你好"));

        // Published with the host as sender and the user's RongYun id as target, so it arrives as
        // the host's reply and makes 2 rows.
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE,
                UserStorage.getInstance().getRongYunUserId(), TextMessage.obtain("你好呀"));
        idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.rc_list)).getAdapter().getCount());

        // the title's back says so and closes the chat
        TextView back = activity.findViewById(R.id.base_title_left);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /** An emoji typed after 199 characters goes past the input's 200, so it is cut whole and the text keeps to the cap. */
    @Test
    public void emojiTypedPastTheCapIsCutWhole() throws Exception {
        EditText input = open().findViewById(R.id.rc_edit_text);
        // A 199-char array of NUL characters with each replaced by a gives 199 a's.
        input.setText(new String(new char[199]).replace('\0', 'a'));
        // The emoji is a surrogate pair of two chars, and 199 + 2 = 201 passes the cap of 200.
        // Both halves are dropped together, so the length stays 199 rather than 200 with a lone
        // high surrogate.
        input.getText().append("\uD83D\uDE00");
        assertEquals(199, input.length());
    }

    /** The maker's notice shows its avatar; a tap on it, with no sender's profile along, leaves the chat as it was. */
    @Test
    public void makerNoticeAvatarWithoutProfileIsTappedInPlace() throws Exception {
        // The message type and its provider are registered before the screen opens, so the list
        // can render a MakerMessage row.
        RongIM.registerMessageType(MakerMessage.class);
        RongIM.registerMessageTemplate(new MakerProvider());
        ConversationActivity activity = open();
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE,
                UserStorage.getInstance().getRongYunUserId(), new MakerMessage("system"));
        idle();
        ListView list = activity.findViewById(R.id.rc_list);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no convert view inflates a fresh row for position 0, whose image_left is
        // the notice's avatar.
        View avatar = list.getAdapter().getView(0, null, list).findViewById(R.id.image_left);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        avatar.performClick();
        assertFalse(activity.isFinishing());
        // No activity started and no finishing means the tap left the chat as it was.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Plugin board → 图片 → 我知道了 → the picker → a picture picked → it arrives in the host's chat. */
    @Test
    @Config(application = MyApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureArrivesAtTheHost() throws Exception {
        // the app's start puts its own picture plugin on the chat's plugin board
        TestBackend.startSdks();
        // Storage permissions are granted up front, so no permission request interrupts the
        // plugin, tip and picker flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A balance is set before opening, as in the first test, where a zero balance holds a send
        // back.
        UserStorage.getInstance().saveBlance(100);
        ConversationActivity activity = open();
        activity.findViewById(R.id.rc_plugin_toggle).performClick();
        // with the board open, the call buttons lie clear of the messages, the input and 发送
        View root = activity.getWindow().getDecorView();
        // An explicit 720×1280 measure and layout pass gives the views real sizes and positions
        // for the visibility and overlap checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(activity.findViewById(R.id.video_btn).isShown());
        // Rect.intersect returns true on any overlap, so false means phone_back's area is clear of
        // the conversation container's.
        assertFalse(onScreen(activity.findViewById(R.id.phone_back)).intersect(onScreen(activity.findViewById(R.id.conversation_container))));
        ((ViewGroup) activity.findViewById(R.id.rc_ext_board)).getChildAt(0).performClick();
        // the user reads the tip before agreeing (two taps within 800 ms count as one)
        Thread.sleep(900);
        // Taps the positive button of the tip dialog that the plugin opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive).performClick();
        // The picker is started for a result, and its intent is kept both to build the picker and
        // to route its result back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagesGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        ImagesGridActivity picker = Robolectric.buildActivity(ImagesGridActivity.class, pick.intent).setup().get();
        // A 4×4 PNG written to a temp file gives the picker a real image file to send.
        File photo = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's selection lives in a singleton, so it is cleared before exactly one item is
        // added and only one image is sent.
        AndroidImagePicker.getInstance().getSelectedImages().clear();
        AndroidImagePicker.getInstance().addSelectedImageItem(new ImageItem(photo.getPath(), photo.getName(), 0, 5));
        picker.findViewById(R.id.images_grid_done).performClick();
        // Hands the picker's result code and intent back to the chat activity, as the system would
        // on return.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // Reconnecting with the host's token switches the client to the host, so the history read
        // next is the host's side of the chat, keyed by the user's RongYun id.
        RongIM.connect(host.imId() + ".token", null);
        idle();
        List<Message> received = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                UserStorage.getInstance().getRongYunUserId(), -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        received.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        idle();
        // Exactly one message arrived, and it is an image.
        assertEquals(1, received.size());
        assertTrue(received.get(0).getContent() instanceof ImageMessage);
    }
}
