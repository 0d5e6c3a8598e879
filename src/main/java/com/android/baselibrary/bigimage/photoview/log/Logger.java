package com.android.baselibrary.bigimage.photoview.log;

/**
 * Used to log debug messages, to report recoverable unexpected behavior, or to report non-recoverable errors.
 *
 * No methods in this interface may throw runtime exceptions.
 */
public interface Logger {


	// Verbose level logging //
	int v(String tag, String msg);

	/**
	 * Every level has a plain and a Throwable overload. Implementations must keep the no-throw
	 * rule above for both.
	 */
	int v(String tag, String msg, Throwable throwable);

	// Debug level logging //
	int d(String tag, String msg);

	int d(String tag, String msg, Throwable throwable);

	// Info level logging //
	int i(String tag, String msg);

	int i(String tag, String msg, Throwable throwable);

	// Warning level logging //
	int w(String tag, String msg);

	int w(String tag, String msg, Throwable throwable);

	// Error level logging //
	int e(String tag, String msg);

	int e(String tag, String msg, Throwable throwable);
}
