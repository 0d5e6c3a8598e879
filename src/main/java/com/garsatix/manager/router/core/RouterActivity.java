package com.garsatix.manager.router.core;

import android.app.Activity;
import android.os.Bundle;

import com.garsatix.manager.router.RouterUtil;

/**
 * Takes the app's own <scheme>:// links opened from outside the router (a web page's link, started
 * with ACTION_VIEW: the manifest gives it the scheme) and hands each to the router, which opens the
 * screen the link names.
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            RouterUtil.openActivityByRouter(this, getIntent().getData().toString());
        }
        finish();
    }
}
