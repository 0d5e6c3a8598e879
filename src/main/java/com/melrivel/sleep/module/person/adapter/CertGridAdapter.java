/*
 * Shows local image files as square, center-cropped thumbnails in a GridView, and each cell has a
 * delete control that reports the cell's position to a DeleteImageListener. The path list is held
 * by reference, and setData swaps it and redraws. getView inflates a fresh cell on every call,
 * sizes it from the parent grid and hands the loading to Glide.
 */
package com.melrivel.sleep.module.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melrivel.sleep.R;

import java.util.ArrayList;
import java.util.List;

public class CertGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private List<String> imgPtah=new ArrayList<>();
	private int ScreenWidth;
	DeleteImageListener deleteImageListener;

	public CertGridAdapter(Context context, List<String> imgPtah, int ScreenWidth) {
		this.inflater = LayoutInflater.from(context);
		this.imgPtah=imgPtah;
		this.context=context;
		this.ScreenWidth=ScreenWidth;
	}

	/**
	 * A null argument is ignored, so the current list and display stay unchanged.
	 */
	public void setData(List<String> imgPtah){
		if(imgPtah!=null){
			this.imgPtah=imgPtah;
			notifyDataSetChanged();
		}
	}

	public void setDeleteImageListener(DeleteImageListener deleteImageListener) {
		this.deleteImageListener = deleteImageListener;
	}

	@Override
	public int getCount() {
		return imgPtah.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
		paramView = inflater.inflate(R.layout.item_published_grida, paramViewGroup, false);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		ImageView iv = (ImageView) paramView.findViewById(R.id.item_grida_image);
		// The parent must be a GridView for this cast to work; the returned width sets both sides
		// of the square, and the margins are 8 px all round.
		int GridViewItemWith = GridViewItemUtil.getItemWidth((GridView)paramViewGroup);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(GridViewItemWith, GridViewItemWith);
		layoutParams.setMargins(8,8,8,8);
		iv.setLayoutParams(layoutParams);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if(imgPtah.size()>0){
			Glide.with(context).load("file://"+imgPtah.get(position)).placeholder(R.mipmap.touxiang).into(iv);
		}
		RelativeLayout deleteLayout=(RelativeLayout) paramView.findViewById(R.id.more_img_delete);
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the position captured when this cell was built, so the listener must be
				// set before any tap.
				deleteImageListener.deleteImage(position);
			}
		});
		return paramView;
	}

	public interface DeleteImageListener{
		void deleteImage(int removeImgPosition);
	}
}
