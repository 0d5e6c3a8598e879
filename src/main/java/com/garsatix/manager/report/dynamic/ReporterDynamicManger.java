package com.garsatix.manager.report.dynamic;

import android.text.TextUtils;

import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

/**
 * Moment view/click reports that could not be sent yet wait on the device (a JSON list under
 * "key_dynamic_report"); checkDyReport sends them and forgets them once the server took them.
 */
public class ReporterDynamicManger extends BasePresenter {

    private static final String KEY = "key_dynamic_report";

    private static ReporterDynamicManger instance;

    public static synchronized ReporterDynamicManger getInstance() {
        if (instance == null) {
            instance = new ReporterDynamicManger();
        }
        return instance;
    }

    public void checkDyReport() {
        final String pending = (String) SPUtils.get(KEY, "");
        if (TextUtils.isEmpty(pending)) {
            return;
        }
        try {
            requestDateNoLog(NetService.getInstance().addEventData(pending), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    SPUtils.remove(KEY);
                }

                @Override
                public void onFaild(Object error) {
                }

                @Override
                public void onNetWorkError(String message) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
