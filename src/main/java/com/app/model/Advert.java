/*
 * Advert holds one ad from the server, and the nested Tool turns ads into screen actions. The list
 * form of bindAdView takes the first ad with autoOpen 1, records one impression for it, paints it
 * on a view if one is given, and opens its url. The single-ad form records the impression, sizes
 * the view and loads the image into the background. requestOnLoadUrl is the only place an
 * impression request is sent.
 */
package com.app.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.api.RequestApiData;
import com.app.ui.YYBaseActivity;
import com.yy.BaseApplication;
import com.yy.util.LogUtils;

import java.util.List;

/**
 * 广告
 */
public class Advert {
	/**
	 * 1 为自动打开
	 */
	private int autoOpen;
	private String imgUrl;
	/**
	 * 广告展示时请求的统计地址
	 */
	private String onLoadUrl;
	/**
	 * 点击后打开的页面
	 */
	private String url;
	/**
	 * 格式 "[标题,内容]"
	 */
	private String content;

	public int getAutoOpen() {
		return autoOpen;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getOnLoadUrl() {
		return onLoadUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public static class Tool {

		/**
		 * 点击广告：在应用的网页里打开广告页面
		 */
		public static void execAdvert(Advert advert, View view, YYBaseActivity activity) {
			// Without a url there is nothing to open, so the click is ignored; the view argument
			// is not used.
			if (advert == null || activity == null || TextUtils.isEmpty(advert.getUrl())) {
				return;
			}
			activity.showWebViewActivity(advert.getUrl(), "");
		}

		/**
		 * 自动打开的广告：列表中第一个 autoOpen 为 1 的广告记一次展示并直接打开；
		 * view 不为空时同时显示在 view 上
		 */
		public static void bindAdView(List<Advert> listAdv, View view, int height, YYBaseActivity activity) {
			if (listAdv == null) {
				return;
			}
			for (Advert advert : listAdv) {
				if (advert != null && advert.getAutoOpen() == 1) {
					// Binding the view already sends the impression, so the else branch sends it
					// only when there is no view, keeping one impression per call.
					if (view != null) {
						bindAdView(advert, view, height);
					} else {
						requestOnLoadUrl(advert);
					}
					execAdvert(advert, view, activity);
					// Only the first matching ad acts; returning here stops later auto-open ads
					// from opening too.
					return;
				}
			}
		}

		/**
		 * 广告图作为 view 的背景显示，view 高度设为 height；并记一次展示
		 */
		public static void bindAdView(Advert advert, final View view, int height) {
			if (advert == null || view == null) {
				return;
			}
			// The impression is sent before the image check, so an ad without an image still
			// counts as shown.
			requestOnLoadUrl(advert);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The height is applied only when the view already has layout params.
			if (params != null) {
				params.height = height;
				view.setLayoutParams(params);
			}
			String imgUrl = advert.getImgUrl();
			if (TextUtils.isEmpty(imgUrl)) {
				return;
			}
			BaseApplication.getInstance().getImageLoader().get(imgUrl, new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					Bitmap bitmap = response.getBitmap();
					// A response may carry no bitmap, so the background changes only once a bitmap
					// is present.
					if (bitmap != null) {
						view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed load keeps the old background and is only logged in debug builds.
					if (LogUtils.DEBUG) {
						LogUtils.e("advert image " + error);
					}
				}
			}, 0, height, true);
		}

		private static void requestOnLoadUrl(Advert advert) {
			if (!TextUtils.isEmpty(advert.getOnLoadUrl())) {
				RequestApiData.getInstance().getUrl(advert.getOnLoadUrl());
			}
		}
	}
}
