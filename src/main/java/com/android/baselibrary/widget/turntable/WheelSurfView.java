/*
 * Draws a prize wheel as an inner View that is rotated as a whole, with a centred ImageView as the
 * go button and an optional ring image as the frame's background. A tap on go starts an endless
 * linear spin of one turn per 600 ms, then calls rotateBefore. stopRotate, called with the winning
 * sector, cancels the spin and runs a decelerating animation that ends with that sector's middle
 * at the top, then clears mRunning and calls rotateEnd. The Builder only holds drawing and timing
 * values read by onDraw and stopRotate. mRunning blocks taps from the start of a spin until the
 * end animation finishes or reset runs.
 */
package com.android.baselibrary.widget.turntable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize wheel: coloured sectors with their prize icons and names (sector 0 starts at the top and they
 * follow clockwise), a ring, and the go button in the middle. Tapping go tells the listener
 * (rotateBefore) and spins the wheel until stopRotate names the sector to stop at; the wheel then
 * turns at least mMinTimes more rounds, settles with the sector under the pointer at the top and
 * reports rotateEnd.
 */
public class WheelSurfView extends FrameLayout {

    /** the look of a wheel */
    public static class Builder {
        /**
         * Colour of sector i; sectors beyond the array's length are painted in a fixed fallback
         * colour.
         */
        Integer[] mColors = new Integer[0];
        /**
         * Each element must be a TurnTableInfoBean.PrizeInfo, because onDraw casts it and any
         * other type throws ClassCastException.
         */
        List<?> mPrizeInfo = new ArrayList<>();
        List<Bitmap> mIcons = new ArrayList<>();
        int mType;
        /**
         * Number of sectors; 0 or less draws nothing, and the go button ignores taps.
         */
        int mTypeNum;
        /**
         * Full extra turns added on top of the distance to the target sector in stopRotate.
         */
        int mMinTimes = 3;
        int mVarTime = 75;
        int mTextColor;
        /**
         * Passed straight to Paint.setTextSize as pixels, and also used to place the name's
         * baseline below the rim.
         */
        float mTextSize;
        int mGoImgRes;
        int mHuanImgRes;
        /**
         * Applied to the inner view on all four sides, which shrinks the drawn disc.
         */
        int mPaddingSize;

        public Builder setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setPrizeInfo(List<?> prizeInfo) {
            mPrizeInfo = prizeInfo;
            return this;
        }

        public Builder setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Builder setmType(int type) {
            mType = type;
            return this;
        }

        public Builder setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Builder setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        /** ms per 45 degrees of the final turn */
        public Builder setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        public Builder setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Builder setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder setmGoImgRes(int goImgRes) {
            mGoImgRes = goImgRes;
            return this;
        }

        public Builder setmHuanImgRes(int huanImgRes) {
            mHuanImgRes = huanImgRes;
            return this;
        }

        public Builder setPaddingSize(int paddingSize) {
            mPaddingSize = paddingSize;
            return this;
        }

        /**
         * Returns the same instance. setConfig keeps this reference, so later setter calls on it
         * change what the next draw or stop uses, without any invalidate.
         */
        public Builder build() {
            return this;
        }
    }

    private final Wheel mWheel;
    private final ImageView mGo;
    /**
     * A default with mTypeNum 0, so nothing is drawn and taps are ignored until setConfig supplies
     * a sector count.
     */
    private Builder mConfig = new Builder();
    private RotateListener mRotateListener;
    private ValueAnimator mSpin;
    private ValueAnimator mEnd;
    private boolean mRunning;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new Wheel(context);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGo = new ImageView(context);
        mGo.setContentDescription("GO");
        // 72 dp converted to pixels for the go button's square.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        addView(mGo, new LayoutParams(size, size, Gravity.CENTER));
        mGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRunning || mConfig.mTypeNum <= 0) {
                    return;
                }
                // The spin starts before the listener is told, so rotateBefore sees the wheel
                // already turning and mRunning already set.
                startSpin();
                if (mRotateListener != null) {
                    mRotateListener.rotateBefore(mGo);
                }
            }
        });
    }

    public void setConfig(Builder config) {
        mConfig = config;
        if (config.mGoImgRes != 0) {
            mGo.setImageResource(config.mGoImgRes);
        }
        if (config.mHuanImgRes != 0) {
            setBackgroundResource(config.mHuanImgRes);
        }
        // onDraw reads only the left padding, so equal padding on all sides is what keeps the disc
        // centred.
        mWheel.setPadding(config.mPaddingSize, config.mPaddingSize, config.mPaddingSize, config.mPaddingSize);
        // Redraws the sectors with the new configuration.
        mWheel.invalidate();
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    /** the wheel sector of prize index position (sectors are drawn in prize order) */
    public int getWheelPosition(int position) {
        return position;
    }

    private void startSpin() {
        mRunning = true;
        // Starts from the current angle so the wheel doesn't jump; the modulo keeps the animated
        // values within one turn of it.
        final float from = mWheel.getRotation() % 360;
        mSpin = ValueAnimator.ofFloat(from, from + 360);
        mSpin.setDuration(600);
        // Runs until stopRotate or reset cancels it.
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        mSpin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWheel.setRotation((Float) animation.getAnimatedValue());
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        mSpin.start();
    }

    /** turns to sector position and reports result there */
    public void stopRotate(final int position, final TurnResultBean result) {
        // mSpin is null if stopRotate comes without a tap; the end animation then simply starts
        // from the wheel's current angle.
        if (mSpin != null) {
            mSpin.cancel();
        }
        // At least 1 so the sector size never divides by zero.
        int n = Math.max(1, mConfig.mTypeNum);
        float sector = 360f / n;
        float current = mWheel.getRotation() % 360;
        // the sector's middle, measured clockwise from the top, must end up at the top
        float stopAt = 360 - (position * sector + sector / 2);
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again keeps the
        // remaining forward turn within 0 to 360. With current 300: (247.5 - 300) % 360 = -52.5,
        // which becomes 307.5. With current 100 and mMinTimes 3: 100 + 1080 + 147.5 = 1327.5.
        float target = current + mConfig.mMinTimes * 360 + ((stopAt - current) % 360 + 360) % 360;
        ValueAnimator end = ValueAnimator.ofFloat(current, target);
        // The duration grows with the distance. In the example, 1227.5° / 45 × 75 ms is about 2046
        // ms.
        end.setDuration((long) ((target - current) / 45 * mConfig.mVarTime));
        end.setInterpolator(new DecelerateInterpolator());
        end.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWheel.setRotation((Float) animation.getAnimatedValue());
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        end.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before rotateEnd, so a tap handled after the listener returns can start
                // the next spin.
                mRunning = false;
                if (mRotateListener != null) {
                    mRotateListener.rotateEnd(position, result);
                }
            }
        });
        // Kept so reset can cancel a turn that is still running.
        mEnd = end;
        end.start();
    }

    /** stops any turning and puts the wheel back at its start */
    public void reset() {
        if (mSpin != null) {
            mSpin.cancel();
        }
        if (mEnd != null) {
            // cancel() ends a turn still running, so its result is reported before the reset
            mEnd.cancel();
            mEnd = null;
        }
        mRunning = false;
        // Rotation 0 puts sector 0's start back at the top.
        mWheel.setRotation(0);
    }

    /** each icon turned to face outwards from its sector (sector i centred at (i + 0.5) * 360 / n) */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> rotated = new ArrayList<>();
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = bitmaps.get(i);
            Matrix matrix = new Matrix();
            matrix.postRotate((i + 0.5f) * 360f / n);
            rotated.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return rotated;
    }

    /** the sectors and icons */
    private class Wheel extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context) {
            super(context);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = mConfig.mTypeNum;
            if (n <= 0) {
                return;
            }
            // The disc's diameter is the smaller side minus the padding on both sides; it is
            // centred in whichever dimension is longer.
            float size = Math.min(getWidth(), getHeight()) - 2 * getPaddingLeft();
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            RectF oval = new RectF(left, top, left + size, top + size);
            float sector = 360f / n;
            for (int i = 0; i < n; i++) {
                mPaint.setColor(i < mConfig.mColors.length ? mConfig.mColors[i] : 0xFFFFC107);
                // canvas angles start at 3 o'clock: the top is -90
                canvas.drawArc(oval, -90 + i * sector, sector, true, mPaint);
                if (i < mConfig.mIcons.size()) {
                    Bitmap icon = mConfig.mIcons.get(i);
                    // Icons sit on a circle of 0.32 × size, about two thirds of the way from the
                    // centre to the rim. With size 600 the radius is 192 and each icon is a 120 px
                    // square.
                    double middle = Math.toRadians(-90 + (i + 0.5) * sector);
                    float r = size * 0.32f;
                    float cx = oval.centerX() + (float) (r * Math.cos(middle));
                    float cy = oval.centerY() + (float) (r * Math.sin(middle));
                    float icon2 = size / 10;
                    // The icon is stretched into the square whatever its own shape, and it is not
                    // rotated here, so any facing outwards comes from rotateBitmaps.
                    canvas.drawBitmap(icon, null, new RectF(cx - icon2, cy - icon2, cx + icon2, cy + icon2), null);
                }
                // With fewer prizes than sectors, the remaining sectors get no name.
                if (i < mConfig.mPrizeInfo.size()) {
                    // the prize's name along the rim, turned with its sector like the icon
                    mTextPaint.setColor(mConfig.mTextColor);
                    mTextPaint.setTextSize(mConfig.mTextSize);
                    canvas.save();
                    // Rotating the canvas about the centre by the sector's middle angle puts the
                    // top of the disc over that sector, so the text drawn at the top lands centred
                    // in it. Its baseline is 2% of the size plus one text size below the rim.
                    canvas.rotate((i + 0.5f) * sector, oval.centerX(), oval.centerY());
                    canvas.drawText(((TurnTableInfoBean.PrizeInfo) mConfig.mPrizeInfo.get(i)).getPrize_info(),
                            oval.centerX(), oval.top + size * 0.02f + mConfig.mTextSize, mTextPaint);
                    canvas.restore();
                }
            }
        }
    }
}
