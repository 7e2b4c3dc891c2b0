/*
 * Shows the details of one insurer's quote, passed in from the previous screen, and lets the user
 * place an order for it. onCreate binds the views, wires the click handlers, then fills the views
 * from the serialized DetailBean in the "result" bundle. Tapping the pay button posts the offer id
 * and insurer code. onSuccess reads the reply: on code "0000" it either opens SubmitIndentActivity
 * when the cooperation level is "2" or shows a confirmation dialog that restarts MainActivity, and
 * any other code only shows the server's message.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.InsureListAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.CreatOrderBean;
import com.calnevel.haibao.bean.DetailBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComparisonResultItemActivity extends Activity  implements View.OnClickListener,GsonRequestHelper.OnResponseListener{

	private LinearLayout mRl_back;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back; 
	
	
	private ImageView mImg_company_icon;
	private RatingBar mRb_score;
	private TextView mTxt_company_name;
	private TextView mTxt_deal_count;
	
	private ListView mList_insure;
	private ListView mList_privilege;
	private Button mBtn_pay;
	private RelativeLayout mRl_info;
	private TextView mTxt_insure_count;
	private TextView mTxt_insure_price;
	
	private DisplayImageOptions defaultDisplayImageOptions;
	/**
	 * Set once in initData and read again by onClick for the insurer code sent with the order.
	 */
	private DetailBean bean;
	private DetailBean.Org mOrg;
	
	private String Coop_level;//合作等级，为2时下单后跳转支付页面
	
	private String mCompanyID = "";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comparison_result_item_activity);
		
		// initView must run first, because initEvent and initData use the view fields and the
		// image options it assigns.
		initView();
		initEvent();
		initData();
		
	}

	

	/**
	 * 初始化浏览数据
	 */
	private void initData() {
		//获取上个页面传来的数据
		bean = (DetailBean) getIntent().getBundleExtra("result").getSerializable("DetailBean");
		//存储  合作等级
		Coop_level = bean.getResult().getOrg().getCoop_level();
		
		// Kept in a field so onSuccess can pass the logo and name on to the payment screen.
		mOrg = bean.getResult().getOrg();
		ImageLoader.getInstance().displayImage(mOrg.getLogo(), mImg_company_icon, defaultDisplayImageOptions);
		mTxt_company_name.setText(mOrg.getName());

		//交易量设置
		int count = Integer.parseInt(bean.getResult().getItemcount());
		String countStr;
		// Counts above 10000 use integer division into units of ten thousand, so 25300 shows as
		// "2万单", while exactly 10000 takes the else branch and shows "10000单".
		if(count>10000){
			countStr = count/10000+"万单";
		}else{
			countStr = count+"单";
		}
		mTxt_deal_count.setText(countStr);
		//评分设置
		mRb_score.setRating(Float.parseFloat(mOrg.getScore()));
		//保险列表
		List<DetailBean.ltems> result = bean.getResult().getItems();
		InsureListAdapter<DetailBean.ltems> mInsureListAdapter = new InsureListAdapter<DetailBean.ltems>(this, result);
		mList_insure.setAdapter(mInsureListAdapter);
		// Sizes the list to the summed height of all its rows, so every item is laid out at once
		// rather than scrolled inside the list.
		setListViewHeightBasedOnChildren(mList_insure);
		//保费和保险类型
		float money=0;
		// A missing or unparsable total premium leaves the price at 0, which is shown as "0.0元"
		// because the float is concatenated.
		try {
			money = Float.parseFloat(bean.getResult().getTotalPremium());
		} catch (Exception e) {
			
		}
		mTxt_insure_price.setText(money+"元");
		// This count text is also forwarded as "insure_count" to the payment screen in onSuccess.
		mTxt_insure_count.setText(bean.getResult().getItems().size()+"");
	}

	/**
	 * 初始化监听事件
	 */
	private void initEvent() {
		mRl_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_pay.setOnClickListener(this);
		mRl_info.setOnClickListener(this);
		// Disabling the rating bar makes the score display-only.
		mRb_score.setEnabled(false);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("详情");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mTxt_company_name = (TextView) findViewById(R.id.comparison_result_item_name);
		mTxt_deal_count = (TextView) findViewById(R.id.comparison_result_item_deal_count);
		
		mTxt_insure_count = (TextView) findViewById(R.id.comparison_result_item_txt_insure_count);
		mTxt_insure_price = (TextView) findViewById(R.id.comparison_result_item_txt_price_count);
		
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_company_icon = (ImageView) findViewById(R.id.comparison_result_item_company_icon);
		mRb_score = (RatingBar) findViewById(R.id.comparison_result_item_evaluate_score);
		mList_insure = (ListView) findViewById(R.id.comparison_result_item_insure_list);
		mList_privilege = (ListView) findViewById(R.id.comparison_result_item_privilege_list);
		mBtn_pay = (Button) findViewById(R.id.comparison_result_item_pay_btn);
		mRl_info = (RelativeLayout) findViewById(R.id.comparison_result_item_company_info);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
		
		// Logos are decoded as ARGB_4444 and cached on disk but not in memory, and the insure_icon
		// drawable shows while one loads.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true).cacheInMemory(false)
		.showImageOnLoading(R.drawable.insure_icon).build();
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and its container both close the screen.
		case R.id.img_back_line:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.comparison_result_item_pay_btn://预约出单
			GsonRequestHelper helper = new GsonRequestHelper(this);
			Map<String, String> params = new HashMap<String, String>();
			// The offer id is read from IntentUtil, not from this activity's intent.
			params.put("qid",IntentUtil.getOfferId());
			params.put("insur_code",bean.getResult().getOrg().getCode());
			String url = "https://app.insure-service.example/hb-biz/main/user-createorder";
			helper.sendPOSTRequest(url, CreatOrderBean.class, params, true ,"",null);
			// Replies to the order request come back through onError or onSuccess of this
			// activity.
			helper.setOnResponseListener(this);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 根据所有子项的高度设置ListView的高度
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
 
        int totalHeight = 0;  
        // Each row is built fresh with a null convertView and measured with unspecified size
        // specs, so it reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
 
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Adds one divider between each pair of rows: three rows of 50px with a 2px divider give
        // 150 + 2 * 2 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        listView.setLayoutParams(params);  
    }

	@Override
	public void onError(VolleyError error) {
	}



	@Override
	public void onSuccess(Object info) {
		// Only a CreatOrderBean reply is handled, and any other type is ignored.
		if(info!=null && info instanceof CreatOrderBean){
			String code = ((CreatOrderBean) info).getCode();
			if("0000".equals(code)){//提交成功
				if("2".equals(Coop_level)){//合作等级为2，跳到支付页面，否则直接告知出单成功
					// Passes the displayed count and price text, plus the order id taken from the
					// reply's list field, to the payment screen.
					Intent intent = new Intent(this,SubmitIndentActivity.class);
					intent.putExtra("companyLogo", mOrg.getLogo());
					intent.putExtra("companyName", mOrg.getName());
					intent.putExtra("insure_count", mTxt_insure_count.getText().toString().trim());
					intent.putExtra("insure_price", mTxt_insure_price.getText().toString().trim());
					intent.putExtra("oid", ((CreatOrderBean) info).getList());
					startActivity(intent);
				}else{//其他合作等级
					final MyDialogTextView dialogPositive = new MyDialogTextView(this, "恭喜", "成功，可在订单里查看详情信息");
					dialogPositive.btn_cancel.setVisibility(View.GONE);
					dialogPositive.btn_confirm.setText("确认");
					dialogPositive.setDialogCallback(new MyDialogTextView.DialogCallback(){
						@Override
						public void dialogOpt() {
							dialogPositive.dismiss();
							// On confirm, the app's exit routine runs, SELF_LOAD_FIRST is raised,
							// and MainActivity starts in a new, cleared task with back_from set.
							JuBaoXianApp.getInstance().exit();
							Intent intent = new Intent(ComparisonResultItemActivity.this, MainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.putExtra("back_from", "payActivity");
							Constant.SELF_LOAD_FIRST = true;
							startActivity(intent);
							finish();
						}
						
					});
					dialogPositive.show();
					// Disabling the button after a successful order keeps the same quote from
					// being submitted again.
					mBtn_pay.setEnabled(false);
					Toast.makeText(this, ((CreatOrderBean) info).getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else{
				 // For any code other than "0000" only the server message is shown and the pay
				 // button stays enabled.
				 Toast.makeText(this, ((CreatOrderBean) info).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
