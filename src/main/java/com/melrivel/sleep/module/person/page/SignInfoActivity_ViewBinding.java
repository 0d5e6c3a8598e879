/*
 * Binds SignInfoActivity's editText field to the sign_name view as an MClearEditText, and unbind()
 * releases it again. The one-argument constructor searches the window's decor view, so the view
 * can sit anywhere in the activity's layout; a second unbind() throws.
 */
package com.melrivel.sleep.module.person.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.MClearEditText;
import com.melrivel.sleep.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
  private SignInfoActivity target;

  @UiThread
  public SignInfoActivity_ViewBinding(SignInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'editText'", MClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInfoActivity target = this.target;
    // Clearing target first means any later unbind() call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
