/*
 * Sets up the app process when it starts, but only after the user has agreed to the privacy terms
 * or is already logged in. onCreate checks that condition and calls initPrivacySDK, which guards
 * itself with a flag so that a later call, made once agreement is given, does nothing after a run
 * has finished. In the main process it initialises the IM SDK, registers message types and their
 * chat item views, replaces the default chat extension, opens the database, starts the call, gift,
 * timer and ad managers, and moves slower work to a background thread. Umeng and Getui push start
 * in every process. The class also supplies the router callback, which sends custom-scheme links
 * to login when the user is logged out and opens pages for unknown or failing URIs.
 */
package com.melrivel.sleep;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.HttpResponseCache;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.faceunity.beautycontrolview.FURenderer;
import com.fm.openinstall.OpenInstall;
import com.igexin.sdk.PushManager;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.garsatix.chatim.chat.message.AlertMessageItemProvider;
import com.garsatix.chatim.chat.message.BlackTipMessageItemProvider;
import com.garsatix.chatim.chat.message.BlockReceivedMessageItemProvider;
import com.garsatix.chatim.chat.message.ImgTemplateMessageItemProvider;
import com.garsatix.chatim.chat.message.MatchRecommendMessageItemProvider;
import com.garsatix.chatim.chat.message.PriceTipMessageItemProvider;
import com.garsatix.chatim.chat.message.RealMessageItemProvider;
import com.garsatix.chatim.chat.message.RecentMessageItemProvider;
import com.garsatix.chatim.chat.message.RechargeMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveImageMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveMessageItemProvider;
import com.garsatix.chatim.chat.message.SensitiveVoiceMessageItemProvider;
import com.garsatix.chatim.chat.message.TemplateMessageItemProvider;
import com.garsatix.chatim.chat.message.UnReplySeventyTwoItemProvider;
import com.garsatix.chatim.chat.message.VideoProMessageItemProvider;
import com.garsatix.chatim.chat.message.VipMessageItemProvider;
import com.garsatix.manager.ad.OpenAdManager;
import com.garsatix.manager.base.activity.ErrorStackActivity;
import com.garsatix.manager.base.activity.NotFoundActivity;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.BlockMessage;
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.im.message.CallRechargeMessage;
import com.garsatix.manager.im.message.FriendMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.GroupAlertMessage;
import com.garsatix.manager.im.message.GroupRemoveMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.InComeMessage;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.im.message.MakerGiftMessage;
import com.garsatix.manager.im.message.MakerMessage;
import com.garsatix.manager.im.message.MakerReplyMessage;
import com.garsatix.manager.im.message.MakerTimeOutMessage;
import com.garsatix.manager.im.message.MatchAlertMessage;
import com.garsatix.manager.im.message.MatchMakerMessage;
import com.garsatix.manager.im.message.MatchMakerReplyMessage;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.garsatix.manager.im.message.RechargeTipMessage;
import com.garsatix.manager.im.message.SensitiveImageMessage;
import com.garsatix.manager.im.message.SensitiveTipMessage;
import com.garsatix.manager.im.message.SensitiveVoiceMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.SingleProCloseMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;
import com.garsatix.manager.im.message.UpdateGiftMessage;
import com.garsatix.manager.im.message.VideoProMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.router.core.RouterCallback;
import com.garsatix.manager.router.core.RouterCallbackProvider;
import com.garsatix.manager.router.core.SimpleRouterCallback;
import com.garsatix.manager.sensitive.SensitiveDataManager;
import com.garsatix.manager.time.ServerTimerManager;
import com.garsatix.manager.user.UserStorage;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.callkit.provider.CallEndMessageItemProvider;
import com.melrivel.callkit.provider.CallIncomingProvider;
import com.melrivel.calllib.bean.message.CallNewInviteMessage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.conversation.plugin.SealExtensionModule;
import com.melrivel.conversation.provider.BaseInfoRewardProvider;
import com.melrivel.conversation.provider.FriendItemProvider;
import com.melrivel.conversation.provider.GroupAlertItemProvider;
import com.melrivel.conversation.provider.GroupRemoveItemProvider;
import com.melrivel.conversation.provider.HQVoiceItemProvider;
import com.melrivel.conversation.provider.MakerGiftProvider;
import com.melrivel.conversation.provider.MatchMessageProvider;
import com.melrivel.conversation.provider.MakerProvider;
import com.melrivel.conversation.provider.MakerReplyProvider;
import com.melrivel.conversation.provider.MakerTimeOutProvider;
import com.melrivel.conversation.provider.MyGIFMessageItemProvider;
import com.melrivel.conversation.provider.MyImageMessageItemProvider;
import com.melrivel.conversation.provider.RecentDynamicProvider;
import com.melrivel.conversation.provider.SetDataProvider;
import com.melrivel.conversation.provider.TextItemProvider;
import com.melrivel.conversation.provider.VideoTipProvider;
import com.melrivel.conversation.provider.VoiceItemProvider;
import com.melrivel.gifts.message.GiftMessageItemProvider;
import com.melrivel.gifts.svga.GiftDownQueue;
import com.melrivel.pangle.TTAdManagerHolder;
import com.melrivel.pangle.kuaishou.KSManagerHolder;
import com.melrivel.sleep.push.RongOppoPush;
import com.melrivel.sleep.push.manager.rong.message.IMAppContext;
import com.melrivel.sleep.push.service.HIntentService;
import com.melrivel.sleep.push.service.HPushService;
import com.melrivel.sleep.splash.WelComeActivity;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;
import io.rong.push.pushconfig.PushFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * As a RouterCallbackProvider the application hands the router its link callbacks through
 * provideRouterCallback, at the end of the class.
 */
public class MyApplication extends BaseApplication implements RouterCallbackProvider {

    /**
     * 防止SDK重复初始化
     */
    private boolean isInitPrivacySDK = false;

    @Override
    public void onCreate() {
        // The base class finishes its own start-up before any SDK here is touched; later steps
        // call BaseApplication.getInstance().
        super.onCreate();
        // Either condition is enough, so a logged-in user counts as having agreed even if the
        // agreement flag is not stored. If neither holds, no SDK starts now, and initPrivacySDK,
        // an override of the base class method, has to be called again later.
        if(UserStorage.getInstance().isAgreePrivacy() || UserStorage.getInstance().isLogin()){
            initPrivacySDK();
        }
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initPrivacySDK() {
        // Returns at once only if an earlier call ran to its end, because the flag is set as the
        // very last step below; a call already in progress is not detected.
        if(isInitPrivacySDK){return;}
        // The network layer is configured first, in every process, so requests made further down,
        // such as the ad data and the black word list, carry the version name and use the Retrofit
        // instance built by GsonErrorAdapter. The setters chain, returning the manager each time.
        RetrofitManager.getInstance()
                .setVersionName(getAppVersionName())
                .setRetrofit(GsonErrorAdapter.create());
        AsyncBaseLogs.makeLog(getClass(),"====进入App=====");
        // Android creates the Application and runs onCreate in every process of the app, so
        // everything inside this block runs only in the main process. Other processes reach only
        // the Umeng and Getui steps below.
        if(isMainProcess()){
            // The MSA OAID SDK's native library; where it is absent (no device SDK here) the OAID
            // stays unknown and the start goes on.
            try {
                System.loadLibrary("msaoaidsec");
            } catch (UnsatisfiedLinkError e) {
                AsyncBaseLogs.makeLog(getClass(), "msaoaidsec: " + e.getMessage());
            }
            // Each makeAppStartLog call after a step labels the progress, so the last label logged
            // shows where a start that stalled or crashed stopped.
            AsyncBaseLogs.makeAppStartLog("app---------start");
            // The IM SDK is set up before registerExtensionPlugin, which reads the extension
            // modules that RongIM.init has created.
            initRongIMSDK();
            AsyncBaseLogs.makeAppStartLog("app-initRongIMSDK");
            registerExtensionPlugin();
            AsyncBaseLogs.makeAppStartLog("app-registerExtensionPlugin");
            DBOprationManager.getInstance().initDB(this);
            AsyncBaseLogs.makeAppStartLog("app-openDB");
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            AsyncBaseLogs.makeAppStartLog("app-init bugly");
            CallWorkService.getInstance().initCallSDK();
            AsyncBaseLogs.makeAppStartLog("app-initCallSDK");
            // The call SDK logs in by itself only for a stored login whose sex choice has been
            // made. A logged-in user who has not chosen yet is left for the later login flow.
            if(UserStorage.getInstance().isLogin() && UserStorage.getInstance().getIsChoicSex()){
                CallWorkService.getInstance().automaticLogin();
                AsyncBaseLogs.makeAppStartLog("app-automaticLogin");
            }
            OpenInstall.init(this);//openInstall初始化
            AsyncBaseLogs.makeAppStartLog("app-init openInstall");
            // The call observer is started after initCallSDK and the optional automatic login, so
            // it attaches to a call service that is already set up.
            CallModuleObserve.getInstance().onCreate();
            AsyncBaseLogs.makeAppStartLog("app-CallModuleObserve onCreate");

            // This thread is started and never joined, so its steps run alongside the main-thread
            // steps that follow. Nothing after it may count on the keyword seeker, the HTTP cache,
            // the beauty renderer or the ad SDKs being ready.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Old log files are pruned off the main thread, as this touches storage.
                    AsyncBaseLogs.getInstance().removeWeeksLogs();
                    SimpleKWSeekerProcessor.newInstance();
                    enableHttpResponseCache();//开启网络缓存
                    // A failing beauty-renderer setup is only logged, so the two ad SDK inits
                    // after it still run on this thread.
                    try {
                        FURenderer.setup(getApplicationContext(), true);
                        AsyncBaseLogs.makeAppStartLog("app-FURenderer");
                    }catch (Exception e){
                        AsyncBaseLogs.makeLog(getClass(),"init FURenderer error:" + e.getMessage());
                    }
                    TTAdManagerHolder.init(BaseApplication.getInstance());
                    KSManagerHolder.initSDK(BaseApplication.getInstance());
                }
            }).start();


            // Gift animation downloads start on the main thread right after the background thread
            // is launched; they do not wait for it.
            GiftDownQueue.getInstance().startDown();
            AsyncBaseLogs.makeAppStartLog("app-startDown");
            SVGALogger.INSTANCE.setLogEnabled(true);
            // Starts the server-time task; it begins here once and runs for the life of the
            // process.
            ServerTimerManager.getInstance().startTimerTask();
            AsyncBaseLogs.makeAppStartLog("app-startTimerTask");
            // Ad data and the sensitive black-word list are requested after the Retrofit manager
            // was configured at the top of this method.
            OpenAdManager.getInstance().initAdData();
            SensitiveDataManager.requestBlackWord();
            AsyncBaseLogs.makeAppStartLog("app-initAdData");
        }
        // A failure anywhere in the Umeng steps is caught and printed, so the Getui push setup and
        // the flag at the end still run.
        try {
            initUmeng();
            // The OAID arrives through a callback, possibly after this method has returned. Until
            // then UserStorage holds whatever UMID it had before.
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UserStorage.getInstance().setUMID(oaid);
                    AsyncBaseLogs.makeAppStartLog("app-init Umeng oaid:"+oaid);
                }
            });
            // The callback is asked for a value when a crash is reported, so the RongYun user id
            // attached to the report is the one stored at crash time, not at start-up.
            UMCrash.registerUMCrashCallback(new UMCrashCallback() {
                @Override
                public String onCallback() {
                    return UserStorage.getInstance().getRongYunUserId();
                }
            });
            AsyncBaseLogs.makeAppStartLog("app-init Umeng");
        }catch (Exception e){e.printStackTrace();}

        // Getui is initialised with HPushService before HIntentService is registered to receive
        // push payloads and events. Both run in every process that reaches this point.
        PushManager.getInstance().initialize(getApplicationContext(), HPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), HIntentService.class);
        AsyncBaseLogs.makeAppStartLog("app-init getui push");

        // Set only after every step has run, so a call that throws part way leaves the flag false
        // and a later call repeats the whole setup.
        isInitPrivacySDK = true;
        AsyncBaseLogs.makeAppStartLog("app--------End");
    }

    /**
     * 友盟统计：渠道取 manifest 的 UMENG_CHANNEL
     */
    private void initUmeng() {
        // The channel falls back to an empty string when the manifest entry is missing.
        String channel = "";
        try {
            // If the application has no meta-data at all, metaData is null and the chained
            // getString throws. The catch below then leaves the channel empty.
            channel = getPackageManager().getApplicationInfo(getPackageName(), android.content.pm.PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Umeng is set up for a phone-type device with the channel read above; the last argument
        // is passed empty.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    //开启HttpURLConnection的响应缓存
    private void enableHttpResponseCache() {
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB limit for cached responses.
            long maxSize = 10 * 1024 * 1024;
            // The cache sits in an "http" folder under the app cache directory, which the system
            // may clear when storage runs low.
            File cacheDir = new File(getCacheDir(), "http");
            // Installing makes this the default response cache for HttpURLConnection in this
            // process. On an IOException the stack trace is printed and requests go on uncached.
            HttpResponseCache.install(cacheDir, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Push channels are built and saved with RongPushClient first, then RongIM.init runs, then the
     * custom message types and their views are registered, in that order.
     */
    private void initRongIMSDK(){
        //配置融云推送通道
        PushConfig.Builder builder = new PushConfig.Builder();
        builder.enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");     //key和密钥在 oppo 后台申请。
        //开启HMS推送通道
        builder.enableHWPush(true);
        builder.enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");  //小米推送
        builder.enableMeiZuPush("YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");   //魅族推送
        //开启VIVO推送通道
        builder.enableVivoPush(true);
        //关闭FCM推送（海外推送）
        builder.enableFCM(false);
        // 保存所有配置信息
        RongPushClient.setPushConfig(builder.build());
        // 配置 oppo 的场景
        PushFactory.setPushProcessor(PushType.OPPO, new RongOppoPush());

        //初始化融云SDK
        RongIM.init(this);
        // IMAppContext is initialised only after RongIM.init has run just above.
        IMAppContext.init(this);
        // Messages sent from this app carry the sender's user info, so receivers can show the name
        // and avatar without fetching them.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The default handler for uncaught exceptions is installed here, inside the
        // main-process-only IM setup, so other processes keep theirs. Bugly and Umeng crash
        // reporting are set up after it.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));

        // Each class registered here lets the IM SDK decode incoming messages of that custom type.
        // All the registrations share one try, so the first one that throws skips every later
        // message type and view provider, and the error is only printed.
        try {
            RongIM.registerMessageType(GroupRemoveMessage.class);
            RongIM.registerMessageType(FriendMessage.class);
            RongIM.registerMessageType(CallSTerminateMessage.class);
            RongIM.registerMessageType(LogMessage.class);
            RongIM.registerMessageType(GiftMessage.class);
            RongIM.registerMessageType(CallNewInviteMessage.class);
            RongIM.registerMessageType(MatchMessage.class);
            RongIM.registerMessageType(CallRechargeMessage.class);
            RongIM.registerMessageType(InComeMessage.class);
            RongIM.registerMessageType(AlertMessage.class);
            RongIM.registerMessageType(BlackTipMessage.class);
            RongIM.registerMessageType(GroupAlertMessage.class);
            RongIM.registerMessageType(MatchAlertMessage.class);
            RongIM.registerMessageType(RecentVisitorMessage.class);
            RongIM.registerMessageType(RecentDynamicMessage.class);
            RongIM.registerMessageType(MatchRecommendMessage.class);
            RongIM.registerMessageType(TemplateMessage.class);
            RongIM.registerMessageType(ImgTemplateMessage.class);
            RongIM.registerMessageType(VipMessage.class);
            RongIM.registerMessageType(VideoProMessage.class);
            RongIM.registerMessageType(UpdateGiftMessage.class);
            RongIM.registerMessageType(MatchMakerMessage.class);
            RongIM.registerMessageType(MakerMessage.class);
            RongIM.registerMessageType(MakerGiftMessage.class);
            RongIM.registerMessageType(MatchMakerReplyMessage.class);
            RongIM.registerMessageType(MakerReplyMessage.class);
            RongIM.registerMessageType(MakerTimeOutMessage.class);
            RongIM.registerMessageType(RealMessage.class);
            RongIM.registerMessageType(RechargeTipMessage.class);
            RongIM.registerMessageType(SensitiveTipMessage.class);
            RongIM.registerMessageType(SensitiveImageMessage.class);
            RongIM.registerMessageType(SensitiveVoiceMessage.class);
            RongIM.registerMessageType(BaseInfoRewardMessage.class);
            RongIM.registerMessageType(VideoTipMessage.class);
            RongIM.registerMessageType(SetDataTipMessage.class);
            RongIM.registerMessageType(UnReplySeventyTwoMessage.class);
            RongIM.registerMessageType(BlockMessage.class);
            RongIM.registerMessageType(BlockReceivedMessage.class);
            RongIM.registerMessageType(PriceTipMessage.class);
            RongIM.registerMessageType(SingleProCloseMessage.class);

            // Each provider renders one message type as a chat item. These run after the types
            // they display have been registered above.
            RongIM.registerMessageTemplate(new RecentDynamicProvider());
            RongIM.registerMessageTemplate(new RecentMessageItemProvider());
            RongIM.registerMessageTemplate(new MyGIFMessageItemProvider());
            RongIM.registerMessageTemplate(new GroupRemoveItemProvider());
            RongIM.registerMessageTemplate(new GiftMessageItemProvider());
            RongIM.registerMessageTemplate(new TextItemProvider());
            RongIM.registerMessageTemplate(new MyImageMessageItemProvider());
            RongIM.registerMessageTemplate(new VoiceItemProvider());
            RongIM.registerMessageTemplate(new HQVoiceItemProvider());
            RongIM.registerMessageTemplate(new CallEndMessageItemProvider());
            RongIM.registerMessageTemplate(new CallIncomingProvider());
            RongIM.registerMessageTemplate(new AlertMessageItemProvider());
            RongIM.registerMessageTemplate(new BlackTipMessageItemProvider());
            RongIM.registerMessageTemplate(new FriendItemProvider());
            RongIM.registerMessageTemplate(new GroupAlertItemProvider());
            RongIM.registerMessageTemplate(new MatchRecommendMessageItemProvider());
            RongIM.registerMessageTemplate(new MatchMessageProvider());
            RongIM.registerMessageTemplate(new TemplateMessageItemProvider());
            RongIM.registerMessageTemplate(new ImgTemplateMessageItemProvider());
            RongIM.registerMessageTemplate(new VipMessageItemProvider());
            RongIM.registerMessageTemplate(new VideoProMessageItemProvider());
            RongIM.registerMessageTemplate(new MakerProvider());
            RongIM.registerMessageTemplate(new MakerGiftProvider());
            RongIM.registerMessageTemplate(new MakerTimeOutProvider());
            RongIM.registerMessageTemplate(new MakerReplyProvider());
            RongIM.registerMessageTemplate(new RealMessageItemProvider());
            RongIM.registerMessageTemplate(new RechargeMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveImageMessageItemProvider());
            RongIM.registerMessageTemplate(new SensitiveVoiceMessageItemProvider());
            RongIM.registerMessageTemplate(new BaseInfoRewardProvider());
            RongIM.registerMessageTemplate(new VideoTipProvider());
            RongIM.registerMessageTemplate(new SetDataProvider());
            RongIM.registerMessageTemplate(new UnReplySeventyTwoItemProvider());
            RongIM.registerMessageTemplate(new BlockReceivedMessageItemProvider());
            RongIM.registerMessageTemplate(new PriceTipMessageItemProvider());

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 注册扩展 ，覆盖默认的扩展插件
     */
    private void registerExtensionPlugin() {
        // Replaces the IM SDK's default chat extension with SealExtensionModule. The loop stops at
        // the first DefaultExtensionModule, so isHasSealML reflects only modules listed before it.
        // For example, [Default] ends as [Seal]; [Seal, Default] only loses Default; [Default,
        // Seal] has Default removed and a second Seal added. A null list, or a list without a
        // default module, is left unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        boolean isHasSealML = false;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof SealExtensionModule) {
                    AsyncBaseLogs.makeELog("查询module："+module);
                    isHasSealML = true;
                } else if (module instanceof DefaultExtensionModule) {
                    AsyncBaseLogs.makeELog("查询2module："+module);
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                if(!isHasSealML){
                    RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
                }
            }
        }
    }

    /**
     * 判断当前是否为主进程
     */
    private boolean isMainProcess(){
        // The main process is the one whose name equals the package name. The current process is
        // found by matching its pid in the running-process list.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return mainProcessName.equals(info.processName);
            }
        }
        // Returns false when the current pid is not in the list, so the main-process setup is then
        // skipped.
        return false;
    }

    @Override
    public RouterCallback provideRouterCallback() {
        // A new callback object is built on each call. It overrides three hooks, for before a URI
        // opens, for a URI with no page, and for a URI that failed.
        return new SimpleRouterCallback(){

            /**
             * 处理打开的URI，当需要拦截某些URI打开另作处理时，在这里实现。如果返回<code>false</code>，则继续打开URI
             *
             * @param context 上下文context
             * @param uri     当前uri
             * @return true，则拦截此URI，否则继续执行URI
             */
            @Override
            public boolean beforeOpen(Context context, Uri uri) {
                // Only links with the app's own scheme are checked for login; any other URI goes
                // straight to the return false at the end.
                if(uri.toString().startsWith("imhuhu://")){
                    //统一去做登录拦截
                    if(!UserStorage.getInstance().isLogin()){
                        // When logged out and an activity is already on screen, the link is
                        // swallowed (true) and nothing opens. The welcome screen opens only when
                        // no activity is showing, for example when the link itself started the
                        // app.
                        if(ActivityStackManager.getAppManager().currentActivity() != null) return true;
                        Intent welcome = new Intent(context, WelComeActivity.class);
                        if (!(context instanceof Activity)) {
                            // Starting an activity from a context that is not an Activity, such as
                            // the application or a receiver, needs FLAG_ACTIVITY_NEW_TASK.
                            welcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(welcome);
                        return true;
                    }
                    // A link that starts the app opens its page without the main screen, which
                    // connects the IM: connect it here, as the push entries do.
                    if(ActivityStackManager.getAppManager().currentActivity() == null){
                        // The stored RongYun token is passed together with true and the "link"
                        // source label.
                        IMServiceManager.getInstance().imServerAutoConnectAndProgress(UserStorage.getInstance().getRongYunToken(), true, "link");
                    }
                }
                // Returning false lets the router go on and open the page for this URI.
                return false;
            }

            /** 如果指定的 URI 未发现对应的页面，则触发本回调 */
            @Override
            public void notFound(Context context, Uri uri) {
                Intent intent = new Intent(context, NotFoundActivity.class);
                // The page receives the unmatched URI as a string extra under "key".
                intent.putExtra("key", uri.toString());
                // a receiver's or the application's context starts it in a task of its own
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            /** 如果此 URI 发生异常，则触发本回调 */
            @Override
            public void error(Context context, Uri uri, Throwable e) {
                e.printStackTrace();
                // After printing the stack trace, it opens ErrorStackActivity with an intent built
                // from the context, the URI and the throwable.
                context.startActivity(ErrorStackActivity.makeIntent(context, uri, e));
            }
        };
    }

}
