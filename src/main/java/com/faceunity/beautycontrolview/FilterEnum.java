/*
 * Lists the filters you can pick, each with its engine name, thumbnail drawable, label string and
 * kind. getFiltersByFilterType hands them out for one kind as Filter objects. It scans values() in
 * declaration order, so each list keeps the order of the constants above.
 */
package com.faceunity.beautycontrolview;

import com.faceunity.beautycontrolview.entity.Filter;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters the call screen offers, by kind: 1 beauty filters, 0 plain filters.
 */
public enum FilterEnum {
    /**
     * beauty_origin and origin share the engine name and resources and differ only in kind, so
     * both the kind-1 list and the kind-0 list start with an origin entry.
     */
    beauty_origin("origin", R.drawable.fu_filter_origin, R.string.fu_filter_origin, 1),
    ziran("ziran", R.drawable.fu_filter_ziran, R.string.fu_filter_ziran, 1),
    fennen("fennen", R.drawable.fu_filter_fennen, R.string.fu_filter_fennen, 1),
    origin("origin", R.drawable.fu_filter_origin, R.string.fu_filter_origin, 0),
    xiaoqingxin("xiaoqingxin", R.drawable.fu_filter_xiaoqingxin, R.string.fu_filter_xiaoqingxin, 0),
    nuansediao("nuansediao", R.drawable.fu_filter_nuansediao, R.string.fu_filter_nuansediao, 0);

    private final String filterName;
    private final int resId;
    private final int description;
    private final int filterType;

    FilterEnum(String filterName, int resId, int description, int filterType) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
        this.filterType = filterType;
    }

    /**
     * A kind with no constants, such as 2, gives an empty list; every call builds a new list and
     * new Filter objects.
     */
    public static List<Filter> getFiltersByFilterType(int filterType) {
        List<Filter> filters = new ArrayList<>();
        for (FilterEnum e : values()) {
            if (e.filterType == filterType) {
                filters.add(new Filter(e.filterName, e.resId, e.description, e.filterType));
            }
        }
        return filters;
    }
}
