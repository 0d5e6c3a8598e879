/*
 * Inflates the recharge_view layout and forwards taps on its recharge button to gotoRecharege and
 * taps on its close area to rechargeClose of one RechargeLisener.
 */
package com.melrivel.callkit.single.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class RechargeView extends RelativeLayout{

    private TextView rechangeViewBt;
    private RelativeLayout rechargeClose;
    private RechargeLisener mRechargeLisener;

    /**
     * Both click handlers read this field at tap time, so a listener set or replaced after
     * construction takes effect at once, and null makes both taps do nothing.
     */
    public void setRechargeLisener(RechargeLisener mRechargeLisener) {
        this.mRechargeLisener = mRechargeLisener;
    }

    public RechargeView(Context context) {
        super(context);
       // Inflating with this as root attaches the layout's views as children, so the findViewById
       // calls below search them.
       LayoutInflater.from(context).inflate(R.layout.recharge_view, this);
        rechangeViewBt= (TextView) findViewById(R.id.rechange_view_bt);
        rechargeClose=(RelativeLayout) findViewById(R.id.recharge_close);
        rechangeViewBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRechargeLisener!=null){
                    mRechargeLisener.gotoRecharege();
                }
            }
        });

        rechargeClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRechargeLisener!=null){
                    mRechargeLisener.rechargeClose();
                }
            }
        });
    }
}
