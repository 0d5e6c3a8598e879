/*
 * Abstract base with no members for ConfProcessor implementations such as SdkConfVersionCheck.
 */
package com.cyroza.rotaryengine.init;

import com.cyroza.rotaryengine.vxx.storage.ConfProcessor;

public abstract class ModuleBase implements ConfProcessor {
}
