/*
 * A fragment for the signed-in user's profile page: it shows nickname, avatar, signature, a
 * role-dependent menu list, a customer-service QQ row, help, chat-cache clearing and the app
 * version. initUiAndListener builds the views and creates MinePresenter, which loads user data and
 * reports back through callBackToMine and the other MineView methods. Changing the avatar is a
 * chain: a camera-permission check, then a picker popup, then camera (request 100) or gallery
 * (101), then the clip screen (102), then the presenter's save call. Nickname, signature and
 * WeChat-binding updates arrive as tagged EventBus events. Logging out closes the user database
 * and logs out of RongIM and UserStorage.
 */
package com.melrivel.sleep.module.person.fragment;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.base.BaseFragment;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.page.HelpActivity;
import com.android.baselibrary.picture.PopWindowUtil;
import com.android.baselibrary.picture.SingleImageInterface;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.SwitchView;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.soundcloud.android.crop.Crop;
import com.melrivel.sleep.PermissionManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.event.BindWeiXinEvent;
import com.melrivel.sleep.event.NickNameEvent;
import com.melrivel.sleep.event.RedEvent;
import com.melrivel.sleep.event.SignEvent;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.person.Presenter.MinePresenter;
import com.melrivel.sleep.module.person.adapter.MineAdapter;
import com.melrivel.sleep.module.person.adapter.MineItemInterface;
import com.melrivel.sleep.module.person.bean.MineBean;
import com.melrivel.sleep.module.person.page.AuditActivity;
import com.melrivel.sleep.module.person.page.CertificationActivity;
import com.melrivel.sleep.module.person.page.EarningActivity;
import com.melrivel.sleep.module.person.page.NickNameActivity;
import com.melrivel.sleep.module.person.page.SayHelloActivity;
import com.melrivel.sleep.module.person.page.SignInfoActivity;
import com.melrivel.sleep.module.person.view.MineView;
import com.melrivel.sleep.recharge.page.RechargeActivity;
import com.melrivel.sleep.rongyun.SealUserInfoManager;
import com.melrivel.sleep.widget.HomeImageView;
import com.melrivel.sleep.wxapi.WxStateInstance;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@YQApi(openAnimation = -1,swipeback = false)
public class MineFragment extends BaseFragment<MinePresenter> implements MineItemInterface,SingleImageInterface,
        MineView,
        View.OnClickListener,TitleBuilder.TitleBuilderListener{
    public static final String TAG = "MineFragment";
    private ListView listView;
    private MineAdapter mineAdapter;
    /**
     * Last signature received from the server or from a SignEvent; null until one arrives, and
     * passed on when the signature editor is opened.
     */
    private String positonText;//缓存签名
    /**
     * Private "config" preferences; changeRongyunUserInfo writes the login nickname, portrait and
     * id here through editor.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    SwitchView switchView;
    private Boolean isCall;
    private String kefu;
    private TextView nameTextView;
    private ImageButton nameButton;
    private FrameLayout headButton;
    private TextView positionTextView;
    private TextView qqTextView;
    /**
     * Camera output target; replaced on every gotoCamera call and deleted after the clip result
     * (request 102) is handled.
     */
    private File tempFile;
    /**
     * Bottom popup that offers camera or gallery for a single image; its choice comes back through
     * gotoCamera or gotoSelectImgActivity.
     */
    private PopWindowUtil pop = null;
    /**
     * Created in initUiAndListener, so that method must run before onResume or any view callback
     * uses it.
     */
    private MinePresenter presenter;
    private HomeImageView homeImageView;

    @Override
    public void onResume() {
        super.onResume();
        // Audit state is polled on each resume only when the role rules ask for it; the answer
        // comes back through refreshState.
        if (RoleContants.isCheckAuditState()){
            presenter.fetchAuditState();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Enables registration for the @Subscriber methods below; onDestroy unregisters.
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // Right title text is the logout action, shown in white; its tap reaches
        // onTitleButtonClicked as RIGHT.
        mTitleBuilder.setMiddleTitleText("我");
        mTitleBuilder.setRightText("退出登录");
        mTitleBuilder.setRightTextColor(Color.rgb(255,255,255));
        mTitleBuilder.setRightTextOrImageListener(this);
    }

    @Override
    public void onTitleButtonClicked(TitleBuilder.TitleButton clicked) {
        super.onTitleButtonClicked(clicked);
        switch (clicked) {
            case RIGHT:
                // Only the right button is handled here; it asks for confirmation before logging
                // out.
                showDialog();
                break;
        }
    }

    @Override
    public void initUiAndListener(View view) {
        ButterKnife.bind(view);
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        //头像按钮
        headButton = (FrameLayout) view.findViewById(R.id.mine_head);
        // Tapping the avatar frame goes through onClick's camera-permission check before the
        // picker popup opens.
        headButton.setOnClickListener(this);
        //presenter初始化
        presenter = new MinePresenter(this);
        // Starts the user-data request; its result lands in callBackToMine, which may run after
        // the rest of this method has filled in local values.
        presenter.fetchMyUserData();
        // A temp file is prepared up front, and gotoCamera makes a fresh one before each capture.
        tempFile = presenter.createCameraTempFile();

        pop = new PopWindowUtil(mContext);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup hides the soft keyboard against MainActivity's root view,
                // so the host must be a MainActivity.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((MainActivity)getActivity()).getRootView().getWindowToken(), 0);
            }
        });

        pop.setIsSingle(true);
        pop.setSingleImageLisener(this);
        //name
        nameTextView = (TextView)view.findViewById(R.id.nameText);
        nameButton = (ImageButton)view.findViewById(R.id.mine_name_btn);
        nameButton.setOnClickListener(this);
        homeImageView = (HomeImageView)view.findViewById(R.id.head_image);
        //签名
        positionTextView = (TextView)view.findViewById(R.id.positionText);
        ImageButton positionBtn = (ImageButton)view.findViewById(R.id.position_btn);

        // Signature text and edit button share one visibility value chosen by the role rules.
        positionTextView.setVisibility(RoleContants.isPositionInvisible());
        positionBtn.setVisibility(RoleContants.isPositionInvisible());
        positionBtn.setOnClickListener(this);
        listView = (ListView)view.findViewById(R.id.listView);

        // Menu rows come from the role rules; the adapter reports taps back through the goto and
        // bind methods below.
        mineAdapter = new MineAdapter(getActivity(), RoleContants.getMineDataList());
        listView.setAdapter(mineAdapter);

        mineAdapter.setMineItemOnClickLisener(this);

        // The list is sized to its full content height, so it does not scroll on its own inside
        // the page.
        setListViewHeightBasedOnChildren(listView);
        //客服
        makeQQItem(view,"");
        //帮助Item
        makeHelpItem(view);
        makeCacheItem(view);

        // Fills name and avatar from locally stored user data so the header is not blank while the
        // server request is running.
        initUserInfo();
        //获取版本号
        TextView versionTextView = (TextView)view.findViewById(R.id.version_text);
        versionTextView.setText("当前版本号: " +BaseApplication.getInstance().getAppVersionName());


    }
    /**
     * Measures each adapter row unconstrained, sums their heights, adds one divider between each
     * pair, and sets that sum as the list height. Example: 3 rows of 120 px with 2 px dividers
     * give 360 + 2 × 2 = 364 px.
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        MineAdapter listAdapter = (MineAdapter) listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Rows are inflated fresh, with no recycled view, only to be measured; these views are
            // not the ones the list later shows.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    public void initUserInfo(){
        nameTextView.setText(UserStorage.getInstance().getNickName());

        String imgUrl = UserStorage.getInstance().getHeaderImg();
        // An empty stored URL falls back to the bundled default avatar rather than asking Glide to
        // load it.
        if (StringUtils.isEmpty(imgUrl)){
            homeImageView.setImageResource(R.mipmap.touxiang);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext,imgUrl,homeImageView,0,0,GlideUtils.LOAD_BITMAP);
        }

    }
    @Override
    public void callBackToMine(MineBean mineBean) {
        // MARK_USER accounts read username, headImg and info, and get the call switch. Other
        // accounts read nickname and headimgurl and only have their menu rebuilt. The stored
        // nickname and header URL must be non-null for the equals checks.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {

            // The name is only rewritten when the server value differs from the stored nickname.
            if (!UserStorage.getInstance().getNickName().equals(mineBean.getData().getUsername())){
                nameTextView.setText(mineBean.getData().getUsername());
            }

            String imgUrl = mineBean.getData().getHeadImg();
            if (!UserStorage.getInstance().getHeaderImg().equals(imgUrl)){
                if (StringUtils.isEmpty(imgUrl)){
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext,imgUrl,homeImageView,0,0,GlideUtils.LOAD_BITMAP);
                }
            }


            // A null or empty signature shows a prompt to set one; the raw value, possibly null,
            // is still cached in positonText.
            if (mineBean.getData().getInfo() == null){
                positionTextView.setText("设置下签名吧");
            } else if (mineBean.getData().getInfo().length() == 0) {
                positionTextView.setText("设置下签名吧");
            } else {
                positionTextView.setText(mineBean.getData().getInfo());
            }
            positonText = mineBean.getData().getInfo();

            // Requires the list's first row to be laid out already and to contain a view_switch,
            // since the switch is looked up on child 0.
            switchView = (SwitchView)listView.getChildAt(0).findViewById(R.id.view_switch);
            switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    try {
                        switchView.setOpened(true);
                        // Turning the switch on sends 0 and turning it off sends 1, the reverse of
                        // the on/off sense.
                        presenter.changeUpdateCall(0);
                    } catch (Exception e){
                    }
                }

                @Override
                public void toggleToOff(View view) {
                    try {
                        switchView.setOpened(false);
                        presenter.changeUpdateCall(1);
                    } catch (Exception e) {
                    }
                }
            });

            boolean ret = mineBean.getData().getIscall() == 1 ? true : false;
            isCall = ret;
            // The switch shows the opposite of the server flag: iscall 1 leaves it closed, and any
            // other value opens it.
            switchView.setOpened(ret ? false : true);
        } else {
            mineAdapter.refreshData(RoleContants.getMineDataList());
            if (!UserStorage.getInstance().getNickName().equals(mineBean.getData().getNickname())){
                nameTextView.setText(mineBean.getData().getNickname());
            }

            String imgUrl = mineBean.getData().getHeadimgurl();
            if (!UserStorage.getInstance().getHeaderImg().equals(imgUrl)){
                if (StringUtils.isEmpty(imgUrl)){
                    homeImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(mContext,imgUrl,homeImageView,0,0, GlideUtils.LOAD_BITMAP);
                }
            }

        }
        kefu = mineBean.getData().getKefu();
        // The QQ row may not exist yet; when it does, its text is refreshed with the number from
        // this response.
        if (qqTextView!=null){
            qqTextView.setText("客服QQ:" + kefu);
        }

    }

    //用户点击切换头像,回调中更新头像图片
    @Override
    public void refreshHeadImage(String imageUrl){
        // The avatar view is looked up through the host activity, not through the field set in
        // initUiAndListener.
        ImageView imageView = (ImageView)getActivity().findViewById(R.id.head_image);
        GlideUtils.getInstance().LoadContextBitmap(mContext,imageUrl,imageView,0,0,GlideUtils.LOAD_BITMAP);
        //更新融云头像
        changeRongyunUserInfo();
    }
    /**
     * The QQ row and the cache row share one row layout (mine_text, mine_image, mine_qq_button);
     * here the button copies the number through onClick.
     */
    private void makeQQItem(View view,String kefu){

        LinearLayout itemView = (LinearLayout)view.findViewById(R.id.mine_qq);
        qqTextView = (TextView)itemView.findViewById(R.id.mine_text);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.mine_image);
        Button button = (Button)itemView.findViewById(R.id.mine_qq_button);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
        // The kefu parameter only sets the first text; the field of the same name, which the copy
        // button uses, is set in callBackToMine.
        qqTextView.setText("客服QQ:" + kefu);
        imageView.setImageResource(R.mipmap.qq);
    }
    private void makeHelpItem(View view){
        LinearLayout helpLayout = (LinearLayout)view.findViewById(R.id.mine_help);
        helpLayout.setOnClickListener(this);

        TextView textView = (TextView)helpLayout.findViewById(R.id.mine_text);
        textView.setText("帮助");
        ImageView imageView = (ImageView)helpLayout.findViewById(R.id.mine_image);
        imageView.setImageResource(R.mipmap.bangzhu);
        ImageView rightImageView = (ImageView)helpLayout.findViewById(R.id.mine_right_bt);
        // Only the help row shows the right arrow; the whole row is the tap target.
        rightImageView.setVisibility(View.VISIBLE);

    }
    private void makeCacheItem(View view){
        LinearLayout cacheLayout = (LinearLayout)view.findViewById(R.id.mine_cache);

        TextView textView = (TextView)cacheLayout.findViewById(R.id.mine_text);
        textView.setText("清除缓存");
        View lineView = (View)cacheLayout.findViewById(R.id.mine_bottom_line);
        // The cache row is the last one, so its bottom divider is hidden.
        lineView.setVisibility(View.GONE);
        ImageView imageView = (ImageView)cacheLayout.findViewById(R.id.mine_image);
        Button button = (Button)cacheLayout.findViewById(R.id.mine_qq_button);
        button.setText("清除");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Confirmation is required because clearing removes chat history, not only
                    // files.
                    AppCommon.showDialog(mContext, "提示", "此操作会清除所有聊天记录", "确定", "取消",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Fetches the conversation list first; the remote and local deletions
                            // for each conversation run asynchronously and are not waited on.
                            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                @Override
                                public void onSuccess(List<Conversation> conversations) {
                                    if (conversations != null) {
                                        for (Conversation conversation : conversations) {
                                            // Remote history is cleared up to the current time,
                                            // using the PRIVATE conversation type for every target
                                            // id.
                                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), System.currentTimeMillis(), new RongIMClient.OperationCallback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, (conversation.getTargetId()), new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean aBoolean) {
                                                    Log.e("success", "success");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                }
                                            });
                                        }
                                    }
                                    // The file cleanup runs 100 ms later even if the list was
                                    // null. It removes the external-storage folder named after the
                                    // package, posts a RedEvent and reports success.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + getActivity().getPackageName());
                                            deleteFile(file);
                                            EventBusUtil.postEventByEventBus(new RedEvent(),"RedEvent");
                                            ToastUtil.showToast("清除成功");
                                        }
                                    },100);
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // Only a failure to fetch the conversation list is reported;
                                    // failures of the single deletions are ignored.
                                    ToastUtil.showToast("清除失败，请再次尝试");
                                }
                            });
                        }
                    });
            }
        });
        button.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.qingchun);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mine_head:
                // The picker popup only opens once camera permission is granted. A plain denial
                // does nothing, and a denial with "don't ask again" shows the permission
                // explanation dialog.
                PermissionManager.checkCameraPermisstion(getContext(), new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        pop.showAtLocation(((MainActivity)getActivity()).getRootView(), Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void noHasPermisson() {

                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        PermissionManager.showPermissonDialog("CAMERA_PERMISSION");
                    }
                });

                break;
            case R.id.mine_help:
                openActivity(HelpActivity.class);
                break;
            case R.id.mine_name_btn:
                Bundle bundle = new Bundle();
                // NickNameActivity receives the current stored nickname under KEY_INTENT_ACTIVITY;
                // it reports changes back through NickNameEvent.
                bundle.putString("KEY_INTENT_ACTIVITY", UserStorage.getInstance().getNickName());
                openActivity(NickNameActivity.class, bundle);
                break;
            case R.id.mine_qq_button:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number received from the server; kefu stays unset until
                // callBackToMine has run.
                cm.setText(kefu);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.position_btn:
                Bundle positionBundle = new Bundle();
                // A signature that never loaded is sent as an empty string instead of null.
                if (positonText == null){
                    positonText = "";
                }
                positionBundle.putString("KEY_INTENT_ACTIVITY",positonText);
                openActivity(SignInfoActivity.class,positionBundle);
                break;
        }
    }

    /**
     * Tagged event from the nickname editor; besides the label it also refreshes the RongIM user
     * cache.
     */
    @Subscriber(tag = "NickNameEvent")
    void refreshNickName(NickNameEvent event) {
        nameTextView.setText(event.getUserName());
        //更新融云头像
        changeRongyunUserInfo();
    }

    /**
     * Keeps the label and the cached signature the same, so the next edit starts from the new
     * text.
     */
    @Subscriber(tag = "SignEvent")
    void refreshSignInfo(SignEvent event) {
        positionTextView.setText(event.getSignInfo());
        positonText = event.getSignInfo();
    }

    @Override
    public void gotoCertificaiton(int state) {
        // Certification requires a bound WeChat account; the state value is passed to the next
        // screen under KEY_INTENT_ACTIVITY.
        if (UserStorage.getInstance().getUser().getData().getIsbindWechat()) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_INTENT_ACTIVITY", state);
            openActivity(CertificationActivity.class, bundle);
        } else {
            ToastUtil.showToast("请先绑定微信");
        }

    }

    @Override
    public void gotoAudit() {
        openActivity(AuditActivity.class);
    }

    @Override
    public void gotoRecharge() {
        openActivity(RechargeActivity.class);
    }

    @Override
    public void gotoEarning() {
        openActivity(EarningActivity.class);
    }

    @Override
    public void gotoSayHello() {
        openActivity(SayHelloActivity.class);
    }

    @Override
    public void bindWeixin() {
        // Does nothing if WeChat is already bound. Otherwise it marks the shared WeChat state as
        // "BIND" before starting the login.
        if (!UserStorage.getInstance().getUser().getData().getIsbindWechat()){
             WxStateInstance.getInstance().setState("BIND");
             presenter.LoginWithWeChat();
        }

    }

    /**
     * The code from the WeChat step arrives here and is sent to the presenter only while a user is
     * logged in.
     */
    @Subscriber(tag = "BindWeiXinEvent")
    private void recWeiXinUserinfo(BindWeiXinEvent event) {
        if (UserStorage.getInstance().isLogin()) {
            presenter.bindWeixin(event.getCode());
        }
    }

    @Override
    public void bindWeixinSuccess() {
        // Records the binding locally before the menu is rebuilt, since the role rules may build
        // the list from that flag.
        UserStorage.getInstance().bindWeichat(true);
        mineAdapter.refreshData(RoleContants.getMineDataList());
    }

    @Override
    public void refreshState(String ret) {
        // Only "1" triggers any action; all states, handled or not, end with the list being
        // redrawn.
        switch (ret) {
            case "-1":
                break;
            case "-2":
                break;
            case "0":

                break;
            case "1"://成功
                // On success with audit checking on, the user is told to log in again, and after
                // 500 ms the same logout steps as showDialog run.
                if (RoleContants.isCheckAuditState()) {
                    ToastUtil.showLongToast("您已经成功认证为声优,请重新登录");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SealUserInfoManager.getInstance().closeDB();
                            RongIM.getInstance().logout();
                            UserStorage.getInstance().logout();
                        }
                    }, 500);
                }
                break;
            case "2":
                break;
        }
        mineAdapter.notifyDataSetChanged();
    }

    private void changeRongyunUserInfo() {
        // Runs only when a RongIM user id exists; editor is null until initUiAndListener has run,
        // and then the preferences are skipped.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            if (editor != null){
                editor.putString("loginnickname", UserStorage.getInstance().getNickName());//登录的用户昵称
                editor.putString("loginPortrait", UserStorage.getInstance().getHeaderImg());//登录的用户头像
                editor.putString("loginid", UserStorage.getInstance().getRongYunUserId());//登录的用户id
                editor.apply();
            }
            SealUserInfoManager.getInstance().openDB();
            // The header URL is parsed as given, so a stored value is needed for the portrait Uri.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getNickName(), Uri.parse(UserStorage.getInstance().getHeaderImg())));

        }

    }

    @Override
    public void gotoCamera() {
        // A new MediaStore entry whose DATA path points at the temp file is passed as
        // EXTRA_OUTPUT, so the capture is written where onActivityResult reads it.
        tempFile = presenter.createCameraTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
            Uri photoUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 100);
    }

    @Override
    public void gotoSelectImgActivity() {
        // The gallery picker is wrapped in a chooser; request 101 gets back the picked image Uri
        // in the result data.
        startActivityForResult(Intent.createChooser(new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),  "请选择图片"), 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://相机
                // Camera results carry no data; the image is read back from tempFile instead.
                if (resultCode == getActivity().RESULT_OK) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case 101://相册
                if (resultCode == getActivity().RESULT_OK) {
                    Uri uri = data.getData();
                    gotoClipActivity(uri);
                }
                break;
            case 102://裁剪后的图片
                // The temp file is deleted after every clip result, whether or not the crop
                // succeeded.
                handleCrop(resultCode, data);
                tempFile.delete();
                break;
        }
    }




    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(getActivity());
    }

    //裁剪
    public void gotoClipActivity(Uri uri) {
        // A null Uri, for example a gallery result without data, ends the flow without opening the
        // clipper.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }


    private void handleCrop(int resultCode, Intent result) {
        // The cropped Uri is resolved to a file path and uploaded through the avatar call that
        // matches the user type: saveGirlAvatar for MARK_USER, saveAvatar otherwise.
        if (resultCode == getActivity().RESULT_OK) {
            Uri uri = result.getData();
            if (uri != null) {
                String cropImagePath = AppCommon.getRealFilePathFromUri(getActivity().getApplicationContext(), uri);
                if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                    presenter.saveGirlAvatar(cropImagePath);
                } else {
                    presenter.saveAvatar(cropImagePath);
                }
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // An error result reads its message from the returned intent through Crop.getError.
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(){

        AppCommon.showDialog(mContext, "提示", "是否要注销登录？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Logout order: close the user database, leave RongIM, then clear UserStorage;
                // refreshState repeats the same order.
                SealUserInfoManager.getInstance().closeDB();
                RongIM.getInstance().logout();
                UserStorage.getInstance().logout();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every branch unregisters this fragment from the default EventBus.
        if (useEventBus()) {
            if (UserStorage.getInstance().getUser() != null){
                EventBus.getDefault().unregister(this);
            } else {
                EventBus.getDefault().unregister(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Deletes depth first: for folder a holding file b, b is removed, then a. Paths that are
     * neither a file nor a folder are left alone.
     */
    public void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // A folder whose listing is null or empty is deleted directly.
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteFile(f);
                }
                file.delete();
            }
        }
    }


}
