/*
 * Binds the rows of a profile page in a multi-item list, choosing row layouts and click behaviour
 * by whether UserStorage reports NOMAL_USER or another user type. The constructor registers a
 * layout for each item type found in the initial data. convert binds the header row itself and
 * then passes every row to showNomalUserData or showGirlUserData. While binding, the adapter
 * caches the views of bound rows in fields, and the public refresh methods later write server
 * results straight into those views and into the shared mMineBean instead of rebinding. A refresh
 * that arrives before its row is bound mostly has no visible effect; only mMineBean and kefuText
 * are kept for later binds to read.
 */
package com.melrivel.sleep.module.mine.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.android.baselibrary.bean.match.info.MatchBannerInfo;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.event.VipRefreshEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.module.mine.bean.MineTypeBean;
import com.melrivel.sleep.module.mine.lisenter.MineTypeAdapterListener;
import com.melrivel.sleep.module.mine.widget.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

public class MineTypeAdapter extends HBaseMultiItemQuickAdapter<MineTypeBean, BaseViewHolder> {

    /**
     * Header-row views, cached from the most recent header bind. initUserInfo and
     * refreshHeadAndName write into them, and nameTextView is handed out through the getter below
     * so callers can reach the shown name.
     */
    private TextView nameTextView, idNumberTextView;

    public TextView getNameTextView() {
        return nameTextView;
    }

    /**
     * Avatar view of the header row. The head-image refresh methods load into it without a null
     * check, so they expect the header to have been bound first.
     */
    private RoundedImageView homeImageView;
    /**
     * Receiver of the page's clicks. It stays null until setMineTypeAdapterListener is called, and
     * most click handlers check for that before calling it.
     */
    private MineTypeAdapterListener mMineTypeAdapterListener;
    private RelativeLayout headBackView;
    /**
     * Cached only by the NOMAL_USER second row. refreshVip does nothing while it is null, so VIP
     * status that arrives before that row binds is not stored.
     */
    private ImageView vipImage;
    private RelativeLayout vipBackView;    //点击vip栏
    /**
     * Status texts of the my-data and condition rows, which refreshMineData fills with the
     * complete or incomplete label.
     */
    private TextView mineDadaTextView, conditionTextView;
    private RelativeLayout chatSetBack;
    /**
     * Banner view of row type 3, used by refreshBanner. Banner data that arrives while this is
     * still null is not kept.
     */
    private ConvenientBanner mConvenientBanner;
    private TextView copyTextView;
    /**
     * Contact text set by refreshKefu. It is kept so that a help row bound after the value arrived
     * can still show it and copy it.
     */
    private String kefuText;
    private RelativeLayout mine_robot_back;
    /**
     * Latest profile data, shared by binding and by the refresh methods. The switch handlers read
     * it to decide which state to request, and the change methods write the confirmed state back
     * into it.
     */
    private MineBean mMineBean;
    /**
     * Upload prompt and audit indicator of the header. The code that sets both never makes them
     * visible at the same time.
     */
    private LinearLayout uploadImageBtn, mAuditImageView;
    /**
     * Age, province and level cards of the header, filled from mMineBean both in convert and in
     * refreshMineData.
     */
    private SmallTipView mSexCardView, mCityCardView, mLevelCardView;

    /**
     * Registers a layout only for the item types that occur in data. A type id that appears twice
     * is registered again with the same layout, and an id outside the switch gets none. The same
     * id means different rows for different user types: for NOMAL_USER, 4 is the more row and 6
     * the footer. Otherwise, 4 is girl_2, 5 more, 6 log-out, 7 footer and 8 girl_3.
     */
    public MineTypeAdapter(List<MineTypeBean> data, Context context) {
        super(data);
        // mContext is the base adapter's context field. The click handlers use it for the
        // clipboard service and for the router.
        mContext = context;
        int size = data.size();
        // The user type is read once here, so the layouts chosen stay fixed for this adapter even
        // if the stored type changes later.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //普通用户
            for (int i = 0; i < size; i++) {
                switch (data.get(i).getItemType()) {
                    case 1:
                        addItemType(1, R.layout.mine_layout_header);
                        break;
                    case 2:
                        addItemType(2, R.layout.mine_layout_user_1);
                        break;
                    case 3:
                        addItemType(3, R.layout.mine_layout_banner);
                        break;
                    case 4:
                        addItemType(4, R.layout.mine_layout_more);
                        break;
                    case 5:
                        addItemType(5, R.layout.mine_layout_login_out);
                        break;
                    case 6:
                        addItemType(6, R.layout.mine_layout_footer);
                        break;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                switch (data.get(i).getItemType()) {
                    case 1:
                        addItemType(1, R.layout.mine_layout_header);
                        break;
                    case 2:
                        addItemType(2, R.layout.mine_layout_girl_1);
                        break;
                    case 3:
                        addItemType(3, R.layout.mine_layout_banner);
                        break;
                    case 4:
                        addItemType(4, R.layout.mine_layout_girl_2);
                        break;
                    case 5:
                        addItemType(5, R.layout.mine_layout_more);
                        break;
                    case 6:
                        addItemType(6, R.layout.mine_layout_login_out);
                        break;
                    case 7:
                        addItemType(7, R.layout.mine_layout_footer);
                        break;
                    case 8:
                        addItemType(8, R.layout.mine_layout_girl_3);
                        break;
                }
            }
        }
    }

    /**
     * The click handlers created during earlier binds read this field at click time, so a listener
     * set later still receives those clicks.
     */
    public void setMineTypeAdapterListener(MineTypeAdapterListener mineTypeAdapterListener) {
        mMineTypeAdapterListener = mineTypeAdapterListener;
    }

    /**
     * Binds the header row (type 1) for both user types first, then hands every row, header
     * included, to the binder for the user type. For the header, that second step caches the name,
     * avatar and id views and calls initUserInfo.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineTypeBean item) {
        if (item.getItemType() == 1) {
            RelativeLayout mDetailBackView = helper.getView(R.id.mine_head_content);
            uploadImageBtn = helper.getView(R.id.mine_update_data);
            mAuditImageView = helper.getView(R.id.mine_audit_image_view);
            mSexCardView = helper.getView(R.id.mine_sex_view);
            mCityCardView = helper.getView(R.id.mine_city_view);
            mLevelCardView = helper.getView(R.id.mine_level_view);
            // The level card opens the level page whether or not data has loaded.
            mLevelCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeGoMyLevel();
                    }
                }
            });
            // Until refreshHeadAndName or refreshMineData stores a bean, the cards show "..."
            // placeholders.
            if (mMineBean != null) {
                // Card styling follows the stored user type. For example, a NOMAL_USER gets the
                // boy background and icon, with the bean's age as the text.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mSexCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(mMineBean.getData().getAge()));
                } else {
                    mSexCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(mMineBean.getData().getAge()));
                }
                // An empty province shows the fixed unknown label rather than an empty card.
                if (StringUtils.isNotEmpty(mMineBean.getData().getProvince())) {
                    mCityCardView.refreshView(R.drawable.home_girl_city_bg, R.mipmap.city_img, String.valueOf(mMineBean.getData().getProvince()));
                } else {
                    mCityCardView.refreshView(R.drawable.home_girl_city_bg, R.mipmap.city_img, "未知");
                }
                // Icon resource 0 is passed and the card's image is then hidden, so the level card
                // shows text only.
                mLevelCardView.refreshView(R.drawable.mine_city_bg, 0, "LV " + mMineBean.getData().getLevel());
                mLevelCardView.hiddenImage();
                // A pending audit head image takes priority: the audit indicator shows and the
                // upload prompt hides. Only when there is none does isHead_img_default decide
                // whether the upload prompt appears.
                if (StringUtils.isNotEmpty(mMineBean.getData().getAudit_head_img())) {
                    mAuditImageView.setVisibility(View.VISIBLE);
                    uploadImageBtn.setVisibility(View.GONE);
                } else {
                    mAuditImageView.setVisibility(View.GONE);
                    if (mMineBean != null && mMineBean.getData().isHead_img_default()) {
                        uploadImageBtn.setVisibility(View.VISIBLE);
                    } else {
                        uploadImageBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mSexCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, "...");
                } else {
                    mSexCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, "...");
                }
                mCityCardView.refreshView(R.drawable.home_girl_city_bg, R.mipmap.city_img, "...");
                // Without data, the level card reads LV 0 rather than a placeholder.
                mLevelCardView.refreshView(R.drawable.mine_city_bg, 0, "LV " + 0);
                mLevelCardView.hiddenImage();
            }
            // The head content area opens the same my-data page as the profile row.
            mDetailBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeGotoMineMyData();
                    }
                }
            });
            // The upload click passes the current mMineBean, which is still null if no data has
            // arrived.
            uploadImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMineTypeAdapterListener != null) {
                        mMineTypeAdapterListener.mineTypeUploadImage(mMineBean);
                    }
                }
            });
        }

        // Picks the binder by the stored user type at bind time, matching the layout choice the
        // constructor made.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            showNomalUserData(helper, item);
        } else {
            showGirlUserData(helper, item);
        }
    }


    /**
     * Reward row of girl row type 4. It is made visible only when the bean has is_matchmaker 1;
     * the code never hides it, so otherwise the layout's own visibility stands.
     */
    private RelativeLayout mine_jiangli_back;

    /**
     * Binds NOMAL_USER rows by view type: 1 header, 2 account and profile entries, 3 banner, 4
     * help and settings, 5 log-out, 6 version footer. Most cases cache views into fields for the
     * refresh methods and turn clicks into listener calls.
     */
    private void showNomalUserData(BaseViewHolder helper, MineTypeBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                nameTextView = helper.getView(R.id.mine_name_text_view);
                homeImageView = helper.getView(R.id.mine_head_image);
                idNumberTextView = helper.getView(R.id.id_number_text);
                headBackView = helper.getView(R.id.mine_head_back_view);
                headBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDetailInfo();
                        }
                    }
                });
                // initUserInfo uses the three header views cached just above, so this call must
                // stay after those assignments.
                initUserInfo();
                break;
            case 2:
                RelativeLayout mineDataBtn = helper.getView(R.id.mine_user_data_back);
                mineDadaTextView = helper.getView(R.id.mine_user_data_view);
                //感情状况信息
                RelativeLayout mineConditionBtn = helper.getView(R.id.mine_user_condition_back);
                conditionTextView = helper.getView(R.id.mine_user_condition_view);
                //我的收益
                RelativeLayout profitBack = helper.getView(R.id.mine_shouyi_back);
                //动态
                RelativeLayout dynamicBack = helper.getView(R.id.mine_user_dynamic_back);
                mineDataBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoMineMyData();
                        }
                    }
                });
                mineConditionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoCondition();
                        }
                    }
                });
                profitBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoEarning();
                        }
                    }
                });
                dynamicBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyDynamic();
                        }
                    }
                });
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    vipBackView = helper.getView(R.id.mine_user_vip_back);
                    // The VIP row is looked up with a null check. If the layout lacks it, no click
                    // is wired and vipImage stays null, which makes refreshVip do nothing.
                    vipImage = helper.getView(R.id.mine_user_vip_image);
                    if (vipBackView != null) {
                        vipBackView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mMineTypeAdapterListener != null) {
                                    mMineTypeAdapterListener.mineTypeGotoVip();
                                }
                            }
                        });
                    }
                }
                RelativeLayout mineYueBack = helper.getView(R.id.mine_yue_back);
                refreshBalance();
                mineYueBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRecharge();
                        }
                    }
                });
                RelativeLayout mine_cert_back = helper.getView(R.id.mine_cert_back);
                RelativeLayout mine_renzheng_bt = helper.getView(R.id.mine_renzheng_bt);
                // The certification label is cached so refreshRenzheng can rewrite it with the
                // current RoleContants.auditText() after the audit state changes.
                renzhengText = helper.getView(R.id.mine_renzheng_text);
                renzhengText.setText(RoleContants.auditText());
                mine_renzheng_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stored audit-state string picks the action: "0" opens the audit
                        // page, "2" or "-1" reports certification with 2, and any other value
                        // reports it with 0.
                        if (UserStorage.getInstance().getAuditState().equals("0")) {
                            mMineTypeAdapterListener.mineTypeGotoAudit();
                        } else if (UserStorage.getInstance().getAuditState().equals("2") || UserStorage.getInstance().getAuditState().equals("-1")) {
                            mMineTypeAdapterListener.mineTypeClickCertification(2);
                        } else {
                            mMineTypeAdapterListener.mineTypeClickCertification(0);
                        }
                    }
                });
                RelativeLayout mBackView = helper.getView(R.id.mine_user_decorate_back);
                mBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDecorateCenter();
                        }
                    }
                });
                RelativeLayout mBackGuardView = helper.getView(R.id.mine_user_guard_back);
                mBackGuardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyGuard();
                        }
                    }
                });
                //Code Review
                if (UserStorage.getInstance().isCodeReview()) {
                    // When the UserStorage flag tested above is set, the certification and balance
                    // rows are removed from view. Their click handlers stay attached.
                    mine_cert_back.setVisibility(View.GONE);
                    mineYueBack.setVisibility(View.GONE);
                }
                break;
            case 5:
                // Type 5 is the log-out row in this layout. Its button lookup is null-checked, so
                // a layout without that button binds with no click.
                RelativeLayout logOutBack = helper.getView(R.id.mine_out_back);
                if (logOutBack != null) {
                    logOutBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mMineTypeAdapterListener != null) {
                                mMineTypeAdapterListener.mineTypeClickLoginOut();
                            }
                        }
                    });
                }
                break;
            case 3:
                // Only caches the banner view; refreshBanner fills its pages later.
                mConvenientBanner = helper.getView(R.id.mine_convenientBanner);
                break;
            case 4:
                chatSetBack = helper.getView(R.id.mine_chat);
                // The chat settings row is forced visible on every bind, whatever the layout
                // default.
                chatSetBack.setVisibility(View.VISIBLE);
                chatSetBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineChatSetting();
                        }
                    }
                });
                RelativeLayout dayTaskBack = helper.getView(R.id.mine_day_task);
                dayTaskBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoTask();
                        }
                    }
                });
                RelativeLayout inviteBack = helper.getView(R.id.mine_invit_back);
                inviteBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoShare();
                        }
                    }
                });
                //Code Review
                if (UserStorage.getInstance().isCodeReview()) {
                    // The same storage flag hides the daily task and invite rows here.
                    dayTaskBack.setVisibility(View.GONE);
                    inviteBack.setVisibility(View.GONE);
                }
                copyTextView = helper.getView(R.id.mine_copy_text);
                Button mCopyBtn = helper.getView(R.id.mine_copy_btn);
                mine_robot_back = helper.getView(R.id.mine_robot_back);
                mine_robot_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRobot();
                        }
                    }
                });
                // Copying works only after refreshKefu has supplied a non-null value. It writes
                // that text through the platform clipboard and shows a toast.
                mCopyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (kefuText != null) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(kefuText);
                            ToastUtil.showLongToast("复制成功");
                        }
                    }
                });
                // A missing or empty contact leaves the layout's own text in place.
                if (kefuText != null && kefuText.length() > 0) {
                    copyTextView.setText("客服QQ:" + kefuText);
                }
                RelativeLayout mBackView2 = helper.getView(R.id.mine_help_back);
                mBackView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoHelpPage();
                        }
                    }
                });
                RelativeLayout mBackGotoMore = helper.getView(R.id.mine_more_back);
                // The more page receives the bean's pair value, or 0 when no data has loaded.
                mBackGotoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            if (mMineBean != null) {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(mMineBean.getData().getPair());
                            } else {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(0);
                            }
                        }
                    }
                });
                break;
            case 6:
                TextView version_text = helper.getView(R.id.version_text);
                if (version_text != null) {
                    // The footer shows a fixed prefix followed by the app's version name.
                    version_text.setText("当前版本号: " + BaseApplication.getInstance().getAppVersionName());
                }
                break;
        }
    }

    /**
     * Binds rows for every user type other than NOMAL_USER: 1 header, 2 balance, profile,
     * certification and VIP entries, 3 banner, 4 call switches, prices and reward, 5 help and
     * contact, 6 log-out, 7 version footer.
     */
    private void showGirlUserData(BaseViewHolder helper, MineTypeBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                nameTextView = helper.getView(R.id.mine_name_text_view);
                homeImageView = helper.getView(R.id.mine_head_image);
                idNumberTextView = helper.getView(R.id.id_number_text);
                headBackView = helper.getView(R.id.mine_head_back_view);
                headBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDetailInfo();
                        }
                    }
                });
                initUserInfo();
                break;
            case 2:
                RelativeLayout incomeBack = helper.getView(R.id.mine_yue_back);
                refreshBalance();
                incomeBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRecharge();
                        }
                    }
                });
                RelativeLayout mine_user_data_back = helper.getView(R.id.mine_user_data_back);
                mineDadaTextView = helper.getView(R.id.mine_user_data_view);
                //感情状况信息
                RelativeLayout mine_user_condition_back = helper.getView(R.id.mine_user_condition_back);
                conditionTextView = helper.getView(R.id.mine_user_condition_view);
                //我的收益
                RelativeLayout mine_shouyi_back = helper.getView(R.id.mine_shouyi_back);
                //动态
                RelativeLayout mine_user_dynamic_back = helper.getView(R.id.mine_user_dynamic_back);
                mine_shouyi_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoEarning();
                        }
                    }
                });
                mine_user_dynamic_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyDynamic();
                        }
                    }
                });
                mine_user_data_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoMineMyData();
                        }
                    }
                });
                mine_user_condition_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoCondition();
                        }
                    }
                });
                // The certification entry reuses the shared renzhengText field, so refreshRenzheng
                // updates whichever second row was bound last.
                RelativeLayout mineHelpBack = helper.getView(R.id.mine_renzheng_bt);
                renzhengText = helper.getView(R.id.mine_renzheng_text);
                renzhengText.setText(RoleContants.auditText());
                mineHelpBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            //未认证
                            if (UserStorage.getInstance().getGirlStatus() == false) {
                                if (UserStorage.getInstance().getAuditState().equals("0")) {
                                    mMineTypeAdapterListener.mineTypeGotoAudit();
                                } else if (UserStorage.getInstance().getAuditState().equals("2") || UserStorage.getInstance().getAuditState().equals("-1")) {
                                    mMineTypeAdapterListener.mineTypeClickCertification(2);
                                } else {
                                    mMineTypeAdapterListener.mineTypeClickCertification(0);
                                }
                            } else { //已认证
                                AsyncBaseLogs.makeELog("33333");
                                RouterUtil.openActivityByRouter(mContext, "imhuhu://certification/cert_activity?auditState=1");
                            }
                        }
                    }
                });
                RelativeLayout mBackView = helper.getView(R.id.mine_user_decorate_back);
                mBackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoDecorateCenter();
                        }
                    }
                });
                RelativeLayout mBackGuardView = helper.getView(R.id.mine_user_guard_back);
                mBackGuardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoMyGuard();
                        }
                    }
                });
                // Only MARK_USER gets a VIP click here. Other user types leave vipBackView as it
                // was.
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    vipBackView = helper.getView(R.id.mine_vip_back);
                    vipBackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mMineTypeAdapterListener != null) {
                                mMineTypeAdapterListener.mineTypeGotoVip();
                            }
                        }
                    });
                }
                break;
            case 3:
                mConvenientBanner = helper.getView(R.id.mine_convenientBanner);
                break;
            case 4:
                chatSetBack = helper.getView(R.id.mine_chat);
                chatSetBack.setVisibility(View.VISIBLE);
                chatSetBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineChatSetting();
                        }
                    }
                });
                mine_jiangli_back = helper.getView(R.id.mine_jiangli_back);
                mine_jiangli_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoJiangLi();
                        }
                    }
                });
                // The reward row appears only if the bean is already loaded when this row binds.
                // refreshMineData does not touch it, so data arriving later shows the row only
                // after a rebind.
                if (mMineBean != null) {
                    if (mMineBean.getData().getIs_matchmaker() == 1) {
                        mine_jiangli_back.setVisibility(View.VISIBLE);
                    }
                }
                // Tapping the call switch asks the listener for the opposite of the bean's iscall:
                // iscall 1 requests 0, and any other value requests 1. The image is not changed
                // here; changeOnlineState applies it once the result returns. Before the bean
                // loads, the tap does nothing.
                switchView1 = helper.getView(R.id.mine_online_switch);
                switchView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getIscall() == 1) {
                                mMineTypeAdapterListener.mineTypeChangeUpdateCall(0);
                            } else {
                                mMineTypeAdapterListener.mineTypeChangeUpdateCall(1);
                            }
                        }

                    }
                });
                // The video switch works the same way on video_status: 1 requests 0, anything else
                // requests 1. changeVideoStatus later applies the answer.
                switchView2 = helper.getView(R.id.mine_video_switch);
                switchView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getVideo_status() == 1) {
                                mMineTypeAdapterListener.mineTypeUpdateVideoStatus(0);
                            } else {
                                mMineTypeAdapterListener.mineTypeUpdateVideoStatus(1);
                            }
                        }
                    }
                });
                // Price texts and their tappable rows. refreshHeadAndName, refreshVideoPrice and
                // refreshVoicePrice write into the texts.
                scroeTextView1 = helper.getView(R.id.mine_video_score_text_view);
                scroeTextView2 = helper.getView(R.id.mine_audio_score_text_view);
                scroeBackView1 = helper.getView(R.id.mine_video_score_back_view);
                scroeBackView2 = helper.getView(R.id.mine_audio_score_back_view);
                // The tapped row and a kind number go to the listener: 1 for the video price row,
                // 2 for the audio price row.
                scroeBackView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMineTypeAdapterListener.mineTypeChangeScore(scroeBackView1, 1);
                    }
                });
                scroeBackView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMineTypeAdapterListener.mineTypeChangeScore(scroeBackView2, 2);
                    }
                });
                //没有认证成功就不显示
                girlCallBt = helper.getView(R.id.mine_girl_video_switch);
                // The active-video switch requests 1 when active_video is 0 and 0 otherwise.
                // refreshArVideoState(int) applies the result.
                girlCallBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineBean != null) {
                            if (mMineBean.getData().getActive_video() == 0) {
                                mMineTypeAdapterListener.mineTypeUpdateActiveVideo(1);
                            } else {
                                mMineTypeAdapterListener.mineTypeUpdateActiveVideo(0);
                            }
                        }
                    }
                });
                RelativeLayout mine_hello_back = helper.getView(R.id.mine_hello_back);
                RelativeLayout mine_hello_bt = helper.getView(R.id.mine_hello_bt);
                mine_hello_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoSayHello();
                        }
                    }
                });
                RelativeLayout mine_girl_video_back = helper.getView(R.id.mine_girl_video_back);
                // The greeting and active-video rows show only once getGirlStatus is true, and are
                // hidden again on each bind while it is false.
                if (UserStorage.getInstance().getGirlStatus() == false) {
                    mine_hello_back.setVisibility(View.GONE);
                    mine_girl_video_back.setVisibility(View.GONE);
                } else {
                    mine_hello_back.setVisibility(View.VISIBLE);
                    mine_girl_video_back.setVisibility(View.VISIBLE);
                }
                // a row bound after the data arrived shows the switches it holds
                if (mMineBean != null) {
                    changeOnLineState(mMineBean);
                    changeNomalVideo(mMineBean);
                    refreshArVideoState(mMineBean);
                }
                break;
            case 5:
                // Help, contact and more entries. Unlike the NOMAL_USER version, no rows here are
                // hidden by the storage flag.
                RelativeLayout mDayTask = helper.getView(R.id.mine_day_task);
                mDayTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGoTask();
                        }
                    }
                });
                RelativeLayout mInvitBack = helper.getView(R.id.mine_invit_back);
                mInvitBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoShare();
                        }
                    }
                });
                copyTextView = helper.getView(R.id.mine_copy_text);
                mine_robot_back = helper.getView(R.id.mine_robot_back);
                mine_robot_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoRobot();
                        }
                    }
                });
                // Same contact rule as the NOMAL_USER row: only a non-empty value replaces the
                // layout's text.
                if (kefuText != null && kefuText.length() > 0) {
                    copyTextView.setText("客服QQ:" + kefuText);
                }
                Button copy = helper.getView(R.id.mine_copy_btn);
                // Copies the stored contact only when it is non-null, through the platform
                // clipboard, and confirms with a toast.
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (kefuText != null) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(kefuText);
                            ToastUtil.showLongToast("复制成功");
                        }
                    }
                });
                RelativeLayout mBackView2 = helper.getView(R.id.mine_help_back);
                mBackView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeGotoHelpPage();
                        }
                    }
                });
                RelativeLayout mBackGotoMore = helper.getView(R.id.mine_more_back);
                // Same as in the NOMAL_USER row: the more page receives pair from the bean, or 0
                // before data.
                mBackGotoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            if (mMineBean != null) {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(mMineBean.getData().getPair());
                            } else {
                                mMineTypeAdapterListener.mineTypeGotoMorePage(0);
                            }
                        }
                    }
                });
                break;
            case 6:
                RelativeLayout logOutBack = helper.getView(R.id.mine_out_back);
                logOutBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMineTypeAdapterListener != null) {
                            mMineTypeAdapterListener.mineTypeClickLoginOut();
                        }
                    }
                });
                break;
            case 7:
                TextView version_text = helper.getView(R.id.version_text);
                // Unlike the NOMAL_USER footer, version_text is used without a null check, so this
                // layout must contain that view.
                version_text.setText("当前版本号: " + BaseApplication.getInstance().getAppVersionName());
                break;
        }
    }


    //初始化用户信息
    public void initUserInfo() {
        // Fills the header from UserStorage alone, so it works before any MineBean arrives.
        // NOMAL_USER shows getUid and other types getGirlId, each after a fixed label prefix. The
        // header views must already be cached, or these setText calls throw.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            idNumberTextView.setText("呼呼号:" + String.valueOf(UserStorage.getInstance().getUid()));
        } else {
            idNumberTextView.setText("呼呼号:" + String.valueOf(UserStorage.getInstance().getGirlId()));
        }
        nameTextView.setText(UserStorage.getInstance().getNickName());
        // A non-empty audit image replaces the stored head image. For example, header "a.jpg" with
        // audit "b.jpg" shows b.jpg, and if both are empty the touxiang drawable is set directly.
        String headImage = UserStorage.getInstance().getHeaderImg();
        if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
            headImage = UserStorage.getInstance().getAuditImage();
        }
        if (StringUtils.isEmpty(headImage)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(BaseApplication.getInstance(), headImage
                    , homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    public void refreshBalance() {
    }

    /**
     * Mirrors the server VIP status into UserStorage. Status 0 sets VIP on and posts a
     * VipRefreshEvent under the tag VipRefreshEvent; any other status sets it off without an
     * event. Nothing happens when the data is null or while vipImage is null, which it is until a
     * NOMAL_USER second row binds.
     */
    public void refreshVip(VipStatusBean.Data mVipStatus) {
        if (vipImage != null && mVipStatus != null) {
            if (mVipStatus.getStatus() == 0) {
                UserStorage.getInstance().setVip(true);


                EventBusUtil.postEventByEventBus(new VipRefreshEvent(), "VipRefreshEvent");
            } else {
                UserStorage.getInstance().setVip(false);
            }
        }
    }

    private TextView renzhengText;

    /**
     * Re-reads the label from RoleContants.auditText(). This does nothing before any second row
     * has cached renzhengText.
     */
    public void refreshRenzheng() {
        if (renzhengText != null) {
            renzhengText.setText(RoleContants.auditText());
        }
    }

    /**
     * Feeds image paths into the cached banner view. A null bean, an empty banner list or an
     * unbound banner row leaves the view unchanged, and the data is not stored for later binds.
     */
    public void refreshBanner(final MatchBannerListBean bannerBean) {
        if (bannerBean != null) {
            if (bannerBean.getData().getBanners().size() > 0) {
                if (mConvenientBanner != null) {
                    mConvenientBanner.setVisibility(View.VISIBLE);
                    // Paths are copied in list order, so a clicked page position indexes the same
                    // bannerBean list in the click handler below.
                    List<String> mList = new ArrayList<>();
                    List<MatchBannerInfo> mBannerList = bannerBean.getData().getBanners();
                    for (int i = 0; i < mBannerList.size(); i++) {
                        mList.add(mBannerList.get(i).getImage_path());
                    }
                    mConvenientBanner.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, mList);
                    mConvenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            MatchBannerInfo mInfo = bannerBean.getData().getBanners().get(position);
                            if (mMineTypeAdapterListener != null) {
                                mMineTypeAdapterListener.mineTypeGotoBannerDetail(mInfo);
                            }
                        }
                    });
                    // Looping is on only with two or more pages; for example, a single banner
                    // stays as one static page.
                    if (mList.size() > 1) {
                        mConvenientBanner.setCanLoop(true);
                    } else {
                        mConvenientBanner.setCanLoop(false);
                    }
                    mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    // Pages turn automatically every 5000 ms, and manual swiping stays enabled.
                    mConvenientBanner.startTurning(5000);
                    mConvenientBanner.setManualPageable(true);
                    // Clipping is turned off on the pager and its parent, and three offscreen
                    // pages are kept, so neighbouring pages can draw beyond the pager's bounds.
                    // The parent cast sits in try/catch: if the parent is not a RelativeLayout,
                    // only the stack trace is printed and the offscreen limit is still set.
                    if (mConvenientBanner.getViewPager() != null) {
                        mConvenientBanner.getViewPager().setClipToPadding(false);
                        mConvenientBanner.getViewPager().setClipChildren(false);
                        try {
                            RelativeLayout parent = (RelativeLayout) mConvenientBanner.getViewPager().getParent();
                            parent.setClipChildren(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mConvenientBanner.getViewPager().setOffscreenPageLimit(3);
                    }
                }
            }
        }
    }

    /**
     * Stores the contact even when null, which disables copying. A non-null value, including an
     * empty one, is written with the prefix into the cached text view if the help row is bound.
     */
    public void refreshKefu(String kefu) {
        kefuText = kefu;
        if (kefu != null) {
            if (copyTextView != null) {
                copyTextView.setText("客服QQ:" + kefu);
            }
        }
    }

    /**
     * Stores the bean and updates the header from it; a null bean is ignored. MARK_USER takes its
     * name from getUsername and every other type from getNickname. The text changes only when that
     * name differs from the nickname UserStorage holds, which initUserInfo already shows.
     * nameTextView and homeImageView are used unchecked, so the header must have been bound.
     */
    public void refreshHeadAndName(MineBean mMineBean) {
        if (mMineBean != null) {
            this.mMineBean = mMineBean;
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                if (!UserStorage.getInstance().getNickName().equals(mMineBean.getData().getUsername())) {
                    nameTextView.setText(mMineBean.getData().getUsername());
                }
                // Head-image choice matches initUserInfo: a non-empty audit image wins over the
                // stored head image, and if neither is set the default drawable is shown.
                String headImgUrl = UserStorage.getInstance().getHeaderImg();
                String uploadHead = headImgUrl;
                if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
                    uploadHead = UserStorage.getInstance().getAuditImage();
                }
                if (StringUtils.isEmpty(uploadHead)) {
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, uploadHead, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
                // Only MARK_USER gets the call and video switches and the price texts refreshed
                // here; for other types they stay untouched.
                changeOnLineState(mMineBean);
                changeNomalVideo(mMineBean);
                if (scroeTextView1 != null) {
                    if (mMineBean != null && mMineBean.getData() != null) {
                        // Prices get the coin suffix; for example, video_price 30 shows "30金币".
                        // scroeTextView2 is read whenever scroeTextView1 is cached, since both
                        // come from the same row.
                        scroeTextView1.setText(mMineBean.getData().getVideo_price() + "金币");
                        scroeTextView2.setText(mMineBean.getData().getVoice_price() + "金币");
                    }
                }
            } else {
                if (!UserStorage.getInstance().getNickName().equals(mMineBean.getData().getNickname())) {
                    nameTextView.setText(mMineBean.getData().getNickname());
                }
                String headImgUrl = UserStorage.getInstance().getHeaderImg();
                String uploadHead = headImgUrl;
                if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
                    uploadHead = UserStorage.getInstance().getAuditImage();
                }
                if (StringUtils.isEmpty(uploadHead)) {
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext, uploadHead, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
            }
        }
    }

    /**
     * Call, video and active-video switch images of girl row type 4. They are null until that row
     * binds, and each refresh method skips the image while its view is null.
     */
    private ImageView switchView1, switchView2, girlCallBt;

    /**
     * Stores the bean and shows the call switch from iscall: 0 gives the zaixian image, any other
     * value the lixian image.
     */
    private void changeOnLineState(MineBean mineBean) {
        mMineBean = mineBean;
        if (switchView1 != null) {
            boolean isOnline = mineBean.getData().getIscall() == 0;
            if (isOnline) {
                switchView1.setImageResource(R.mipmap.zaixian);
            } else {
                switchView1.setImageResource(R.mipmap.lixian);
            }
        }

    }

    /**
     * video_status maps the other way round from iscall: 1 gives zaixian, anything else lixian.
     */
    private void changeNomalVideo(MineBean mineBean) {
        mMineBean = mineBean;
        if (switchView2 != null) {
            boolean isOnline = mineBean.getData().getVideo_status() == 1;
            if (isOnline) {
                switchView2.setImageResource(R.mipmap.zaixian);
            } else {
                switchView2.setImageResource(R.mipmap.lixian);
            }
        }
    }

    /**
     * Applies a confirmed call state. Data 0 writes iscall 0 and shows zaixian; any other value
     * writes iscall 1 and shows lixian, keeping the mapping changeOnLineState uses. The bean
     * update is skipped while no bean is loaded, and the image update while the row is unbound.
     */
    public void changeOnlineState(UpdateCallBean callBean) {
        if (callBean.getData() == 0) {
            if (mMineBean != null) {
                mMineBean.getData().setIscall(0);
            }
            if (switchView1 != null) {
                switchView1.setImageResource(R.mipmap.zaixian);
            }
        } else {
            if (mMineBean != null) {
                mMineBean.getData().setIscall(1);
            }
            if (switchView1 != null) {
                switchView1.setImageResource(R.mipmap.lixian);
            }
        }
    }

    /**
     * Same for video_status: data 0 writes 0 and shows lixian, anything else writes 1 and shows
     * zaixian, matching changeNomalVideo.
     */
    public void changeVideoStatus(UpdateCallBean callBean) {
        if (callBean.getData() == 0) {
            if (mMineBean != null) {
                mMineBean.getData().setVideo_status(0);
            }
            if (switchView2 != null) {
                switchView2.setImageResource(R.mipmap.lixian);
            }
        } else {
            if (mMineBean != null) {
                mMineBean.getData().setVideo_status(1);
            }
            if (switchView2 != null) {
                switchView2.setImageResource(R.mipmap.zaixian);
            }
        }
    }


    /**
     * Cached from girl row type 4. They stay null for NOMAL_USER, so the price refresh methods do
     * nothing for that type.
     */
    private TextView scroeTextView1, scroeTextView2;
    private RelativeLayout scroeBackView1, scroeBackView2;

    /**
     * Shows the price string as given, with the coin suffix. Nothing is stored in the bean, so a
     * later refreshHeadAndName for MARK_USER replaces it with video_price.
     */
    public void refreshVideoPrice(String price) {
        if (scroeTextView1 != null) {
            scroeTextView1.setText(price + "金币");
        }
    }

    /**
     * Voice counterpart of refreshVideoPrice; a later MARK_USER refreshHeadAndName replaces it
     * with voice_price.
     */
    public void refreshVoicePrice(String price) {
        if (scroeTextView2 != null) {
            scroeTextView2.setText(price + "金币");
        }

    }

    /**
     * Stores the bean and, for any type other than NOMAL_USER, shows active_video 0 as zaixian and
     * any other value as lixian.
     */
    public void refreshArVideoState(MineBean mineBean) {
        mMineBean = mineBean;
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
            if (girlCallBt != null) {
                boolean isOnline = mineBean.getData().getActive_video() == 0;
                if (isOnline) {
                    girlCallBt.setImageResource(R.mipmap.zaixian);
                } else {
                    girlCallBt.setImageResource(R.mipmap.lixian);
                }
            }
        }
    }

    /**
     * Applies a confirmed mType. NOMAL_USER writes it to receive_video and changes no view; other
     * types write active_video and redraw the switch with the same 0-is-zaixian mapping. Does
     * nothing while no bean is loaded.
     */
    public void refreshArVideoState(int mType) {
        if (mMineBean != null) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                mMineBean.getData().setReceive_video(mType);
            } else {
                mMineBean.getData().setActive_video(mType);
                if (girlCallBt != null) {
                    boolean isShowArVideo = mMineBean.getData().getActive_video() == 0;
                    if (isShowArVideo) {
                        girlCallBt.setImageResource(R.mipmap.zaixian);
                    } else {
                        girlCallBt.setImageResource(R.mipmap.lixian);
                    }
                }
            }
        }

    }


    /**
     * Stores the bean and fills the profile rows and header cards. The my-data row shows complete
     * only when both baseinfo_isok and marriage_condition_isok hold, and that result is saved
     * through setFinishData. For example, base info done but condition not gives the incomplete
     * label on both rows. The bean must be non-null, since it is read before any null check.
     */
    public void refreshMineData(MineBean mineBean) {
        mMineBean = mineBean;
        if (mineDadaTextView != null) {
            if (mineBean.getData().isBaseinfo_isok() && mineBean.getData().isMarriage_condition_isok()) {
                UserStorage.getInstance().setFinishData(true);
                mineDadaTextView.setText("已完善");
            } else {
                UserStorage.getInstance().setFinishData(false);
                mineDadaTextView.setText("需完善");
            }
        }
        if (conditionTextView != null) {
            if (mineBean.getData().isMarriage_condition_isok()) {
                conditionTextView.setText("已完善");
            } else {
                conditionTextView.setText("需完善");
            }
        }
        if (mMineBean != null) {
            // The cards update only when all three are cached, that is, after a header bind. This
            // repeats the header logic from convert so that already bound cards show the new data.
            if (mSexCardView != null && mCityCardView != null && mLevelCardView != null) {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    mSexCardView.refreshView(R.drawable.home_boy_sex_bg, R.mipmap.boy, String.valueOf(mMineBean.getData().getAge()));
                } else {
                    mSexCardView.refreshView(R.drawable.home_girl_sex_bg, R.mipmap.girl, String.valueOf(mMineBean.getData().getAge()));
                }
                if (StringUtils.isNotEmpty(mMineBean.getData().getProvince())) {
                    mCityCardView.refreshView(R.drawable.home_girl_city_bg, R.mipmap.city_img, String.valueOf(mMineBean.getData().getProvince()));
                } else {
                    mCityCardView.refreshView(R.drawable.home_girl_city_bg, R.mipmap.city_img, "未知");
                }
                // The level comes from the bean, e.g. level 3 shows "LV 3".
                mLevelCardView.refreshView(R.drawable.mine_city_bg, 0, "LV " + mineBean.getData().getLevel());
                mLevelCardView.hiddenImage();
                // Same audit-first rule as in convert: when an audit head image is shown, the
                // upload prompt is hidden.
                if (uploadImageBtn != null && mAuditImageView != null) {
                    if (StringUtils.isNotEmpty(mMineBean.getData().getAudit_head_img())) {
                        mAuditImageView.setVisibility(View.VISIBLE);
                        uploadImageBtn.setVisibility(View.GONE);
                    } else {
                        mAuditImageView.setVisibility(View.GONE);
                        if (mMineBean != null && mMineBean.getData().isHead_img_default()) {
                            uploadImageBtn.setVisibility(View.VISIBLE);
                        } else {
                            uploadImageBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Puts the header into the waiting-for-audit state. If UserStorage holds an audit image, it
     * becomes the URL and is copied into the bean's audit_head_img, so a later header bind keeps
     * the indicator. The avatar reloads only when that URL differs from the stored head image:
     * header "a.jpg" with audit "b.jpg" loads b.jpg, while an empty audit leaves the avatar as it
     * is.
     */
    public void refreshOnlyHeadImage() {
        if (mAuditImageView != null && uploadImageBtn != null) {
            mAuditImageView.setVisibility(View.VISIBLE);
            uploadImageBtn.setVisibility(View.GONE);
        }
        String headImgUrl = UserStorage.getInstance().getHeaderImg();
        if (StringUtils.isNotEmpty(UserStorage.getInstance().getAuditImage())) {
            headImgUrl = UserStorage.getInstance().getAuditImage();
            if (mMineBean != null) {
                mMineBean.getData().setAudit_head_img(headImgUrl);
            }
        }
        // getHeaderImg is compared without a null check, so UserStorage must return a non-null
        // string here.
        if (!UserStorage.getInstance().getHeaderImg().equals(headImgUrl)) {
            if (StringUtils.isEmpty(headImgUrl)) {
                homeImageView.setImageResource(R.mipmap.touxiang);
            } else {
                GlideUtils.getInstance().LoadContextBitmap(mContext, headImgUrl, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            }
        }
    }

    /**
     * Shows the given URL in the avatar with the audit indicator visible, without reading
     * UserStorage or the bean. An empty URL gives the default drawable.
     */
    public void refreshOnlyErrorHeadImage(String headImgUrl) {
        if (mAuditImageView != null && uploadImageBtn != null) {
            mAuditImageView.setVisibility(View.VISIBLE);
            uploadImageBtn.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(headImgUrl)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, headImgUrl, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Returns the header to the upload state: indicator hidden, upload prompt shown, avatar from
     * the stored head image. The bean's audit_head_img is not cleared, so a later header bind or
     * refreshMineData decides again from that value.
     */
    public void refreshOnlyResetHeadImage() {
        if (mAuditImageView != null && uploadImageBtn != null) {
            mAuditImageView.setVisibility(View.GONE);
            uploadImageBtn.setVisibility(View.VISIBLE);
        }
        String headImgUrl = UserStorage.getInstance().getHeaderImg();
        if (StringUtils.isEmpty(headImgUrl)) {
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, headImgUrl, homeImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Returns the shared bean. It is null until refreshHeadAndName, refreshMineData or one of the
     * bean-taking state methods has stored one.
     */
    public MineBean getMineBean() {
        return mMineBean;
    }
}
