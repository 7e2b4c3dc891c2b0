/*
 * Wraps Volley requests so that a screen can send a GET or POST, show a loading dialog while it
 * runs, and get the parsed result back through one OnResponseListener. Each send builds a
 * GsonRequest with this object as both its success and error listener, then hands it to the shared
 * VolleyHelper queue under a tag. Either callback closes the dialog before forwarding the result.
 * A POST is first checked for a network connection, then filled with device, version and, when
 * stored, invite parameters. The Context given to the constructor must be an Activity, because
 * showing the dialog casts it to one.
 */
package com.calnevel.haibao.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnevel.haibao.R;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.MD5Util;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * @ClassName: GsonRequestHelper
 * @Description: Volley网络请求 包含json请求和dialog设置
 */
public class GsonRequestHelper implements Response.Listener, Response.ErrorListener 
{
	/**
	 * Created by initDialog and never set back to null, so later requests on the same helper
	 * neither create nor show a new dialog.
	 */
	private Dialog mdialog;
	private WeakReference<Context> context;
	private Context ct;
	private String TAG = null;
	private static Boolean once = true;
	/**
	 * Read once in the constructor and sent as the plat parameter, for example ANDROID-<version>.
	 */
	private String version;
	
	public GsonRequestHelper(Context context) {
		ct = context;
		this.context = new WeakReference<Context>(context);
		version = SelfUtils.getVersion(ct);
	}

	//解析get对象
	protected GsonRequest getRequestForGet(String url, Class clazz, boolean isShowDialog,String message) {
		//初始化dialog
		initDialog(isShowDialog, message);
		
		// No retry policy is set here, unlike getRequestForPost.
		GsonRequest jsonRequest = new GsonRequest(Method.GET,
				url, clazz, this, this);
		
		return jsonRequest;
	}

	//解析post对象
	protected GsonRequest getRequestForPost(String url, Class clazz, Map<String, String> params,
			boolean isShowDialog,String message) {
		//初始化dialog
		initDialog(isShowDialog, message);
		
		GsonRequest jsonRequest = new GsonRequest(Method.POST,
				url, clazz, params, this, this);

		// Initial timeout 0 ms, one retry and a backoff multiplier of 1.0, so a failed POST is
		// sent at most twice.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
		return jsonRequest;

	}
/**
 * 开始请求数据，显示dialog
 */
	public void sendGETRequest(String url, Class clazz, boolean isShowDialog,String message,Object tag) {
		// A GET skips the network check and the extra parameters that sendPOSTRequest adds. It
		// also leaves TAG unchanged, so the back key on its dialog cancels by whatever tag the
		// last POST set.
		VolleyHelper.getInstance().addRequest(getRequestForGet(url, clazz, isShowDialog,message), tag);
	}

	public void sendPOSTRequest(String url, Class clazz, Map<String, String> params,
			boolean isShowDialog,String message,Object tag) {
		// With no connection the request is never queued, no dialog is shown and no listener
		// callback fires. The caller sees only the toast.
		if(!SelfUtils.checkNetworkInfo(ct))
		{
			ToastUtils.makeText(ct, "网络不给力，请检查网络设置").show();
		}
		else
		{
			// params is modified in place, so the caller's map gains these entries and must be
			// mutable.
			params.put("downloadfrom", "19");
			// promcode is sent only when the stored code is not an empty string.
			if(!"".equals(IntentUtil.getPromCode()))
				params.put("promcode", IntentUtil.getPromCode());
			// The tag must be a String, or this cast throws. It is stored so that the dialog's
			// back key can cancel this request.
			this.TAG = (String) tag;
			params.put("plat", "ANDROID"+"-"+version);
			// ck and did both carry the same Android code.
			params.put("ck", SelfUtils.getAndroidCode(ct));
			params.put("did", SelfUtils.getAndroidCode(ct));
			
			// The agent fields are added only when both stored values are non-null and non-empty.
			// xuid is the MD5 of the stored id joined with a fixed suffix.
			if(SPHelper.getTmid() != null && SPHelper.getInviteCode() != null && !"".equals(SPHelper.getTmid()) && !"".equals(SPHelper.getInviteCode())){
				params.put("auid", SPHelper.getTmid());
				params.put("ascode", SPHelper.getInviteCode());
				params.put("xuid", MD5Util.getMD5(SPHelper.getTmid()+"YOUR_XUID_SALT"));
			}
			
			// 只记录参数名，避免把密码等敏感值写进日志
			Log.v("params", params.keySet().toString());
			VolleyHelper.getInstance().addRequest(
					getRequestForPost(url, clazz, params, isShowDialog,message), tag);
		}

	}

	private OnResponseListener onResponseListener;

	public void setOnResponseListener(OnResponseListener onResponseListener) {
		this.onResponseListener = onResponseListener;
	}

	public interface OnResponseListener {
		void onSuccess(final Object response);
		void onError(final VolleyError error);
	}

	/**
	 * dialog设置
	 * initDialog(创建dialog、开始请求)--showDialog(显示dialog)--cancelDialog(关闭dialog)
	 */
	public void initDialog(boolean isShowDialog,String message){
		if (isShowDialog) {
			if (mdialog == null) {
				mdialog = createLoadingDialog(ct,message);
				showDialog();
			}
		}
	}
	
	private void showDialog() {
		// The cast requires ct to be an Activity. Showing is skipped once that activity is
		// finishing.
		if (mdialog != null && !((Activity)ct).isFinishing()) {
			mdialog.show();
		}
	}

	public void cancelDialog() {
		if (mdialog != null)
			mdialog.cancel();
	}

	private Dialog createLoadingDialog(Context pContext,String pMessage) {
		Dialog loadingDialog = new Dialog(pContext, R.style.loading_dialog);
		// The user cannot dismiss the dialog by touch or by the standard cancel behaviour. The key
		// listener below is the only back-key path out, and it also cancels the request.
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(R.layout.loading_view);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{

			}
		});
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
		{
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
			{
				boolean result = false;
				// Only the first back press counts, not key repeats. Returning true consumes the
				// event.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					cancelDialog();
					// Removes every queued request filed under the current TAG, so the listener
					// gets no callback for them.
					VolleyHelper.getInstance().cancelAllByTag(TAG);
					Log.e("GsonRequest", "cancel request:" + TAG);
					result = true;
				}
				return result;
			}
		});
		return loadingDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelDialog();
		/**
		 * 提示网络不给力
		 */
		ToastUtils.makeText(ct,"网络不给力，请检查网络设置").show();
		// The network flag is cleared and onError runs only when a listener is set. The toast
		// shows either way.
		if (onResponseListener != null) {
			SelfUtils.setNetWork(false);
			onResponseListener.onError(error);
		}
	}

	@Override
	public void onResponse(Object response) {
		// The dialog is closed before the response is passed on, so the listener may start another
		// request with its own dialog.
		cancelDialog();
		if (onResponseListener != null) {
			onResponseListener.onSuccess(response);
		}
	}

}
