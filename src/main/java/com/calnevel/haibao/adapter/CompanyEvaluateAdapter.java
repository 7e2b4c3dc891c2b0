/*
 * Shows company reviews: the reviewer's avatar and nickname, a star rating, the date and the text.
 * The adapter starts either empty or wrapping a caller's list. addAll replaces its contents, and
 * each row parses the stars and the timestamp from strings while binding.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.CompanyEvaluateBean;
import com.calnevel.haibao.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	private List<CompanyEvaluateBean.Result> mData;
	private DisplayImageOptions defaultDisplayImageOptions ;
	public CompanyEvaluateAdapter(Context context) {
		this.mContext = context;
		mData = new ArrayList<CompanyEvaluateBean.Result>();
		// Only a loading placeholder is set; unlike the car adapters, no image is given for an
		// empty URL.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.cacheOnDisk(true)
				.cacheInMemory(false)
				.showImageOnLoading(R.drawable.touxiang_icon).build();
	}

	public CompanyEvaluateAdapter(Context context,List<CompanyEvaluateBean.Result> data) {
		this.mContext = context;
		// Keeps the caller's list itself, so later addAll calls clear and refill that same list.
		this.mData = data;
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.cacheOnDisk(true)
				.cacheInMemory(false)
				.showImageOnLoading(R.drawable.touxiang_icon).build();

	}
	
	/**
	 * Clears, then adds. It does not notify observers, so the list view refreshes only after
	 * notifyDataSetChanged.
	 */
	public void addAll(List<CompanyEvaluateBean.Result> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.company_introduction_list_item, null);
			viewHodler = new ViewHolder();
			viewHodler.txt_nickName = (TextView) convertView
					.findViewById(R.id.company_introduction_list_item_nickname);
			viewHodler.img_user_icon = (CircleImageView) convertView
					.findViewById(R.id.company_introduction_list_item_user_icon);
			viewHodler.txt_evaluation = (TextView) convertView
					.findViewById(R.id.company_introduction_list_item_user_evaluate_txt);
			viewHodler.txt_date = (TextView) convertView
					.findViewById(R.id.company_introduction_list_item_user_evaluate_time);
			viewHodler.rb_value = (RatingBar) convertView
					.findViewById(R.id.company_introduction_list_item_user_evaluate_score);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		CompanyEvaluateBean.Result result = mData.get(position);
		// Star values must be numeric strings, since parseFloat throws on null or other text.
		// Disabling the bar makes it display-only.
		viewHodler.rb_value.setRating(Float.parseFloat(result.getToeStars()));
		viewHodler.rb_value.setEnabled(false);
        // The value is read as epoch milliseconds and formatted in the device's default time zone;
        // for example, 86400000 shows as 1970-01-02 in UTC. Non-numeric text throws.
        long time = Long.parseLong(result.getToeAddDate());
 	    Date date = new Date(time);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        viewHodler.txt_date.setText(sdf.format(date));
		viewHodler.txt_evaluation.setText(result.getToeContnent());
		viewHodler.txt_nickName.setText(result.getTmNickname());
		// The stored photo path is appended to a fixed base URL, so it must begin with the path
		// segment that the base expects.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/jubaoxian-api"+result.getTmPhoto(), viewHodler.img_user_icon, defaultDisplayImageOptions); 
		return convertView;
	}

	class ViewHolder {
		public TextView txt_nickName;
		public CircleImageView img_user_icon;
		public TextView txt_date;
		public TextView txt_evaluation;
		public RatingBar rb_value;
	}
}
