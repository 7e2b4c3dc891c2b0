/*
 * Lists the names of one level of regions, one text row each, over a list the caller owns and may
 * change later.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.LocationBean;

import java.util.List;

/**
 * One row per region of a level of the region picker.
 */
public class LocationAdapter extends BaseAdapter {
	private Context mContext;
	private List<LocationBean.Result> mData;

	public LocationAdapter(Context context, List<LocationBean.Result> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before the regions arrive.
		return mData == null ? 0 : mData.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// With a null root, the layout parameters written on the row's root view in the XML
			// are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.location_list_item, null);
		}
		TextView name = (TextView) view.findViewById(R.id.location_item_name);
		name.setText(mData.get(position).getName());
		return view;
	}
}
