/*
 * Opens a person's profile screen through the router, once for a plain user and once for a host.
 * It waits for server data to fill the tabs, then follows the moments button to the moments
 * screen. Each test seeds the account and its moments on the test server before the screen is
 * built; the first also posts a moment by another account, to show that only the owner's are
 * listed. Views are looked up again on every polling round, because tab rows exist only after data
 * arrives, and the two screens are destroyed in reverse order.
 */
package com.melrivel.sleep.module.user.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.app.dynamic.adapter.DynamicAdapter;
import com.garsatix.manager.router.RouterUtil;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's profile, opened by its link (as the lists and chat do), shows their nickname on
 * its data tab and their moments on its moments tab, and leads on to their moments screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserOrGirlDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The viewing account, separate from the profiles opened.
        TestBackend.login(server, "13800000141");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void profileLinkShowsTheNickname() throws Exception {
        ServerState.Account user = server.state.login("13800000142");
        user.name = "小明";
        user.age = 28;
        // Height goes into the base-info map; the data tab is expected to show it as 175cm.
        user.pairBaseInfo.put("height", 175);
        server.state.postMoment(user, "今天去爬山", new ArrayList<String>());
        // A moment by a third account, which must not appear on this profile.
        server.state.postMoment(server.state.login("13800000143"), "别人的动态", new ArrayList<String>());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes the user-detail link with the account id; the intent it starts must name
        // UserOrGirlDetailActivity.
        RouterUtil.openActivityByRouter(list, "imhuhu://userInfo/user_detail_activity?id=" + user.id);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserOrGirlDetailActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<UserOrGirlDetailActivity> screen = Robolectric.buildActivity(UserOrGirlDetailActivity.class, open).setup();
        TextView name = null;
        TextView moment = null;
        // Loops until the name shows the nickname and a moment row exists, for at most 100 rounds
        // of 50 ms looper time plus 50 ms sleep.
        for (int i = 0; i < 100 && (name == null || !"小明".contentEquals(name.getText()) || moment == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Looked up each round, since these views are found only once the reply has built
            // them.
            name = screen.get().findViewById(R.id.user_detail_name);
            moment = screen.get().findViewById(R.id.dynamic_content_text);
        }
        assertEquals("小明", name.getText().toString());
        // the data tab's rows: their details (the age the server holds)
        TextView age = null;
        // The age row is polled for on its own, because it can still be missing once the name and
        // moment rows exist.
        for (int i = 0; i < 100 && age == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            age = screen.get().findViewById(R.id.detail_person_value_view);
        }
        assertEquals("28岁", age.getText().toString());
        // and the base info the account keeps
        assertEquals("175cm", ((TextView) ((android.view.ViewGroup) ((android.view.View) age.getParent()).getParent()).getChildAt(1)
                .findViewById(R.id.detail_person_value_view)).getText().toString());
        // the moments tab: their moments, and only theirs
        assertEquals("今天去爬山", moment.getText().toString());
        // The moment text sits two levels under the RecyclerView; one item means the other
        // account's moment was left out.
        assertEquals(1, ((RecyclerView) moment.getParent().getParent()).getAdapter().getItemCount());

        // and their moments screen
        screen.get().findViewById(R.id.user_detail_dynamic_btn).performClick();
        // The moments button's intent builds the moments screen for the same person.
        Intent moments = shadowOf(screen.get()).getNextStartedActivity();
        ActivityController<UserOrGirlDynamicActivity> list2 = Robolectric.buildActivity(UserOrGirlDynamicActivity.class, moments).setup();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) list2.get().findViewById(R.id.data_dynamic_recycler_view)).getAdapter();
        // Polls until the moments adapter has data, for at most 100 rounds.
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, adapter.getData().size());
        // getInfo carries the moment's text.
        assertEquals("今天去爬山", adapter.getData().get(0).getInfo());
        list2.pause().stop().destroy();
        screen.pause().stop().destroy();
    }

    /** A host's profile (her link) shows her moments on its moments tab and on her moments screen. */
    @Test
    public void hostProfileShowsHerMoments() throws Exception {
        ServerState.Account host = server.state.login("13800000144");
        // Typed as a host, to match the girl-detail link used below.
        host.type = ServerState.GIRL;
        host.name = "小美";
        server.state.postMoment(host, "第一条", new ArrayList<String>());
        server.state.postMoment(host, "第二条", new ArrayList<String>());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The girl-detail route builds the same UserOrGirlDetailActivity as the user-detail one.
        RouterUtil.openActivityByRouter(list, "imhuhu://userInfo/girl_detail_activity?id=" + host.id);
        ActivityController<UserOrGirlDetailActivity> screen = Robolectric.buildActivity(UserOrGirlDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TextView moment = null;
        for (int i = 0; i < 100 && moment == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            moment = screen.get().findViewById(R.id.dynamic_content_text);
        }
        // The first row holds the later post, so the tab lists the newest moment first.
        assertEquals("第二条", moment.getText().toString());
        assertEquals(2, ((RecyclerView) moment.getParent().getParent()).getAdapter().getItemCount());

        screen.get().findViewById(R.id.user_detail_dynamic_btn).performClick();
        ActivityController<UserOrGirlDynamicActivity> moments = Robolectric.buildActivity(UserOrGirlDynamicActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) moments.get().findViewById(R.id.data_dynamic_recycler_view)).getAdapter();
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(2, adapter.getData().size());
        // Index 1 holds the earlier post, so the moments screen is also ordered newest first, and
        // each row carries the host's name.
        assertEquals("第一条", adapter.getData().get(1).getInfo());
        assertEquals("小美", adapter.getData().get(1).getName());
        moments.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
