/*
 * Connects the ten view fields of GroupDetailActivity to views found by id, and clears them again
 * in unbind. Each lookup uses ButterKnife's required form, so a missing id or a view of the wrong
 * type fails when binding instead of leaving a null field. The one-argument constructor uses the
 * activity window's decor view as the root to search, and the two-argument constructor can search
 * any view.
 */
package com.melrivel.sleep.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as used up.
   */
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is missing or has the
    // wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.group_image_view, "field 'imageView'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.group_detail_back, "field 'backBtn'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.groupBtn = Utils.findRequiredViewAsType(source, R.id.group_bottom_btn, "field 'groupBtn'", TextView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_detail_name_view, "field 'groupNameView'", TextView.class);
    target.groupNumberView = Utils.findRequiredViewAsType(source, R.id.group_detail_number_view, "field 'groupNumberView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.group_detail_empty_view, "field 'emptyView'", LinearLayout.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.group_detail_data_view, "field 'dataView'", RelativeLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.group_detail_right_view, "field 'rightView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.group_list_content_view, "field 'contentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means later access to these views on the activity gets null instead of a
    // detached view.
    target.imageView = null;
    target.backBtn = null;
    target.mRecyclerView = null;
    target.groupBtn = null;
    target.groupNameView = null;
    target.groupNumberView = null;
    target.emptyView = null;
    target.dataView = null;
    target.rightView = null;
    target.contentView = null;
  }
}
