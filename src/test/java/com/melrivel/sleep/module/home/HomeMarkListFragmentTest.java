/*
 * Runs HomeMarkListFragment against a StandInServer started for each test. setUp registers two
 * GIRL accounts: 视频主播 in 杭州 with videoStatus 1, and 语音主播 in 广州. It then logs the app in as an
 * account in 杭州. shown() builds a new host activity and fragment for the given list type, stores
 * the fragment in a field and polls until the list fills. The row-tap and city tests read that
 * field afterwards, so each of them must call shown first.
 */
package com.melrivel.sleep.module.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.sleep.R;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.home.fragment.girl.HomeMarkListFragment;
import com.melrivel.sleep.module.home.page.SetCityActivity;
import com.melrivel.sleep.module.user.detail.UserOrGirlDetailActivity;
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
 * The home list of hosts waiting for a video call shows the hosts who switched video calls on
 * (and not the others); the 活跃 list shows every host, the 同城 list those in the user's city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeMarkListFragmentTest {

    /**
     * Started in setUp and stopped in tearDown, so every test begins with the same three accounts.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ServerState.Account host = server.state.login("13800000041");
        host.type = ServerState.GIRL;
        host.name = "视频主播";
        // Only this host gets videoStatus 1. That is what the video list's expected count of 1
        // depends on.
        host.videoStatus = 1;
        host.city = "杭州";
        ServerState.Account voiceOnly = server.state.login("13800000042");
        voiceOnly.type = ServerState.GIRL;
        voiceOnly.name = "语音主播";
        voiceOnly.city = "广州";
        // The app's own account is also in 杭州, so the same-city list matches only 视频主播 and not the
        // 广州 host.
        TestBackend.login(server, "13800000040").city = "杭州";
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void videoListShowsHostsWithVideoOn() throws Exception {
        List<?> data = shown(HomeMarkListFragment.TYPE_VIDEO);
        assertEquals(1, data.size());
        assertEquals("视频主播", ((UserListDataBean) data.get(0)).getUsername());
    }

    @Test
    public void activeListsEveryHostAndSameCityThoseInHisCity() throws Exception {
        assertEquals(2, shown(HomeMarkListFragment.TYPE_ACTIVE).size());
        List<?> sameCity = shown(HomeMarkListFragment.TYPE_CITY);
        assertEquals(1, sameCity.size());
        assertEquals("视频主播", ((UserListDataBean) sameCity.get(0)).getUsername());
    }

    /** A tap on a host's row (her name) opens her profile. */
    @Test
    public void rowTapOpensHerProfile() throws Exception {
        shown(HomeMarkListFragment.TYPE_ACTIVE);
        // fragment is the one that shown() just created for TYPE_ACTIVE.
        RecyclerView list = fragment.getView().findViewById(R.id.home_girl_recycler_view);
        // Without an exact measure and layout, the RecyclerView has no child views, and
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        Intent profile = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(UserOrGirlDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the id as a String extra named "id". It is compared with the
        // first row's getId passed through String.valueOf.
        assertEquals(String.valueOf(((UserListDataBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getId()), profile.getStringExtra("id"));
    }

    /** A city chosen on the city screen lists that city's hosts on 同城. */
    @Test
    public void choosingACityListsItsHosts() throws Exception {
        // This first call also creates the fragment that the later lines watch for the refreshed
        // list.
        assertEquals("视频主播", ((UserListDataBean) shown(HomeMarkListFragment.TYPE_CITY).get(0)).getUsername());
        // The server's city for the logged-in account is changed first, so the next same-city
        // request the app makes is answered for 广州.
        server.state.byToken(UserStorage.getInstance().getUserToken()).city = "广州";
        // onUpdateProvince is called directly on a freshly built city screen, with no taps. The
        // existing fragment is expected to reload from that call.
        Robolectric.buildActivity(SetCityActivity.class).setup().get().onUpdateProvince("广东", "广州");
        RecyclerView list = fragment.getView().findViewById(R.id.home_girl_recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Waits up to 50 rounds for the first row to become the 广州 host.
        for (int i = 0; i < 50 && (data.isEmpty() || !"语音主播".equals(((UserListDataBean) data.get(0)).getUsername())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("语音主播", ((UserListDataBean) data.get(0)).getUsername());
    }

    /**
     * Overwritten by each call to shown(), so it always holds the most recently built fragment.
     */
    private HomeMarkListFragment fragment;

    /**
     * Builds a new FragmentActivity on every call, so two calls in one test do not share a host.
     * It polls at most 50 rounds of 100 ms real time plus 100 ms of looper time, and returns the
     * adapter's data even if it is still empty.
     */
    private List<?> shown(int type) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = HomeMarkListFragment.newInstance(type);
        // commitNow runs the transaction synchronously, so the fragment's view exists for the
        // lookup that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.home_girl_recycler_view);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < 50 && data.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        }
        return data;
    }
}
