/*
 * Binds a list of gift coupons to gift_item rows and lets the user claim or inspect each one. The
 * adapter keeps the result list taken from the GiftBean at construction, plus a type string that
 * decides how rows look. In modes "2" and "0" the claim button gives way to a status image, and
 * expired coupons are greyed. Claiming a coupon of gift type "1" opens the address form; any other
 * gift type is posted through requestGift. onSuccess then removes the row recorded in currentItem
 * when the reply code is "0000".
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.AddReceiverAddressActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.WebActivity;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.GiftBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.widget.MyDialogImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAdapter extends BaseAdapter implements GsonRequestHelper.OnResponseListener{

	private Context mContext;
	private List<GiftBean.Result> mData;
	/**
	 * Position of the row whose claim button was last tapped; onSuccess removes this index, so it
	 * has to still name the same entry when the reply arrives.
	 */
	private int currentItem;
	/**
	 * List mode given by the caller; getView compares it with "2" and "0", and the image click
	 * handler compares it with "2".
	 */
	private String type;

	public GiftAdapter(Context context,GiftBean data,String type){
		mContext = context;
		// The list is held by reference as getResult returns it; getCount, getView and onSuccess
		// all work on this one list.
		mData = data.getResult();
		this.type = type;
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
		
		// A row is inflated only when no recycled view is offered; the holder keeps the looked-up
		// views in the row's tag so recycled rows skip findViewById.
		if(convertView == null){
		  convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
		  holder = new ViewHolder();
		  holder.mImg_gift = (ImageView) convertView.findViewById(R.id.img_gift);
		  holder.mImg_get_gift = (ImageView) convertView.findViewById(R.id.img_get_gift);
		  
		  holder.mTxt_gift_name = (TextView) convertView.findViewById(R.id.txt_gift_name);
		  holder.mTxt_gift_info = (TextView) convertView.findViewById(R.id.txt_gift_info);
		  holder.mTxt_gift_price = (TextView) convertView.findViewById(R.id.txt_gift_price);
		  holder.mTxt_gift_time = (TextView) convertView.findViewById(R.id.txt_gift_time);
		  holder.mBut_get_gift = (Button) convertView.findViewById(R.id.but_get_gift);
		  convertView.setTag(holder);
		}else{
		  holder = (ViewHolder)convertView.getTag();
		}
		
		final GiftBean.Result result = mData.get(position);
		// The original value is struck through over the whole string: for a value of 50 the text
		// "￥50" has length 3, so the span covers 0 to 3.
		String price = "￥"+result.getGift_origin_value();
		SpannableString spanText = new SpannableString(price); 
		spanText.setSpan(new StrikethroughSpan(), 0,price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.mTxt_gift_price.setText(spanText);
		holder.mTxt_gift_name.setText(result.getGift_title());
		holder.mTxt_gift_info.setText(result.getAssign_rule_name());
		holder.mTxt_gift_time.setText("请在"+result.getExpireDateStr()+"之前领取");
		// Gift type "2" gets the chongzhika image and every other type the xichenqi one; the
		// expired branch below swaps in the _in variant.
		if("2".equals(result.getGift_type())){
			holder.mImg_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chongzhika_on));
		}else{
			holder.mImg_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xichenqi_on));
		}
		
		// In these two modes the row shows a status image instead of the claim button and hides
		// the claim-deadline line.
		if("2".equals(type) || "0".equals(type)){
			holder.mTxt_gift_time.setVisibility(View.GONE);
			holder.mImg_get_gift.setVisibility(View.VISIBLE);
			holder.mBut_get_gift.setVisibility(View.GONE);
			if("2".equals(result.getGift_type())){
				holder.mImg_get_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gift_view_cardpwd));//查看卡密
			}else if("1".equals(result.getGift_type())){
				holder.mImg_get_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gift_sent));//已寄出
			}
			//若果是已经过期的礼券改变状态
			if("0".equals(result.getGift_status())){
				if("2".equals(result.getGift_type())){
					holder.mImg_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chongzhika_in));
				}else{
					holder.mImg_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xichenqi_in));
				}
				// Expired rows replace the rule name with the active-to-expiry date range.
				holder.mTxt_gift_info.setText("有效期:"+result.getActiveDateStr()+"-"+result.getExpireDateStr());
				holder.mTxt_gift_info.setTextColor(mContext.getResources().getColor(R.color.expire_gift_text));
				holder.mTxt_gift_name.setTextColor(mContext.getResources().getColor(R.color.expire_gift_text));
				holder.mTxt_gift_price.setTextColor(mContext.getResources().getColor(R.color.expire_gift_text));
				
				holder.mImg_get_gift.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gift_expire));//过期礼券
			}else{// a row reused from an expired gift: the plain colour again, as the time line keeps it
				holder.mTxt_gift_info.setTextColor(holder.mTxt_gift_time.getTextColors());
				holder.mTxt_gift_name.setTextColor(holder.mTxt_gift_time.getTextColors());
				holder.mTxt_gift_price.setTextColor(holder.mTxt_gift_time.getTextColors());
			}
			
		}
		
		// Listeners are set again on every bind so that a recycled button acts on this row's
		// result and position.
		holder.mBut_get_gift.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 记录用户点击的位置
					currentItem = position;
                    // 如果是实物礼券 则跳转到收货地址填写
					if("1".equals(result.getGift_type())){
						// The address form gets the coupon uuid and the gift and
						// isDefaultAddAddress extras; no request is sent from here, so no row is
						// removed on this path.
						Intent intent = new Intent(mContext,AddReceiverAddressActivity.class);
						intent.putExtra("gift", "gift");
						intent.putExtra("uuid", result.getUuid());
						intent.putExtra("isDefaultAddAddress", "1");
						mContext.startActivity(intent);
					}else{
					    //其他类型礼券直接提交服务器
						requestGift(result.getUuid());
					   }
				}
			});
		
		//点击 图片查看详情，充值卡 卡密
		holder.mImg_gift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In mode "2" only gift type "2" reacts, showing the card image for this uuid in a
				// dialog; in any other mode the tap opens the rule detail page in WebActivity
				// under the extra key gift.
				if("2".equals(type)){
					if("2".equals(result.getGift_type())){
						String url = "http://app.insure-service.example/hb-biz/app/user-requestCardImage?uuid="+result.getUuid();
						MyDialogImage dialog = new MyDialogImage(mContext, url);
						dialog.show();
					}
				}else{
					String url = "http://app.insure-service.example/hb-biz/appweb/web-giftRuleDetail?uuid="+result.getUuid();
					Intent intent = new Intent(mContext,WebActivity.class);
					intent.putExtra("gift", url);
					mContext.startActivity(intent);
				}
				
			}
		});
		
		return convertView;
	}
	 // 请求服务器 返回 实物礼品券以外的其他
	private void requestGift(String uuid){
		Map<String,String> params = new HashMap<String,String>();
	    params.put("uuid", uuid);
		
		// A new helper is made for each request, and this adapter registers as its listener so the
		// reply reaches onSuccess or onError; the coupon uuid is the only parameter.
		GsonRequestHelper mHelper = new GsonRequestHelper(mContext);
		mHelper.sendPOSTRequest("https://app.insure-service.example/hb-biz/app/user-requestGift", BaseBean.class, params, true, "正在提交...", "saveReceiverAddress");
		mHelper.setOnResponseListener(this);
	}
	/**
	 * Per-row view cache stored as the row view's tag.
	 */
	class ViewHolder{
		public ImageView mImg_gift,mImg_get_gift;
		public TextView mTxt_gift_name,mTxt_gift_info,mTxt_gift_price,mTxt_gift_time;
		public Button mBut_get_gift;
	}
	@Override
	public void onError(VolleyError error) {
		
		
	}

	@Override
	public void onSuccess(Object data) {
		// Only a BaseBean reply with code "0000" changes anything: its message is toasted, the
		// entry at currentItem is removed and the list redraws. Other codes and onError leave the
		// list unchanged.
		if(data instanceof BaseBean){
		   BaseBean bean = (BaseBean)data;
		   String code = bean.getCode();
		   if("0000".equals(code)){
			   Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
			   //刷新数据
			   mData.remove(currentItem);
			   notifyDataSetChanged();
		   }
		}
	}
	
	
}
