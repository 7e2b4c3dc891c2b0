/*
 * Shows news items as a list of banner images only. Tapping an image opens WebActivity with the
 * adapter's type and that article's id and URL. A ViewHolder in the view's tag keeps the single
 * ImageView so recycled rows skip the lookup.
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

import com.calnevel.haibao.R;
import com.calnevel.haibao.WebActivity;
import com.calnevel.haibao.bean.NewsInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {

	private Context con;
	private List<NewsInfoBean.Result> data;
	private String type;
	private DisplayImageOptions defaultDisplayImageOptions;

	public SpecialAdapter(Context con, List<NewsInfoBean.Result> data, String type) {
		this.con = con;
		this.data = data;
		this.type = type;
		// These options are shared by every row: ARGB_4444 decoding, disk caching only, and the
		// launcher icon for a null or empty URL.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
				.cacheInMemory(false)
				.showImageForEmptyUri(R.drawable.ic_launcher).build();
	}

	/**
	 * Mutates the list given to the constructor in place; no notifyDataSetChanged call is made
	 * here.
	 */
	public void addData(List<NewsInfoBean.Result> data) {
		this.data.clear();
		this.data.addAll(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		if (convertView == null) {
			holder = new ViewHodler();
			convertView = LayoutInflater.from(con).inflate(
					R.layout.sprcial_list_item, null);
			holder.sprcial_img = (ImageView) convertView
					.findViewById(R.id.sprcial_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		final NewsInfoBean.Result result = data.get(position);
		// The banner URL is loaded here, not the sidebar URL that the news list rows use.
		ImageLoader.getInstance().displayImage(
				data.get(position).getBannerImageUrl(), holder.sprcial_img,
				defaultDisplayImageOptions);

		// The listener is set anew on each getView so that a recycled image opens the item now
		// bound to it, not the one it showed before.
		holder.sprcial_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(con, WebActivity.class);
				intent.putExtra("news", type);
				intent.putExtra("newsid", result.getNewsId());
				intent.putExtra("newsurl", result.getNewsUrl());
				con.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHodler {
		ImageView sprcial_img;

	}

}
