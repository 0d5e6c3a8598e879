/*
 * Part of the stand-in for the app's HTTP backend: the reports the app sends about what its user
 * saw and did (exposure and click data of the home lists, feature logs of the recommendation
 * pop-ups, taps on a pushed room invitation, the room notices answered). Each is kept in ServerState.reports; nothing reads
 * them back. Also the log files the settings' "upload logs" sends: kept and served like any upload.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.TreeMap;

class ReportEndpoints {

    static void register(final StandInServer server) {
        // the field each report cannot be without
        String[][] reports = {{"addEventData", "data"}, {"postFeatureLog", "log_type"}, {"userpairpushClick", "task_id"}, {"noticeCallback", "id"}};
        for (final String[] report : reports) {
            server.add(report[0], true, call -> {
                call.get(report[1]);
                TreeMap<String, String> fields = new TreeMap<>(call.fields);
                fields.remove("sig");
                synchronized (server.state) {
                    server.state.reports.add(report[0] + " " + fields);
                }
                return Reply.of(BaseBean.class, null);
            });
        }
        for (String name : new String[]{"userUploadLog", "girlUpload"}) {
            server.add(name, true, call -> {
                if (!call.files.containsKey("file")) {
                    throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少文件");
                }
                return Reply.upload(BaseBean.class, server.store(call.files.get("file"), ".txt"));
            });
        }
    }
}
