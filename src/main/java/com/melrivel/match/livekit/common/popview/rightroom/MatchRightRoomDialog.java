/*
 * Shows a full-screen dialog that lists recommended rooms, built through the nested Builder. The
 * Builder inflates the layout in its constructor and collects the listener, room id, preloaded
 * list and back-press flag through chained setters. create() wires the views and either shows the
 * given list or asks LiveMatchRightRoomPresenter for rooms, whose results are read in
 * onRefreshRoom. Showing slides the content panel in; closing slides it out and dismisses when the
 * animation ends. A second back press within 2000 ms calls the listener's onCommit.
 */
package com.melrivel.match.livekit.common.popview.rightroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.rightroom.adapter.MatchRightRoomAdapter;
import com.melrivel.match.livekit.common.popview.rightroom.iview.IMatchRightRoomView;
import com.melrivel.match.livekit.common.popview.rightroom.presenter.LiveMatchRightRoomPresenter;

import java.util.List;

public class MatchRightRoomDialog extends Dialog {

    /**
     * Set only by the two-argument constructor, which the Builder uses. The animations use it as
     * their context, and dismiss() uses it to detect a finishing activity.
     */
    private Activity activity;

    public MatchRightRoomDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, or this cast throws ClassCastException.
     */
    public MatchRightRoomDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    public static class Builder  implements IMatchRightRoomView {
        /**
         * Time of the last back-press warning. It starts at 0, so the first press is always more
         * than 2000 ms later and only warns.
         */
        private long mExitTime;
        private View layout_2;
        private View main_view;
        private MatchRightRoomDialog dialog;
        private MatchOutDialogLisenter iMatchOutDialogLisenter;
        private RecyclerView roomListView;
        private MatchRightRoomAdapter adapter;
        private List<MatchRecommendRoomInfo.RecommendData> roomInfoList;
        private View contentView;
        private ImageView closeView;
        private TextView mTitleView;
        private String roomId;
        /**
         * When true, the moment the dialog is shown counts as the first back press.
         */
        private boolean isBackPressed = false;
        private TextView emptyTip;
        private LiveMatchRightRoomPresenter mMatchRoomPresenter = new LiveMatchRightRoomPresenter();
        public Builder(Context context) {
            // Not cancelable while being built; create() makes it cancelable so back presses reach
            // the default handling.
            dialog = new MatchRightRoomDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layout_2 = inflater.inflate(R.layout.dialog_match_right_room, null);


            // Attached here so that create() can look up child views; create() later sets the same
            // view as the content.
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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



        public Builder setBackPressed(boolean backPressed) {
            isBackPressed = backPressed;
            return this;
        }

        public Builder setData(List<MatchRecommendRoomInfo.RecommendData> roomInfoList) {
            this.roomInfoList = roomInfoList;
            return this;
        }

        /**
         * Reads roomInfoList and roomId once, so the setters must be called before this; setData
         * after create() does not change the list. Each call adds the listeners again.
         */
        public MatchRightRoomDialog create() {
            mMatchRoomPresenter.setIView(this);
            roomListView = layout_2.findViewById(R.id.rv_room);
            closeView = layout_2.findViewById(R.id.iv_close);
            emptyTip = layout_2.findViewById(R.id.empty_tip);
            contentView = layout_2.findViewById(R.id.rl_list_view);
            main_view = layout_2.findViewById(R.id.main_view);
            mTitleView = layout_2.findViewById(R.id.tv_title);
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
            // A no-op listener makes the panel clickable, so taps on it are consumed there and do
            // not reach the views under it, whose listener closes the dialog.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The title and empty-state texts depend on a store flag held in UserStorage.
            if(UserStorage.getInstance().isHuaWeiShop()){
                mTitleView.setText("正在相亲");
                emptyTip.setText("暂无相亲");
            }else{
                mTitleView.setText("为你推荐");
                emptyTip.setText("暂无推荐");
            }
            // Must run before refreshRooms, which uses the adapter created here.
            initRecycle(dialog);
            // A preloaded non-empty list is shown directly. A null or empty list triggers a fetch
            // by roomId, which is still null if setRoomId was never called.
            if (roomInfoList != null && roomInfoList.size() > 0) {
                refreshRooms();
            } else {

                mMatchRoomPresenter.fetchRecommendRoomList(roomId);
            }
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_UP counts. Example: with mExitTime 0, a press at t=10000 gives
                    // 10000 > 2000, so it warns, stores 10000 and consumes the event. A press at
                    // t=11500 gives 1500, so onCommit runs and false is returned, and the dialog's
                    // default back handling also runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            ToastUtil.showToast("再按一次退出房间");
                            mExitTime = System.currentTimeMillis();
                            return true;
                        } else {
                            if (null != iMatchOutDialogLisenter) {
                                // Uses the Builder's dialog, because the lambda parameter of the
                                // same name shadows it.
                                iMatchOutDialogLisenter.onCommit(Builder.this.dialog);
                            }
                        }

                    }
                    return false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // With isBackPressed set, a back press within 2000 ms of showing goes straight
                    // to onCommit.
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
            roomListView.setLayoutManager(new LinearLayoutManager(dialog.activity, LinearLayoutManager.VERTICAL, false));
            // The adapter starts with roomInfoList, which may be null until data arrives.
            adapter = new MatchRightRoomAdapter(R.layout.item_dialog_right_room, roomInfoList);
            roomListView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // Indexes roomInfoList, which onRefreshRoom may have replaced, by the clicked
                    // position; a null or empty list is ignored.
                    if (iMatchOutDialogLisenter != null && roomInfoList != null && roomInfoList.size() > 0) {
                        iMatchOutDialogLisenter.onClickRoomInfo(dialog, roomInfoList.get(position));
                    }
                }
            });


        }


        /**
         * A non-empty list hides the empty tip and replaces the adapter data. Otherwise the tip is
         * shown but the adapter keeps its old rows.
         */
        private void refreshRooms() {
            if (roomInfoList != null && roomInfoList.size() > 0) {
                emptyTip.setVisibility(View.GONE);
                adapter.setNewData(roomInfoList);
            } else {
                emptyTip.setVisibility(View.VISIBLE);
            }
        }




        @Override
        public void onRefreshRoom() {
            // Replaces the field, so later item clicks read from the presenter's list.
            roomInfoList=mMatchRoomPresenter.getRecommendRoomList();
            if (roomInfoList != null && roomInfoList.size() > 0) {
                emptyTip.setVisibility(View.GONE);
                refreshRooms();
            } else {
                emptyTip.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Loading and network-error callbacks do nothing, so a failed fetch shows no message in
         * this dialog.
         */
        @Override
        public void showDialogLoading(String message) {

        }

        @Override
        public void hideDialogLoading() {

        }

        @Override
        public void showNetError(String msg, int code) {

        }

        private void showContentView(Dialog dialog) {
            // The cast reaches the activity field; a false argument makes the panel slide in from
            // the right.
            Animation animationReduce = AnimationUtils.makeInAnimation(((MatchRightRoomDialog)dialog).activity, false);
            contentView.setAnimation(animationReduce);
            contentView.setVisibility(View.VISIBLE);
        }


        private void hiddenContentView(final Dialog dialog) {
            // Slides the panel out to the right; the dialog is dismissed only in onAnimationEnd,
            // so it stays visible until the animation finishes.
            Animation animationReduce = AnimationUtils.makeOutAnimation(((MatchRightRoomDialog)dialog).activity, true);
            animationReduce.setAnimationListener(new Animation.AnimationListener() {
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
            contentView.setAnimation(animationReduce);
            contentView.setVisibility(View.GONE);
        }


    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), once the window is up, to fill the screen;
        // zero decor padding removes the default inset.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Skips dismissing while the activity is finishing; with a null activity the dismiss goes
        // ahead.
        if(activity != null && activity.isFinishing()){
            return;
        }
        super.dismiss();
    }

    /**
     * onCommit fires on the confirming second back press, and onClickRoomInfo fires with the
     * tapped room entry.
     */
    public interface MatchOutDialogLisenter {

        void onCommit(MatchRightRoomDialog builder);

        void onClickRoomInfo(MatchRightRoomDialog builder, MatchRecommendRoomInfo.RecommendData roomData);

    }

}
