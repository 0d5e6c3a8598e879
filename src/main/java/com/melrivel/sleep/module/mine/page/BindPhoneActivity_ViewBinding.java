/*
 * Fills BindPhoneActivity's two input fields and two text views from a root view and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as the root, so
 * the activity must already have its content set.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melrivel.sleep.R;

/**
 * Binds BindPhoneActivity's views (ButterKnife 8.8.1 form, written by hand: no annotation processor runs).
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The decor view holds the activity's whole content, so all four ids are found within it.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
    target.code_text_view = Utils.findRequiredViewAsType(source, R.id.code_text_view, "field 'code_text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Calling unbind twice throws; the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's four fields are null, so any use of them after unbind fails.
    target.et_phone = null;
    target.et_phone_code = null;
    target.btn_commit = null;
    target.code_text_view = null;
  }
}
