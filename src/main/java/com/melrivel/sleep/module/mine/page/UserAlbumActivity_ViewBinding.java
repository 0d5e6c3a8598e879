/*
 * Connects UserAlbumActivity to its layout. The constructors look up album_recycler, by default
 * from the window's decor view, and assign it to mRecyclerView. unbind clears the field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class UserAlbumActivity_ViewBinding implements Unbinder {
  private UserAlbumActivity target;

  public UserAlbumActivity_ViewBinding(UserAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAlbumActivity_ViewBinding(UserAlbumActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
