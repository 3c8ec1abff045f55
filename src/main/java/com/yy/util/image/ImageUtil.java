/*
 * Bitmap helpers built on BitmapFactory and a Canvas. File decoding takes two passes: the first
 * reads only the size, and the second decodes with a power-of-two sample size. getSmallBitmap is
 * that decode with fixed limits. Failures, including out-of-memory errors, are logged and give
 * null rather than throwing. The circle crop and Uri-to-path lookup are separate from that path.
 */
package com.yy.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;

import com.yy.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtil {
	/**
	 * getSmallBitmap 解码的目标大小
	 */
	private static final int SMALL_WIDTH = 480;
	/**
	 * Together with SMALL_WIDTH, these are minimum sizes for decoding; a sample size is chosen
	 * only while both sides stay at or above them.
	 */
	private static final int SMALL_HEIGHT = 800;

	/**
	 * 把 unit（TypedValue.COMPLEX_UNIT_*）单位的 value 换算成像素
	 */
	public static float applyDimension(Context context, int unit, float value) {
		// Uses the current display density, so the same value gives different pixel counts on
		// different screens.
		return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
	}

	/**
	 * 从文件解码图片，按 2 的幂缩小到刚好不小于 width x height；宽或高不大于 0 时不缩小。
	 * 文件不存在或解码失败时为 null
	 */
	public static Bitmap getBitmapFromFile(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			decodeFile(path, options);
			int sampleSize = 1;
			if (width > 0 && height > 0) {
				// A 1920x2560 file against 480x800 reaches 2, giving 960x1280, and stops there,
				// because 4 would give 640 tall.
				while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
					sampleSize *= 2;
				}
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return decodeFile(path, options);
		} catch (IOException e) {
			LogUtils.e(e);
			return null;
		} catch (OutOfMemoryError e) {
			LogUtils.e(e);
			return null;
		}
	}

	private static Bitmap decodeFile(String path, BitmapFactory.Options options) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * 适合屏幕显示的小图
	 */
	public static Bitmap getSmallBitmap(String path) {
		return getBitmapFromFile(path, SMALL_WIDTH, SMALL_HEIGHT);
	}

	/**
	 * 取图片中间的正方形画成圆形，得到一张新图（原图不动，可由调用方回收）
	 */
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the shader by half the extra width and height so the centre square sits at the
		// origin: 300x200 gives size 200 and a shift of (-50, 0).
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		// A circle inscribed in the square output; corners stay transparent because the output is
		// ARGB_8888.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * 图片 Uri 对应的文件路径：file:// 直接取路径，content:// 查媒体库；取不到时为 null
	 */
	public static String getPicPathFromUri(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return null;
		}
		Cursor cursor = null;
		try {
			// Asks the media provider for its DATA column; providers without that column give
			// index -1 and fall through to null.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
