// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator): a line under the
// current tab that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line is lineWidth wide; otherwise it is as wide as the title. */
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private List<View> titleViews = new ArrayList<>();
    private int position;
    private float positionOffset;
    private int scrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** Distance from the bottom edge to the line. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** One colour per tab, repeating; one colour for all. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled moves the line there.
        if (scrollState == 0) {
            this.position = position;
            this.positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleViews.isEmpty() || position >= titleViews.size()) return;
        View current = titleViews.get(position);
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float center = centerOf(current) + (centerOf(next) - centerOf(current)) * positionOffset;
        // Any mode but MODE_EXACTLY takes the whole title width, so the library's wrap-content
        // mode, which follows an IMeasurablePagerTitleView's text bounds, acts like its match-edge
        // mode here.
        float width = mode == MODE_EXACTLY ? lineWidth
                : current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset;
        float bottom = getHeight() - yOffset;
        rect.set(center - width / 2, bottom - lineHeight, center + width / 2, bottom);
        // The colour jumps to the next tab's when position changes, while the library blends the
        // current and next colours by positionOffset.
        if (!colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private static float centerOf(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }
}
