// Stand-in for the RecyclerView-FlexibleDivider library (com.yqritc.recyclerviewflexibledivider):
// horizontal lines between the rows of a vertical list, inset by the margins a provider gives.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider marginProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        super(builder.paintProvider, builder.visibilityProvider);
        marginProvider = builder.marginProvider;
    }

    @Override
    protected void drawDivider(Canvas c, RecyclerView parent, View child, int position, Paint paint, int size) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        float y = child.getBottom() + lp.bottomMargin + child.getTranslationY() + size / 2f;
        float left = parent.getPaddingLeft() + marginProvider.dividerLeftMargin(position, parent);
        float right = parent.getWidth() - parent.getPaddingRight() - marginProvider.dividerRightMargin(position, parent);
        c.drawLine(left, y, right, y, paint);
    }

    @Override
    protected void setOffset(Rect outRect, int position, RecyclerView parent, int size) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder {
        private PaintProvider paintProvider;
        private VisibilityProvider visibilityProvider;
        private MarginProvider marginProvider;

        /**
         * The context goes unused in this stub; the library's builder falls back to a theme
         * divider, no hidden rows and zero margins for any provider left unset, while here unset
         * providers stay null.
         */
        public Builder(Context context) {
        }

        public Builder paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
