/*
 * Shows one model name per row and attaches the click handler to the row view itself. A click
 * stores the name through IntentUtil, sets the result on the hosting activity and finishes it.
 */
package com.calnevel.haibao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.utils.IntentUtil;

import java.util.ArrayList;

/**
 * The candidate models found for a VIN. A tapped one goes back to the screen that asked, with
 * result code 1010 and extra "brand", as the model search does.
 */
public class ConfirmAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, because the click handler casts it in order to set the result and
	 * finish.
	 */
	private Context mContext;
	private ArrayList<String> mData;

	public ConfirmAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		mData = data == null ? new ArrayList<String>() : data;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.confirm_list_item, parent, false);
		}
		final String brand = mData.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.confirm_item_brand);
		text.setText(brand);
		// A new listener is set on every bind, so a recycled row reports the brand of its current
		// position, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.setVehicleModelName(brand);
				Intent intent = new Intent();
				intent.putExtra("brand", brand);
				((Activity) mContext).setResult(1010, intent);
				((Activity) mContext).finish();
			}
		});
		return convertView;
	}
}
