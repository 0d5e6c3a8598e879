/*
 * Looks up sixteen views by id under a root view and assigns each one, cast to its expected type,
 * to a field of a ShareActivity; unbind later clears exactly those fields. The one-argument
 * constructor uses the activity window's decor view as the root, so it has to run after the
 * activity's content view is set. A binding can be cleared only once: the first unbind nulls
 * target, and any later call finds it null and throws IllegalStateException.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.melrivel.sleep.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding writes; it is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches the whole window hierarchy, so any view in the activity's layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message carries the given field description if the
    // id is absent under source or the view has another type, so a layout missing any of these ids
    // stops binding partway.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.share_viewpager, "field 'mViewPager'", WrapContentHeightViewPager.class);
    target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.share_bottom_view, "field 'shareBottomView'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.share_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.invitationNanView = Utils.findRequiredViewAsType(source, R.id.invitation_nan_view, "field 'invitationNanView'", RelativeLayout.class);
    target.invitationNvView = Utils.findRequiredViewAsType(source, R.id.invitation_nv_view, "field 'invitationNvView'", RelativeLayout.class);
    // The five bottom buttons and the five share image views are bound in matching order, button n
    // alongside image view n.
    target.bottomView1 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_1, "field 'bottomView1'", LinearLayout.class);
    target.bottomView2 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_2, "field 'bottomView2'", LinearLayout.class);
    target.bottomView3 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_3, "field 'bottomView3'", LinearLayout.class);
    target.bottomView4 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_4, "field 'bottomView4'", LinearLayout.class);
    target.bottomView5 = Utils.findRequiredViewAsType(source, R.id.share_bottom_btn_5, "field 'bottomView5'", LinearLayout.class);
    target.shareImageView1 = Utils.findRequiredViewAsType(source, R.id.share_wx_img_view, "field 'shareImageView1'", ImageView.class);
    target.shareImageView2 = Utils.findRequiredViewAsType(source, R.id.share_wx_qun_img_view, "field 'shareImageView2'", ImageView.class);
    target.shareImageView3 = Utils.findRequiredViewAsType(source, R.id.share_friend_img_view, "field 'shareImageView3'", ImageView.class);
    target.shareImageView4 = Utils.findRequiredViewAsType(source, R.id.share_erweima_img_view, "field 'shareImageView4'", ImageView.class);
    target.shareImageView5 = Utils.findRequiredViewAsType(source, R.id.share_lianjie_img_view, "field 'shareImageView5'", ImageView.class);
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.top_img_view, "field 'topImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second unbind hits the null check instead of clearing again.
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity no longer holds any of these views once unbind
    // returns.
    target.mViewPager = null;
    target.shareBottomView = null;
    target.mMagicIndicator = null;
    target.invitationNanView = null;
    target.invitationNvView = null;
    target.bottomView1 = null;
    target.bottomView2 = null;
    target.bottomView3 = null;
    target.bottomView4 = null;
    target.bottomView5 = null;
    target.shareImageView1 = null;
    target.shareImageView2 = null;
    target.shareImageView3 = null;
    target.shareImageView4 = null;
    target.shareImageView5 = null;
    target.topImageView = null;
  }
}
