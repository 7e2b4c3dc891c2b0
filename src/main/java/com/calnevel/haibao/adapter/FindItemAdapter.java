/*
 * Turns a list of article results into list rows showing title, editor and a yyyy-MM-dd date.
 * addData swaps the whole list, and getView reads rows from it by position, reusing a recycled row
 * when the list offers one. The date comes from parsing tiAddDate as epoch milliseconds.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.ArticleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Encyclopedia article rows: title, editor and date.
 */
public class FindItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<ArticleBean.Result> mData = new ArrayList<ArticleBean.Result>();

	public FindItemAdapter(Context context) {
		mContext = context;
	}

	/** Shows the given articles in place of the ones shown. */
	public void addData(List<ArticleBean.Result> data) {
		// Copying first keeps the call working when data is mData itself, since clearing would
		// otherwise empty the source before addAll reads it. The method does not call
		// notifyDataSetChanged, so the caller must.
		List<ArticleBean.Result> copy = new ArrayList<ArticleBean.Result>(data);
		mData.clear();
		mData.addAll(copy);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_item_list_item, parent, false);
		}
		ArticleBean.Result result = mData.get(position);
		((TextView) convertView.findViewById(R.id.find_item_list_item_title)).setText(result.getTiTitle());
		((TextView) convertView.findViewById(R.id.find_item_list_item_editor)).setText(result.getTiEditor());
		String date = "";
		try {
			// Long.parseLong throws NumberFormatException on null or non-digits, which leaves date
			// empty. For "86400000" the row shows 1970-01-02 in a UTC time zone, because the
			// format uses the device's default zone.
			date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(result.getTiAddDate())));
		} catch (NumberFormatException e) {
			// a row without a date shows none
		}
		((TextView) convertView.findViewById(R.id.find_item_list_item_date)).setText(date);
		return convertView;
	}
}
