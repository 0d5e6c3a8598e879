/*
 * Declares one processing step over a module, a map, a ResultHolder and a list that reports
 * success as a boolean.
 */
package com.cyroza.rotaryengine.vxx.storage;

import com.cyroza.rotaryengine.core.SdkModule;

import java.util.List;
import java.util.Map;

public interface ConfProcessor {
    boolean process(SdkModule sdkModule, Map map, ResultHolder resultHolder, List list);
}
