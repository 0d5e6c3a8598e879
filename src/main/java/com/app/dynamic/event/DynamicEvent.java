package com.app.dynamic.event;

/**
 * Posted under "DynamicEvent" to have the moment lists load again; isRefreshTop asks for page 1.
 */
public class DynamicEvent {
    private boolean isRefreshTop;

    public boolean getIsRefreshTop() {
        return isRefreshTop;
    }

    public void setIsRefreshTop(boolean isRefreshTop) {
        this.isRefreshTop = isRefreshTop;
    }
}
