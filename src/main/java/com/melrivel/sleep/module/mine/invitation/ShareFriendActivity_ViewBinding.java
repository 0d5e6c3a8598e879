/*
 * Binds five views of a ShareFriendActivity by id under a root view and clears the same five
 * fields on unbind. The one-argument form searches the window's decor view, so the content view
 * must already be set; a second unbind throws IllegalStateException.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.melrivel.sleep.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  private ShareFriendActivity target;

  @UiThread
  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Uses the decor view so every id in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendActivity_ViewBinding(ShareFriendActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type raises an exception naming the field, and binding stops
    // there.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.earning_tab_layout, "field 'mTabLayout'", MagicIndicator.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.earning_pager, "field 'mPagerView'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.wallet_help_toast = Utils.findRequiredViewAsType(source, R.id.wallet_help_toast, "field 'wallet_help_toast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are cleared, so a repeated unbind fails the null
    // check instead of clearing again.
    ShareFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.mTabLayout = null;
    target.mPagerView = null;
    target.appBarLayout = null;
    target.wallet_help_toast = null;
  }
}
