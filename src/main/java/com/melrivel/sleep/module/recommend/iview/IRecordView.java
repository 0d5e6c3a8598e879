/*
 * View contract that receives one fetched page of record entries with its page number and
 * last-page flag.
 */
package com.melrivel.sleep.module.recommend.iview;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.recommend.RecordBean;

import java.util.List;

public interface IRecordView extends IBaseView {
    void onRefreshList(List<RecordBean.RecordInfo> list,int page,boolean islastPage);
}
