/*
 * Binds SayHelloActivity's say_text and say_send_bt views to its editText and sendBt fields and
 * clears them on unbind. The lookups throw if either id is missing or has a different view type.
 */
package com.melrivel.sleep.module.person.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.MClearEditText;
import com.melrivel.sleep.R;

public class SayHelloActivity_ViewBinding implements Unbinder {
  private SayHelloActivity target;

  @UiThread
  public SayHelloActivity_ViewBinding(SayHelloActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SayHelloActivity_ViewBinding(SayHelloActivity target, View source) {
    // target is kept only so unbind can null the same fields.
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.say_text, "field 'editText'", MClearEditText.class);
    target.sendBt = Utils.findRequiredViewAsType(source, R.id.say_send_bt, "field 'sendBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SayHelloActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check.
    this.target = null;

    target.editText = null;
    target.sendBt = null;
  }
}
