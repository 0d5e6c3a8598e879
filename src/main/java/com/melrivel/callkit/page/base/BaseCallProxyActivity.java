package com.melrivel.callkit.page.base;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the call pages that take the call layer's events through a proxy (video chat):
 * a FragmentActivity, so their panels can be fragments.
 */
public abstract class BaseCallProxyActivity extends FragmentActivity {
}
