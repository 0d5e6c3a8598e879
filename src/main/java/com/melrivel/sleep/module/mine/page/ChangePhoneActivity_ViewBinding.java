/*
 * Finds ChangePhoneActivity's phone text and commit button, writes them into its fields, and
 * clears them again on unbind.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melrivel.sleep.R;

/**
 * Binds ChangePhoneActivity's views (ButterKnife 8.8.1 form, written by hand: no annotation processor runs).
 */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Searches the whole window's decor view, so the views are found wherever the layout places
    // them.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another type; the quoted text names the
    // field in that error.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.btn_commit = null;
  }
}
