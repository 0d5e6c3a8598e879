package com.melrivel.match.module.chat;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.event.BlackListChangeEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.manager.CallLoginManager;
import com.melrivel.match.R;
import com.melrivel.match.manager.MatchManager;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;
import com.melrivel.match.module.chat.fragment.MatchGroupChatListFragment;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a matchmaker's voice room the user opens the room's chat panel, finds her message among his
 * chats, opens it in the room (返回 above it) and answers her.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchRoomChatTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Granted before any activity is built, so the voice room finds the audio permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test even when an assertion fails, so the next test always
        // gets a new server.
        TestBackend.stopInRoom(server);
    }

    @Test
    public void userAnswersMatchmakerFromTheVoiceRoomChat() throws Exception {
        // The account is edited in server state before TestBackend.login, so the login sees a
        // certified host with this name.
        ServerState.Account host = server.state.login("13800000172");
        host.type = ServerState.GIRL;
        host.certified = true;
        host.name = "红娘";
        TestBackend.login(server, "13800000172");
        // Called while the host's login is current; blockingFirst waits for the server's answer,
        // whose channel name and room id open the room later.
        MatchCreatBean room = MatchService.getInstance().girlCreateVoiceRoom("语音角").blockingFirst();
        server.state.login("13800000171").balance = 100; // coins to pay for his messages to hosts
        // Logging the user in second makes his login the current one for the rest of the test.
        ServerState.Account user = TestBackend.login(server, "13800000171");
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        // Connects the IM client as the user with no callback; readiness is judged later by the
        // chat list filling.
        RongIMClient.connect(user.imId() + ".t", null);
        // A private message from the host to the user gives his conversation list exactly one row
        // for the panel to show.
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, user.imId(), TextMessage.obtain("来聊聊"));
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        // The call SDK logs in asynchronously; the room is opened only once it reports logged in.
        waitFor(() -> CallLoginManager.getInstance().isLogin());

        MatchManager.matchAudioStart(app, false, "语音角", room.getData().getChannel_name(), String.valueOf(room.getData().getRoom().getId()),
                host.imId(), host.name, host.headImg);
        // Robolectric records the started intent instead of launching it, so the screen is built
        // from that intent by hand.
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<MatchAudioCallActivity> screen = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup();
        MatchAudioCallActivity page = screen.get();
        // The chat panel's conversation list loads asynchronously, hence the wait for a non-empty
        // adapter below.
        page.findViewById(R.id.match_bottom_chat_btn).performClick();
        View panel = page.findViewById(R.id.fl_rong_chat);
        waitFor(() -> {
            ListView chats = panel.findViewById(R.id.rc_list);
            return chats != null && chats.getAdapter() != null && chats.getAdapter().getCount() > 0;
        });
        ListView chats = panel.findViewById(R.id.rc_list);
        // Robolectric does no real layout pass here, so the ListView is measured and laid out by
        // hand; without this it has no child views and getChildAt(0) returns null.
        chats.measure(1080, 1920);
        chats.layout(0, 0, 1080, 1920);
        // The first row is the host's conversation, the only one published.
        chats.getChildAt(0).performClick();
        View conversation = page.findViewById(R.id.fl_rong_conversation);
        // The conversation view is ready once its input field exists.
        waitFor(() -> conversation.findViewById(R.id.rc_edit_text) != null);
        // its 返回 stands above the conversation, not below the input bar
        conversation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        conversation.layout(0, 0, 1080, 1080);
        // getLocationInWindow fills x at index 0 and y at index 1; a smaller y for the back row
        // means it is placed higher than the input.
        int[] back = new int[2], input = new int[2];
        conversation.findViewById(R.id.rl_back).getLocationInWindow(back);
        conversation.findViewById(R.id.rc_edit_text).getLocationInWindow(input);
        assertTrue(back[1] < input[1]);
        ((EditText) conversation.findViewById(R.id.rc_edit_text)).setText("好呀");
        // Sends the text set just above; the reply must then appear as the newest message in the
        // host conversation.
        conversation.findViewById(R.id.rc_send_toggle).performClick();
        // Filled by the history callback; cleared on each answer so only the latest answer is
        // read.
        List<Message> history = new ArrayList<>();
        waitFor(() -> {
            // Each poll asks again for up to 10 messages of the private conversation with the
            // host, starting from message id -1. The callback may land after this poll's check, so
            // a later poll reads what it stored.
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, host.imId(), -1, 10,
                    new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            history.clear();
                            history.addAll(messages);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
            return !history.isEmpty() && history.get(0).getContent() instanceof TextMessage
                    && "好呀".equals(((TextMessage) history.get(0).getContent()).getContent());
        });
        // Drives the activity through pause, stop and destroy so its teardown code runs before
        // tearDown stops the server.
        screen.pause().stop().destroy();
    }

    /**
     * With her group's chat open in the voice room, a blacklist change (the room's profile
     * page posts it once the server confirms) leaves the group chat open.
     */
    @Test
    public void groupChatInTheVoiceRoomOutlastsABlacklistChange() throws Exception {
        ServerState.Account host = server.state.login("13800000174");
        host.type = ServerState.GIRL;
        host.certified = true;
        host.name = "红娘";
        // The host's group in server state; its id and joinScore drive the join and the group
        // message below.
        ServerState.Group group = server.state.groupOf(host);
        TestBackend.login(server, "13800000174");
        MatchCreatBean room = MatchService.getInstance().girlCreateVoiceRoom("语音角").blockingFirst();
        // The user's balance is set to exactly the group's joinScore before he joins;
        // addMatchGroup must answer SUCCESS.
        server.state.login("13800000173").balance = group.joinScore;
        ServerState.Account user = TestBackend.login(server, "13800000173");
        assertEquals(StandInServer.SUCCESS, NetService.getInstance().addMatchGroup(String.valueOf(group.id)).blockingFirst().getCode());
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        RongIMClient.connect(user.imId() + ".t", null);
        // Published into the group conversation keyed by the group id, so the group tab lists one
        // chat.
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.GROUP, String.valueOf(group.id), TextMessage.obtain("大家好"));
        CallWorkService.getInstance().initCallSDK();
        CallWorkService.getInstance().login(user.imId(), user.token, UserStorage.getInstance().getUserType());
        waitFor(() -> CallLoginManager.getInstance().isLogin());

        MatchManager.matchAudioStart(app, false, "语音角", room.getData().getChannel_name(), String.valueOf(room.getData().getRoom().getId()),
                host.imId(), host.name, host.headImg);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<MatchAudioCallActivity> screen = Robolectric.buildActivity(MatchAudioCallActivity.class, open).setup();
        MatchAudioCallActivity page = screen.get();
        page.findViewById(R.id.match_bottom_chat_btn).performClick();
        // The group list lives in a child fragment of the main fragment, so it is reached through
        // groupList.
        page.findViewById(R.id.match_group_tab).performClick();
        // groupList is called again on each poll because the tab's fragment and view may not exist
        // yet.
        waitFor(() -> groupList(page) != null && groupList(page).getAdapter() != null && groupList(page).getAdapter().getCount() > 0);
        ListView groups = groupList(page);
        groups.measure(1080, 1920);
        groups.layout(0, 0, 1080, 1920);
        groups.getChildAt(0).performClick();
        View conversation = page.findViewById(R.id.fl_rong_conversation);
        waitFor(() -> conversation.findViewById(R.id.rc_edit_text) != null);

        // Posted under the tag "BlackListChangeEvent"; idling the main looper runs anything this
        // posted to the main thread before the visibility check.
        EventBusUtil.postEventByEventBus(new BlackListChangeEvent(), "BlackListChangeEvent");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, conversation.getVisibility());
        screen.pause().stop().destroy();
    }

    /**
     * Finds the main fragment by its tag and returns the rc_list of the first
     * MatchGroupChatListFragment child whose view exists, or null while none has one.
     */
    private static ListView groupList(MatchAudioCallActivity page) {
        Fragment main = page.getSupportFragmentManager().findFragmentByTag("MatchMainFragment");
        for (Fragment tab : main.getChildFragmentManager().getFragments()) {
            if (tab instanceof MatchGroupChatListFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.rc_list);
            }
        }
        return null;
    }

    /**
     * Checks once, then up to 100 more times; each round advances the paused main looper by 50 ms
     * and sleeps 50 ms of real time so background threads can answer. That gives 100 × 50 ms = 5 s
     * of looper time before assertTrue fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 100 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            met = condition.call();
        }
        assertTrue(met);
    }
}
