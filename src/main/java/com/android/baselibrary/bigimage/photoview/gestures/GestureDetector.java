package com.android.baselibrary.bigimage.photoview.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for gesture detection, in terms of the basic Android fundamentals, such as
 * {@link MotionEvent}.
 */
public interface GestureDetector {

	/**
	 * Analogous to {@link android.view.View#onTouchEvent(MotionEvent)}.
	 */
	boolean onTouchEvent(MotionEvent ev);

	/**
	 * Analogous to {@link android.view.ScaleGestureDetector#isInProgress()}.
	 */
	boolean isScaling();

	/**
	 * Registers the receiver of the drag, fling and scale callbacks.
	 */
	void setOnGestureListener(OnGestureListener listener);

}
