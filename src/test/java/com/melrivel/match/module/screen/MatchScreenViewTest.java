/*
 * Exercises two of the room's views directly in a bare activity, without a server.
 * MatchScreenView's public screen is fed CallMsgCmdBean messages, and MatchMainApplyView's price
 * line is read after a sequence of apply states. status builds the status messages the first test
 * sends.
 */
package com.melrivel.match.module.screen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.module.screen.ui.MatchMainApplyView;
import com.melrivel.match.module.screen.ui.MatchScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The room's public screen: the live-service status row and the apply button's price line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MatchScreenViewTest {

    /** A chat message before the first status: the status row is updated in place, not added again. */
    @Test
    public void statusRowBehindAChatMessageIsUpdated() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScreenView screen = new MatchScreenView(room);
        room.setContentView(screen);
        CallMsgCmdBean chat = new CallMsgCmdBean();
        chat.setType(2);
        chat.setUserId("user_1");
        chat.setUserName("Tom");
        chat.setMessage("hi");
        // Added before any status message, so the status row is not the first row on the screen.
        screen.addVideoChannelMsg(chat);
        // Three status messages, extra "0" twice then "1"; the assertion expects a single status
        // row, carrying the text for the last one.
        screen.refreshRTMState(status("0"));
        screen.refreshRTMState(status("0"));
        screen.refreshRTMState(status("1"));

        List<String> rows = new ArrayList<>();
        // Measured and laid out at 1080×1920 so the list creates its row views to be read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        ViewGroup list = screen.findViewById(R.id.match_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.match_chat_name_view);
            // Only rows whose name text mentions the live-service connection are kept, which skips
            // the chat row.
            if (name != null && name.getText().toString().contains("连接直播服务")) rows.add(name.getText().toString());
        }
        assertEquals("[成功连接直播服务]", rows.toString());
    }

    /** A request made with the experience card keeps saying so when the applied state comes again. */
    @Test
    public void cardRequestKeepsItsCardLineOnARepeatedAppliedState() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MatchMainApplyView apply = new MatchMainApplyView(room);
        // Price 20 is shown first; after state 3 and then state 1 twice, the price line must still
        // read the card text.
        apply.showPrice(20);
        apply.setApplyState(3);
        apply.setApplyState(1);
        apply.setApplyState(1);
        assertEquals("使用体验卡", ((TextView) apply.findViewById(R.id.match_price_view)).getText().toString());
    }

    /**
     * A new type-30 status bean from user_1 on each call, differing only in its extra.
     */
    private static CallMsgCmdBean status(String extra) {
        CallMsgCmdBean bean = new CallMsgCmdBean();
        bean.setType(30);
        bean.setUserId("user_1");
        bean.setExtra(extra);
        return bean;
    }
}
