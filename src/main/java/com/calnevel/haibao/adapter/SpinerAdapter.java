/*
 * Backs a drop-down with one TextView per label and tints the label equal to the current one in a
 * separate colour. The current label is kept as text, not as a position. refreshData sets it only
 * when none is set yet, setSelected replaces it, and both redraw the list.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a drop-down list; the current label is shown in the highlight colour.
 */
public class SpinerAdapter extends BaseAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int location, int pos);
	}

	private Context mContext;
	private List<String> mData = new ArrayList<String>();
	/**
	 * Matched by equals, so every row with the same text as the current label gets the highlight.
	 */
	private String mCurrent;

	public SpinerAdapter(Context context, List<String> data, String current) {
		mContext = context;
		mCurrent = current;
		if (data != null) {
			mData.addAll(data);
		}
	}

	/** Takes the labels; without a current label the one at selIndex becomes current. */
	public void refreshData(List<String> data, int selIndex) {
		mData = new ArrayList<String>(data);
		// An out-of-range selIndex, such as -1, leaves the current label null.
		if (mCurrent == null && selIndex >= 0 && selIndex < mData.size()) {
			mCurrent = mData.get(selIndex);
		}
		notifyDataSetChanged();
	}

	public void setSelected(int pos) {
		// pos must lie inside the list, or get throws IndexOutOfBoundsException.
		mCurrent = mData.get(pos);
		notifyDataSetChanged();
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
		TextView text = (TextView) convertView;
		if (text == null) {
			// This is 12 dp in pixels: at density 2.0 the padding is 24 px.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			text = new TextView(mContext);
			text.setPadding(pad, pad, pad, pad);
		}
		String label = mData.get(position);
		text.setText(label);
		text.setTextColor(mContext.getResources().getColor(
				label.equals(mCurrent) ? R.color.item_disregard : R.color.item_text_normal));
		return text;
	}
}
