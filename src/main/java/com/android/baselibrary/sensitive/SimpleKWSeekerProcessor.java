/*
 * Holds one process-wide set of blocked words and reports whether a text contains any of them.
 * setWords replaces the whole set, trimming entries and dropping null or blank ones. Both methods
 * lock the instance, so a check never sees a half-filled set.
 */
package com.android.baselibrary.sensitive;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds blocked words in a text. The words come from the server (SensitiveDataManager); until
 * they arrive nothing is blocked.
 */
public class SimpleKWSeekerProcessor {

    private static SimpleKWSeekerProcessor instance;

    private final Set<String> mWords = new HashSet<>();

    public static synchronized SimpleKWSeekerProcessor newInstance() {
        if (instance == null) {
            instance = new SimpleKWSeekerProcessor();
        }
        return instance;
    }

    public synchronized void setWords(Collection<String> words) {
        mWords.clear();
        for (String word : words) {
            if (word != null && word.trim().length() > 0) {
                mWords.add(word.trim());
            }
        }
    }

    public synchronized boolean hasWords(String text) {
        if (text == null) {
            return false;
        }
        for (String word : mWords) {
            // A plain substring test with no case folding or word boundaries: "ab" matches "cab".
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
