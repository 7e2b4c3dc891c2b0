/*
 * Shows a points history as a list, one row per IntegralBean.Result, each with a label, a signed
 * amount and a formatted time. addData swaps the contents of the held list in place. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.IntegralBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	private List<IntegralBean.Result> mData;
	private Context mContext;

	public IntegralAdapter(Context context) {
		this.mContext = context;
		this.mData = new ArrayList<IntegralBean.Result>();
	}

	public IntegralAdapter(Context context, List<IntegralBean.Result> data) {
		this.mContext = context;
		this.mData = data;

	}

	/**
	 * Empties and refills the list held in mData rather than replacing it, so a list passed to the
	 * second constructor changes too. If data is that same list, clear() empties it before addAll
	 * and the adapter is left with no rows. No notifyDataSetChanged call is made here.
	 */
	public void addData(List<IntegralBean.Result> data) {
		mData.clear();
		mData.addAll(data);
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

		// The id is just the position, so it does not stay with an item after addData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.integral_list_item, null);
			holder = new ViewHolder();

			holder.txt_type = (TextView) convertView
					.findViewById(R.id.integral_list_item_type);
			holder.txt_date = (TextView) convertView
					.findViewById(R.id.integral_list_item_date);
			holder.txt_value = (TextView) convertView
					.findViewById(R.id.integral_list_item_value);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String type = mData.get(position).getTcd_type();
		// Type "1" is shown as earned with a plus sign and type "2" as spent with a minus sign;
		// for example, type "2" with count "20" shows "-20".
		if ("1".equals(type)) {
			holder.txt_type.setText(mData.get(position).getTct_name()
					+ "奖励积分");
			holder.txt_value.setText("+" + mData.get(position).getTcd_get_count());
		} else if ("2".equals(type)) {
			holder.txt_type.setText(mData.get(position).getTct_name()
					+ "花费积分");
			holder.txt_value.setText("-" + mData.get(position).getTcd_get_count());
		}

		// The stored value is read as epoch milliseconds and printed in the device's default time
		// zone; for example, "86400000" gives 1970-01-02 00:00:00 in UTC. A null or non-numeric
		// value throws NumberFormatException.
		long time = Long.parseLong(mData.get(position).getTcd_add_date());
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sf.format(d);
		holder.txt_date.setText(dateStr);

		return convertView;
	}

	class ViewHolder {
		public TextView txt_type;
		public TextView txt_date;
		public TextView txt_value;

	}

}
