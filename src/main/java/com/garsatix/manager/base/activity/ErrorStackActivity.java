/*
 * Packs a link and a throwable's stack trace into an intent as plain strings, then shows both in a
 * padded, scrollable text view. makeIntent is the only writer of the two extras that onCreate
 * reads, so the keys must stay the same on both sides.
 */
package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Opened when a link failed to open: shows the link and the error's stack.
 */
public class ErrorStackActivity extends Activity {

    private static final String KEY_URI = "uri";
    private static final String KEY_STACK = "stack";

    public static Intent makeIntent(Context context, Uri uri, Throwable e) {
        Intent intent = new Intent(context, ErrorStackActivity.class);
        // A null uri is stored as a null extra; onCreate then concatenates it, so the screen shows
        // the text "null" above the trace.
        intent.putExtra(KEY_URI, uri == null ? null : uri.toString());
        intent.putExtra(KEY_STACK, Log.getStackTraceString(e));
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity; an Activity caller keeps the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(getIntent().getStringExtra(KEY_URI) + "\n\n" + getIntent().getStringExtra(KEY_STACK));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
