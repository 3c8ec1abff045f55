/*
 * Extends Volley's ImageLoader so a caller can choose, per request, whether the network response
 * goes into Volley's disk cache, and can scale the maximum size. The five-argument get stores the
 * flag in a field and calls the inherited get. When that call has to fetch, it calls
 * makeImageRequest synchronously, which reads the field and stamps the request. The field is reset
 * afterwards, so every other call caches as usual.
 */
package com.yy.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 的 ImageLoader，加上可指定是否缓存网络应答的 get
 */
public class YYImageLoader extends ImageLoader {
	/**
	 * Read only by makeImageRequest; it is false only during a get(..., false) call. Volley's
	 * ImageLoader.get must run on the main thread, so calls cannot interleave.
	 */
	private boolean shouldCache = true;

	public YYImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}

	/**
	 * @param shouldCache 网络应答是否写入 Volley 的磁盘缓存
	 */
	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, boolean shouldCache) {
		// The flag must be set before the inherited get runs, because that get builds the request
		// inside the call.
		this.shouldCache = shouldCache;
		try {
			return get(requestUrl, listener, maxWidth, maxHeight);
		} finally {
			// The finally block restores the default even if get throws, so a failed no-cache call
			// cannot leave later requests uncached.
			this.shouldCache = true;
		}
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ScaleType scaleType, String cacheKey) {
		Request<Bitmap> request = super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
		// When the bitmap is already in the memory ImageCache, the inherited get returns without
		// building a request, so the flag then has no effect.
		request.setShouldCache(shouldCache);
		return request;
	}

	/**
	 * @param scale 最大宽高按此比例缩放
	 */
	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, boolean shouldCache, float scale) {
		// The cast truncates: maxWidth 101 with scale 0.5 gives 50, and 100 with scale 1.5 gives
		// 150.
		return get(requestUrl, listener, (int) (maxWidth * scale), (int) (maxHeight * scale), shouldCache);
	}
}
