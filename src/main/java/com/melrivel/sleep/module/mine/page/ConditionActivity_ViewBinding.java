/*
 * Binds ConditionActivity's mRecyclerView to the view with id c_recycle_view. It looks the view up
 * in the window's decor view unless another root is given, and findRequiredViewAsType fails if the
 * view is missing. unbind clears the field and throws IllegalStateException on a second call.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class ConditionActivity_ViewBinding implements Unbinder {
  private ConditionActivity target;

  public ConditionActivity_ViewBinding(ConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConditionActivity_ViewBinding(ConditionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.c_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
