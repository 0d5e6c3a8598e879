/*
 * Inflates the recharge_view layout into itself and turns two taps into listener calls: the
 * rechange_view_bt text calls onGotoRecharege and the recharge_close area calls onRechargeClose.
 * The listener can be set at any time after construction, and taps made while it is null do
 * nothing.
 */
package com.melrivel.match.matchexclusive.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class ExclusiveRechargeView extends RelativeLayout {

    private TextView rechangeViewBt;
    private RelativeLayout rechargeClose;
    /**
     * One receiver serves both taps. Setting it again replaces the previous one, and setting null
     * makes both buttons do nothing.
     */
    private ExclusiveRechargeViewLisenter iExclusiveRechargeViewLisenter;

    public void setSingleVideoRechargeViewLisenter(ExclusiveRechargeViewLisenter iExclusiveRechargeViewLisenter) {
        this.iExclusiveRechargeViewLisenter = iExclusiveRechargeViewLisenter;
    }

    public interface ExclusiveRechargeViewLisenter {
        void onGotoRecharege();

        void onRechargeClose();
    }


    public ExclusiveRechargeView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.recharge_view, this);
        rechangeViewBt = (TextView) findViewById(R.id.rechange_view_bt);
        rechargeClose = (RelativeLayout) findViewById(R.id.recharge_close);

        rechangeViewBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, not at construction, so a listener attached after
                // the view is built still gets the event.
                if (iExclusiveRechargeViewLisenter != null) {
                    iExclusiveRechargeViewLisenter.onGotoRecharege();
                }
            }
        });

        rechargeClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iExclusiveRechargeViewLisenter != null) {
                    iExclusiveRechargeViewLisenter.onRechargeClose();
                }
            }
        });

    }
}
