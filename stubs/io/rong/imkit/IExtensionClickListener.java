// Stand-in for the IM UI kit's input-bar listener (io.rong.imkit.IExtensionClickListener): what the
// conversation screen hears from the input bar. Written from the app's conversation fragments.
package io.rong.imkit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public interface IExtensionClickListener {
    /** The send button, with the typed text. */
    void onSendToggleClick(View v, String text);

    /** Pictures picked by a plugin: URI -> media kind; origin means full size. */
    void onImageResult(LinkedHashMap<String, Integer> selectedMedias, boolean origin);

    /** The voice/text switch. */
    void onSwitchToggleClick(View v, ViewGroup inputBoard);

    /** Touches on the hold-to-talk button. */
    void onVoiceInputToggleTouch(View v, MotionEvent event);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);

    /** The board under the input bar opened, h pixels high. */
    void onExtensionExpanded(int h);

    void onExtensionCollapsed();
}
