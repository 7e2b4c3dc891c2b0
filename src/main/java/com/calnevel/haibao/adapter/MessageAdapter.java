/*
 * Shows messages as rows of title, content and a yyyy-MM-dd HH:mm time. addData replaces the held
 * list. getView inflates a row once, caches its three text views in a ViewHolder set as the row's
 * tag, and on reuse reads them back from the tag instead of searching the row again.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的消息列表：标题、内容、时间
 */
public class MessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessageBean.Result> mData;

	public MessageAdapter(Context context) {
		this.mContext = context;
		this.mData = new ArrayList<MessageBean.Result>();
	}

	/**
	 * 调用者每次传入全部消息，这里替换原有数据
	 */
	public void addData(List<MessageBean.Result> data) {
		// The caller must call notifyDataSetChanged after this for the list to redraw.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
			holder = new ViewHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.message_list_item_title);
			holder.txt_content = (TextView) convertView.findViewById(R.id.message_list_item_content);
			holder.txt_date = (TextView) convertView.findViewById(R.id.message_list_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageBean.Result message = mData.get(position);
		holder.txt_title.setText(message.getTms_title());
		holder.txt_content.setText(message.getTms_content());
		// tms_add_date must be a string of epoch milliseconds; a null or non-numeric value makes
		// Long.parseLong throw out of getView.
		long time = Long.parseLong(message.getTms_add_date());
		holder.txt_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
		return convertView;
	}

	/**
	 * Tied to a row by setTag, so each row's views are looked up once, when the row is inflated.
	 */
	class ViewHolder {
		public TextView txt_title;
		public TextView txt_content;
		public TextView txt_date;
	}
}
