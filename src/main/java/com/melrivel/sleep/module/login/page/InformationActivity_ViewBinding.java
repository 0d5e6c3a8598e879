/*
 * Connects InformationActivity's three bound fields to the views with the matching ids. By default
 * it looks them up in the window's decor view. unbind clears them and may run only once.
 */
package com.melrivel.sleep.module.login.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.widget.HomeImageView;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type,
    // so the layout must contain all three views.
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImageView'", HomeImageView.class);
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'finishButton'", Button.class);
    target.nickNameText = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind finds target cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.finishButton = null;
    target.nickNameText = null;
  }
}
