/*
 * Sets up process-wide services once at start: a static self reference, helper utilities, two
 * image loaders and a crash handler. Location is fetched on demand. startLocation builds a new
 * client and queues the caller's listener. MyLocationListener saves the fix, passes it to each
 * queued listener, then stops the client and empties the queue. The saved location is read back
 * through SPHelper, and its city record is cached lazily. Activities registered with addActivity
 * are finished together by exit.
 */
package com.calnevel.haibao.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calnevel.haibao.R;
import com.calnevel.haibao.bean.LocationInfo;
import com.calnevel.haibao.bean.database.bean.CityInfo;
import com.calnevel.haibao.bean.database.dao.CityDao;
import com.calnevel.haibao.net.ConfigManager;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class JuBaoXianApp extends Application {
    private CityInfo mLastLocation;
    private LocationClient mLocationClient;
    /**
     * Set in onCreate; it stays null until the application object has been created.
     */
    public static JuBaoXianApp app;
    public static FinalBitmap sFinalBitmap;
    /**
     * Callers waiting for the next fix; startLocation fills it, and it is cleared after each fix
     * is delivered.
     */
    private LinkedList<BDLocationListener> mLocationListeners = new LinkedList<BDLocationListener>();
    /**
     * 用于在退出时，关闭所有的activity;
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    public static JuBaoXianApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance returns this instance from this point on.
        app = this;
        SPHelper.init(this);
        IndentUtils.init(this);
        IntentUtil.init(this);

        initImageLoader();

        /* 初始化异常捕获 */
        CrashHandler.getInstance().init(this);
    }



    /**
     * Sets up FinalBitmap with up to 10 loading threads and the launcher icon as its loading
     * image, then configures ImageLoader.
     */
    private void initImageLoader() {
        /* FinalBitMap初始化 */
        sFinalBitmap = FinalBitmap.create(this);
        sFinalBitmap.configBitmapLoadThreadSize(10);
        sFinalBitmap.configLoadingImage(R.drawable.ic_launcher);

        /* ImageLoader初始化 */
        initImgLoader();

    }
    private void initImgLoader() {
        // Cache files go to imageloader/Cache under a directory StorageUtils picks for this app.
        // The configuration uses 3 threads at priority NORM_PRIORITY - 2 = 3 and a 2 MB (2,097,152
        // bytes) frequency-limited memory cache. It names files by MD5 and loads in LIFO order, so
        // the most recently requested image starts first. The downloader waits 5 s to connect and
        // 30 s to read.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this,
                "imageloader/Cache");
        // Initialize ImageLoader with configuration.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(480, 800)
                // width, height
                // 线程池内加载的数量
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2
                                                                               // Mb
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100) // 缓存一百张图片
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .imageDownloader(
                        new BaseImageDownloader(this, 5 * 1000, 30 * 1000) {
                            @Override
                            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                                // Every URL that ImageLoader downloads, including those from the
                                // list adapters, goes through ConfigManager.rewrite before a
                                // connection is opened.
                                return super.createConnection(ConfigManager.rewrite(url), extra);
                            }
                        }) // connectionTimeout
                                                                            // (5s),
                                                                            // readTimeout
                                                                            // (30s)超时时间
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Builds a different configuration with 30 threads, a memory cache of 5 percent of the app's
     * maximum memory, and defaults that decode at half size. onCreate uses initImgLoader, not this
     * method.
     */
    public void initImageLoader(Context context) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 halves width and height, so an 800x600 image decodes to 400x300; at
        // two bytes per ARGB_4444 pixel that is 240,000 bytes.
        options.inSampleSize = 2;

        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                // 设置图片的解码类型
                .cacheOnDisk(true)
                // 是否缓存到内存卡
                .decodingOptions(options).cacheInMemory(false)
                // 是否缓存到内存
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSizePercentage(5)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(30)
                .defaultDisplayImageOptions(defaultDisplayImageOptions).build();
        ImageLoader.getInstance().init(config);

    }

    /**
     * 定位类初始化
     */
    private void initLocation() {
        // Called only from startLocation, so each request gets a freshly configured client: GPS
        // on, bd09ll coordinates, address data included and a 5000 ms timeout.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption mLocationClientOption = new LocationClientOption();
        mLocationClientOption.setPriority(2);
        mLocationClientOption.setOpenGps(true);
        mLocationClientOption.setCoorType("bd09ll");
        mLocationClientOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClientOption.setTimeOut(5000);// 设置定位超时时间为5000ms
        mLocationClient.setLocOption(mLocationClientOption);
    }

    /**
     * 开始定位
     */
    public void startLocation(BDLocationListener listener) {
        // A new LocationClient is built on each call, replacing the previous one, which is stopped
        // first so that it does not keep running when its fix has not come yet.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        initLocation();
        if (listener != null) {
            // A null listener is skipped; the fix is still saved when it arrives.
            mLocationListeners.add(listener);
        }
        mLocationClient.start();
        mLocationClient.requestLocation();
        // A new MyLocationListener is created on each call and registered on the client just
        // built.
        mLocationClient.registerLocationListener(new MyLocationListener());
    }

    private void initLastLocation() {
        LocationInfo locationInfo = SPHelper.getLastLocation();
        if (locationInfo != null) {
            mLastLocation = CityDao.getInstance(getApplicationContext()).query(
                    locationInfo.getCity());
        }
    }

    public LocationInfo getLastLocation() {
        return SPHelper.getLastLocation();

    }

    /**
     * Loads the city once from the saved location through CityDao, then keeps it. A fix saved
     * later does not replace the cached value, while a null result is retried on the next call.
     */
    public CityInfo getLastLocationCity() {
        if (mLastLocation == null) {
            initLastLocation();
        }
        return mLastLocation;
    }

    /**
     * 监听定位事件，并保存定位信息
     *
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("storage", "定位成功，开始回调");
            if (location == null || TextUtils.isEmpty(location.getCity())
                    || TextUtils.equals("null", location.getCity())) {
                // 定位失败
                Log.e("storage", "定位失败");
            } else {
                // 定位成功
                Log.e("storage", location.getCity());
            }

            // Saved whether or not the fix failed, so a null or city-less result also reaches
            // SPHelper and the queued listeners.
            SPHelper.saveLastLocation(location);

            for (BDLocationListener listener : mLocationListeners) {
                listener.onReceiveLocation(location);
            }

            // Each client handles one fix. This listener removes itself and the client stops, and
            // the emptied queue means the next startLocation starts afresh.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            mLocationListeners.clear();

        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 退出，销毁所有的activity;
     */
    public void exit() {

        try {
            // Entries are never removed from activityList in this class, so every activity ever
            // added gets finish() called; null entries are skipped.
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
