/*
 * Exercises the profile editor and its child screens under Robolectric against a local server
 * started for each test, with setUp logging one account in and naming it 小明 only on the server.
 * Screens open as the app opens them: Routers.open resolves the link, and the intent it starts is
 * taken from the application's shadow and passed to buildActivity. The nickname helper doubles as
 * the general wait. It pumps the paused main looper, lays the list out and returns row 0's value,
 * so tests loop on it to let server answers land. Assertions check both the screen and the
 * server's account fields.
 */
package com.melrivel.sleep.module.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.core.Routers;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.mine.page.ConditionActivity;
import com.melrivel.sleep.module.mine.page.MineInfoActivity;
import com.melrivel.sleep.module.mine.page.UserAlbumActivity;
import com.melrivel.standin.server.ServerState;
import com.melrivel.standin.server.StandInServer;
import com.melrivel.standin.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile editor's link shows the account's nickname; renaming it in the dialog changes
 * it on the server and in the row. Its album row opens the album, where a cropped photo is
 * uploaded and listed under review, on the server and on screen. An age and a region picked in
 * their dialogs are kept and show again when the editor reopens; so do the dating conditions, with
 * the labels of their choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineInfoActivityTest {

    private StandInServer server;
    /**
     * The server's record of the logged-in account; tests set its fields before opening screens
     * and read them back after saving.
     */
    private ServerState.Account me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        me = TestBackend.login(server, "13800000012");
        // Changed only on the server after login, so the name can reach the screen only through
        // the editor's own fetch.
        me.name = "小明";
    }

    @After
    public void tearDown() {
        TestBackend.stop(server);
    }

    /** the nickname row's value, once it reads expected (or after five seconds) */
    private static String nickname(RecyclerView list, String expected) throws InterruptedException {
        // null also stands for an empty list, so a wait never matches before rows exist, and the
        // loop always runs at least once.
        String shown = null;
        for (int i = 0; i < 50 && !expected.equals(shown); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            // Reads tv_data_value in row 0, which is the nickname row in the editor and the first
            // condition row in ConditionActivity.
            shown = list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_data_value)).getText().toString();
        }
        // Returns the last value seen, so after 50 rounds without a match the caller's
        // assertEquals reports what was actually shown.
        return shown;
    }

    @Test
    public void renamesOnServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the activity from the application context, which is why the intent is
        // read from the application's shadow.
        Routers.open(app, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.m_recycle_view);
        // Seeing 小明 proves the editor fetched the profile, since setUp set the name only on the
        // server.
        assertEquals("小明", nickname(list, "小明"));

        // Row 0 is the nickname row; its click shows the rename dialog, taken as ShadowDialog's
        // latest.
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_nick_name_view)).setText("大明");
        dialog.findViewById(R.id.dialog_nick_name_commit).performClick();
        assertEquals("大明", nickname(list, "大明"));
        // The server's record changed as well, not just the row.
        assertEquals("大明", me.name);
    }

    @Test
    public void albumPhotoWaitsForReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = info.findViewById(R.id.m_recycle_view);
        nickname(rows, "小明");
        // Row 3 opens the album; in this list rows 0, 1 and 2 are nickname, age and region.
        rows.getChildAt(3).performClick();
        UserAlbumActivity album = Robolectric.buildActivity(UserAlbumActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();

        File photo = File.createTempFile("album", ".jpg");
        // The file begins with the JPEG start-of-image marker FF D8 followed by three filler
        // bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Request code 102 with RESULT_OK hands the album the file's URI as the crop result,
        // without opening the picker or crop screens.
        album.onActivityResult(102, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView grid = album.findViewById(R.id.album_recycler);
        // Waits until the grid has a cell and that cell's review mark is visible, which happens
        // only after the upload answer is applied.
        for (int i = 0; i < 50 && (grid.getChildCount() == 0
                || grid.getChildAt(0).findViewById(R.id.item_album_status).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            grid.measure(1080, 1920);
            grid.layout(0, 0, 1080, 1920);
        }
        assertEquals(1, me.album.size());
        // Status 0 on the server's album entry is the under-review state the visible mark stands
        // for.
        assertEquals(0, me.album.get(0).status);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.item_album_status).getVisibility());
    }

    @Test
    public void ageAndRegionShowAfterReopening() throws Exception {
        // The server holds 30, yet the wheel is expected to open at 24, and confirming must turn
        // the server value into 24.
        me.age = 30;
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        // Kept so the same intent can reopen the editor at the end.
        Intent link = shadowOf(app).getNextStartedActivity();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, link).setup().get();
        RecyclerView rows = info.findViewById(R.id.m_recycle_view);
        nickname(rows, "小明");
        rows.getChildAt(1).performClick();
        // the age wheel shows the ages and starts at 24
        android.widget.NumberPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.age_location);
        // getValue is an index into the displayed strings, so the label at that index is what gets
        // compared.
        assertEquals("24", wheel.getDisplayedValues()[wheel.getValue()]);
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_login_button).performClick();
        // nickname only pumps the looper here; the loop ends once the server's age reads 24.
        for (int i = 0; i < 50 && me.age != 24; i++) nickname(rows, "小明");
        rows.getChildAt(2).performClick();
        // The region dialog may appear only after its data loads, so the loop waits until the
        // latest dialog is a CityChoiceDialog.
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof CityChoiceDialog); i++) nickname(rows, "小明");
        // the region wheels start at the first province and its first city
        java.util.ArrayList<View> commit = new java.util.ArrayList<>();
        // The confirm button is located by its text 确定 anywhere in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(commit, "确定", View.FIND_VIEWS_WITH_TEXT);
        commit.get(0).performClick();
        for (int i = 0; i < 50 && me.city.isEmpty(); i++) nickname(rows, "小明");
        // Confirming the untouched wheels saves the first province's first city, 北京.
        assertEquals("北京", me.city);

        // A new activity built from the same intent must show the saved age and region in rows 1
        // and 2.
        MineInfoActivity again = Robolectric.buildActivity(MineInfoActivity.class, link).setup().get();
        RecyclerView shown = again.findViewById(R.id.m_recycle_view);
        nickname(shown, "小明");
        assertEquals("24", ((TextView) shown.getChildAt(1).findViewById(R.id.tv_data_value)).getText().toString());
        assertEquals("北京", ((TextView) shown.getChildAt(2).findViewById(R.id.tv_data_value)).getText().toString());
    }

    @Test
    public void regionWheelStopsOnItsLastProvince() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = info.findViewById(R.id.m_recycle_view);
        nickname(rows, "小明");
        rows.getChildAt(2).performClick();
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof CityChoiceDialog); i++) nickname(rows, "小明");
        java.util.ArrayList<View> commit = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(commit, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Two levels up from the confirm button is the dialog's content root; its child 1 holds
        // the wheels, and that group's child 0 is the province wheel, so this path follows the
        // dialog's layout.
        View root = (View) commit.get(0).getParent().getParent();
        View provinces = ((ViewGroup) ((ViewGroup) root).getChildAt(1)).getChildAt(0);
        // a finger drags the province wheel up to its end, holds still, and lets go
        long down = SystemClock.uptimeMillis();
        provinces.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // y falls from 140 to -250 in steps of 10, which is 40 moves, each after 16 ms of looper
        // time, dragging the wheel upward past its last province.
        for (int y = 140; y >= -250; y -= 10) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            provinces.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // One second of stillness before ACTION_UP leaves almost no release velocity, so no fling
        // carries the wheel further and it must settle at its end.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        provinces.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, -250, 0));
        // Runs whatever the wheel posted on release before the confirm click reads its position.
        shadowOf(Looper.getMainLooper()).idle();
        commit.get(0).performClick();
        for (int i = 0; i < 50 && me.city.isEmpty(); i++) nickname(rows, "小明");
        // 四川 and 成都 are the last province in the wheel's data and that province's first city.
        assertEquals("四川", me.province);
        assertEquals("成都", me.city);
    }

    @Test
    public void conditionsShowAgainWithLabels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Routers.open(app, "imhuhu://userInfo/mine_info_activity?ENTER_KEY=1");
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The condition list is a separate RecyclerView on the editor page, laid out by hand so
        // its row 0 exists to be clicked.
        RecyclerView conditionRow = info.findViewById(R.id.condition_recycle_view);
        conditionRow.measure(1080, 1920);
        conditionRow.layout(0, 0, 1080, 1920);
        conditionRow.getChildAt(0).performClick();
        // The intent is kept to open ConditionActivity now and again at the end.
        Intent open = shadowOf(info).getNextStartedActivity();
        ConditionActivity conditions = Robolectric.buildActivity(ConditionActivity.class, open).setup().get();
        RecyclerView rows = conditions.findViewById(R.id.c_recycle_view);
        // Waits for the first condition row to read 未填写.
        nickname(rows, "未填写");
        // 是否接受异地: the wheel starts at its first choice
        rows.getChildAt(0).performClick();
        // Confirming without turning the wheel saves its first choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.mine_data_btn).performClick();
        // Waits for the server's condition map to gain an entry; the 不接受 argument only sets when
        // each round of waiting may stop early.
        for (int i = 0; i < 50 && me.pairCondition.isEmpty(); i++) nickname(rows, "不接受");
        // The offsite key stores choice index 0, which the row labels 不接受.
        assertEquals(Integer.valueOf(0), me.pairCondition.get("offsite"));

        // A second ConditionActivity from the same intent must map the stored 0 back to its label.
        RecyclerView shown = Robolectric.buildActivity(ConditionActivity.class, open).setup().get().findViewById(R.id.c_recycle_view);
        assertEquals("不接受", nickname(shown, "不接受"));
    }
}
