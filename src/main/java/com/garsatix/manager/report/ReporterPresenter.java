/*
 * Sends reporting logs and event batches to the server through NetService, handing each request to
 * the inherited requestDateNoLog with a callback. Feature-log methods build a postFeatureLog call
 * from a peer id, the stored current uid, a log type string and an int code. The event methods
 * post a JSON string through addEventData. Only the two event methods reach the view, and only on
 * success, so the view must be set through a constructor or setIView before they run. Failures,
 * network errors and signing exceptions end silently, leaving at most a stack trace or log line.
 */
package com.garsatix.manager.report;

import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.reporter.ReporterConstant;

public class ReporterPresenter extends BasePresenter {

    /**
     * View told about successful event uploads and returned by getView to the base presenter; it
     * stays null with the no-arg constructor until setIView is called.
     */
    private IReporterView iReporterView;

    public ReporterPresenter(IReporterView iReporterView) {
        this.iReporterView = iReporterView;
    }

    public ReporterPresenter() {
    }

    public void setIView(IReporterView iReporterView) {
        this.iReporterView = iReporterView;
    }

    /** a host's log about a user: the host is the girl of the log */
    public void reporterLogByGirl(String user_id, String log_type, int log_code_type) {
        try {
            // Puts the current uid first and user_id second, the reverse of reporterLog; the uid
            // is turned into a string by adding an empty string.
            requestDateNoLog(NetService.getInstance().postFeatureLog(UserStorage.getInstance().getUid() + "", user_id, log_type, log_code_type), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFaild(Object response) {
                }

                @Override
                public void onNetWorkError(String erro) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** a user's log about a host's one-to-one call invitation */
    public void reporterLogIncomeSingleByUser(String girl_id, String log_type, int log_code_type) {
        // Passes the arguments on unchanged, so the girl id goes first and the current uid second
        // in the feature log.
        reporterLog(girl_id, log_type, log_code_type);
    }

    public void reporterList(String dataJson, final int type) {
        try {
            requestDateNoLog(NetService.getInstance().addEventData(dataJson), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // Passes the caller's type back, so one view can tell which of several uploads
                    // finished.
                    iReporterView.reportSuccess(type);
                }

                @Override
                public void onFaild(Object response) {
                }

                @Override
                public void onNetWorkError(String erro) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the same request as reporterList but reports success through reportMatchSuccess
     * instead.
     */
    public void reporterMatchList(String dataJson, final int type) {
        try {
            requestDateNoLog(NetService.getInstance().addEventData(dataJson), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {
                    iReporterView.reportMatchSuccess(type);
                }

                @Override
                public void onFaild(Object response) {
                    LogUtils.i("onFaild--->");
                }

                @Override
                public void onNetWorkError(String erro) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void reporterWaitGirlLog(String girl_id, int log_code_type) {
        try {
            // Fixes the log type to ReporterConstant.LOG_WAIT, whose codes are the LOG_WAIT_*
            // values 0 to 4, e.g. LOG_WAIT_ACCEPT is 2.
            requestDateNoLog(NetService.getInstance().postFeatureLog(girl_id, UserStorage.getInstance().getUid() + "", ReporterConstant.LOG_WAIT, log_code_type), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String erro) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void reporterLog(String girl_id, String log_type, int log_code_type) {
        try {
            requestDateNoLog(NetService.getInstance().postFeatureLog(girl_id, UserStorage.getInstance().getUid() + "", log_type, log_code_type), new BaseCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFaild(Object response) {

                }

                @Override
                public void onNetWorkError(String erro) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IBaseView getView() {
        return iReporterView;
    }
}
