package com.melrivel.sleep.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.garsatix.manager.adolescent.AdolescentManager;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.BaseApplication;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.setting.page.AdolescentActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends Activity {

  private ImageView logo;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    logo = (ImageView) findViewById(R.id.logo);
    BaseApplication.getInstance().initAppConfig();
    timer();
  }

  /**
   * Shows the splash for 1500 ms, then opens the teen-mode screen while that mode is on,
   * MainActivity if the user is logged in and LoginActivity otherwise.
   */
  private void timer() {
    final Timer mTimer = new Timer();
    mTimer.schedule(new TimerTask() {
      @Override public void run() {
        // TimerTask runs on the Timer's own thread, so starting activities and finishing are
        // posted to the UI thread.
        WelComeActivity.this.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (AdolescentManager.getInstance().isEnable()) {
              // teen mode is on: the app shows only its screen until the mode is turned off
              startActivity(new Intent(WelComeActivity.this, AdolescentActivity.class));
            } else if (UserStorage.getInstance().isLogin()) {
              Intent intent = new Intent(WelComeActivity.this, MainActivity.class);
              startActivity(intent);
            } else {
              Intent intent = new Intent(WelComeActivity.this, LoginActivity.class);
              startActivity(intent);
            }
            if (mTimer != null) {
              // Cancelling ends the Timer's background thread, and finish() keeps Back from
              // returning to the splash.
              mTimer.cancel();
            }
            finish();
          }
        });
      }
    }, 1500);
  }
}
