package com.cyroza.rotaryengine.util;

public final class VersionUtils {
    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0. Below 0 when a is older, 0 when equal, above 0 when newer.
     */
    public static int compare(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? parse(pa[i]) : 0;
            long vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
