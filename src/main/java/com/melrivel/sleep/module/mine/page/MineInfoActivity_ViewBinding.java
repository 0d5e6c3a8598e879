/*
 * Binds nine view fields of MineInfoActivity by resource id under a root view: an album background
 * and album list, two further recycler views, an agreement row with title and value texts, and an
 * agreement check image with its text. The one-argument constructor uses the window's decor view
 * as the root. Each lookup goes through findRequiredViewAsType, which fails with the field's name
 * when the view is absent or not of the expected class.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
    this.target = target;

    // The ids here must exist in the activity's layout, or construction fails at the first missing
    // one.
    target.mAlbumBg = Utils.findRequiredViewAsType(source, R.id.album_bg, "field 'mAlbumBg'", LinearLayout.class);
    target.mAlbumView = Utils.findRequiredViewAsType(source, R.id.album_recycler, "field 'mAlbumView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mConditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.condition_recycle_view, "field 'mConditionRecyclerView'", RecyclerView.class);
    target.mDataAgree = Utils.findRequiredViewAsType(source, R.id.data_agree, "field 'mDataAgree'", RelativeLayout.class);
    target.mDataAgreeTitle = Utils.findRequiredViewAsType(source, R.id.data_agree_title, "field 'mDataAgreeTitle'", TextView.class);
    target.mDataAgreeValue = Utils.findRequiredViewAsType(source, R.id.data_agree_value_view, "field 'mDataAgreeValue'", TextView.class);
    target.mAgreeCheck = Utils.findRequiredViewAsType(source, R.id.mine_agree_check, "field 'mAgreeCheck'", ImageView.class);
    target.mAgreementText = Utils.findRequiredViewAsType(source, R.id.mine_agreement_text, "field 'mAgreementText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Each binding can be cleared once; the target is nulled first, so a repeat call hits the
    // IllegalStateException, and every bound field is then released.
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumBg = null;
    target.mAlbumView = null;
    target.mRecyclerView = null;
    target.mConditionRecyclerView = null;
    target.mDataAgree = null;
    target.mDataAgreeTitle = null;
    target.mDataAgreeValue = null;
    target.mAgreeCheck = null;
    target.mAgreementText = null;
  }
}
