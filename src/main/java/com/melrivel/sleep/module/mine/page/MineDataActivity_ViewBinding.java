/*
 * Finds the data screen's RecyclerView under the given root and stores it in the activity; unbind
 * clears that field once and throws if called again.
 */
package com.melrivel.sleep.module.mine.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrivel.sleep.R;

public class MineDataActivity_ViewBinding implements Unbinder {

    private MineDataActivity target;

    public MineDataActivity_ViewBinding(MineDataActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public MineDataActivity_ViewBinding(MineDataActivity target,View mView){
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(mView, R.id.data_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MineDataActivity mTarget = target;
        if(mTarget == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        mTarget.mRecyclerView = null;
    }
}
