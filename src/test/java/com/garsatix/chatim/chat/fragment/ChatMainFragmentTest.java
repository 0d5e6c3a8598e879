package com.garsatix.chatim.chat.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.MyApplication;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;
import com.melrivel.sleep.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab lists the signed-in user's private conversations with their unread counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatMainFragmentTest {
    private StandInServer server;
    private ServerState.Account host;
    private ActivityController<FragmentActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000051");
        host.type = ServerState.GIRL;
        TestBackend.login(server, "13800000052");
    }

    @After
    public void tearDown() {
        // a chat list left resumed would reload on every later IM change
        screen.pause().stop().destroy();
        TestBackend.stop(server);
    }

    @Test
    public void chatTabListsConversationWithUnreadCount() {
        String me = connect();
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("你好"));
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("在吗"));
        View row = onlyRow();
        assertEquals("在吗", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
    }

    /** J26: a matchmaker's room invitation reads its words in the invited user's chat list. */
    @Test
    @Config(application = MyApplication.class)
    public void roomInvitationReadsItsWords() {
        // the application's start registers the app's message types and their providers
        TestBackend.startSdks();
        String me = connect();
        MatchMessage invitation = new MatchMessage("红娘邀请您进入房间");
        invitation.setExtra("{\"sendTime\":\"0\"}");
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, invitation);
        assertEquals("红娘邀请您进入房间", ((TextView) onlyRow().findViewById(R.id.rc_conversation_content)).getText().toString());
    }

    private String connect() {
        RongIM.init(RuntimeEnvironment.getApplication());
        String me = UserStorage.getInstance().getRongYunUserId();
        RongIM.connect(me + ".token", new RongIMClient.ConnectCallback() {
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
        shadowOf(getMainLooper()).idle();
        return me;
    }

    /** The chat tab's one conversation row. */
    private View onlyRow() {
        shadowOf(getMainLooper()).idle();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        ChatMainFragment fragment = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        ListView list = fragment.getView().findViewById(R.id.rc_list);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
        assertEquals(1, rows);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }
}
