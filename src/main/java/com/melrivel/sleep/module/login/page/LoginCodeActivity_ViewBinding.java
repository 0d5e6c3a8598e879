/*
 * Looks up each view that LoginCodeActivity marks with @BindView by its id under a source view and
 * stores it in the matching field; unbind sets those fields back to null. The one-argument
 * constructor uses the activity's decor view as the source. Only one unbind is allowed, and a
 * second call throws IllegalStateException.
 */
package com.melrivel.sleep.module.login.page;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    // A missing view, or one that is not of the given class, makes the lookup throw; the quoted
    // field name is used in that error.
    target.weixinBtn = Utils.findRequiredViewAsType(source, R.id.weixin_login_bt, "field 'weixinBtn'", RelativeLayout.class);
    target.loginTextView = Utils.findRequiredViewAsType(source, R.id.login_textView, "field 'loginTextView'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.login_back_btn, "field 'backBtn'", RelativeLayout.class);
    target.codeLoginBtn = Utils.findRequiredViewAsType(source, R.id.code_login_btn, "field 'codeLoginBtn'", TextView.class);
    target.phoneEditView = Utils.findRequiredViewAsType(source, R.id.phone_edit_view, "field 'phoneEditView'", EditText.class);
    target.codeEditView = Utils.findRequiredViewAsType(source, R.id.code_edit_view, "field 'codeEditView'", EditText.class);
    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.code_text_view, "field 'codeTextView'", TextView.class);
    target.codeRootView = Utils.findRequiredViewAsType(source, R.id.code_root_view, "field 'codeRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.weixinBtn = null;
    target.loginTextView = null;
    target.backBtn = null;
    target.codeLoginBtn = null;
    target.phoneEditView = null;
    target.codeEditView = null;
    target.codeTextView = null;
    target.codeRootView = null;
  }
}
