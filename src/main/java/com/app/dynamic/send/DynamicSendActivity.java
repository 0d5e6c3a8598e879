/*
 * Collects a moment's text and up to nine picture paths, hands them to DynamicSendManager as a
 * DynamicSendInfoBean and closes without waiting for the upload. mSelectPath is one list shared by
 * this screen, the grid adapter and the presenter, so each add or delete here reaches all three
 * once the grid is notified. Pictures come from AndroidImagePicker: addMoreImage limits the pick
 * to the free slots, and onActivityResult reads the picker's selection back.
 */
package com.app.dynamic.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicGridAdapter;
import com.app.dynamic.iview.IDynamicSendView;
import com.app.dynamic.manager.DynamicSendManager;
import com.app.dynamic.presenter.DynamicSendPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.github.mzule.activityrouter.annotation.Router;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: text and up to nine pictures; publishing hands them to DynamicSendManager, which sends
 * them in the background, and closes. The link's type (1: no video) and enter_type (where it was
 * opened from) go with the moment.
 */
@Router("imhuhu://dynamic/dynamic_send_activity")
public class DynamicSendActivity extends BaseActivity<DynamicSendPresenter> implements IDynamicSendView, DynamicGridAdapter.DeleteImageListener {

    /**
     * Lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_IMAGES = 104;

    private EditText contentView;
    private View addView;
    /**
     * Shared by reference with the presenter and the grid adapter; being final, it is never
     * replaced, so that sharing cannot break.
     */
    private final ArrayList<String> mSelectPath = new ArrayList<>();
    private DynamicGridAdapter mGridAdapter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_send;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("发布动态").setLeftDrawable(R.mipmap.icon_title_back_black).setRightText("发布");
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                send();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The presenter keeps the link's type, and send reads it back for the bean.
        mPresenter.setType(intExtra("type"));
        mPresenter.setmSelectPath(mSelectPath);
        contentView = findViewById(R.id.dynamic_send_content);
        addView = findViewById(R.id.dynamic_send_add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreImage();
            }
        });
        GridView gridView = findViewById(R.id.dynamic_send_grid);
        mGridAdapter = new DynamicGridAdapter(this, mSelectPath);
        mGridAdapter.setDeleteImageListener(this);
        gridView.setAdapter(mGridAdapter);
    }

    /** a link's query values arrive as text */
    private int intExtra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing or empty value counts as 0; text that is not a whole number throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    private void send() {
        String content = contentView.getText().toString().trim();
        // Text or at least one picture is enough; text of only spaces counts as empty because it
        // was trimmed.
        if (content.isEmpty() && mSelectPath.isEmpty()) {
            ToastUtil.showToast("请写点什么");
            return;
        }
        DynamicSendInfoBean bean = new DynamicSendInfoBean();
        bean.setContent(content);
        bean.setType(mPresenter.getType());
        bean.setEnter_type(intExtra("enter_type"));
        // The bean's list receives the current entries, so later changes to mSelectPath do not
        // reach what is sent.
        bean.getmSelectPath().addAll(mSelectPath);
        // The manager does the sending, and finish follows at once, so this screen never waits for
        // the result.
        DynamicSendManager.getInstance().sendDynamic(bean);
        finish();
    }

    @Override
    public void addMoreImage() {
        AndroidImagePicker.getInstance().setSelectMode(1);
        // Example: with 4 pictures already chosen, the picker allows 5 more.
        AndroidImagePicker.getInstance().setSelectLimit(9 - mSelectPath.size());
        Intent intent = new Intent(this, ImagesGridActivity.class);
        intent.putExtra("default_show_camera", true);
        intent.putExtra("default_select_type", 0);
        startActivityForResult(intent, REQUEST_IMAGES);
    }

    @Override
    public void deleteImage(int position) {
        // position is the index in mSelectPath, which is also the grid's order.
        mSelectPath.remove(position);
        refreshImages();
    }

    private void refreshImages() {
        // The separate add view shows only while no picture is chosen.
        addView.setVisibility(mSelectPath.isEmpty() ? View.VISIBLE : View.GONE);
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
            for (ImageItem item : images) {
                // The cap is checked again for each item, so the list never grows past nine, even
                // if the picker returns more than the limit it was given.
                if (mSelectPath.size() < 9) {
                    mSelectPath.add(item.path);
                }
            }
            refreshImages();
        }
    }

    @Override
    public void commitSuccess() {
        finish();
    }

    @Override
    public void refreshTopic(List<DynamicTopicBean.Topic> topics, boolean isAddMoment) {
    }
}
