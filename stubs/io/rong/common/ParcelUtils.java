// Stand-in for the IM SDK's Parcel helper (io.rong.common.ParcelUtils): writes nullable values with
// a presence flag and reads them back in the same order. Written from the callers.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    private static final int ABSENT = 0;
    private static final int PRESENT = 1;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(ABSENT);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value);
        }
    }

    /** A String written by writeToParcel(Parcel, String), or null. */
    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    /** An int written by writeToParcel(Parcel, Integer); 0 when it was null. */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : 0;
    }
}
