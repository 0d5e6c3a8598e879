package com.garsatix.manager.router.core;

import android.content.Context;
import android.net.Uri;

/**
 * RouterCallback that lets every route open and ignores the outcome; override what is needed.
 */
public class SimpleRouterCallback implements RouterCallback {

    @Override
    public void error(Context context, Uri routerUri, Throwable err) {
    }

    @Override
    public void notFound(Context context, Uri routerUri) {
    }

    @Override
    public boolean beforeOpen(Context context, Uri routerUri) {
        return false;
    }

    @Override
    public void afterOpen(Context context, Uri routerUri) {
    }
}
