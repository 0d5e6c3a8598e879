/*
 * A form view for the payout account: two text fields and one button whose meaning depends on edit
 * mode. Outside edit mode the fields are disabled, and the button reports the shown values to
 * onChangeAccount. enableEdit unlocks the fields and turns the button into a commit that fires
 * onCommit only when both trimmed values are non-empty. A shared text watcher keeps the button's
 * selected state, its active look, in step with the fields.
 */
package com.melrivel.sleep.module.mine.wallet.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.sleep.R;

/**
 * The payout account part of the earnings pages: the Alipay account and its holder's name, edited
 * after enableEdit (the commit button works once both are filled in), otherwise shown with a
 * change button. The listener also hears the earnings page's other buttons (certification,
 * exchange, the payout agreement, help), which the account screens leave alone.
 */
public class EarningTopView extends LinearLayout {

    /**
     * This class's own code calls only onCommit and onChangeAccount. The other methods are for
     * hosts that wire other buttons to the same listener.
     */
    public interface EarningTopViewLisenter {
        void onClickCert();

        void onExchange();

        void onClickAgreeProtocol(boolean check);

        void onClickLookAgreeProtocol();

        void onCommit(String account, String name);

        void onPushHelpPage();

        void onChangeAccount(String account, String name);

        void showHelpToast();
    }

    private final EditText accountView;
    private final EditText nameView;
    private final TextView commitView;
    /**
     * False until enableEdit runs. Nothing in this class sets it back, so edit mode lasts for the
     * rest of the view's life.
     */
    private boolean isEdit;
    private EarningTopViewLisenter mListener;

    public EarningTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_earning_top, this);
        accountView = findViewById(R.id.earning_top_account);
        nameView = findViewById(R.id.earning_top_name);
        commitView = findViewById(R.id.earning_top_commit);
        // One watcher serves both fields, so a change to either one recomputes the button's state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshEditSelector();
            }
        };
        accountView.addTextChangedListener(watcher);
        nameView.addTextChangedListener(watcher);
        commitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (mListener == null) {
                    return;
                }
                String account = accountView.getText().toString().trim();
                String name = nameView.getText().toString().trim();
                // Outside edit mode the click asks to change the account and passes the current
                // values, which may be empty. In edit mode, empty values are ignored without
                // feedback, which matches the inactive look set by refreshEditSelector.
                if (!isEdit) {
                    mListener.onChangeAccount(account, name);
                } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
                    mListener.onCommit(account, name);
                }
            }
        });
        // The fields start read-only, and only enableEdit opens them.
        accountView.setEnabled(false);
        nameView.setEnabled(false);
    }

    public void setEarningTopViewLisenter(EarningTopViewLisenter listener) {
        mListener = listener;
    }

    /**
     * setText fires the shared watcher, so the button state updates after this call as well.
     */
    public void refreshAccountAndName(String account, String name) {
        accountView.setText(account);
        nameView.setText(name);
    }

    /** the commit button looks active once both fields are filled in */
    public void refreshEditSelector() {
        // Outside edit mode the button is always selected. In edit mode it is selected only when
        // both trimmed fields hold text; for example, account "a" with name " " gives false.
        commitView.setSelected(!isEdit || (accountView.getText().toString().trim().length() > 0
                && nameView.getText().toString().trim().length() > 0));
    }

    public void enableEdit() {
        isEdit = true;
        accountView.setEnabled(true);
        nameView.setEnabled(true);
        commitView.setText("确定");
        // This call is needed because the fields' text has not changed, so the watcher would not
        // recompute the state on its own.
        refreshEditSelector();
    }
}
