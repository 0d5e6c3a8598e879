/*
 * Builds the video-call screen from single_video_view. It has two preview containers, a caller
 * header, two action buttons and a beauty panel driven through FUManager. The user type from
 * UserStorage decides what the buttons mean. For MARK_USER the left button toggles the beauty
 * panel and the right hangs up. For everyone else the left hangs up and the right asks for gifts.
 * The constructor both labels the buttons and relies on onClick to repeat this split, so the two
 * must change together. Taps that need the owner are forwarded to a SingleCallLisener that is
 * optional and set after construction.
 */
package io.rong.callkit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.faceunity.FUManager;

import io.rong.callkit.R;
import io.rong.imkit.widget.AsyncImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SingleVideoView extends FrameLayout implements View.OnClickListener {

    private TextView giftTextView;
    private TextView randomTextView;
    private Context mContext;
    private RelativeLayout videoHead;

    private AsyncImageView videoHeadImageView;
    private TextView videoHeadTextView;

    private ImageView videoLeftBtn;
    private TextView videoLeftText;

    private ImageView videoRightBtn;
    private TextView videoRightText;

    private FrameLayout videoBottomView;

    private TextView rcVoipCallRemindInfoTextView;

    private FrameLayout mLPreviewContainer;
    private FrameLayout mSPreviewContainer;

    private FrameLayout effectBeautySelect;
    /**
     * Filled by skinCareTools in the same order as BLUR_LEVEL_TV_ID.
     */
    private TextView[] mBlurLevels;

    /**
     * Seven ids in ascending order. An entry's index is the blur level sent to FUManager when that
     * item is tapped, so reordering this array changes the levels.
     */
    private int[] BLUR_LEVEL_TV_ID = {R.id.blur_level0, R.id.blur_level1, R.id.blur_level2, R.id.blur_level3,
            R.id.blur_level4, R.id.blur_level5, R.id.blur_level6};
    private SingleCallLisener mSingleCallLisener;

    public SingleVideoView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.single_video_view, this);
        randomTextView = (TextView) findViewById(R.id.random_text_view);
        giftTextView = (TextView) findViewById(R.id.gift_text_view);
        effectBeautySelect = (FrameLayout) findViewById(R.id.effect_beauty_select);
        videoBottomView = (FrameLayout) findViewById(R.id.video_bottom_view);
        videoHead = (RelativeLayout) findViewById(R.id.video_head);
        videoHeadImageView = (AsyncImageView) findViewById(R.id.video_head_image);
        videoHeadTextView = (TextView) findViewById(R.id.video_text_view);
        videoLeftBtn = (ImageView) findViewById(R.id.video_left_btn);
        videoRightBtn = (ImageView) findViewById(R.id.video_right_btn);
        videoLeftText = (TextView) findViewById(R.id.video_left_text);
        videoRightText = (TextView) findViewById(R.id.video_right_text);
        // The user type is read once here to pick icons and labels. If it changes later, the
        // labels stay stale while onClick reads the current type.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            videoLeftBtn.setBackgroundResource(R.drawable.meiyan);
            videoRightBtn.setBackgroundResource(R.drawable.rc_voip_hang_up);
            videoLeftText.setText("美颜");
            videoRightText.setText("挂断");
        } else {
            videoLeftBtn.setBackgroundResource(R.drawable.rc_voip_hang_up);
            videoRightBtn.setBackgroundResource(R.drawable.liwu);
            videoLeftText.setText("挂断");
            videoRightText.setText("礼物");
        }

        videoLeftBtn.setOnClickListener(this);
        videoRightBtn.setOnClickListener(this);

        mLPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);
        mSPreviewContainer = (FrameLayout) findViewById(R.id.rc_voip_call_small_preview);
        rcVoipCallRemindInfoTextView = (TextView) findViewById(R.id.rc_video_call_remind_info);

        // Must run after inflation, since it looks up the blur items, switch and seekbars by id.
        skinCareTools();

        // A click listener makes the panel clickable, so taps on it are consumed and do not reach
        // the views behind it.
        effectBeautySelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLPreviewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the large preview closes the beauty panel for MARK_USER. Other users
                // ask the listener to dismiss the gift view instead.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    effectBeautySelect.setVisibility(GONE);
                } else {
                    if (mSingleCallLisener != null) {
                        mSingleCallLisener.dismissGift();
                    }
                }


            }
        });


        // Taps on text_image go to onSurfaceView. setTextImageView sets the bitmap shown in this
        // same view.
        ImageView mLight = (ImageView) findViewById(R.id.text_image);
        mLight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallLisener != null) {
                    mSingleCallLisener.onSurfaceView();
                }
            }
        });

    }

    /**
     * 随机搜索
     * @param isRandom 是否
     */
    public void setRandom(boolean isRandom) {

        // Only a random call for NOMAL_USER gets the flat dark color 0xFF202020. Every other
        // combination, including any non-random call, uses the wangdachui drawable.
        if(isRandom){
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                this.setBackgroundColor(0xFF202020);
            }else{
                this.setBackgroundResource(R.drawable.wangdachui);
            }
        }else{
            this.setBackgroundResource(R.drawable.wangdachui);
        }

    }


    public TextView getRcVoipCallRemindInfoTextView() {
        return rcVoipCallRemindInfoTextView;
    }

    /**
     * Exposes the large preview area so the owner can put its own content into it.
     */
    public FrameLayout getmLPreviewContainer() {
        return mLPreviewContainer;
    }

    /**
     * Exposes the small preview area for the same purpose.
     */
    public FrameLayout getmSPreviewContainer() {
        return mSPreviewContainer;
    }

    public TextView getGiftTextView() {
        return giftTextView;
    }


    /**
     * Passing null detaches the listener, and every forwarded tap then becomes a no-op.
     */
    public void setOnSingleLisener(SingleCallLisener singleLisener) {
        this.mSingleCallLisener = singleLisener;
    }

    @Override
    public void onClick(View view) {
        // Both button branches repeat the constructor's user-type split, so a button's action
        // always matches the label set there for the same type.
        int i = view.getId();
        if (i == R.id.video_left_btn) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                // For MARK_USER the left button is a toggle that flips the beauty panel between
                // VISIBLE and GONE.
                if (effectBeautySelect.getVisibility() == VISIBLE) {
                    effectBeautySelect.setVisibility(GONE);
                } else {
                    effectBeautySelect.setVisibility(VISIBLE);
                }

            } else {
                if (mSingleCallLisener != null) {
                    mSingleCallLisener.singleOnHangup();
                }
            }

        } else if (i == R.id.video_right_btn) {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (mSingleCallLisener != null) {
                    mSingleCallLisener.singleOnHangup();
                }
            } else if (mSingleCallLisener != null) {
                mSingleCallLisener.singleShowGift();
            }


        }
    }

    public void skinCareTools() {
        // Arrays are sized from BLUR_LEVEL_TV_ID, so adding an id adds a blur level with no
        // further change here.
        mBlurLevels = new TextView[BLUR_LEVEL_TV_ID.length];
        for (int i = 0; i < BLUR_LEVEL_TV_ID.length; i++) {
            // A final copy is captured so each listener keeps its own index. For example, tapping
            // the item at index 3 highlights mBlurLevels[3] and then sends level 3.
            final int level = i;
            mBlurLevels[i] = (TextView) findViewById(BLUR_LEVEL_TV_ID[i]);

            mBlurLevels[i].setOnClickListener(new OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    // The highlight is updated before the level is applied, so the UI shows the
                    // choice even if the FUManager call fails.
                    setBlurLevelTextBackground((TextView) mBlurLevels[level]);
                    onBlurLevelSelected(level);
                }
            });
        }

        Switch mAllBlurLevelSwitch = findViewById(R.id.all_blur_level);
        mAllBlurLevelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean checked) {
                // Maps the switch state to 1 when checked and 0 when not.
                FUManager.getInstance(mContext).setSkinDetect2(checked ? 1 : 0);
            }
        });

        DiscreteSeekBar colorLevelSeekbar = findViewById(R.id.color_level_seekbar);
        // Every progress change is forwarded at once, including ones not made by the user, because
        // fromUser is ignored. The second argument is always 100.
        colorLevelSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                //美白
                FUManager.getInstance(mContext).setColorLevel2(value, 100);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        DiscreteSeekBar redLevelShapeLevelSeekbar = findViewById(R.id.red_level_seekbar);
        // Same pattern as the color seekbar: every change goes straight to setRedLevel2 with the
        // fixed second argument 100.
        redLevelShapeLevelSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                //红润
                FUManager.getInstance(mContext).setRedLevel2(value, 100);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }

    /**
     * View.setBackground needs API 16, which is why this method and its callers carry the
     * JELLY_BEAN annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBlurLevelTextBackground(TextView tv) {

        // Every item is reset first so only one stays highlighted. Index 0 has its own pair of
        // drawables, separate from the other six.
        mBlurLevels[0].setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_unselected));
        for (int i = 1; i < BLUR_LEVEL_TV_ID.length; i++) {

            mBlurLevels[i].setBackground(getResources().getDrawable(R.drawable.blur_level_item_unselected));
        }
        // The comparison is by reference, so tv must be one of the TextViews stored in
        // mBlurLevels.
        if (tv == mBlurLevels[0]) {
            tv.setBackground(getResources().getDrawable(R.drawable.zero_blur_level_item_selected));
        } else {
            tv.setBackground(getResources().getDrawable(R.drawable.blur_level_item_selected));
        }
    }

    /**
     * Forwards the tapped index straight to FUManager as the blur level, 0 to 6 with the current
     * id list.
     */
    private void onBlurLevelSelected(int level) {
        /**level 模糊等级*/
        FUManager.getInstance(mContext).setBlurLevel2(level);

    }

    public void setUserName(String userName) {
        if (userName != null) {
            videoHeadTextView.setText(userName);
        }
    }

    public void setImageUri(String imageUri) {
        if (imageUri != null) {
            videoHeadImageView.setResource(imageUri, R.drawable.rc_default_portrait);
        }
    }

    /**
     * 显示随机通话标识
     *
     * @param isShow
     */
    public void showRandomTag(boolean isShow) {
        if (isShow) {
            randomTextView.setVisibility(VISIBLE);
        } else {
            randomTextView.setVisibility(GONE);
        }
    }

    public void setTextImageView(Bitmap bitmap) {
        // Looked up again on each call instead of cached. This is the text_image view whose tap
        // fires onSurfaceView.
        ImageView textImage = (ImageView) findViewById(R.id.text_image);
        textImage.setImageBitmap(bitmap);
    }
}
