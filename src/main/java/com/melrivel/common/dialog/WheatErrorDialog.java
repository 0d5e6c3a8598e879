/*
 * Offers to return to a room the app left abnormally, using the shared two-button layout. The
 * positive button dismisses the dialog, then passes the cached room to onJoinRoom. The other
 * button and the back key only close it. The cache is captured in the constructor and handed over
 * unchanged, even when it is null.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.melrivel.common.entity.match.MatchRoomCache;

/**
 * The app left a room while on its mic; offers to go back to that room (the cached one).
 */
public class WheatErrorDialog extends Dialog {

    public interface OnRoomClickListener {
        void onJoinRoom(MatchRoomCache cache);
    }

    public WheatErrorDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public WheatErrorDialog(Context context, final MatchRoomCache cache, final OnRoomClickListener listener) {
        this(context);
        View layout = build("提示", "你上次异常退出了相亲房间，是否返回房间？", "返回房间", "取消");
        layout.findViewById(R.id.base_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog never reads the cache itself; it only passes it on here.
                listener.onJoinRoom(cache);
            }
        });
        layout.findViewById(R.id.base_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without telling the listener, so the cached room is left as it was.
                dismiss();
            }
        });
    }

    /** fills the shared two-button layout; a null button text hides that button */
    View build(String title, String message, String positive, String negative) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_custom, null);
        ((TextView) layout.findViewById(R.id.base_dialog_title)).setText(title);
        ((TextView) layout.findViewById(R.id.base_dialog_message)).setText(message);
        TextView p = layout.findViewById(R.id.base_dialog_positive);
        TextView n = layout.findViewById(R.id.base_dialog_negative);
        p.setText(positive);
        n.setText(negative);
        p.setVisibility(positive == null ? View.GONE : View.VISIBLE);
        n.setVisibility(negative == null ? View.GONE : View.VISIBLE);
        setContentView(layout);
        return layout;
    }

}
