/*
 * Hands the URL from the start intent's "url" extra to the system download manager, then stops
 * itself at once. The download continues in the system, so this service keeps no state and nothing
 * binds to it. A missing intent or an empty URL only stops the service.
 */
package com.app.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.app.R;
import com.yy.util.string.StringUtils;

/**
 * 下载新版本的安装包：交给系统的下载管理，下载完在通知栏点开安装
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		if (!StringUtils.isEmpty(url)) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(getString(R.string.app_name));
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// Every download goes to the same file name, "update.apk", in the app's own external
			// Downloads folder.
			request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
			((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
