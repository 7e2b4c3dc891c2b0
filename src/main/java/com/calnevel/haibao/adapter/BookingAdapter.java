/*
 * List adapter for cars on the booking screen. Each row shows the license, a car image loaded by
 * Universal Image Loader, an expiry description and both policy end dates. The reserve flag picks
 * which pair of icons is shown. Tapping the reserve icon opens ConfirmDateActivity with the car id
 * and both end dates. The list passed to the constructor is used directly, and this adapter has no
 * methods to change it.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevel.haibao.ConfirmDateActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.CarInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class BookingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Images are decoded as ARGB_4444 and cached on disk only, with the default car icon shown
	 * while loading or when the URL is empty.
	 */
	private DisplayImageOptions defaultDisplayImageOptions ;
	/**
	 * Backing list, the same object the caller passed to the constructor.
	 */
	List<CarInfoBean.Result> mData;
	public BookingAdapter(Context context,List<CarInfoBean.Result> list) {
		this.mContext = context;
		mData = list;
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageOnLoading(R.drawable.car_new_nomal_icon)
		.showImageForEmptyUri(R.drawable.car_new_nomal_icon)
		.displayer(new SimpleBitmapDisplayer())
		.build();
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
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder is built once per inflated view and kept as its tag; recycled views reuse it
		// instead of repeating the findViewById lookups.
		if (convertview == null) {
			viewHolder = new ViewHolder();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.booking_item, null);
			viewHolder.mCar_license = (TextView) convertview
					.findViewById(R.id.car_license);
			viewHolder.mAlready_booking_txt = (TextView) convertview
					.findViewById(R.id.already_booking_txt);
			viewHolder.mPolicy_force_txt = (TextView) convertview
					.findViewById(R.id.policy_force_txt);
			viewHolder.mPolicy_biz_txt = (TextView) convertview
					.findViewById(R.id.policy_biz_txt);
			viewHolder.mCar_img = (ImageView) convertview
					.findViewById(R.id.car_img);
			viewHolder.mReserve_flag_img = (ImageView) convertview
					.findViewById(R.id.reserve_flag_img);
			viewHolder.mAlready_booking_img = (ImageView) convertview
					.findViewById(R.id.already_booking_img);
			convertview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertview.getTag();
		}
		final CarInfoBean.Result result = mData.get(position);

		viewHolder.mCar_license.setText(result.getLicense());
		ImageLoader.getInstance().displayImage(result.getVehicleImageUrl(), viewHolder.mCar_img,defaultDisplayImageOptions);
		// Visibility is reset to VISIBLE on every bind.
		viewHolder.mAlready_booking_txt.setVisibility(View.VISIBLE);
		viewHolder.mAlready_booking_txt.setText(result.getEndDaysDesc());
		// Yellow background only when the description is exactly "可投保"; any other text gets blue.
		// Both branches set a background so a recycled row does not keep the previous row's color.
		if(result.getEndDaysDesc().equals("可投保")){
			viewHolder.mAlready_booking_txt.setBackgroundResource(R.drawable.booking_button_yellow);
		}else{
			viewHolder.mAlready_booking_txt.setBackgroundResource(R.drawable.booking_button_blue);
		}
		viewHolder.mPolicy_force_txt.setText("交强险到日期："+result.getPolicy_force_enddateStr());
		viewHolder.mPolicy_biz_txt.setText("商业险到日期："+result.getPolicy_biz_enddateStr());
		// Reserve flag "0" shows the not-booked image with the booking button icon; any other
		// value shows the booked image and the other button icon.
		if(result.getReserve_flag().equals("0")){
			viewHolder.mAlready_booking_img.setImageResource(R.drawable.no_already_booking_img_icon);
			viewHolder.mReserve_flag_img.setImageResource(R.drawable.already_booking_button_icon);
		}else{
			viewHolder.mReserve_flag_img.setImageResource(R.drawable.no_already_booking_button_icon);
			viewHolder.mAlready_booking_img.setImageResource(R.drawable.already_booking_img_icon);
		}
		// A new listener is attached on each bind so it captures this position's result, which
		// keeps taps on recycled views tied to the row now shown.
		viewHolder.mReserve_flag_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The booking extra is always "1", and the dates passed are the formatted Str
					// variants shown in the row.
					Intent intent = new Intent(mContext,ConfirmDateActivity.class);
					intent.putExtra("booking", "1");
					intent.putExtra("vid", result.getId());
					intent.putExtra("BizDate", result.getPolicy_biz_enddateStr());
					intent.putExtra("ForceDate", result.getPolicy_force_enddateStr());
					mContext.startActivity(intent);
				}
			});
		return convertview;
	}

	class ViewHolder {
		public TextView mCar_license;
		public ImageView mCar_img;
		public TextView mAlready_booking_txt;
		public TextView mPolicy_force_txt;
		public TextView mPolicy_biz_txt;
		public ImageView mReserve_flag_img;
		public ImageView mAlready_booking_img;
	}
}
