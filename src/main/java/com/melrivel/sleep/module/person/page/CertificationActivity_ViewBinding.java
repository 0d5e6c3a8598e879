/*
 * Binds CertificationActivity's ten annotated view fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given root. Each lookup is required, so a missing id or a wrong view type fails with a message
 * naming the field.
 */
package com.melrivel.sleep.module.person.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.NoScrollGridView;
import com.melrivel.sleep.R;
import com.melrivel.sleep.widget.HomeImageView;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    target.certHeadButton = Utils.findRequiredViewAsType(source, R.id.cert_head_image_btn, "field 'certHeadButton'", RelativeLayout.class);
    target.certHeadImageView = Utils.findRequiredViewAsType(source, R.id.cert_head_image, "field 'certHeadImageView'", HomeImageView.class);
    target.certPlayButton = Utils.findRequiredViewAsType(source, R.id.cert_bofang_btn, "field 'certPlayButton'", ImageView.class);
    target.certRecordButton = Utils.findRequiredViewAsType(source, R.id.cert_luyin_btn, "field 'certRecordButton'", ImageView.class);
    target.certRecordStateTextView = Utils.findRequiredViewAsType(source, R.id.cert_record_state, "field 'certRecordStateTextView'", TextView.class);
    target.certMoreImgButton = Utils.findRequiredViewAsType(source, R.id.cert_more_img_btn, "field 'certMoreImgButton'", ImageView.class);
    target.certGridView = Utils.findRequiredViewAsType(source, R.id.cert_grid_view, "field 'certGridView'", NoScrollGridView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.cert_editText, "field 'editText'", EditText.class);
    target.videoEditText = Utils.findRequiredViewAsType(source, R.id.cer_video_editText, "field 'videoEditText'", EditText.class);
    target.commitButton = Utils.findRequiredViewAsType(source, R.id.cert_commit_button, "field 'commitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null and must not be used.
    target.certHeadButton = null;
    target.certHeadImageView = null;
    target.certPlayButton = null;
    target.certRecordButton = null;
    target.certRecordStateTextView = null;
    target.certMoreImgButton = null;
    target.certGridView = null;
    target.editText = null;
    target.videoEditText = null;
    target.commitButton = null;
  }
}
