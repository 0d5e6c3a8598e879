/*
 * Connects the activity's eight view fields to views in its layout and later releases them. The
 * one-argument constructor searches the window's decor view, and each lookup goes through
 * findRequiredViewAsType, which checks both that the id is present and that the view has the
 * expected type. unbind clears every field and the target; calling it a second time throws
 * IllegalStateException.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.sleep.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // The window is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    target.stateView1 = Utils.findRequiredViewAsType(source, R.id.cert_state_view1, "field 'stateView1'", LinearLayout.class);
    target.stateView2 = Utils.findRequiredViewAsType(source, R.id.cert_state_view2, "field 'stateView2'", LinearLayout.class);
    target.certHeadButton = Utils.findRequiredViewAsType(source, R.id.cert_head_image_btn, "field 'certHeadButton'", TextView.class);
    target.certHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_head_image, "field 'certHeadImageView'", RoundedImageView.class);
    target.certLeftHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_left_head_image, "field 'certLeftHeadImageView'", RoundedImageView.class);
    target.certRightHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_right_head_image, "field 'certRightHeadImageView'", RoundedImageView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.cert_error_text, "field 'errorTextView'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.cert_commit_btn, "field 'commitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView1 = null;
    target.stateView2 = null;
    target.certHeadButton = null;
    target.certHeadImageView = null;
    target.certLeftHeadImageView = null;
    target.certRightHeadImageView = null;
    target.errorTextView = null;
    target.commitBtn = null;
  }
}
