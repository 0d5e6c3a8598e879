/*
 * Butter Knife binding for ChangeEarningActivity. The constructor looks up the required
 * EarningTopView by id under the decor view, or under a given root, and assigns it to topView.
 * unbind clears both topView and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.melrivel.sleep.module.mine.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.wallet.ui.EarningTopView;

public class ChangeEarningActivity_ViewBinding implements Unbinder {
  private ChangeEarningActivity target;

  public ChangeEarningActivity_ViewBinding(ChangeEarningActivity target) {
    // With no root given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEarningActivity_ViewBinding(ChangeEarningActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.enaring_top_view, "field 'topView'", EarningTopView.class);
  }

  @Override
  public void unbind() {
    ChangeEarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
