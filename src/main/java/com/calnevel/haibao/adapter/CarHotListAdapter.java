/*
 * Builds a grid of hot car brands, each cell showing a brand image and name. The list comes from
 * the bean given to the constructor, and each position maps straight to one entry. Cells are
 * recycled through a ViewHolder. Tapping a cell opens CarNameListActivity with that brand's uuid
 * and name as extras.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.CarNameListActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.HotCarInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarHotListAdapter extends BaseAdapter{
	private Context mContext;
	private List<HotCarInfoBean.Result> mData;
	private DisplayImageOptions defaultDisplayImageOptions ;
	public CarHotListAdapter(Context context, HotCarInfoBean mdata) {
		this.mContext = context;
		// The count and every row read this list, so it must not be null; an empty list gives an
		// empty grid.
		this.mData = mdata.getList();
		// Images are cached on disk but not in memory, and decoded as ARGB_4444. The default car
		// icon shows while a picture loads and when the URL is empty.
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
		// A new cell is inflated only when there is no recycled view; otherwise the holder stored
		// in the tag is reused, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.car_hot_item_adapter, null);
			viewHodler = new ViewHolder();
			viewHodler.mhot_ll = (LinearLayout) convertView
					.findViewById(R.id.hot_ll);
			viewHodler.mHot_car_img = (ImageView) convertView
					.findViewById(R.id.hot_img);
			viewHodler.mHot_car_text = (TextView) convertView
					.findViewById(R.id.hot_text);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		
		// Declared final so the click listener below can capture this row's entry.
		final HotCarInfoBean.Result result = mData.get(position);
		ImageLoader.getInstance().displayImage(result.getImage_url(), viewHodler.mHot_car_img, defaultDisplayImageOptions);
		viewHodler.mHot_car_text.setText(result.getBrand_name());
		
		// The listener is set again on every bind, so a recycled cell always opens the brand it is
		// showing now, not the one it showed before.
		viewHodler.mhot_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Receivers read the extras under the keys "uuid" and "name".
				Intent intent = new Intent(mContext, CarNameListActivity.class);
				intent.putExtra("uuid", result.getUuid());
				intent.putExtra("name", result.getBrand_name());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public ImageView mHot_car_img;
		public TextView mHot_car_text;
		public LinearLayout mhot_ll;
	}
}
