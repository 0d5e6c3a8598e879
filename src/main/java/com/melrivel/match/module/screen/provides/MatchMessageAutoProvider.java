/*
 * Fills the shared auto-row layout for types 20, 21 and 22 by picking the caption and icon from
 * the type. A tap anywhere on the row is sent to the callback's onClickAutoView.
 */
package com.melrivel.match.module.screen.provides;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;

public class MatchMessageAutoProvider extends MatchBaseMessageProvider{

    public MatchMessageAutoProvider(IMatchMessageProvider iMatchMessageProvider) {
        super(iMatchMessageProvider);
    }

    @Override
    public void convert(BaseViewHolder helper, final CallMsgCmdBean item) {
        super.convert(helper, item);
        // The listener is attached again on every bind because rows are recycled. Without that,
        // the closure would still hold the message from an earlier bind.
        final LinearLayout rootView = helper.getView(R.id.match_chat_auto_view);
        refreshAutoView(helper,item);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because onClickAutoView is a no-op in the base callback, a tap does nothing
                // unless the screen overrides it.
                if(getMatchMessageProvider() != null){
                    getMatchMessageProvider().onClickAutoView(item);
                }
            }
        });
    }

    private void refreshAutoView(BaseViewHolder helper , CallMsgCmdBean item){
        TextView nameView =helper.getView(R.id.match_auto_name_view);
        ImageView imageView =helper.getView(R.id.match_chat_auto_image_view);
        // A type other than 20, 21 or 22 sets no text or image, so a recycled row would keep what
        // it showed before.
        if(item.getType() == 20){
            nameView.setText("和女嘉宾加好友私聊吧");
            imageView.setImageResource(R.mipmap.b_add);
        }else if(item.getType() == 22){
            nameView.setText("红娘好辛苦，点赞支持她");
            imageView.setImageResource(R.mipmap.b_zan);
        }else if(item.getType() == 21){
            nameView.setText("给女嘉宾点个赞吧");
            imageView.setImageResource(R.mipmap.b_zan);
        }
    }

}
