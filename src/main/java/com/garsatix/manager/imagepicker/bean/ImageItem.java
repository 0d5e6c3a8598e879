package com.garsatix.manager.imagepicker.bean;

import java.io.Serializable;

/**
 * A picture or video on the device: type 0 a picture, 1 a video.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long time;
    public long size;
    public long duration;
    public int videoWidth;
    public int videoHeight;
    private int type;
    /** a photo just taken, waiting for the media scan, that should come back selected */
    private boolean cacheSeleced;

    public ImageItem(String path, String name, long time, long size) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCacheSeleced() {
        return cacheSeleced;
    }

    public void setCacheSeleced(boolean cacheSeleced) {
        this.cacheSeleced = cacheSeleced;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
