/*
 * Lists earning history records as single text rows and reuses recycled rows through a view holder
 * kept in each view's tag. Records only accumulate: setList appends and redraws, and nothing here
 * removes them.
 */
package com.melrivel.sleep.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivel.sleep.R;
import com.melrivel.sleep.module.person.bean.EarningBean;

import java.util.ArrayList;
import java.util.List;

public class EarningAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<EarningBean.ListBean> listBeans;


	public EarningAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		listBeans=new ArrayList<>();
	}

	@Override
	public int getCount() {
		return listBeans.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		EarningViewHolder holder;
		if (view == null) {
			holder = new EarningViewHolder();
			view = mInflater.inflate(R.layout.item_earing_view,
					null);
			holder.earning_text = (TextView) view.findViewById(R.id.earning_text);
			view.setTag(holder);
		} else {
			holder = (EarningViewHolder) view.getTag();
		}

		EarningBean.ListBean bean=listBeans.get(i);
		// Time and message are joined with no separator, so "A" and "B" show as "AB"; a null field
		// appears as the text "null".
		holder.earning_text.setText(bean.getCreate_time()+bean.getMsg());
		return view;
	}

	public class EarningViewHolder {
		public TextView earning_text;
	}
	/**
	 * newList must be non-null, since addAll throws on null; passing the same records twice shows
	 * them twice.
	 */
	public  void setList(List<EarningBean.ListBean> newList){
		listBeans.addAll(newList);
		notifyDataSetChanged();
	}
}
