/*
 * Binds each owned room-skin entry to a list row with its preview image, name and expiry text, and
 * styles the action button from its status. The flow matches the entrance-effect adapter: a tap on
 * a non-expired row is forwarded to OnRoomSkinClickListener with the obj id, the flipped status
 * and the live position. Expired rows (status 2) ignore taps. The adapter itself never alters
 * entry state.
 */
package com.melrivel.sleep.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;
import com.melrivel.sleep.R;

import java.util.List;

public class DecorateRoomAdapter extends BaseQuickAdapter<MineRoomSkinInfo, BaseViewHolder> {

    /**
     * Optional tap callback; taps are dropped while this is null.
     */
    private OnRoomSkinClickListener roomSkinClickListener;

    public void setRoomSkinClickListener(OnRoomSkinClickListener roomSkinClickListener) {
        this.roomSkinClickListener = roomSkinClickListener;
    }

    public DecorateRoomAdapter(int layoutResId, List<MineRoomSkinInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MineRoomSkinInfo info) {
        final TextView btnKeep=baseViewHolder.getView(R.id.btn_keep);
        TextView roomName=baseViewHolder.getView(R.id.room_name);
        TextView roomTime=baseViewHolder.getView(R.id.room_time);
        ImageView roomImg=baseViewHolder.getView(R.id.room_img);
        View bottomView=baseViewHolder.getView(R.id.bottom_view);

        // Row details are set only when use_info exists. The image comes from getView_img, and the
        // expiry label is the formatted obj expire date plus "到期".
        if(info.getUse_info()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext, info.getUse_info().getView_img(),
                    roomImg, R.color.img_bg_decorate,R.color.img_bg_decorate);
            roomName.setText(info.getUse_info().getName());
            roomTime.setText(GetTimeUtil.getVipTime(info.getObj().getExpire_date())+" 到期");
        }

        // Status 0 is shown as worn ("已佩戴"), 1 as wearable ("佩戴") with the normal background, and
        // 2 as expired ("已过期"). Other values leave the recycled button untouched.
        if(info.getStatus()==0){
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已佩戴");
        }else if(info.getStatus()==1){
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btnKeep.setText("佩戴");
        }else if(info.getStatus()==2){
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已过期");
        }

        // The bottom spacer is visible only on the final row, found by comparing the adapter
        // position with the data size minus one.
        if(baseViewHolder.getAdapterPosition()==getData().size()-1){
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }

        btnKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expired skins never raise a request.
                if(info.getStatus()==2){
                    return;
                }
                // A worn skin (0) requests status 1 and an unworn one requests 0, so each tap asks
                // for the opposite state.
                if(roomSkinClickListener!=null){
                    roomSkinClickListener.onSetClick(info.getObj().getId(),
                            info.getStatus()==0?1:0,baseViewHolder.getAdapterPosition(),view);
                }
            }
        });
    }

    /**
     * Receives the skin's obj id, the target status, the row position at tap time, and the tapped
     * view.
     */
    public interface OnRoomSkinClickListener{
        void onSetClick(long id, int status, int position, View view);
    }
}
