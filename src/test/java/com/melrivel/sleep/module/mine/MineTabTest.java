package com.melrivel.sleep.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.dynamic.adapter.DynamicAdapter;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.main.MainActivity;
import com.melrivel.sleep.module.main.ui.MainTabView;
import com.melrivel.sleep.module.mine.fragment.MineFragment;
import com.melrivel.sleep.module.mine.guard.page.MineGuardActivity;
import com.melrivel.sleep.module.mine.page.CertificationActivity;
import com.melrivel.sleep.module.mine.page.MineInfoActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's moments tab and Me tab: the feed shows what others posted and a
 * like reaches the server; the Me tab shows the account's name and its data row opens the profile
 * editor, where a saved name shows on the tab at once; its certification row opens the certification
 * screen; a cropped avatar goes to audit as its picture's address.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineTabTest {

    private StandInServer server;
    private ServerState.Account me;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = server.state.login("13800000013");
        me.name = "小红";
        me.sexChosen = true;
        TestBackend.login(server, "13800000013");
        UserStorage.getInstance().setAgreePrivacy(true);
        TestBackend.startSdks();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_LOGIN, true)).setup();
        main = controller.get();
        idle(5);
    }

    @After
    public void tearDown() {
        // The main screen listens on the app-wide event bus; it would answer the next test's events.
        controller.pause().stop().destroy();
        TestBackend.stop(server);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Opens the tab and lays out its list before any answer arrives, as the screen would. */
    private RecyclerView openTab(int index, int listId) {
        MainTabView tabs = main.findViewById(R.id.main_tab_view);
        ((ViewGroup) tabs.getChildAt(index)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(listId);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void feedLikesOthersMoment() throws Exception {
        ServerState.Moment moment = server.state.postMoment(server.state.login("13800000014"), "今天天气好", Collections.<String>emptyList());
        RecyclerView list = openTab(2, R.id.dynamic_recycler_view);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        for (int i = 0; i < 50 && adapter.getData().isEmpty(); i++) idle(1);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("今天天气好", ((TextView) list.getChildAt(0).findViewById(R.id.dynamic_content_text)).getText().toString());

        list.getChildAt(0).findViewById(R.id.dynamic_zan_btn).performClick();
        for (int i = 0; i < 50 && moment.likes.isEmpty(); i++) idle(1);
        assertTrue(moment.likes.contains(me.id));
    }

    @Test
    public void meTabShowsNameAndOpensEditor() throws Exception {
        RecyclerView list = openTab(4, R.id.mine_recycle_view);
        TextView name = null;
        for (int i = 0; i < 50 && (name == null || !"小红".contentEquals(name.getText())); i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            name = list.findViewById(R.id.mine_name_text_view);
        }
        assertEquals("小红", name.getText().toString());

        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Row type 2 is a user's data panel.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 2) {
                list.getChildAt(i).findViewById(R.id.mine_user_data_back).performClick();
            }
        }
        Intent next = null;
        for (int i = 0; i < 20 && (next == null || next.getComponent() == null
                || !MineInfoActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            idle(1);
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MineInfoActivity.class.getName(), next.getComponent().getClassName());

        // A name saved in the editor shows in the tab's header at once (NickNameEvent).
        MineInfoActivity editor = Robolectric.buildActivity(MineInfoActivity.class, next).setup().get();
        RecyclerView rows = editor.findViewById(R.id.m_recycle_view);
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            idle(1);
            rows.measure(1080, 1920);
            rows.layout(0, 0, 1080, 1920);
        }
        rows.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_nick_name_view)).setText("小蓝");
        dialog.findViewById(R.id.dialog_nick_name_commit).performClick();
        for (int i = 0; i < 50 && !"小蓝".contentEquals(name.getText()); i++) idle(1);
        assertEquals("小蓝", name.getText().toString());
    }

    /**
     * Laid out by the screen itself, the Me tab's list fills the page: the header is bound and
     * named once the tab's data arrives, and scrolled to its end the list holds the logout row,
     * whose tap asks to confirm.
     */
    @Test
    public void meTabListShowsHeaderAndLogout() throws Exception {
        MainTabView tabs = main.findViewById(R.id.main_tab_view);
        ((ViewGroup) tabs.getChildAt(4)).getChildAt(0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.mine_recycle_view);
        TextView name = null;
        for (int i = 0; i < 50 && (name == null || !"小红".contentEquals(name.getText())); i++) {
            idle(1);
            name = list.findViewById(R.id.mine_name_text_view);
        }
        assertEquals("小红", name.getText().toString());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(2);
        View logout = list.findViewById(R.id.mine_out_back);
        assertTrue(logout.isShown());
        logout.performClick();
        idle(2);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A user who gave a host gifts worth 200 coins reads LV 2 on the level card, also once the
     * header is bound again (as a scroll does), and the 我的守护 row opens the guard page, which
     * lists her as the host he guards.
     */
    @Test
    public void levelCardAndGuardRow() throws Exception {
        ServerState.Account host = server.state.login("13800000015");
        host.type = ServerState.GIRL;
        server.state.giftsSent.add(new int[]{me.id, host.id, 200, 0});
        RecyclerView list = openTab(4, R.id.mine_recycle_view);
        View guardRow = null;
        TextView level = null;
        // the guard row, and the level card once the tab's data has come ("LV 0" until then)
        for (int i = 0; i < 50 && (guardRow == null || level == null || !"LV 2".contentEquals(level.getText())); i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            guardRow = list.findViewById(R.id.mine_user_guard_back);
            View card = list.findViewById(R.id.mine_level_view);
            level = card == null ? null : card.findViewById(R.id.small_card_text_view);
        }
        list.getAdapter().notifyItemChanged(0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("LV 2", ((TextView) list.findViewById(R.id.mine_level_view).findViewById(R.id.small_card_text_view)).getText().toString());

        shadowOf(main).clearNextStartedActivities();
        guardRow.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineGuardActivity.class.getName(), next.getComponent().getClassName());
        MineGuardActivity guard = Robolectric.buildActivity(MineGuardActivity.class, next).setup().get();
        RecyclerView guards = guard.findViewById(R.id.rv_guard);
        // his row, not the list's empty view that shows until the answer comes
        for (int i = 0; i < 50 && guards.findViewById(R.id.tv_content) == null; i++) {
            idle(1);
            guards.measure(1080, 1920);
            guards.layout(0, 0, 1080, 1920);
        }
        assertEquals("我守护了" + host.name, ((TextView) guards.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** With no photo sent for audit, the Me tab's certification row opens the certification screen. */
    @Test
    public void certificationRowOpensCertification() throws Exception {
        RecyclerView list = openTab(4, R.id.mine_recycle_view);
        View row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            row = list.findViewById(R.id.mine_renzheng_bt);
        }
        shadowOf(main).clearNextStartedActivities();
        row.performClick();
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            idle(1);
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The Me tab says what the server holds: data and conditions filled read 已完善; the
     * login keeps the photo audit's state, and the tab fetches it again for a user (审核中).
     */
    @Test
    public void meTabShowsServerState() throws Exception {
        me.age = 24;
        me.province = "北京";
        for (String field : new String[]{"offsite", "min_age", "max_age", "min_height", "max_height", "min_edu", "income", "m_change"}) {
            me.pairCondition.put(field, 1);
        }
        me.auditStatus = 1;
        TestBackend.login(server, "13800000013");
        assertEquals("1", UserStorage.getInstance().getAuditState());
        me.auditStatus = 0;
        RecyclerView list = openTab(4, R.id.mine_recycle_view);
        TextView condition = null, audit = null;
        for (int i = 0; i < 50 && (condition == null || !"已完善".contentEquals(condition.getText())
                || !"审核中".contentEquals(audit.getText())); i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            condition = list.findViewById(R.id.mine_user_condition_view);
            audit = list.findViewById(R.id.mine_renzheng_text);
        }
        assertEquals("已完善", ((TextView) list.findViewById(R.id.mine_user_data_view)).getText().toString());
        assertEquals("已完善", condition.getText().toString());
        assertEquals("审核中", audit.getText().toString());
    }

    /** A host approved while the app runs: the Me tab rebuilds her rows, the greeting row among them. */
    @Test
    public void hostApprovedWhileRunningGetsHerRows() throws Exception {
        me.type = ServerState.GIRL;
        me.auditStatus = 0;
        TestBackend.login(server, "13800000013");
        RecyclerView list = openTab(4, R.id.mine_recycle_view);
        idle(5);
        me.auditStatus = 1;
        controller.pause().resume();
        View hello = null;
        for (int i = 0; i < 50 && (hello == null || hello.getVisibility() != View.VISIBLE); i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            hello = list.findViewById(R.id.mine_hello_back);
        }
        assertEquals(View.VISIBLE, hello.getVisibility());
    }

    /** A camera's HEIC picture (suffix in capitals) picked for the avatar is refused, no crop screen opens. */
    @Test
    public void heicAvatarIsRefused() throws Exception {
        openTab(4, R.id.mine_recycle_view);
        MineFragment mine = null;
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) mine = (MineFragment) fragment;
        }
        File photo = File.createTempFile("IMG_0001", ".HEIC");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // the in-app picker's answer (从手机相册中选取)
        AndroidImagePicker.getInstance().setSelectMode(0);
        AndroidImagePicker.getInstance().addSelectedImageItem(new ImageItem(photo.getPath(), photo.getName(), 0, 3));
        shadowOf(main).clearNextStartedActivities();
        mine.onActivityResult(104, Activity.RESULT_OK, new Intent());
        idle(1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("暂不支持heic格式图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void croppedAvatarGoesToAuditAsUrl() throws Exception {
        openTab(4, R.id.mine_recycle_view);
        MineFragment mine = null;
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) mine = (MineFragment) fragment;
        }
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // the crop screen's answer
        mine.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 50 && me.auditStatus != 0; i++) idle(1);
        assertEquals(0, me.auditStatus);
        assertTrue(me.auditImg, me.auditImg.startsWith(server.baseUrl() + "files/"));

        // on the next visit the tab knows the picture under review: its mark shows, no second upload
        controller.pause().resume();
        RecyclerView list = main.findViewById(R.id.mine_recycle_view);
        for (int i = 0; i < 50 && (list.findViewById(R.id.mine_audit_image_view) == null
                || list.findViewById(R.id.mine_audit_image_view).getVisibility() != View.VISIBLE); i++) {
            idle(1);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.mine_audit_image_view).getVisibility());
    }
}
