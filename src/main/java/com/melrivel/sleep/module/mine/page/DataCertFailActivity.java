/*
 * Shows why a real-person certification was rejected and lets the user start it again. Name,
 * number and audit state arrive as intent extras under the three public keys. The retry button
 * forwards them to the next certification step through a router URL. A presenter fetch is started
 * for the audit state, and onRefreshState, the ICertFailView callback, shows the reason message.
 */
package com.melrivel.sleep.module.mine.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.Presenter.CertFailPresenter;
import com.melrivel.sleep.module.mine.view.ICertFailView;

public class DataCertFailActivity extends BaseActivity<CertFailPresenter> implements ICertFailView {

    /**
     * The same names are reused as query parameter names in the retry route.
     */
    public static final String CERT_NAME = "CERT_NAME";
    public static final String CERT_NO = "CERT_NO";
    public static final String AUDIT_STATE = "AUDIT_STATE";

    @BindView(R.id.t_button)
    Button button;

    @BindView(R.id.tv_reason)
    TextView reasonView;


    /**
     * -2 is the fallback audit state when no extras or no usable value arrive.
     */
    private int state = -2;

    /**
     * Empty defaults keep the retry URL well formed when no extras were passed.
     */
    private String cardName = "";
    private String cardCode = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_data_cert_fail;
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
        toolBar.setMiddleTitleText("真人认证").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        if(getIntent().getExtras() != null){
            cardName = getParamsFromActivity(CERT_NAME,"");
            cardCode = getParamsFromActivity(CERT_NO,"");
            String temp = getParamsFromActivity(AUDIT_STATE,"-2");


            // The literal text "null" is mapped to the default. Any other non-numeric value would
            // make parseInt throw NumberFormatException.
            if(temp.equals("null")){
                temp = "-2";
            }

            state = Integer.parseInt(temp);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and number are URL-encoded and appended to the route with the state. This screen then
                // closes, so pressing back does not return to it.
                RouterUtil.openActivityByRouter(DataCertFailActivity.this,"imhuhu://certification/cert_third_activity?CERT_NAME="+Uri.encode(cardName)+"&CERT_NO="+Uri.encode(cardCode)+"&AUDIT_STATE="+String.valueOf(state));
                finish();
            }
        });

        // The fetch starts after the listener is set, so retry already works before the reason
        // loads.
        mPresenter.fetchAuditState();
    }

    @Override
    public void onRefreshState(AuditBean auditBean) {
        // If there is no bean or no data, the reason view keeps whatever text the layout gave it.
        if(auditBean != null && auditBean.getData() != null){
            reasonView.setText(auditBean.getData().getMsg());
        }
    }
}
