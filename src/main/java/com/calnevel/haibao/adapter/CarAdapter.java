/*
 * List adapter for the user's cars. Each row shows model, city, license (or a new-car text when
 * the license is empty) and an image from Universal Image Loader. The price button stores the car
 * id in IntentUtil and then, by direct_quote_enable, opens the real-time quote, the supplement
 * form or the renewal date screen. Tapping the row opens CarInfoActivity with the id and city code
 * in a Bundle. addData replaces the list, and callers must notify the adapter themselves.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.haibao.CarInfoActivity;
import com.calnevel.haibao.ComparisonResultActivity;
import com.calnevel.haibao.ConfirmDateActivity;
import com.calnevel.haibao.FillInfoAvtivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.CarInfoBean;
import com.calnevel.haibao.utils.IntentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {
	private Context mContext;
	private List<CarInfoBean.Result> mData;
	/**
	 * Built only in the single-argument constructor: ARGB_4444, disk cache only, and the default
	 * car icon as placeholder while loading or for an empty URL.
	 */
	private DisplayImageOptions defaultDisplayImageOptions; 
	public CarAdapter(Context context) {
		this.mContext = context;
		mData = new ArrayList<CarInfoBean.Result>();
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageOnLoading(R.drawable.deaful_new_car_icon)
		.showImageForEmptyUri(R.drawable.deaful_new_car_icon)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}

	/**
	 * Uses the caller's list as backing data, so addData and clearData change that list too.
	 */
	public CarAdapter(Context context, List<CarInfoBean.Result> data) {
		this.mContext = context;
		mData = data;
	}

	public void addData(List<CarInfoBean.Result> data) {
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
	public Object getItem(int positon) {
		return mData.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.mTxt_car_name = (TextView) convertView
					.findViewById(R.id.car_item_name);
			viewHolder.mTxt_car_license = (TextView) convertView
					.findViewById(R.id.car_item_license);
			viewHolder.mTxt_car_cityname = (TextView) convertView
					.findViewById(R.id.car_item_cityname);
			viewHolder.mCar_goto_price = (Button) convertView
					.findViewById(R.id.car_goto_price);
			viewHolder.mDeaful_car_img = (ImageView) convertView
					.findViewById(R.id.deaful_car_img);
			viewHolder.mMy_car_ll = (RelativeLayout) convertView
					.findViewById(R.id.my_car_ll);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CarInfoBean.Result result = mData.get(position);
		
		ImageLoader.getInstance().displayImage(result.getVehicleImageUrl(), viewHolder.mDeaful_car_img,defaultDisplayImageOptions);

		viewHolder.mTxt_car_name.setText(result.getModel());
		viewHolder.mTxt_car_cityname.setText(result.getCityname());
		// An empty string or null both show "新车未上牌". For example, with a null license
		// "".equals(null) is false, so the first test passes and the null check sends it to the
		// else branch.
		if (!"".equals(result.getLicense())
				&& result.getLicense() != null) {
			viewHolder.mTxt_car_license.setText(result.getLicense());
		} else {
			viewHolder.mTxt_car_license.setText("新车未上牌");
		}
		// Listeners are reattached on each bind so they capture the result for this position, not
		// one left over from a recycled row.
		viewHolder.mCar_goto_price
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//记录当前的车辆ID
						IntentUtil.setVehicleId(result.getId());	
						
						// Value "1" opens the comparison screen with newQuate "1", "2" opens
						// FillInfoAvtivity with actionType "patch", and "3" opens
						// ConfirmDateActivity. Any other value does nothing beyond storing the id.
						if("1".equals(result.getDirect_quote_enable())){
							//支持提交订单去报价（实时）
							Intent intent = new Intent(mContext,ComparisonResultActivity.class);
							intent.putExtra("vehicleid", result.getId());
							intent.putExtra("newQuate", "1");
							mContext.startActivity(intent);
						}else if("2".equals(result.getDirect_quote_enable())){
							//补充资料
							Intent intent = new Intent(mContext,FillInfoAvtivity.class);
							intent.putExtra("vehicleid", result.getId());
							intent.putExtra("actionType", "patch");
							mContext.startActivity(intent);
						}else if("3".equals(result.getDirect_quote_enable())){
							//已有投保记录,续保
							Intent intent = new Intent(mContext,ConfirmDateActivity.class);
							// Unlike BookingAdapter, these pass the raw end-date fields, not the
							// Str variants.
							intent.putExtra("BizDate", result.getPolicy_biz_enddate());
							intent.putExtra("ForceDate", result.getPolicy_force_enddate());
							mContext.startActivity(intent);
						}
					}
				});
		// 点击车辆 查看爱车详情
		viewHolder.mMy_car_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id and CityCode travel inside a Bundle under the "carInfo" extra, not as
				// top-level extras.
				Bundle bundle = new Bundle();
				bundle.putString("id", result.getId());
				bundle.putString("CityCode", result.getCitycode());
				mContext.startActivity(new Intent(mContext, CarInfoActivity.class).putExtra("carInfo", bundle));
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView mTxt_car_name;
		public TextView mTxt_car_license;
		public TextView mTxt_car_cityname;
		public Button mCar_goto_price;
		public ImageView mDeaful_car_img;
		public RelativeLayout mMy_car_ll;
	}
}
