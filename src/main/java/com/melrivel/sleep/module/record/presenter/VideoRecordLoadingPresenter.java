/*
 * Requests the video review status once and maps the reply onto the loading view's three
 * callbacks. A missing data or video object, or any status other than 0 or 1, counts as failure.
 * Status 0, a failed request and a network error all report "still checking", so the dialog
 * schedules another check. onDestroy cancels requests still in flight.
 */
package com.melrivel.sleep.module.record.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.record.RecordVideoStatusBean;
import com.melrivel.sleep.module.record.iview.IVideoRecordLoadingView;

public class VideoRecordLoadingPresenter extends BasePresenter<IVideoRecordLoadingView> {
    public void checkVideoStatus(){
        try {
            requestDateNoLog(NetService.getInstance().checkVideoStatus(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The reply object is cast directly. A reply of any other type would throw
                    // ClassCastException.
                    RecordVideoStatusBean recordVideoStatusBean = (RecordVideoStatusBean) o;
                    // Results are dropped when no view is attached.
                    if(iView != null){
                        if(recordVideoStatusBean.getData() == null || recordVideoStatusBean.getData().getVideo() == null){
                            iView.onCheckFail();
                        }else{
                            // For example, status 0 calls onChecking, status 1 calls
                            // onCheckSuccess with video_url, and status 2 calls onCheckFail.
                            if(recordVideoStatusBean.getData().getVideo().getStatus() == 0){
                                iView.onChecking();
                            }else if(recordVideoStatusBean.getData().getVideo().getStatus() == 1) {
                                iView.onCheckSuccess(recordVideoStatusBean.getData().getVideo().getVideo_url());
                            }else{
                                iView.onCheckFail();
                            }
                        }
                    }
                }

                // A failed request is treated as still pending, so the view retries every 2
                // seconds instead of showing the fail panel.
                @Override
                public void onFaild(Object o) {
                    if(iView != null){
                        iView.onChecking();
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    if(iView != null){
                        iView.onChecking();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
