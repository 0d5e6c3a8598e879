/*
 * Renders one chat-list row for a room message. convert fills the guard and lover badges from the
 * message's guard data, then refreshContent picks a renderer by numeric type, and refreshHead
 * binds the avatar. Most renderers build a plain string in which the name, the placeholder spaces
 * and an optional "v " sit at fixed offsets. They colour ranges of it with ForegroundColorSpan,
 * and an insert helper then lays gender, VIP or apply icons over those placeholder characters
 * before the text goes on the shared nameView. Clicks on the avatar and on the apply icon are
 * passed to the IMatchMessageProvider held by the base class, when one is set.
 */
package com.melrivel.match.module.screen.provides;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.module.screen.widget.ClickableImageSpan;
import com.melrivel.match.module.screen.widget.ClickableMovementMethod;

public class MatchMessageNomalProvider extends MatchBaseMessageProvider {

    /**
     * Three spaces after the name reserve room for icons: the first stays inside the name colour,
     * the second is replaced by the gender icon, and the third stays as a gap before what follows.
     */
    private String spaceStr = "   ";
    /**
     * The "v" here is the character the VIP icon replaces, and the trailing space stays as a gap;
     * renderers append this only when checkVip passes.
     */
    private String vipStr = "v ";
    /**
     * Name text view of the row being bound; refreshContent assigns it before any render method
     * runs and every renderer writes to it, so a renderer must not be called before that
     * assignment.
     */
    private TextView nameView;
    /**
     * Icon spans are built lazily on first use and then reused for every row this provider
     * renders.
     */
    private ImageSpan girlImageSpan;
    private ImageSpan boyImageSpan;
    private ImageSpan vipImageSpan;

    /**
     * Context and callback target go straight to the base class; no icon span is created until it
     * is first needed.
     */
    public MatchMessageNomalProvider(Context mContext, IMatchMessageProvider messageProvider) {
        super(mContext,messageProvider);
    }
    
    /**
     * Creates the girl icon span on the first call, from the base class context, and returns the
     * cached instance afterwards; the boy and VIP getters below follow the same pattern, with the
     * VIP icon aligned to the bottom rather than the baseline.
     */
    private ImageSpan getGirlImageSpan(){
        if(girlImageSpan == null){
            girlImageSpan = new ImageSpan(getContext(), R.mipmap.pk_nv, ImageSpan.ALIGN_BASELINE);
        }
        return girlImageSpan;
    }

    private ImageSpan getBoyImageSpan(){
        if(boyImageSpan == null){
            boyImageSpan = new ImageSpan(getContext(),R.mipmap.pk_nan, ImageSpan.ALIGN_BASELINE);
        }

        return boyImageSpan;
    }

    private ImageSpan getVipImageSpan(){
        if(vipImageSpan == null){
            vipImageSpan = new ImageSpan(getContext(),R.mipmap.ic_match_vip, ImageSpan.ALIGN_BOTTOM);
        }
        return vipImageSpan;
    }

    /**
     * Binds the two badges before the message body and the avatar. With no guard data both are
     * hidden. When a girl name and a lover are both present, each badge shortens its name through
     * getShortName, so "Alexandra" and "Benjamin" give "Ale...的守护" and "Ben...的情侣"; when only one
     * is present, that badge shows the full name. An empty or null girl name hides the guard
     * badge, and a null lover hides the lover badge.
     */
    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        TextView guardView = helper.getView(R.id.match_chat_guard_view);
        TextView loverView = helper.getView(R.id.match_chat_lover_view);
        if(item.getGuardBean() != null){
            if(item.getGuardBean().getGirl_name() != null && item.getGuardBean().getGirl_name().length() > 0){
                guardView.setVisibility(View.VISIBLE);
                if(item.getGuardBean().getLover() != null){
                    guardView.setText(getShortName(item.getGuardBean().getGirl_name())+"的守护");
                }else {
                    guardView.setText(item.getGuardBean().getGirl_name()+"的守护");
                }
            }else {
                guardView.setVisibility(View.GONE);
            }

            if(item.getGuardBean().getLover() != null){
                loverView.setVisibility(View.VISIBLE);
                if(item.getGuardBean().getGirl_name() != null && item.getGuardBean().getGirl_name().length() > 0){
                    loverView.setText(getShortName(item.getGuardBean().getLover().getName())+"的情侣");
                }else {
                    loverView.setText(item.getGuardBean().getLover().getName()+"的情侣");
                }
            }else {
                loverView.setVisibility(View.GONE);
            }
        }else {
            guardView.setVisibility(View.GONE);
            loverView.setVisibility(View.GONE);
        }
        refreshContent(helper,item);
        refreshHead(helper,item);
    }

    /**
     * Returns an empty string for null or empty input and keeps names of up to three characters as
     * they are. Longer names are cut to three characters plus "...", so "Alexandra" becomes
     * "Ale..." while "Bob" stays "Bob".
     */
    private String getShortName(String name){
        if(TextUtils.isEmpty(name)){
            name = "";
        }else {
            if(name.length() > 3){
                name = name.substring(0,3)+"...";
            }
        }
        return  name;
    }

    /**
     * Loads the sender avatar as a circle through GlideUtils, with the default head image as both
     * placeholder and error image, or sets that default directly when there is no head URL.
     * Listeners are set on every bind, so a recycled view always reports the message it now shows.
     */
    private void refreshHead(BaseViewHolder helper, final CallMsgCmdBean item){
        RoundedImageView imageView = helper.getView(R.id.match_chat_item_image_view);
        if(item.getUserHead() != null){
            GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),item.getUserHead(), imageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        }else {
            imageView.setImageResource(R.mipmap.touxiang2);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are passed on only when a callback provider is set; otherwise they are
                // ignored.
                if(getMatchMessageProvider() != null){
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        });
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(getMatchMessageProvider() != null){
                    getMatchMessageProvider().onLongClickUserCardInfo(item);
                }
                return true;
            }
        });
    }

    // Pick the renderer by message type code
    private void refreshContent(BaseViewHolder helper,final CallMsgCmdBean item) {
        // Clears any movement method left by renderApplyMessage on a recycled row, so other
        // message types do not keep clickable-span handling.
        nameView = helper.getView(R.id.match_chat_name_view);
        nameView.setMovementMethod(null);
        // Restores the avatar that the RTM state renderer hides, so a recycled row shows it again.
        helper.getView(R.id.match_chat_item_image_view).setVisibility(View.VISIBLE);
        // Types 1 and 131 share one renderer, which picks its ending text itself. Any type not
        // listed here falls through to the unknown-content text "未知内容".
        if (item.getType() == 1 || item.getType() == 131) {
            renderJumpMessage(item);
        } else if(item.getType() == 130){
            renderApplyMessage(item);
        } else if(item.getType() == 2){
            renderSendMessage(item);
        } else if(item.getType() == 42){
            renderWelMessage(item);
        } else if(item.getType() == 29){
            renderAddGroupMessage(item);
        } else if(item.getType() == 7){
            renderGiftMessage(item);
        } else if(item.getType() == 300){
            renderOtherGiftMessage(item);
        } else if(item.getType() == 33){
            renderOnWheatMessage(item);
        }else if(item.getType() == 16){
            renderZanMessage(item);
        }else if(item.getType() == 301){
            renderOtherZanMessage(item);
        }else if(item.getType() == 30){
            renderRtmState(helper,item);
        }else {
            nameView.setText("未知内容");
        }
    }

    /**
     * Shows a status line instead of a chat line: the avatar is hidden and the text is drawn in
     * white at about 70% opacity (alpha B3). An extra value of "0" shows the connecting text; any
     * other value shows the connected text.
     */
    public void renderRtmState(BaseViewHolder helper,CallMsgCmdBean item) {
        RoundedImageView imageView = helper.getView(R.id.match_chat_item_image_view);
        imageView.setVisibility(View.GONE);
        nameView.setTextColor(Color.parseColor("#B3FFFFFF"));
        if(item.getExtra().equals("0")){
            nameView.setText("正在连接直播服务...");
        }else {
            nameView.setText("成功连接直播服务");
        }
    }


    /**
     * Builds "name(area|age)" or "name(age)", then the three spaces, the optional "v " and the
     * entry text; span_start_pos is the index just after ")". For name "Ann", area "SH" and age 25
     * the text starts "Ann(SH|25)   ", span_start_pos is 3+2+2+3 = 10, the first 11 characters get
     * the blue name colour, and the gender icon covers index 11.
     */
    private void renderJumpMessage(CallMsgCmdBean item) {
        String jumpEndStr = "进入相亲房间";
        // A getItemType() value of 131 selects the live-room ending "进入直播间"; any other value keeps
        // the matchmaking-room ending.
        if (item.getItemType() == 131) {
            jumpEndStr = "进入直播间";
        }
        String showContent = "";
        int span_start_pos;
        if (StringUtils.isNotEmpty(item.getSendArea())) {
            if(checkVip(item)){
                showContent = item.getUserName() + "(" + item.getSendArea() + "|" + item.getSendAge() + ")" + spaceStr + vipStr + jumpEndStr;
                // The added 3 counts "(", "|" and ")", so the position lands on the first space
                // after the closing bracket.
                span_start_pos = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + item.getSendArea().length() + 3;
            }else {
                showContent = item.getUserName() + "(" + item.getSendArea() + "|" + item.getSendAge() + ")" + spaceStr + jumpEndStr;
                span_start_pos = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + item.getSendArea().length() + 3;
            }
        } else {
            if(checkVip(item)){
                showContent = item.getUserName() + "(" + item.getSendAge() + ")" + spaceStr + vipStr + jumpEndStr;
                // Here the added 2 counts only "(" and ")", since no area is shown.
                span_start_pos = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + 2;
            }else {
                showContent = item.getUserName() + "(" + item.getSendAge() + ")" + spaceStr + jumpEndStr;
                span_start_pos = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + 2;
            }
        }
        SpannableString spannableString = new SpannableString(showContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        // The name colour ends one past span_start_pos, so the first placeholder space is
        // included; the rest of the line takes the dim colour from that point.
        spannableString.setSpan(colorSpan, 0, span_start_pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan1, span_start_pos + 1, showContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Icons are set after the colour spans and replace the placeholder characters at
        // span_start_pos + 1 and, for VIP, span_start_pos + 3.
        insertJoinSexImg(span_start_pos,item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * 申请消息
     * @param item
     */
    private void renderApplyMessage(CallMsgCmdBean item) {
        // Lets taps on the ClickableImageSpan added below reach its onClick; refreshContent resets
        // this for the other types.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());

        String strContent = "";
        if(checkVip(item)){
            // Five spaces follow "申请上麦"; the last of them is the character the apply icon
            // replaces.
            strContent = item.getUserName() + spaceStr + vipStr + "申请上麦     ";
        }else {
            strContent = item.getUserName() + spaceStr + "申请上麦     ";
        }

        SpannableString spannableString = new SpannableString(strContent);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        // The name colour runs to name length + 1, covering the name and the first space after it,
        // as in every renderer that uses insertSexImg.
        spannableString.setSpan(colorSpan, 0, item.getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, item.getUserName().length() + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertSexImg(item,spannableString);
        // Passing the full length makes the clickable icon replace the final character of the
        // string.
        insertDigressSexImage(spannableString,strContent.length(),item);
        nameView.setText(spannableString);
    }

    private void renderSendMessage(CallMsgCmdBean item) {

        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }

        // When the message replies to the current user, matched on the stored RongYun user id,
        // every occurrence of the replied-to name in the message becomes "我", and the text after
        // the name is drawn in yellow. All other messages use plain white.
        if(TextUtils.isEmpty(item.getReplyUserId())){
            strContent += item.getMessage();
        }else {
            if(item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                strContent += item.getMessage().replace(item.getReplyUserName(),"我");
            }else {
                strContent += item.getMessage();
            }
        }
        SpannableString spannableString = new SpannableString(strContent);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        // The sender name here takes the dim white colour, not the blue used for entry and apply
        // lines.
        spannableString.setSpan(colorSpan, 0, item.getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(!TextUtils.isEmpty(item.getReplyUserId()) && item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())){
            ForegroundColorSpan replaceColor = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
            spannableString.setSpan(replaceColor, item.getUserName().length() + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ForegroundColorSpan normalColor = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
            spannableString.setSpan(normalColor, item.getUserName().length() + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        insertSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Uses the same "name   [v ]: message" layout as renderSendMessage, without reply handling;
     * the body is always white.
     */
    private void renderWelMessage(CallMsgCmdBean item) {
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }
        strContent += item.getMessage();

        SpannableString spannableString = new SpannableString(strContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan, 0, item.getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, item.getUserName().length() + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Uses the same layout again, with the body in blue; "#62BBEE" has no alpha digits, so
     * Color.parseColor treats it as fully opaque.
     */
    private void renderAddGroupMessage(CallMsgCmdBean item) {
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": " + item.getMessage();
        }else {
            strContent = item.getUserName() + spaceStr + ": " + item.getMessage();
        }
        SpannableString spannableString = new SpannableString(strContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan, 0, item.getUserName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#62BBEE"));
        spannableString.setSpan(colorSpan1, item.getUserName().length() + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Parses the gift details from the JSON in extra with Gson. Four colour ranges are laid end to
     * end by summing segment lengths: prefix in dim white, "送给 " in white, receiver in dim white,
     * and count plus gift name in pink to the end. For the name "Ann" without VIP the prefix is
     * "Ann   : " (8 characters), so "送给 " occupies 8 to 11 and the receiver starts at 11.
     */
    private void renderGiftMessage(CallMsgCmdBean item) {
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }
        String strFirst = "送给 ";
        String strSecond = giftBean.getReceiverName() + " ";
        // The count is written as a number followed by "个", so a count of 2 and a gift named
        // "Rose" give "2个Rose".
        String strThree = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String allStr = strContent + strFirst + strSecond + strThree;
        SpannableString spannableString = new SpannableString(allStr);

        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan0, 0, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, strContent.length(), strContent.length() + strFirst.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan2, strContent.length() + strFirst.length(), strContent.length() + strFirst.length() + strSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(colorSpan3, strContent.length() + strFirst.length() + strSecond.length(), allStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Works like renderGiftMessage but appends "(跨房)" in dim white; the pink range is given an
     * explicit end so it stops before that suffix. Icons go through insertOtherSexImg.
     */
    private void renderOtherGiftMessage(CallMsgCmdBean item) {
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }
        String strFirst = "送给 ";
        String strSecond = giftBean.getReceiverName() + " ";
        String strThree = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String strFourth = "(跨房)";
        String allStr = strContent + strFirst + strSecond + strThree + strFourth;
        SpannableString spannableString = new SpannableString(allStr);
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan0, 0, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, strContent.length(), strContent.length() + strFirst.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan2, strContent.length() + strFirst.length(), strContent.length() + strFirst.length() + strSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(colorSpan3, strContent.length() + strFirst.length() + strSecond.length(), strContent.length() + strFirst.length() + strSecond.length()+strThree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan4, strContent.length() + strFirst.length() + strSecond.length()+strThree.length(), strContent.length() + strFirst.length() + strSecond.length()+strThree.length()+strFourth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertOtherSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Uses the gift layout with different wording, "给" + receiver + "点了" + count + "个" + name; the
     * receiver segment includes "点了" and shares its dim white colour.
     */
    private void renderZanMessage(CallMsgCmdBean item){
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }
        String strFirst = "给";
        String strSecond = giftBean.getReceiverName() + "点了";
        String strThree = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String allStr = strContent + strFirst + strSecond + strThree;
        SpannableString spannableString = new SpannableString(allStr);

        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan0, 0, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, strContent.length(), strContent.length() + strFirst.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan2, strContent.length() + strFirst.length(), strContent.length() + strFirst.length() + strSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(colorSpan3, strContent.length() + strFirst.length() + strSecond.length(), allStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertSexImg(item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * Cross-room form of renderZanMessage: it adds the dim "(跨房)" suffix, bounds the pink range
     * before it, and places icons with insertOtherSexImg.
     */
    private void renderOtherZanMessage(CallMsgCmdBean item){
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String strContent = "";
        if(checkVip(item)){
            strContent = item.getUserName() + spaceStr + vipStr + ": ";
        }else {
            strContent = item.getUserName() + spaceStr + ": ";
        }
        String strFirst = "给";
        String strSecond = giftBean.getReceiverName() + "点了";
        String strThree = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String strFourth = "(跨房)";
        String allStr = strContent + strFirst + strSecond + strThree + strFourth;
        SpannableString spannableString = new SpannableString(allStr);

        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan0, 0, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(colorSpan1, strContent.length(), strContent.length() + strFirst.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan2, strContent.length() + strFirst.length(), strContent.length() + strFirst.length() + strSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(colorSpan3, strContent.length() + strFirst.length() + strSecond.length(), strContent.length() + strFirst.length() + strSecond.length()+strThree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan4, strContent.length() + strFirst.length() + strSecond.length()+strThree.length(), strContent.length() + strFirst.length() + strSecond.length()+strThree.length()+strFourth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertOtherSexImg(item,spannableString);
        nameView.setText(spannableString);
    }


    /**
     * With no bracketed details, span_start_pos is just the name length. insertJoinSexImg
     * therefore puts the gender icon at name length + 1 and the VIP icon at name length + 3, the
     * same offsets insertSexImg uses.
     */
    private void renderOnWheatMessage(CallMsgCmdBean item) {
        String jumpEndStr = "上麦了";
        String showContent;
        if(checkVip(item)){
            showContent = item.getUserName() + spaceStr + vipStr + jumpEndStr;
        }else {
            showContent = item.getUserName() + spaceStr + jumpEndStr;
        }
        int span_start_pos = item.getUserName().length();
        SpannableString spannableString = new SpannableString(showContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(colorSpan, 0, span_start_pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(colorSpan1, span_start_pos + 1, showContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertJoinSexImg(span_start_pos,item,spannableString);
        nameView.setText(spannableString);
    }

    /**
     * A VIP record with status 0 counts as VIP here; a missing record or any other status does
     * not. Renderers use this to decide whether to append "v ", and the insert helpers call it
     * again before laying the VIP icon over that "v".
     */
    private boolean checkVip(CallMsgCmdBean videoMsgBean){
        return  videoMsgBean.getVipBean() != null && videoMsgBean.getVipBean().getStatus() == 0;
    }

    /**
     * Lays icons over the text relative to start_pos, the index of the first placeholder space. A
     * user id containing "girl_" gets only the girl icon. Any other user gets the boy icon and,
     * when checkVip passes, the VIP icon at start_pos + 3, the "v" after the three spaces. With no
     * context nothing is laid over, and the placeholder characters stay as plain text.
     */
    private void insertJoinSexImg(int start_pos,CallMsgCmdBean videoMsgBean,SpannableString spannableString){
        if (getContext() != null) {
            if(videoMsgBean.getUserId().contains("girl_")){
                spannableString.setSpan(getGirlImageSpan(), start_pos + 1, start_pos + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                if(checkVip(videoMsgBean)){
                    spannableString.setSpan(getVipImageSpan(), start_pos + 3, start_pos + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), start_pos + 1, start_pos + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }
    
    /**
     * Places icons the same way as insertJoinSexImg, but takes the start from the user name
     * length, for renderers whose text begins directly with the name; for "Ann" the gender icon
     * covers index 4 and the VIP icon index 6.
     */
    private void insertSexImg(CallMsgCmdBean videoMsgBean,SpannableString spannableString){
        if (getContext() != null) {
            if(videoMsgBean.getUserId().contains("girl_")){
                spannableString.setSpan(getGirlImageSpan(), videoMsgBean.getUserName().length() + 1, videoMsgBean.getUserName().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                if(checkVip(videoMsgBean)){
                    spannableString.setSpan(getVipImageSpan(), videoMsgBean.getUserName().length() + 3, videoMsgBean.getUserName().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), videoMsgBean.getUserName().length() + 1, videoMsgBean.getUserName().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Uses the same offsets and the same girl, boy and VIP choices as insertSexImg; the cross-room
     * renderers call this one.
     */
    private void insertOtherSexImg(CallMsgCmdBean videoMsgBean,SpannableString spannableString) {
        if (getContext() != null) {
            if(videoMsgBean.getUserId().contains("girl_")){
                spannableString.setSpan(getGirlImageSpan(), videoMsgBean.getUserName().length() + 1, videoMsgBean.getUserName().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else {
                if(checkVip(videoMsgBean)){
                    spannableString.setSpan(getVipImageSpan(), videoMsgBean.getUserName().length() + 3, videoMsgBean.getUserName().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), videoMsgBean.getUserName().length() + 1, videoMsgBean.getUserName().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Creates a new ClickableImageSpan for each row, because it captures that row's message, and
     * places it over the character just before start_pos. A tap sets the message's agree flag and
     * passes the message to onClickApply, but only when a callback is set; with no callback the
     * tap leaves the message unchanged.
     */
    private void insertDigressSexImage(SpannableString spannableString,int start_pos,final CallMsgCmdBean videoMsgBean) {
        if (getContext() != null) {
            ClickableImageSpan imageSpan = new ClickableImageSpan(getContext(), R.mipmap.iocn_dgree, ImageSpan.ALIGN_BOTTOM) {
                @Override
                public void onClick(View view) {
                    if(getMatchMessageProvider() != null){
                        videoMsgBean.setAgree(true);
                        getMatchMessageProvider().onClickApply(videoMsgBean);
                    }
                }
            };
            spannableString.setSpan(imageSpan, start_pos - 1, start_pos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

}
