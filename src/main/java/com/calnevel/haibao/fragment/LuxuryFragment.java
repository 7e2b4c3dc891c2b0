/*
 * Shows a list of insurance types, preselected from the content of the third package (index 2) of
 * an InsureBean, and mirrors that list in the shared static Constant.LuxuryInsureList for other
 * screens. newInstance puts the bean into the arguments, and onCreateView reads it back.
 * onCreateView marks each type whose code matches a content item, copies that item's values onto
 * the type, and builds the adapter over the list. onSuccess runs the same marking when a
 * getAllInsureList response with code "0000" arrives, and replaces the adapter. The adapter's
 * count changes reach the host activity through IntroductionCount, which is bound in onAttach, so
 * the activity must implement it.
 */
package com.calnevel.haibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.Prom.IntroductionCount;
import com.calnevel.haibao.R;
import com.calnevel.haibao.adapter.InsureSelectItemAdapter;
import com.calnevel.haibao.bean.InsureBean;
import com.calnevel.haibao.bean.InsureItemBean;
import com.calnevel.haibao.bean.InsureSelectBean;
import com.calnevel.haibao.bean.XianContentBean;
import com.calnevel.haibao.bean.XianPackagesBean;
import com.calnevel.haibao.bean.XianTypeBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuxuryFragment extends Fragment implements GsonRequestHelper.OnResponseListener{
	
	private ListView mList_luxury;
	private View view;
	private InsureBean insureBean;
	private XianContentBean xianContent;
	private List<XianTypeBean> mDataType;
	private List<XianPackagesBean> mDataPack;
	private InsureSelectItemAdapter mAdapter;
	private IntroductionCount mCountListener;
	/** forwards each count change of the adapter to the activity */
	private final InsureSelectItemAdapter.InsureCount mCountForwarder = new InsureSelectItemAdapter.InsureCount() {
		@Override
		public void getInsureCount(int count) {
			// mCountListener is assigned in onAttach, which runs before onCreateView creates the
			// adapter that calls this.
			mCountListener.getIntroductionCount(count);
		}
	};
	private Handler mHandler = new Handler();
	private List<XianContentBean> mJsonContent;
	private List<Integer> mSelectData;
	
	private int once = 1;
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		
		// The cast throws ClassCastException if the host activity does not implement
		// IntroductionCount.
		mCountListener = (IntroductionCount) activity;
	}
	
	/**
	 * Posts with no parameters and no loading dialog, tagged "getAllInsureList"; the parsed
	 * InsureSelectBean arrives in onSuccess.
	 */
	public void getAllInsureList(){
		GsonRequestHelper mRequest=new GsonRequestHelper(getActivity());
	     Class<InsureSelectBean> clazz=InsureSelectBean.class;
	     Map<String ,String> params=new HashMap<String, String>();
	     mRequest.sendPOSTRequest("https://app.insureshop.example/hb-biz/biz/api/newListInsurances",
	    		 clazz,params, false,"","getAllInsureList");
	     mRequest.setOnResponseListener(this);  
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = inflater.inflate(R.layout.luxury_fragment, null);
		mList_luxury = (ListView)view.findViewById(R.id.luxury_list);
		mDataType = new ArrayList<XianTypeBean>();
		// The arguments come from newInstance, which stores the bean under this same key.
		if(getArguments().getSerializable("InsureBean") != null){
			final InsureBean insureBean = (InsureBean)getArguments().getSerializable("InsureBean");
			mDataType = insureBean.getType();
			mDataPack = insureBean.getPackages();
			
			//取第三个套餐的保险内容
			for(int i = 0; i < mDataPack.size(); i++){
				// Always reads package index 2, so the bean must carry at least three packages, or
				// get(2) throws IndexOutOfBoundsException.
				mJsonContent = mDataPack.get(2).getContent();
			}
			
			// Example: a content item with T "A" and F "1" marks every type whose code is "A" as
			// selected and free, and copies its text and V onto that type. With F "0" or null, the
			// type is marked not free. Types with no matching item keep the values they arrived
			// with.
			for (int i = 0; i < mJsonContent.size(); i++) {
				for (int j = 0; j < mDataType.size(); j++) {
					if(mJsonContent.get(i).getT().equals(mDataType.get(j).getCode())){
						mDataType.get(j).setIsSelected("1");
						if("1".equals(mJsonContent.get(i).getF())){
							mDataType.get(j).setIsFreeSelected("1");
						}else{
							mDataType.get(j).setIsFreeSelected("0");
						}
						
						mDataType.get(j).setSelectValues(mJsonContent.get(i).getText());
						mDataType.get(j).setSendValues(mJsonContent.get(i).getV());
					}
				}
			}
			
			//把初始化的数据放到一个静态对象中，用以传递插入保险的数据
			Constant.LuxuryInsureList.clear();
			// addAll copies references, so the static list and the adapter share the same
			// XianTypeBean objects.
			Constant.LuxuryInsureList.addAll(mDataType);
			
			// The last argument is the number of content items in package 2, which matches the
			// number of preselected types when each item's T matches exactly one type code.
			mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType, view, insureBean.getPackages().get(2).getContent().size());
			mList_luxury.setAdapter(mAdapter);
		}
		
		mAdapter.setCountChangeListener(mCountForwarder);
		
		// Each change reported by the adapter replaces the whole static list with the adapter's
		// current data, keeping the two in the same order.
		mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {
			
			@Override
			public void dataChange(List<XianTypeBean> data) {
				//将选择的保险信息放到静态类中，用作初始化逻辑保准性的传递
				Constant.LuxuryInsureList.clear();
				for(int i = 0; i < data.size(); i++){
					final XianTypeBean result = data.get(i);
					Constant.LuxuryInsureList.add(result);
				}
			}
		});
		
		return view;
	}
	
	public static Fragment newInstance(InsureBean insureBean){
		LuxuryFragment luxuryFragment = new LuxuryFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("InsureBean", insureBean);
		luxuryFragment.setArguments(bundle);
		return luxuryFragment;
	}
	
	/**
	 * Posts the package id with a loading dialog, tagged "getInsureList2". onSuccess acts only on
	 * InsureSelectBean, so an InsureItemBean response changes nothing.
	 */
	private void getInsureList(String packageid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("packageid", packageid);
		// 创建一个请求帮助类
		GsonRequestHelper mRequest = new GsonRequestHelper(getActivity());
		Class<InsureItemBean> clazz = InsureItemBean.class;
		mRequest.sendPOSTRequest(ApiDefine.GET_INSURE_LIST, clazz, params,
				true, "正在加载...", "getInsureList2");

		// 设置请求监听
		mRequest.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError error) {
		Log.e("IntroductionFragment", "Error:" + error.toString());
	}

	@Override
	public void onSuccess(Object data) {
		if(data != null && data instanceof InsureSelectBean){
			InsureSelectBean bean = (InsureSelectBean) data;
			String code = bean.getCode();
			// Any response code other than "0000" leaves the list and adapter as they are.
			if("0000".equals(code)){
				insureBean = bean.getList();
				mDataType = insureBean.getType();
				mDataPack = insureBean.getPackages();
				Log.e("InsureBean", insureBean.getPackages().size()+"");
				
				// This local shadows the field, so the field set in onCreateView keeps its value.
				List<XianContentBean> mJsonContent = null;
				
				for(int i = 0; i < mDataPack.size(); i++){
					mJsonContent = mDataPack.get(2).getContent();
				}
				
				for(int i = 0; i < mJsonContent.size(); i++){
					for(int j = 0; j < mDataType.size(); j++){
						if(mJsonContent.get(i).getT().equals(mDataType.get(j).getCode())){
							mDataType.get(j).setIsSelected("1");
							// As in onCreateView: free only when the item's flag is "1".
							mDataType.get(j).setIsFreeSelected("1".equals(mJsonContent.get(i).getF()) ? "1" : "0");
							mDataType.get(j).setSelectValues(mJsonContent.get(i).getText());
							mDataType.get(j).setSendValues(mJsonContent.get(i).getV());
						}
					}
				}
				Constant.LuxuryInsureList.clear();
				Constant.LuxuryInsureList.addAll(mDataType);
				
				// As in onCreateView, the count of preselected types.
				mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType, view, mJsonContent.size());
				// Replaces the adapter built in onCreateView, so its listeners are bound again
				// below.
				mList_luxury.setAdapter(mAdapter);
				mAdapter.setCountChangeListener(mCountForwarder);
				
				mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {
					
					@Override
					public void dataChange(List<XianTypeBean> data) {
						//将选择的保险信息放到静态类中，用作初始化逻辑保准性的传递
						Constant.LuxuryInsureList.clear();
						for(int i = 0; i < data.size(); i++){
							final XianTypeBean result = data.get(i);
							Constant.LuxuryInsureList.add(result);
						}
					}
				});
			}
		}
	}

}
