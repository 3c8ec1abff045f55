/*
 * Displays the picture named by the "imagePath" extra and, on confirmation, writes a cropped and
 * resized JPEG to the "imageOutput" extra. onCreate reads the requested output size first, because
 * decode uses it to choose how far to shrink while loading. The decoded bitmap is kept in a field
 * and shared with save, which crops it to the output's aspect ratio and scales it. The result code
 * is RESULT_OK only when the file was actually written; every other path finishes without setting
 * it.
 */
package com.yy.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.R;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：显示 imagePath（Uri）的图，确定后取中间与 outputX x outputY 同比例的部分，
 * 缩放到这个大小，存成 JPEG 到 imageOutput（Uri），返回 RESULT_OK
 */
public class BaseClipImageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Decoded source image, downsampled by decode; save reads it only after onCreate has confirmed
	 * it is non-null.
	 */
	private Bitmap bitmap;
	private int outputX;
	private int outputY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_clip_image_layout);
		// These must be read before decode runs on the next line, since the sample-size loop
		// compares against them.
		outputX = getIntent().getIntExtra("outputX", 0);
		outputY = getIntent().getIntExtra("outputY", 0);
		bitmap = decode((Uri) getIntent().getParcelableExtra("imagePath"));
		if (bitmap == null || outputX <= 0 || outputY <= 0) {
			BaseTools.showToast("图片无法打开");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_image_view)).setImageBitmap(bitmap);
		findViewById(R.id.clip_image_ok).setOnClickListener(this);
		findViewById(R.id.clip_image_cancel).setOnClickListener(this);
	}

	/**
	 * 按 2 的幂缩小解码，保留不小于输出大小的清晰度
	 */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(uri, options);
			options.inSampleSize = 1;
			// Doubles the sample size while one more halving still meets both output sides: a
			// 4000x3000 image for 400x300 stops at 8, giving 500x375, because 16 would give 250
			// wide.
			while (options.outWidth / (options.inSampleSize * 2) >= outputX
					&& options.outHeight / (options.inSampleSize * 2) >= outputY) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decode(uri, options);
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel, or a failed save, skips setResult, so the caller gets the default cancelled
		// result.
		if (v.getId() == R.id.clip_image_ok && save((Uri) getIntent().getParcelableExtra("imageOutput"))) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}

	private boolean save(Uri output) {
		// 取中间与输出同比例的最大一块
		int w = Math.min(bitmap.getWidth(), bitmap.getHeight() * outputX / outputY);
		int h = w * outputY / outputX;
		Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
		Bitmap scaled = Bitmap.createScaledBitmap(clip, outputX, outputY, true);
		try {
			if ("file".equals(output.getScheme())) {
				// Only a file Uri has a real directory that can be created here; other schemes are
				// left to the content resolver.
				new File(output.getPath()).getParentFile().mkdirs();
			}
			OutputStream out = getContentResolver().openOutputStream(output);
			try {
				return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtils.e(e);
			BaseTools.showToast("图片保存失败");
			return false;
		}
	}
}
