package com.melrivel.conversation.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * The tappable "智能红娘" link in matchmaker tips: the link colour, no underline; the tip says what a
 * tap does.
 */
public abstract class MakerClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#2D62FD"));
        ds.setUnderlineText(false);
    }
}
