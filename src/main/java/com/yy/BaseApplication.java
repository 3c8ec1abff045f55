/*
 * Holds process-wide services: a lazily started Volley queue, two image loaders with separate
 * memory caches on that queue, and a list of location listeners fed by notifyLocationUpdate. The
 * static instance is set in onCreate, so getInstance returns null before then. Concrete apps
 * subclass it and supply the interface hosts, statistics and uninstall settings through the
 * abstract getters.
 */
package com.yy;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.UrlFilter;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.baidu.location.BDLocation;
import com.yy.listener.LocationUpdate;
import com.yy.util.image.YYImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用基类：网络请求队列、图片加载、定位监听，以及由具体应用提供的接口配置
 */
public abstract class BaseApplication extends Application {
	private static BaseApplication instance;
	/**
	 * 进程守护标记：为空表示本进程第一次启动界面
	 */
	public static Object processGuarder;

	private RequestQueue requestQueue;
	private YYImageLoader imageLoader;
	private YYImageLoader ugcImageLoader;
	/**
	 * Kept free of duplicates by attachLocationUpdate.
	 */
	private final List<LocationUpdate> locationUpdates = new ArrayList<LocationUpdate>();

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 所有接口和图片请求共用的队列；域名经 UrlFilter 替换
	 */
	public synchronized RequestQueue getRequestQueue() {
		// Synchronized so only one queue is ever created and started; its disk cache lives in the
		// "volley" folder under the app cache directory.
		if (requestQueue == null) {
			requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
					new BasicNetwork(new HurlStack(new UrlFilter())));
			requestQueue.start();
		}
		return requestQueue;
	}

	public YYImageLoader getImageLoader() {
		// Created on first use and, unlike getRequestQueue, not synchronized. Both loaders share
		// the request queue and differ only in cache budget: 8 MB here against 16 MB for user
		// images.
		if (imageLoader == null) {
			imageLoader = new YYImageLoader(getRequestQueue(), new BitmapCache(8));
		}
		return imageLoader;
	}

	/**
	 * 用户上传的图片（头像、相册）单独缓存，不挤占界面图片
	 */
	public YYImageLoader getUGCImageLoader() {
		if (ugcImageLoader == null) {
			ugcImageLoader = new YYImageLoader(getRequestQueue(), new BitmapCache(16));
		}
		return ugcImageLoader;
	}

	public void attachLocationUpdate(LocationUpdate update) {
		if (!locationUpdates.contains(update)) {
			locationUpdates.add(update);
		}
	}

	public void detachLocationUpdate(LocationUpdate update) {
		locationUpdates.remove(update);
	}

	/**
	 * 把定位结果交给所有监听者
	 */
	public void notifyLocationUpdate(BDLocation location) {
		// Iterates over a copy, so a listener can attach or detach itself during its own callback
		// without a ConcurrentModificationException.
		for (LocationUpdate update : new ArrayList<LocationUpdate>(locationUpdates)) {
			update.update(location);
		}
	}

	public abstract String getUmsAppName();

	public abstract String getUmsUploadUrl();

	public abstract String jsInterfaceName();

	public abstract JSONObject getPlatformInfoRequest();

	public abstract String getUrlPlatformInfo(boolean isLocalHost, String url);

	public abstract String getInterfaceUrlSuffix();

	public abstract String getInterfaceUrlHost();

	public abstract String getExitRootActivityName();

	public abstract boolean isShowBrowser();

	public abstract String getBrowserUrl();

	public abstract String getDestReqHost();

	public abstract String getDestReqUrl();

	public abstract String getDestIp();

	public abstract String getAppDir();

	public abstract boolean isLogDebug();

	public abstract String getActivationName();

	public abstract int getHttpResultCodeOk();

	public abstract String getAuthVersion();

	/**
	 * 按图片占用的 MB 数限定大小的内存缓存
	 */
	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		BitmapCache(int megaBytes) {
			// The budget is in bytes because sizeOf reports bitmap byte counts: 8 MB is 8 * 1024 *
			// 1024 = 8388608.
			super(megaBytes * 1024 * 1024);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
