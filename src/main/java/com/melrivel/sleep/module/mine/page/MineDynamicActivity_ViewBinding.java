/*
 * Binds MineDynamicActivity's recycler view and publish button to the views with their ids under a
 * given root; the one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails with the field name if a view is missing or of the wrong type.
 * unbind nulls both fields and the target, and a second call throws IllegalStateException.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class MineDynamicActivity_ViewBinding implements Unbinder {
  private MineDynamicActivity target;

  public MineDynamicActivity_ViewBinding(MineDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineDynamicActivity_ViewBinding(MineDynamicActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_publish = null;
  }
}
