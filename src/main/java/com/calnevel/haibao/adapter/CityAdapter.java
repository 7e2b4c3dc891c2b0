/*
 * Adapts a list of CityInfo to rows that show each city's name in the listitem_city layout. A new
 * row is inflated only when no recycled view is given.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.database.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities found by a pinyin search, one name a row.
 */
public class CityAdapter extends BaseAdapter {

	private Context mContext;
	private List<CityInfo> mData;

	public CityAdapter(Context context, List<CityInfo> data) {
		mContext = context;
		// The given list is kept without copying, so later caller changes show after
		// notifyDataSetChanged. A null list becomes an empty one, so getCount returns 0.
		mData = data == null ? new ArrayList<CityInfo>() : data;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city_item)).setText(mData.get(position).name);
		return convertView;
	}
}
