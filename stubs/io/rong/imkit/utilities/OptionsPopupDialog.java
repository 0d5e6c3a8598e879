// Stand-in for the IM UI kit's option list dialog (io.rong.imkit.utilities.OptionsPopupDialog): a
// list of options; picking one tells the listener its index. Written from the callers.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class OptionsPopupDialog {

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private final AlertDialog.Builder builder;
    private final String[] options;
    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context, String[] options) {
        this.builder = new AlertDialog.Builder(context);
        this.options = options;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] options) {
        return new OptionsPopupDialog(context, options);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsItemClicked(which);
                }
            }
        }).show();
    }
}
