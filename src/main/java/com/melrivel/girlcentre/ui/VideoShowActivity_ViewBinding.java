/*
 * Binds VideoShowActivity's view fields and click handling in the ButterKnife style. The
 * constructor looks up each view by id, assigns it to the activity's field, and puts debouncing
 * click listeners on the upload, close and commit views. All three forward to target.onClick.
 * Those three views are also kept so unbind can detach their listeners after nulling every field.
 * A second unbind throws.
 */
package com.melrivel.girlcentre.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.melrivel.girlcentre.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats it as the marker that bindings are already cleared.
   */
  private VideoShowActivity target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View view15fb;

  private View view1533;

  private View view12ef;

  public VideoShowActivity_ViewBinding(VideoShowActivity target) {
    // Using the window's decor view as the root means the activity's layout must already be set
    // before this binder is built.
    this(target, target.getWindow().getDecorView());
  }

  public VideoShowActivity_ViewBinding(final VideoShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.ll_upload, "field 'btnUpload'", LinearLayout.class);
    view15fb = view;
    // The debouncing listener drops rapid repeat taps, and since all three buttons call the same
    // onClick, the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.ll_preview_view, "field 'previewView'", LinearLayout.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.iv_close, "field 'deleteBtn'", ImageView.class);
    view1533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.btn_commit, "field 'commitBtn'", TextView.class);
    view12ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkText'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'headView'", ImageView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageView'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FullScreenVideoView.class);
    target.chatHeadView = Utils.findRequiredViewAsType(source, R.id.iv_chat_head, "field 'chatHeadView'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoShowActivity target = this.target;
    // Reading the field into a local and checking it first makes a repeated unbind fail loudly
    // rather than null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpload = null;
    target.previewView = null;
    target.previewImage = null;
    target.deleteBtn = null;
    target.tagView = null;
    target.commitBtn = null;
    target.remarkText = null;
    target.headView = null;
    target.priceView = null;
    target.nameView = null;
    target.ageView = null;
    target.videoView = null;
    target.chatHeadView = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listeners.
    view15fb.setOnClickListener(null);
    view15fb = null;
    view1533.setOnClickListener(null);
    view1533 = null;
    view12ef.setOnClickListener(null);
    view12ef = null;
  }
}
