package com.melrivel.sleep;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.CallTestPeer;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): opens the launcher activity, or the screen that -Dstart names
 * (a link or an activity class), under Robolectric through the manifest's application class, follows
 * the screens it opens on its own, prints the activity it reached and writes a PNG of it.
 * Not a test of its own: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The app's backend: the stand-in server on a free loopback port, the app's base URL at it.
        StandInServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // the phone plays the calls' ring tones (its media player knows their length)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // -Dpeople="PHONE,TYPE,NAME,AGE,CITY,SIGNATURE/...": other people already on the server (TYPE 1: a host, 2: an approved host)
        for (String person : System.getProperty("people", "").split("/")) {
            String[] f = (person + ",,,,,").split(",", -1);
            if (!f[0].isEmpty()) {
                ServerState.Account other = server.state.login(f[0]);
                other.sexChosen = true;
                other.type = f[1].isEmpty() ? ServerState.USER : Math.min(Integer.parseInt(f[1]), ServerState.GIRL);
                other.auditStatus = "2".equals(f[1]) ? 1 : other.auditStatus;
                other.name = f[2].isEmpty() ? f[0] : f[2];
                other.age = f[3].isEmpty() ? 0 : Integer.parseInt(f[3]);
                other.city = f[4];
                other.info = f[5];
            }
        }
        setup(server, System.getProperty("setup", "{}"));
        String[] group = System.getProperty("group", "").split(",");
        if (!group[0].isEmpty()) {
            // -Dgroup=HOST,MEMBER,...: a host's account with her group, and the accounts in it
            ServerState.Account host = returning(server, group[0]);
            host.type = ServerState.GIRL;
            ServerState.Group made = server.state.groupOf(host);
            for (int i = 1; i < group.length; i++) {
                // each member joined it earlier on her phone, through the server's join (its price paid),
                // which tells the IM service that the group's messages reach her
                returning(server, group[i]).balance += made.joinScore;
                TestBackend.login(server, group[i]);
                com.android.baselibrary.bean.BaseBean joined = com.garsatix.manager.net.NetService.getInstance()
                        .addMatchGroup(String.valueOf(made.id)).blockingFirst();
                if (joined.getCode() != StandInServer.SUCCESS) {
                    throw new AssertionError(group[i] + " can't join: " + joined.getMsg());
                }
            }
            UserStorage.getInstance().clear();
        }
        // -Dhosts="PHONE[=KIND:NAME],...": certified hosts (matchmakers), each opening the room
        // named (KIND 0 video, 1 exclusive, 2 voice) before the app starts
        java.util.Map<String, String> channels = new java.util.HashMap<>();
        for (String host : System.getProperty("hosts", "").split(",")) {
            if (host.isEmpty()) {
                continue;
            }
            String[] parts = host.split("[=:]", 3);
            ServerState.Account account = returning(server, parts[0]);
            account.type = ServerState.GIRL;
            account.certified = true;
            if (parts.length == 3) {
                TestBackend.login(server, parts[0]);
                channels.put(parts[0], (parts[1].equals("2") ? MatchService.getInstance().girlCreateVoiceRoom(parts[2])
                        : MatchService.getInstance().girlCreateRoom(parts[2], Integer.parseInt(parts[1]))).blockingFirst().getData().getChannel_name());
                UserStorage.getInstance().clear();
            }
        }
        // -Dbanner=LINK: a room banner an operator put up with the app's link, its picture one the
        // server serves (the placeholder of the first gift: a coloured disc)
        if (!System.getProperty("banner", "").isEmpty()) {
            String picture = server.baseUrl() + "files/" + server.state.gifts.values().iterator().next().img;
            server.state.roomBanners.add(new String[]{"1", picture, System.getProperty("banner"), System.getProperty("banner")});
        }
        boolean host = Boolean.getBoolean("host");
        String phone = System.getProperty("login", "");
        if (!phone.isEmpty()) {
            // A returning user, logged in with the SMS code the stand-in server issued, terms agreed;
            // -Dhost: an approved host taking video calls; -Dcoins=N: the coins on the account.
            ServerState.Account me = returning(server, phone);
            me.balance = Integer.getInteger("coins", me.balance);
            if (host) {
                me.type = ServerState.GIRL;
                me.videoStatus = 1;
                me.auditStatus = 1;
                // her phone's settings let the app show its small window and start in the background
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                shadowOf((android.os.PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE))
                        .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            }
            TestBackend.login(server, phone);
            UserStorage.getInstance().setAgreePrivacy(true);
            // what the application's onCreate does when it starts with a stored login
            ((BaseApplication) app).initPrivacySDK();
            if (!group[0].isEmpty()) {
                // the groups an earlier start synced to the phone's table (a link opened now reads them)
                GroupManager.getInstance().fetchGroupList();
                for (int wait = 0; wait < 50 && GroupManager.getInstance().getDataLoadType() == DataLoadType.LOADING; wait++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                }
            }
        }
        if (!System.getProperty("peer", "").isEmpty()) {
            // -Dpeer=PHONE: the other phone, a second signalling and media client in this process.
            // Beside a user: a host taking video calls, who accepts calls and waits in her
            // video-chat room, accepting a call there; beside a host (-Dhost): a user who comes
            // into her room once she has opened it.
            ServerState.Account other = returning(server, System.getProperty("peer"));
            boolean beside = host || channels.containsKey(phone);
            if (!beside) {
                other.type = ServerState.GIRL;
                other.videoStatus = 1;
            }
            CallTestPeer peer = new CallTestPeer(app, other.imId());
            peer.answerInvitations = true;
            peer.answerRoomCalls = true;
            // beside a user, a -Dhosts matchmaker waits in her room and allows a user's request for her mic
            peer.answerMicRequests = !beside && channels.containsKey(other.phone);
            peer.token = other.token;
            String room = channels.containsKey(phone) ? channels.get(phone) : peer.answerMicRequests ? channels.get(other.phone)
                    : "wait_room_" + (host ? server.state.byToken(UserStorage.getInstance().getUserToken()).id : other.id);
            if (!beside) {
                peer.openRoom(room);
            } else {
                Handler main = new Handler(Looper.getMainLooper());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (room.equals(CallWorkService.getInstance().getCallSession().getChannelName())) {
                            System.out.println("Peer: comes into " + room);
                            peer.joinMedia(room);
                            main.postDelayed(() -> peer.joinRoom(room), 500);
                        } else {
                            main.postDelayed(this, 200);
                        }
                    }
                });
            }
        }
        if (!System.getProperty("pictures", "").isEmpty()) {
            // -Dpictures=DIR: the phone's pictures, as the media store lists them
            PhonePictures.folder = new File(System.getProperty("pictures"));
            Robolectric.setupContentProvider(PhonePictures.class, MediaStore.AUTHORITY);
        }
        String target = System.getProperty("start", "");
        Intent intent;
        if (target.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (target.contains("://")) {
            // a link from outside (a web page's): to the activity the manifest registers for its scheme
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            intent = new Intent().setClassName(app, target);
        }
        Activity shown = follow(app, intent, null);
        File shot = new File(System.getProperty("shot", "target/screenshot.png")).getAbsoluteFile();
        // -Dtap="step;step;...": what a user taps next, each step a view id's name or a text on
        // screen (id=words types into that field first); a screenshot after each step.
        String[] taps = System.getProperty("tap", "").isEmpty() ? new String[0] : System.getProperty("tap").split(";");
        for (int step = 0; step < taps.length; step++) {
            File before = new File(shot.getParentFile(), shot.getName().replace(".png", "-" + step + ".png"));
            screenshot(shown, before);
            if (taps[step].equals("重新启动")) {
                // the app started again from its icon (what was stored stays)
                System.out.println("Restarted");
                shown = follow(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
                continue;
            }
            if (taps[step].equals("返回键")) {
                // the phone's back key, pressed and let go on the window on top: an open dialog's (its key
                // listener, else it closes if it can be cancelled), else the screen's
                System.out.println("Pressed: back");
                for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                    top(shown).dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
                }
                if (step + 1 < taps.length && taps[step + 1].equals("返回键")) {
                    // a second press follows at once, as a user's double press: the wait comes after it
                    shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
                    shown = close(app, shown);
                    continue;
                }
                shown = follow(app, null, shown);
                continue;
            }
            if (taps[step].startsWith("?")) {
                // "?STEP": only if it is there (what may or may not have come up, as a call)
                taps[step] = taps[step].substring(1);
                if (find(shown, taps[step].split("=")[0]) == null) {
                    continue;
                }
            }
            if (taps[step].startsWith("@")) {
                // "@PHONE": another user takes the phone: the app logs out as the Me tab's 退出登录 does
                // (call service, IM and login let go; the app goes to its login screen), then that number
                // signs in on the SMS-code login screen, whose login opens the main screen and connects the IM
                String number = taps[step].substring(1);
                java.lang.reflect.Method logout = com.melrivel.sleep.module.mine.fragment.MineFragment.class.getDeclaredMethod("normalLoginOut");
                logout.setAccessible(true);
                logout.invoke(new com.melrivel.sleep.module.mine.fragment.MineFragment());
                shown = follow(app, null, shown);
                returning(server, number);
                if (!(shown instanceof com.melrivel.sleep.module.login.page.LoginCodeActivity)) {
                    shown = follow(app, new Intent(app, com.melrivel.sleep.module.login.page.LoginCodeActivity.class), shown);
                }
                ((android.widget.TextView) shown.findViewById(R.id.phone_edit_view)).setText(number);
                shown.findViewById(R.id.code_text_view).performClick();
                shown = follow(app, null, shown);
                ((android.widget.TextView) shown.findViewById(R.id.code_edit_view)).setText(server.state.smsCodeFor(number));
                shown.findViewById(R.id.code_login_btn).performClick();
                shown = follow(app, null, shown);
                continue;
            }
            if (taps[step].startsWith("setup ")) {
                // "setup JSON": the operators change those accounts now, as -Dsetup does before the start
                setup(server, taps[step].substring(6));
                continue;
            }
            if (taps[step].startsWith("link ")) {
                // "link PHONE": that matchmaker's phone accepts the link her room was asked for (MatchCrossLinkTest):
                // her server request, her answer (35) to the asker's signalling client, her room's media relayed to the asker's
                String asker = server.state.byToken(UserStorage.getInstance().getUserToken()).phone;
                ServerState.Account her = TestBackend.login(server, taps[step].substring(5));
                String channel = channels.get(her.phone);
                com.android.baselibrary.bean.match.info.MatchCrossInfo asked = MatchService.getInstance()
                        .getCrossAcceptLink(channel.substring(channel.indexOf('_') + 1)).blockingFirst().getData().getLinked_room().get(0);
                MatchService.getInstance().crossAcceptLink(String.valueOf(asked.getFrom_room_id())).blockingFirst();
                TestBackend.login(server, asker);
                CallTestPeer linked = new CallTestPeer(app, her.imId());
                linked.joinMedia(channel);
                com.android.baselibrary.bean.match.info.MatchCrossMsgBean answer = new com.android.baselibrary.bean.match.info.MatchCrossMsgBean();
                answer.setUser_id(her.imId());
                answer.setChannel_name(channel);
                answer.setSex(ServerState.GIRL); // her guest on the mic, a woman beside the asker's man
                answer.setWheat_user("girl_0");
                answer.setCrossInfo(asked);
                com.melrivel.calllib.bean.CallMsgCmdBean message = new com.melrivel.calllib.bean.CallMsgCmdBean();
                message.setType(35);
                message.setUserId(her.imId());
                message.setUserName(her.name);
                message.setExtra(new com.google.gson.Gson().toJson(answer));
                linked.sendToPeer(asked.getHost_id(), new com.google.gson.Gson().toJson(message));
                linked.relayTo(channels.get(asker), com.melrivel.calllib.bussiness.utils.CallIdUtils.transfromCrossVideoId(her.imId(), true));
                System.out.println("Linked: " + her.phone + " accepts room " + asked.getFrom_room_id());
                shown = follow(app, null, shown);
                continue;
            }
            View view = find(shown, taps[step].split("=")[0]);
            if (view == null && taps[step].matches("允许|拒绝") && shadowOf(shown).getLastRequestedPermission() != null) {
                // the system's permission question, answered "allow", or "deny" and not to be asked again
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
                boolean allow = taps[step].equals("允许");
                if (allow) {
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                }
                System.out.println((allow ? "Allowed: " : "Denied: ") + String.join(", ", asked.requestedPermissions));
                // and the screen that asked hears the answer, as the system tells it
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, allow ? 0 : -1);
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                shown = follow(app, null, shown);
                continue;
            }
            if (view == null && taps[step].equals("wait")) {
                // the user waits ten seconds
                for (int tick = 0; tick < 100; tick++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                }
                shown = follow(app, null, shown);
                continue;
            }
            if (view == null && taps[step].equals("recommend")) {
                // the app server recommends to the user, through the IM service, the first waiting
                // host it answers the main screen's recommendation request with
                com.android.baselibrary.bean.home.HomeRecommendBean.RecommendInfo first = null;
                for (com.android.baselibrary.bean.home.HomeRecommendBean.RecommendInfo info : com.garsatix.manager.net.NetService.getInstance()
                        .getHomeLeftRecommendGirl().blockingFirst().getData().getRecommend_list()) {
                    first = first == null && info.getRecommend_type() == 1 ? info : first;
                }
                com.garsatix.manager.im.message.MatchRecommendMessage message = new com.garsatix.manager.im.message.MatchRecommendMessage("推荐");
                message.setExtra(new com.google.gson.Gson().toJson(first));
                io.rong.imlib.RongIMClient.publishMessage("girl_" + first.getRoom_create_id(), io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        UserStorage.getInstance().getRongYunUserId(), message);
                shown = follow(app, null, shown);
                continue;
            }
            if (view == null && taps[step].equals("income")) {
                // the app server invites the user, through the IM service, to a call with the host its active-host request answers
                com.melrivel.common.entity.call.ActiveGirlBean girl = com.garsatix.manager.net.NetService.getInstance().getActiveVideoGirl().blockingFirst();
                com.garsatix.manager.im.message.InComeMessage message = new com.garsatix.manager.im.message.InComeMessage("视频邀请");
                message.setExtra(new com.google.gson.Gson().toJson(girl));
                io.rong.imlib.RongIMClient.publishMessage("girl_" + girl.getData().getGirl().getId(), io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
                        UserStorage.getInstance().getRongYunUserId(), message);
                shown = follow(app, null, shown);
                continue;
            }
            if (view == null && taps[step].equals("home")) {
                // the phone's home key, then the app's icon again (the screens stop, the top one starts again)
                System.out.println("Pressed: home");
                for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : opened) {
                    // the screens below the top one were left started when it opened: all stop
                    if (!screen.get().isDestroyed()) {
                        screen.pause().stop();
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
                opened.peek().restart().resume();
                shown = follow(app, null, shown);
                continue;
            }
            if (find(shown, taps[step].split("=")[0], true) == null) {
                // not whole on the screen: the user looks for it over the page, scrolling down and up
                view = seek(shown, taps[step].split("=")[0], before);
            }
            // not there yet: the user waits a while for a screen that opens on its own (a call coming in)
            for (int wait = 0; view == null && wait < 5 && !taps[step].matches("允许|拒绝"); wait++) {
                shown = follow(app, null, shown);
                view = find(shown, taps[step].split("=")[0]);
            }
            if (view == null) {
                throw new AssertionError("Nothing to tap on " + shown.getClass().getName() + ": " + taps[step]);
            }
            if (taps[step].contains("=")) {
                for (char key : (view instanceof android.widget.TextView ? "" : taps[step].substring(taps[step].indexOf('=') + 1)).toCharArray()) {
                    // a field of cells with no id of their own: the keyboard types each key into the focused cell
                    ((android.widget.TextView) view.findFocus()).append(String.valueOf(key));
                }
                if (view instanceof android.widget.TextView) {
                    ((android.widget.TextView) view).setText(taps[step].substring(taps[step].indexOf('=') + 1));
                }
            } else {
                System.out.println("Tapped: " + taps[step]);
                // words are tapped where a finger lands on them: the row or button that holds them
                View words = view;
                android.graphics.PointF finger = bare(words);
                View under = null;
                while (under == null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
                    under = beneath(view, (int) finger.x, (int) finger.y);
                    view = under == null ? (View) view.getParent() : view;
                }
                if (under != null) {
                    // a label laid over a button: the touch goes on to the button drawn under it
                    under.performClick();
                } else if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list view (or wheel): the list hears which row
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (view.isClickable()) {
                    view.performClick();
                } else {
                    // nothing holding them is clickable (a list's row taps): a finger's touch on them
                    long now = android.os.SystemClock.uptimeMillis();
                    for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                        words.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, finger.x, finger.y, 0));
                    }
                }
            }
            shown = follow(app, null, shown);
        }
        screenshot(shown, shot);
        server.stop();
    }

    /**
     * -Dsetup={"PHONE":{"FIELD":VALUE,...},...}: what the stand-in server holds of those accounts
     * (ServerState.Account's fields: a host's type, the reviewers' verdict, coins, decorations), as
     * its operators would have set it; each account has chosen its sex
     */
    private static void setup(StandInServer server, String json) throws Exception {
        com.google.gson.JsonObject setup = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        for (String number : setup.keySet()) {
            // (an account signed in keeps its session: a new login would end it)
            ServerState.Account account = server.state.accounts().stream().filter(kept -> kept.phone.equals(number))
                    .findFirst().orElseGet(() -> returning(server, number));
            account.sexChosen = true;
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> field : setup.getAsJsonObject(number).entrySet()) {
                java.lang.reflect.Field member = account.getClass().getField(field.getKey());
                member.setAccessible(true);
                member.set(account, new com.google.gson.Gson().fromJson(field.getValue(), member.getGenericType()));
            }
        }
    }

    /** The account of a returning user: sex and age chosen at an earlier login (24, the age picker's first place). */
    private static ServerState.Account returning(StandInServer server, String phone) {
        ServerState.Account account = server.state.login(phone);
        account.sexChosen = true;
        account.age = account.age == 0 ? 24 : account.age;
        return account;
    }

    /** the screens opened, the last on top: a screen that finishes shows the one below it again */
    private static final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new java.util.ArrayDeque<>();

    /** Opens intent (if any), then the screens that open on their own; the one on top at the end. */
    private static Activity follow(Application app, Intent intent, Activity shown) throws Exception {
        shown = shown == null ? null : close(app, shown);
        for (int hop = 0; hop < 8; hop++) {
            if (intent != null) {
                shown = open(app, intent);
            }
            intent = null;
            for (int wait = 0; wait < 40 && intent == null; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    // the system's permission question: a tap step "允许" or "拒绝" answers it
                    System.out.println("Asked: allow?");
                    intent = null;
                } else if (intent != null && intent.getComponent() == null && app.getPackageManager().resolveActivity(intent, 0) == null) {
                    // another app's screen (the phone's settings): the user comes back to the app
                    System.out.println("Opened outside the app: " + intent.getAction());
                    intent = null;
                }
            }
            if (intent == null) {
                break;
            }
        }
        shown = close(app, shown);
        System.out.println("Reached: " + shown.getClass().getName());
        return shown;
    }

    /**
     * Destroys the screens that finished, as the system does at once: a finished top one hands its
     * result to the one below, which is shown again unless it finished too; a last one goes once
     * another screen has been started in its place. The screen on top afterwards.
     */
    private static Activity close(Application app, Activity shown) {
        while (shown.isFinishing() && opened.size() > 1 && opened.peek().get() == shown) {
            org.robolectric.android.controller.ActivityController<? extends Activity> closed = opened.pop().pause();
            Activity done = closed.get();
            shown = opened.peek().get();
            if (!shown.isFinishing()) {
                try {
                    // its result, when the screen below opened it for one
                    shadowOf(shown).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // opened without asking for a result
                }
                // on top again: paused and resumed, as the system does when the screen above closes
                opened.peek().pause().resume();
            }
            closed.stop().destroy();
            if (!shown.isFinishing()) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            }
        }
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<? extends Activity>> each = opened.iterator(); each.hasNext(); ) {
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = each.next();
            boolean replaced = screen.get() != shown || shadowOf(app).peekNextStartedActivity() != null;
            if (screen.get().isFinishing() && replaced && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
            if (screen.get().isDestroyed() && screen.get() != shown) {
                each.remove();
            }
        }
        return shown;
    }

    /** The view a finger reaches (an open dialog's, when one is) with that id's name, else the first whose text is (or else holds) these words. */
    private static View find(Activity shown, String what) {
        View exact = find(shown, what, true);
        return exact != null ? exact : find(shown, what, false);
    }

    private static View find(Activity shown, String what, boolean whole) {
        int id = shown.getResources().getIdentifier(what, "id", shown.getPackageName());
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(top(shown));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (!view.isShown()) {
                continue;
            }
            if ((id != 0 && view.getId() == id) || (id == 0 && view instanceof android.widget.TextView
                    && (whole ? ((android.widget.TextView) view).getText().toString().equals(what)
                    : ((android.widget.TextView) view).getText().toString().contains(what)))
                    || (id == 0 && whole && what.contentEquals(String.valueOf(view.getContentDescription())))) {
                // (a picture's words are its content description); a finger reaches only what shows on the screen
                if (reached(view)) {
                    return view;
                }
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * The view of that id or these words, scrolled to as a user does, down the page and then up it:
     * whole words wherever they lie on the page, else the first that hold them (the one on the screen,
     * or down from the page's top once it was scrolled); null if none shows.
     */
    private static View seek(Activity shown, String what, File before) throws Exception {
        View part = find(shown, what, false);
        boolean held = part != null, scrolled = false;
        for (int direction : new int[] {1, -1}) {
            for (int scroll = 0; scroll < 20 && scroll(top(shown), direction); scroll++) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                screenshot(shown, before);
                View whole = find(shown, what, true);
                if (whole != null) {
                    return whole;
                }
                scrolled = true;
                held |= find(shown, what, false) != null;
            }
        }
        if (!scrolled || !held) {
            return part;
        }
        // back at the page's top: down to the first that holds them
        part = find(shown, what, false);
        for (int scroll = 0; part == null && scroll < 20 && scroll(top(shown), 1); scroll++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            screenshot(shown, before);
            part = find(shown, what, false);
        }
        return part;
    }

    /** The root of the window on top: the newest dialog open over this screen, else the screen's. */
    private static View top(Activity shown) {
        android.app.Dialog dialog = dialogOf(shown);
        return dialog != null ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
    }

    /** The newest dialog open over this screen, if any. */
    private static android.app.Dialog dialogOf(Activity shown) {
        java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context owner = dialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == shown && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Whether a finger reaches the view: some of it shows on the screen, and at the middle of what
     * shows no other view drawn over it (a sibling of it or of a view holding it) is seen or takes the touch.
     */
    private static boolean reached(View view) {
        android.graphics.Rect shows = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(shows)) {
            return false;
        }
        for (View child = view; child.getParent() instanceof android.view.ViewGroup; child = (View) child.getParent()) {
            android.view.ViewGroup parent = (android.view.ViewGroup) child.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                // drawn later: higher up, or as high and after it
                boolean later = over.getZ() != child.getZ() ? over.getZ() > child.getZ() : i > parent.indexOfChild(child);
                if (later && covers(over, shows.centerX(), shows.centerY())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Where a finger touches the view: the middle of what shows, else (a panel's dim backdrop, its
     * middle on the panel) the first point from the top that none of its own children covers, as a
     * finger on the dim area does; the middle if they cover all of it.
     */
    private static android.graphics.PointF bare(View view) {
        android.graphics.Rect shows = new android.graphics.Rect();
        view.getGlobalVisibleRect(shows);
        boolean middleCovered = childShows(view, shows.centerX(), shows.centerY());
        for (int y = shows.top + 4; middleCovered && y < shows.bottom; y += 8) {
            for (int x = shows.left + 4; x < shows.right; x += 8) {
                if (!childShows(view, x, y)) {
                    return new android.graphics.PointF(x, y);
                }
            }
        }
        return new android.graphics.PointF(shows.exactCenterX(), shows.exactCenterY());
    }

    /** What takes a touch at that point of the screen beneath the view, as Android hands on a touch the view does not take: a sibling drawn under it, or one of its children. */
    private static View beneath(View view, int x, int y) {
        android.view.ViewGroup parent = (android.view.ViewGroup) view.getParent();
        for (int i = parent.indexOfChild(view) - 1; i >= 0; i--) {
            View taker = takesTouch(parent.getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return null;
    }

    /** The view, or the topmost of its children, that takes a touch at that point of the screen; null if none does. */
    private static View takesTouch(View view, int x, int y) {
        android.graphics.Rect shows = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shows) || !shows.contains(x, y)) {
            return null;
        }
        for (int i = view instanceof android.view.ViewGroup ? ((android.view.ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = takesTouch(((android.view.ViewGroup) view).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** Whether one of the view's own children shows at that point of the screen. */
    private static boolean childShows(View view, int x, int y) {
        android.graphics.Rect shows = new android.graphics.Rect();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) view).getChildAt(i);
            if (child.isShown() && child.getGlobalVisibleRect(shows) && shows.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view shows at that point of its window with a background, or takes a touch there, or holds one that does. */
    private static boolean covers(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return false;
        }
        android.graphics.drawable.Drawable background = view.getBackground();
        if (view.isClickable() || (background != null && !(background instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) background).getAlpha() == 0))) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (covers(((android.view.ViewGroup) view).getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Scrolls the first view a finger reaches that can go further that way (1 down, -1 up) by half its height; false if none can. */
    private static boolean scroll(View view, int direction) {
        if (!view.isShown()) {
            return false;
        }
        if (view.canScrollVertically(direction) && reached(view)) {
            view.scrollBy(0, direction * view.getHeight() / 2);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (scroll(((android.view.ViewGroup) view).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the screen out at its window's size (or a phone's) and writes it as a PNG. */
    private static void screenshot(Activity shown, File shot) throws Exception {
        View root = shown.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720, height = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = dialogOf(shown);
        if (dialog != null) {
            // an open dialog over the screen, dimmed behind, where its window's gravity puts it
            View top = dialog.getWindow().getDecorView();
            android.view.WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            top.measure(windowSpec(width, window.width), windowSpec(height, window.height));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            int gravity = dialog.getWindow().getAttributes().gravity;
            int y = (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM
                    ? height - top.getMeasuredHeight() : (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.TOP
                    ? 0 : (height - top.getMeasuredHeight()) / 2;
            canvas.drawColor(0x80000000);
            canvas.translate((width - top.getMeasuredWidth()) / 2f, y);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot);
    }

    /** A window's measure along one side, as the device sizes it from its layout params: the screen's, at most it, or its own. */
    private static int windowSpec(int screen, int wanted) {
        return wanted == android.view.ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : wanted == android.view.ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(wanted, View.MeasureSpec.EXACTLY);
    }

    /** Opens the activity that the intent resolves to, the way the system would. */
    private static Activity open(Application app, Intent intent) throws ClassNotFoundException {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info.activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        opened.push(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true));
        return opened.peek().get();
    }

    /** The media store of -Dpictures: each file of that folder as a picture, newest first. */
    public static class PhonePictures extends android.content.ContentProvider {
        static File folder;

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            File[] files = uri.getPath().contains("/images/") ? folder.listFiles() : new File[0];
            java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(MediaStore.MediaColumns.DATA) ? file.getAbsolutePath()
                            : columns[i].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? file.getName()
                            : columns[i].equals(MediaStore.MediaColumns.SIZE) ? file.length() : file.lastModified() / 1000;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
