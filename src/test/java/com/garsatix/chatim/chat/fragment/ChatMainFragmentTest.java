package com.garsatix.chatim.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.MyApplication;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;
import com.melrivel.sleep.R;
import com.melrivel.sleep.push.manager.rong.message.IMAppContext;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tab lists the signed-in user's private conversations with their unread counts, each
 * titled with the other side's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatMainFragmentTest {
    private StandInServer server;
    private ServerState.Account host, user;
    private ActivityController<FragmentActivity> screen;
    /** the chat tab's list that {@link #onlyRow()} found */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000051");
        host.type = ServerState.GIRL;
        user = TestBackend.login(server, "13800000052");
    }

    @After
    public void tearDown() {
        // a chat list left resumed would reload on every later IM change
        screen.pause().stop().destroy();
        TestBackend.stop(server);
    }

    @Test
    public void chatTabListsConversationWithUnreadCount() throws Exception {
        RongIM.init(RuntimeEnvironment.getApplication());
        // the app's profile provider, as the application installs it (an earlier test's stop took it off)
        IMAppContext.init(RuntimeEnvironment.getApplication());
        IMAppContext.getInstance().initListener();
        String me = connect();
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("你好"));
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.PRIVATE, me, TextMessage.obtain("在吗"));
        View row = onlyRow();
        assertEquals("在吗", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());

        // the row is titled with her name, which the app's profile provider fetches from the server
        for (int i = 0; i < 50 && list.getAdapter().getView(list.getHeaderViewsCount(), null, list).<TextView>findViewById(R.id.rc_conversation_title).getText().toString().equals(this.host.imId()); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(this.host.name, ((TextView) row.findViewById(R.id.rc_conversation_title)).getText().toString());
    }

    /** A host's 群聊 tab lists her group's conversation, with no empty view left over it. */
    @Test
    public void groupTabListsGroupConversationUncovered() throws Exception {
        String me = connect();
        RongIMClient.groupMember("1001", me, true);
        RongIMClient.publishMessage(me, Conversation.ConversationType.GROUP, "1001", TextMessage.obtain("大家好"));
        View groups = groupTab();
        ListView list = groups.findViewById(R.id.rc_list);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ViewGroup content = groups.findViewById(R.id.rc_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EmptyDefaultView) {
                assertEquals(View.GONE, content.getChildAt(i).getVisibility());
            }
        }
    }

    /** With no group at all, the 群聊 tab shows its empty text once (the kit's empty view stays hidden). */
    @Test
    public void emptyGroupTabShowsItsTextOnce() {
        connect();
        assertEquals(1, shown(groupTab(), "你还没有加入群组，加群更容易脱单哦～"));
    }

    /** the chat tab opened on its 群聊 page; that page's view */
    private View groupTab() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatMainFragment fragment = ChatMainFragment.newInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.chat_tab_group).performClick();
        shadowOf(getMainLooper()).idle();
        return fragment.getChildFragmentManager().getFragments().get(1).getView();
    }

    /** how many shown text views under view read text */
    private static int shown(View view, String text) {
        int count = view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /** the hosts he follows show above the list, a picture each, side by side */
    @Test
    public void followedHostsShowAboveTheList() throws Exception {
        connect();
        user.follows.add(host.id);
        user.follows.add(server.state.login("13800000053").id);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChatMainFragment fragment = ChatMainFragment.newInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.support.v7.widget.RecyclerView strip = fragment.getView().findViewById(R.id.conversation_recycle_view);
        for (int i = 0; i < 50 && strip.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        View root = screen.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(strip.isShown());
        assertEquals(2, strip.getChildCount());
        assertTrue(strip.getChildAt(1).getLeft() >= strip.getChildAt(0).getRight());
    }

    /** the IM kit signed in as the logged-in user; his IM id */
    private static String connect() {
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

    /** A matchmaker's room invitation reads its words in the invited user's chat list. */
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

    /** The chat tab's one conversation row. */
    private View onlyRow() {
        shadowOf(getMainLooper()).idle();
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        ChatMainFragment fragment = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        list = fragment.getView().findViewById(R.id.rc_list);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
        assertEquals(1, rows);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }
}
