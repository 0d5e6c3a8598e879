/*
 * Binds AdolescentActivity's status text and toggle button from the layout and clears both
 * references on unbind. The one-argument constructor resolves views from the window's decor view,
 * so the activity's content view must be set first. Unbinding twice throws an
 * IllegalStateException.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class AdolescentActivity_ViewBinding implements Unbinder {
  private AdolescentActivity target;

  public AdolescentActivity_ViewBinding(AdolescentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdolescentActivity_ViewBinding(AdolescentActivity target, View source) {
    this.target = target;

    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    // Fails at bind time if tv_commit is missing or is not a Button.
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AdolescentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mState = null;
    target.mCommit = null;
  }
}
