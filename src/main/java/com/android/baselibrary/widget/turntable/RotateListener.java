package com.android.baselibrary.widget.turntable;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnResultBean;

/**
 * What a WheelSurfView tells its screen: the go button was tapped (the draw can be requested),
 * the wheel turns, the wheel stopped on a sector with the draw's result.
 */
public interface RotateListener {
    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, TurnResultBean result);

    void rotateBefore(ImageView goImg);
}
