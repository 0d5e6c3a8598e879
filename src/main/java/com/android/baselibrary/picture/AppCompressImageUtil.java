package com.android.baselibrary.picture;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Names of the files the app writes (compressed pictures, recorded videos).
 */
public class AppCompressImageUtil {

    /** a name unlikely to repeat: the time to the millisecond and a random number */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return time + (new Random().nextInt(9000) + 1000);
    }
}
