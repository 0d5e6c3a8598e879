/*
 * Looks up the screen's four views by id and stores them in its fields, and unbind sets those
 * fields back to null. Binding and unbinding happen only once for each instance.
 */
package com.melrivel.sleep.module.setting.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.setting.widget.AdolescentCodeEditView;

public class AdolescentPwActivity_ViewBinding implements Unbinder {
  private AdolescentPwActivity target;

  public AdolescentPwActivity_ViewBinding(AdolescentPwActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AdolescentPwActivity_ViewBinding(AdolescentPwActivity target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mText2'", TextView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.v_edit, "field 'mEditView'", AdolescentCodeEditView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AdolescentPwActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mEditView = null;
    target.mCommit = null;
  }
}
