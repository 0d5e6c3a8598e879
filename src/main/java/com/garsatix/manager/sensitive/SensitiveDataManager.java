package com.garsatix.manager.sensitive;

import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.android.baselibrary.util.SPUtils;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * The blocked words of chat texts: the list kept on the device (BLACK_WORDS, a JSON array) is
 * handed to the word seeker.
 */
public class SensitiveDataManager {

    public static void requestBlackWord() {
        String json = (String) SPUtils.get("BLACK_WORDS", "[]");
        try {
            String[] words = new Gson().fromJson(json, String[].class);
            if (words != null) {
                SimpleKWSeekerProcessor.newInstance().setWords(Arrays.asList(words));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
