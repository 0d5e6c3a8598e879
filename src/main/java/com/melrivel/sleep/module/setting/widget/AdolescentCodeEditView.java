/*
 * Builds the four cells in code, each an equal-width numeric password field limited to one
 * character, and keeps them in cells so they can be moved between by index. Each cell gets its own
 * text watcher and key listener, both of which capture the cell's index. The watcher moves focus
 * forward and calls report; the key listener handles delete on an empty cell. report joins all
 * four texts and chooses the listener by the joined length, and it runs on every edit, including
 * deletions and text set from outside.
 */
package com.melrivel.sleep.module.setting.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The teen-mode password: four one-digit cells. A digit moves on to the next cell, delete on an
 * empty cell goes back one; each change reports the whole code, to onFinish once all four cells
 * hold a digit and to onUnFinish otherwise.
 */
public class AdolescentCodeEditView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onFinish(String inputContent);
    }

    public interface OnCodeUnFinishListener {
        void onUnFinish(String unFinishContent);
    }

    /**
     * Public so callers can reach a single cell, for example to pass it to showSoftInput; cells
     * holds the same four objects.
     */
    public EditText code0, code1, code2, code3;
    private final EditText[] cells;
    private OnCodeFinishListener finishListener;
    private OnCodeUnFinishListener unFinishListener;

    public AdolescentCodeEditView(Context context) {
        this(context, null);
    }

    public AdolescentCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        code0 = cell(context);
        code1 = cell(context);
        code2 = cell(context);
        code3 = cell(context);
        cells = new EditText[]{code0, code1, code2, code3};
        for (int i = 0; i < cells.length; i++) {
            // Copied to a final local so that each listener keeps its own cell's index.
            final int index = i;
            cells[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A filled cell passes focus to the next one, and the last cell keeps focus.
                    // Clearing a cell leaves focus where it is.
                    if (s.length() == 1 && index < cells.length - 1) {
                        cells[index + 1].requestFocus();
                    }
                    // Runs after the focus move on every change, so the listeners hear each step.
                    report();
                }
            });
            cells[i].setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts on ACTION_DOWN only, so one press is handled once rather than on both
                    // down and up. Index 0 has no previous cell to go back to.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && cells[index].length() == 0 && index > 0) {
                        // Clearing the previous cell fires its watcher, which reports the shorter
                        // code.
                        cells[index - 1].setText("");
                        cells[index - 1].requestFocus();
                        // Consumes the key; returning false would pass delete on an empty cell to
                        // the default handling.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private EditText cell(Context context) {
        EditText edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Limits each cell to one character, so a paste of several digits keeps only the first
        // one.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        edit.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives all four cells equal shares of the row.
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return edit;
    }

    private void report() {
        StringBuilder code = new StringBuilder();
        for (EditText cell : cells) {
            code.append(cell.getText());
        }
        // A length of four means every cell holds a character, since no cell can hold more than
        // one. For example, "12" followed by two empty cells has length 2 and goes to onUnFinish.
        if (code.length() == cells.length) {
            // With no listener set, the report is dropped.
            if (finishListener != null) finishListener.onFinish(code.toString());
        } else if (unFinishListener != null) {
            unFinishListener.onUnFinish(code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        finishListener = listener;
    }

    public void setOnCodeUnFinishListener(OnCodeUnFinishListener listener) {
        unFinishListener = listener;
    }

    /** focuses the cell and brings up the keyboard for it */
    public void showSoftInput(EditText cell) {
        cell.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(cell, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
