/*
 * Provides a greeting composer panel. It inflates say_header_layout into itself, caches the child
 * views, and sends every tap, plus the record button's raw touches, to one registered
 * SayHelloHeadViewOnClickLisenter. The only work it does itself is checking that the name field is
 * not blank before a commit, and hiding the keyboard before a close. Image picking, recording,
 * playback, deletion and closing are all left to the listener. The host then drives the display
 * back through loadImage, refreshRecordTime, hiddenPlayView, hiddenImageContent, setPlayImage and
 * clearEditAll, each of which shows one view of a pair and hides the other.
 */
package com.melrivel.sleep.module.mine.hello.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.R;

import java.io.File;

public class SayHelloHeadView  extends LinearLayout implements View.OnClickListener{
    private EditText mSayEditText;
    private EditText mNameView;
    private ImageView mImageBtn;
    private ImageView mImageView;
    private ImageView mRecordBtn;
    private ImageView mPlayBtn;
    private RelativeLayout mCommitBtn;
    private RelativeLayout mImgDeleteBtn;
    private RelativeLayout mRecordDeleteBtn;
    private TextView mRecordTimeView;
    private RelativeLayout mPlayContentView;
    private RelativeLayout mRecordContentView;
    private RelativeLayout mStateYesView;
    private RelativeLayout mStateNoView;
    private View mBgView;
    private ImageView mCloseView;
    private LinearLayout view_content;

    /**
     * The only listener slot. While it is null, every click is ignored, yet the record button's
     * touches are still consumed. Each event reads the field when it fires, so the setter below
     * can be called at any time.
     */
    private SayHelloHeadViewOnClickLisenter iSayHelloHeadViewOnClickLisenter;

    public void setSayHelloHeadViewOnClickLisenter(SayHelloHeadViewOnClickLisenter sayHelloHeadViewOnClickLisenter) {
        iSayHelloHeadViewOnClickLisenter = sayHelloHeadViewOnClickLisenter;
    }

    public SayHelloHeadView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout. initUI must run before initAction, because initAction dereferences the
        // views that initUI looks up.
        LayoutInflater.from(context).inflate(R.layout.say_header_layout,this);
        initUI();
        initAction();
    }

    public SayHelloHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.say_header_layout,this);
        initUI();
        initAction();
    }

    private void initUI(){
        mSayEditText = (EditText) findViewById(R.id.say_new_text);
        mImageBtn = (ImageView)findViewById(R.id.say_upload_btn);
        mImageView = (ImageView)findViewById(R.id.say_upload_img);
        mRecordBtn = (ImageView)findViewById(R.id.say_luyin_btn);
        mPlayBtn = (ImageView)findViewById(R.id.say_play_btn);
        mNameView = (EditText) findViewById(R.id.say_name);
        mCommitBtn = (RelativeLayout) findViewById(R.id.say_commit_btn);
        mImgDeleteBtn = (RelativeLayout)findViewById(R.id.say_img_delete_view);
        mRecordDeleteBtn = (RelativeLayout)findViewById(R.id.play_delete_btn);
        mRecordTimeView = (TextView)findViewById(R.id.say_time_count_view);
        mPlayContentView = (RelativeLayout)findViewById(R.id.say_play_back_view);
        mRecordContentView = (RelativeLayout)findViewById(R.id.luyin_back);
        mStateYesView = (RelativeLayout)findViewById(R.id.state_yes_view);
        mStateNoView = (RelativeLayout)findViewById(R.id.state_no_view);
        mBgView = findViewById(R.id.view_bg);
        mCloseView = (ImageView) findViewById(R.id.iv_close);
        // view_content is registered for clicks, but onClick has no branch for its id. Taps on it
        // are therefore consumed and produce no listener call.
        view_content = (LinearLayout)findViewById(R.id.view_content);

    }
    private void initAction(){
        mImageBtn.setOnClickListener(this);
        // A touch listener is used here instead of a click listener so the host sees every
        // MotionEvent of a press, down through up. The value that onRecord returns decides whether
        // the rest of the gesture keeps arriving.
        mRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iSayHelloHeadViewOnClickLisenter != null) {
                    return iSayHelloHeadViewOnClickLisenter.onRecord(v,event);
                }
                // With no listener set, returning true still claims the whole gesture for this
                // button.
                return true;
            }
        });
        mPlayBtn.setOnClickListener(this);
        mRecordDeleteBtn.setOnClickListener(this);
        mImgDeleteBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mBgView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        view_content.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (iSayHelloHeadViewOnClickLisenter != null) {
            if (v.getId() == R.id.say_upload_btn) {
                iSayHelloHeadViewOnClickLisenter.onSelectImage();
            }else if (v.getId() == R.id.say_play_btn) {
                iSayHelloHeadViewOnClickLisenter.onTouchPlay();
            }else if (v.getId() == R.id.play_delete_btn) {
                iSayHelloHeadViewOnClickLisenter.onDeleteRecord();
            }else if (v.getId() == R.id.say_img_delete_view) {
                iSayHelloHeadViewOnClickLisenter.onDeleteImage();
            }else if (v.getId() == R.id.say_commit_btn) {
                // The name is trimmed only for this check. A name of "  " is rejected with a
                // toast, but " Hi " passes and is sent untrimmed. The greeting text is not checked
                // and may be empty.
                if (TextUtils.isEmpty(mNameView.getText().toString().trim())) {
                    ToastUtil.showToast("请填写招呼语名称");
                    return;
                }
                // The greeting text goes first and the name second, matching
                // onCommit(sayMessageText, recordName).
                iSayHelloHeadViewOnClickLisenter.onCommit(mSayEditText.getText().toString(),mNameView.getText().toString());
            }else if (v.getId() == R.id.iv_close) {
                // The close icon and the background tap take the same path: hide the keyboard for
                // both fields, then ask the listener to close.
                KeyboradUtil.closeKeybord(mSayEditText);
                KeyboradUtil.closeKeybord(mNameView);
                iSayHelloHeadViewOnClickLisenter.closeView();
            }else if (v.getId() == R.id.view_bg) {

                KeyboradUtil.closeKeybord(mSayEditText);
                KeyboradUtil.closeKeybord(mNameView);
                iSayHelloHeadViewOnClickLisenter.closeView();

            }
        }
    }

    /**
     * Only drops focus. The text is kept and the keyboard is not hidden.
     */
    public void clearEditFocus(){
        mSayEditText.clearFocus();
        mNameView.clearFocus();
    }
    /**
     * Returns the panel to its empty state: the time text is blank, the record panel replaces the
     * playback panel, the no-image state is shown, and both fields are cleared. The play button's
     * icon and the image drawable are left as they were.
     */
    public void clearEditAll(){
        mRecordTimeView.setText("");

        mPlayContentView.setVisibility(View.GONE);
        mRecordContentView.setVisibility(View.VISIBLE);

        mStateYesView.setVisibility(View.GONE);
        mStateNoView.setVisibility(View.VISIBLE);
        mSayEditText.setText("");
        mNameView.setText("");

    }


    /**
     * The boolean that onRecord returns becomes the record button's onTouch result.
     */
    public interface SayHelloHeadViewOnClickLisenter{
        void onSelectImage();
        boolean onRecord(View v, MotionEvent event);
        void onTouchPlay();
        void onDeleteImage();
        void onDeleteRecord();
        void onCommit(String sayMessageText, String recordName);
        void closeView();
    }

    /**
     * Both overloads switch to the image-present state right after handing the load to GlideUtils.
     * They differ only in taking a local file or a URL.
     */
    public void loadImage(File imageFile){
        GlideUtils.getInstance().LoadContextBitmap(getContext(),imageFile,mImageView,0,0);

        mStateYesView.setVisibility(View.VISIBLE);
        mStateNoView.setVisibility(View.GONE);
    }
    public void loadImage(String imageUrl){
        GlideUtils.getInstance().LoadContextBitmap(getContext(),imageUrl,mImageView,0,0);

        mStateYesView.setVisibility(View.VISIBLE);
        mStateNoView.setVisibility(View.GONE);
    }
    /**
     * Forces the label visible, because clearEditAll only blanks its text and never hides it.
     */
    public void refreshRecordTime(String recordTime){
        mRecordTimeView.setVisibility(View.VISIBLE);
        mRecordTimeView.setText(recordTime);
    }

    /**
     * true shows the recording panel and false shows the playback panel. The two are always set
     * opposite to each other.
     */
    public void hiddenPlayView(boolean flag){
        if (flag){
            mPlayContentView.setVisibility(View.GONE);
            mRecordContentView.setVisibility(View.VISIBLE);
        }else{
            mPlayContentView.setVisibility(View.VISIBLE);
            mRecordContentView.setVisibility(View.GONE);
        }
    }

    public void hiddenImageContent(){
                mStateYesView.setVisibility(View.GONE);
        mStateNoView.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the host swap the play button's icon. clearEditAll does not restore it.
     */
    public void setPlayImage(int imgResoureId){
        mPlayBtn.setImageResource(imgResoureId);
    }

}
