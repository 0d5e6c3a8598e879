package com.melrivel.match.module.turntable;

import android.os.Looper;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.match.module.turntable.iview.IMatchTurnView;
import com.melrivel.match.module.turntable.presenter.MatchTurnPresenter;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room turntable shows the prizes and the user's tickets; ten spins spend ten tickets and
 * put the ten prizes won into his bag; with no tickets left a spin is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchTurnPresenterTest {

    private StandInServer server;
    /**
     * Written by the view callbacks and read by waitFor; info is set back to null before the
     * second fetch so the wait sees the new answer, not the old one.
     */
    private TurnTableInfoBean info;
    private TurnResultBean result;
    private String failure;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, "13800000151");
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    @Test
    public void tenSpinsWinTenPrizesThenNoTicketsLeft() throws Exception {
        // Found by the token the login stored, so the tickets go to the same account the presenter
        // acts for.
        ServerState.Account user = server.state.byToken(UserStorage.getInstance().getUserToken());
        user.rouletteCount = 10;
        MatchTurnPresenter presenter = new MatchTurnPresenter(new IMatchTurnView() {
            @Override
            public void onRefreshInfo(TurnTableInfoBean bean) {
                info = bean;
            }

            @Override
            public void onDrawResult(TurnResultBean bean, int count) {
                result = bean;
            }

            @Override
            public void onDrawFail(String msg) {
                failure = msg;
            }
        });
        presenter.fecthTurnInfo();
        waitFor(() -> info != null);
        assertEquals(10, info.getData().getMy().getRoulette_count());
        // One prize per gift in the server state.
        assertEquals(server.state.gifts.size(), info.getData().getPrizes().size());
        // each prize's picture (the gift's) is fetched for the wheel
        String picture = info.getData().getPrizes().get(0).getImg_url();
        // The cache for the first prize's picture fills asynchronously, so it is polled.
        waitFor(() -> !TurnDownQueue.getInstance().getCacheImage(picture).isEmpty());

        presenter.reward(10);
        waitFor(() -> result != null);
        assertEquals(10, result.getData().getPrizes().size());
        // Counts are summed over all bag entries because wins may repeat a prize: 3 of one gift
        // and 7 of another still total 10.
        int inBag = 0;
        for (int n : user.bag.values()) {
            inBag += n;
        }
        assertEquals(10, inBag);

        // All 10 tickets are spent by now, so a single spin must be refused.
        presenter.reward(1);
        waitFor(() -> failure != null);
        assertEquals("抽奖券不够了哦", failure);
        // the wins shown to all name the prize, which the turntable puts after "抽到"
        info = null;
        presenter.fecthTurnInfo();
        waitFor(() -> info != null);
        // Index 9 is the tenth and last prize of the batch; the newest history entry, at index 0,
        // must carry it.
        assertEquals(result.getData().getPrizes().get(9).getPrize_info(), info.getData().getRoulette_history().get(0).getRemark());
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
