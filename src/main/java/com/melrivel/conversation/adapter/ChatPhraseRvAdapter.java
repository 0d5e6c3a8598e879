/*
 * Shows the saved chat phrases as a list with an "add" tile, binding each PhraseLocalBean by its
 * item type and reporting taps to one OnPhraseClickListener. The constructor maps each type to a
 * layout. convert sends each bound row to addHolder or textHolder, and those install click
 * handlers. The handlers read the listener field only at tap time, so setOnPhraseClickListener may
 * be called before or after the list is shown.
 */
package com.melrivel.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.common.entity.conversation.PhraseLocalBean;
import com.melrivel.common.entity.conversation.PhraseMsgBean;
import com.melrivel.conversation.R;

import java.util.List;

public class ChatPhraseRvAdapter extends HBaseMultiItemQuickAdapter<PhraseLocalBean, BaseViewHolder> {


    /**
     * Null until set. Every click handler checks it, so taps made before a listener is set are
     * dropped.
     */
    private OnPhraseClickListener listener;
    public void setOnPhraseClickListener(OnPhraseClickListener listener){
        this.listener=listener;
    }

    public ChatPhraseRvAdapter(List<PhraseLocalBean> data) {
        super(data);

        // 2: add button, 0: text phrase, 1: voice phrase
        addItemType(2, R.layout.item_phrase_add);
        addItemType(0, R.layout.item_phrase_rv);
        addItemType(1, R.layout.item_phrase_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhraseLocalBean item) {

        // Types 0 and 1 share textHolder because they share a layout. Any other type matches no
        // case, and its row is left unbound.
        switch (item.getItemType()) {
            case 2:
                addHolder(helper,item);
                break;
            case 0:
                textHolder(helper,item);
                break;
            case 1:
                textHolder(helper,item);
                break;
        }
    }

    private void textHolder(BaseViewHolder helper, final PhraseLocalBean item) {

        final TextView tv = helper.getView(R.id.tv_content);
        final ImageView ivVoice = helper.getView(R.id.iv_voice);
        final LinearLayout llContent = helper.getView(R.id.ll_content);

        // Both branches set the icon's visibility. This matters because a recycled text row may
        // still show the icon left over from a voice row.
        if(item.getItemType()==1){
            ivVoice.setVisibility(View.VISIBLE);
            tv.setText(item.getVoiceInfo().getName());
        }else {
            tv.setText(item.getMsgInfo().getMsg());
            ivVoice.setVisibility(View.GONE);
        }

        // A new listener replaces the one set for the view's previous row on each bind, so the
        // captured item always matches the row on screen.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    if(item.getItemType()==1){
                        listener.onClickVoice(item.getVoiceInfo());
                    }else {
                        listener.onClickPhrase(item.getMsgInfo().getMsg());
                    }
                }
            }
        });

    }

    private void addHolder(BaseViewHolder helper, PhraseLocalBean item) {

        ImageView iv = helper.getView(R.id.iv_add);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onClickAdd();
            }
        });
    }

    public interface OnPhraseClickListener{
        void onClickAdd();
        /**
         * Gets only the message text, while voice taps get the whole voice object.
         */
        void onClickPhrase(String content);
        void onClickVoice(PhraseMsgBean.PhraseVoice voiceInfo);
    }
}
