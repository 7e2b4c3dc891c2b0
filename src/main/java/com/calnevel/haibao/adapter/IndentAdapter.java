/*
 * Shows a user's insurance orders in indent_list_item rows and wires the evaluate, delete, pay and
 * detail actions on each row. The order's numeric state decides which pay and delete controls
 * appear and what the pay button says. The pay handler later reads that label back to choose
 * between the underwriting screen and the payment page. Delete and pay both post through
 * deleteUserIndent, which sets the shared Constant.DELETE_INDENT flag. onSuccess reads that flag
 * to decide whether to drop the row at currentItem before redrawing, and several click paths
 * record their row there.
 */
package com.calnevel.haibao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.IndentEvaluateActivity;
import com.calnevel.haibao.IndentInfoActivity;
import com.calnevel.haibao.PayActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.SubmitIndentActivity;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.IndentBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndentAdapter extends BaseAdapter implements GsonRequestHelper.OnResponseListener{

	private Context mContext;
	private List<IndentBean.Result> mData;
	
	/**
	 * Index of the row last acted on; onSuccess removes this index after a successful deletion.
	 */
	public int currentItem;
	/**
	 * Logo image options: disk cache on, memory cache off, ARGB_4444 bitmaps. The loading
	 * placeholder depends on the constructor, ad_empty here and insure_icon in the two-argument
	 * one.
	 */
	private DisplayImageOptions defaultDisplayImageOptions;
	/**
	 * 无数据的情况
	 * @param context
	 */
	public IndentAdapter(Context context){
		mContext = context;
		// Starts empty, so getCount returns 0 until addData supplies a list.
		mData = new ArrayList<IndentBean.Result>();
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageOnLoading(R.drawable.ad_empty)
		.build();
				
	}
	
	/**
	 * 正常有数据的情况
	 * @param context
	 */
	public IndentAdapter(Context context,List<IndentBean.Result> data){
		mContext = context;
		mData = data;
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageOnLoading(R.drawable.insure_icon)
		.build();
	}
	/**
	 * 替换数据
	 * @param data
	 */
	public void addData(List<IndentBean.Result> data){
		// Swaps the list reference without copying and without calling notifyDataSetChanged, so
		// the caller has to trigger the redraw.
		mData = data;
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
		holder = new ViewHolder();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.indent_list_item, null);
		holder.mTxt_company = (TextView) convertView.findViewById(R.id.indent_list_item_company);
		holder.mTxt_state = (TextView) convertView.findViewById(R.id.indent_list_item_state);
		holder.mTxt_car_info = (TextView) convertView.findViewById(R.id.indent_list_item_car_info);
		holder.mTxt_car_num = (TextView) convertView.findViewById(R.id.indent_list_item_car_num);
		holder.mTxt_city = (TextView) convertView.findViewById(R.id.indent_list_item_city);
		holder.mTxt_count = (TextView) convertView.findViewById(R.id.indent_list_item_count);
		holder.mRl_pay = (RelativeLayout) convertView.findViewById(R.id.indent_list_item_rl_Pay);
		holder.mRl_car = (RelativeLayout) convertView.findViewById(R.id.indent_list_item_rl_car);
		holder.mRl_evaluate = (RelativeLayout) convertView.findViewById(R.id.indent_list_item_rl_evaluate);
		holder.mBtn_pay = (Button) convertView.findViewById(R.id.indent_list_item_btn_pay);
		holder.mBtn_delete = (Button) convertView.findViewById(R.id.indent_list_item_btn_delete);
		holder.mBtn_evaluate = (Button) convertView.findViewById(R.id.indent_list_item_btn_evaluate);
		
		holder.mImg_icon = (ImageView) convertView.findViewById(R.id.indent_list_item_icon);
		convertView.setTag(holder);
	  }else{
		holder = (ViewHolder) convertView.getTag();
	  }
	  
	  final IndentBean.Result result = mData.get(position);
	  // 状态
	  //根据状态设置
	  holder.mRl_evaluate.setVisibility("1".equals(result.getCanEvaluate()) ? View.VISIBLE : View.GONE);
	  holder.mTxt_company.setText(result.getInsurancename());
	
	  holder.mBtn_delete.setVisibility(View.GONE);
	  holder.mTxt_state.setText(result.getStatename());
	  holder.mRl_pay.setVisibility(View.GONE);
	  String state = result.getState();
	  // The state has to be a decimal integer string; Integer.parseInt throws
	  // NumberFormatException for anything else, null included. Numbers outside 1 to 10 fall to
	  // default and keep the pay panel hidden.
	  int stateInt = Integer.parseInt(state);
	  // States 1 and 4 show the pay button with a label; 2, 3, 5, 7, 8 and 9 show the panel with
	  // only delete; 6 and 10 hide the panel entirely.
	  switch (stateInt) {
	    //待核保状态
		case 1:
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.VISIBLE);
			// This label is what the pay click handler checks, so the two texts must stay
			// identical.
			holder.mBtn_pay.setText("立即核保");
			break;
		case 2:	//核保拒绝
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;
		case 3:	//核保通过
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;	
		case 4://待支付
			holder.mBtn_pay.setText("立即支付");// a recycled state-1 row says 立即核保
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.VISIBLE);
			break;
		case 5: //支付成功,待办证
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;
		case 6:// 保险公司已经承保,保单生效中
			holder.mRl_pay.setVisibility(View.GONE);
			break;
		case 7://拒绝办证
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;
		case 8://邮寄到保险公司
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;
			
		case 9://保险公司已收到,快递中
			holder.mRl_pay.setVisibility(View.VISIBLE);
			holder.mBtn_delete.setVisibility(View.VISIBLE);
			holder.mBtn_pay.setVisibility(View.GONE);
			break;	
		case 10://已完成
			holder.mRl_pay.setVisibility(View.GONE);
			break;		
		default:
			break;
	}
	  
	  holder.mTxt_car_info.setText(result.getModel());
      holder.mTxt_car_num.setText(result.getCar_license());
      // Pay amount with the 元 suffix, for example 1200 shows as 1200元.
      holder.mTxt_count.setText(result.getPay_money()+"元");
	  
	  // 去评价点击相应方法
	  holder.mBtn_evaluate.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// canEvaluate is read again from the list at click time. The screen gets the company
			// name, logo, insurer id and order id.
			if("1".equals(mData.get(position).getCanEvaluate())){
			currentItem = position;//更新点击的itemid
			Intent intent = new Intent(mContext,IndentEvaluateActivity.class);
			intent.putExtra("fromIndentActivity", true);
			intent.putExtra("companyName", mData.get(position).getName());
			intent.putExtra("companyLogo", mData.get(position).getLogo());
			intent.putExtra("companyid",mData.get(position).getInsur_id());
			intent.putExtra("orderId", mData.get(position).getId());
			mContext.startActivity(intent);
		 }
		}
	});
		
	  // 删除点击相应方法
	  
	  holder.mBtn_delete.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Deletion starts only after the user confirms in the dialog; currentItem is then set
			// to this row for onSuccess to remove.
			MyDialogTextView dialog = new MyDialogTextView(mContext, "删除提示", "确认删除此订单吗？");
			dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
				
				@Override
				public void dialogOpt() {
					//联网删除请求，服务器删除后从列表移除（onSuccess）
					  deleteUserIndent(mData.get(position).getOid(),"1");
					  currentItem = position;
				}
			});
			dialog.show();
		 }
	});
	  //支付点击相应方法
	  holder.mBtn_pay.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// The label set in getView picks the path. 立即核保 (state 1) opens SubmitIndentActivity
			// and finishes the host, so mContext has to be an Activity or the cast throws
			// ClassCastException. Any other label notifies the server with type "2", then opens
			// the pay URL.
			if("立即核保".equals(holder.mBtn_pay.getText())){
				Intent intent = new Intent(mContext,SubmitIndentActivity.class);
				intent.putExtra("companyLogo", result.getLogo());
				intent.putExtra("companyName", result.getName());
				intent.putExtra("insure_count", IntentUtil.getInsurance());
				intent.putExtra("insure_price", result.getPay_money() + "元");
				intent.putExtra("oid", result.getOid());
				mContext.startActivity(intent);
				((Activity)mContext).finish();
			}else{
				//通知服务器支付跳转
				deleteUserIndent(mData.get(position).getOid(),"2");
				 String url = mData.get(position).getPay_url();
				    // A null or empty pay URL only toasts; currentItem changes only when the pay
				    // page opens.
				    if(url == null || "".equals(url)){
				    	Toast.makeText(mContext, "该订单没有支付地址", Toast.LENGTH_SHORT).show();
				    }else{
				    	currentItem = position;
				    	Intent intent = new Intent(mContext,PayActivity.class);
				    	intent.putExtra("url", mData.get(position).getPay_url());
				    	mContext.startActivity(intent);
				    }
			}
			
		 }
	});
		
	  holder.mRl_car.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The entry is re-read from the list at click time. The detail screen gets oid and
			// state as extras, plus a bundle under indent_info.
			IndentBean.Result result = mData.get(position);
		    Intent intent = new Intent(mContext,IndentInfoActivity.class);
			intent.putExtra("oid", result.getOid());
			intent.putExtra("state", result.getState());
			Bundle bundle = new Bundle();// what the detail's evaluate entry needs
			bundle.putString("indent_id", result.getId());
			bundle.putString("state", "1".equals(result.getCanEvaluate()) ? "2" : "");// "2": initData shows the evaluate entry
			bundle.putString("payUrl", result.getPay_url());
			bundle.putString("companyid", result.getInsur_id());
			bundle.putString("companyLogo", result.getLogo());
			bundle.putString("companyName", result.getName());
			intent.putExtra("indent_info", bundle);
			mContext.startActivity(intent);
			currentItem = position;//更新点击的itemid
		 }
	});
	  
	  // The logo loads through Universal Image Loader with the options chosen by the constructor.
	  ImageLoader.getInstance().displayImage(result.getLogo(), holder.mImg_icon, defaultDisplayImageOptions);

	  
	  return convertView;
	}
	
    //修改或者删除相应订单状态
	private void deleteUserIndent(String indentID,String type){
		// Type "1" posts to the delete endpoint and type "2" to the pay endpoint, each with the
		// order's oid as the only parameter.
		Map<String,String> params = new HashMap<String,String>();
		params.put("oid", indentID);
		Constant.DELETE_INDENT = "1".equals(type);// the reply of a deletion takes the order off the list
		// A new helper per request, with this adapter set as its response listener.
		GsonRequestHelper mHelper = new GsonRequestHelper(mContext);
		if("1".equals(type)){
		   mHelper.sendPOSTRequest("https://app.insure-service.example/hb-biz/app/user-deleteOrder", BaseBean.class, params, true, "正在删除...",null);
		}else{
		   mHelper.sendPOSTRequest("https://app.insure-service.example/hb-biz/app/user-payorder", BaseBean.class, params, true, "正在支付跳转...",null);
		}
	    mHelper.setOnResponseListener(this);
	}
	/**
	 * Per-row view cache stored as the row view's tag.
	 */
	class ViewHolder{
		public TextView mTxt_company;		
		public TextView mTxt_city,mTxt_state,mTxt_car_info,mTxt_car_num,mTxt_count;//省份，状态，车型，车牌， 总价
		public RelativeLayout mRl_pay,mRl_car,mRl_evaluate;
		public Button mBtn_pay,mBtn_delete,mBtn_evaluate;
		public ImageView mImg_icon;
	}
	
	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onSuccess(Object data) {
		// On code "0000" the row at currentItem is removed only if the flag says the last request
		// was a deletion; a pay notice just redraws. The flag is a shared static, so it reflects
		// whichever deleteUserIndent call ran last. Other codes toast the server message.
		if((data != null)&&(data instanceof BaseBean)){
		   BaseBean bean = (BaseBean)data;
		   String code = bean.getCode();
		   if("0000".equals(code)){
			   if(Constant.DELETE_INDENT){
				   mData.remove(currentItem);
			   }
			   notifyDataSetChanged();
		   }else{
			   Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
		   }
		}
	}
	
	
}
