package com.melrivel.calllib.adapter;

/**
 * Which media platform the call layer drives (0: the Agora engine). The skin settings screen
 * sets it before its camera preview, so preview and beauty renderer agree.
 */
public class CallAdapterEventManager {

    private static CallAdapterEventManager instance;
    private int mediaPlatform = 0;

    public static synchronized CallAdapterEventManager getInstance() {
        if (instance == null) {
            instance = new CallAdapterEventManager();
        }
        return instance;
    }

    public void updateMediaPlatform(int platform) {
        this.mediaPlatform = platform;
    }

    public int getMediaPlatform() {
        return mediaPlatform;
    }
}
