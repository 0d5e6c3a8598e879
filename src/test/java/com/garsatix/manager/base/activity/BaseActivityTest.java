/*
 * Builds a Screen through Robolectric's setup and checks the inflated view, the presenter and its
 * back-reference, the number of init calls and the top of the activity stack. Next it opens
 * another activity with a bundle and reads the intent Robolectric recorded instead of launching.
 * Last, it drives the lifecycle to destroy and checks that the screen has left the stack.
 */
package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.base.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a screen gets from the base class: its layout inside the base frame, the presenter named by
 * its type argument made and handed the screen, initUiAndListener called once, a place on the
 * activity stack while it lives, and openActivity carrying the bundle to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

    /**
     * Exposes the presenter's iView, so the test can check that it is the same instance as the
     * screen.
     */
    public static class ScreenPresenter extends BasePresenter<Screen> {
        Screen screen() {
            return iView;
        }
    }

    public static class Screen extends BaseActivity<ScreenPresenter> {
        int initCalls;

        @Override
        protected int getLayoutView() {
            // Borrows a library layout that contains base_dialog_title, the view the first
            // assertion looks for.
            return R.layout.base_dialog_custom;
        }

        @Override
        public void initUiAndListener(Bundle savedInstanceState) {
            // Counted so the test can prove the base class calls it exactly once during setup.
            initCalls++;
        }
    }

    @Test
    public void screenLifecycle() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        assertNotNull(screen.findViewById(R.id.base_dialog_title));
        assertNotNull(screen.mPresenter);
        assertSame(screen, screen.mPresenter.screen());
        assertEquals(1, screen.initCalls);
        // Right after setup, the newly created screen has to be the stack's current activity.
        assertSame(screen, ActivityStackManager.getAppManager().currentActivity());

        Bundle extras = new Bundle();
        extras.putString("id", "3");
        screen.openActivity(Activity.class, extras);
        // Robolectric records the start rather than launching it, and getNextStartedActivity hands
        // back that recorded intent.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));

        // Pausing, stopping and destroying should take the screen off the stack. The last check
        // accepts either finishing or destroyed, since either one shows the screen has ended.
        controller.pause().stop().destroy();
        assertFalse(ActivityStackManager.getAppManager().getActivityStack().contains(screen));
        assertTrue(screen.isFinishing() || screen.isDestroyed());
    }
}
