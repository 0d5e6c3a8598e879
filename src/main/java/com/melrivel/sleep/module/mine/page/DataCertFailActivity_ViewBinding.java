/*
 * Binds the retry Button and the reason TextView of DataCertFailActivity by id, and unbind clears
 * them again. unbind may run only once; a second call throws IllegalStateException.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class DataCertFailActivity_ViewBinding implements Unbinder {
  private DataCertFailActivity target;

  public DataCertFailActivity_ViewBinding(DataCertFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups must succeed, or construction fails with an exception naming the field.
   */
  public DataCertFailActivity_ViewBinding(DataCertFailActivity target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.t_button, "field 'button'", Button.class);
    target.reasonView = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'reasonView'", TextView.class);
  }

  @Override
  public void unbind() {
    DataCertFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.reasonView = null;
  }
}
