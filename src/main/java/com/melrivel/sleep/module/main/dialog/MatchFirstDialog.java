/*
 * Builds a dialog that fetches one random live match room inside create(). The Builder holds the
 * room, the listener and the request subscription, which the dialog's callbacks share. The go
 * button is enabled only when the response has code 200 and a room. The dismiss listener disposes
 * the request and then calls onDismiss, so closing by the button, by cancel or by any dismiss call
 * both stops the request and notifies. onGoMatch hands over the dialog and room but does not
 * dismiss the dialog itself.
 */
package com.melrivel.sleep.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.net.NetService;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.sleep.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 首次选择性别后进入主页时的相亲推荐：取一个正在相亲的房间，"去相亲"进房；没有房间时只能关闭。
 * 关闭（包括进房）后回调onDismiss，主页再继续初始化。
 */
public class MatchFirstDialog extends Dialog {

    public MatchFirstDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface CustomDialogButtonClickLisener {
        void onGoMatch(MatchFirstDialog dialog, MatchRoomInfo info);

        void onDismiss(MatchFirstDialog dialog);
    }

    public static class Builder {
        private final Context mContext;
        private CustomDialogButtonClickLisener mLisener;
        private MatchRoomInfo mRoomInfo;
        private Disposable mDisposable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCustomDialogButtonClickLisener(CustomDialogButtonClickLisener lisener) {
            mLisener = lisener;
            return this;
        }

        public MatchFirstDialog create() {
            final MatchFirstDialog dialog = new MatchFirstDialog(mContext, R.style.MyDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_match_first, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView goView = layout.findViewById(R.id.match_first_go);
            final TextView roomView = layout.findViewById(R.id.match_first_room);
            // Stays disabled until a room arrives. The click handler still checks mRoomInfo, so
            // onGoMatch never receives a null room.
            goView.setEnabled(false);
            goView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLisener != null && mRoomInfo != null) {
                        mLisener.onGoMatch(dialog, mRoomInfo);
                    }
                }
            });
            layout.findViewById(R.id.match_first_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Disposing here drops a response that arrives after closing, so it can no
                    // longer set mRoomInfo or touch the dismissed views.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    if (mLisener != null) {
                        mLisener.onDismiss(dialog);
                    }
                }
            });
            try {
                // Subscribed in create(), so the request starts before show() is called. Results
                // are observed on the main thread because they update views.
                mDisposable = NetService.getInstance().homeMatchRandomRoom()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                            // Any other code, or missing data or room, leaves the button disabled,
                            // so closing is the only choice. Errors are only logged.
                            if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getRoom() != null) {
                                mRoomInfo = bean.getData().getRoom();
                                roomView.setText(mRoomInfo.getName());
                                goView.setEnabled(true);
                            }
                        }, error -> AsyncBaseLogs.makeLog(MatchFirstDialog.class, "first match room:" + error.getMessage()));
            } catch (Exception e) {
                // A failure while building the request is only printed; mDisposable stays null and
                // the button stays disabled.
                e.printStackTrace();
            }
            // Outside touches do not close it. A back-key cancel still passes through the dismiss
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
