/*
 * Binds AccountEndActivity's single confirm button from the layout and releases it on unbind. The
 * one-argument constructor looks the button up in the window's decor view, so the content view
 * must already be set, and a second unbind throws.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class AccountEndActivity_ViewBinding implements Unbinder {
  private AccountEndActivity target;

  public AccountEndActivity_ViewBinding(AccountEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountEndActivity_ViewBinding(AccountEndActivity target, View source) {
    this.target = target;

    // Fails at bind time if account_btn is missing or is not a Button.
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.account_btn, "field 'accountBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AccountEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountBtn = null;
  }
}
