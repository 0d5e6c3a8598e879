/*
 * Checks the test screens' entry point. The implicit action resolves within the app's package to
 * MeasureMentActivity. Its two rows, tapped in turn, start MeasureGiftActivity and
 * MeasureMatchInviteActivity, read from Robolectric's record of started activities.
 */
package com.melrivel.measurement;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.baselibrary.BaseApplication;
import com.melrivel.measurement.core.MeasureMentActivity;
import com.melrivel.measurement.module.gift.MeasureGiftActivity;
import com.melrivel.measurement.module.match.MeasureMatchInviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test screens: the action the settings page starts them with opens the entry screen,
 * whose rows open the gift animation test and the match invitation test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MeasureMentActivityTest {

    @Test
    public void entryOpensTestScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the match to this app's own manifest.
        Intent open = new Intent("com.melrivel.measurement.core.MeasureMent").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(open, 0);
        // The action must resolve to the entry screen before the screen is built from the same
        // intent.
        assertEquals(MeasureMentActivity.class.getName(), info.activityInfo.name);

        MeasureMentActivity activity = Robolectric.buildActivity(MeasureMentActivity.class, open).setup().get();
        activity.findViewById(R.id.test_gift).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check reads the next
        // tap's intent.
        assertEquals(MeasureGiftActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.test_invite).performClick();
        assertEquals(MeasureMatchInviteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
