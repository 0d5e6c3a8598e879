/*
 * Feedback and report screen that shows the target's avatar and name, a star rating, selectable
 * tags and a text box, and submits them through CommentPresenter. Star taps set the presenter's
 * bad flag. That flag picks which of the two tag lists, good or bad, from the presenter's stored
 * CommentBean fills the flow layout. Tag selections are pushed into the presenter as they change,
 * while the star index stays in this activity and is sent with the text on submit. The presenter
 * answers through the ICommentView methods, and a successful submit closes the screen.
 */
package com.melrivel.sleep.module.comment.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.star.StarLayout;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.conversation.fragment.MaxLengthWatcher;
import com.android.baselibrary.bean.comment.CommentBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.comment.iView.ICommentView;
import com.melrivel.sleep.module.comment.presenter.CommentPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.Set;

public class CommontActivity extends BaseActivity<CommentPresenter> implements ICommentView {


    @BindView(R.id.comment_head_view)
    ImageView headView;
    @BindView(R.id.comment_name_view)
    TextView nameView;
    @BindView(R.id.starView)
    StarLayout starLayout;
    @BindView(R.id.comment_flow_view)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.help_text_btn)
    TextView help_text_btn;
    @BindView(R.id.commtent_button)
    Button commtent_button;
    @BindView(R.id.comment_text_view)
    EditText comment_text_view;
    private TagAdapter mTagAdapter;
    /**
     * Texts of the tag list currently shown, rebuilt by changeGood or changeBad.
     */
    private String[] mVals;
    /**
     * Last tapped star, submitted as the score, so a user who never taps sends "1".
     */
    private int currentIndex = 1;
    /**
     * True when the isDynamic extra is "1"; then every rating uses the bad tags.
     */
    private boolean isDynamic =false;
    private MaxLengthWatcher maxLengthWatcher;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonId) {
        switch (buttonId) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("反馈/举报").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
       // Extras arrive as strings with "0" defaults, so a missing targetId becomes "0" and the
       // girl_ prefix test below is false.
       String targetId = getParamsFromActivity("targetId", "0");
        String type = getParamsFromActivity("isDynamic", "0");
        if(type!=null) {
            isDynamic = type.equals("1")?true:false;
        }
       // A type extra of "1" changes the title from feedback/report to review/report.
       String comment = getParamsFromActivity("type", "0");
        if(comment.equals("1")){
            mTitleBuilder.setMiddleTitleText("评价/举报");
        }

        // The id is set first because the prefix test passed to fetchFeedBackData reads it back
        // from the presenter.
        mPresenter.setTargetId(targetId);
        mPresenter.fetchGirlDataToServer();
        mPresenter.fetchFeedBackData(mPresenter.getTargetId().startsWith("girl_"));
        starLayout.setmStarLayoutLisenter(new StarLayout.StarLayoutLisenter() {
            @Override
            public void onClickAtIndex(int i) {
                // Keeps the previous flag to detect a switch between lists. Tapping 3 (bad) then 5
                // (good) flips the flag, clears the chosen tags and shows the good list. Tapping 2
                // then 3 keeps the bad list and its selection.
                boolean isAtNow = mPresenter.getBad();
                currentIndex = i;

                // dynamics and ratings below 4 stars use the "bad" tag set
                if(isDynamic){
                    mPresenter.setBad(true);
                }else {
                    if(i<4){
                        mPresenter.setBad(true);
                    }else {
                        mPresenter.setBad(false);
                    }
                }

                // Only a flip rebuilds the list, because a rebuild makes a new adapter with
                // nothing selected, and old indexes would point into the other list.
                if(isAtNow!= mPresenter.getBad()){
                    mPresenter.setIndexs(new HashSet<Integer>());
                    if(mPresenter.getBad())changeBad();
                    else changeGood();
                }

            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The presenter keeps this set of chosen positions; a star flip replaces it with
                // an empty one.
                mPresenter.setIndexs(selectPosSet);
            }
        });
        help_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the FAQ page in HelpWebActivity with the type key set to 0.
                bundle.putString("KEY_INTENT_ACTIVITY", "https://docs.example/faq");
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
            }
        });
        commtent_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length counts UTF-16 units. Over 100 shows a toast and blocks the submit,
                // alongside the MaxLengthWatcher on the same box.
                int lenght = comment_text_view.getText().toString().length();
                if(lenght>100){
                    ToastUtil.showToast("反馈信息不能超出100个字符");
                    return;
                }
                // currentIndex goes out as text, e.g. star 4 becomes "4".
                mPresenter.commit(String.valueOf(currentIndex),comment_text_view.getText().toString());
            }
        });
        maxLengthWatcher = new MaxLengthWatcher(100, comment_text_view);
        comment_text_view.addTextChangedListener(maxLengthWatcher);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_commont;
    }


    @Override
    public void refreshGirlInfo(SingleGirlInfo mSingleGirlInfo) {
        // The same touxiang mipmap is passed for both fallback image slots.
        GlideUtils.getInstance().LoadContextBitmap(this,mSingleGirlInfo.getData().getHeadImg(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        nameView.setText(mSingleGirlInfo.getData().getUsername());
    }

    @Override
    public void refreshUserInfo(SingleUserInfo mSingleUserInfo) {
        GlideUtils.getInstance().LoadContextBitmap(this,mSingleUserInfo.getData().getHeadimgurl(),headView,R.mipmap.touxiang,R.mipmap.touxiang);
        nameView.setText(mSingleUserInfo.getData().getNickname());
    }

    /**
     * The argument is not read; the tag lists come from the copy the presenter keeps.
     */
    @Override
    public void refreshCommentData(CommentBean commentBean) {
        // The list shown follows the presenter's bad flag, which the star taps may already have set.
        if(mPresenter.getBad())changeBad();
        else changeGood();
    }


    @Override
    public void commitSuccess() {
        finish();
    }

 /**
  * Rebuilds the flow layout from the good tags in server order. With no stored data yet, it shows
  * a retry toast and refetches both the target info and the feedback data, and the list appears
  * only when refreshCommentData runs later.
  */
 private  void changeGood(){
     if(mPresenter.getmCommentBean()!=null)
     {
         int length = mPresenter.getmCommentBean().getData().getGood().size();
         mVals = new String[length];
         for(int i = 0;i<length;i++){
             CommentBean.CommentData commentData = mPresenter.getmCommentBean().getData().getGood().get(i);
             mVals[i] = commentData.getTag();
         }
         mTagAdapter = new TagAdapter<String>(mVals)
         {
             @Override
             public View getView(FlowLayout parent, int position, String s)
             {
                 TextView tv =  (TextView) getLayoutInflater().inflate(R.layout.item_comment_layout,
                         mFlowLayout, false);
                 tv.setText(s);
                 return tv;
             }

             @Override
             public boolean setSelected(int position, String s) {
                 return s.equals("Android");
             }


         };
         mFlowLayout.setAdapter(mTagAdapter);
         // An empty set starts the new adapter with no tag selected.
         Set<Integer> selected = new HashSet<Integer>();
         mTagAdapter.setSelectedList(selected);
     }else {
         ToastUtil.showLongToast("网络加载失败，请重试");
         mPresenter.fetchGirlDataToServer();
         mPresenter.fetchFeedBackData(mPresenter.getTargetId().startsWith("girl_"));
     }

 }

    /**
     * Same as changeGood but reads the bad list; the fallback when data is missing is identical.
     */
    private  void changeBad(){
        if(mPresenter.getmCommentBean()!=null)
        {
            int length = mPresenter.getmCommentBean().getData().getBad().size();
            mVals = new String[length];
            for(int i = 0;i<length;i++){
                CommentBean.CommentData commentData = mPresenter.getmCommentBean().getData().getBad().get(i);
                mVals[i] = commentData.getTag();
            }
            mTagAdapter = new TagAdapter<String>(mVals)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    TextView tv =  (TextView) getLayoutInflater().inflate(R.layout.item_comment_layout,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return s.equals("Android");
                }

            };
            mFlowLayout.setAdapter(mTagAdapter);
            Set<Integer> selected = new HashSet<Integer>();
            mTagAdapter.setSelectedList(selected);
        }else {
            ToastUtil.showLongToast("网络加载失败，请重试");
            mPresenter.fetchGirlDataToServer();
            mPresenter.fetchFeedBackData(mPresenter.getTargetId().startsWith("girl_"));
        }
    }



}
