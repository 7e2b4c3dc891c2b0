/*
 * Fills a news list in which each NewsInfoBean.Result row shows title, author, publish time and a
 * sidebar image loaded through ImageLoader. Tapping the row's info area opens WebActivity for that
 * article. The type string given at construction is sent with every tap, and addData swaps the
 * contents of the held list in place.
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

import com.calnevel.haibao.R;
import com.calnevel.haibao.WebActivity;
import com.calnevel.haibao.bean.NewsInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private List<NewsInfoBean.Result> data;
	private Context mContext;
	private String type;
	private DisplayImageOptions defaultDisplayImageOptions;

	public RecommendAdapter(Context con, List<NewsInfoBean.Result> data, String type) {
		this.mContext = con;
		this.data = data;
		this.type = type;
		// Images are decoded as ARGB_4444, at two bytes per pixel, and cached on disk but not in
		// memory. A null or empty URL shows the launcher icon.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
				.cacheInMemory(false)
				.showImageForEmptyUri(R.drawable.ic_launcher).build();
	}

	/**
	 * Clears and refills the list passed to the constructor instead of replacing the reference; it
	 * does not call notifyDataSetChanged.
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_list_item, null);
			holder.recommend_news_txt = (TextView) convertView
					.findViewById(R.id.recommend_news_txt);
			holder.recommend_news_author_txt = (TextView) convertView
					.findViewById(R.id.recommend_news_author_txt);
			holder.date_time_txt = (TextView) convertView
					.findViewById(R.id.date_time_txt);
			holder.news_info_ll = (LinearLayout) convertView
					.findViewById(R.id.news_info_ll);
			holder.recommend_news_img = (ImageView) convertView
					.findViewById(R.id.recommend_news_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}

		// Declared final so the click listener captures this row's item. Because rows are
		// recycled, a new listener is set on every call and replaces the one bound to the item
		// this view showed before.
		final NewsInfoBean.Result result = data.get(position);
		holder.recommend_news_txt.setText(result.getTitle());
		holder.recommend_news_author_txt.setText(result.getAuthor());
		holder.date_time_txt.setText(result.getPublishDateTimeStr());
		ImageLoader.getInstance().displayImage(result.getSidebarImageUrl(),
				holder.recommend_news_img, defaultDisplayImageOptions);
		holder.news_info_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebActivity.class);
				// WebActivity receives three extras: "news" with this adapter's type, plus the
				// article's id and URL.
				intent.putExtra("news", type);
				intent.putExtra("newsid", result.getNewsId());
				intent.putExtra("newsurl", result.getNewsUrl());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHodler {
		LinearLayout news_info_ll;
		ImageView recommend_news_img;
		TextView recommend_news_txt;
		TextView recommend_news_author_txt;
		TextView date_time_txt;
	}
}
