// Stand-in for the MarqueeView library (com.marquee.dingrui.marqueeviewlib): one line of text that
// scrolls from right to left, over and over, while it rolls. Size and colour come from the
// TextView attributes.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    private static final long FRAME_MS = 16;

    private String content = "";
    private float offset;
    private boolean rolling;
    private final float step;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            offset -= step;
            // Gone past the left edge: comes in again from the right.
            if (offset < -getPaint().measureText(content)) offset = getWidth();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        step = context.getResources().getDisplayMetrics().density;
    }

    /** New text, shown from its start. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        offset = 0;
        setText(this.content);
    }

    public void continueRoll() {
        if (rolling) return;
        rolling = true;
        // Off screen it starts when attached.
        if (isAttachedToWindow()) postDelayed(roll, FRAME_MS);
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(roll);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rolling) postDelayed(roll, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        canvas.drawText(content, getPaddingLeft() + offset, baseline, paint);
    }
}
