/*
 * Holds its own list, which addData replaces wholesale; callers still call notifyDataSetChanged
 * themselves. getView caches the row's six views in a ViewHolder tag so recycled rows skip the
 * lookups, then fills them from the coupon at that position.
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
import com.calnevel.haibao.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表：名称、金额、使用条件、有效期、状态，选中的一张打勾
 */
public class CouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponBean.Result> mData;

	public CouponAdapter(Context context) {
		this.mContext = context;
		this.mData = new ArrayList<CouponBean.Result>();
	}

	/**
	 * 调用者每次传入全部优惠券，这里替换原有数据
	 */
	public void addData(List<CouponBean.Result> data) {
		mData.clear();
		// The caller must pass a list; an empty one simply clears the adapter.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, null);
			holder = new ViewHolder();
			holder.txt_name = (TextView) convertView.findViewById(R.id.coupon_list_item_name);
			holder.txt_amount = (TextView) convertView.findViewById(R.id.coupon_list_item_amount);
			holder.txt_condition = (TextView) convertView.findViewById(R.id.coupon_list_item_condition);
			holder.txt_date = (TextView) convertView.findViewById(R.id.coupon_list_item_date);
			holder.txt_status = (TextView) convertView.findViewById(R.id.coupon_list_item_status);
			holder.img_selected = (ImageView) convertView.findViewById(R.id.coupon_list_item_selected);
			convertView.setTag(holder);
		} else {
			// Every field of a recycled row, including the status and the tick, is rewritten
			// below, so none keeps an earlier coupon's value.
			holder = (ViewHolder) convertView.getTag();
		}
		CouponBean.Result coupon = mData.get(position);
		holder.txt_name.setText(coupon.getTt_name());
		holder.txt_amount.setText("￥" + coupon.getTt_amount());
		holder.txt_condition.setText(coupon.getTt_condition());
		// Start and end dates are joined as given, so a start S and end E show as 有效期:S-E.
		holder.txt_date.setText("有效期:" + coupon.getTt_start_date() + "-" + coupon.getTt_end_date());
		// 状态 0未使用 1已使用 -1已过期
		if ("1".equals(coupon.getTmt_status())) {
			holder.txt_status.setText("已使用");
		} else if ("-1".equals(coupon.getTmt_status())) {
			holder.txt_status.setText("已过期");
		} else {
			// A null or unknown status also lands here and shows 未使用.
			holder.txt_status.setText("未使用");
		}
		// The tick shows only for isSelected "1"; any other value, null included, hides it. The
		// GONE branch is needed so recycled rows lose a tick left from an earlier coupon.
		holder.img_selected.setVisibility("1".equals(coupon.getIsSelected()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		public TextView txt_name;
		public TextView txt_amount;
		public TextView txt_condition;
		public TextView txt_date;
		public TextView txt_status;
		public ImageView img_selected;
	}
}
