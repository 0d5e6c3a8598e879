/*
 * Splits a log file name into a prefix and a numeric index, so that LogStorage can build the next
 * numbered name when a file is full.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.util.Logger2;

final class LogFileName {
    private final String fileName;
    private String baseName;
    private int index;

    private LogFileName(String fileName) {
        this.index = -1;
        this.fileName = fileName;
        // 95 is the character '_'; everything up to and including the last underscore becomes the
        // prefix.
        int checkpoint = this.fileName.lastIndexOf(95);
        if (checkpoint < 0) {
            this.index = -1;
            // With no underscore the index stays -1 and the prefix is the name before the last '.'
            // (character 46); for example, "x.log" gives prefix "x", so buildName(0) returns
            // "x0.log".
            checkpoint = this.fileName.lastIndexOf(46);
            if (checkpoint < 0) {
                this.baseName = this.fileName;
            } else {
                this.baseName = this.fileName.substring(0, checkpoint);
            }
        } else {
            // For "a_b_3.log" the prefix is "a_b_" and the text between the last '_' and the last
            // '.' is "3".
            this.baseName = this.fileName.substring(0, checkpoint + 1);
            String indexStr = this.fileName.substring(checkpoint + 1, this.fileName.lastIndexOf(46));

            try {
                this.index = Integer.parseInt(indexStr);
            } catch (NumberFormatException e) {
                // Non-numeric text keeps the index at -1, so the next built index is 0.
                Logger2.warn("LogStorage", "getLogFile number meets exception", e);
            }
        }

    }

    static LogFileName parse(String fileName) {
        return new LogFileName(fileName);
    }

    final int getIndex() {
        return this.index;
    }

    final String buildName(int index) {
        // Negative indexes are clamped to 0, so a name is never built with a minus sign.
        if (index < 0) {
            index = 0;
        }

        // For example, prefix "a_b_" and index 4 give "a_b_4.log"; the result always ends in
        // ".log", whatever the original extension was.
        return this.baseName + index + ".log";
    }
}
