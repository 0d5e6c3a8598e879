/*
 * Turns a custom message's text into a plain Spannable for list summaries. A null message or null
 * content gives an empty one, so callers never get null.
 */
package com.garsatix.manager.im.content;

import android.text.Spannable;
import android.text.SpannableString;

import com.garsatix.manager.im.message.JsonMessage;

/**
 * 会话列表里自定义消息的摘要：消息的文字内容
 */
public class ContentSummary {

    public static Spannable getContentSummary(JsonMessage message) {
        if (message == null || message.getContent() == null) {
            return new SpannableString("");
        }
        return new SpannableString(message.getContent());
    }
}
