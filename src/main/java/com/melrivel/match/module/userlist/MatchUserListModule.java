/*
 * Opens the activity-options dialog for a room and passes each of its actions to an
 * IMatchUserListModule host, adding the sex given when the dialog was opened.
 * showActiveSelectedView builds a listener that checks the host for null on every call, so actions
 * fired before setiMatchUserListModule are dropped. showMatchActiveDialog ignores fast repeat
 * taps, and it shows a new dialog only when no earlier one is still on screen, tracking that
 * dialog through a weak reference.
 */
package com.melrivel.match.module.userlist;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.userlist.dialog.MatchAcitveDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MatchUserListModule extends MatchBaseModule {

    /**
     * Held weakly, so the module does not keep a closed dialog fragment from being garbage
     * collected; a cleared reference just lets a new dialog be shown.
     */
    private WeakReference<MatchAcitveDialog> currentActiveFragment;//活动的dialog

    public void setiMatchUserListModule(IMatchUserListModule iMatchUserListModule) {
        this.iMatchUserListModule = iMatchUserListModule;
    }

    private IMatchUserListModule iMatchUserListModule;

    public MatchUserListModule(Context mContext, ViewGroup rootView, CallEnums.CallModeType callModeType) {
        super(mContext, rootView, callModeType);
    }

    /**
     * sex is captured by the listener and sent with every forwarded action; roomId only goes into
     * the dialog's arguments.
     */
    public void showActiveSelectedView(final int sex,String roomId) {
        showMatchActiveDialog(context(), sex, roomId, new MatchAcitveDialog.MatchAcitveDialogListener() {

            @Override
            public void sendWheat(ArrayList<String> arrayList) {
                if(iMatchUserListModule!=null){
                    iMatchUserListModule.onSendWheat(sex, arrayList);
                }
            }

            @Override
            public void sendInvitation(ArrayList<String> arrayList) {
                if(iMatchUserListModule!=null){
                    iMatchUserListModule.onSendInvitation(sex, arrayList);
                }
            }
            @Override
            public void sendOnWheatFree(String serviceId) {
                if(iMatchUserListModule!=null){
                    iMatchUserListModule.onSendOnWheatFree(sex,serviceId);
                }
            }

            @Override
            public void sendOnWheatNormal(String serviceId) {
                // sendOnWheatNormal reuses the onSendWheat path by wrapping the single serviceId
                // in a one-element list.
                final ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(serviceId);
                if(iMatchUserListModule!=null){
                    iMatchUserListModule.onSendWheat(sex,arrayList);
                }
            }

            @Override
            public void sendOnAllowWheat(String serviceId, String userName, String userHead, VipStatusBean.Data vipBean) {
                if(iMatchUserListModule!=null){
                    iMatchUserListModule.onSendAllowWheate(sex, serviceId, userName, userHead, vipBean);
                }
            }
        });
    }

    /**
     * 弹出活动选项的对话框，已在显示时不重复弹出
     */
    private void showMatchActiveDialog(final Context context, int sex, String roomId, MatchAcitveDialog.MatchAcitveDialogListener matchAcitveDialogListener) {
        // A tap that AppCommon.isFastDoubleClick(500L) flags as a repeat returns before any dialog
        // state is checked.
        if (AppCommon.isFastDoubleClick(500L)) {
            return;
        }
        // Any one of these means no earlier dialog is on screen: no reference yet, the fragment
        // collected, its Dialog absent, or the Dialog not showing.
        if (currentActiveFragment == null || currentActiveFragment.get() == null ||
                currentActiveFragment.get().getDialog() == null ||
                !currentActiveFragment.get().getDialog().isShowing()) {
            MatchAcitveDialog matchAcitveDialog = new MatchAcitveDialog();
            matchAcitveDialog.setMatchAcitveDialogListener(matchAcitveDialogListener);
            // sex and roomId reach the dialog as fragment arguments under these keys, while the
            // listener is set directly on the instance.
            Bundle bundle = new Bundle();
            bundle.putInt("sex", sex);
            bundle.putString("roomId", roomId);
            matchAcitveDialog.setArguments(bundle);
            // The context must be a FragmentActivity (the rooms' BaseActivity is one) for this cast.
            matchAcitveDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "matchAcitveDialog");
            // The reference is stored after show, so the next call can check whether this dialog
            // is still up.
            currentActiveFragment = new WeakReference<>(matchAcitveDialog);
        }

    }



}
