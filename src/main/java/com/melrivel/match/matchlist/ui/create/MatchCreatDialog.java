/*
 * Builds and shows a dialog for creating a match room: a text field for the room name, a
 * MatchCreatSelView for picking one of three room types, and a create button. Callers configure a
 * Builder, call create() and then show() on the returned dialog. Switching type fills the name
 * field with that type's default name from UserStorage, unless the user has typed a custom name. A
 * tap on create checks the name, closes the dialog and passes the name and type index to the
 * registered listener.
 */
package com.melrivel.match.matchlist.ui.create;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.R;

public class MatchCreatDialog extends Dialog {

    public MatchCreatDialog(Context context) {
        super(context);
    }

    public MatchCreatDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives the accepted room name and the type index (1, 2 or 3) that the selector last
     * reported.
     */
    public interface MatchCreatDialogClickLisener {
        void click(String name, int type);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied after super.show(), so the dialog sits centred, spans the
        // full width and wraps its height, with the decor padding cleared so the content reaches
        // the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the focused view still has a window token. EditText is a
        // TextView, so the name field is covered.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
        super.dismiss();
    }

    public static class Builder {
        private MatchCreatDialog dialog;
        private View layout_2;
        private MatchCreatSelView mSelView;
        private MatchCreatDialogClickLisener matchCreatDialogClickLisener;
        private String roomName;
        /**
         * Type index as reported by MatchCreatSelView.onSelected: 1 for video, 2 for exclusive, 3
         * for audio.
         */
        private int currentIndex = 1;

        /**
         * Selector position passed to MatchCreatSelView.setCurrent, where 0 maps to index 1, 1 to
         * index 2 and anything else to index 3.
         */
        private int joinCurrent = 0;

        public Builder setMatchCreatDialogClickLisener(MatchCreatDialogClickLisener matchCreatDialogClickLisener) {
            this.matchCreatDialogClickLisener = matchCreatDialogClickLisener;
            return this;
        }

        /**
         * Read only inside create(), so it must be set before create() is called.
         */
        public Builder setJoinCurrent(int joinCurrent) {
            this.joinCurrent = joinCurrent;
            return this;
        }

        public Builder(Context context) {
            dialog = new MatchCreatDialog(context, R.style.MyDialog);
            // The dialog is not cancelable until create() finishes building it.
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_creat,
                    null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public MatchCreatDialog create() {

            final EditText editText  = layout_2.findViewById(R.id.match_create_edit_view);
            // The field starts with the video default name, and the cursor is moved to the end of
            // it. setSelection is skipped for empty text.
            editText.setText(UserStorage.getInstance().getMatchVideoName());
            if(!TextUtils.isEmpty(editText.getText().toString())) {
                editText.setSelection(editText.getText().toString().length());
            }

            layout_2.findViewById(R.id.match_create_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeated tap, as reported by AppCommon.isFastDoubleClick(500), is ignored.
                    if(AppCommon.isFastDoubleClick(500)){
                        return;
                    }

                    if(editText.getText() != null && editText.getText().toString().length()>0){
                        // Only plain spaces are stripped, so a name made only of spaces is
                        // rejected as empty.
                        String newStr = editText.getText().toString().replaceAll(" ","");
                        if(newStr.length() == 0){
                            ToastUtil.showToast("请输入房间名称");
                            return;
                        }else if(editText.getText().toString().length() > 7){
                            ToastUtil.showToast("房间名最多7个字");
                            return;
                        }else if(editText.getText().toString().equals("null") || editText.getText().toString().equals("NULL")){
                            ToastUtil.showToast("房间名称不符合规范");
                            return;
                        }

                        // The dialog closes before the listener runs, so the listener sees an
                        // already dismissed dialog.
                        dialog.dismiss();
                        roomName = editText.getText().toString();
                        if (matchCreatDialogClickLisener != null) {
                            matchCreatDialogClickLisener.click(roomName, currentIndex);
                        }

                    }else {
                        ToastUtil.showToast("请输入房间名称");
                    }
                }
            });
            mSelView = layout_2.findViewById(R.id.match_sel_view);
            mSelView.setMatchCreatSelViewLisenter(new MatchCreatSelView.MatchCreatSelViewLisenter() {
                @Override
                public void onSelected(int index) {
                    currentIndex = index;
                    // An empty field gets the default name for the new type: 1 video, 2 exclusive,
                    // any other value audio.
                    if(TextUtils.isEmpty(editText.getText().toString())){
                        if(currentIndex ==1) {
                            editText.setText(UserStorage.getInstance().getMatchVideoName());
                        } else if(currentIndex == 2) {
                            editText.setText(UserStorage.getInstance().getMatchExclusiveName());
                        } else {
                            editText.setText(UserStorage.getInstance().getMatchAudioName());
                        }
                    }else {

                        // A non-empty name is replaced only if it equals another type's default
                        // name. For example, the video default switches to the exclusive default
                        // on index 2, while a custom name is kept.
                        String title = editText.getText().toString();
                        if(currentIndex ==1) {
                            if(title.equals(UserStorage.getInstance().getMatchAudioName()) || title.equals(UserStorage.getInstance().getMatchExclusiveName())){
                                editText.setText(UserStorage.getInstance().getMatchVideoName());
                            }
                        } else if(currentIndex == 2) {
                            if(title.equals(UserStorage.getInstance().getMatchVideoName()) || title.equals(UserStorage.getInstance().getMatchAudioName())){
                                editText.setText(UserStorage.getInstance().getMatchExclusiveName());
                            }
                        } else if(currentIndex == 3) {
                            if(title.equals(UserStorage.getInstance().getMatchVideoName()) || title.equals(UserStorage.getInstance().getMatchExclusiveName())){
                                editText.setText(UserStorage.getInstance().getMatchAudioName());
                            }
                        }

                    }
                    if(!TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setSelection(editText.getText().toString().length());
                    }

                }
            });
            // This runs after the listener is attached, so it fires onSelected. With joinCurrent
            // 1, index 2 arrives, and the prefilled video name is swapped for the exclusive name.
            mSelView.setCurrent(joinCurrent);
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            return dialog;
        }

    }
}
