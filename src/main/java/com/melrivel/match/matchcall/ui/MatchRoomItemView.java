/*
 * Fills one room entry from a MatchLeftRoomInfo: room name, info text, head image and a sex icon.
 * Everything shown comes from the room's ext info, and when that is null only the two images are
 * set, to defaults.
 */
package com.melrivel.match.matchcall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.match.R;

public class MatchRoomItemView extends RelativeLayout {
    private Context mContext;
    private RoundedImageView roomImageView;
    private TextView roomView;
    private TextView nameView;
    private ImageView sexView;
    public MatchRoomItemView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_match_room,this);
        initViews();
    }

    public MatchRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_match_room,this);
        initViews();
    }

    private void initViews(){
        roomImageView = (RoundedImageView)findViewById(R.id.match_other_room_image);
        roomView = (TextView)findViewById(R.id.match_other_room_text);
        nameView = (TextView)findViewById(R.id.match_other_name_text);
        sexView = (ImageView)findViewById(R.id.match_other_sex);
    }

    /**
     * Must be given a non-null roomInfo; only its ext info is checked for null.
     */
    public void showData(MatchLeftRoomInfo roomInfo){
        // With null ext info the two text views are left as they were, so a reused item keeps its
        // earlier text.
        if(roomInfo.getExt_info() != null){
            roomView.setText(roomInfo.getExt_info().getName());
            nameView.setText(roomInfo.getExt_info().getInfo());
        }
        // A null ext info gets the default head picture instead of a load.
        if(roomInfo.getExt_info() != null)
            GlideUtils.getInstance().LoadContextBitmap(mContext,roomInfo.getExt_info().getHeadImg(),roomImageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        else
            roomImageView.setImageResource(R.mipmap.touxiang2);

        // Sex 0 selects the pk_nan icon; any other value, and a null ext info, select pk_nv.
        if(roomInfo.getExt_info() != null && roomInfo.getExt_info().getSex() == 0){
            sexView.setImageResource(R.mipmap.pk_nan);
        }else{
            sexView.setImageResource(R.mipmap.pk_nv);
        }
    }
}
