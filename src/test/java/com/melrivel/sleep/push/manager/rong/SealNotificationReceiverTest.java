package com.melrivel.sleep.push.manager.rong;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.base.activity.NotFoundActivity;
import com.google.gson.Gson;
import com.igexin.sdk.message.GTTransmitMessage;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.conversation.page.ConversationActivity;
import com.melrivel.sleep.module.conversation.page.HuweiConversationActivity;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.push.activity.HNotificationTransitActivity;
import com.melrivel.sleep.push.service.HIntentService;
import com.melrivel.sleep.receiver.NetWorkReceiver;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.push.notification.PushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping the push notification of a private message, while the app is not open, starts the
 * main screen with the push's target, and the main screen opens that conversation, titled with the
 * sender's name (and has
 * its connectivity receiver registered); a group push opens the group's chat, a recent-visitor push
 * the chat tab, and with the app open, the visitor link (no screen takes it) the not-found screen;
 * logged out, a push opens the welcome screen; an operator's push closes its entry screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000041");
        // consent given at login: the application starts its SDKs (IM, push, crash reporting)
        TestBackend.startSdks();
        // the app is not open when the notification is tapped
        ActivityStackManager.getAppManager().finishAllActivity();
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    private static Intent next(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 30 && intent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void tappedChatPushOpensTheConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.Account host = server.state.login("13800000042");
        host.type = ServerState.GIRL;
        Intent main = tap(app, 1, host.imId(), "RC:TxtMsg");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(host.imId(), main.getStringExtra("targetId"));

        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true);
        Intent chat = next(app);
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(host.imId(), chat.getData().getQueryParameter("targetId"));
        // the chat is titled with her name, fetched through the app's profile provider
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        TextView title = conversation.findViewById(R.id.base_title_middle);
        for (int i = 0; i < 30 && title.length() == 0; i++) next(app);
        assertEquals(host.name, title.getText().toString());

        // the started main screen listens for connectivity changes
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(receivers.stream().anyMatch(receiver -> receiver instanceof NetWorkReceiver));
        opened.pause().stop().destroy();
    }

    private static Intent tap(Application app, int conversationType, String targetId, String objectName) throws InterruptedException {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("conversationType", conversationType).putExtra("targetId", targetId)
                .putExtra("objectName", objectName).putExtra("sourceType", "FROM_OFFLINE_MESSAGE"));
        return next(app);
    }

    @Test
    public void tappedVisitorPushWithTheAppOpenEndsOnNotFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        while (next(app) != null) {
            // what the main screen opened on its own
        }
        // the recent-visitor link has no screen in the tree
        Intent shown = tap(app, 1, "user_7", "app:VisitMessage");
        assertEquals(NotFoundActivity.class.getName(), shown.getComponent().getClassName());
        opened.pause().stop().destroy();
    }

    @Test
    public void tappedPushAfterLogoutWithTheAppClosedOpensTheWelcomeScreen() throws Exception {
        com.garsatix.manager.user.UserStorage.getInstance().clear();
        Intent shown = tap(RuntimeEnvironment.getApplication(), 1, "user_7", "RC:TxtMsg");
        assertEquals(com.melrivel.sleep.splash.WelComeActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void tappedAdminPushLeavesNoEmptyScreenOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("conversationType", 1).putExtra("targetId", "user_7")
                .putExtra("objectName", "RC:TxtMsg").putExtra("sourceType", "FROM_ADMIN"));
        Intent push = next(app);
        assertEquals(HuweiConversationActivity.class.getName(), app.getPackageManager().resolveActivity(push, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(HuweiConversationActivity.class, push).setup().get().isFinishing());
    }

    @Test
    public void tappedPushesWithTheAppClosedOpenTheChatTabOrTheGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class,
                tap(app, 1, "user_7", "app:VisitMessage")).setup().windowFocusChanged(true);
        // the main screen's start runs 1.5 s after it first has focus
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(3, opened.get().getCurrSel());
        opened.pause().stop().destroy();

        ActivityStackManager.getAppManager().finishAllActivity();
        opened = Robolectric.buildActivity(MainActivity.class, tap(app, 3, "group_5", "RC:TxtMsg")).setup().windowFocusChanged(true);
        Intent chat = next(app);
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("group_5", chat.getData().getQueryParameter("targetId"));
        opened.pause().stop().destroy();
    }

    /** a tapped room-invitation push hands its invitation whole to the main screen */
    @Test
    public void tappedMatchPushHandsTheWholeInvitationToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String invitation = "{\"roomId\":\"7\",\"hostName\":\"Tom & Jerry+1\"}";
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("objectName", "app:MatchMsg").putExtra("pushData", invitation));
        assertEquals(invitation, next(app).getStringExtra("matchMessageBean"));
    }

    /** Getui pass-through invitations without a picture, the app closed: each shows and opens its own room */
    @Test
    public void getuiMatchPushesShowNotificationsThatOpenTheirOwnInvitation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HIntentService service = Robolectric.buildService(HIntentService.class).create().get();
        for (int i = 1; i <= 2; i++) {
            String payload = "{\"msg_type\":0,\"title\":\"相亲邀请\",\"notifyid\":" + i
                    + ",\"extra\":{\"roomId\":\"" + i + "\",\"hostName\":\"Tom+Jerry\"}}";
            service.onReceiveMessageData(service, new GTTransmitMessage("t" + i, "m" + i, payload.getBytes("UTF-8")));
        }
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification first = shadowOf(manager).getNotification(1);
        Robolectric.buildActivity(HNotificationTransitActivity.class, shadowOf(first.contentIntent).getSavedIntent()).create();
        MatchMessageBean bean = new Gson().fromJson(next(app).getStringExtra("matchMessageBean"), MatchMessageBean.class);
        assertEquals("1", bean.getRoomId());
        assertEquals("Tom+Jerry", bean.getHostName());
    }
}
