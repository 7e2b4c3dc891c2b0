/*
 * Lets the user pick an insured city and returns it to the caller as a "city" extra with
 * RESULT_OK. The main list is filled from the local city table. When that table is empty, it is
 * filled from a POST whose response is sorted and stored off the UI thread before the adapter
 * shows it. A location fix supplies the adapter's location city. Tapping the search field opens an
 * overlay, tracked by isSelectCity, where typed text is matched against the table; back presses
 * close that overlay before they close the activity.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.calnevel.haibao.adapter.CityAdapter;
import com.calnevel.haibao.adapter.CityListAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.bean.resp.CityRespData;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.widget.sticky.StickyListHeadersListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for main-list taps, network responses, search-field edits and
 * the search button, so each of those callbacks is wired below by passing this.
 */
public class CityListActivity extends Activity implements AdapterView.OnItemClickListener,
            GsonRequestHelper.OnResponseListener, TextWatcher, View.OnClickListener {
    
    private final static String TAG = "CityListActivity.class";

    StickyListHeadersListView mListView;
    CityListAdapter mAdapter;

	private static final int reqcode_citylist = 100;
	private TextView mTxt_title;
	private TextView mTxt_right;

	private ImageView mImg_back;
	private CityRespData mData;

	/**
	 * True while the search overlay mFrame_select is showing; the back bar, the back image and the
	 * back key all read it to choose between hiding the overlay and finishing.
	 */
	private boolean isSelectCity = false;
	private EditText mEt_city;
	private TextView mTxt_search;
	private Button mBtn_search;
	private FrameLayout mFrame_select;
	private LinearLayout mRL_back;
	private SelectCityBean mCityBean;
	private TextView mTxt_tip;
	private RelativeLayout mRL_result;
	private TextView mTxt_result;
	private ListView mTxt_result_list;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initViews();
        initListeners();
        initDatas();
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Must run before initListeners and initDatas, which use the views found here; setContentView
	 * has to come first so every findViewById below can resolve. mFrame_select is found last, but
	 * it is only read from click handlers, which cannot fire before onCreate returns.
	 */
	protected void initViews() {
	    setContentView(R.layout.activity_home_citylist);
	    mTxt_title = (TextView) findViewById(R.id.txt_title);
	    mTxt_title.setText("投保城市");
	    mTxt_right = (TextView) findViewById(R.id.txt_right);
	    mTxt_right.setVisibility(View.GONE);
	    mRL_back = (LinearLayout)findViewById(R.id.img_back_line);
	    // The back bar and the back image below both close the search overlay first when it is
	    // open, and finish the activity only otherwise.
	    mRL_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSelectCity){
					isSelectCity = false;
					mFrame_select.setVisibility(View.GONE);
				}else{
					finish();
				}
			}
		});;
	    mImg_back = (ImageView) findViewById(R.id.img_back);
        mImg_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isSelectCity){
					isSelectCity = false;
					mFrame_select.setVisibility(View.GONE);
					// Passing false hides the keyboard from the search field after the delay in
					// onFocusChange.
					onFocusChange(false);
				}else{
					finish();
				}
			}
		});
        mListView = (StickyListHeadersListView) findViewById(R.id.carinsure_list);
        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(true);
        mEt_city = (EditText)findViewById(R.id.city_select_et_search);
		// Each edit ends in afterTextChanged, which enables the search button only for non-blank
		// text.
		mEt_city.addTextChangedListener(this);
		mTxt_search = (TextView)findViewById(R.id.city_select_et_search_show);
		mTxt_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opening the overlay focuses the input and, if focus was actually taken, shows
				// the keyboard through onFocusChange.
				isSelectCity = true;
				mFrame_select.setVisibility(View.VISIBLE);
				mEt_city.setFocusable(true);
				mEt_city.requestFocus();
				onFocusChange(mEt_city.isFocused());

			}
		});
		mBtn_search = (Button)findViewById(R.id.city_select_btn_search);
		mBtn_search.setOnClickListener(this);
		mTxt_tip = (TextView)findViewById(R.id.city_select_txt_tip);
		mRL_result = (RelativeLayout)findViewById(R.id.city_select_rl_result);
		mTxt_result_list = (ListView)findViewById(R.id.city_select_txt_city_name_list);
		mTxt_result = (TextView)findViewById(R.id.city_select_txt_city_name);
		mTxt_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns the single match that the search button wrote into mTxt_result from the
				// city table.
				intent.putExtra("city", mTxt_result.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mTxt_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// Rows of the match list carry the city name in their city_item view, and that
				// text is what is returned.
				intent.putExtra("city", ((TextView)view.findViewById(R.id.city_item)).getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		mFrame_select = (FrameLayout)findViewById(R.id.city_select);
	}
	
	
    /**
     * Applies the keyboard change 100 ms later on a Handler bound to the calling thread's looper,
     * with the flag copied into a final local for the Runnable. True toggles the soft input; false
     * hides it for the search field's window.
     */
    private void onFocusChange(boolean hasFocus){
    	final boolean isFocus = hasFocus;
    	new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                		mEt_city.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(isFocus){
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else{
                    imm.hideSoftInputFromWindow(mEt_city.getWindowToken(), 0);
                }
            }

        }, 100);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key acts, and returning true consumes it so the
        // default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSelectCity) {
                isSelectCity = false;
                mFrame_select.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

	protected void initListeners() {
        mListView.setOnItemClickListener(this);
	}

    protected void initDatas() {
        // The adapter is attached before loading so both the location callback and getCityList
        // have it to write into.
        mAdapter = new CityListAdapter(this);
        mListView.setAdapter(mAdapter);
        startLocation();
        getCityList();
    }

    private void startLocation() {
        JuBaoXianApp.getInstance().startLocation(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A missing fix, an empty city or the literal text "null" all store an empty
                // location city.
                if (location != null
                        && !TextUtils.isEmpty(location.getCity())
                        && !TextUtils.equals("null",
                                location.getCity())) {
                    mAdapter.setLocationCity(location.getCity());
                } else {
                    mAdapter.setLocationCity("");
                }
            }
        });
    }
	
	private void getCityList(){
	    // The local table is read first; only a null or empty result leads to the network request,
	    // whose answer comes back through onSuccess.
	    List<CityInfo> cityInfos = CityDao.getInstance(this).queryAll();
	    if (cityInfos == null || cityInfos.isEmpty()) {
	        // The params map stays empty, so the request carries no filter.
	        Map<String, String> params = new HashMap<String, String>();
	        GsonRequestHelper helper = new GsonRequestHelper(this);
	        helper.sendPOSTRequest("https://app.policyhub.example/hb-biz/app/tools-listcity", CityRespData.class, params,
	                true, "正在加载...", null);
	        helper.setOnResponseListener(this);
	    } else {
	        mAdapter.addAll(cityInfos);
	    }
	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // The position indexes the same adapter the sticky-header list shows; besides the name,
        // the city's pz value is returned under "carNum".
        CityInfo city = mAdapter.getItem(position);
        Log.e(TAG, "select item " + city.name);
        Intent intent = new Intent();
        intent.putExtra("city", city.name);
        intent.putExtra("carNum", city.pz);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    /**
     * Sorting and insertAll run in doInBackground, keeping the database write off the UI thread,
     * and the adapter is filled in onPostExecute back on the UI thread. Collections.sort orders
     * the list by its elements' natural ordering, in place.
     */
    private void handlerQuerySuccess(final CityRespData data) {
        new AsyncTask<Void, Void, List<CityInfo>>() {

            @Override
            protected List<CityInfo> doInBackground(Void... arg0) {
                if (data.getList() != null) {
                    Collections.sort(data.getList());
                    CityDao.getInstance(CityListActivity.this).insertAll(data.getList());
                    
                    return data.getList();
                } else {
                    // With no list in the response, the adapter's location city is appended to its
                    // hot cities and those are stored instead.
                    mAdapter.mHotCities.add(mAdapter.mLocationcity);
                    CityDao.getInstance(CityListActivity.this).insertAll(mAdapter.mHotCities);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<CityInfo> cities) {
                super.onPostExecute(cities);
                // The cities are shown here, once sorted and stored; onSuccess does not show them.
                mAdapter.addAll(data.getList());
            }

        }.execute();
    }

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(Object data) {
		// Responses are told apart by type: CityRespData answers the tools-listcity request from
		// getCityList, SelectCityBean answers a tools-getCity search.
		if (data != null) {
			if (data instanceof CityRespData) {
    			
    		    Log.e(TAG, "get city data");
    		    // handlerQuerySuccess runs for every CityRespData before the code is checked, so
    		    // storing and showing the list do not depend on a "0000" code.
    		    handlerQuerySuccess((CityRespData) data);
    			
                CityRespData cityData = (CityRespData) data;
                String code = cityData.code;
    			if ("0000".equals(code)) {
    
    				// mData keeps the most recent response that carried a "0000" code.
    				mData = (CityRespData) data;
    				if (mData != null
    						&& (mData.list != null && mData.list.size() > 0)) {
                        // Not shown here: handlerQuerySuccess sorts and stores this same list on its
                        // background thread, and a copy taken meanwhile showed it unsorted.
    				}
    			}
    		} else if (data instanceof SelectCityBean) {
				SelectCityBean bean = (SelectCityBean) data;
				String code = bean.getCode();
    			// A "0000" code shows the result area and hides the not-found tip; any other code
    			// does the reverse.
    			if ("0000".equals(code)) {
    				Log.e(TAG, "get select city data");
    				mCityBean = bean;
    				mRL_result.setVisibility(View.VISIBLE);
    				mTxt_tip.setVisibility(View.GONE);
    			} else {
    				mTxt_tip.setVisibility(View.VISIBLE);
    				mRL_result.setVisibility(View.GONE);
    			}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The state follows the trimmed text, so input made only of spaces keeps the button
		// disabled at half opacity.
		String city = mEt_city.getText().toString().trim();
		if (city == null || "".equals(city)) {
			mBtn_search.setAlpha(0.5f);
			mBtn_search.setEnabled(false);
		} else {
			mBtn_search.setAlpha(1f);
			mBtn_search.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_select_btn_search:
			isSelectCity = true;
			// afterTextChanged disables this button for blank input, and charAt(0) below expects
			// at least one character left after trimming.
			String city = mEt_city.getText().toString().trim();
			city = city.toUpperCase();
			char first = city.charAt(0);
	
			// After upper-casing, a first letter A to Z selects querypy, which yields a list of
			// matches; any other first character selects a lookup of one city. For example, input
			// "bj" becomes "BJ" and is passed to querypy("BJ").
			if (first >= 'A' && first <= 'Z') {
				List<CityInfo> cityinfo = CityDao.getInstance(this).querypy(city);
				CityAdapter adapter = new CityAdapter(this, cityinfo);
				mTxt_result_list.setAdapter(adapter);	
				
				mTxt_result_list.setVisibility(View.VISIBLE);
				mTxt_result.setVisibility(View.GONE);
				mRL_result.setVisibility(View.VISIBLE);
				mTxt_tip.setVisibility(View.GONE);

			}else{
				CityInfo cityinfo = CityDao.getInstance(this).query(city);
				// With no match, the tip is shown, the result area is hidden, and break leaves the
				// switch before cityinfo.name is read.
				if (cityinfo == null) {
					mTxt_tip.setVisibility(View.VISIBLE);
					mRL_result.setVisibility(View.GONE);
					break;
				}
				String name = cityinfo.name;
				mTxt_result.setText(name);
				
				// Only one of the two result views is visible at a time: the single name here, the
				// match list in the other branch.
				mTxt_result.setVisibility(View.VISIBLE);
				mTxt_result_list.setVisibility(View.GONE);
				mRL_result.setVisibility(View.VISIBLE);
				mTxt_tip.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}
	
	private void searchCity(String city) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityname", city);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.policyhub.example/hb-biz/app/tools-getCity", SelectCityBean.class, params,
				true, "正在搜索...", null);
		helper.setOnResponseListener(this);
	}
}
