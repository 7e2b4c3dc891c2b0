/*
 * Shows a ListView of insurance rows from a generic list: each item is checked for
 * DetailBean.ltems, and any other item is cast to InsureListBean.Quotelist. getView inflates
 * insure_list_item only when no recycled view is given, and keeps its three texts and the
 * LinearLayout in a ViewHolder stored as the view's tag. Detail items get dp-based padding plus
 * their label, premium and coverage. Quote items of type "3" hide all three texts; other quote
 * items get a 50dp height, a centred label and a shared background. dip2px converts these dp sizes
 * to pixels.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.DetailBean;
import com.calnevel.haibao.bean.InsureListBean;

import java.util.List;

public class InsureListAdapter<T> extends BaseAdapter {

	private Context mContext;

	private List<T> mData;

	public InsureListAdapter(Context mContext, List<T> mData) {
		this.mContext = mContext;
		this.mData = mData;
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
	public View getView(int positon, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups run once per row view; a recycled view reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.insure_list_item, null);
			holder = new ViewHolder();
			holder.txt_insure = (TextView) convertView
					.findViewById(R.id.insure_list_type);
			holder.txt_count = (TextView) convertView
					.findViewById(R.id.insure_list_count);
			holder.txt_coverage = (TextView) convertView
					.findViewById(R.id.insure_list_coverage);
			holder.insure_ll = (LinearLayout)convertView
					.findViewById(R.id.insure_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		T result = mData.get(positon);
		if (result instanceof DetailBean.ltems) {
			DetailBean.ltems detail = (DetailBean.ltems) result;

			int widthcha = dip2px(mContext,5);
			int padding = dip2px(mContext,10);
			// Left padding is 10dp and the other three sides are 5dp, so at density 2.0 that is
			// 20px on the left and 10px elsewhere.
			holder.insure_ll.setPadding(padding, widthcha, widthcha, widthcha);
			holder.txt_insure.setText(detail.getLabel());
			holder.txt_count.setText(detail.getPremium() + "元");
			holder.txt_coverage.setText(detail.getData_show());
		} else {
			InsureListBean.Quotelist quote = (InsureListBean.Quotelist) result;

			if(!quote.getType().equals("3")){
				// A recycled view may come from a type "3" row, whose texts were hidden.
				holder.txt_insure.setVisibility(View.VISIBLE);
				holder.txt_count.setVisibility(View.VISIBLE);
				holder.txt_coverage.setVisibility(View.VISIBLE);
				// One LayoutParams object is taken from the label, set to 50dp high and given to
				// all three texts, so they share that height.
				ViewGroup.LayoutParams p = holder.txt_insure.getLayoutParams();	
				p.height =  dip2px(mContext,50);
				holder.txt_insure.setLayoutParams(p);
				holder.txt_insure.setGravity(Gravity.CENTER);
				holder.txt_count.setLayoutParams(p);
				holder.txt_coverage.setLayoutParams(p);
				
				holder.txt_insure.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_rigth_btn));
				holder.txt_count.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_rigth_btn));
				holder.txt_coverage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_rigth_btn));
				holder.txt_insure.setText(quote.getLabel());
				holder.txt_count.setText(quote.getPremium() + "元");
				// A data value of "1" shows the fixed text 投保 in the coverage column; any other
				// value is shown as it is.
				if(quote.getData().equals("1")){
					holder.txt_coverage.setText("投保");
				}else{
					holder.txt_coverage.setText(quote.getData());
				}
			}else{

				holder.txt_insure.setVisibility(View.GONE);
				holder.txt_count.setVisibility(View.GONE);
				holder.txt_coverage.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: at density
	 * 1.5, 5dp gives 7.5 + 0.5 = 8.0, so 8, and 10dp gives 15.5, truncated to 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	class ViewHolder {
		public TextView txt_insure;
		public TextView txt_count;
		public TextView txt_coverage;
		public LinearLayout insure_ll;
	}
}
