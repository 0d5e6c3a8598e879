package com.melrivel.sleep.module.conversation.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.user.UserStorage;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33: a regular user opens a private chat with a host (RongIM.startPrivateChat). With no coins the
 * message is held back and the recharge offer shows; with coins it is sent, shows in the list,
 * and the host's reply shows below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConversationActivityTest {
    private StandInServer server;
    private ServerState.Account host;
    private ActivityController<ConversationActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000005");
        host.type = ServerState.GIRL;
        TestBackend.login(server, "13800000006");
        RongIM.init(RuntimeEnvironment.getApplication());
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private ConversationActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        Intent intent = shadowOf(from).getNextStartedActivity();
        opened = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity activity = opened.get();
        idle();
        return activity;
    }

    private static int send(ConversationActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.rc_edit_text)).setText(text);
        activity.findViewById(R.id.rc_send_toggle).performClick();
        idle();
        return ((ListView) activity.findViewById(R.id.rc_list)).getAdapter().getCount();
    }

    @Test
    public void unpaidUserGetsRechargeOfferThenPaidUserChats() throws Exception {
        ConversationActivity activity = open();
        assertEquals(0, send(activity, "你好"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomMainDialog);

        UserStorage.getInstance().saveBlance(100);
        assertEquals(1, send(activity, "你好"));

        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE,
                UserStorage.getInstance().getRongYunUserId(), TextMessage.obtain("你好呀"));
        idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.rc_list)).getAdapter().getCount());
    }
}
