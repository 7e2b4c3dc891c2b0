/*
 * Drives the account page. It shows the user's avatar, nickname, phone and invite value, and
 * routes each row tap to its screen. onCreateView inflates the layout, finds the views, wires the
 * clicks, and sets the global SELF_LOAD_FIRST flag so that the next onResume loads the avatar
 * once. onResume rebuilds the header from the login type in SPHelper ("normal", "other", or
 * anything else for logged out), sets the invite badge, and requests the invite value; onSuccess
 * shows that value and updates the badge. Rows open their screens only through isLogin, and the
 * bottom button either starts login or confirms logout.
 */
package com.calnevel.haibao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.CouponActivity;
import com.calnevel.haibao.IndentActivity;
import com.calnevel.haibao.IntegralActivity;
import com.calnevel.haibao.MessageActivity;
import com.calnevel.haibao.LoginActivity;
import com.calnevel.haibao.MyCarActivity;
import com.calnevel.haibao.MyGiftActivity;
import com.calnevel.haibao.PersonInfoActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.ReceiverAddressActivity;
import com.calnevel.haibao.SystemSettingActivity;
import com.calnevel.haibao.WebActivity;
import com.calnevel.haibao.bean.CommonvBase;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.widget.CircleImageView;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SelfFragment extends Fragment implements View.OnClickListener,GsonRequestHelper.OnResponseListener{

	private ImageView mImg_invite;
	private TextView mTxt_invite;
	private RelativeLayout mRl_user_head;
	private RelativeLayout mRl_user_car;
	private RelativeLayout mRl_user_indent;
	private RelativeLayout mRl_user_receive_address;
	private RelativeLayout mRl_user_rl_fav;
	private RelativeLayout mRl_user_rl_gift;
	private RelativeLayout mRl_user_rl_vip;
	private RelativeLayout mRl_user_rl_invite;
	private RelativeLayout mRl_user_message;
	private RelativeLayout mRl_user_coupon;
	private RelativeLayout mRl_user_integral;
	private RelativeLayout mRl_user_setting;
	private Button mBtn_exit;
	private CircleImageView mImg_user_icon;
	private TextView mTxt_nickName;
	private TextView mTxt_phone;
	private DisplayImageOptions defaultDisplayImageOptions;
	private Activity mContext;
	private ILogoutListener listener;
	private static final String TAG = "SelfFragment";
	
	public void setILogoutListener(ILogoutListener listener){
		this.listener = listener;
	}
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public SelfFragment(){
		
	}
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// mContext is kept for getCommonValue, which builds its request helper from it.
		mContext = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.self_fragment, null);
		// SELF_LOAD_FIRST is static, so the next onResume fetches the avatar once and then clears
		// the flag.
		Constant.SELF_LOAD_FIRST = true;
		initView(view);
		initEvent();
		return view;
	}
	
	/**
	 * Sends the "YQUL" key without a loading dialog. The CommonvBase reply is handled in
	 * onSuccess, which updates the invite text and badge.
	 */
	private void getCommonValue(){
		//查询邀请码
		if(mContext == null || "".equals(mContext)){
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "YQUL");
		// 创建一个请求帮助类
		GsonRequestHelper mRequest = new GsonRequestHelper(mContext);
		Class<CommonvBase> clazz = CommonvBase.class;
		mRequest.sendPOSTRequest("https://app.insureshop.example/hb-biz/biz/api/commonValue",clazz , params, 
																			false, "", "getAdList1");
		// 设置请求监听
		mRequest.setOnResponseListener(this);
	}

	private void initEvent() {
		mRl_user_head.setOnClickListener(this);
		mRl_user_car.setOnClickListener(this);
		mRl_user_indent.setOnClickListener(this);
		mRl_user_receive_address.setOnClickListener(this);
		mRl_user_rl_gift.setOnClickListener(this);
		mRl_user_rl_vip.setOnClickListener(this);
		mRl_user_rl_invite.setOnClickListener(this);
		mRl_user_rl_fav.setOnClickListener(this);
		mRl_user_setting.setOnClickListener(this);
		mRl_user_message.setOnClickListener(this);
		mRl_user_coupon.setOnClickListener(this);
		mRl_user_integral.setOnClickListener(this);
		mBtn_exit.setOnClickListener(this);
		
		// The avatar options use ARGB_4444 and a disk cache only, and show the placeholder avatar
		// both while loading and for an empty URI.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
		.cacheInMemory( false).showImageForEmptyUri(R.drawable.touxiang_icon)
		.showImageOnLoading(R.drawable.touxiang_icon).build();
	}



	@Override
	public void onPause() {
		// Ends the analytics page started in onResume, so the start and end calls stay paired.
		MobclickAgent.onPageEnd("my account - home");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("my account - home");
		 
		Log.e("Mobile1",IntentUtil.getMobile()+"asda");
		
		// Cases: an invite flag of "Y" hides the badge. Otherwise, a non-empty stored mobile equal
		// to IntentUtil's mobile hides it, and an unequal one leaves it unchanged. An empty stored
		// mobile shows it.
		if("Y".equals(SPHelper.getIsInvent())){
			mImg_invite.setVisibility(View.INVISIBLE);
		}else{
			if(!"".equals(SPHelper.getMobile())){
				if(IntentUtil.getMobile().equals(SPHelper.getMobile())){
					 mImg_invite.setVisibility(View.INVISIBLE);
				}
			}else{
				mImg_invite.setVisibility(View.VISIBLE);
			}
		 }
		// Runs on every resume, so the invite value and badge are refreshed each time the page
		// returns.
		getCommonValue();
		Log.e(TAG,"selfFragment onResume");
		if ("normal".equals(SPHelper.getLogin_Type())) {
			mRl_user_head.setVisibility(View.VISIBLE);
			mBtn_exit.setText("退出登录");
			//显示头像图标
			SPHelper.getTmid();
			// The avatar loads only on the first resume after onCreateView or after logout; later
			// resumes keep the image already shown.
			if(Constant.SELF_LOAD_FIRST){
				Constant.SELF_LOAD_FIRST = false;
				getUserIcon();
			}
			
			String nickName=SPHelper.getNickName();
			Log.e(TAG, "user nickName:"+nickName);
			// An empty or null nickname shows blank text instead of "null".
			if(!"".equals(nickName) && nickName != null){
				mTxt_nickName.setText(nickName);
			}else{
				mTxt_nickName.setText("");
			}
			String mobile=SPHelper.getMobile();
			Log.e(TAG, mobile);
		    // An empty or null mobile shows the login prompt instead of the number.
		    if(!"".equals(mobile) && mobile != null){
		    	mTxt_phone.setText("手机号:"+mobile);
		    }else{
		    	mTxt_phone.setText("点击登录");
		    }
		} else if("other".equals(SPHelper.getLogin_Type())){
			mRl_user_head.setVisibility(View.VISIBLE);
			mBtn_exit.setText("退出登录");
			// A cached bitmap is used only when it exists and no photo URL is stored; otherwise
			// the photo loads once, as in the normal branch.
			if(Constant.USER_ICON_BITMAP!=null&&"".equals(SPHelper.getPhoto())){
				mImg_user_icon.setImageBitmap(Constant.USER_ICON_BITMAP);
			}else{
				if(Constant.SELF_LOAD_FIRST){
					Constant.SELF_LOAD_FIRST = false;
					getUserIcon();
				} 
			}
			
			String nickName=SPHelper.getNickName();
			Log.e(TAG, "user nickName:"+nickName);
			if(!"".equals(nickName) && nickName != null){
				mTxt_nickName.setText(nickName);
			}else{
				mTxt_nickName.setText("");
			}
			String mobile=SPHelper.getMobile();
			if(!"".equals(mobile) && mobile != null){
				mTxt_phone.setText("手机号:"+mobile);
			}else{
				mTxt_phone.setText("点击登录");
			}
			
			// This last setText shows the stored nickname as it is, overriding the empty-text
			// fallback above.
			mTxt_nickName.setText(SPHelper.getNickName());
		}
		else{
			//初始化
			mBtn_exit.setText("登录");
			mTxt_nickName.setText("未登录");
			mTxt_phone.setText("点击登录");
			getUserIcon();
		}
	}
	
	private void initView(View view){
		mRl_user_head=(RelativeLayout)view.findViewById(R.id.rl_user_head);
		mRl_user_car=(RelativeLayout)view.findViewById(R.id.rl_user_car);
		mRl_user_indent=(RelativeLayout)view.findViewById(R.id.rl_user_indent);
		mRl_user_receive_address=(RelativeLayout)view.findViewById(R.id.person_rl_user_receive_address);
		mRl_user_rl_gift=(RelativeLayout)view.findViewById(R.id.self_rl_gift);
		mRl_user_rl_invite=(RelativeLayout)view.findViewById(R.id.self_rl_invite);
		mRl_user_rl_vip=(RelativeLayout)view.findViewById(R.id.self_rl_vip);
		mRl_user_rl_fav=(RelativeLayout)view.findViewById(R.id.self_rl_favorites);
		mRl_user_setting=(RelativeLayout)view.findViewById(R.id.rl_user_setting);
		mRl_user_message=(RelativeLayout)view.findViewById(R.id.rl_user_message);
		mRl_user_coupon=(RelativeLayout)view.findViewById(R.id.rl_user_coupon);
		mRl_user_integral=(RelativeLayout)view.findViewById(R.id.rl_user_integral);
		mBtn_exit=(Button)view.findViewById(R.id.self_exit);
		mImg_user_icon=(CircleImageView)view.findViewById(R.id.self_img_user_icon);
		mTxt_nickName=(TextView)view.findViewById(R.id.self_txt_nickname);
		mTxt_phone=(TextView)view.findViewById(R.id.self_txt_phone);
		mTxt_invite=(TextView)view.findViewById(R.id.self_tet_invite);
		mImg_invite=(ImageView)view.findViewById(R.id.img_invite);
	}
    
	
	/**
	 * Every branch displays the stored photo URI with defaultDisplayImageOptions, so an empty URI
	 * shows the placeholder icon.
	 */
	private void getUserIcon(){
		Log.e("PHOTO", SPHelper.getPhoto());
		if("normal".equals(SPHelper.getLogin_Type()))
	           {
                   ImageLoader.getInstance().displayImage(SPHelper.getPhoto(), mImg_user_icon,defaultDisplayImageOptions);
                }
		   else{
			   Log.e(TAG, SPHelper.getPhoto()+":"+SPHelper.getLogin_Type());
			   if(SPHelper.getPhoto().contains("http"))
			   {
				   ImageLoader.getInstance().displayImage(SPHelper.getPhoto(), mImg_user_icon,defaultDisplayImageOptions);
			   }else
			   {
				   ImageLoader.getInstance().displayImage(SPHelper.getPhoto(), mImg_user_icon,defaultDisplayImageOptions);
			   }
		   }
	}
	
	/**
	 * Opens LoginActivity as a side effect when no tmid is saved, so callers only need to act on a
	 * true result.
	 */
	private Boolean isLogin(){
		boolean loggedIn = true;
		String tmId = SPHelper.getTmid();
		if("".equals(tmId) || tmId == null){
			loggedIn = false;
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
		return loggedIn;
	}
	
	@Override
	public void onClick(View v) {
		// Every row opens its screen only after isLogin passes; otherwise the login screen opens
		// instead.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.rl_user_head://头像
			if(isLogin()){
				intent=new Intent(getActivity(),PersonInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_user_car://我的汽车
			if(isLogin()){
				intent=new Intent(getActivity(),MyCarActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_user_indent://我的订单
			if(isLogin()){
				intent=new Intent(getActivity(),IndentActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.person_rl_user_receive_address://接收地址
			if(isLogin()){
				intent=new Intent(getActivity(),ReceiverAddressActivity.class);
				// The "fromPerson" extra tells the target screen it was opened from this page; the
				// coupon row passes the same extra.
				intent.putExtra("fromPerson", "true");
				startActivity(intent);
			}
			break;
		case R.id.self_rl_gift://我的礼品
			if(isLogin()){
				intent=new Intent(getActivity(),MyGiftActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.self_rl_invite://邀请有礼
			if(isLogin()){
				// The first tap stores "Y" and shows the badge. Later taps hide it, which matches
				// the "Y" check in onResume.
				if(SPHelper.getIsInvent()!=null&&!"".equals(SPHelper.getIsInvent())){
					mImg_invite.setVisibility(View.INVISIBLE);
				}else{
					SPHelper.setIsInvent("Y");
					mImg_invite.setVisibility(View.VISIBLE);
				}
				intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("invite", "http://app.insureshop.example/hb-biz/appweb/web-invite");
				startActivity(intent);
			}
			break;
		case R.id.self_rl_vip://邀请优惠
			if(isLogin()){
				intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("vip", "vip");
				startActivity(intent);
			}
			break;
		case R.id.self_rl_favorites://我的收藏
			if(isLogin()){
				intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("fav", "fav");
				startActivity(intent);
			}
			break;
		case R.id.rl_user_setting://设置
			if(isLogin()){
				intent=new Intent(getActivity(),SystemSettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_user_message://我的消息
			if(isLogin()){
				intent=new Intent(getActivity(),MessageActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_user_coupon://我的优惠券
			if(isLogin()){
				intent=new Intent(getActivity(),CouponActivity.class);
				intent.putExtra("fromPerson", "true");
				startActivity(intent);
			}
			break;
		case R.id.rl_user_integral://我的积分
			if(isLogin()){
				intent=new Intent(getActivity(),IntegralActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.self_exit:// 登入和退出
			// The button text is the login state: onResume and the logout callback set it, and
			// this switch chooses its action from the text.
			String buttonText = mBtn_exit.getText().toString().trim();
			if("登录".equals(buttonText)){
				// Records this page as the place login was started from.
				SPHelper.setTo_login("self");
				intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
			else{
				final MyDialogTextView dialog = new MyDialogTextView(getActivity(),"退出提示","您将退出此次登录，是否确认?");
				dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {

					@Override
					public void dialogOpt() {
						// Runs only when the user confirms the dialog: it hides the header and
						// resets the button before clearing the session.
						mBtn_exit.setText("登录");	
						mRl_user_head.setVisibility(View.GONE);
						userExit();
					}
				});
				dialog.show();
			}
			break;
		}
	}

	/**
	 * Setting SELF_LOAD_FIRST again makes the next login's resume reload the avatar. The stored
	 * preferences are cleared, and push registration is redone with "*".
	 */
	private void userExit() {
		Constant.SELF_LOAD_FIRST = true;
		Constant.IS_NO_LOGIN = true;
		SPHelper.clearData();
		XGPushManager.registerPush(getActivity(), "*");
	}
	
	//退出登录时的监听接口
	public interface ILogoutListener{
		public void isLogout(boolean isLogout);
	}
	
	@Override
	public void onError(VolleyError error) {
		
	}
	
	@Override
	public void onSuccess(Object data) {
		// Shows the value in the invite text. If a value is already stored and differs, the new
		// one is stored and the badge is shown. If none is stored yet, the value is saved without
		// showing the badge.
		if(data!=null&&data instanceof CommonvBase){
			CommonvBase bean = (CommonvBase)data;
			mTxt_invite.setText(bean.getList());
			if(SPHelper.getInvent()!=null&&!"".equals(SPHelper.getInvent())){
				if(bean.getList().equals(SPHelper.getInvent())){
					
				}else{
					SPHelper.setInvent(bean.getList());
					mImg_invite.setVisibility(View.VISIBLE);
				}
				
			}else{
				SPHelper.setInvent(bean.getList());
			}
			
		}
	}
	
}
