/*
 * Lists a product's promotions. The two recognised types get a fast or free icon next to their
 * message, and any other type has both views hidden. Rows are recycled through a ViewHolder stored
 * in the view's tag.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.Promotion;

import java.util.List;

public class PromotionsAdapter extends BaseAdapter {

	private List<Promotion> mData;
	private Context mContext;

	public PromotionsAdapter(Context context, List<Promotion> data) {
		this.mData = data;
		this.mContext = context;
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
		// Position doubles as the id, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.promotions_list_item, null);
			holder = new ViewHolder();

			holder.mTxt_promType = (ImageView) convertView
					.findViewById(R.id.comparison_promType);
			holder.mTxt_promMsg = (TextView) convertView
					.findViewById(R.id.comparison_promMsg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Promotion result = mData.get(position);
		// Matched on the exact single characters "快" and "免"; a null promotion type throws
		// NullPointerException here.
		if (result.getPromType().equals("快")) {
			// Visibility is set back to VISIBLE because a recycled row may have been hidden by the
			// else branch for an earlier item.
			holder.mTxt_promType.setVisibility(View.VISIBLE);
			holder.mTxt_promMsg.setVisibility(View.VISIBLE);
			holder.mTxt_promType.setImageResource(R.drawable.fast_icon);
			holder.mTxt_promMsg.setText(result.getPromMsg());
		} else if (result.getPromType().equals("免")) {
			holder.mTxt_promType.setVisibility(View.VISIBLE);
			holder.mTxt_promMsg.setVisibility(View.VISIBLE);
			holder.mTxt_promType.setImageResource(R.drawable.free_icon);
			holder.mTxt_promMsg.setText(result.getPromMsg());
		} else {
			// The row itself remains in the list but shows neither icon nor text.
			holder.mTxt_promType.setVisibility(View.GONE);
			holder.mTxt_promMsg.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		public ImageView mTxt_promType;
		public TextView mTxt_promMsg;

	}

}
