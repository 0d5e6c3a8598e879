package com.garsatix.manager.router.core;

import com.android.baselibrary.util.EventBusUtil;

/**
 * A tab route (<scheme>://tab/...) handed to the main screen over EventBus under the "RouterEvent"
 * tag, instead of being opened as a screen.
 */
public class RouterEvent {

    private String url;

    public RouterEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static void routerOperationByEvent(String url) {
        EventBusUtil.postEventByEventBus(new RouterEvent(url), "RouterEvent");
    }
}
