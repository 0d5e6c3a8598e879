/*
 * Binds each followed person into a list row, picking the fields and sex badge by the current user
 * type read from UserStorage. For MARK_USER rows it uses head image URL, nickname and the boy
 * badge; for any other type it uses headImg, username and the girl badge. Two optional callbacks
 * set on the adapter work together with binding: the blacklist callback is read at bind time to
 * show and wire the row's button, while the item callback is read only when the row is tapped.
 * MyViewHolder looks the row views up once per holder, so binding only sets values.
 */
package com.melrivel.sleep.module.friend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.widget.card.SmallCardView;
import com.melrivel.sleep.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class FocusApapter extends BaseQuickAdapter<FocusBean.ListBean,FocusApapter.MyViewHolder>{
    /**
     * Null unless setOnBlackListener was called; while null the black button keeps whatever
     * visibility the row layout gives it.
     */
    private BlackItemInterface mBlackItemInterface;
    private FocusItemInterface mFocusItemInterface;
    public FocusApapter(int layoutResId, List<FocusBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Checked during binding, so rows bound before this call get no button listener until they are
     * bound again.
     */
    public void setOnBlackListener(BlackItemInterface blackListener){
        mBlackItemInterface = blackListener;
    }
    /**
     * Read at tap time inside the row listener, so rows already shown pick up a listener set or
     * replaced later; null means taps do nothing.
     */
    public void setOnclickLisener(FocusItemInterface blackListener){
        mFocusItemInterface = blackListener;
    }
    @Override
    protected void convert(MyViewHolder helper, final FocusBean.ListBean item) {
        // The user type is read again for every bound row, so a type change shows on rows bound
        // after it.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            helper.imageView.setAvatar(item.getHeadimgurl(), R.mipmap.touxiang);
            helper.titleView.setText(item.getNickname());
            helper.contentView.setText(item.getInfo());
            // The age is turned into text with String.valueOf, so an age of 23 shows as "23".
            helper.sexAgeView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy,String.valueOf(item.getAge()));
        }else {
            helper.imageView.setAvatar(item.getHeadImg(), R.mipmap.touxiang);
            helper.titleView.setText(item.getUsername());
            helper.contentView.setText(item.getInfo());
            helper.sexAgeView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl,String.valueOf(item.getAge()));
        }
        // When a listener exists, every bound row gets a visible button whose click passes the
        // item this row currently shows.
        if(mBlackItemInterface != null){
            helper.blackItem.setVisibility(View.VISIBLE);
            helper.blackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBlackItemInterface.removeBlack(item);
                }
            });
        }
        // The listener is replaced on each bind, so a recycled row always reports the item it is
        // showing now, not the one it showed before.
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFocusItemInterface != null){
                    mFocusItemInterface.onClick(item);
                }
            }
        });
    }

    /**
     * Holds the row views looked up by id from the layout passed to the adapter; an id missing
     * from that layout leaves its field null.
     */
    class MyViewHolder extends BaseViewHolder {
        RelativeLayout rootView;
        TextView titleView;
        AsyncImageView imageView;
        TextView contentView;
        SmallCardView sexAgeView;
        TextView blackItem;
        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.focus_root_view);
            imageView = view.findViewById(R.id.focus_portrait);
            titleView = view.findViewById(R.id.focus_name);
            contentView = view.findViewById(R.id.focus_introduction);
            blackItem = view.findViewById(R.id.black_button);
            sexAgeView = view.findViewById(R.id.focus_sex_view);
        }
    }

    public interface BlackItemInterface{
        void removeBlack(FocusBean.ListBean item);
    }

    public interface FocusItemInterface{
        void onClick(FocusBean.ListBean item);
    }
}
