/*
 * Loads and acts on a user or girl detail screen: it fetches profile, pair info, card info, moment
 * count and black-list state, and adds or removes black-list entries, all keyed by serviceId.
 * setServiceId must run first, because every request reads that field. Results flow from each
 * request's success callback to the IMatchUserOrGirlDetailView passed at construction, while
 * failures reach no view method. The presenter also owns action-sheet entries built once from the
 * current user type, and changeActionSheetBlackTitle retitles them in place. The static
 * progressPaireInfo turns pair info into label/value rows shared by the user and girl paths.
 */
package com.melrivel.match.module.card.presenter;

import android.os.Handler;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.user.BaseInfoBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.garsatix.mediator.centercall.bean.UserOrGirlDetailTypeBean;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.match.module.card.iview.IMatchUserOrGirlDetailView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchUserDetailPresenter extends BasePresenter {


    /**
     * Id sent with every request, stored without its first five characters; it stays null until
     * setServiceId runs.
     */
    private String serviceId;
    private IMatchUserOrGirlDetailView iUserOrGirlDetailView;

    /**
     * Filled once in the constructor; getActionSheetBeanList hands out this same instance, and
     * changeActionSheetBlackTitle mutates it.
     */
    private List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();

    public MatchUserDetailPresenter(IMatchUserOrGirlDetailView userOrGirlDetailView) {
        this.iUserOrGirlDetailView = userOrGirlDetailView;
        // Runs at construction, so the entries reflect the user type stored at that moment; a
        // later change of type does not rebuild them.
        initActionSheetBeanList();
    }

    public List<ActionSheetBean> getActionSheetBeanList() {
        // Returns the live list, so title changes made later are visible to whoever holds it.
        return actionSheetBeanList;
    }

    @Override
    protected IBaseView getView() {
        return iUserOrGirlDetailView;
    }

    public void setServiceId(String serviceId) {
        // Non-empty ids lose their first five characters, e.g. "abcde42" becomes "42". An id of 1
        // to 4 characters throws StringIndexOutOfBoundsException, an empty id is stored as is, and
        // a null id throws NullPointerException at length().
        if (serviceId.length() > 0) {
            this.serviceId = serviceId.substring(5);
        } else {
            this.serviceId = serviceId;
        }
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Builds a new list on each call holding the seven section types 0 to 6 in ascending order, so
     * each entry's list position equals its type code.
     */
    public List<UserOrGirlDetailTypeBean> getTypeList() {
        UserOrGirlDetailTypeBean userOrGirlDetailTypeHead = new UserOrGirlDetailTypeBean(0);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeSign = new UserOrGirlDetailTypeBean(1);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeDynamic = new UserOrGirlDetailTypeBean(2);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeBase = new UserOrGirlDetailTypeBean(3);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeHuntExp = new UserOrGirlDetailTypeBean(4);
        UserOrGirlDetailTypeBean userOrGirlDetailTypeGroup = new UserOrGirlDetailTypeBean(5);

        UserOrGirlDetailTypeBean userOrGirlDetailTypeBottom = new UserOrGirlDetailTypeBean(6);
        List<UserOrGirlDetailTypeBean> typeList = new ArrayList<>();
        typeList.add(userOrGirlDetailTypeHead);
        typeList.add(userOrGirlDetailTypeSign);
        typeList.add(userOrGirlDetailTypeDynamic);
        typeList.add(userOrGirlDetailTypeBase);
        typeList.add(userOrGirlDetailTypeHuntExp);
        typeList.add(userOrGirlDetailTypeGroup);
        typeList.add(userOrGirlDetailTypeBottom);

        return typeList;
    }

    /**
     * Requests the single user profile for serviceId with the fixed arguments "1" and false, and
     * passes the result to refreshUserDetailInfo.
     */
    public void fetchUserDetailInfo() {

        String fromType = "0";
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            fromType = "1";
        }
        String fromId = UserStorage.getInstance().getUid() + "";
        try {
            requestDateNew(NetService.getInstance().getSingleUserInfo(serviceId, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleUserInfo baseBean = (SingleUserInfo) object;
                    iUserOrGirlDetailView.refreshUserDetailInfo(baseBean);
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests pair info for serviceId, converts it with progressPaireInfo, and hands both the raw
     * bean and the rows to refreshPersionInfo. fetchGirlPairInfo does the same through the girl
     * endpoint.
     */
    public void fetchUserPairInfo() {
        try {
            requestDateNew(NetService.getInstance().getUserPairInfo(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DetailPersonInfo baseBean = (DetailPersonInfo) object;
                    List<DetailPersonBean> datas = progressPaireInfo(baseBean);
                    iUserOrGirlDetailView.refreshPersionInfo(baseBean, datas);
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds display rows in a fixed order (height, marital status, income, job, housing,
     * cohabitation), adding each only when its value is present. A null bean or a null base info
     * yields an empty list, but a non-null bean whose getData() is null throws. Being static, it
     * touches no presenter state.
     */
    public static List<DetailPersonBean> progressPaireInfo(DetailPersonInfo baseBean) {
        List<DetailPersonBean> datas = new ArrayList<>();
        if (baseBean != null && baseBean.getData().getBaseInfo() != null) {
            BaseInfoBean.BaseInfo baseInfo = baseBean.getData().getBaseInfo();
            // A height of 0 or below counts as unset; 170 becomes the value "170cm".
            if (baseInfo.getHeight() > 0) {
                DetailPersonBean bean = new DetailPersonBean();
                bean.setTitle("身高");
                bean.setValue(baseInfo.getHeight() + "cm");
                datas.add(bean);
            }
            // Text fields count as present only when non-null and non-empty; job, housing and
            // cohabitation below use the same test.
            if (baseInfo.getMaritalStr() != null && baseInfo.getMaritalStr().length() > 0) {
                DetailPersonBean b1 = new DetailPersonBean();
                b1.setTitle("婚姻状况");
                b1.setValue(baseInfo.getMaritalStr());
                datas.add(b1);
            }
            // A value of -1 or less counts as unset. Codes 0 to 5 map to the six range labels in
            // order, so 2 gives "4000-6000". Any other non-negative code still adds a row, with an
            // empty value.
            if (baseInfo.getIncome() > -1) {

                DetailPersonBean b2 = new DetailPersonBean();

                String inCome = "";
                if (baseInfo.getIncome() == 0) {
                    inCome = "2000以下";
                } else if (baseInfo.getIncome() == 1) {
                    inCome = "2000-4000";
                } else if (baseInfo.getIncome() == 2) {
                    inCome = "4000-6000";
                } else if (baseInfo.getIncome() == 3) {
                    inCome = "6000-10000";
                } else if (baseInfo.getIncome() == 4) {
                    inCome = "10000-20000";
                } else if (baseInfo.getIncome() == 5) {
                    inCome = "20000以上";
                }
                b2.setTitle("月收入");
                b2.setValue(inCome);

                datas.add(b2);
            }
            if (baseInfo.getJobStr() != null && baseInfo.getJobStr().length() > 0) {
                DetailPersonBean b3 = new DetailPersonBean();
                b3.setTitle("职业");
                b3.setValue(baseInfo.getJobStr());
                datas.add(b3);
            }
            if (baseInfo.getHouseStr() != null && baseInfo.getHouseStr().length() > 0) {
                DetailPersonBean b4 = new DetailPersonBean();
                b4.setTitle("住房情况");
                b4.setValue(baseInfo.getHouseStr());
                datas.add(b4);
            }
            if (baseInfo.getCohabitStr() != null && baseInfo.getCohabitStr().length() > 0) {
                DetailPersonBean b5 = new DetailPersonBean();
                b5.setTitle("婚前同居");
                b5.setValue(baseInfo.getCohabitStr());
                datas.add(b5);
            }
        }
        return datas;
    }

    /**
     * 获取用户&&女生 卡片信息
     */
    public void fetchUserData(int toType) {
        // fromType is "1" when the current user is a MARK_USER and "0" otherwise. It goes into the
        // card request with toType as a string, the current uid and serviceId; for example, toType
        // 1 from a non-mark user sends ("0", "1", uid, serviceId). Success reaches
        // refreshGirlCardInfo for both users and girls.
        String fromType = "0";
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            fromType = "1";
        }
        String fromId = UserStorage.getInstance().getUid() + "";
        try {
            requestDateNew(NetService.getInstance().getUserCardInfo(fromType, toType + "", fromId, serviceId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UserCardBean userCardBean = (UserCardBean) object;
                    iUserOrGirlDetailView.refreshGirlCardInfo(userCardBean);
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消黑名单——普通用户
     */
    public void removeBlackUser() {
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. The request then runs on a later pass of that loop, not inside this
        // call.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success calls removeBlackSuccess; failure and network errors do not notify
                    // the view.
                    requestDateNew(NetService.getInstance().removeBlackUser(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            iUserOrGirlDetailView.removeBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 是否是黑名单——中心女
     */
    public void girlIsBlack() {
        // Reports the black-list state for serviceId through makeIsBlack using the girl endpoint;
        // userIsBlack is the user-endpoint counterpart.
        try {
            requestDateNew(NetService.getInstance().girlIsBlack(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BlackBean baseBean = (BlackBean) object;
                    iUserOrGirlDetailView.makeIsBlack(baseBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入黑名单
     */
    public void addBlackUser() {
        // Follows the same posted pattern and Looper requirement as removeBlackUser; only success
        // notifies the view, via addBlackSuccess.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().addBlackUser(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            iUserOrGirlDetailView.addBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户&&女生 动态列表信息
     */
    public void getDataListMoments() {
        // Requests the moments list for serviceId with argument 1 and reports only how many
        // entries came back. When getMoments() is null, refreshMomentCount is not called; a
        // non-null moments object must carry a non-null list, or size() throws.
        try {
            requestDateNew(NetService.getInstance().getUserListMoments(serviceId, 1), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DynamicBean baseBean = (DynamicBean) object;
                    if (baseBean.getData().getMoments() != null) {
                        iUserOrGirlDetailView.refreshMomentCount(baseBean.getData().getMoments().getList().size());
                    }
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * A NOMAL_USER gets two entries, index 0 for feedback/report and index 1 for the black-list
     * action; every other type gets only index 1. The index, not the list position, identifies the
     * action, because the black-list entry sits at position 1 or 0 depending on type.
     */
    private void initActionSheetBeanList() {
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            ActionSheetBean actionSheetBean1 = new ActionSheetBean();
            actionSheetBean1.setIndex(0);
            actionSheetBean1.setTitle("反馈/举报");
            actionSheetBeanList.add(actionSheetBean1);

            ActionSheetBean actionSheetBean2 = new ActionSheetBean();
            actionSheetBean2.setIndex(1);
            actionSheetBean2.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean2);
        } else {

            ActionSheetBean actionSheetBean = new ActionSheetBean();
            actionSheetBean.setIndex(1);
            actionSheetBean.setTitle("加入黑名单");
            actionSheetBeanList.add(actionSheetBean);
        }
    }


    /**
     * Retitles the first entry with index 1, which initActionSheetBeanList adds for every user
     * type: the remove label when isBlack, otherwise the add label. Repeating a call with the same
     * flag leaves the title unchanged.
     */
    public void changeActionSheetBlackTitle(boolean isBlack) {

        if (isBlack) {
            for (ActionSheetBean tempBean : actionSheetBeanList) {
                if (tempBean.getIndex() == 1) {
                    tempBean.setTitle("移除黑名单");
                    break;
                }
            }
        } else {
            for (ActionSheetBean tempBean : actionSheetBeanList) {
                if (tempBean.getIndex() == 1) {
                    tempBean.setTitle("加入黑名单");
                    break;
                }
            }
        }

    }

    /**
     * Girl counterpart of fetchUserDetailInfo, with the same fixed "1" and false arguments,
     * reporting through refreshGirlDetailInfo.
     */
    public void fetchGirlDetailInfo() {
        try {
            requestDateNew(NetService.getInstance().getSingleGirlInfo(serviceId, "1", false), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    SingleGirlInfo baseBean = (SingleGirlInfo) object;
                    iUserOrGirlDetailView.refreshGirlDetailInfo(baseBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchGirlPairInfo() {
        try {
            requestDateNew(NetService.getInstance().getGirlPairInfo(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    DetailPersonInfo baseBean = (DetailPersonInfo) object;
                    List<DetailPersonBean> datas = progressPaireInfo(baseBean);
                    iUserOrGirlDetailView.refreshPersionInfo(baseBean, datas);
                }

                @Override
                public void onFaild(Object object) {
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是黑名单
     */
    public void userIsBlack() {
        // User-endpoint counterpart of girlIsBlack; it passes an empty tag to requestDateNew where
        // girlIsBlack passes DIALOG_LOADING.
        try {
            requestDateNew(NetService.getInstance().userIsBlack(serviceId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    BlackBean baseBean = (BlackBean) object;
                    iUserOrGirlDetailView.makeIsBlack(baseBean);
                }

                @Override
                public void onFaild(Object object) {
                    BaseBean baseBean = (BaseBean) object;
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Girl-endpoint counterpart of removeBlackUser, with the same Handler posting and Looper
     * requirement; success calls removeBlackSuccess.
     */
    public void removeBlackGirl() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().removeBlackGirl(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            iUserOrGirlDetailView.removeBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Girl-endpoint counterpart of addBlackUser, posted the same way; success calls
     * addBlackSuccess.
     */
    public void addBlackGirl() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNew(NetService.getInstance().addBlackGirl(serviceId), "DIALOG_LOADING", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                            iUserOrGirlDetailView.addBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean baseBean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
