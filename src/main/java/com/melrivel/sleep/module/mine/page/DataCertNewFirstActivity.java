/*
 * Gate screen that compares the user's on-mic minutes with the required amount before opening the
 * certification route. On start it asks the presenter for the minutes. onRefreshMin stores needMin
 * and currentMin and renders both as styled sentences. The commit button then checks, in order,
 * the user type, existing girl status, whether minutes have loaded, and whether the current
 * minutes reach the needed amount. Tapping the second sentence opens the help web page.
 */
package com.melrivel.sleep.module.mine.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.person.CertMinBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.CertFirstPresenter;
import com.melrivel.sleep.module.mine.view.ICertFirstView;

public class DataCertNewFirstActivity extends BaseActivity<CertFirstPresenter> implements ICertFirstView {

    @BindView(R.id.cert_first_btn)
    ImageView commitBtn;
    @BindView(R.id.cert_need_view)
    TextView needTextView;
    @BindView(R.id.cert_content_1_view)
    TextView contentTextView1;
    @BindView(R.id.cert_content_2_view)
    TextView contentTextView2;

    /**
     * Passed unchanged into the certification route's auditState parameter.
     */
    private String auditState = "-2";

    /**
     * -1 means the minutes have not arrived yet; onRefreshMin replaces it.
     */
    private int needMin = -1;
    /**
     * Meaningful only once needMin is no longer -1.
     */
    private int currentMin;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_new_first;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder toolBar) {
        toolBar.setMiddleTitleText("申请红娘").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            // If the key is absent, getString gives null, and the concatenated route then reads
            // auditState=null.
            auditState = getIntent().getExtras().getString("KEY_INTENT_ACTIVITY");
        }

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user type is checked first, so a NOMAL_USER never reaches the minute check.
                if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    ToastUtil.showLongToast("男生暂不能申请");
                } else {
                    if(UserStorage.getInstance().getGirlStatus()){
                        ToastUtil.showLongToast("您已认证");
                    } else {
                        // A tap before the minutes load starts a new fetch instead of navigating.
                        if(needMin != -1){
                            // Equal values pass. For example, needMin 600 with currentMin 600
                            // opens the route, while 599 shows the toast.
                            if(currentMin >= needMin){
                                RouterUtil.openActivityByRouter(DataCertNewFirstActivity.this,"imhuhu://certification/cert_activity?auditState="+auditState);
                                // Finishing removes this gate from the back stack once the user
                                // proceeds.
                                finish();
                            } else {
                                ToastUtil.showLongToast("请先完成上述任务");
                            }
                        } else {
                            ToastUtil.showLongToast("内容加载失败，正在重新加载");
                            mPresenter.fetchMins();
                        }
                    }
                }
            }
        });

        contentTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes a URL, type 1 and a cache-clearing flag to HelpWebActivity under these
                // keys.
                bundle.putString("KEY_INTENT_ACTIVITY", "https://api.app.example/operating/girlwap/index");
                bundle.putInt("KEY_TYPE_ACTIVITY", 1);
                bundle.putBoolean("CLEAR_CHACHE_KEY",true);
                openActivity(HelpWebActivity.class, bundle);
            }
        });

        mPresenter.fetchMins();
    }

    @Override
    public void onRefreshMin(CertMinBean certMinBean) {
        // Assumes getData is non-null. Both counts are minutes and are formatted by
        // GetTimeUtil.transformMin.
        needMin = certMinBean.getData().getNeed_min();
        currentMin = certMinBean.getData().getCurrent_min();

        String needMsg = GetTimeUtil.transformMin(needMin);
        String mineMsg = GetTimeUtil.transformMin(currentMin);

        // The header shows only the needed duration; the two sentences below show the needed and
        // current amounts.
        needTextView.setText("相亲"+needMsg);
        setContent1(needMsg);
        setContent2(mineMsg);
    }

    private void setContent1(String needMsg) {
        // The prefix "作为女嘉宾" is five characters and the following "30天内累计上麦" is eight. The red
        // span offsets below depend on both lengths.
        String tempMsg = "作为女嘉宾30天内累计上麦"+needMsg+"，这样能更了解直播流程和规则。";


        //创建规格化文字
        SpannableString spannableString = new SpannableString(tempMsg);
        ForegroundColorSpan colorAll = new ForegroundColorSpan(Color.parseColor("#1F1F1F"));
        spannableString.setSpan(colorAll,0,tempMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size is in dip because the second argument is true.
        AbsoluteSizeSpan sizeAll = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(sizeAll,0,tempMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorUser = new ForegroundColorSpan(Color.parseColor("#F2292F"));
        // Red runs from index 5 to the end of needMsg, covering the eight fixed characters plus
        // needMsg. For example, a four-character needMsg gives the range 5 to 17. Changing the
        // prefix text means changing both 5 and 8.
        spannableString.setSpan(colorUser,5,5+ needMsg.length()+8 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        contentTextView1.setText(spannableString);
    }

    private void setContent2(String mineMsg) {
        // "你目前上麦时长" is seven characters, so mineMsg starts at index 7.
        String tempMsg = "你目前上麦时长"+mineMsg+"，点击去直播助手查看详情。";


        //创建规格化文字
        SpannableString spannableString = new SpannableString(tempMsg);
        ForegroundColorSpan colorAll = new ForegroundColorSpan(Color.parseColor("#1F1F1F"));
        spannableString.setSpan(colorAll,0,tempMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeAll = new AbsoluteSizeSpan(16,true);
        spannableString.setSpan(sizeAll,0,tempMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorUser = new ForegroundColorSpan(Color.parseColor("#F2292F"));
        // Red marks only the formatted current minutes.
        spannableString.setSpan(colorUser,7,7+mineMsg.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan colorOther = new ForegroundColorSpan(Color.parseColor("#453DF4"));
        // Offset 4 skips "，点击去" after mineMsg, and the next four characters "直播助手" turn blue. With
        // a three-character mineMsg the range is 14 to 18.
        spannableString.setSpan(colorOther,7+mineMsg.length()+4,7+mineMsg.length()+4+4 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same range as the blue span, enlarged to 18 dip and made bold below so the
        // label stands out.
        AbsoluteSizeSpan size2 = new AbsoluteSizeSpan(18,true);
        spannableString.setSpan(size2,7+mineMsg.length()+4,7+mineMsg.length()+4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan spanBold = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(spanBold,7+mineMsg.length()+4,7+mineMsg.length()+4+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The click target set earlier is the whole TextView, not just the highlighted label.
        contentTextView2.setText(spannableString);
    }
}
