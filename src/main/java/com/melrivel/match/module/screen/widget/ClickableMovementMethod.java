/*
 * On a finger lift, maps the touch point to a character offset in the text layout. It runs the
 * first ClickableImageSpan at that offset, or else the first ClickableSpan. Any other event, or a
 * lift over neither kind of span, goes to LinkMovementMethod. getInstance returns one shared
 * instance.
 */
package com.melrivel.match.module.screen.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for chat lines: a tap that ends on a ClickableImageSpan calls its onClick,
 * other taps go to the text's ClickableSpans as with LinkMovementMethod.
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily on the first getInstance call and shared by every widget that uses it.
     */
    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts view coordinates to layout coordinates by removing the total padding and
            // adding the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Image spans are checked first, so an image that also carries a ClickableSpan runs
            // only its image handler.
            ClickableImageSpan[] images = buffer.getSpans(off, off, ClickableImageSpan.class);
            if (images.length > 0) {
                images[0].onClick(widget);
                return true;
            }
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
