/*
 * Shows a full-screen bottom sheet with two swipeable pages of users for one room: page 0 picks
 * users to bring onto the mic, and page 1 picks active users to invite into the room. Tab taps and
 * page swipes both set currentIndex, the tab backgrounds and the commit label. The commit button
 * then reads the selected ids from the page that currentIndex names. Results, and the room-user
 * page's per-user actions, go to the host through MatchAcitveDialogListener, and the dialog then
 * dismisses itself. Its content view is attached to the dialog by hand in onActivityCreated.
 */
package com.melrivel.match.module.userlist.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.match.R;
import com.melrivel.match.module.userlist.adapter.MatchFragmentAdapter;
import com.melrivel.match.module.userlist.fragment.MatchActiveUserFragment;
import com.melrivel.match.module.userlist.fragment.MatchRoomUserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动匹配选择界面
 */
public class MatchAcitveDialog extends DialogFragment {

    /**
     * This is the same key DialogFragment uses when it saves the dialog's state, so the state the
     * base class wrote is found again on restore.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    /**
     * Host receiver for results. It may be null, so every call through it is null-checked, and
     * onDestroy clears it.
     */
    private MatchAcitveDialogListener matchAcitveDialogListener;

    //性别  0 男  1表示女
    private int sex = 0;

    private String roomId;

    //0 选中 上麦 ，1 选中 邀请进房
    private int currentIndex = 0;

    /**
     * Redoes the base class's content attachment by hand. Super runs while showsDialog is briefly
     * false, and then the view is placed in the dialog, the owner activity is set and any saved
     * dialog state is restored.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getShowsDialog()) {
            // Keep super from attaching the content view; it is attached to the dialog below instead.
            setShowsDialog(false);
        }

        super.onActivityCreated(savedInstanceState);

        // Turned back on so that dismiss and the rest of the lifecycle still treat this fragment
        // as a dialog.
        setShowsDialog(true);

        View view = getView();

        if (view != null) {
            // A view that already has a parent cannot be added to the dialog, so this stops early
            // with a clear message.
            if (view.getParent() != null) throw new IllegalStateException("DialogFragment can not be attached to a container view");

            getDialog().setContentView(view);
        }

        Activity activity = getActivity();

        if (activity != null) getDialog().setOwnerActivity(activity);

        // On a first show savedInstanceState is null, and nothing is restored.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);

            if (dialogState != null) getDialog().onRestoreInstanceState(dialogState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle takes effect only before the dialog is built, which is why it is set in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    public void setMatchAcitveDialogListener(MatchAcitveDialogListener matchAcitveDialogListener) {
        this.matchAcitveDialogListener = matchAcitveDialogListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any content is set, because requestWindowFeature works only before that
        // point.
        setDialogFragmentAnimation();

        View view = inflater.inflate(R.layout.dialog_match_active, container);

        final TextView leftBtn=(TextView)view.findViewById(R.id.match_select_left_btn);
        final TextView rightBtn=(TextView)view.findViewById(R.id.match_select_right_btn);

        final TextView cancelBtn = (TextView)view.findViewById(R.id.match_active_cancel_btn);
        final TextView commitBtn = (TextView)view.findViewById(R.id.match_active_commit_btn);

        View back_view=view.findViewById(R.id.back_view);
        View acitve_view=view.findViewById(R.id.acitve_view);

        // Tapping the backdrop is the touch route to closing, since outside-touch cancel is turned
        // off in setDialogFragmentAnimation.
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Bundle bundle=getArguments();
        if (bundle!=null){
            // getInt yields 0 when the key is missing, and the field reads 0 as male.
            sex=bundle.getInt("sex");
            roomId=bundle.getString("roomId");
        }

        final  ViewPager mViewPager=(ViewPager)view.findViewById(R.id.match_fragment_viewpager);

        //匹配选择界面的管理
        final List<Fragment> fragments=new ArrayList<>();
        final MatchRoomUserFragment matchRoomUserFragment=new MatchRoomUserFragment();
        // Each per-user action on the room page is forwarded to the host and then closes the
        // dialog, even when no host listener is set.
        matchRoomUserFragment.setmMatchRoomUserFragmentLisenter(new MatchRoomUserFragment.MatchRoomUserFragmentLisenter() {
            @Override
            public void onWheatFree(String serviceId) {
                if (matchAcitveDialogListener!=null){
                    matchAcitveDialogListener.sendOnWheatFree(serviceId);
                }
                dismiss();
            }

            @Override
            public void onWheatNormal(String serviceId) {

                if (matchAcitveDialogListener!=null){
                    matchAcitveDialogListener.sendOnWheatNormal(serviceId);
                }
                dismiss();
            }

            @Override
            public void onAllowWheat(String serviceId, String userName, String userHead, VipStatusBean.Data vipBean) {
                if (matchAcitveDialogListener!=null){
                    matchAcitveDialogListener.sendOnAllowWheat(serviceId,userName,userHead,vipBean);
                }
                dismiss();
            }
        });

        Bundle userBundle=new Bundle();
        userBundle.putInt("sex", sex);
        userBundle.putString("roomId",roomId);
        matchRoomUserFragment.setArguments(bundle);
        // Page order matters: index 0 is the room-user page and index 1 the active-user page,
        // matching the currentIndex values and the left and right tabs.
        fragments.add(matchRoomUserFragment);

        final MatchActiveUserFragment matchActiveUserFragment=new MatchActiveUserFragment();
        Bundle aBundle=new Bundle();
        aBundle.putInt("sex", sex);
        aBundle.putString("roomId",roomId);
        matchActiveUserFragment.setArguments(aBundle);
        fragments.add(matchActiveUserFragment);

        MatchFragmentAdapter mMatchFragmentAdapter=new MatchFragmentAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(mMatchFragmentAdapter);


        // An empty listener makes acitve_view clickable, so taps on it are consumed there instead
        // of passing to views beneath.
        acitve_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Selecting a tab also moves the pager. The page listener below then applies the same
        // state, so both paths leave currentIndex, the backgrounds and the label in step.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentIndex = 0;

                leftBtn.setBackgroundResource(R.drawable.dialog_left_select_corner);
                rightBtn.setBackgroundResource(R.drawable.dialog_right_nomal_corner);

                mViewPager.setCurrentItem(0);
                commitBtn.setText("邀请上麦");
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentIndex = 1;

                leftBtn.setBackgroundResource(R.drawable.dialog_left_nomal_corner);
                rightBtn.setBackgroundResource(R.drawable.dialog_right_select_corner);

                mViewPager.setCurrentItem(1);

                commitBtn.setText("邀请进房间");
            }
        });

        // Keeps state in step when the user swipes instead of tapping a tab. Any position other
        // than 0 counts as the second page. For example, a swipe to page 1 sets currentIndex to 1
        // and the label to 邀请进房间, so the next commit invites.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position==0){
                    currentIndex = 0;
                    leftBtn.setBackgroundResource(R.drawable.dialog_left_select_corner);
                    rightBtn.setBackgroundResource(R.drawable.dialog_right_nomal_corner);
                    commitBtn.setText("邀请上麦");
                }else {
                    currentIndex = 1;
                    leftBtn.setBackgroundResource(R.drawable.dialog_left_nomal_corner);
                    rightBtn.setBackgroundResource(R.drawable.dialog_right_select_corner);
                    commitBtn.setText("邀请进房间");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Reads the selection at the moment of the tap, so switching tabs changes which page's
        // list is committed.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentIndex == 0) {
                    commitWheatData(matchRoomUserFragment.getUserIds());
                }else {
                    ArrayList<String> userIds=matchActiveUserFragment.getUserIds();
                    commitInvitationData(userIds);
                }
            }
        });

        //点击返回键直接消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ( keyCode == KeyEvent.KEYCODE_BACK){//表示按返回键 时的操作
                    dismiss();
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Makes the window edge-to-edge: full width and height anchored to the bottom, zero decor
     * padding, and a ColorDrawable with no color as a transparent background in place of the
     * theme's.
     */
    private void setDialogFragmentAnimation() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogFragmentUpDownAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * With an empty list this only shows a toast and keeps the dialog open.
     */
    private void commitWheatData(ArrayList<String> userIds) {
        if (userIds.size() > 0){

            if (matchAcitveDialogListener!=null){
                matchAcitveDialogListener.sendWheat(userIds);
            }
            dismiss();

        }else {
            ToastUtil.showToast("请选择上麦用户");
        }
    }

    /**
     * Checks connectivity first. When offline it toasts and returns with the dialog still open;
     * otherwise it matches commitWheatData but sends an invitation.
     */
    private void commitInvitationData(ArrayList<String> userIds) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())){
            ToastUtil.showToast("网络连接失败");
            return;
        }

        if (userIds.size() > 0){
            if (matchAcitveDialogListener!=null){
                matchAcitveDialogListener.sendInvitation(userIds);
            }
            dismiss();
        }else {
            ToastUtil.showToast("请选择邀请用户");
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Drops the host listener and the dialog's dismiss and cancel listeners, which DialogFragment
     * points at itself, so a late dismiss no longer calls into this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        setMatchAcitveDialogListener(null);
        if (getDialog() != null){
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
        }
        super.onDestroy();
    }

    /**
     * The two list methods carry the ids committed from each page. The other three relay a single
     * user's action from the room-user page by service id.
     */
    public interface MatchAcitveDialogListener{
        void sendWheat(ArrayList<String> userIds);

        void sendInvitation(ArrayList<String> userIds);

        //允许用户上麦
        void sendOnAllowWheat(String serviceId, String nickName, String headimgurl, VipStatusBean.Data vipBean);

        //正常下麦
        void sendOnWheatNormal(String serviceId);

        //休闲
        void sendOnWheatFree(String serviceId);
    }
}
