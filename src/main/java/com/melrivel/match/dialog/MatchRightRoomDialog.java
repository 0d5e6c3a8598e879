/*
 * Shows a full-screen panel listing recommended rooms, which slides in from the right when the
 * dialog appears and slides out before the dialog closes. The nested Builder inflates the layout
 * and takes an optional room list, the current room id and a listener. In create() it wires the
 * views and fills the list, either from the supplied data or by asking MatchRoomPresenter to fetch
 * rooms for the room id; the presenter later reports back through onRefreshRoom. Picking a room
 * and confirming an exit with a second back press within two seconds are both passed on to
 * MatchOutDialogLisenter.
 */
package com.melrivel.match.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.match.R;
import com.melrivel.match.adapter.MatchRightRoomAdapter;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;

import java.util.List;

public class MatchRightRoomDialog extends Dialog {
    public MatchRightRoomDialog(Context context) {
        super(context);
    }

    /**
     * Set only by the two-argument constructor, which casts the context, so that context must be
     * an Activity. The builder uses it as the context for the list layout manager and the slide
     * animations, and dismiss() checks it.
     */
    private Activity activity;

    public MatchRightRoomDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    /**
     * The window is sized after super.show() to fill the screen in both directions, and the decor
     * padding is cleared so the panel reaches the edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * When the host activity is already finishing, the dismiss is skipped. With a null activity
     * the dismiss always goes through.
     */
    @Override
    public void dismiss() {
        if (activity == null || !activity.isFinishing())
            super.dismiss();
    }

    //滑动选择房间
    public static class Builder extends MatchDialogBuilder implements MatchRoomPresenter.IRoomListLisenter {

        /**
         * Built once in the constructor and returned by create(); every listener below closes over
         * this same instance.
         */
        private MatchRightRoomDialog dialog;
        private View rootView;

        private View contentView;//内容布局
        private View main_view;//外层布局

        private ImageView closeView;//关闭按钮
        private RecyclerView roomListView;//房间列表

        private MatchOutDialogLisenter iMatchOutDialogLisenter;//点击回调
        private List<MatchRecommendRoomInfo.RecommendData> roomInfoList;//房间列表信息
        private String roomId;//当前房间id
        /**
         * Time of the last counted back press. It starts at 0, so the first press is always more
         * than 2000 ms later and only shows the toast.
         */
        private long mExitTime;
        /**
         * When true, showing the dialog counts as a first back press, so one more press within two
         * seconds confirms the exit.
         */
        private boolean isBackPressed = false;

        /**
         * Owned by this builder. It gets the builder as its callback in create() before any fetch
         * is started.
         */
        private MatchRoomPresenter mMatchRoomPresenter = new MatchRoomPresenter();

        private MatchRightRoomAdapter adapter;
        private TextView emptyTip;

        public Builder(Context context) {
            // The dialog is not cancelable while it is being built; create() makes it cancelable
            // again.
            dialog = new MatchRightRoomDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);// 设置点击屏幕Dialog不消失
            // 实例化布局对象
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog布局
            rootView = inflater.inflate(R.layout.dialog_match_right_room, null);
            //绑定
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setiMatchOutDialogLisenter(MatchOutDialogLisenter iMatchOutDialogLisenter) {
            this.iMatchOutDialogLisenter = iMatchOutDialogLisenter;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * Set this before create(), because only the show listener registered there reads the
         * flag.
         */
        public Builder setBackPressed(boolean backPressed) {
            isBackPressed = backPressed;
            return this;
        }

        public Builder setData(List<MatchRecommendRoomInfo.RecommendData> roomInfoList) {
            this.roomInfoList = roomInfoList;
            return this;
        }

        /**
         * Call the setters first: this reads roomInfoList, roomId and isBackPressed. The adapter
         * must exist before refreshRooms() runs, which is why initRecycle() comes before the data
         * branch.
         */
        public MatchRightRoomDialog create() {
            mMatchRoomPresenter.setiIRoomListLisenter(this);
            //绑定控件
            roomListView = (RecyclerView) rootView.findViewById(R.id.rv_room);
            closeView = (ImageView) rootView.findViewById(R.id.iv_close);
            emptyTip = (TextView) rootView.findViewById(R.id.empty_tip);
            contentView = rootView.findViewById(R.id.rl_list_view);
            main_view = rootView.findViewById(R.id.main_view);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenContentView(dialog);
                }
            });
            main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenContentView(dialog);
                }
            });
            // An empty listener makes the list panel clickable, so taps inside it are consumed
            // there and do not reach main_view, which would close the dialog.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            initRecycle(dialog);
            // A non-empty supplied list is shown at once. A null or empty one starts a fetch by
            // roomId, and the result arrives later in onRefreshRoom().
            if (roomInfoList != null && roomInfoList.size() > 0) {
                refreshRooms();
            } else {
                mMatchRoomPresenter.fetchRecommendRoomList(roomId);
            }
            // 设置contentView
            dialog.setContentView(rootView);

            // The dialog becomes cancelable again, so the default back handling can close it once
            // the key listener stops consuming the key.
            dialog.setCancelable(true);// 点击Dialog意外的区域，Dialog消失
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean isCustom = false;
                    // Only the key release is checked. The press itself is never consumed, so the
                    // dialog still tracks it as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // Example: with mExitTime at 10000, a release at 11500 is within 2000 ms
                        // and confirms the exit, while a release at 13000 shows the toast again
                        // and resets the timer.
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            //大于2000ms则认为是误操作，使用Toast进行提示
                            ToastUtil.showToast("再按一次退出房间");
                            //并记录下本次点击“返回键”的时刻，以便下次进行判断
                            mExitTime = System.currentTimeMillis();
                            isCustom = true;
                        } else {
                            // The key is not consumed in this branch, so after onCommit the
                            // dialog's own back handling also runs and cancels the dialog.
                            if (iMatchOutDialogLisenter != null)
                                iMatchOutDialogLisenter.onCommit(Builder.this.dialog);
                        }
                    }
                    // True only for the warning press, which blocks the default cancel on that
                    // press.
                    return isCustom;
                }
            });
            // The slide-in starts only after the window is on screen. The back-press timer is
            // primed here rather than in create().
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    //显示后启动动画
                    if (isBackPressed) {
                        mExitTime = System.currentTimeMillis();
                        ToastUtil.showToast("再按一次退出房间");
                    }
                    showContentView(Builder.this.dialog);
                }
            });
            return dialog;
        }

        private void initRecycle(final MatchRightRoomDialog dialog) {
            // Uses the activity context from the two-argument constructor for a top-to-bottom
            // list.
            roomListView.setLayoutManager(new LinearLayoutManager(dialog.activity, LinearLayoutManager.VERTICAL, false));
            adapter = new MatchRightRoomAdapter(R.layout.item_dialog_right_room, roomInfoList);
            roomListView.setAdapter(adapter);
            // The position is looked up in roomInfoList. onRefreshRoom hands the adapter that same
            // list, so positions match the rows on screen.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (iMatchOutDialogLisenter != null && roomInfoList != null && roomInfoList.size() > 0) {
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog, roomInfoList.get(position));
                    }
                }
            });
        }

        /**
         * Needs the adapter from initRecycle(). A null or empty list only shows the empty tip and
         * leaves the adapter's data as it was.
         */
        private void refreshRooms() {
            if (roomInfoList != null && roomInfoList.size() > 0) {
                emptyTip.setVisibility(View.GONE);
                adapter.setNewData(roomInfoList);
            } else {
                emptyTip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Called by the presenter after a fetch. The presenter's list replaces roomInfoList, so
         * later item clicks read the fetched rooms.
         */
        @Override
        public void onRefreshRoom() {
            roomInfoList = mMatchRoomPresenter.getRecommendRoomList();
            if (roomInfoList != null && roomInfoList.size() > 0) {
                emptyTip.setVisibility(View.GONE);
                refreshRooms();
            } else {
                emptyTip.setVisibility(View.VISIBLE);
            }
        }

        //显示
        private void showContentView(MatchRightRoomDialog dialog){
            // Passing false makes the panel slide in from the right edge.
            Animation animation = AnimationUtils.makeInAnimation(dialog.activity, false);
            contentView.setAnimation(animation);
            contentView.setVisibility(View.VISIBLE);
        }

        //隐藏
        private void hiddenContentView(final MatchRightRoomDialog dialog){
            // Passing true makes the panel slide out toward the right. The dialog is dismissed
            // only when the animation ends, so the slide is not cut short.
            Animation animation = AnimationUtils.makeOutAnimation(dialog.activity, true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.setAnimation(animation);
            contentView.setVisibility(View.GONE);//隐藏整个房间列表
        }
    }

    /**
     * Callbacks for choosing a room and for the confirmed back-press exit. Neither one dismisses
     * the dialog itself.
     */
    public interface MatchOutDialogLisenter {

        void onClickRoomInfo(MatchRightRoomDialog dialog, MatchRecommendRoomInfo.RecommendData recommendData);//点击

        void onCommit(MatchRightRoomDialog dialog);//点击关闭的时候
    }
}
