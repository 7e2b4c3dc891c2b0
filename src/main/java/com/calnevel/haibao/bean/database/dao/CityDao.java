package com.calnevel.haibao.bean.database.dao;

import android.content.Context;
import android.util.Log;

import com.calnevel.haibao.bean.database.DatabaseHelper;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/** 城市表的读写 */
public class CityDao {

	private static final String TAG = "CityDao";
	private static CityDao instance;
	private Dao<CityInfo, String> dao;

	private CityDao() {
		try {
			dao = DatabaseHelper.getInstance().getDao(CityInfo.class);
		} catch (SQLException e) {
			Log.e(TAG, "city table not opened", e);
		}
	}

	/** the table lives in the app's one database, whatever context is passed */
	public static synchronized CityDao getInstance(Context context) {
		if (instance == null) {
			instance = new CityDao();
		}
		return instance;
	}

	public List<CityInfo> queryAll() {
		try {
			return dao.queryBuilder().orderBy("pfl", true).query();
		} catch (SQLException e) {
			Log.e(TAG, "queryAll", e);
			return null;
		}
	}

	/** the city of that name, or null */
	public CityInfo query(String name) {
		try {
			return dao.queryBuilder().where().eq("name", new SelectArg(name)).queryForFirst();
		} catch (SQLException e) {
			Log.e(TAG, "query", e);
			return null;
		}
	}

	/** the cities whose pinyin starts with the text */
	public List<CityInfo> querypy(String py) {
		try {
			return dao.queryBuilder().orderBy("pfl", true).where().like("py", new SelectArg(py + "%")).query();
		} catch (SQLException e) {
			Log.e(TAG, "querypy", e);
			return null;
		}
	}

	/** stores the cities in one transaction; a row with a known cid is updated */
	public boolean insertAll(final List<CityInfo> cities) {
		try {
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (CityInfo city : cities) {
						dao.createOrUpdate(city);
					}
					return null;
				}
			});
			return true;
		} catch (Exception e) {
			Log.e(TAG, "insertAll", e);
			return false;
		}
	}
}
