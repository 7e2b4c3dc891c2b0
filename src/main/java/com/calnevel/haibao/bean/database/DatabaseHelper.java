/*
 * Creates and upgrades the app's SQLite database through ORMLite, which here holds only the city
 * table mapped by CityInfo. getInstance builds one shared helper from the application context
 * using double-checked locking. onCreate creates the table on a fresh database, and onUpgrade
 * drops it and calls onCreate again. As a result, each version change throws away all cached city
 * rows.
 */
package com.calnevel.haibao.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** 数据库表格相关操作类 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	/** 进行数据库的配置 */
	private static final String DB_NAME = "jubaoxian";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which deletes and rebuilds the
	 * city table.
	 */
	private static final int DB_VERSION = 110;
	
	private static DatabaseHelper instance;
	
	/**
	 * Public, so code that calls it directly gets a separate helper instead of the shared
	 * instance.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/** 创建实例对象 ( 实现单例,可以防止并发,也可以防止重复创建实例对象 ) */
	public static DatabaseHelper getInstance() {
		// The outer check skips the lock once the instance exists, and the inner check stops two
		// threads that both saw null from each building a helper.
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					// Built with the application context, so the long-lived helper keeps no
					// reference to a screen.
					instance = new DatabaseHelper(JuBaoXianApp.getInstance());
				}
			}
		}
		return instance;
	}

	private static final String TAG = "DatabaseHelper";
	
	/* (非 Javadoc)
	 * <p>Title: onCreate</p>
	 * <p>Description: 创建表结构</p>
	 * @param sqliteDatabase
	 * @param connectionSource
	 * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource) */
	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CityInfo.class);
			Log.e(TAG, "创建表结构成功");
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(TAG, "创建表结构失败", e);
		}
	}

	/* (非 Javadoc)
	 * <p>Title: onUpgrade</p>
	 * <p>Description: 更新表结构 ( 如果DB_VERSION版本升级，则会删除所有数据表并重新创建所有的数据表 )</p>
	 * @param sqLiteDatabase
	 * @param connectionSource
	 * @param oldVersion
	 * @param newVersion
	 * @see com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource, int, int) */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument ignores errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource, CityInfo.class, true);
			
			// onCreate catches its own SQLException, so the success message below is logged even
			// when table creation failed.
			onCreate(sqLiteDatabase, connectionSource);
			Log.e(TAG, "重新创建表结构成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "重新创建表结构失败", e);
		}
	}
}
