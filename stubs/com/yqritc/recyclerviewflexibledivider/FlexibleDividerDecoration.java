// Stand-in for the RecyclerView-FlexibleDivider library (com.yqritc.recyclerviewflexibledivider):
// a divider after each row but the last, drawn with the paint its provider gives for that row,
// and left out where the visibility provider hides it.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    private final PaintProvider paintProvider;
    private final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider, VisibilityProvider visibilityProvider) {
        this.paintProvider = paintProvider;
        this.visibilityProvider = visibilityProvider;
    }

    /** Draws the divider of the row at position below or beside child. */
    protected abstract void drawDivider(Canvas c, RecyclerView parent, View child, int position, Paint paint, int size);

    /** Makes room for the divider of the row at position. */
    protected abstract void setOffset(Rect outRect, int position, RecyclerView parent, int size);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setOffset(outRect, position, parent, sizeOf(paintProvider.dividerPaint(position, parent)));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            Paint paint = paintProvider.dividerPaint(position, parent);
            drawDivider(c, parent, child, position, paint, sizeOf(paint));
        }
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1
                && !visibilityProvider.shouldHideDivider(position, parent);
    }

    private static int sizeOf(Paint paint) {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }
}
