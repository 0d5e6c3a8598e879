/*
 * Connects MoreActivity's fields to views found under a root view, wires one click handler, and
 * undoes both in unbind. Each required lookup throws, naming the field or method, when the id is
 * absent or the view has another type, so the layout must contain every id listed here. The one
 * clickable view is kept in a field only so that unbind can detach its listener.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melrivel.sleep.R;

/**
 * Binds MoreActivity's views and click handlers (ButterKnife 8.8.1 form, written by hand: no annotation processor runs).
 */
public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Kept so unbind can remove the listener set on the rl_adolescent row.
   */
  private View view_rlAdolescent;

  public MoreActivity_ViewBinding(MoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    target.updateVersionBtn = Utils.findRequiredViewAsType(source, R.id.update_version_btn, "field 'updateVersionBtn'", RelativeLayout.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.more_upload_back, "field 'uploadBtn'", RelativeLayout.class);
    target.sexEditBtn = Utils.findRequiredViewAsType(source, R.id.sex_edit_btn, "field 'sexEditBtn'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.bindText = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'bindText'", TextView.class);
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", RelativeLayout.class);
    target.networkCheck = Utils.findRequiredViewAsType(source, R.id.network_check, "field 'networkCheck'", RelativeLayout.class);
    target.acountBtn = Utils.findRequiredViewAsType(source, R.id.acount_edit_btn, "field 'acountBtn'", RelativeLayout.class);
    target.mSkinBtn = Utils.findRequiredViewAsType(source, R.id.skin_btn, "field 'mSkinBtn'", RelativeLayout.class);
    target.makerBtn = Utils.findRequiredViewAsType(source, R.id.maker_match_btn, "field 'makerBtn'", RelativeLayout.class);
    target.crashText = Utils.findRequiredViewAsType(source, R.id.crash_text, "field 'crashText'", TextView.class);
    target.crashBtn = Utils.findRequiredViewAsType(source, R.id.crash_btn, "field 'crashBtn'", RelativeLayout.class);
    target.mPermissionBtn = Utils.findRequiredViewAsType(source, R.id.permission_btn, "field 'mPermissionBtn'", RelativeLayout.class);
    target.mVideoShowBtn = Utils.findRequiredViewAsType(source, R.id.video_show_btn, "field 'mVideoShowBtn'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_adolescent, "method 'onClick'");
    view_rlAdolescent = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Calling unbind a second time is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    // Nulls each bound field, so the activity holds no views after unbinding.
    target.updateVersionBtn = null;
    target.uploadBtn = null;
    target.sexEditBtn = null;
    target.tv_version = null;
    target.bindText = null;
    target.bindPhone = null;
    target.networkCheck = null;
    target.acountBtn = null;
    target.mSkinBtn = null;
    target.makerBtn = null;
    target.crashText = null;
    target.crashBtn = null;
    target.mPermissionBtn = null;
    target.mVideoShowBtn = null;

    // Removing the listener drops its reference to target, which could otherwise outlive the
    // binding.
    view_rlAdolescent.setOnClickListener(null);
    view_rlAdolescent = null;
  }
}
