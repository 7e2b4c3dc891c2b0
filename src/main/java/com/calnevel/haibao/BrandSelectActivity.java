/*
 * Searches vehicle models by keyword and returns the chosen one. The search button, enabled only
 * while the trimmed keyword is non-empty, requests page 0; pulling down reloads page 0 and pulling
 * up asks for the next page. Replies are added to mData, with page 0 clearing it first, and an
 * empty state is shown when nothing has loaded. The fields page, isRefresh, isLoadMore and
 * mCarBrand are shared by onClick, onRefresh, onSuccess and onError. Tapping a row saves the model
 * id and name through IntentUtil and finishes with result 1010 and the name as "brand".
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.BrandSelectAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.BrandBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IntentUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        GsonRequestHelper.OnResponseListener, TextWatcher, PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView mTxt_title;
    private TextView mTxt_right;
    private ImageView mImg_back;
    private LinearLayout mRL_back;
    private TextView mTxt_tip;
    private RelativeLayout mRl_exist;
    private RelativeLayout mRl_unExist;
    private Button mBtn_search;
    private EditText mEt_search;
    private PullToRefreshListView mList_brand;

    private ArrayList<BrandBean.ResultList> mData;
    private BrandSelectAdapter mAdapter;
    private String mCarBrand;

    /**
     * Zero-based number of the last page requested. It moves forward before a load-more request
     * and is stepped back when that request fails.
     */
    private int page = 0;
    /**
     * Starts true, so the first search sends its request without the progress dialog. isLoadMore
     * goes back to false only after a failed reply or request.
     */
    private boolean isLoadMore = true;
    /**
     * Set by a pull-down and cleared in searchCarBrand as the request is sent, so it affects only
     * that one request.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_select_activity);
        initView();
        initEvent();
    }

    private void initView() {
        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_title.setText("搜索车型");
        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setVisibility(View.GONE);
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mRL_back = (LinearLayout) findViewById(R.id.img_back_line);

        mTxt_tip = (TextView) findViewById(R.id.brand_select_txt_tip);
        mRl_exist = (RelativeLayout) findViewById(R.id.brand_select_rl_exist);
        mRl_unExist = (RelativeLayout) findViewById(R.id.brand_select_rl_unexist);
        mBtn_search = (Button) findViewById(R.id.brand_select_btn_search);
        mEt_search = (EditText) findViewById(R.id.brand_select_et_search);

        mList_brand = (PullToRefreshListView) findViewById(R.id.brand_list);
        mList_brand.setMode(PullToRefreshBase.Mode.BOTH);
        // The transformation only changes how the text is displayed, so the keyword sent to the
        // server keeps the case the user typed.
        mEt_search.setTransformationMethod(new AllCapTransformationMethod());
    }

    private void initEvent() {
        mRL_back.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        mBtn_search.setOnClickListener(this);
        mList_brand.setOnItemClickListener(this);
        mEt_search.addTextChangedListener(this);
        mList_brand.setMode(PullToRefreshBase.Mode.BOTH);
        mList_brand.setOnRefreshListener(this);
        // mData is the activity's running list of loaded rows; onItemClick reads rows from it, not
        // from the adapter.
        mData = new ArrayList<BrandBean.ResultList>();
        mAdapter = new BrandSelectAdapter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_line:
            case R.id.img_back:
                finish();
                break;

            case R.id.brand_select_btn_search:
                mCarBrand = mEt_search.getText().toString().trim();
                // A new search always starts again from page 0, and mCarBrand keeps the keyword so
                // later pulls repeat the same search.
                if (!"".equals(mCarBrand) && mCarBrand != null) {
                    page = 0;
                    searchCarBrand(mCarBrand, String.valueOf(page));
                }
                break;
        }
    }

    private void searchCarBrand(String carBrand, String page) {
        final Map<String, String> params = new HashMap<String, String>();
        try {
            // The keyword is URL-encoded as UTF-8 before it is put in the params; for example "A4
            // L" becomes "A4+L".
            String searchCode = URLEncoder.encode(carBrand, "UTF-8");
            params.put("searchCode", searchCode);
            params.put("page", page);
            params.put("pageSize", "10");
            GsonRequestHelper helper = new GsonRequestHelper(this);
            // The progress dialog appears only when neither flag is set. Because isLoadMore starts
            // true and goes false only after a failure, searches show no dialog until a load
            // fails.
            if (!isRefresh && !isLoadMore) {
                helper.sendPOSTRequest("https://app.insurer.example/hb-biz/vehicle/modelByKeywords", BrandBean.class,
                        params, true, "正在搜索...", "searchBrand");
            } else {
                isRefresh = false;
                helper.sendPOSTRequest("https://app.insurer.example/hb-biz/vehicle/modelByKeywords", BrandBean.class,
                        params, false, "", "searchBrand");
            }
            helper.setOnResponseListener(this);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JuBaoXianApp.getInstance().exit();
        // The row position is offset by one because the pull-to-refresh list puts a header row
        // before the data; position 1 maps to mData index 0.
        BrandBean.ResultList result = mData.get(position - 1);
        String brand = result.getModelNameShow();
        IntentUtil.setVehicleModelId(result.getModel_uuid());
        IntentUtil.setVehicleModelName(brand);
        Intent intent = new Intent();
        intent.putExtra("brand", brand);
        // The caller gets the display name in the intent, while the model id and name are also
        // kept in IntentUtil for other screens to read.
        setResult(1010, intent);
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down reloads page 0. Pulling up asks for the next page. Before any search
        // there is nothing to reload, so the pull just ends.
        if (mCarBrand == null) {
            mList_brand.onRefreshComplete();
        } else if (refreshView.isHeaderShown()) {
            isRefresh = true;
            page = 0;
            searchCarBrand(mCarBrand, String.valueOf(page));
        } else {
            isLoadMore = true;
            // The page is advanced before the reply arrives; onError or a non-"0000" reply steps
            // it back, so a failed request for page 3 leaves page at 2.
            page++;
            searchCarBrand(mCarBrand, String.valueOf(page));
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The helper has told the user; the pull ends and a failed load-more steps page back.
        mList_brand.onRefreshComplete();
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
    }

    @Override
    public void onSuccess(Object msg) {
        if (msg != null && msg instanceof BrandBean) {
            BrandBean bean = (BrandBean) msg;
            String code = bean.getCode();
            if ("0000".equals(code)) {
                mList_brand.onRefreshComplete();

                // The empty state appears only when the reply has no rows and nothing has been
                // loaded yet. For example, an empty page 1 after ten loaded rows keeps those ten
                // visible.
                if (bean.getList().size() <= 0 && mData.size() < 1) {
                    mTxt_tip.setVisibility(View.VISIBLE);
                    mRl_exist.setVisibility(View.GONE);
                    mRl_unExist.setVisibility(View.VISIBLE);
                } else {
                    mTxt_tip.setVisibility(View.GONE);
                    mRl_exist.setVisibility(View.VISIBLE);
                    mRl_unExist.setVisibility(View.GONE);
                    // A page-0 reply clears the rows from any earlier search or pull and attaches
                    // the adapter to the list again before the new rows are added.
                    if (page == 0) {
                        mData.clear();
                        mAdapter.addAll(mData);
                        mList_brand.setAdapter(mAdapter);
                    }
                    // Rows are appended to mData, and the whole accumulated list is then passed to
                    // the adapter.
                    mData.addAll(bean.getList());
                    mAdapter.addAll(mData);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mList_brand.onRefreshComplete();
                // Any code other than "0000" is treated as running out of data: a pending
                // load-more page is rolled back and the "no more data" toast is shown.
                if (isLoadMore) {
                    isLoadMore = false;
                    page--;
                }

                if (mData.size() < 1) {
                    mTxt_tip.setVisibility(View.VISIBLE);
                    mRl_exist.setVisibility(View.GONE);
                    mRl_unExist.setVisibility(View.VISIBLE);
                }
                Toast.makeText(BrandSelectActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String carBrand = mEt_search.getText().toString().trim();
        // Runs after every edit, so clearing the field disables and dims the search button right
        // away.
        if ("".equals(carBrand) || carBrand == null) {
            mBtn_search.setEnabled(false);
            mBtn_search.setAlpha(0.5f);
        } else {
            mBtn_search.setEnabled(true);
            mBtn_search.setAlpha(1.0f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
