/*
 * Shows a full-screen recharge dialog where the user picks a payment channel and a top-up amount,
 * then reports the pair to an OnPayClickListener. The Builder stores the channel list, balance,
 * VIP flags and listener, and create() binds the views, then initRecycle() builds two three-column
 * grids: channels, and the amounts belonging to the selected channel. Selection lives in the
 * beans' own select flags; choosing a channel swaps listBeans to that channel's recharge list and
 * reselects its first amount, and the pay button label always shows the selected amount. Tapping
 * outside the content area or the close icon dismisses; paying reports the selection and then
 * dismisses.
 */
package com.android.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.adapter.RechargeImAdapter;
import com.android.baselibrary.adapter.RechargeImPayAdapter;
import com.android.baselibrary.bean.recharge.RechargeBean;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.decoration.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImRechargeDialog extends Dialog {

    public ImRechargeDialog(Context context) {
        super(context);

    }

    public ImRechargeDialog(Context context, int theme) {
        super(context, theme);

    }

    /**
     * Adjusts the window after super.show(); width and height -1 are MATCH_PARENT, so the dialog
     * fills the screen and the outer layout can catch taps around the content.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER; //可以改为Gravity.LEFT,Gravity.RIGHT等
        layoutParams.width = -1;
        layoutParams.height = -1;//这三行设置要在setContentView之后才有效果

        getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Setters must all run before create(), which reads them once; initRecycle() indexes the
     * channel list, so setPayList must supply at least one channel.
     */
    public static class Builder {

        private ImRechargeDialog dialog;

        private View layoutView;

        private OnPayClickListener listener;

        private Context mContext;

        private View contentView;

        private ImageView iv_close;

        private TextView tv_balance;

        private LinearLayout ll_vip;

        private RecyclerView rv_money;

        private RecyclerView rv_pay_type;

        private TextView btn_pay;

        private ImageView iv_vip;


        /**
         * Amounts of the currently selected channel; it is replaced, not copied, each time the
         * channel changes, and every amount handler reads this field.
         */
        private List<RechargeBean.ListBean> listBeans = new ArrayList<>();

        /**
         * Stored as given by setPayList, so the select flags set here are written into the
         * caller's beans.
         */
        private List<RechargeBean.ChannelBean> mChannelBeanList = new ArrayList<>();

        private RechargeImPayAdapter mPayAdapter;

        private RechargeImAdapter mRechargeAdapter;



        private int balance = 0;

        private boolean isVip = false;

        private boolean isShowVip = true;


        public Builder(Context context) {
            mContext = context;
            // Created non-cancelable; create() makes it cancelable at the end.
            dialog = new ImRechargeDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载dialog布局
            layoutView = inflater.inflate(R.layout.dialog_im_recharge, null);

            // Attached full width and full height so the outer view covers the screen; create()
            // sets it again as the content view.
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        public Builder setPayList(List<RechargeBean.ChannelBean> beans){
            mChannelBeanList = beans;
            return this;
        }

        public Builder setShowVip(boolean isShow){
            isShowVip = isShow;
            return this;
        }

        public Builder setBalance(int balance) {
            this.balance = balance;
            return this;
        }

        /**
         * This overload takes a boolean and only sets the VIP flag, which create() uses to pick
         * the VIP icon.
         */
        public Builder setBalance(boolean vip) {
            this.isVip = vip;
            return this;
        }

        public Builder setOnPayClickListener(OnPayClickListener paylistener) {
            this.listener = paylistener;
            return this;
        }


        public ImRechargeDialog create() {
            contentView = layoutView.findViewById(R.id.ll_content);
            iv_close = (ImageView) layoutView.findViewById(R.id.iv_close);
            tv_balance = (TextView) layoutView.findViewById(R.id.tv_balance);
            ll_vip = (LinearLayout) layoutView.findViewById(R.id.ll_vip);
            rv_money = (RecyclerView) layoutView.findViewById(R.id.rv_money);
            rv_pay_type = (RecyclerView) layoutView.findViewById(R.id.rv_pay_type);
            btn_pay = (TextView) layoutView.findViewById(R.id.btn_pay);
            iv_vip = (ImageView) layoutView.findViewById(R.id.iv_vip);

            // setShowVip(false) hides the VIP row entirely, so its click handler below can never
            // fire.
            if(isShowVip){
                ll_vip.setVisibility(View.VISIBLE);
            }else {
                ll_vip.setVisibility(View.GONE);
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Any tap on the dimmed area outside the content closes the dialog; the empty content
            // handler below keeps taps inside from reaching this one.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 拦截内容区域点击，避免关闭弹窗
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ll_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onVipClick();
                    }
                }
            });

            if(isVip){
                iv_vip.setImageResource(R.mipmap.vip_info_selected);
            }else {
                iv_vip.setImageResource(R.mipmap.vip_info_normal);
            }

            // Shown as a plain number, so a balance of 0 displays "0".
            tv_balance.setText(balance+"");

            initRecycle();


            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // Reports the selected channel and amount before dismissing; either can be
                        // null if nothing in its list is marked selected.
                        listener.onPayClick(getChannel(),getMoney());
                    }
                    dialog.dismiss();
                }
            });



            // Runs for every close, including the close icon, outside taps, paying and the back
            // key; the listener is optional here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null){
                        listener.onDismiss();
                    }
                }
            });


            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initRecycle() {


            // Channel grid with three columns and 20dp spacing; the amount grid below uses three
            // columns with 8dp.
            GridLayoutManager gridManager = new GridLayoutManager(mContext, 3);
            gridManager
                    .setSmoothScrollbarEnabled(true);
            gridManager
                    .setAutoMeasureEnabled(true);
            rv_pay_type.setLayoutManager(gridManager);
            DividerGridItemDecoration pay_decoration = new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20), false);
            rv_pay_type.addItemDecoration(pay_decoration);
            mPayAdapter = new RechargeImPayAdapter(R.layout.item_charge_im_pay_type,mChannelBeanList);
            rv_pay_type.setAdapter(mPayAdapter);
            // mRechargeAdapter is assigned further down, but this handler only runs on a later
            // tap, by which time it exists.
            mPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks only the tapped channel selected, loads its amounts, selects the first
                    // and relabels the pay button; tapping channel 1 with amounts 6 and 30 labels
                    // it "立即支付（6元）".
                    for (int i = 0;i < mChannelBeanList.size();i++){
                        if(i==position){
                            mChannelBeanList.get(i).setSelect(true);
                            listBeans = mChannelBeanList.get(i).getRecharge_list();
                            setDefaultMoney();
                            btn_pay.setText("立即支付（"+listBeans.get(0).getMoney()+"元）");
                            mRechargeAdapter.setNewData(listBeans);
                        }else {
                            mChannelBeanList.get(i).setSelect(false);
                        }
                        mPayAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Starts from the last channel already flagged selected, or channel 0 if none is, and
            // preselects its first amount.
            listBeans = mChannelBeanList.get(getSelectPay()).getRecharge_list();
            setDefaultMoney();
            // The label is only set when the channel has amounts; otherwise the button keeps its
            // layout text.
            if (!listBeans.isEmpty()) {
                btn_pay.setText("立即支付（"+listBeans.get(0).getMoney()+"元）");
            }

            GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,3);
            rv_money.setLayoutManager(linearLayoutManager);
            rv_money.addItemDecoration(new DividerGridItemDecoration(3, ScreenUtils.dip2px(mContext,8),ScreenUtils.dip2px(mContext,8),false));
            // Given the same list object as listBeans, so the select flags set above show in the
            // first bind.
            mRechargeAdapter = new RechargeImAdapter(R.layout.item_im_recharge, listBeans);
            rv_money.setAdapter(mRechargeAdapter);
            mRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: only the tapped amount stays selected and the button label
                    // follows it, so tapping a 30 amount shows "立即支付（30元）".
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (position == i) {
                            listBeans.get(i).setSelect(true);
                            if(btn_pay!=null){
                                btn_pay.setText("立即支付（"+listBeans.get(i).getMoney()+"元）");
                            }
                        } else {
                            listBeans.get(i).setSelect(false);
                        }
                    }
                    mRechargeAdapter.notifyDataSetChanged();

                }
            });
        }

        /**
         * Selects index 0 and clears the rest; an empty list is left as is.
         */
        private void setDefaultMoney() {
            for (int i = 0; i < listBeans.size(); i++) {
                if (i == 0) {
                    listBeans.get(i).setSelect(true);
                } else {
                    listBeans.get(i).setSelect(false);
                }
            }
        }

        //获取选中充值方式
        private int getSelectPay(){
            // Returns the last selected index, or 0 when none is flagged; with flags false, true,
            // true it returns 2.
            int position = 0;
            for (int i = 0;i < mChannelBeanList.size();i++) {
                if(mChannelBeanList.get(i).isSelect()){
                   position = i;
                }
            }
            return position;
        }

        //获取选中支付方式
        private RechargeBean.ChannelBean getChannel() {
            // Returns the first selected channel, or null when none is flagged; with flags false,
            // true, true it returns the bean at index 1.
            RechargeBean.ChannelBean channel_id = null;
            for (int i = 0;i < mChannelBeanList.size();i++) {
                if(mChannelBeanList.get(i).isSelect()){
                    channel_id = mChannelBeanList.get(i);
                    break;
                }
            }
            return channel_id;
        }

        //获取选中金额
        private RechargeBean.ListBean getMoney() {
            // Returns the first selected amount in the current channel's list, or null when the
            // list is empty or nothing is flagged.
            RechargeBean.ListBean money = null;
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).isSelect()) {
                    money = listBeans.get(i);
                    break;
                }
            }
            return money;
        }
    }

    /**
     * 自定义dialog中按钮点击事件回调接口
     */
    public interface OnPayClickListener {

        /**
         * channel_id is the whole selected channel bean, not an id; both arguments can be null.
         */
        void onPayClick(RechargeBean.ChannelBean channel_id, RechargeBean.ListBean money);

        /**
         * Called only while the VIP row is shown; the dialog stays open.
         */
        void onVipClick();

        void onDismiss();
    }

}
