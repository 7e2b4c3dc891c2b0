/*
 * Feeds a sticky-header list of car makes. Position 0 is a single row that holds a grid of hot
 * brands; every later position p shows make data[p - 1]. Make rows are grouped under headers by
 * the first character of their letter, and a section index built once in the constructor drives
 * fast scrolling. Any change to data after construction leaves mSectionMap stale.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.HotCarInfoBean;
import com.calnevel.haibao.bean.SelectCarInfoBean;
import com.calnevel.haibao.widget.sticky.StickyListHeadersAdapter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class CarListAdapter extends QuickAdapter<SelectCarInfoBean.Result> implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Index 0, "*", stands for the hot-brand grid row; indices 1 to 26 are the letters A to Z.
     */
    private final String[] mSectionLetters = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Maps each letter to the data index of the first make with that letter.
     */
    private HashMap<String, Integer> mSectionMap;
    private int[] mSectionIndices;
    public List<SelectCarInfoBean.Result> mHotCities;
    private HotCarInfoBean bean;
    private DisplayImageOptions defaultDisplayImageOptions ;
    public CarListAdapter(Context context, SelectCarInfoBean mdata,HotCarInfoBean mHot) {
        super(context, R.layout.listitem_car);
        // Copies the makes into QuickAdapter's own data list, which getItem and the base getCount
        // read.
        for(SelectCarInfoBean.Result result : mdata.getList()){
        	data.add(result);
        }
        this.bean = mHot;
        // Must run after data is filled, because it scans data to build the map.
        getSectionIndices();
        defaultDisplayImageOptions = new DisplayImageOptions.Builder()
        		.bitmapConfig(Bitmap.Config.ARGB_4444)
				.cacheOnDisk(true)
        		.cacheInMemory(false)
        		.showImageOnLoading(R.drawable.deaful_car_icon)				
        		.showImageForEmptyUri(R.drawable.deaful_car_icon)
        		.build();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SelectCarInfoBean.Result item) {
        TextView text = helper.getView(android.R.id.text1);
        text.setText(item.getBrand_name());
    }

    /**
     * SectionIndexer Code: maps each section letter to the index of the
     * first item with that letter.
     */

    private void getSectionIndices() {
        mSectionMap = new HashMap<String, Integer>();
        int listCount = data.size();
        for (int i = 0; i < listCount; i++) {
        	SelectCarInfoBean.Result item = data.get(i);
            // Only the first index of each letter is kept. For letters A, A, B the map is A→0 and
            // B→2.
            if (!mSectionMap.containsKey(item.getLetter()))
                mSectionMap.put(item.getLetter(), i);
        }
    }

    @Override
    public int getCount() {
        return super.getCount() + 1; // Add 1 for header
    }

    @Override
    public boolean isEnabled(int position) {
        // QuickAdapter enables only positions below data.size(); with the grid row first, the last
        // make sits at data.size().
        return position <= data.size();
    }

    @Override
    public String[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Adds 1 to skip the grid row. For section 2 ("B") with B→2, the list position is 3. It
        // returns -1 when no make has that letter, and a section index outside 0 to 26 throws.
        return mSectionMap.containsKey(mSectionLetters[section]) ? mSectionMap.get(mSectionLetters[section]) + 1 : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The grid row is the "*" section; a make row shows data item position - 1. An unmatched
        // letter falls back to the last section.
        if (position == 0)
            return 0;
        // Starts at 1 because "*" belongs only to the grid row.
        for (int i = 1; i < mSectionLetters.length; i++)
            if (getItem(position - 1).getLetter().equals(mSectionLetters[i]))
                return i;
        return mSectionLetters.length - 1;
    }

    class ViewHolder {
        GridView mGridView;
        LinearLayout ll;
        TextView text;
        ImageView image;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.mGridView = (GridView) convertView
            		.findViewById(R.id.GridView);
            holder.ll = (LinearLayout) convertView
            		.findViewById(R.id.ll);
            holder.text = (TextView) convertView
                    .findViewById(android.R.id.text1);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The same layout serves both row kinds, and visibility decides which half shows. The
        // visibility is set again on every bind because a recycled view may have last shown the
        // other kind.
        if (position==0) {
        	holder.mGridView.setVisibility(View.VISIBLE);
        	holder.ll.setVisibility(View.GONE);
			// A new CarHotListAdapter is built each time row 0 is bound, so it always reflects the
			// bean given at construction.
			CarHotListAdapter mAdater = new CarHotListAdapter(context, bean);
			holder.mGridView.setAdapter(mAdater);
        	
		}else {
          	// Shifted by one because the grid row takes position 0.
          	final SelectCarInfoBean.Result item = getItem(position-1);
          	holder.mGridView.setVisibility(View.GONE);
          	holder.ll.setVisibility(View.VISIBLE);
            holder.text.setText(item.getBrand_name());
            ImageLoader.getInstance().displayImage(item.getImage_url(), holder.image, defaultDisplayImageOptions); 
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_city_header, parent, false);
            holder.text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }    
        // The grid row gets a fixed title instead of a letter.
        if (position==0) {
			holder.text.setText("热门车辆");
		}else {
			SelectCarInfoBean.Result item = getItem(position-1);
	        holder.text.setText(item.getLetter());
		}
        return convertView;
        
    }

    @Override
    public long getHeaderId(int position) {
        // The grid row gets id -1 so it sits under its own header. Make rows use the character
        // code of the first letter, so every make starting with 'A' shares id 65 and one header.
        return (position == 0) ? -1 : getItem(position-1).getLetter().charAt(0);
    }

    class HeaderViewHolder {
        TextView text;
    }

}
