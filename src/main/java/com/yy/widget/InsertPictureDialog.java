/*
 * A DialogFragment that offers camera, album or cancel, and returns the chosen pictures as file
 * paths in the app cache. Camera capture first creates an empty MediaStore image and asks the
 * camera to write into it. Album picking uses ACTION_GET_CONTENT, allowing several items in
 * multiple mode. onActivityResult gathers the returned Uris and onPicked copies each one into
 * cacheDir/insert_picture. Multiple mode sends the list of paths to its listener. Single mode
 * decodes a downscaled bitmap, or crops a square head that it saves as a separate file, then sends
 * path and bitmap. The dialog dismisses itself before either listener is called.
 */
package com.yy.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 添加图片对话框：拍照或从相册选择。选好的图片复制到缓存目录，以文件路径交给监听器。
 * 单张：可裁成正方形头像；多张：最多 maxCount 张。
 */
public class InsertPictureDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Both request codes are matched in onActivityResult; results with any other code go to the
	 * superclass untouched.
	 */
	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_ALBUM = 102;
	/** 裁剪后头像的边长 */
	private static final int HEAD_SIZE = 640;
	/** 交给监听器的单张位图的最长边 */
	private static final int MAX_BITMAP_SIZE = 1280;
	private static final String KEY_CAMERA_URI = "cameraUri";

	private boolean mCropHead;
	/**
	 * Meaningful only in multiple mode. Single mode always uses just the first returned Uri.
	 */
	private int mMaxCount = 1;
	/**
	 * Which newInstance was used decides the mode: a non-null mMultipleListener means multiple
	 * mode everywhere below.
	 */
	private InsertionPictureOnFinishListener mListener;
	private InsertionMultiplePictureOnFinishListener mMultipleListener;
	/** 拍照时预先在相册里建好的图片 */
	private Uri mCameraUri;

	/**
	 * 选一张图片
	 *
	 * @param cropHead 为 true 时裁成正方形头像
	 */
	public static InsertPictureDialog newInstance(boolean cropHead, InsertionPictureOnFinishListener listener) {
		// Mode and listener go into fields, not into fragment arguments.
		InsertPictureDialog dialog = new InsertPictureDialog();
		dialog.mCropHead = cropHead;
		dialog.mListener = listener;
		return dialog;
	}

	/**
	 * 选多张图片，最多 maxCount 张
	 */
	public static InsertPictureDialog newInstance(int maxCount, InsertionMultiplePictureOnFinishListener listener) {
		InsertPictureDialog dialog = new InsertPictureDialog();
		dialog.mMaxCount = maxCount;
		dialog.mMultipleListener = listener;
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.WidgetDialogTheme);
		// Restores the pending camera Uri if the fragment was recreated while the camera app was
		// in front, so its result can still be matched.
		if (savedInstanceState != null) {
			mCameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved even when null, so a recreated dialog without a pending capture restores null.
		outState.putParcelable(KEY_CAMERA_URI, mCameraUri);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.insert_picture_dialog, container, false);
		view.findViewById(R.id.insert_picture_camera).setOnClickListener(this);
		view.findViewById(R.id.insert_picture_album).setOnClickListener(this);
		view.findViewById(R.id.insert_picture_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.insert_picture_camera) {
			openCamera();
		} else if (id == R.id.insert_picture_album) {
			openAlbum();
		} else if (id == R.id.insert_picture_cancel) {
			dismiss();
		}
	}

	/**
	 * 拍照；拍照和存储权限已由打开本对话框的界面取得
	 */
	private void openCamera() {
		Context context = getActivity();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		ContentResolver resolver = context.getContentResolver();
		// The row is created before launching the camera so the photo has a target Uri. A null
		// result means no image could be created, so the camera is not launched.
		mCameraUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (mCameraUri == null) {
			BaseTools.showToast(R.string.insert_picture_no_camera);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
		try {
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			// Removes the empty row when no camera app exists, so no blank entry stays in the
			// gallery.
			resolver.delete(mCameraUri, null, null);
			mCameraUri = null;
			BaseTools.showToast(R.string.insert_picture_no_camera);
		}
	}

	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Multiple selection is requested only when more than one picture is allowed. Pickers may
		// still return more than mMaxCount, and onPicked trims the excess.
		if (mMultipleListener != null && mMaxCount > 1) {
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		}
		try {
			startActivityForResult(intent, REQUEST_ALBUM);
		} catch (ActivityNotFoundException e) {
			BaseTools.showToast(R.string.insert_picture_no_album);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (requestCode == REQUEST_CAMERA) {
			// A null mCameraUri means no capture is pending, so the result is ignored.
			if (mCameraUri != null) {
				if (resultCode == Activity.RESULT_OK) {
					uris.add(mCameraUri);
				} else {
					// 没有拍：删掉预先建好的空图片
					getActivity().getContentResolver().delete(mCameraUri, null, null);
				}
			}
			// Cleared in every case so a later result cannot reuse or delete this Uri twice.
			mCameraUri = null;
		} else if (resultCode == Activity.RESULT_OK && data != null) {
			// ClipData is read first because multi-select pickers put their items there. getData
			// is the single-item fallback.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		// 什么也没选时对话框留着，可以重选或取消
		if (!uris.isEmpty()) {
			onPicked(uris);
		}
	}

	private void onPicked(ArrayList<Uri> uris) {
		Context context = getActivity();
		File dir = new File(context.getCacheDir(), "insert_picture");
		dir.mkdirs();
		// One timestamp serves every file of this pick. With stamp 123 the files are 123_0.jpg,
		// 123_1.jpg, and so on, plus 123.jpg and 123_head.jpg in single mode.
		String stamp = String.valueOf(System.currentTimeMillis());
		if (mMultipleListener != null) {
			if (uris.size() > mMaxCount) {
				BaseTools.showToast(context.getString(R.string.insert_picture_max_count, mMaxCount));
				// Keeps the first mMaxCount items after the toast; the copy breaks the view tie to
				// the original list.
				uris = new ArrayList<Uri>(uris.subList(0, mMaxCount));
			}
			ArrayList<String> paths = new ArrayList<String>();
			for (int i = 0; i < uris.size(); i++) {
				File file = new File(dir, stamp + "_" + i + ".jpg");
				// A picture that fails to copy is left out silently, so the listener may receive
				// fewer paths than were picked, or none.
				if (copy(context, uris.get(i), file)) {
					paths.add(file.getPath());
				}
			}
			// Dismissing before the callback lets the listener open other UI without this dialog
			// on top.
			dismiss();
			mMultipleListener.onAddImageFinish(paths);
			return;
		}
		File file = new File(dir, stamp + ".jpg");
		// In single mode a failed copy keeps the dialog open after the toast, so the user can try
		// again.
		if (!copy(context, uris.get(0), file)) {
			BaseTools.showToast(R.string.insert_picture_failed);
			return;
		}
		String path = file.getPath();
		Bitmap bitmap;
		if (mCropHead) {
			// The listener gets the path of the cropped file, not the full copy.
			bitmap = cropHead(path);
			File head = new File(dir, stamp + "_head.jpg");
			if (bitmap == null || !save(bitmap, head)) {
				BaseTools.showToast(R.string.insert_picture_failed);
				return;
			}
			path = head.getPath();
		} else {
			// decodeFile returns null for data it cannot decode, so this listener may receive a
			// valid path with a null bitmap.
			bitmap = decode(path, MAX_BITMAP_SIZE);
		}
		dismiss();
		// Only single mode reaches this point, so the listener can still be null here if
		// newInstance was called with null.
		if (mListener != null) {
			mListener.onAddImageFinish(path, bitmap);
		}
	}

	private static boolean copy(Context context, Uri uri, File file) {
		InputStream in = null;
		OutputStream out = null;
		// A null stream from the resolver means nothing can be read, so the copy reports failure
		// before creating the target file. The loop streams 8 KB at a time so large images are
		// never held in memory.
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			// Both streams are closed in finally whatever happened; close tolerates null for a
			// stream that was never opened.
			close(in);
			close(out);
		}
	}

	private static boolean save(Bitmap bitmap, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG at quality 90. The result is compress's own success flag.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtils.e(e);
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Close errors are only logged because the data has already been written or abandoned by then.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogUtils.e(e);
			}
		}
	}

	/**
	 * 按 2 的幂缩小解码，宽和高都小于 maxSize 的两倍
	 */
	private static Bitmap decode(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample size doubles while halving again would still leave a side at least maxSize.
		// For 4000x3000 with maxSize 1280: 4000/2=2000 ≥ 1280 gives 2; 4000/4=1000 and 3000/4=750
		// are both below, so the image decodes at 2000x1500.
		while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 取中间的正方形，边长大于 HEAD_SIZE 时缩到 HEAD_SIZE
	 */
	private static Bitmap cropHead(String path) {
		// Decoding with HEAD_SIZE keeps memory low. For 3000x2000 the sample goes 2, then 4,
		// giving 750x500, a 500 square taken from x=125, which is not scaled. For 1500x1400 the
		// sample is 2, giving 750x700, so the 700 square is scaled down to 640.
		Bitmap src = decode(path, HEAD_SIZE);
		if (src == null) {
			return null;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
		Bitmap head = size > HEAD_SIZE ? Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true) : square;
		// Bitmap.createBitmap may return the source itself when the region is the whole bitmap.
		// The identity checks stop the method from recycling the bitmap it returns.
		if (square != src) {
			src.recycle();
		}
		if (head != square) {
			square.recycle();
		}
		return head;
	}

	/**
	 * 选好一张图片
	 */
	public interface InsertionPictureOnFinishListener {
		/**
		 * prefect is the decoded or cropped bitmap, and may be null when decoding failed in
		 * non-crop mode.
		 */
		void onAddImageFinish(String path, Bitmap prefect);
	}

	/**
	 * 选好多张图片
	 */
	public interface InsertionMultiplePictureOnFinishListener {
		/**
		 * Paths point to copies under cacheDir/insert_picture, in the order the picker returned
		 * them.
		 */
		void onAddImageFinish(ArrayList<String> listImage);
	}
}
