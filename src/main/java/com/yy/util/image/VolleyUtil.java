/*
 * Builds Volley ImageListener objects that put the loaded bitmap, or an optional placeholder or
 * error bitmap, into an ImageView. The bitmap overloads wrap the view in a custom listener. The
 * resource-id overload hands off to Volley's own ImageLoader listener. The view is held by the
 * listener until Volley delivers a result.
 */
package com.yy.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Volley 图片加载的监听：把取到的图片设到 ImageView 上
 */
public class VolleyUtil {

	public static ImageListener getImageListener(ImageView view) {
		return getImageListener(view, null, null);
	}

	/**
	 * @param defaultBitmap 加载中显示的图，可为 null
	 * @param errorBitmap 加载失败显示的图，可为 null
	 */
	public static ImageListener getImageListener(final ImageView view, final Bitmap defaultBitmap, final Bitmap errorBitmap) {
		return new ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				// Volley also calls this before loading finishes, with a null bitmap, which is
				// when the placeholder is shown.
				if (response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				} else if (defaultBitmap != null) {
					view.setImageBitmap(defaultBitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// With a null error bitmap a failed load leaves the view showing its current
				// image.
				if (errorBitmap != null) {
					view.setImageBitmap(errorBitmap);
				}
			}
		};
	}

	/**
	 * @param defaultImageResId 加载中显示的图片资源，0 为不设
	 * @param errorImageResId 加载失败显示的图片资源，0 为不设
	 */
	public static ImageListener getImageListener(ImageView view, int defaultImageResId, int errorImageResId) {
		// Uses Volley's own listener; per the doc comment, a resource id of 0 means no image is
		// set for that state.
		return ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
	}
}
