/*
 * Holds one process-wide Logger, a LoggerDefault until setLogger replaces it; getLogger returns
 * whichever logger was set last.
 */
package com.android.baselibrary.bigimage.photoview.log;

public final class LogManager {

	private static Logger logger = new LoggerDefault();

	//----------------------------------------------------------------------
	// METHODS

	public static void setLogger(Logger logger) {
		LogManager.logger = logger;
	}

	public static Logger getLogger() {
		return LogManager.logger;
	}

}
