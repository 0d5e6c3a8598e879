/*
 * Builds menu rows from maps, where each row's "action" value decides which trailing control is
 * shown and which MineItemInterface callback a click fires. getView reads three keys from each map
 * and toggles the recharge button, switch, audit button, greeting button and right arrow. It then
 * attaches the matching click listener to either that control or the whole row. Rows are recycled
 * through a MineViewHolder stored as the view tag, so every branch resets all five controls'
 * visibility. The callback must be set through setMineItemOnClickLisener before any click, and
 * reset and refreshData both replace the list by reference and redraw.
 */
package com.melrivel.sleep.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.widget.SwitchView;
import com.melrivel.sleep.R;
import com.melrivel.sleep.common.RoleContants;
import com.melrivel.sleep.common.enums.MineActionEnum;

import java.util.List;
import java.util.Map;

public class MineAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<Map<String, Object>> dataList;
	private MineItemInterface mineItemInterface;

	public MineAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.dataList = data;
	}

	public void reset(List<Map<String, Object>> data) {
		this.dataList = data;
		this.notifyDataSetChanged();
	}


	/**
	 * Has the same effect as reset: the list is held, not copied, and getCount and getView read it
	 * on the next layout.
	 */
	public void refreshData(List<Map<String, Object>>data){
		this.dataList = data;
		this.notifyDataSetChanged();
	}

	public void setMineItemOnClickLisener(MineItemInterface mineItemInterface){
		this.mineItemInterface=mineItemInterface;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		MineViewHolder holder;

		if (view == null) {
			holder = new MineViewHolder();
			view = mInflater.inflate(R.layout.mine_item,
					null);
			holder.img = (ImageView) view.findViewById(R.id.mine_image);
			holder.title = (TextView) view.findViewById(R.id.mine_text);
			holder.recharegeButton = (Button) view.findViewById(R.id.mine_recharge);
			holder.switchView= (SwitchView) view.findViewById(R.id.view_switch);
			holder.rezhengButton= (RelativeLayout) view.findViewById(R.id.mine_renzheng_bt);
			holder.rightButton= (ImageView) view.findViewById(R.id.mine_right_bt);
			holder.rezhengText= (TextView) view.findViewById(R.id.mine_renzheng_text);
			holder.mine_bottom_line=view.findViewById(R.id.mine_bottom_line);
			holder.sayBt=(RelativeLayout)view.findViewById(R.id.mine_say_bt);
			view.setTag(holder);
		} else {
			holder = (MineViewHolder) view.getTag();
		}

		// Each map needs "img" as an Integer drawable id, "name" as a String and "action" as a
		// MineActionEnum; a missing "img" fails when unboxed, and a value of the wrong type fails
		// in its cast.
		holder.img.setImageResource((Integer) dataList.get(position).get("img"));
		holder.title.setText((String) dataList.get(position).get("name"));
		MineActionEnum mineActionEnum=(MineActionEnum) dataList.get(position).get("action");

		// Only the last row loses its bottom divider: with five rows, position 4 hides it and
		// positions 0 to 3 show it; the else branch restores it on a recycled view that was last
		// before.
		if(position==dataList.size()-1){
			holder.mine_bottom_line.setVisibility(View.GONE);
		}else{
			holder.mine_bottom_line.setVisibility(View.VISIBLE);
		}


		// RECHARGE, STATE, REZHENG and ZHAOHU set no row listener, so this clear is what leaves
		// them without one.
		if(view.hasOnClickListeners()){
			view.setOnClickListener(null);
		}
		// An action that matches none of the branches, null included, leaves the trailing controls
		// and child listeners as the recycled view last had them.
		if(mineActionEnum==MineActionEnum.RECHARGE){
			holder.recharegeButton.setVisibility(View.VISIBLE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
			holder.recharegeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mineItemInterface.gotoRecharge();
				}
			});
		}else if(mineActionEnum==MineActionEnum.STATE){
			// For STATE only the switch is shown; this adapter gives it no listener or state.
			holder.recharegeButton.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.VISIBLE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
		}else if(mineActionEnum==MineActionEnum.REZHENG){
			holder.recharegeButton.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.VISIBLE);
			holder.rightButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
			holder.rezhengButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only normal users are routed by their audit state
					if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
						// Audit state "0" leads to gotoAudit, "2" or "-1" lead to
						// gotoCertificaiton(2), and any other value, such as "1", leads to
						// gotoCertificaiton(0); users of another type get no callback.
						if(UserStorage.getInstance().getAuditState().equals("0")){
							mineItemInterface.gotoAudit();
						}else if(UserStorage.getInstance().getAuditState().equals("2")||UserStorage.getInstance().getAuditState().equals("-1"))
						{
							mineItemInterface.gotoCertificaiton(2);
						}else{
							mineItemInterface.gotoCertificaiton(0);
						}
					}

				}
			});
		}else if(mineActionEnum==MineActionEnum.SHOUYI){
			holder.recharegeButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.VISIBLE);
			// This listener is on the whole row view, not on a child control. The row listener is
			// cleared with null before the branches so a recycled view does not keep this one.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mineItemInterface.gotoEarning();
				}
			});
		}else if(mineActionEnum==MineActionEnum.ZHAOHU){
			holder.recharegeButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.VISIBLE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
			holder.sayBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mineItemInterface.gotoSayHello();
				}
			});
		}else if(mineActionEnum==MineActionEnum.WEIXIN_NO_BIND){
			holder.recharegeButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.VISIBLE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mineItemInterface.bindWeixin();
				}
			});
		}else if(mineActionEnum==MineActionEnum.WEIXIN_BIND){
			holder.recharegeButton.setVisibility(View.GONE);
			holder.sayBt.setVisibility(View.GONE);
			holder.switchView.setVisibility(View.GONE);
			holder.rezhengButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
			view.setOnClickListener(null);
		}

		// Set on every row, even on rows where the audit button is hidden.
		holder.rezhengText.setText(RoleContants.auditText());//设置认证文本
		return view;
	}

	/**
	 * Holds the child views looked up once when a row is inflated, so recycled rows skip the
	 * findViewById calls.
	 */
	public class MineViewHolder {
		public ImageView img;
		public TextView title;
		public SwitchView switchView;
		public LinearLayout item;
		public Button recharegeButton;
		public TextView rezhengText;
		public RelativeLayout rezhengButton,sayBt;
		public View mine_bottom_line;
		public ImageView rightButton;
	}

}
