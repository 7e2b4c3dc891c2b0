/*
 * Lists car series, each with a name and image, under brand headings. A brand heading shows on the
 * first row and wherever brand_code differs from the previous row. It uses the same recycling
 * ViewHolder pattern as the other adapters here, and all rows come from the bean's list given at
 * construction.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.SelectCarInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarNameInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<SelectCarInfoBean.Result> mData;
	private DisplayImageOptions defaultDisplayImageOptions ;
	public CarNameInfoAdapter(Context context, SelectCarInfoBean mdata) {
		this.mContext = context;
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
					R.layout.car_name_item_adapter, null);
			viewHodler = new ViewHolder();
			viewHodler.mTxt_car_name = (TextView) convertView
					.findViewById(R.id.text);
			viewHodler.mDeaf_Txt_car_name = (TextView) convertView
					.findViewById(R.id.car_name_tv);
			viewHodler.mCar_image = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		SelectCarInfoBean.Result result = mData.get(position);
		viewHodler.mTxt_car_name.setText(result.getFamily_name());
		// Keeps the heading text from taking focus inside the row.
		viewHodler.mDeaf_Txt_car_name.setFocusable(false);

		// For brand codes X, X, Y, rows 0 and 2 show headings and row 1 hides its heading.
		// Visibility is set on every branch, so a recycled view never keeps a heading from its old
		// row.
		if (position == 0) {
			viewHodler.mDeaf_Txt_car_name.setVisibility(View.VISIBLE);
			viewHodler.mDeaf_Txt_car_name.setText(result.getBrand_name());
		} else if (!result.getBrand_code().equals(mData.get(position - 1).getBrand_code())) {
			viewHodler.mDeaf_Txt_car_name.setVisibility(View.VISIBLE);
			viewHodler.mDeaf_Txt_car_name.setText(result.getBrand_name());
		} else {
			viewHodler.mDeaf_Txt_car_name.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(result.getImage_url(), viewHodler.mCar_image, defaultDisplayImageOptions); 
		return convertView;

	}
	class ViewHolder {
		public TextView mTxt_car_license;
		public TextView mTxt_car_name;
		public ImageView mCar_image;
		public TextView mDeaf_Txt_car_name;
	}
}
