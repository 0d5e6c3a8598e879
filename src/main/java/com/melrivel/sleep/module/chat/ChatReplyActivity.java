/*
 * Shows the user's smart reply messages in a list, switches recommendation on or off, and lets the
 * user edit or delete single replies. initUiAndListener attaches this view to the presenter,
 * builds the adapter and asks for the list. The presenter answers through refreshReplyList,
 * settingSuccess, deleteSuccess and editSuccess, which update the icon, the shared list and the
 * edit panel. An edit starts when a row's edit button is tapped and ends on a successful commit or
 * on a touch outside the input field, and editMsgId tracks which of the two states the screen is
 * in.
 */
package com.melrivel.sleep.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.widget.common.NoScrollLinearLayoutManager;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.activity.BaseActivity;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.im.ReplyMsg;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.chat.adapter.ChatReplyAdapter;
import com.melrivel.sleep.module.chat.iview.IChatReplyView;
import com.melrivel.sleep.module.chat.presenter.ChatReplyPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatReplyActivity extends BaseActivity<ChatReplyPresenter> implements IChatReplyView {

    @BindView(R.id.btn_reply)
    ImageView btnReply;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.ll_edit)
    LinearLayout editBack;
    @BindView(R.id.et_view)
    EditText editText;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    private ChatReplyAdapter adapter;
    /**
     * Same list instance the adapter is built with; it is replaced on each refresh and then shrunk
     * in place on delete.
     */
    private List<ReplyMsg> list = new ArrayList<>();
    /**
     * Mirrors the server's recommendation flag; the toggle sends its negation, so it must change
     * only when the server answers.
     */
    private boolean isRecommend = true;
    /**
     * Id of the reply being edited, with 0 meaning no edit is open; dispatchTouchEvent closes the
     * panel only when it is non-zero.
     */
    private int editMsgId = 0;

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("智能回复").setLeftDrawable(R.mipmap.icon_black_back).setRightImageRes(R.mipmap.ic_gc_help);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton which) {
        // Left goes back; right opens the help screen; any other button is ignored.
        switch (which){
            case LEFT:
                finish();
                break;
            case RIGHT:
                openActivity(ChatReplyHelpActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view must be attached and the adapter built before the fetch, because
        // refreshReplyList calls setNewData on the adapter.
        mPresenter.setIView(this);
        initRecycle();

        mPresenter.fetchReplyMsg();
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when AppCommon reports a repeat on this view within 800 ms.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                    return;
                }
                // Sends the opposite of the current state; the flag and icon change only when
                // settingSuccess runs.
                mPresenter.updateOpenReplyMsg(!isRecommend);
            }
        });

        // Setting even an empty listener makes the panel clickable, so taps on it do not reach the
        // views behind it.
        editBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                    return;
                }
                // Only the emptiness check uses trimmed text; the untrimmed text is sent, so " hi
                // " is submitted with its spaces and "   " is rejected.
                String str = editText.getText().toString().trim();
                if (TextUtils.isEmpty(str)){
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                mPresenter.editReplyMsg(editMsgId, editText.getText().toString());
            }
        });

    }

    private void initRecycle(){
        adapter = new ChatReplyAdapter(R.layout.item_reply_msg, list);
        adapter.setOnChatReplyListener(new ChatReplyAdapter.OnChatReplyListener() {
            @Override
            public void onClickEdit(int position, ReplyMsg replyMsg) {
                // Opens the panel, records which reply is edited and fills the field with its
                // current reply text.
                editBack.setVisibility(View.VISIBLE);
                editMsgId = replyMsg.getId();
                editText.setText(replyMsg.getTo_msg());

                // 光标显示到文本的最后
                editText.setSelection(editText.getText().length());
                // 获取焦点
                editText.setFocusable(true);
                // 获取焦点
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // The keyboard is opened after the field has taken focus.
                KeyboradUtil.openKeybord(editText);
            }

            @Override
            public void onClickDelete(int position, ReplyMsg replyMsg) {
                // The row position goes along so deleteSuccess can remove the same entry from the
                // local list.
                mPresenter.deleteReplyMsg(replyMsg.getId(), position);
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(noScrollLinearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void refreshReplyList(ReplyMsgListBean replyMsgListBean) {
        // A null response or null data leaves both the list and the toggle icon unchanged.
        if (replyMsgListBean != null && replyMsgListBean.getData() != null) {
            if (replyMsgListBean.getData().isIs_recommended()){
                isRecommend = true;
                btnReply.setImageResource(R.mipmap.zaixian);
            }else {
                isRecommend = false;
                btnReply.setImageResource(R.mipmap.lixian);
            }

            // The field now points to the server's list, so later deletes remove entries from the
            // list the adapter shows.
            list = replyMsgListBean.getData().getList();
            adapter.setNewData(list);
        }
    }

    @Override
    public void settingSuccess(boolean aIsRecommend) {
        // Updates the flag first so the next toggle tap sends the new opposite value.
        isRecommend = aIsRecommend;
        if (aIsRecommend){
            btnReply.setImageResource(R.mipmap.zaixian);
        }else {
            btnReply.setImageResource(R.mipmap.lixian);
        }
    }

    @Override
    public void deleteSuccess(int position) {
        ToastUtil.showToast("删除成功");
        // Removes by the position captured when delete was tapped, then hands the same list back
        // to the adapter.
        list.remove(position);
        adapter.setNewData(list);
    }

    @Override
    public void editSuccess() {
        ToastUtil.showToast("编辑成功");
        // Reloads the whole list from the server instead of changing the edited row locally.
        mPresenter.fetchReplyMsg();
        editBack.setVisibility(View.GONE);
        // The keyboard is closed 200 ms later through a post on the hidden panel, not at once.
        editBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboradUtil.closeKeybord(editText);
            }
        }, 200);
        // Clearing the id marks the edit as finished, so later touches outside the field do
        // nothing.
        editMsgId = 0;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_chat_reply;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, closes an open edit when the touch falls outside the focused input field,
        // then passes the event on as usual. Other actions go first to the window and then to
        // onTouchEvent, as the default Activity dispatch does.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), ev) && editMsgId != 0){
                AsyncBaseLogs.makeELog("rootView click");
                editBack.setVisibility(View.GONE);
                KeyboradUtil.closeKeybord(editText);
                editMsgId = 0;
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch is above or below it;
     * only the vertical edges are compared. For a field with top 1000 and height 120, y 1050 gives
     * false and y 900 or 1120 gives true, since both edges are exclusive. A null or non-EditText
     * view gives false.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom ) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }



}
