package com.android.baselibrary.bigimage.photoview.gestures;

/**
 * Interface definition for callbacks to be invoked like {@link OnGestureListener}
 */
public interface OnGestureListener {

	/**
	 * Callbacks for the three gestures a GestureDetector reports.
	 */
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

}
