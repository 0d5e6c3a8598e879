/*
 * Fills AboutActivity's three view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melrivel.sleep.R;

/**
 * Binds AboutActivity's views (ButterKnife 8.8.1 form, written by hand: no annotation processor runs).
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view contains the whole content view, so all three ids are searched within it.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error's message.
    target.userDelegateBtn = Utils.findRequiredViewAsType(source, R.id.user_delegate_btn, "field 'userDelegateBtn'", RelativeLayout.class);
    target.privacyDelegateBtn = Utils.findRequiredViewAsType(source, R.id.privacy_delegate_btn, "field 'privacyDelegateBtn'", RelativeLayout.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.about_version_view, "field 'versionView'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.userDelegateBtn = null;
    target.privacyDelegateBtn = null;
    target.versionView = null;
  }
}
