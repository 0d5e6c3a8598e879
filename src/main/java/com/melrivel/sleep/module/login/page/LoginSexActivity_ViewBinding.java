/*
 * Fills ten view fields of LoginSexActivity by id from a source view, which is the decor view when
 * only the activity is passed, and sets them back to null on unbind. The two sex choices are bound
 * as SexView, and the rest as standard widgets. Any lookup fails when its id is absent or the view
 * has a different class. unbind throws IllegalStateException once the target has already been
 * cleared.
 */
package com.melrivel.sleep.module.login.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.ui.SexView;

public class LoginSexActivity_ViewBinding implements Unbinder {
  private LoginSexActivity target;

  public LoginSexActivity_ViewBinding(LoginSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSexActivity_ViewBinding(LoginSexActivity target, View source) {
    this.target = target;

    // boyImageView and girlImageView must be SexView instances in the layout, not plain
    // ImageViews.
    target.boyImageView = Utils.findRequiredViewAsType(source, R.id.sex_boy_image_view, "field 'boyImageView'", SexView.class);
    target.girlImageView = Utils.findRequiredViewAsType(source, R.id.sex_girl_image_view, "field 'girlImageView'", SexView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.sex_login_button, "field 'loginButton'", Button.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.login_age_view, "field 'ageView'", RelativeLayout.class);
    target.ageTextView = Utils.findRequiredViewAsType(source, R.id.login_age_text_view, "field 'ageTextView'", TextView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'uploadBtn'", RelativeLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headView'", ImageView.class);
    target.headTipView = Utils.findRequiredViewAsType(source, R.id.tv_head_tip, "field 'headTipView'", TextView.class);
    target.sexTip = Utils.findRequiredViewAsType(source, R.id.sex_tip, "field 'sexTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the check above reject a second unbind.
    this.target = null;

    target.boyImageView = null;
    target.girlImageView = null;
    target.loginButton = null;
    target.tipView = null;
    target.ageView = null;
    target.ageTextView = null;
    target.uploadBtn = null;
    target.headView = null;
    target.headTipView = null;
    target.sexTip = null;
  }
}
