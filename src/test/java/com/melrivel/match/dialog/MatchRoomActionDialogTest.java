/*
 * Builds the room's two action dialogs on a plain Activity, with no server involved.
 * MatchWheatDialog shows a bean's price and hands the bean to its listener's commit.
 * MatchKitOutDialog routes each duration row to its own listener method. Each listener writes into
 * a one-element array, which the asserts read after the click.
 */
package com.melrivel.match.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.match.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * In a room, the host invites a user on the mic (a regular user sees the fee, and agreeing
 * hands the same user back to the room) and kicks a user out for an hour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchRoomActionDialogTest {

    @Test
    public void wheatInviteShowsFeeAndKickOutReportsItsSpan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchDialogBean user = new MatchDialogBean();
        user.setTargetId("user_7");
        // Price 20 is what the price view must render in its bracketed form.
        user.setPrice(20);
        // One-element array, so the anonymous listener can report the bean it received.
        final MatchDialogBean[] agreed = new MatchDialogBean[1];
        MatchWheatDialog wheat = new MatchWheatDialog.Builder(activity).setMatchBean(user)
                .setMatchWheatDialogClickLisener(new MatchWheatDialog.MatchWheatDialogClickLisener() {
                    @Override
                    public void commit(MatchWheatDialog dialog, MatchDialogBean bean) {
                        agreed[0] = bean;
                    }

                    @Override
                    public void cancel(MatchWheatDialog dialog, MatchDialogBean bean) {
                    }
                }).create();
        wheat.show();
        assertEquals("(20金币)", ((TextView) wheat.findViewById(R.id.match_wheat_price_view)).getText().toString());
        wheat.findViewById(R.id.match_wheat_commit_btn).performClick();
        // The same instance, not a copy: the dialog hands back the bean it was built with.
        assertSame(user, agreed[0]);

        // Each kick-out callback writes its span and the bean's target id here, so the assert
        // tells which row fired and for whom.
        final String[] span = new String[1];
        MatchKitOutDialog kitOut = new MatchKitOutDialog.Builder(activity).setMatchBean(user)
                .setiMatchOutDialogLisenter(new MatchKitOutDialog.MatchOutDialogLisenter() {
                    @Override
                    public void onClickKitOutOnce(MatchKitOutDialog d, MatchDialogBean b) {
                        span[0] = "once:" + b.getTargetId();
                    }

                    @Override
                    public void onClickKitOutHour(MatchKitOutDialog d, MatchDialogBean b) {
                        span[0] = "hour:" + b.getTargetId();
                    }

                    @Override
                    public void onClickKitOutDay(MatchKitOutDialog d, MatchDialogBean b) {
                        span[0] = "day:" + b.getTargetId();
                    }

                    @Override
                    public void onClickKitOutWeek(MatchKitOutDialog d, MatchDialogBean b) {
                        span[0] = "week:" + b.getTargetId();
                    }
                }).create();
        kitOut.show();
        // The hour row must reach onClickKitOutHour and no other callback.
        kitOut.findViewById(R.id.ll_kitout_hour).performClick();
        assertEquals("hour:user_7", span[0]);
    }
}
