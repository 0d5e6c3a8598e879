/*
 * Binds the helper tip row for type 45. It draws one fixed text in two colors by joining a label
 * prefix and a message into a single SpannableString.
 */
package com.melrivel.match.module.screen.provides;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

public class MatchMessageLinkProvider extends MatchBaseMessageProvider {

    public MatchMessageLinkProvider(Context context , IMatchMessageProvider iMatchMessageProvider) {
        super(context , iMatchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView tv = helper.getView(R.id.pair_tip_text_view);
        // The leading spaces are part of the prefix, so they also count inside the first color
        // range.
        String tip1 = "       相亲小助手：";
        String tip2 = "只有1个嘉宾时可以试试跨房连麦哦，点底部连麦按钮开始连麦。";
        SpannableString spannableString = new SpannableString(tip1 + tip2);
        // The first span covers [0, tip1.length()), which is [0, 13) for seven spaces plus six
        // characters. The second span runs from there to the end, so together they color every
        // character once.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#66E8EF")), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#71EBF1")), tip1.length(), tip1.length() + tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

}
