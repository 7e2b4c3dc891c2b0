/*
 * Shows advertisement pictures in insure_fragment_item rows, one image per ADBean.Result. Each
 * picture URL loads through Universal Image Loader, and ad_empty is shown when the URL is null or
 * empty. The list is filled at construction or later through addData.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.ADBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InsureAdAdapter extends BaseAdapter{

	private Context mContext;
	private List<ADBean.Result> mData;
	/**
	 * 无数据的情况
	 * @param context
	 */
	public InsureAdAdapter(Context context){
		mContext = context;
		// Starts with its own empty list so addData can clear and refill it.
		mData = new ArrayList<ADBean.Result>();
	}
	
	/**
	 * 正常有数据的情况
	 * @param context
	 */
	public InsureAdAdapter(Context context,List<ADBean.Result> data){
		mContext = context;
		mData = data;
	}
	
	/**
	 * 替换数据
	 * @param data
	 */
	public void addData(List<ADBean.Result> data){
		// Refills the held list in place rather than swapping it, so with the two-argument
		// constructor the caller's list changes too. Passing that same list empties it before
		// addAll runs. No redraw is triggered.
		mData.clear();
		mData.addAll(data);
		Log.e("Insure add",mData.size()+"");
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
		
	  if(convertView == null){
		convertView = LayoutInflater.from(mContext).inflate(R.layout.insure_fragment_item, null);
		holder = new ViewHolder();
		
		holder.img_ad = (ImageView) convertView.findViewById(R.id.insure_fragment_item_img_ad);
		
		convertView.setTag(holder);
	  }else{
		holder = (ViewHolder) convertView.getTag();
	  }
	  Log.e("Insure", mData.size()+"");
	  String url = mData.get(position).getPict();
	  Log.e("Insure", url+"dsadsad");
	  // Testing the empty string first still works for null, because "".equals(null) is false.
	  if("".equals(url) || (url == null)){
		 holder.img_ad.setImageResource(R.drawable.ad_empty);
	  }else{
		  ImageLoader.getInstance().displayImage(url, holder.img_ad);
	  }
	  
	  return convertView;
	}
	
	class ViewHolder{
		public ImageView img_ad;
	}
}
