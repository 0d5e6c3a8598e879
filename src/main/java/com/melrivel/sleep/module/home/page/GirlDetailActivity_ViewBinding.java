/*
 * Binds the activity's twelve annotated view fields to views under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup fails with the quoted field name when a view is missing or has the wrong type. unbind
 * works once; a second call throws.
 */
package com.melrivel.sleep.module.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.widget.HomeImageView;

public class GirlDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private GirlDetailActivity target;

  @UiThread
  public GirlDetailActivity_ViewBinding(GirlDetailActivity target) {
    // Searches the decor view, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GirlDetailActivity_ViewBinding(GirlDetailActivity target, View source) {
    this.target = target;

    // Assigns fields directly, which is why the bound fields in the activity are not private.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.girl_detail_head_image, "field 'headImage'", HomeImageView.class);
    target.headBackView = Utils.findRequiredViewAsType(source, R.id.girl_detail_head_back, "field 'headBackView'", RelativeLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.girl_detail_name_text, "field 'nameTextView'", TextView.class);
    target.stausImageView = Utils.findRequiredViewAsType(source, R.id.girl_detail_status, "field 'stausImageView'", ImageView.class);
    target.signTextView = Utils.findRequiredViewAsType(source, R.id.girl_detail_position_text, "field 'signTextView'", TextView.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.girl_detail_bottom_view_1, "field 'chatButton'", LinearLayout.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.girl_detail_bottom_view_2, "field 'videoButton'", LinearLayout.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.girl_detail_bottom_view_3, "field 'phoneButton'", LinearLayout.class);
    target.giftButton = Utils.findRequiredViewAsType(source, R.id.girl_detail_bottom_view_4, "field 'giftButton'", LinearLayout.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.girl_dail_play_btn, "field 'playButton'", RelativeLayout.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.girl_dail_play_time, "field 'playTime'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirlDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the guard.
    this.target = null;

    // Drops the activity's references to its views.
    target.headImage = null;
    target.headBackView = null;
    target.nameTextView = null;
    target.stausImageView = null;
    target.signTextView = null;
    target.chatButton = null;
    target.videoButton = null;
    target.phoneButton = null;
    target.giftButton = null;
    target.playButton = null;
    target.playTime = null;
    target.priceTextView = null;
  }
}
