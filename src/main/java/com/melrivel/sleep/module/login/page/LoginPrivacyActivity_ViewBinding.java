/*
 * Binds LoginPrivacyActivity's privacyView to the privacy_text_view TextView, found under the
 * decor view or a given source, and sets the field back to null on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.melrivel.sleep.module.login.page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class LoginPrivacyActivity_ViewBinding implements Unbinder {
  private LoginPrivacyActivity target;

  public LoginPrivacyActivity_ViewBinding(LoginPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPrivacyActivity_ViewBinding(LoginPrivacyActivity target, View source) {
    this.target = target;

    target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacy_text_view, "field 'privacyView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyView = null;
  }
}
