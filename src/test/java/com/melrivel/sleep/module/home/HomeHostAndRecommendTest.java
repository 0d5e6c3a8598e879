/*
 * Runs the home screens against a StandInServer that is started fresh for each test and stopped
 * after it. setUp registers two accounts on the server: 同城用户 in 杭州 with age 28 and info 爱跑步, and
 * 外地用户 in 广州. Each test then logs the app in with loginAs, builds a screen and polls the paused
 * main looper until the list's adapter or the city text fills. The expected counts and names
 * follow from how those accounts' type and city compare with the logged-in account's.
 */
package com.melrivel.sleep.module.home;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.recommend.LoveBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.home.fragment.user.HomeNomalFragment;
import com.melrivel.sleep.module.recommend.HomeRecommendActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A host's home lists the users (the same-city tab only those in her city), and the city
 * screen shows the city the server holds for her. The home recommendation screen lists the
 * people of the other kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeHostAndRecommendTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so a test sees only the accounts it or
     * setUp creates.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // server.state.login only creates the account on the server side; the app's own login
        // comes later, from TestBackend.login inside loginAs.
        ServerState.Account near = server.state.login("13800000051");
        near.name = "同城用户";
        near.city = "杭州";
        near.age = 28;
        near.info = "爱跑步";
        near.sexChosen = true;
        ServerState.Account far = server.state.login("13800000052");
        far.name = "外地用户";
        far.city = "广州";
        far.sexChosen = true;
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /**
     * Logs the app in through TestBackend, then sets type and city on the returned server account.
     * Tests call it before building any screen, so those requests already see the new values.
     */
    private void loginAs(String phone, int type, String city) throws Exception {
        ServerState.Account account = TestBackend.login(server, phone);
        account.type = type;
        account.city = city;
        account.sexChosen = true;
    }

    /**
     * Polls at most 50 rounds. Each round sleeps 100 ms of real time for the server to answer,
     * then advances the paused main looper 100 ms so posted callbacks run. It gives up after about
     * 5 s and returns whatever list the adapter holds, possibly empty, so a timeout shows up as a
     * wrong size in the caller's assertion. The adapter's data is fetched again each round instead
     * of keeping the first list reference.
     */
    private static List<?> waitForData(RecyclerView list) throws InterruptedException {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < 50 && data.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        }
        return data;
    }

    /**
     * The same tag goes to getInstance and to the transaction. commitNow attaches the fragment at
     * once, so getView is not null on the next line.
     */
    private List<?> hostTab(FragmentActivity activity, String tag) throws InterruptedException {
        HomeNomalFragment fragment = HomeNomalFragment.getInstance(tag);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitNow();
        return waitForData((RecyclerView) fragment.getView().findViewById(R.id.home_boy_recycler_view));
    }

    @Test
    public void hostHomeListsUsersAndSameCity() throws Exception {
        // The host is in 杭州. The first tab therefore lists both seeded accounts (2), and the
        // second lists only the 杭州 one (1).
        loginAs("13800000050", ServerState.GIRL, "杭州");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(2, hostTab(activity, "HomeNomalFragment1").size());
        List<?> sameCity = hostTab(activity, "HomeNomalFragment2");
        assertEquals(1, sameCity.size());
        assertEquals("同城用户", ((UserListDataBean) sameCity.get(0)).getNickname());
        // the row's age and signature come through
        assertEquals(28, ((UserListDataBean) sameCity.get(0)).getAge());
        assertEquals("爱跑步", ((UserListDataBean) sameCity.get(0)).getInfo());
    }

    @Test
    public void cityScreenShowsTheServersCity() throws Exception {
        loginAs("13800000055", ServerState.GIRL, "宁波");
        com.melrivel.sleep.module.home.page.SetCityActivity activity =
                Robolectric.buildActivity(com.melrivel.sleep.module.home.page.SetCityActivity.class).setup().get();
        android.widget.TextView city = activity.findViewById(R.id.tv_city);
        // Polls up to 50 rounds of 100 ms until tv_city has any text, then checks that it is the
        // city the server holds.
        for (int i = 0; i < 50 && city.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("宁波", city.getText().toString());
    }

    @Test
    public void recommendListsTheOtherKind() throws Exception {
        // This account is registered on the server only, as type GIRL. The app then logs in as a
        // USER, and the recommend list is expected to hold exactly her; neither seeded account is
        // counted.
        ServerState.Account host = server.state.login("13800000053");
        host.type = ServerState.GIRL;
        host.name = "推荐主播";
        host.sexChosen = true;
        loginAs("13800000054", ServerState.USER, "杭州");
        HomeRecommendActivity activity = Robolectric.buildActivity(HomeRecommendActivity.class).setup().get();
        List<?> data = waitForData((RecyclerView) activity.findViewById(R.id.recommend_recycler_view));
        assertEquals(1, data.size());
        assertEquals("推荐主播", ((LoveBean.LoveInfo) data.get(0)).getNickname());
    }
}
