/*
 * Binds ChangeShareEarningActivity's topView to the view with id enaring_top_view, casting it to
 * EarningTopView and failing if it is missing. The one-argument constructor searches the
 * activity's decor view. unbind nulls both the field and target, so a second unbind throws
 * IllegalStateException.
 */
package com.melrivel.sleep.module.mine.invitation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.wallet.ui.EarningTopView;

public class ChangeShareEarningActivity_ViewBinding implements Unbinder {
  private ChangeShareEarningActivity target;

  @UiThread
  public ChangeShareEarningActivity_ViewBinding(ChangeShareEarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeShareEarningActivity_ViewBinding(ChangeShareEarningActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.enaring_top_view, "field 'topView'", EarningTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeShareEarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
