/*
 * Grid screen of a pick. onCreate copies the caller's extras into the shared AndroidImagePicker,
 * shows an ImagesGridFragment and routes its item clicks into the selection. Single mode finishes
 * on the first tap, and multiple mode toggles items up to the limit. As an
 * OnImageSelectedListener, the screen keeps the done button's label and enabled state in step with
 * the count. It unregisters in onDestroy because the picker singleton outlives it.
 */
package com.garsatix.manager.imagepicker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.baselibrary.R;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.fragment.ImagesGridFragment;

/**
 * The picker: the grid of the device's pictures (or videos). The caller sets the mode on
 * AndroidImagePicker and says in the extras what may be picked (default_select_type 0 pictures,
 * 1 pictures or a video, 2 a video; image_limit; default_show_camera; default_title); "done"
 * (or the one item of a single pick) returns RESULT_OK, the items in getSelectedImages().
 */
public class ImagesGridActivity extends FragmentActivity implements AndroidImagePicker.OnImageSelectedListener {
    private AndroidImagePicker mPicker;
    private TextView mDoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_grid);
        mPicker = AndroidImagePicker.getInstance();
        // When an extra is absent the defaults are type 0, limit 9 and camera shown. The mode is
        // not set here; it stays whatever the caller last passed to setSelectMode.
        mPicker.setSelectType(getIntent().getIntExtra("default_select_type", 0));
        mPicker.setSelectLimit(getIntent().getIntExtra("image_limit", 9));
        mPicker.setShouldShowCamera(getIntent().getBooleanExtra("default_show_camera", true));
        String title = getIntent().getStringExtra("default_title");
        ((TextView) findViewById(R.id.images_grid_title)).setText(title != null ? title
                : getString(mPicker.getSelectType() == 2 ? R.string.im_picker_video : R.string.im_picker_image));
        mDoneView = findViewById(R.id.images_grid_done);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the click even though onImageSelected also disables the button at zero,
                // so an empty pick never returns RESULT_OK.
                if (!mPicker.getSelectedImages().isEmpty()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        findViewById(R.id.images_grid_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered before the grid exists, so taps are reflected at once. It is removed in
        // onDestroy so the singleton does not keep this activity.
        mPicker.addOnImageSelectedListener(this);

        ImagesGridFragment fragment;
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time. commitNow makes it exist before the listener is set
        // below, and that listener is set anew either way.
        if (savedInstanceState == null) {
            fragment = new ImagesGridFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.images_grid_container, fragment).commitNow();
        } else {
            fragment = (ImagesGridFragment) getSupportFragmentManager().findFragmentById(R.id.images_grid_container);
        }
        fragment.setOnImageItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
                // A tap whose adapter item is null is ignored.
                if (item == null) {
                    return;
                }
                if (mPicker.getSelectMode() == 0) {
                    // In single mode the list is emptied first, so exactly this item is returned;
                    // the screen then closes with RESULT_OK.
                    mPicker.getSelectedImages().clear();
                    mPicker.addSelectedImageItem(item);
                    setResult(RESULT_OK);
                    finish();
                } else if (mPicker.isSelect(item)) {
                    mPicker.deleteSelectedImageItem(item);
                } else if (mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
                    ToastUtil.showToast("最多选择" + mPicker.getSelectLimit() + "张图片");
                } else {
                    mPicker.addSelectedImageItem(item);
                }
            }
        });
        // Sets the done label and enabled state once for any selection already present, since no
        // listener call has happened yet.
        onImageSelected(mPicker.getSelectedImages().size(), mPicker.getSelectLimit());
    }

    @Override
    public void onImageSelected(int selectedImageCount, int selectedImageMaxCount) {
        mDoneView.setText(getString(R.string.im_picker_done, selectedImageCount, selectedImageMaxCount));
        mDoneView.setEnabled(selectedImageCount > 0);
    }

    @Override
    protected void onDestroy() {
        mPicker.removeOnImageItemSelectedListener(this);
        super.onDestroy();
    }
}
