/*
 * Serves one flat range of positions to the sticky-header list. The located city sits at position
 * 0 when present, followed by mHotCities and then mCities, and getItem and getHeaderId apply the
 * same offset arithmetic. getHeaderId puts the located row in group 0 and hot cities in group 1.
 * Every other city goes in the group of its uppercased pfl first letter, stored as a character
 * code, which getHeaderView turns back into the header text.
 */
package com.calnevel.haibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.widget.sticky.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The insurance cities for the sticky list: the located city first, then the hot cities, then
 * every city under its first letter.
 */
public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private static final long LOCATION_GROUP = 0;
	private static final long HOT_GROUP = 1;

	private Context mContext;
	/** the located city, set at once by setLocationCity; its name is null when location failed */
	public CityInfo mLocationcity;
	/**
	 * Public and filled by the caller; changes show only after notifyDataSetChanged.
	 */
	public List<CityInfo> mHotCities = new ArrayList<CityInfo>();
	private List<CityInfo> mCities = new ArrayList<CityInfo>();

	public CityListAdapter(Context context) {
		mContext = context;
	}

	/** the located city by the name the location gives, as the city table holds it when it can */
	public void setLocationCity(String cityName) {
		// Strips one trailing 市 so the name can match the table, e.g. "杭州市" becomes "杭州".
		String name = cityName != null && cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
		if (name == null || "".equals(name)) {
			// A placeholder with a null name keeps hasLocation false, so neither a location row
			// nor its header appears.
			mLocationcity = new CityInfo(null, null);
		} else {
			// Looks in the loaded list first, then in the city table, and finally builds an entry
			// with the name passed as both constructor arguments, so a non-empty located name
			// always gets a row.
			mLocationcity = findCity(mCities, name);
			if (mLocationcity == null) {
				mLocationcity = CityDao.getInstance(mContext).query(name);
			}
			if (mLocationcity == null) {
				mLocationcity = new CityInfo(name, name);
			}
		}
		notifyDataSetChanged();
	}

	/** replaces the A-to-Z cities (null keeps none) */
	public void addAll(List<CityInfo> cities) {
		mCities = cities == null ? new ArrayList<CityInfo>() : new ArrayList<CityInfo>(cities);
		// Re-resolves the located city against the new list, so cities loaded after
		// setLocationCity still link the location row to the list's own entry.
		if (mLocationcity != null && mLocationcity.name != null) {
			CityInfo known = findCity(mCities, mLocationcity.name);
			if (known != null) {
				mLocationcity = known;
			}
		}
		notifyDataSetChanged();
	}

	private static CityInfo findCity(List<CityInfo> cities, String name) {
		for (CityInfo city : cities) {
			if (name.equals(city.name)) {
				return city;
			}
		}
		return null;
	}

	private boolean hasLocation() {
		return mLocationcity != null && mLocationcity.name != null;
	}

	@Override
	public int getCount() {
		return (hasLocation() ? 1 : 0) + mHotCities.size() + mCities.size();
	}

	@Override
	public CityInfo getItem(int position) {
		if (hasLocation()) {
			if (position == 0) {
				return mLocationcity;
			}
			position--;
		}
		if (position < mHotCities.size()) {
			return mHotCities.get(position);
		}
		// With a location and 2 hot cities, position 3 becomes 2 after the decrement, which is
		// past the hot cities and maps to mCities.get(0).
		return mCities.get(position - mHotCities.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.city_item)).setText(getItem(position).name);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		if (hasLocation() && position == 0) {
			return LOCATION_GROUP;
		}
		// The sum counts the rows before the A-to-Z part: the location row, if any, plus the hot
		// cities.
		if (position < (hasLocation() ? 1 : 0) + mHotCities.size()) {
			return HOT_GROUP;
		}
		String letter = getItem(position).pfl;
		// Uppercase letters and '#' have codes far above 1, so letter groups do not collide with
		// the location or hot group ids. Null or empty pfl goes under '#'.
		return letter == null || "".equals(letter) ? '#' : Character.toUpperCase(letter.charAt(0));
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_city_header, parent, false);
		}
		long id = getHeaderId(position);
		// Group ids other than 0 and 1 are cast back to the character they were made from.
		String title = id == LOCATION_GROUP ? "定位城市" : id == HOT_GROUP ? "热门城市" : String.valueOf((char) id);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(title);
		return convertView;
	}
}
