package com.garsatix.manager.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Opened for a link no screen carries: shows the link (extra "key").
 */
public class NotFoundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 40, 40, 40);
        text.setText("页面不存在\n" + getIntent().getStringExtra("key"));
        setContentView(text);
    }
}
