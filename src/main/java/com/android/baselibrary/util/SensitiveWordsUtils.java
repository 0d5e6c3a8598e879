package com.android.baselibrary.util;

import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;

/**
 * Whether a chat text holds a blocked word.
 */
public class SensitiveWordsUtils {

    public static boolean contains(String text) {
        return SimpleKWSeekerProcessor.newInstance().hasWords(text);
    }
}
