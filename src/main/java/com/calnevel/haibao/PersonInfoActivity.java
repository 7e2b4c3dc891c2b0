/*
 * Shows the signed-in user's profile and lets the user edit it, with most state kept in SPHelper
 * and shared static fields of Constant. onCreate posts a user-info request; onSuccess passes the
 * result to saveUserInfo, which writes it into SPHelper, and setUserInfo then copies SPHelper
 * values into the views. Each profile row opens an editor activity for a result, and
 * onActivityResult writes the returned value into the matching view. For the avatar, a bottom
 * popup offers camera or gallery, the image passes through the system crop, and UploadTask posts
 * it as multipart on a background thread. uploadAvaterResult then stores the returned photo URL,
 * reloads the icon and sends the URL to the server through modifyphoto.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.UploadBean;
import com.calnevel.haibao.bean.UserInfoBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.net.ConfigManager;
import com.calnevel.haibao.utils.MultipartEntity;
import com.calnevel.haibao.utils.PictureUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.ToastUtils;
import com.calnevel.haibao.widget.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 个人信息
 */
public class PersonInfoActivity extends Activity implements View.OnClickListener,GsonRequestHelper.OnResponseListener {
	private static final String TAG="PersonInfoActivity";
	private RelativeLayout mRl_user_head;
	private RelativeLayout mRl_user_name;
	private RelativeLayout mRl_user_phone;
	private RelativeLayout mRl_user_receive_address;
	private RelativeLayout mRl_user_city;
	private RelativeLayout mRl_person_sex;
	private FrameLayout mRl_bg;
	private TextView mTxt_right;
	private TextView mTxt_title;
	
	private LinearLayout mRL_back;
	private ImageView mImg_back;
	private CircleImageView mImg_user_icon;
	private TextView mTxt_user_name;
	private TextView mTxt_user_phone;
	private TextView mTxt_invite;
	private TextView mTxt_city;
	private TextView mTxt_user_sex;
	/**
	 * Set when the city row is clicked and cleared in onSuccess when a BaseBean reply with code
	 * "100" arrives, which is the only point where the chosen province and city are saved and
	 * shown.
	 */
	private boolean isModifyCity = false;
	/**
	 * These three flags are set on clicks only for the "other" login type; saveUserInfo copies the
	 * server's nickname, photo or sex only while the matching flag is set, then clears it.
	 */
	private boolean isModifyName = false;
	private boolean isModifyPhoto = false;
	private boolean isModifySex = false;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private DisplayImageOptions defaultDisplayImageOptions;
	/**
	 * Makes setUserInfo load the icon through getUserIcon at most once per activity instance, even
	 * though setUserInfo runs on every resume and after each save.
	 */
	private boolean isFirst = true;
	private String mPhotoUrl;
	private Bitmap bitmap;
	/**
	 * Crop source used when the picture has a nonzero rotation: either the picked gallery uri or a
	 * rotated copy that the camera branch inserts into MediaStore.
	 */
	private Uri uri;
	private boolean isFromPhoto = false;//判断图片来源
	/**
	 * The camera and gallery results both lead to a crop started with MEDIA_CROP_REQUEST_CODE,
	 * whose result decodes and uploads the cropped picture.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;// 相机采集原始图片
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;// 相册选取图片
	private final int MEDIA_CROP_REQUEST_CODE = 203947;// 相机采集裁剪图片
	/**
	 * Holds the MediaStore row that takePhoto creates for the camera output, or the picked gallery
	 * uri; the crop result reads its rotation and pixels back from here.
	 */
	private Uri imageFilePath;//系统相册uri
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personifo_activity);

		// onSuccess ends in setUserInfo, which writes to the views found by initView, so this
		// response must be delivered only after initView has run.
		getUserInfo();
		initView();
		initEvent();

		initData();

	}

	private void initData() {
		// Used only by initPopupWindow, so it must be set before the avatar row can be tapped.
		inflater = LayoutInflater.from(this);
	}

	private void initEvent() {
		
		mRL_back.setOnClickListener(this);
		
		mRl_user_head.setOnClickListener(this);
		mRl_user_name.setOnClickListener(this);
		mRl_user_phone.setOnClickListener(this);
		mRl_user_receive_address.setOnClickListener(this);
		mRl_user_city.setOnClickListener(this);
		mRl_person_sex.setOnClickListener(this);
		mImg_back.setOnClickListener(this);

		// Avatars are decoded as ARGB_4444 and cached on disk but not in memory; the default head
		// icon is shown while loading and when the URL is empty.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageForEmptyUri(R.drawable.touxiang_icon)
		.showImageOnLoading(R.drawable.touxiang_icon)
		.build();
	}

	private void initView() {
		mRl_user_head = (RelativeLayout) findViewById(R.id.person_rl_user_head);
		mRl_user_name = (RelativeLayout) findViewById(R.id.person_rl_user_name);
		mRl_user_phone = (RelativeLayout) findViewById(R.id.person_rl_user_phone);
		mRl_user_receive_address = (RelativeLayout) findViewById(R.id.person_rl_user_receive_address);
		mRl_user_city = (RelativeLayout) findViewById(R.id.person_rl_user_city);
		mRl_person_sex = (RelativeLayout) findViewById(R.id.person_rl_user_sex);
		mRl_bg = (FrameLayout) findViewById(R.id.person_rl_bg);
		mTxt_right=(TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mTxt_title=(TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("个人信息");
		mImg_back  = (ImageView) findViewById(R.id.img_back);

		mImg_user_icon = (CircleImageView) findViewById(R.id.img_user_icon);
		mTxt_user_name = (TextView) findViewById(R.id.text_user_name);
		
		mTxt_user_phone = (TextView) findViewById(R.id.person_txt_phone);
		mTxt_invite = (TextView) findViewById(R.id.person_txt_invite);
		mTxt_city = (TextView) findViewById(R.id.person_txt_city);
		mTxt_user_sex = (TextView) findViewById(R.id.person_txt_sex);

		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	//获取用户信息
	private void getUserInfo(){
		Map<String, String> params = new HashMap<String, String>();
		// The member id stored in SPHelper identifies whose profile the server returns.
		params.put("memberid", SPHelper.getTmid());

		Log.e(TAG, "getUserInfo:"+SPHelper.getTmid());

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.sample-host.example/hb-biz/app/user-info",
				UserInfoBean.class, params, false, "正在加载...", "userInfo");
		// The listener is attached after the request is sent, and replies come back through this
		// activity's onSuccess and onError.
		helper.setOnResponseListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "PersonInfoActivity onResume");
		// Runs on every return to the screen, so values that editor screens saved into SPHelper
		// show up here.
		setUserInfo();
		
		if(!("".equals(SPHelper.getSex()))){
			setUserInfo();
		}else if("other".equals(SPHelper.getLogin_Type())){
			setUserInfo();
		}
		// Page tracking started here is ended in onPause, so each visit is counted between the two
		// calls.
		MobclickAgent.onPageStart("my account - personal information");
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - personal information");
		MobclickAgent.onPause(this);
	}

	private void setUserInfo() {
		//普通登录
		if("normal".equals(SPHelper.getLogin_Type())){
			// Normal login shows every field from SPHelper; the invite code falls back to "无" when
			// it is null or empty.
			SPHelper.getTmid();
			if(isFirst){
				isFirst=false;
				getUserIcon();
			}
			
			mTxt_user_name.setText(SPHelper.getNickName());
			mTxt_user_phone.setText(SPHelper.getMobile());
			String code = SPHelper.getInviteCode();
			if(code==null||"".equals(code)){
				mTxt_invite.setText("无");
			}else{
				mTxt_invite.setText(code);
			}
			mTxt_user_sex.setText(SPHelper.getSex());
			mTxt_city.setText(SPHelper.getCity());
			Log.e("PersonInfoActivity", ""+SPHelper.getInviteCode()+":"+SPHelper.getMobile());
		//第三方登录
		}else if("other".equals(SPHelper.getLogin_Type())){
			mTxt_user_name.setText(SPHelper.getNickName());
			String phone=SPHelper.getMobile();
			
			if(phone==null|| "".equals(phone)){
				
				mTxt_user_phone.setText("");
			}else{
				mTxt_user_phone.setText(SPHelper.getMobile());
			}
			if(Constant.USER_ICON_BITMAP!=null&&"".equals(SPHelper.getPhoto())){
				mImg_user_icon.setImageBitmap(Constant.USER_ICON_BITMAP);
			}else{
				if(isFirst){
					isFirst=false;
					getUserIcon();
				}
			}
			mTxt_user_sex.setText(SPHelper.getSex());
			mTxt_city.setText(SPHelper.getCity());
		}
	}
	
	public Bitmap getLoacalBitmap(String url) {  
		// Drops the first seven characters of url and opens the rest as a file path; a url shorter
		// than seven characters throws StringIndexOutOfBoundsException.
		String path = url.substring(7);
		Log.e(TAG, path);
		Bitmap bitmap = null;
		try {  
			FileInputStream fis = new FileInputStream(path); 
			bitmap = BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片 

		} catch (FileNotFoundException e) {  
			e.printStackTrace();
			// When the file is missing, the icon is loaded from the stored photo URL instead and
			// null is returned.
			getUserIcon();
			return null;  
		}  

		return bitmap;  
	}  
	
	/**
	 *根据图片的uri获取bitmap
	 * @param uri
	 * @return
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		try {
			// Any failure, such as a uri that cannot be opened, is logged and gives null.
			return MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			Log.e("[Android]", "目录为："+uri);
			e.printStackTrace();
			return null;

		}
	}

	private void getUserIcon(){
		// For every login type the stored photo string goes to ImageLoader with the default
		// options; the branches differ only in their logging.
		Constant.PHOTO_INLOCAL=false;
		Log.e(TAG, "get icon from server");
		if("normal".equals(SPHelper.getLogin_Type())){
			ImageLoader.getInstance().displayImage(SPHelper.getPhoto(),  
					mImg_user_icon, defaultDisplayImageOptions);
		}else{
			Log.e(TAG, SPHelper.getPhoto());
			if(SPHelper.getPhoto().contains("http")){
				ImageLoader.getInstance().displayImage(SPHelper.getPhoto(),  
						mImg_user_icon, defaultDisplayImageOptions);
			}else{
				ImageLoader.getInstance().displayImage(SPHelper.getPhoto(),  
						mImg_user_icon, defaultDisplayImageOptions);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Request codes 1002, 1004, 1006, 1008 and 1022 started here come back to
		// onActivityResult, which writes the returned phone number only for 1022.
		switch (v.getId()) {
		case R.id.img_back_line:case R.id.img_back:
			finish();
			break;

		case R.id.person_rl_user_head:
			if("other".equals(SPHelper.getLogin_Type())){
				isModifyPhoto=true;
			}
			selectHeaderForCamera();

			break;
		case R.id.person_rl_user_name:
			if("other".equals(SPHelper.getLogin_Type())){
				isModifyName=true;
			}
			intent = new Intent(this, EditPersonNameActivity.class);
			intent.putExtra("nickName", mTxt_user_name.getText().toString().trim());
			startActivityForResult(intent, 1002);

			break;
		case R.id.person_rl_user_sex:
			if("other".equals(SPHelper.getLogin_Type())){
				isModifySex=true;
			}
			intent = new Intent(this, EditPersonSexActivity.class);
			intent.putExtra("sex", mTxt_user_sex.getText().toString().trim());
			startActivityForResult(intent, 1004);

			break;

		case R.id.person_rl_user_phone:
			intent = new Intent(this, BindingActivity.class);
			intent.putExtra("fromPersonInfo", true);
			if(SPHelper.getLogin_Type().equals("other")){
				startActivityForResult(intent, 1008);
			}else{
				startActivityForResult(intent, 1022);
			}
			break;

		case R.id.person_rl_user_receive_address:
			intent = new Intent(this, ReceiverAddressActivity.class);
			intent.putExtra("fromPerson", "true");
			startActivity(intent);
			break;
		case R.id.person_rl_user_city:
			Log.e(TAG, "city selector ");
			// Clears the shared Constant.isFromReceiver flag before the selector opens; the chosen
			// province and city come back through Constant.ProvinceName and Constant.CityName.
			Constant.isFromReceiver=false;
			isModifyCity=true;
			intent = new Intent(this, ProvinceSelectorActivity.class);
			startActivityForResult(intent, 1006);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择头像的窗体
	 */
	private void selectHeaderForCamera() {
		initPopupWindow();
	}

	private void initPopupWindow() {
		// The dim background stays visible while the popup is open and is hidden again by the
		// dismiss listener or by cancelSelect.
		mRl_bg.setVisibility(View.VISIBLE);
		View optView = inflater.inflate(
				R.layout.view_person_select_header_pop, null);

		popupWindow = new PopupWindow(optView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);
		// A non-null background lets the popup close on outside touches on older Android versions.
		popupWindow.setBackgroundDrawable( new BitmapDrawable());
		show(popupWindow);
		popupWindow.update();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mRl_bg.setVisibility(View.GONE);
			}
		});
	}

	public void show(PopupWindow popupWindow) {
		// The popup is anchored to the bottom of the scroll view; the animation style and focus
		// settings are applied after showing and take effect through update().
		popupWindow.showAtLocation((View) findViewById(R.id.scroll_person),
				Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void cancelSelect(View v) {
		popupWindow.dismiss();
		mRl_bg.setVisibility(View.GONE);
	}

	public void takePhoto(View v) {
		isFromPhoto=true;
        // 设置照片的保存地址
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

         // Creates an empty MediaStore image row; EXTRA_OUTPUT makes the camera write the
         // full-size picture into that row, which is read back later through imageFilePath.
         ContentValues values = new ContentValues(3);
         values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
         values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
         values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
         imageFilePath = getContentResolver().insert(
                 MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
         intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
        startActivityForResult(intent, MEDIA_CAMERA_REQUEST_CODE);

        // The popup closes as soon as the camera is launched.
        cancelSelect(v);
    }

	public void selectFromCamera(View v) {

		// PictureUtil starts the gallery pick, and its result comes back under whatever request
		// code it uses.
		PictureUtil.doPickPhotoFromGallery(this);

		cancelSelect(v);
	}
	
	public String getRealPathFromURI(Uri contentUri) {
		// Looks up the file path in the DATA column and returns null when the query has no rows; a
		// null cursor would throw here.
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reach the image handling; the name and sex editors return the
		// custom codes 1003 and 1005, handled in the later branches.
		if (resultCode == Activity.RESULT_OK){
			if(requestCode==1022){
				mTxt_user_phone.setText(data.getStringExtra("phone"));
			} 
			
			// The city result only logs the chosen names; the city text changes later in
			// onSuccess.
			if(requestCode==1006){
				Log.e(TAG, Constant.ProvinceName+" "+Constant.CityName);
			}else{
				// This crop intent is used only by the 169 branch.
				Intent intent = new Intent("com.android.camera.action.CROP");
				
				Uri pickedUri;
				// When no data comes back, the uri comes from PictureUtil.getImageUri().
				if (data == null) {
					pickedUri = PictureUtil.getImageUri();
				} else {
					pickedUri = data.getData();
				}
				
				if (requestCode == MEDIA_CROP_REQUEST_CODE) {
					
					 // The crop wrote its output over its input uri. With a nonzero rotation the
					 // picture is read from uri (the picked or rotated copy), otherwise from
					 // imageFilePath. A null bitmap shows the default icon and is still passed to
					 // uploadBmp, where doInBackground returns null.
					 int degress = PictureUtil.readPictureDegree(getRealPathFromURI(imageFilePath));
					 if(degress!=0){
					 	bitmap=decodeUriAsBitmap(uri);
					 }else{
					 	bitmap = decodeUriAsBitmap(imageFilePath);
					 }
					if(bitmap != null){
						mImg_user_icon.setImageBitmap(bitmap);
					}else{
						mImg_user_icon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.touxiang_icon));
					}
					
					uploadBmp(bitmap);
					
				}
				// 相册选取
				else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
					if(data != null){
						imageFilePath = data.getData();
						// the crop writes over the picked picture, and its result reads it through uri when rotated
						uri = imageFilePath;
						cropImageUri(imageFilePath, 100, 100, MEDIA_CROP_REQUEST_CODE);
					}
				}
				// 相机采集
				else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
					 // For example, a photo tagged 90 degrees is decoded, rotated 90 degrees by
					 // the Matrix into a new bitmap, saved as a new MediaStore image, and that
					 // copy is cropped. At 0 degrees the captured file is cropped in place.
					 int degress = PictureUtil.readPictureDegree(getRealPathFromURI(imageFilePath));
					 if(degress!=0){
						 Matrix m = new Matrix(); 
						 m.postRotate(degress); 
						 Bitmap photoViewBitmap=Bitmap.createBitmap(decodeUriAsBitmap(imageFilePath), 0, 0, decodeUriAsBitmap(imageFilePath).getWidth(), decodeUriAsBitmap(imageFilePath).getHeight(), m, true);
						 uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photoViewBitmap, null, null));
						 cropImageUri(uri, 100, 100, MEDIA_CROP_REQUEST_CODE);
					 }else{
						 cropImageUri(imageFilePath, 100, 100, MEDIA_CROP_REQUEST_CODE);
					 }
				} 
				//from system
				 else if (requestCode == 169) {

						// This crop returns a 130x130 bitmap in the result extras (return-data
						// true) and comes back under request code 170.
						intent.setDataAndType(pickedUri, "image/*");

						intent.putExtra("crop", true);

						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);

						intent.putExtra("outputX", 130);
						intent.putExtra("outputY", 130);
						intent.putExtra("return-data", true);
						intent.putExtra("output", PictureUtil.getImageCaiUri());

						startActivityForResult(intent, 170);
					}else if (requestCode == 170) {

						// The cropped bitmap is read from the "data" extra, compressed by
						// PictureUtil.comp, saved as a PNG under PHOTO_DIR with a generated name,
						// and uploaded. The return ends the handling.
						Bitmap myBitmap = (Bitmap) data.getExtras().get("data");

						Bitmap bitImage = PictureUtil.comp(myBitmap);

						String fileName = PictureUtil.getCharacterAndNumber();

						// 保存本地
						File file = new File(PictureUtil.PHOTO_DIR, fileName + ".png");
						PictureUtil.saveMyBitmap(bitImage, file);
						uploadBmp(bitImage);
						return;
					}
			}
        
			
		}else if(resultCode==1003){
			// Custom result codes from the name and sex editors carry the new value, which is
			// written straight into the view.
			if(requestCode==1002){
				mTxt_user_name.setText(data.getStringExtra("nickName"));
			}
		}else if(resultCode==1005){
			if(requestCode==1004){
				mTxt_user_sex.setText(data.getStringExtra("sex"));
			}
		}

	}

	private void uploadBmp(Bitmap b) {
		// A new task is needed for each upload, since an AsyncTask runs once; its constructor
		// shows a dialog, so this must be called on the UI thread.
		new UploadTask().execute(b);
	}

	/**
	 * Uploads one avatar bitmap as a multipart POST and returns the response body as text to the
	 * UI thread.
	 */
	private class UploadTask extends AsyncTask<Bitmap, String, String> {
		//进度条展示
		ProgressDialog progressDialog = null;

		public UploadTask() {
			progressDialog = new ProgressDialog(PersonInfoActivity.this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("正在请求数据");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Bitmap... params) {
			// A null bitmap sends no request and leaves the result null.
			if (params[0] == null)
				return null;
			Bitmap bit = params[0];

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The bitmap is sent as PNG bytes; quality 100 has no effect for PNG.
			bit.compress(Bitmap.CompressFormat.PNG, 100, baos);

			InputStream in = new ByteArrayInputStream(baos.toByteArray());

			// 创建HttpClient客户端
			DefaultHttpClient httpclient = new DefaultHttpClient();

			// 创建请求对象
			HttpPost httppost = new HttpPost(ConfigManager.rewrite("https://app.sample-host.example/hb-biz/app/files-up"));

			// The picture is sent as the "upload" part, with a file name made from the current
			// time in milliseconds.
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("upload", System.currentTimeMillis() + ".jpg", in);
			httppost.setEntity(reqEntity);

			System.out.println("requestLineInfo>>"
					+ String.valueOf(httppost.getRequestLine()));

			// 执行请求并接收服务端响应结果
			HttpResponse response = null;
			ByteArrayOutputStream resOut = new ByteArrayOutputStream();
			try {
				response = httpclient.execute(httppost);

				// 读取响应结果
				if (response != null) {
					StatusLine status = response.getStatusLine();
					System.out.println(status.getStatusCode());
					// status.getStatusCode() == 200 为成功
					if (status != null && status.getStatusCode() == 200) {

						InputStream is = response.getEntity().getContent();
						resOut.reset();
						// Reads the body in 8 KB chunks until read returns -1.
						byte[] data = new byte[8192];
						int len = 0;
						len = is.read(data);
						while (len != -1) {
							resOut.write(data, 0, len);
							len = is.read(data);
						}
						System.out.println(resOut.toString());
					}

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (response != null) {
				System.out.println("responseInfo>>"
						+ response.getStatusLine().toString());
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Returns the body text, or "" when the request failed or the status was not 200.
			return resOut.toString();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the dialog is dismissed before the result is parsed and
			// shown.
			progressDialog.dismiss();
			uploadAvaterResult(result);
		}

	}
	
	private void uploadAvaterResult(String resultJson) {
		Gson gson = new Gson();
		// Gson yields no bean for null or empty input, so a failed upload shows no toast.
		UploadBean bean = gson.fromJson(resultJson, UploadBean.class);
		if(bean!=null){
			if("0000".equals(bean.getResult())){
				Log.e(TAG, "upload success");
				// On result "0000" the new URL is stored, the icon is reloaded from it, and
				// modifyphoto sends it to the server. The toast is shown for any parsed reply,
				// success or not.
				mPhotoUrl=bean.getData();
				SPHelper.getTmid();
				SPHelper.setPhoto(mPhotoUrl);
				Constant.SELF_LOAD_FIRST=true;
				getUserIcon();
				modifyphoto();
			}
			ToastUtils.makeText(this, bean.getMessage()).show();
		}
	}

	private void modifyphoto(){
		// Sends the photo URL just stored by uploadAvaterResult; the listener ignores both success
		// and error, so this activity's onSuccess never sees the reply.
		Map<String, String> params = new HashMap<String, String>();
		params.put("photo", SPHelper.getPhoto());

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.sample-host.example/hb-biz/app/user-modifyphoto",
				BaseBean.class, params, false, "正在加载...", "");
		helper.setOnResponseListener(new GsonRequestHelper.OnResponseListener() {

			@Override
			public void onSuccess(Object data) {
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}
	
	public byte[] Bitmap2Bytes(Bitmap bm){

		// Encodes the whole bitmap as PNG bytes in memory.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	/**
	 * 根据图片的uri获取bitmap
	 *
	 * @param photoUri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri photoUri) {
		Bitmap bitmap = null;
		try {
			// Catching Throwable also catches OutOfMemoryError, so a huge image or an unopenable
			// uri returns null instead of crashing.
			bitmap = BitmapFactory.decodeStream(this.getContentResolver()
					.openInputStream(photoUri));
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	/**
	 * 对图片uri进行裁剪操作
	 * @param uri 裁剪图片的uri
	 * @param outputX 裁剪X尺寸
	 * @param outputY 裁剪Y尺寸
	 * @param requestCode 启动系统裁剪功能标识
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode){
		// Asks the system cropper for a 1:1 crop scaled to outputX by outputY (100x100 from every
		// caller), written back into the same uri as JPEG. The bitmap is not returned in the
		// intent, so the result must be read from the uri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);

	}

	/**
	 * A failed request changes nothing, so the cached SPHelper values stay on screen.
	 */
	@Override
	public void onError(VolleyError error) {

	}

	@Override
	public void onSuccess(Object data) {
		// Replies are told apart by type: a UserInfoBean with code "0000" is saved, and a BaseBean
		// with code "100" shows its message and applies any pending city change.
		if (data != null) {
			if (data instanceof UserInfoBean) {
				UserInfoBean dataBean = (UserInfoBean) data;
				String code = dataBean.getCode();
				if ("0000".equals(code)) {
					UserInfoBean.Result result = dataBean.getResult();
					saveUserInfo(result);
				}

			}else if(data instanceof BaseBean){
				BaseBean dataBean = (BaseBean) data;
				if("100".equals(dataBean.getCode())){
					ToastUtils.makeText(PersonInfoActivity.this, dataBean.getMessage()).show();
					Log.e(TAG, "Modfiy success");
					if(isModifyCity){
						isModifyCity=false;
						// The city is stored and shown as province and city joined by one space,
						// e.g. ProvinceName "A" and CityName "B" give "A B".
						String city=Constant.ProvinceName+" "+Constant.CityName;
						SPHelper.setCity(city);
						mTxt_city.setText(city);
					}
				}
			}
		}
		
	}

	private void saveUserInfo(UserInfoBean.Result result) {
		//普通登录
		if("normal".equals(SPHelper.getLogin_Type())){
			SPHelper.setNickName(result.getNickname());
			SPHelper.setPhoto(result.getPhoto());
			SPHelper.setUsername(result.getName());
			SPHelper.setTmid(result.getId());
			SPHelper.setMobile(result.getPhone());
			if("1".equals(result.getSex())){
				SPHelper.setSex("男");
			}else if("2".equals(result.getSex())){
				SPHelper.setSex("女");
			}
			//第三方登录
		}else if("other".equals(SPHelper.getLogin_Type())){
			// Third-party login always updates the id and phone, but the nickname, photo and sex
			// only when the matching isModify flag was set by a click.
			if(isModifyName){
				isModifyName=false;
				SPHelper.setNickName(result.getNickname());
			}
			if(isModifyPhoto){
				isModifyPhoto=false;
				SPHelper.setPhoto(result.getPhoto());
			}
			SPHelper.setTmid(result.getId());
			SPHelper.setMobile(result.getPhone());
			if(isModifySex){
				isModifySex=false;
				if("1".equals(result.getSex())){
					SPHelper.setSex("男");
				}else if("2".equals(result.getSex())){
					SPHelper.setSex("女");
				}
			}
			
		}

		// Re-renders the screen from the values just saved.
		setUserInfo();
	}

}
