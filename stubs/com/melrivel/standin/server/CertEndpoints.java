/*
 * Part of the stand-in for the app's HTTP backend: the real-person certification. A photo is
 * uploaded, then sent for audit, which puts the account's audit under review (there is no
 * reviewer here, so it stays there; getAuditstatus answers it). The certification view shows the
 * real-name card once a real name is on the account (committing one keeps it): status "1" when
 * certified, else "0".
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.upload.UploadImageBean;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

class CertEndpoints {

    static void register(final StandInServer server) {
        for (String name : new String[]{"postUserCertImage", "postGirlCertImage"}) {
            server.add(name, true, call -> {
                byte[] file = call.files.get("file");
                if (file == null) {
                    throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少文件");
                }
                return Reply.upload(UploadImageBean.class, server.store(file, ".jpg"));
            });
        }
        for (String name : new String[]{"postUserAudit", "postChangeUserAudit", "postGirlAudit", "postChangeGirlAudit"}) {
            server.add(name, true, CertEndpoints::audit);
        }
        for (String name : new String[]{"userCertificationView", "girlCertificationView"}) {
            server.add(name, true, call -> {
                Account account = call.account;
                JsonObject data = new JsonObject();
                synchronized (account) {
                    if (account.realName != null) {
                        JsonObject card = new JsonObject();
                        card.addProperty("status", account.certified ? "1" : "0");
                        card.addProperty("realName", account.realName);
                        card.addProperty("idcard", account.idcard);
                        data.add("card", card);
                    }
                }
                return Reply.of(CertificationBean.class, data);
            });
        }
        // The real name and ID number sent are kept (there is no ID check here; certifying stays
        // with the reviewers).
        for (String name : new String[]{"userCommitCertification", "girlCommitCertification"}) {
            server.add(name, true, call -> {
                String realName = call.get("certName");
                String idcard = call.get("certNo");
                synchronized (call.account) {
                    call.account.realName = realName;
                    call.account.idcard = idcard;
                }
                return Reply.of(com.melrivel.common.entity.person.CertResultBean.class, null);
            });
        }
    }

    private static Reply audit(Call call) throws Refusal {
        String headimg = call.get("headimg");
        synchronized (call.account) {
            call.account.auditImg = headimg;
            call.account.auditStatus = 0;
        }
        return Reply.of(BaseBean.class, null);
    }
}
