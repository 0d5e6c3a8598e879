/*
 * Covers groups from several sides. Joining from GroupDetailActivity opened by route includes the
 * coin check, the price credited to the host, the group chat and its details link, and message
 * delivery. A separate test checks the tap target of the recent-groups adapter. The last test has
 * the host remove a member, who then neither receives nor can send group messages. signIn logs in
 * and prepares RongIM, the user cache and the local database; open turns a route into the intent
 * the application would start; await polls a condition while advancing the main looper. Tests
 * change the server's Account and Group objects directly and read them back to check server-side
 * effects.
 */
package com.melrivel.sleep.module.group;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.group.GroupInfo;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.google.gson.Gson;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.GroupRecentAdapter;
import com.melrivel.sleep.module.conversation.page.ConversationActivity;
import com.melrivel.sleep.module.group.adapter.GroupMemberAdapter;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A regular user opens a host's group by its route, joins it (without coins the recharge page
 * opens; with them the join price goes to the host and the group chat opens, with the join's notice
 * and a 群详情 that leads back to the group) and sees both in the member list; the host removes the user from the member management page,
 * after which his posts to the group fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GroupDetailActivityTest {
    private StandInServer server;
    private ServerState.Account host;
    private ServerState.Group group;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = server.state.login("13800000021");
        host.type = ServerState.GIRL;
        // The host's group; each test reaches it through group.id.
        group = server.state.groupOf(host);
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Login comes first so UserStorage holds the uid. RongIM, the user cache and the database are
     * prepared after it. The returned server Account matches that uid, so tests can change fields
     * such as balance directly.
     */
    private ServerState.Account signIn(String phone) throws Exception {
        TestBackend.login(server, phone);
        RongIM.init(RuntimeEnvironment.getApplication());
        IMUserCacheManager.init();
        DBOprationManager.getInstance().openDB();
        return server.state.byId(UserStorage.getInstance().getUid());
    }

    /**
     * Opens the route on the application and returns the next intent it started, from which the
     * test builds the activity.
     */
    private static Intent open(String route) {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, route);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Polls up to 50 rounds of a 100 ms sleep plus 100 ms looper time (about 5 s). It returns a
     * fresh evaluation, so a condition that turns true on the last round still counts; with a
     * condition that is never true, it just spends those rounds.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void userJoinsGroupAndSeesMembers() throws Exception {
        ServerState.Account user = signIn("13800000022");
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                open("imhuhu://chat/group_detail_activity?id=" + group.id)).setup().get();
        TextView button = detail.findViewById(R.id.group_bottom_btn);
        // The label names a price of 10, the same amount later expected as the host's income.
        assertTrue(await(() -> button.getText().toString().equals("加入群聊(消耗10撩币)")));

        button.performClick();
        System.gc(); // a collection while the answer is on its way must not lose it
        Intent recharge = null;
        // The recharge page may open late, so this repeats up to 50 waits of about 5 s until the
        // application has started an activity.
        for (int i = 0; i < 50 && recharge == null; i++) {
            await(() -> false);
            recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(recharge.getComponent().getClassName().contains("Recharge"));
        // Without coins the join is refused on the server side too.
        assertFalse(group.members.contains(user.id));

        // The balance is set on the server account, so the second tap can pay the 10.
        user.balance = 100;
        button.performClick();
        assertTrue(await(() -> detail.isFinishing()));
        assertTrue(group.members.contains(user.id));
        assertEquals(10, host.income);
        // Besides the server membership, the local GroupManager must now know the group.
        assertTrue(GroupManager.getInstance().isGroupById(group.id + ""));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals(group.id + "", chat.getData().getQueryParameter("targetId"));
        // the host's next group message reaches the new member
        RongIMClient.connect(user.imId() + ".t", null);
        // his chat holds the join's notice (so 群聊 lists the group), and its 群详情 opens the details
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The single row is the join's notice.
        assertTrue(await(() -> ((ListView) conversation.findViewById(R.id.rc_list)).getCount() == 1));
        // The title's right text leads to the group details, which must carry the group id as the
        // id extra.
        conversation.findViewById(R.id.base_title_right_text).performClick();
        Intent details = shadowOf(conversation).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(group.id + "", details.getStringExtra("id"));
        // The host publishes to the group; the new member's unread count for groups should reach
        // 1.
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.GROUP, group.id + "", TextMessage.obtain("欢迎"));
        assertTrue(await(() -> RongIMClient.getInstance().unreadCount(Conversation.ConversationType.GROUP) == 1));

        // The route passes count=2, and the list must hold two members: the host and the new user.
        Activity members = Robolectric.buildActivity(GroupMemberListActivity.class,
                open("imhuhu://chat/group_member_list_activity?id=" + group.id + "&count=2")).setup().get();
        RecyclerView list = members.findViewById(R.id.member_list_view);
        assertTrue(await(() -> ((GroupMemberAdapter) list.getAdapter()).getData().size() == 2));
    }

    /** A finger on a recent group's name (群聊) lands on the row that opens the group. */
    @Test
    public void recentGroupRowTakesTapOnItsName() {
        // The GroupInfo is parsed from JSON, so it uses the field names the class reads: id,
        // group_name and countMember.
        GroupInfo info = new Gson().fromJson("{\"id\":" + group.id + ",\"group_name\":\"g\",\"countMember\":3}", GroupInfo.class);
        GroupRecentAdapter adapter = new GroupRecentAdapter(R.layout.item_group_recent, new ArrayList<>(Collections.singletonList(info)));
        GroupInfo[] tapped = new GroupInfo[1];
        adapter.setGroupRecentAdapterLisenter(item -> tapped[0] = item);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Walks up from the name view to the first clickable ancestor, which is the view that
        // actually takes a finger on the name.
        View view = list.getChildAt(0).findViewById(R.id.recent_name_view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // A height above zero means the tap target really covers the laid-out row.
        assertTrue(view.getHeight() > 0);
        view.performClick();
        // assertSame requires the listener to receive the very object in the adapter's list.
        assertSame(info, tapped[0]);
    }

    @Test
    public void hostRemovesMember() throws Exception {
        // The member is created and added on the server and also registered with the RongIM group
        // membership, so the removal has both sides to undo.
        ServerState.Account user = server.state.login("13800000023");
        group.members.add(user.id);
        RongIMClient.groupMember(group.id + "", user.imId(), true);
        // Signs in with the host's phone, so the manager page is opened as the host.
        signIn("13800000021");

        Activity manager = Robolectric.buildActivity(GroupManagerActivity.class,
                open("imhuhu://chat/group_member_manager_activity?id=" + group.id)).setup().get();
        RecyclerView list = manager.findViewById(R.id.members_recyler_view);
        assertTrue(await(() -> ((GroupMemberAdapter) list.getAdapter()).getData().size() == 1));
        // Unbounded measure specs, then a 480×800 layout, make the RecyclerView bind a holder for
        // position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Tapping the member row selects it, and the title's right text then applies the removal.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_member_view).performClick();
        manager.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(await(() -> !group.members.contains(user.id)));
        // the removed member no longer gets the group's messages
        RongIMClient.publishMessage(host.imId(), Conversation.ConversationType.GROUP, group.id + "", TextMessage.obtain("再见"));
        // Switching to the removed user, await must time out with no group message unread.
        RongIMClient.connect(user.imId() + ".t", null);
        assertFalse(await(() -> RongIMClient.getInstance().unreadCount(Conversation.ConversationType.GROUP) > 0));
        // nor may he post to it: his send fails and no member receives it
        RongIMClient.ErrorCode[] error = new RongIMClient.ErrorCode[1];
        // Sent over the removed user's connection; the send must fail with NOT_IN_GROUP and leave
        // the message marked FAILED.
        Message sent = Message.obtain(group.id + "", Conversation.ConversationType.GROUP, TextMessage.obtain("我还在群里吗"));
        RongIM.getInstance().sendMessage(sent, null, null, new IRongCallback.ISendMessageCallback() {
            public void onAttached(Message message) { }
            public void onSuccess(Message message) { }
            public void onError(Message message, RongIMClient.ErrorCode errorCode) { error[0] = errorCode; }
        });
        assertTrue(await(() -> error[0] == RongIMClient.ErrorCode.NOT_IN_GROUP));
        assertEquals(Message.SentStatus.FAILED, sent.getSentStatus());
        // Switching back to the host shows that the failed send reached no member.
        RongIMClient.connect(host.imId() + ".t", null);
        assertFalse(await(() -> RongIMClient.getInstance().unreadCount(Conversation.ConversationType.GROUP) > 0));
    }
}
