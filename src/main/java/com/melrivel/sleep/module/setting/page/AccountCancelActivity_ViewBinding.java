/*
 * Binds AccountCancelActivity's text view and submit button from the layout and clears them on
 * unbind. A binding instance can be unbound only once, and the target must have its content view
 * set before construction, because the single-argument constructor searches the window's decor
 * view.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target, View source) {
    this.target = target;

    // The required lookup fails at bind time if the id is missing or the view has the wrong type.
    target.accountView = Utils.findRequiredViewAsType(source, R.id.account_text_view, "field 'accountView'", TextView.class);
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.account_commit_btn, "field 'accountBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AccountCancelActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountView = null;
    target.accountBtn = null;
  }
}
