package com.android.baselibrary.picture;

import android.widget.GridView;

/**
 * The width of one cell of a picture grid: the grid's width shared by its columns, less the
 * spacing between them.
 */
public class GridViewItemUtil {

    public static int getItemWidth(GridView gridView) {
        return getItemWidth(gridView, gridView.getHorizontalSpacing());
    }

    public static int getItemWidth(GridView gridView, int spacing) {
        int columns = Math.max(1, gridView.getNumColumns());
        int width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
        return Math.max(0, (width - spacing * (columns - 1)) / columns);
    }
}
