/*
 * Builds a popup with a list above a confirm label. A tap on a list row marks that row in the
 * adapter and, when a listener is set, reports the row along with the location given at
 * construction. onItemClick uses the adapter, so setAdatper must be called before the list can be
 * tapped.
 */
package com.calnevel.haibao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.adapter.SpinerAdapter;

/**
 * A drop-down list popup for the row at location: a tapped label is marked and reported as
 * onItemClick(location, pos); mTextView is the confirm text under the list.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public TextView mTextView;
	private ListView mListView;
	private SpinerAdapter mAdapter;
	private SpinerAdapter.IOnItemSelectListener mItemSelectListener;
	/**
	 * Sent back as the first argument of each reported tap, so one listener can tell several
	 * popups apart.
	 */
	private final int location;

	public SpinerPopWindow(Context context, int location) {
		super(context);
		this.location = location;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFFFFFFF);
		mListView = new ListView(context);
		mListView.setId(R.id.spiner_list);
		mListView.setOnItemClickListener(this);
		content.addView(mListView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTextView = new TextView(context);
		mTextView.setId(R.id.spiner_confirm);
		mTextView.setText(R.string.confirm);
		mTextView.setGravity(Gravity.CENTER);
		// Turns 12 dp into pixels by the screen density. At density 2.0 that is 24 px on each
		// side; at 1.5 the cast gives 18.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mTextView.setPadding(pad, pad, pad, pad);
		content.addView(mTextView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A fully transparent drawable, so the content's white is the only visible fill.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setAdatper(SpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(adapter);
	}

	public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The row is marked before the listener runs, so the listener already sees the adapter
		// updated.
		mAdapter.setSelected(pos);
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(location, pos);
		}
	}
}
