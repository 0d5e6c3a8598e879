package com.garsatix.manager.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A fragment on the base class, added through the host's androidx FragmentManager, gets its layout
 * (mRootView), its host as mContext, the presenter named by its type argument holding the fragment,
 * and initUiAndListener once with the inflated view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseFragmentTest {

    public static class PagePresenter extends BasePresenter<Page> {
        Page page() {
            return iView;
        }
    }

    public static class Page extends BaseFragment<PagePresenter> {
        int initCalls;
        View initView;

        @Override
        protected int getLayoutView() {
            return R.layout.base_dialog_custom;
        }

        @Override
        public void initUiAndListener(View view) {
            initCalls++;
            initView = view;
        }
    }

    @Test
    public void pageGetsLayoutPresenterAndHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertNotNull(page.mRootView);
        assertNotNull(page.mRootView.findViewById(R.id.base_dialog_title));
        assertSame(host, page.mContext);
        assertSame(page, page.mPresenter.page());
        assertEquals(1, page.initCalls);
        assertNotNull(page.initView);
    }
}
