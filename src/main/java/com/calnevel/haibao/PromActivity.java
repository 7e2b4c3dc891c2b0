/*
 * Fills mNames from the local city table when that table has rows. Otherwise it posts the
 * city-list request and, on success, writes the returned cities into the table before showing
 * them, so later openings read them locally. The list adapter wraps mNames itself, so show only
 * appends names and notifies. Only names are kept, so the result carries the name found at the
 * tapped row's position.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.bean.resp.CityRespData;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The insurance city picker of a promotion: the cities of the city table; the tapped one goes back
 * as RESULT_OK with its name in the extra "city". An empty table is filled from tools-listcity first,
 * as CityListActivity does.
 */
public class PromActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, GsonRequestHelper.OnResponseListener {

	/**
	 * Shared with mAdapter, so an index into this list is the position of the tapped row.
	 */
	private List<String> mNames = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prom_activity);
		((TextView) findViewById(R.id.txt_title)).setText("投保城市");
		findViewById(R.id.txt_right).setVisibility(View.GONE);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_back_line).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.prom_city_list);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		// A null result and an empty table both count as no local data and lead to the network
		// request.
		List<CityInfo> cities = CityDao.getInstance(this).queryAll();
		if (cities != null && !cities.isEmpty()) {
			show(cities);
		} else {
			GsonRequestHelper helper = new GsonRequestHelper(this);
			helper.sendPOSTRequest("https://app.policyhub.example/hb-biz/app/tools-listcity", CityRespData.class,
					new HashMap<String, String>(), true, "正在加载...", null);
			helper.setOnResponseListener(this);
		}
	}

	/**
	 * Appends rather than replaces. In the shown code it runs once per opening, from either the
	 * table path or the network path.
	 */
	private void show(List<CityInfo> cities) {
		for (CityInfo city : cities) {
			mNames.add(city.name);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(Object data) {
		List<CityInfo> cities = ((CityRespData) data).getList();
		// A null list from the response leaves the picker empty and the table unchanged.
		if (cities != null) {
			CityDao.getInstance(this).insertAll(cities);
			show(cities);
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("city", mNames.get(position)));
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
