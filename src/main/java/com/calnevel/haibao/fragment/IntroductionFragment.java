/*
 * Builds the selection list for the first coverage package. First it marks each coverage type that
 * the package includes, then it hands all types to InsureSelectItemAdapter. It keeps
 * Constant.IntroInsureList as a copy of the adapter's current data and passes count changes on to
 * the host activity.
 */
package com.calnevel.haibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnevel.haibao.Prom.IntroductionCount;
import com.calnevel.haibao.R;
import com.calnevel.haibao.adapter.InsureSelectItemAdapter;
import com.calnevel.haibao.bean.InsureBean;
import com.calnevel.haibao.bean.XianContentBean;
import com.calnevel.haibao.bean.XianTypeBean;
import com.calnevel.haibao.constant.Constant;

import java.util.List;

/**
 * Shows the coverages of package index 0 as a selectable list and mirrors the current selection
 * into Constant.IntroInsureList, reporting count changes to the host activity.
 */
public class IntroductionFragment extends Fragment {

	private IntroductionCount mCountListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement IntroductionCount; otherwise this cast throws ClassCastException
		// when the fragment attaches.
		mCountListener = (IntroductionCount) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout parameters of the layout's root are not
		// applied here.
		View view = inflater.inflate(R.layout.introduction_fragment, null);
		ListView list = (ListView) view.findViewById(R.id.introduction_list);
		// Needs the argument set by newInstance. A fragment created another way has null arguments
		// and fails here.
		InsureBean insureBean = (InsureBean) getArguments().getSerializable("InsureBean");
		List<XianTypeBean> types = insureBean.getType();
		// Only package 0 is used; an empty package list throws IndexOutOfBoundsException.
		List<XianContentBean> content = insureBean.getPackages().get(0).getContent();
		for (XianContentBean item : content) {
			for (XianTypeBean type : types) {
				// Every type whose code equals the item's t gets marked. For example, item t="A",
				// f="1", text="X", v="x" sets type A to selected "1", free "1", shown "X", sent
				// "x". A null t throws NullPointerException.
				if (item.getT().equals(type.getCode())) {
					type.setIsSelected("1");
					type.setIsFreeSelected("1".equals(item.getF()) ? "1" : "0");
					type.setSelectValues(item.getText());
					type.setSendValues(item.getV());
				}
			}
		}
		// Cleared before adding so that repeated view creation does not pile up duplicates; the
		// list holds the same type objects the adapter shows.
		Constant.IntroInsureList.clear();
		Constant.IntroInsureList.addAll(types);
		InsureSelectItemAdapter adapter = new InsureSelectItemAdapter(getActivity(), types, view,
				content.size());
		adapter.setCountChangeListener(new InsureSelectItemAdapter.InsureCount() {
			@Override
			public void getInsureCount(int count) {
				mCountListener.getIntroductionCount(count);
			}
		});
		adapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {
			@Override
			public void dataChange(List<XianTypeBean> data) {
				// Replaced wholesale on each change, so the shared list always mirrors the
				// adapter's latest data.
				Constant.IntroInsureList.clear();
				Constant.IntroInsureList.addAll(data);
			}
		});
		list.setAdapter(adapter);
		return view;
	}

	/**
	 * Passes the bean in as a Serializable argument under "InsureBean", the key that onCreateView
	 * reads.
	 */
	public static Fragment newInstance(InsureBean insureBean) {
		Fragment fragment = new IntroductionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("InsureBean", insureBean);
		fragment.setArguments(bundle);
		return fragment;
	}
}
