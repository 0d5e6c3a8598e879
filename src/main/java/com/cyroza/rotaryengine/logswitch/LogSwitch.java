/*
 * Decides whether logs may be written by combining bit flags with blocking rules read from
 * SdkConfig. applyConfig must run first to load the switch value, the blocked timezone offsets and
 * three country lists. applyRegion then matches a country against those lists, and isLogEnabledFor
 * combines the flags with the timezone and country blocks on each call. Lists are replaced whole,
 * never edited in place.
 */
package com.cyroza.rotaryengine.logswitch;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

import org.json.JSONArray;

public final class LogSwitch implements LogSwitchFilter {
    private final AtomicInteger logFlags;
    private final AtomicInteger switchFlags;
    /**
     * Optional second mask: while null only logFlags decides, and once set a mode bit must be
     * present in both.
     */
    private AtomicInteger overrideFlags;
    private final AtomicBoolean blocked;
    private List regionList;
    private List iregionList;
    private List vregionList;
    private List timezoneOffsets;
    /**
     * Country match states for vregionList and iregionList: -1 unknown, 0 no match, 1 match.
     */
    private final AtomicInteger vregionState;
    private final AtomicInteger iregionState;

    public LogSwitch(int logFlags, int switchFlags) {
        this.logFlags = new AtomicInteger(logFlags);
        this.switchFlags = new AtomicInteger(switchFlags);
        this.blocked = new AtomicBoolean(false);
        this.vregionState = new AtomicInteger(-1);
        this.iregionState = new AtomicInteger(-1);
    }

    /**
     * -1 when the country or the list is missing or empty, so an unset state stays distinct from a
     * miss.
     */
    private static int matchRegionValue(String value, List list) {
        if (!TextUtils.isEmpty(value) && list != null && !list.isEmpty()) {
            return list.contains(value) ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * A null config, missing key, non-array value or empty array gives an immutable empty list;
     * empty strings inside the array are dropped.
     */
    private static List parseList(SdkConfig config, String key) {
        if (config == null) {
            return Collections.emptyList();
        } else {
            Object value = config.getValue(key);
            if (value == null) {
                return Collections.emptyList();
            } else if (!(value instanceof JSONArray)) {
                return Collections.emptyList();
            } else {
                JSONArray jsonArray = (JSONArray)value;
                int length = jsonArray.length();
                if (length <= 0) {
                    return Collections.emptyList();
                } else {
                    List result = new CopyOnWriteArrayList();

                    for(int i = 0; i < length; ++i) {
                        String item = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(item)) {
                            result.add(item);
                        }
                    }

                    return result;
                }
            }
        }
    }

    private static boolean hasFlag(AtomicInteger flags, int flag) {
        return (flags.get() & flag) != 0;
    }

    /**
     * Missing or non-numeric values fall back to 1, which turns logging on.
     */
    private static int parseLogSwitch(SdkConfig config) {
        String value = (String)config.getValue("sdk.logswitch");
        if (TextUtils.isEmpty(value)) {
            return 1;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException ignore) {
                return 1;
            }
        }
    }

    /**
     * Subtraction clears the bit only because callers pass single bits; for example, current 3 and
     * flag 2 give 1.
     */
    private static boolean clearFlag(AtomicInteger flags, int flag) {
        int current;
        if (((current = flags.get()) & flag) != 0) {
            flags.set(current - flag);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void applyConfig(SdkConfig config) {
        // 1 sets bits 1 and 2, 0 clears both, and any other number leaves logFlags unchanged.
        int switchValue = parseLogSwitch(config);
        if (switchValue == 1) {
            AtomicInteger flags = this.logFlags;
            flags.set(flags.get() | 3);
        } else if (switchValue == 0) {
            clearFlag(this.logFlags, 1);
            clearFlag(this.logFlags, 2);
        }

        Object timezoneValue = config.getValue("sdk.logswitch.timezone");
        List result;
        if (timezoneValue instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray)timezoneValue;
            int length = jsonArray.length();
            if (length > 0) {
                result = new CopyOnWriteArrayList();
                for(int i = 0; i < length; ++i) {
                    // Non-numeric entries become -100, which no whole-hour timezone offset can
                    // equal.
                    result.add(jsonArray.optInt(i, -100));
                }
            } else {
                result = Collections.emptyList();
            }
        } else {
            result = Collections.emptyList();
        }

        this.timezoneOffsets = result;
        this.regionList = parseList(config, "sdk.logswitch.region");
        this.iregionList = parseList(config, "sdk.logswitch.iregion");
        this.vregionList = parseList(config, "sdk.logswitch.vregion");
    }

    @Override
    public final void applyRegion(String country) {
        // Only a match in regionList blocks logging; the other two lists only record states for
        // the getters.
        this.blocked.set(matchRegionValue(country, this.regionList) > 0);
        this.iregionState.set(matchRegionValue(country, this.iregionList));
        this.vregionState.set(matchRegionValue(country, this.vregionList));
    }

    @Override
    public final boolean isLogEnabled() {
        // Reads switchFlags, which applyConfig never changes, so the configured switch has no
        // effect here.
        return (this.switchFlags.get() & 1) != 0;
    }

    @Override
    public final boolean isLogEnabledFor(int mode) {
        boolean inBlockedTimezone = false;
        if (this.timezoneOffsets != null && !this.timezoneOffsets.isEmpty()) {
            // Whole hours of the standard offset, truncated toward zero and ignoring daylight
            // saving: UTC+5:30 gives 5, UTC-3:30 gives -3.
            int timeZone = TimeZone.getDefault().getRawOffset() / 3600000;
            Integer.valueOf(timeZone);
            // The int is boxed to Integer, matching the Integer entries stored by applyConfig.
            inBlockedTimezone = this.timezoneOffsets.contains(timeZone);
        }

        if (!inBlockedTimezone && !this.blocked.get()) {
            if (this.overrideFlags == null) {
                // True if any bit of mode is set in logFlags.
                return hasFlag(this.logFlags, mode);
            } else {
                return hasFlag(this.overrideFlags, mode) && hasFlag(this.logFlags, mode);
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the live counter, so callers see later applyRegion updates.
     */
    public final AtomicInteger getIregionState() {
        return this.iregionState;
    }

    public final AtomicInteger getVregionState() {
        return this.vregionState;
    }
}
