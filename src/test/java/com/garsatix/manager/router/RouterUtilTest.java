/*
 * Opens two links from a plain host activity and reads back each intent that Robolectric recorded:
 * a known route must start AuditActivity carrying its query value, and an unknown route must start
 * nothing.
 */
package com.garsatix.manager.router;

import android.app.Activity;
import android.content.Intent;

import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.module.mine.page.AuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link opened with RouterUtil reaches the screen its route names, with the link's query as
 * extras; a link no screen carries opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouterUtilTest {

    @Test
    public void routeOpensItsScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The query "?id=7" is expected to arrive as the string extra "id" with the value "7".
        RouterUtil.openActivityByRouter(host, RouterConstants.AUDIT_BY_INDEX_ACTIVITY + "?id=7");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AuditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("id"));

        RouterUtil.openActivityByRouter(host, "imhuhu://nowhere/screen");
        // getNextStartedActivity already took the first intent, so null here means the unknown
        // link started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
