/*
 * FlagChecker that reports the SDK-wide flag straight from SdkStatus; AppKeyProvider hands out one
 * instance.
 */
package com.cyroza.rotaryengine.init;

import com.cyroza.rotaryengine.core.FlagChecker;
import com.cyroza.rotaryengine.core.SdkStatus;

final class SdkFlagChecker implements FlagChecker {
    @Override
    public final boolean isFlagSet() {
        return SdkStatus.isFlagSet();
    }
}
