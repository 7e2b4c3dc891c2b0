/*
 * Builds each grid cell in code as an ImageView 48dp tall spanning the cell width, reusing
 * recycled cells, and lets ImageLoader fill it from the URL at that position.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One insurer logo a cell, loaded from its URL.
 */
public class CompanyLogoAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData;

	public CompanyLogoAdapter(Context context, List<String> data) {
		mContext = context;
		// The list is kept as given, and getCount reads its size without a null check, so a
		// non-null list is required.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView logo = (ImageView) convertView;
		if (logo == null) {
			logo = new ImageView(mContext);
			logo.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (48 * mContext.getResources().getDisplayMetrics().density)));
			logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		ImageLoader.getInstance().displayImage(mData.get(position), logo);
		return logo;
	}
}
