/*
 * Lists car models grouped by displacement. Each row shows style, guide price and gearbox. The
 * displacement label appears only on the first row and wherever the displacement differs from the
 * row above. Grouping therefore assumes the list arrives with equal displacements next to each
 * other; otherwise the same label repeats.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.SelectCarModelInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CarModelInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<SelectCarModelInfoBean.Result> mData;
	private DisplayImageOptions defaultDisplayImageOptions ;
	public CarModelInfoAdapter(Context context, SelectCarModelInfoBean mdata) {
		this.mContext = context;
		// Row count and content come from this list, so it must not be null.
		this.mData = mdata.getList();
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.cacheOnDisk(true)
				.cacheInMemory(false)
				.showImageOnLoading(R.drawable.deaful_car_icon)
				.showImageForEmptyUri(R.drawable.deaful_car_icon).build();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int positon) {
		return mData.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_model_item_adapter, null);
			viewHodler = new ViewHolder();
			viewHodler.mModel_txt = (TextView) convertView
					.findViewById(R.id.model_txt);
			viewHodler.mModel_car_text = (TextView) convertView
					.findViewById(R.id.model_car_text);
			viewHodler.mMoney_text = (TextView) convertView
					.findViewById(R.id.money_text);
			viewHodler.mTxt_car_name = (TextView) convertView
					.findViewById(R.id.text);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		SelectCarModelInfoBean.Result result = mData.get(position);	
			
		// Row 0 always shows its label, since it has no previous row. For displacements 1.5, 1.5,
		// 2.0, rows 0 and 2 show labels and row 1 hides its label.
		if (position == 0) {
			viewHodler.mModel_txt.setVisibility(View.VISIBLE);
			viewHodler.mModel_txt.setText(result.getDisplacement());
		} else if (mData.get(position).getDisplacement().equals(mData.get(position-1).getDisplacement())) {
			viewHodler.mModel_txt.setVisibility(View.GONE);
		} else {
			viewHodler.mModel_txt.setVisibility(View.VISIBLE);
			viewHodler.mModel_txt.setText(result.getDisplacement());
		}
		viewHodler.mModel_car_text.setText(result.getStyle());
		// The price is appended to a fixed Chinese label, and a null price prints as "null".
		viewHodler.mMoney_text.setText("厂家指导价"+result.getNew_price());
		// Despite the field name, this view shows the gearbox.
		viewHodler.mTxt_car_name.setText(result.getGear_box());
		return convertView;

	}
	class ViewHolder {
		public TextView mModel_txt;
		public TextView mModel_car_text;
		public TextView mMoney_text;
		public TextView mTxt_car_name;
	}
}
