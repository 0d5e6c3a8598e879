/*
 * Record list response; RecordInfo declares no fields, so its list entries expose no values here.
 */
package com.android.baselibrary.bean.turntable;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class TurnRecordBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<RecordInfo> list;

        public List<RecordInfo> getList() {
            return list;
        }
    }

    public static class RecordInfo {
    }
}
