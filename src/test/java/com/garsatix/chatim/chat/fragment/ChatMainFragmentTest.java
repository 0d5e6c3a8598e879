package com.garsatix.chatim.chat.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BuildConfigUtil;
import com.garsatix.manager.net.NetService;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.sleep.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        BuildConfigUtil.BASE_URL = server.baseUrl();
        NetService.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chatTabListsConversationWithUnreadCount() {
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.connect("user_1.token", new RongIMClient.ConnectCallback() {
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
        RongIMClient.publishMessage("girl_2", Conversation.ConversationType.PRIVATE, "user_1", TextMessage.obtain("你好"));
        RongIMClient.publishMessage("girl_2", Conversation.ConversationType.PRIVATE, "user_1", TextMessage.obtain("在吗"));
        shadowOf(getMainLooper()).idle();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainFragment fragment = ChatMainFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();

        ListView list = fragment.getView().findViewById(R.id.rc_list);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
        assertEquals(1, rows);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.rc_unread_message)).getText().toString());
    }
}
