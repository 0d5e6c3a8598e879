/*
 * Drives the gift features against the server TestBackend starts for each test, with the IM client
 * connected as the logged-in sender. setUp creates a sender and a host account, connects IM and
 * clears any gift history with the host; tearDown destroys the chat that was opened and then stops
 * the server. Tests that open a chat do it either through openPanelAndSend or with the same three
 * steps: a plain Activity starts the private chat, and the intent it starts builds
 * ConversationActivity, whose controller goes into opened. Two tests serve animation or sticker
 * files from a local HttpServer of their own. waitFor awaits asynchronous results by advancing the
 * main looper while it polls.
 */
package com.melrivel.gifts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.gifts.animview.GiftRootLayout;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.sticker.StickerDownQueue;
import com.melrivel.gifts.svga.GiftSvgaManager;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.conversation.page.ConversationActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a chat, the chat's gift button opens the panel (GiftManager over GiftBottomView) with the
 * server's gifts; sending the first one charges the balance, the server posts the gift message
 * through IM and the gift plays over the chat; with too small a balance the not-enough-coins
 * dialog leads to recharge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GiftManagerTest {

    /**
     * Started fresh in each setUp; its state holds the accounts, gifts and balances that the
     * assertions read.
     */
    private StandInServer server;
    /**
     * Account the app is logged in as; each test sets its balance before sending.
     */
    private ServerState.Account user;
    /**
     * Receiving account; its imId is the target of the private conversation and of the history
     * query.
     */
    private ServerState.Account host;
    /**
     * Controller of the chat screen a test opened, or null; tearDown takes it through pause, stop
     * and destroy.
     */
    private ActivityController<ConversationActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        user = TestBackend.login(server, "13800000002");
        // Created on the server state directly, unlike the sender, whose login also goes through
        // TestBackend.
        host = server.state.login("13900000002");
        host.type = ServerState.GIRL;
        // IM is initialised, the gift message type is registered and the client connects as the
        // sender, so the panel's sends and the history query below use the sender's conversation
        // with the host.
        RongIM.init(RuntimeEnvironment.getApplication());
        RongIM.registerMessageType(GiftMessage.class);
        RongIM.connect(user.imId() + ".token", null);
        // the IM stand-in keeps messages for the whole JVM and ids restart with each server: an earlier test's gift to this id would count
        RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, host.imId(), null);
        // Clears the preference stored under sp_gift_object, so no value written by an earlier
        // test is read back.
        SPUtils.remove("sp_gift_object");
    }

    @After
    public void tearDown() {
        // Null when a test never opened a chat, as in the sticker download test.
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        TestBackend.stop(server);
    }

    @Test
    public void sendingAGiftChargesTheBalance() throws Exception {
        // Enough for the first gift: the later checks expect 1000 minus its price, so a price of
        // 10 must leave 990 both on the server and in UserStorage.
        user.balance = 1000;
        ConversationActivity chat = openPanelAndSend();
        // Relies on the panel's first gift being the first in the iteration order of the server's
        // gifts map.
        int price = server.state.gifts.values().iterator().next().price;
        waitFor(() -> user.balance == 1000 - price);
        // The client's stored balance is checked separately from the server's, so both the charge
        // and the client's refresh of the balance must happen.
        waitFor(() -> UserStorage.getInstance().getBlance() == 1000 - price);
        // One-element array, so the anonymous callback can hand its result out.
        final List<Message>[] gifts = new List[1];
        // Asks for up to 10 gift messages with the host, starting from -1 (the newest). Success
        // fills gifts[0]; an error leaves it null, and waitFor then times out.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, host.imId(), "app:GiftMsg", -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        gifts[0] = messages;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        waitFor(() -> gifts[0] != null);
        // Exactly one, which holds only because setUp deleted earlier tests' messages for this
        // host id.
        assertEquals(1, gifts[0].size());
        // The played gift is added to the chat's gift_root as its only child.
        assertEquals(1, ((GiftRootLayout) chat.findViewById(R.id.gift_root)).getChildCount());
    }

    /** The dialog keeps its 280dp card, so 马上充值 shows whole on one line of its button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tooSmallABalanceOpensRecharge() throws Exception {
        // A zero balance makes the send fail for lack of coins instead of charging.
        user.balance = 0;
        ConversationActivity chat = openPanelAndSend();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomMainDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Lets the dialog lay out before the button's line count and the window width are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = ShadowDialog.getLatestDialog().findViewById(com.android.baselibrary.R.id.base_dialog_positive);
        assertEquals("马上充值", button.getText().toString());
        assertEquals(1, button.getLineCount());
        float dp = chat.getResources().getDisplayMetrics().density;
        // 280dp in pixels; at density 2 the decor view must be 560px wide, within 1px.
        assertEquals(280 * dp, ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth(), 1);
        button.performClick();
        Intent recharge = shadowOf(chat).getNextStartedActivity();
        // Only checks that the class name contains Recharge, not which class it is.
        assertTrue(recharge.getComponent().getClassName().contains("Recharge"));
        // The balance is unchanged, since nothing was charged.
        assertEquals(0, user.balance);
    }

    /**
     * In the room the gifts' animations play one after another; two whose animation files the
     * server answers 404 for are dropped, and the third, which downloads, plays.
     */
    @Test
    public void giftAnimationsThatFailToDownloadLetTheNextOnePlay() throws Exception {
        // Compresses a short text with zlib into svga; the served body for third.svga is these
        // bytes, and svgaLength is how many of them the deflater wrote.
        Deflater deflater = new Deflater();
        deflater.setInput("movie".getBytes("UTF-8"));
        deflater.finish();
        final byte[] svga = new byte[64];
        final int svgaLength = deflater.deflate(svga);
        deflater.end();
        // the first gift's 404 comes after the other two answers, as a slower answer would
        final CountDownLatch othersAnswered = new CountDownLatch(2);
        // Port 0 picks a free port, which base reads back below.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pooled executor lets the first request wait on the latch while the other two are
        // answered on other threads.
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/first.svga")) {
                    // Holds the first 404 until second and third have been answered (or 10s pass),
                    // then waits 500ms more.
                    othersAnswered.await(10, TimeUnit.SECONDS);
                    Thread.sleep(500);
                }
                if (path.equals("/third.svga")) {
                    exchange.sendResponseHeaders(200, svgaLength);
                    exchange.getResponseBody().write(svga, 0, svgaLength);
                } else {
                    byte[] missing = "not found".getBytes("UTF-8");
                    exchange.sendResponseHeaders(404, missing.length);
                    exchange.getResponseBody().write(missing);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
                // Counted in finally, after the exchange closes, so the count falls even when
                // writing fails; only the first path never counts.
                if (!path.equals("/first.svga")) {
                    othersAnswered.countDown();
                }
            }
        });
        files.start();
        String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        opened = Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // The animation manager plays into an SVGAImageView of its own, outside the chat layout.
        GiftSvgaManager animations = new GiftSvgaManager(opened.get());
        SVGAImageView view = new SVGAImageView(opened.get());
        animations.setSvgaImageView(view);
        try {
            String[] names = {"first", "second", "third"};
            for (int i = 0; i < names.length; i++) {
                GiftSendBean gift = new GiftSendBean();
                gift.setGiftId(String.valueOf(i + 1));
                gift.setGiftCount("1");
                gift.setAnimationUrl(base + names[i] + ".svga");
                // All three gifts are queued back to back; the first two get 404, so the queue
                // must move past them for the third to show.
                animations.startAnimation(gift);
            }
            // An SVGADrawable on the view means the third animation was loaded and set, since only
            // third.svga is answered with 200.
            waitFor(() -> view.getDrawable() instanceof SVGADrawable);
            assertEquals(View.VISIBLE, view.getVisibility());
        } finally {
            // Releases the manager and stops the file server even when the wait fails.
            animations.release();
            files.stop(0);
        }
    }

    /**
     * A sticker download still running after ten seconds is given up: it writes no more into the
     * sticker's file, which a download queued again for the gift resumes.
     */
    @Test
    public void stickerDownloadGivenUpWritesNoMore() throws Exception {
        // firstPart opens once four bytes are flushed; rest holds back the second four bytes until
        // the test allows them.
        final CountDownLatch firstPart = new CountDownLatch(1);
        final CountDownLatch rest = new CountDownLatch(1);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/", exchange -> {
            try {
                // Declares 8 bytes but sends 4, waits, then sends 4 more, so the download stays
                // running in between.
                exchange.sendResponseHeaders(200, 8);
                exchange.getResponseBody().write("AAAA".getBytes("UTF-8"));
                exchange.getResponseBody().flush();
                firstPart.countDown();
                rest.await(20, TimeUnit.SECONDS);
                exchange.getResponseBody().write("BBBB".getBytes("UTF-8"));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
            }
        });
        files.start();
        // The file the queue writes for slow.bundle under the cache's sticker folder; it is
        // deleted first so its length reflects only this run.
        File sticker = new File(BaseApplication.getInstance().getCacheDir() + "/sticker/slow.bundle");
        sticker.delete();
        try {
            StickerDownQueue.getInstance().addDownTask("7", "http://127.0.0.1:" + files.getAddress().getPort() + "/slow.bundle");
            assertTrue(firstPart.await(10, TimeUnit.SECONDS));
            // Four bytes on disk means the first part reached the file.
            waitFor(() -> sticker.length() == 4);
            // Moves the main looper's clock ten seconds ahead, to the point where the download is
            // given up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Only now are the last four bytes sent; a second later the file must still be 4 bytes
            // long.
            rest.countDown();
            Thread.sleep(1000);
            assertEquals(4, sticker.length());
        } finally {
            files.stop(0);
        }
    }

    /**
     * The bag opened a second time (as the video call's turntable opens it) shows its gifts'
     * pictures, though the bag's fresh answer fails this time.
     */
    @Test
    public void bagOpenedAgainShowsItsGiftsPictures() throws Exception {
        // Gives the user's bag one entry, so the bag page has a gift to show.
        user.bag.put(1, 3);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        opened = Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ConversationActivity chat = opened.get();
        // Built directly with the chat and the host's IM id, not through the chat's gift button.
        GiftManager gifts = new GiftManager(chat, host.imId());
        // Called with 2 both times, so the second opening repeats the first.
        gifts.showGiftView(2);
        waitFor(() -> chat.findViewById(R.id.gift_image) != null && ((ImageView) chat.findViewById(R.id.gift_image)).getDrawable() != null);
        gifts.dismiss();
        // From here on the server answers getGiftBag with status 500, so the second opening gets
        // no fresh list.
        server.add("getGiftBag", true, call -> {
            throw new StandInServer.Refusal(500, "服务器出错了");
        });
        gifts.showGiftView(2);
        // the first opening's page leaves the pager at its next layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The picture must still appear, drawn from what the panel kept from the first opening.
        waitFor(() -> ((ImageView) chat.findViewById(R.id.gift_image)).getDrawable() != null);
    }

    /** Opens the chat with the host, its gift button, and sends the gift the panel selects first. */
    private ConversationActivity openPanelAndSend() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, host.imId(), "host");
        opened = Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ConversationActivity chat = opened.get();
        // The chat's menu switch opens the gift panel; waiting for gift_commit_btn waits for the
        // panel to be in the layout.
        chat.findViewById(R.id.rc_switch_to_menu).performClick();
        waitFor(() -> chat.findViewById(R.id.gift_commit_btn) != null);
        chat.findViewById(R.id.gift_commit_btn).performClick();
        return chat;
    }

    /**
     * Polls for up to 10s. Each round runs the main looper's tasks due in the next 20ms, so
     * callbacks posted there can run, then sleeps 20ms. Once the deadline passes with the
     * condition still false, the assert fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
