/*
 * Full-screen image viewer. It reads a URL list and a start index from the launching Intent and
 * feeds them to a pager that builds one ImageDetailFragment per URL. An "n/total" indicator
 * follows the selected page. The toolbar is hidden, and the left title button closes the screen.
 */
package com.garsatix.manager.bigimage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.widget.title.TitleBuilder;

import java.util.List;

/**
 * Description : 查看大图界面
 */

public class ImageInfoActivity extends BaseActivity{
    private HackyViewPager carInfoImgPager;
    private TextView indicatorText;
    /**
     * Zero-based page index, taken from the "current_position" extra (default 0) and updated on
     * each page change.
     */
    int currentPosition;
    List<String> imgURLList;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_info_image;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                this.finish();
                break;
            case CENTRE:
                break;
            case RIGHT:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener() {
        carInfoImgPager = findViewById(R.id.carinfo_img_viewpager);
        indicatorText = findViewById(R.id.indicator_text);

        // The Intent must be read before the pager and indicator are built, because both depend on
        // imgURLList and currentPosition.
        getCarInfoIntent();
        setCarInfoImgPager();
        setInitialView();
    }

    /*
    *获取图片URL数据
     */
    private void getCarInfoIntent() {
        Intent intent = getIntent();
        imgURLList = intent.getStringArrayListExtra("imgURLList");
        currentPosition = intent.getIntExtra("current_position", 0);
    }

    /*
    * 初始化页码显示
     */
    private void setInitialView() {
        // Both branches show the index plus one: start index 2 with five images displays "3/5".
        if (currentPosition == 0) {
            indicatorText.setText("1" + "/" + imgURLList.size());
        } else {
            indicatorText.setText((currentPosition + 1) + "/" + imgURLList.size());
        }
    }

    /*
    *viewpager 适配器加载图片
     */
    private void setCarInfoImgPager() {
        // Every page fragment is created with code 0.
        ImagePagerAdapter carInfoDialogAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgURLList, 0);
        carInfoImgPager.setAdapter(carInfoDialogAdapter);
        // The listener is added after this call, so the indicator for the start page comes from
        // setInitialView rather than from onPageSelected.
        carInfoImgPager.setCurrentItem(currentPosition);
        carInfoImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting index 0 of four images shows "1/4".
                indicatorText.setText((position + 1) + "/" + imgURLList.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * The state adapter can destroy off-screen fragments and recreate them through getItem, so
     * each page is rebuilt only from its URL.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> img_urls;
        public int code;

        public ImagePagerAdapter(FragmentManager fm, List<String> img_urls, int code) {
            super(fm);
            this.img_urls = img_urls;
            this.code = code;
        }

        @Override
        public int getCount() {
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment from the URL at this position, the adapter's code, and the
            // fixed value 1.
            return ImageDetailFragment.newInstance(img_urls.get(position), code, 1);
        }
    }
}
