/*
 * A RelativeLayout button face whose two text lines follow an apply state that the caller sets.
 * setApplyState picks the label and the price line from the new state and from the state before
 * it. showPrice stores the coin price so later state changes can reuse it. Only the attribute
 * constructor hides the price line, and only for one user type.
 */
package com.melrivel.match.module.videos.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;

public class MatchApplyView extends RelativeLayout{

    public final static int MATCH_APPLAY_NORAML = 0;//未申请
    public final static int MATCH_APPLAY_APPLED = 1;//已经申请
    public final static int MATCH_APPLAY_HIDDEN = 2;//不显示
    public final static int MATCH_APPLAY_FREE = 3;//免费相亲


    private int matchApplyState = MATCH_APPLAY_NORAML;
    private TextView nameView;
    private TextView priceView;
    /**
     * Previous state, read by the applied branch to choose between the card text and the coin
     * price.
     */
    private int oldApplyState = MATCH_APPLAY_NORAML;
    private int price = 0;

    public MatchApplyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_apply_view,this);
        nameView = (TextView) findViewById(R.id.match_apply_name_view);
        priceView = (TextView) findViewById(R.id.match_apply_price_view);
    }

    public MatchApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_apply_view,this);
        nameView = (TextView) findViewById(R.id.match_apply_name_view);
        priceView = (TextView) findViewById(R.id.match_apply_price_view);
        // Checked once, at inflation, so a later change of user type does not affect the price
        // line.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            priceView.setVisibility(GONE);
        }
    }


    /**
     * Writes the price line directly whatever the state, so in the free state it replaces the card
     * text until setApplyState runs again.
     */
    public void showPrice(int price){
        this.price = price;
        priceView.setText("上麦"+price+"金币");
    }

    public int getMatchApplyState(){
        return matchApplyState;
    }

    /**
     * MATCH_APPLAY_HIDDEN, or any other value, is stored but leaves both texts as they were.
     * Example: FREE then APPLED shows the card text, while NORAML then APPLED shows the coin
     * price.
     */
    public void setApplyState(int applyState){
        matchApplyState = applyState;
        if(applyState == MATCH_APPLAY_NORAML){
            nameView.setText("申请上麦");
            priceView.setText("上麦"+price+"金币");
        }else if(applyState == MATCH_APPLAY_APPLED){
            nameView.setText("已申请");
            if(oldApplyState == MATCH_APPLAY_FREE){
                priceView.setText("使用体验卡");
            }else {
                priceView.setText("上麦"+price+"金币");
            }
        }else if(applyState == MATCH_APPLAY_FREE){
            nameView.setText("免费相亲");
            priceView.setText("使用体验卡");
        }
        // Updated last so the branches above still see the state that led into the current
        // request, so repeated applied calls keep a preceding MATCH_APPLAY_FREE.
        if (!(applyState == MATCH_APPLAY_APPLED && oldApplyState == MATCH_APPLAY_FREE)) {
            oldApplyState = applyState;
        }
    }


}
