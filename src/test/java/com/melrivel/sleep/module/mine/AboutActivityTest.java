/*
 * Builds AboutActivity with no server, clicks its privacy agreement row, and checks that the next
 * started intent targets HelpWebActivity with the agreement's address in the KEY_INTENT_ACTIVITY
 * extra.
 */
package com.melrivel.sleep.module.mine;

import android.content.Intent;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page's agreement rows open the web page screen on the agreement's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AboutActivityTest {

    @Test
    public void agreementOpensWebPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.privacy_delegate_btn).performClick();
        // Robolectric returns the started intents in order, and null when none was started, so a
        // missing start fails on the next line.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.app.example/ysty.html", next.getStringExtra("KEY_INTENT_ACTIVITY"));
    }
}
