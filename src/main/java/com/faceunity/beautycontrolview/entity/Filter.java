package com.faceunity.beautycontrolview.entity;

/**
 * A colour filter: its name in the engine, its thumbnail, its label and its kind (1 beauty
 * filter, 0 plain filter).
 */
public class Filter {
    private final String filterName;
    private final int resId;
    private final int description;
    private final int filterType;

    public Filter(String filterName, int resId, int description, int filterType) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
        this.filterType = filterType;
    }

    public String filterName() {
        return filterName;
    }

    public int resId() {
        return resId;
    }

    public int description() {
        return description;
    }

    public int filterType() {
        return filterType;
    }
}
