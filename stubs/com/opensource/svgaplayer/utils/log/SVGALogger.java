/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.utils.log.SVGALogger: the player's log
 * switch (the stand-in player has nothing to log).
 */
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();

    private volatile boolean logEnabled;

    private SVGALogger() {
    }

    public SVGALogger setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }
}
