/*
 * Connects GroupManagerActivity's mRecyclerView field to the view with id members_recyler_view and
 * releases it on unbind. The one-argument constructor searches the window's decor view.
 */
package com.melrivel.sleep.module.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  @UiThread
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManagerActivity_ViewBinding(GroupManagerActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.members_recyler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManagerActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
