/*
 * Checks how MatchGuardActivity splits a guard ranking. A ranking is parsed with Gson from fixed
 * JSON and handed to onRefresh. The test then reads the podium's name views and the list adapter's
 * item count.
 */
package com.melrivel.match.module.guard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.google.gson.Gson;
import com.melrivel.match.R;
import com.melrivel.match.module.guard.pair.page.MatchGuardActivity;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The guard ranking's rule: guardians above 999 points stand on the podium, the rest go to the
 * list below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchGuardActivityTest {

    @Test
    public void podiumTakesTopGuardiansOverNineHundredNinetyNine() throws Exception {
        // Started before the activity is built so the requests it makes on creation reach a
        // backend.
        StandInServer server = TestBackend.start();
        Intent intent = new Intent(BaseApplication.getInstance(), MatchGuardActivity.class)
                .putExtra(MatchGuardActivity.GIRL_ID, "girl_5");
        MatchGuardActivity page = Robolectric.buildActivity(MatchGuardActivity.class, intent).setup().get();
        // Scores 1500 and 1200 are above 999 and take the podium, A in the first slot and C in the
        // third as asserted; 800 and 300 are left for the list.
        MatchGirlSortBean ranking = new Gson().fromJson("{\"code\":200,\"data\":{\"page\":{\"lastPage\":true,\"list\":["
                + "{\"name\":\"A\",\"sumscore\":1500},{\"name\":\"B\",\"sumscore\":800},"
                + "{\"name\":\"C\",\"sumscore\":1200},{\"name\":\"D\",\"sumscore\":300}]}}}", MatchGirlSortBean.class);
        // Called directly with the parsed bean, so the ranking shown comes from this JSON and not
        // from a fetch.
        page.onRefresh(ranking);

        assertEquals("A", ((TextView) page.findViewById(R.id.match_rank_first_view).findViewById(R.id.match_rank_name_view)).getText().toString());
        assertEquals("C", ((TextView) page.findViewById(R.id.match_rank_third_view).findViewById(R.id.match_rank_name_view)).getText().toString());
        RecyclerView list = page.findViewById(R.id.guard_recycler_view);
        // the header row, then B and D
        assertEquals(3, list.getAdapter().getItemCount());
        server.stop();
    }
}
