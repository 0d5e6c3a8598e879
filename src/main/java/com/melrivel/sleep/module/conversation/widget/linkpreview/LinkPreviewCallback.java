/*
 * Callback pair: onPre fires before a link preview loads, onPos after with the result.
 */
package com.melrivel.sleep.module.conversation.widget.linkpreview;

public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
