// Stand-in for the IM UI kit's emoji helper (io.rong.imkit.emoticon.AndroidEmoji). The kit drew
// emoji as pictures; here the platform font draws them, so the text is returned as it is.
package io.rong.imkit.emoticon;

import android.text.Spannable;
import android.text.SpannableString;

public class AndroidEmoji {
    public static Spannable ensure(String input) {
        return new SpannableString(input == null ? "" : input);
    }
}
