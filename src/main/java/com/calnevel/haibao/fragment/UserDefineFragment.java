/*
 * Shows the coverage types of the package at index 3 of an InsureBean in a list and keeps the
 * static Constant.UserInsureList in step with it. onCreateView takes the bean from the arguments
 * written by newInstance, marks each type named in that package's content, fills the shared list
 * and binds an InsureSelectItemAdapter. getAllInsureList asks the server for a new bean, and
 * onSuccess applies the same marking to the reply before binding a fresh adapter. Both paths
 * attach mCountForwarder, which relays the adapter's counts to the host activity, and a listener
 * that mirrors each adapter change into the shared list.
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

public class UserDefineFragment extends Fragment implements GsonRequestHelper.OnResponseListener {
    private ListView mList_userDefine;
    private View view;
    private Handler mHandler = new Handler();
    private int once = 1;
    private List<XianTypeBean> mDataType;
    private List<XianPackagesBean> mDataPack;
    private List<XianContentBean> mJsonContent;
   private List<XianContentBean> mXianContent;

    private XianContentBean xianContent;
    private InsureSelectItemAdapter mAdapter;
    private InsureBean insureBean;

    //创建接口的实例
    private IntroductionCount mCountListener;
    /** forwards each count change of the adapter to the activity */
    private final InsureSelectItemAdapter.InsureCount mCountForwarder = new InsureSelectItemAdapter.InsureCount() {
        @Override
        public void getInsureCount(int count) {
            // Relies on onAttach having stored the activity; counts reported before then have no
            // receiver.
            mCountListener.getIntroductionCount(count);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity implements
        // IntroductionCount.
        mCountListener = (IntroductionCount) activity;
    }


    /**
     * Sends an empty parameter map to the list endpoint and registers this fragment, whose
     * onSuccess handles the reply.
     */
    public void getAllInsureList() {
        GsonRequestHelper requestHelper = new GsonRequestHelper(getActivity());
        requestHelper.sendPOSTRequest(
                "https://app.insurance-app.example/hb-biz/biz/api/newListInsurances",
                InsureSelectBean.class, new HashMap<String, String>(), false,
                "", "getAllInsureList");
        requestHelper.setOnResponseListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because onSuccess passes the same root view to the adapter it creates.
        view = inflater.inflate(R.layout.userdefine_fragment, null);
        mList_userDefine = (ListView) view.findViewById(R.id.userdefine_list);
        // Replaced below whenever the argument is present; otherwise the list stays empty
        // but mAdapter is still null when its listeners are set.
        mDataType = new ArrayList<XianTypeBean>();

        if (getArguments().getSerializable("InsureBean") != null) {
            // This local hides the insureBean field, which is set only when onSuccess reloads the
            // list.
            InsureBean insureBean = (InsureBean) getArguments()
                    .getSerializable("InsureBean");
            mDataType = insureBean.getType();
            mDataPack = insureBean.getPackages();
            // 取第四个套餐的内容
            for (int i = 0; i < mDataPack.size(); i++) {
                // Every pass reads package index 3, so fewer than four packages make get(3) throw
                // IndexOutOfBoundsException.
                mJsonContent = mDataPack.get(3).getContent();

            }
            // For each content item, the type whose code equals its T becomes selected "1", free
            // "1" only if the item's F is "1", and takes the item's text and V as shown and sent
            // values; an item with T "B", F "1", text "P", V "Q" sets type "B" to selected "1",
            // free "1", values "P" and "Q". Unmatched types keep their flags; a later item with
            // the same T overwrites an earlier one.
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
            // Clearing first makes the static list hold only this bean's types instead of adding
            // them to a previous set.
            Constant.UserInsureList.clear();
            Constant.UserInsureList.addAll(mDataType);
            // Receives the number of content items in package 3, the list the marking loop walked.
            mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType,
                    view,
                    mDataPack.get(3).getContent().size());
            mList_userDefine.setAdapter(mAdapter);
        }
        mAdapter.setCountChangeListener(mCountForwarder);


        // Whenever the adapter reports new data, the shared list is emptied and refilled with the
        // adapter's types so code reading Constant.UserInsureList sees the edits.
        mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {

            @Override
            public void dataChange(List<XianTypeBean> data) {
                Constant.UserInsureList.clear();
                for (int i = 0; i < data.size(); i++) {
                    XianTypeBean result = data.get(i);
                    Constant.UserInsureList.add(result);
                }
            }
        });


        return view;

    }

    /**
     * Writes the bean under the "InsureBean" key that onCreateView looks up.
     */
    public static Fragment newInstance(InsureBean insureBean) {
        Fragment newFragment = new UserDefineFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("InsureBean", insureBean);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    private void getInsureList(String packageid) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("packageid", packageid);

        GsonRequestHelper requestHelper = new GsonRequestHelper(getActivity());
        requestHelper.sendPOSTRequest(ApiDefine.GET_INSURE_LIST,
                InsureItemBean.class, requestParams, true, "正在加载...",
                "getInsureList4");
        requestHelper.setOnResponseListener(this);

    }


    /**
     * A failed request changes nothing; the bound adapter and shared list remain.
     */
    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onSuccess(Object object) {
        // Replies of any type other than InsureSelectBean are ignored.
        if (object != null && object instanceof InsureSelectBean) {
            InsureSelectBean insureSelectBean = (InsureSelectBean) object;
            String code = insureSelectBean.getCode();
            // A refused reload carries no list; the current one stays.
            if ("0000".equals(code)) {
                insureBean = insureSelectBean.getList();
                mDataType = insureBean.getType();
                mDataPack = insureBean.getPackages();
                Log.e("InsureBean", insureBean.getPackages().size() + "");

                // Shadows the field, leaving the content loaded in onCreateView in the field.
                List<XianContentBean> mJsonContent = null;
                for (int i = 0; i < mDataPack.size(); i++) {
                    mJsonContent = mDataPack.get(3).getContent();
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
                // The shared list now reflects the reloaded bean before the new adapter is shown.
                Constant.UserInsureList.clear();
                Constant.UserInsureList.addAll(mDataType);
                // The old adapter's listeners do not carry over, so count and data listeners are
                // attached to this one below.
                mAdapter = new InsureSelectItemAdapter(getActivity(), mDataType,
                        view,
                        mJsonContent.size());
                mList_userDefine.setAdapter(mAdapter);

                mAdapter.setCountChangeListener(mCountForwarder);
                mAdapter.setIDataChangeListener(new InsureSelectItemAdapter.IDataChangeListener() {

                    @Override
                    public void dataChange(List<XianTypeBean> data) {
                        Constant.UserInsureList.clear();
                        for (int i = 0; i < data.size(); i++) {
                            XianTypeBean result = data.get(i);
                            Constant.UserInsureList.add(result);
                        }
                    }
                });
            }
        }
    }

}
