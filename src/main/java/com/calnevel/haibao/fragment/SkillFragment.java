/*
 * Shows the coverage types of the package at index 1 of an InsureBean in a list and keeps the
 * static Constant.SkillInsureList in step with it. onCreateView reads the bean that newInstance
 * put in the arguments, marks each type that the package's content names, fills the shared list
 * and binds an InsureSelectItemAdapter. getAllInsureList requests a fresh bean, and onSuccess
 * repeats the same marking on the reply and binds a new adapter. Both paths attach
 * mCountForwarder, which passes the adapter's counts to the host activity, and a listener that
 * copies every adapter change into the shared list.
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

public class SkillFragment extends Fragment implements GsonRequestHelper.OnResponseListener {
    private ListView mList_skill;
    private View view;
    private Handler mHandler = new Handler();
    private List<XianTypeBean> mDataType;
    private List<XianPackagesBean> mDataPack;
    private List<XianContentBean> mJsonContent;
    private List<XianContentBean> mXianContent;

    private XianContentBean xianContent;
    private List<Integer> mSelectData;
    private InsureSelectItemAdapter mAdapter;
    private InsureBean insureBean;

    //创建接口的实例
    private IntroductionCount mCountListener;
    /** forwards each count change of the adapter to the activity */
    private final InsureSelectItemAdapter.InsureCount mCountForwarder = new InsureSelectItemAdapter.InsureCount() {
        @Override
        public void getInsureCount(int count) {
            // mCountListener is set only in onAttach, so this forwarding needs the fragment to be
            // attached before the adapter reports a count.
            mCountListener.getIntroductionCount(count);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IntroductionCount; any other activity makes this cast
        // throw ClassCastException.
        mCountListener = (IntroductionCount) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because onSuccess hands it to the adapter it builds
        // later.
        view = inflater.inflate(R.layout.skill_fragment, null);
        mList_skill = (ListView) view.findViewById(R.id.skill_list);
        mSelectData = new ArrayList<>();
        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // bundle without "InsureBean" leaves mAdapter null and setting its listeners below throws.
        if (getArguments().getSerializable("InsureBean") != null) {
            insureBean = (InsureBean) getArguments()
                    .getSerializable("InsureBean");
            mDataType = insureBean.getType();
            mDataPack = insureBean.getPackages();
            // 取第二个套餐的内容
            for (int i = 0; i < mDataPack.size(); i++) {
                // Every pass reads the same package at index 1, so the bean must hold at least two
                // packages or get(1) throws IndexOutOfBoundsException.
                mJsonContent = mDataPack.get(1).getContent();
            }
            // A type whose code equals an item's T gets selected "1", free "1" only when the
            // item's F is "1", and the item's text and V as its shown and sent values; e.g. an
            // item with T "A", F "0", text "X", V "Y" makes type "A" selected "1", free "0",
            // values "X" and "Y". Types no item names keep their prior flags, and when two items
            // share a T the later one wins.
            for (int i = 0; i < mJsonContent.size(); i++) {
                for (int j = 0; j < mDataType.size(); j++) {
                    if (mJsonContent.get(i).getT()
                            .equals(mDataType.get(j).getCode())) {
                        mDataType.get(j).setIsSelected("1");
                        if ("1".equals(mJsonContent.get(i).getF())) {
                            mDataType.get(j).setIsFreeSelected("1");
                        } else {
                            mDataType.get(j).setIsFreeSelected("0");
                        }
                        mDataType.get(j).setSelectValues(
                                mJsonContent.get(i).getText());
                        mDataType.get(j)
                                .setSendValues(mJsonContent.get(i).getV());
                    }
                }

            }
            // Clearing before addAll leaves the static list holding just the marked types rather
            // than appending them after an earlier set.
            Constant.SkillInsureList.clear();
            Constant.SkillInsureList.addAll(mDataType);
            // The last argument is the number of content items in package 1, the same list the
            // marking above read.
            mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType,
                    view,
                    mDataPack.get(1).getContent().size());
            mList_skill.setAdapter(mAdapter);
        }
        mAdapter.setCountChangeListener(mCountForwarder);

        // Each change the adapter reports replaces the shared list's contents with the adapter's
        // current types, so other readers of Constant.SkillInsureList see the user's edits.
        mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {

            @Override
            public void dataChange(List<XianTypeBean> data) {
                Constant.SkillInsureList.clear();
                for (int i = 0; i < data.size(); i++) {
                    XianTypeBean result = data.get(i);
                    Constant.SkillInsureList.add(result);
                }
            }
        });
        return view;
    }

    /**
     * Stores the bean under the "InsureBean" key that onCreateView reads, so a fragment built here
     * has the argument it needs.
     */
    public static Fragment newInstance(InsureBean insureBean) {
        Fragment newFragment = new SkillFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("InsureBean", insureBean);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Posts an empty parameter map to the list endpoint; a reply comes back through onSuccess of
     * this fragment.
     */
    public void getAllInsureList() {
        GsonRequestHelper requestHelper = new GsonRequestHelper(getActivity());
        requestHelper.sendPOSTRequest(
                "https://app.insurance-app.example/hb-biz/biz/api/newListInsurances",
                InsureSelectBean.class, new HashMap<String, String>(), false,
                "", "getAllInsureList");
        requestHelper.setOnResponseListener(this);
    }

    private void getInsureList(String packageid) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("packageid", packageid);

        GsonRequestHelper requestHelper = new GsonRequestHelper(getActivity());
        requestHelper.sendPOSTRequest(ApiDefine.GET_INSURE_LIST,
                InsureItemBean.class, requestParams, true, "正在加载...",
                "getInsureList3");
        requestHelper.setOnResponseListener(this);

    }

    /**
     * Failures are ignored, so the current adapter and shared list stay as they were.
     */
    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onSuccess(Object object) {
        // Only InsureSelectBean replies are acted on; any other reply type is dropped.
        if (object != null && object instanceof InsureSelectBean) {
            InsureSelectBean insureSelectBean = (InsureSelectBean) object;
            String code = insureSelectBean.getCode();
            // A refused reload carries no list; the current one stays.
            if ("0000".equals(code)) {
                insureBean = insureSelectBean.getList();
                mDataType = insureBean.getType();
                mDataPack = insureBean.getPackages();
                Log.e("InsureBean", insureBean.getPackages().size() + "");

                // This local hides the field of the same name, so the field keeps the content read
                // in onCreateView.
                List<XianContentBean> mJsonContent = null;
                for (int i = 0; i < mDataPack.size(); i++) {
                    mJsonContent = mDataPack.get(1).getContent();
                }
                for (int i = 0; i < mJsonContent.size(); i++) {
                    for (int j = 0; j < mDataType.size(); j++) {
                        if (mJsonContent.get(i).getT()
                                .equals(mDataType.get(j).getCode())) {
                            mDataType.get(j).setIsSelected("1");
                            // As in onCreateView: free only when the item's flag is "1".
                            mDataType.get(j).setIsFreeSelected("1".equals(mJsonContent.get(i).getF()) ? "1" : "0");
                            mDataType.get(j).setSelectValues(
                                    mJsonContent.get(i).getText());
                            mDataType.get(j).setSendValues(mJsonContent.get(i).getV());
                        }
                    }
                }
                // The shared list is refilled from the new bean before the new adapter is bound.
                Constant.SkillInsureList.clear();
                Constant.SkillInsureList.addAll(mDataType);

                // The new adapter starts without the listeners set on the old one, so both are
                // attached again below.
                mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType,
                        view, mJsonContent.size());
                mList_skill.setAdapter(mAdapter);
                mAdapter.setCountChangeListener(mCountForwarder);
                mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {

                    @Override
                    public void dataChange(List<XianTypeBean> data) {
                        Constant.SkillInsureList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            XianTypeBean result = data.get(i);
                            Constant.SkillInsureList.add(result);
                        }
                    }
                });
            }

        }

    }

}
