/*
 * List adapter for saved addresses showing receiver name, phone, address text, and a default badge
 * when isdefault equals "1". addData replaces the contents instead of appending. Neither mutator
 * calls notifyDataSetChanged, so callers must do that after changing data. Row views are recycled
 * through a ViewHolder stored as the view tag.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddressBean.Result> mData;

	public AddressAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<AddressBean.Result>();
	}

	/**
	 * Uses the given list itself as backing data, so addData and clearData modify the caller's
	 * list.
	 */
	public AddressAdapter(Context context, List<AddressBean.Result> data) {
		this.mContext = context;
		mData = data;
	}

	/**
	 * Replaces rather than appends: loading a list of 3 after one of 5 leaves 3 rows.
	 */
	public void addData(List<AddressBean.Result> data) {
		mData.clear();
		mData.addAll(data);
	}

	public void clearData() {
		mData.clear();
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
	public View getView(int position, View view, ViewGroup parent) {
		// The holder is only built for newly inflated views; recycled views already carry it in
		// their tag.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.address_list_item, null);
			ViewHolder holder = new ViewHolder();

			holder.mTxt_receiver = (TextView) view
					.findViewById(R.id.address_item_receiver);
			holder.mTxt_isdefault = (TextView) view.findViewById(R.id.tv_isdefault);
			holder.mTxt_phone = (TextView) view
					.findViewById(R.id.address_item_phone);
			holder.mTxt_content = (TextView) view
					.findViewById(R.id.address_item_content);

			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		holder.mTxt_receiver.setText(mData.get(position).getName());
		holder.mTxt_phone.setText(mData.get(position).getPhone());
		holder.mTxt_content.setText(mData.get(position).getAddress());
		// The badge visibility is set in both branches because a recycled row may still show the
		// previous row's badge.
		if("1".equals(mData.get(position).getIsdefault())){
			holder.mTxt_isdefault.setVisibility(View.VISIBLE);
		} else {
			holder.mTxt_isdefault.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder {
		public TextView mTxt_receiver;
		public TextView mTxt_isdefault;
		public TextView mTxt_phone;
		public TextView mTxt_content;
	}
}
