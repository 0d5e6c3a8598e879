/*
 * Opens the lover introduction for a match. It writes a log entry, then asks the shared
 * MatchDialogManager to show the lover dialog in this module's context with the given bean.
 */
package com.melrivel.match.module.lovers;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.module.base.MatchBaseModule;

public class MatchLoversModule extends MatchBaseModule {

    public MatchLoversModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    public void showLoverView(MatchDialogBean matchDialogBean) {
        AsyncBaseLogs.makeLog(this.getClass(), "打开情侣介绍");
        MatchDialogManager.getInstance().showMatchLoverDialog(context(),matchDialogBean);
    }

}
