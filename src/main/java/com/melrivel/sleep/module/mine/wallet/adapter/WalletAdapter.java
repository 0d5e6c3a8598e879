/*
 * Binds each earning history record to a row of message, time and score text views, choosing the
 * score label and the colors from the record's score type and, for nonzero score types, its type
 * code. convert runs for every bound row, and recycled rows reuse views, so both branches set all
 * three colors to keep a previous record's colors from carrying over.
 */
package com.melrivel.sleep.module.mine.wallet.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.CoreHistoryBean;
import com.melrivel.sleep.R;

import java.util.List;

public class WalletAdapter extends HBaseQuickAdapter<CoreHistoryBean,BaseViewHolder> {
    public WalletAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoreHistoryBean item) {
        TextView tvMsg = helper.getView(R.id.wallet_msg_text);
        TextView tvTime = helper.getView(R.id.wallet_time_text);
        TextView tvScore = helper.getView(R.id.wallet_score_text);
        tvMsg.setText(item.getMsg());
        tvTime.setText(item.getCreate_time());
        // Score type 0 shows the plain score with dark message and score text and a lighter gray
        // time; for example, a score of 5 renders as "+5积分".
        if (item.getScore_type() == 0){
            tvScore.setText("+" + item.getScore() + "积分");
            tvScore.setTextColor(0xFF373737);
            tvMsg.setTextColor(0xFF373737);
            tvTime.setTextColor(0xFF9B9B9B);
        }else{
            // suffix marks the room type the score was earned in
            if (item.getType() >= 7 && item.getType() <= 11) {
                tvScore.setText("+" + item.getScore() + "积分(三人间)");
            }else if (item.getType() == 30){
                tvScore.setText("+" + item.getScore() + "积分(三人间)");
            }else if (item.getType() == 40 || item.getType() == 41){
                tvScore.setText("+" + item.getScore() + "积分(语音房)");
            }else if (item.getType() == 70 || item.getType() == 71){
                tvScore.setText("+" + item.getScore() + "积分(多人视频)");
            }else if (item.getType() == 100 || item.getType() == 101){
                tvScore.setText("+" + item.getScore() + "积分(三人间)");
            }else{
                tvScore.setText("+" + item.getScore() + "积分");
            }

            // Any nonzero score type paints all three views in the same accent color, whichever
            // suffix was chosen above.
            tvScore.setTextColor(0xFFFE457C);
            tvMsg.setTextColor(0xFFFE457C);
            tvTime.setTextColor(0xFFFE457C);
        }
    }
}
