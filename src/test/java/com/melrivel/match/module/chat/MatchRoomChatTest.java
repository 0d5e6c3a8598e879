package com.melrivel.match.module.chat;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.melrivel.match.R;
import com.melrivel.match.module.chat.fragment.MatchChatListFragment;
import com.melrivel.match.module.chat.fragment.MatchChatMainFragment;
import com.melrivel.match.module.chat.fragment.MatchConversationFragment;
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
 * J27: a room's chat panel lists the user's chats, the matchmaker's message among them; tapping it
 * opens the conversation in the room, where the user answers her.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchRoomChatTest {

    private StandInServer server;
    private ServerState.Account host;
    private ServerState.Account user;
    private String[] opened;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000172");
        host.type = ServerState.GIRL;
        host.name = "红娘";
        server.state.login("13800000171").balance = 100; // coins to pay for his messages to hosts
        user = TestBackend.login(server, "13800000171");
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect(user.imId() + ".t", null);
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
        TestBackend.stop(server);
    }

    @Test
    public void userAnswersMatchmakerFromRoomChat() throws Exception {
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, user.imId(), TextMessage.obtain("来聊聊"));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity room = screen.get();
        MatchChatMainFragment panel = MatchChatMainFragment.newInstance();
        panel.setIMatchChatModule((id, title, type) -> opened = new String[]{id, title, type});
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        ListView[] chats = new ListView[1];
        waitFor(() -> {
            for (Fragment tab : panel.getChildFragmentManager().getFragments()) {
                if (tab instanceof MatchChatListFragment && tab.getView() != null) {
                    chats[0] = tab.getView().findViewById(R.id.rc_list);
                }
            }
            return chats[0] != null && chats[0].getAdapter() != null && chats[0].getAdapter().getCount() > 0;
        });
        chats[0].measure(1080, 1920);
        chats[0].layout(0, 0, 1080, 1920);
        chats[0].getChildAt(0).performClick();
        assertEquals(host.imId(), opened[0]);

        MatchConversationFragment conversation = MatchConversationFragment.newInstance(opened[0], opened[1], opened[2], false);
        room.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, conversation).commitNow();
        waitFor(() -> conversation.getView().findViewById(R.id.rc_edit_text) != null);
        View view = conversation.getView();
        ((EditText) view.findViewById(R.id.rc_edit_text)).setText("好呀");
        view.findViewById(R.id.rc_send_toggle).performClick();
        List<Message> history = new ArrayList<>();
        waitFor(() -> {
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
        screen.pause().stop().destroy();
    }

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
