/*
 * List adapter for brand and model choices, showing each item's display name in a row with
 * alternating background colors. addAll replaces the contents and does not call
 * notifyDataSetChanged, so the caller must do that. Rows are recycled with a ViewHolder kept as
 * the view tag.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrandBean.ResultList> mData;

    public BrandSelectAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<BrandBean.ResultList>();
    }

    /**
     * Replaces, not appends: it clears first, then copies the given items.
     */
    public void addAll(List<BrandBean.ResultList> list) {
        mData.clear();
        mData.addAll(list);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_select_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.txt_brand = (TextView) convertView.findViewById(R.id.brand_select_list_item_brand);
            viewHolder.rl_item = (LinearLayout) convertView.findViewById(R.id.brand_select_list_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BrandBean.ResultList result = mData.get(position);

        // Stripes by 1-based row number: position 1 gives (1+1)%2 == 0 and gets brand_bg, while
        // position 0 gives 1 and gets white. Both branches set a color because recycled rows keep
        // their old one.
        if ((position + 1) % 2 == 0) {
            viewHolder.rl_item.setBackgroundColor(mContext.getResources().getColor(R.color.brand_bg));
        } else {
            viewHolder.rl_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        viewHolder.txt_brand.setText(result.getModelNameShow());

        return convertView;
    }

    class ViewHolder {
        public TextView txt_brand;
        public LinearLayout rl_item;
    }
}
