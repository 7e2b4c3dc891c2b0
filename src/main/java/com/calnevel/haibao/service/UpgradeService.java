/*
 * Downloads the package named by the "url" extra on a background thread, then posts back to the
 * main thread. There it either opens the system installer or shows a failure toast, and then stops
 * this start.
 */
package com.calnevel.haibao.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.calnevel.haibao.net.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（extra "url"），下载完成后打开安装界面
 */
public class UpgradeService extends Service {

	private static final String TAG = "UpgradeService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Handles a null intent and a missing extra alike by stopping at once.
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null || url.length() == 0) {
			// stopSelf(startId) stops the service only if no later start has arrived.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		// Network I/O must stay off the main thread, which Android forbids for networking.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url);
				// Toasts and startActivity are posted to the main looper so that they run on the
				// UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(UpgradeService.this, "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
						}
						// Each start stops itself by its own id, so an earlier finished download
						// does not end a later one.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** 下载到本地文件，失败返回 null */
	private File download(String url) {
		HttpURLConnection conn = null;
		try {
			// Sent through ConfigManager.rewrite so that the server setting also applies here.
			conn = (HttpURLConnection) new URL(ConfigManager.rewrite(url)).openConnection();
			// Waits up to 15 seconds to connect and up to 30 seconds for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 counts as failure and returns null; the finally block
			// still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// getExternalFilesDir returns null when external storage is unavailable; in that case
			// the app's internal files directory is used.
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (dir == null) {
				dir = getFilesDir();
			}
			dir.mkdirs();
			// A fixed name, so each download overwrites the previous package.
			File apk = new File(dir, "haibao.apk");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return apk;
		} catch (Exception e) {
			Log.e(TAG, "download " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
