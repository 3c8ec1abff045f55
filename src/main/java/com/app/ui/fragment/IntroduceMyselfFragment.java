/*
 * Lets the user take or pick a profile photo, crop it in a separate clip screen, show it as a
 * preview and upload it, then moves the host on to its next step. Clicks lead to
 * startActivityForResult with TAKE_PICTURE or LOCAL_PICTURE, and onActivityResult turns either
 * result into startPhotoZoom. The CROP_PICTURE result goes to setPicToView, which calls uploadImg
 * with this fragment as the callback, so onResponeStart, onSuccess and onFailure drive the
 * progress overlay. mCurrentPhotoPath and mCropUri carry state between these asynchronous steps.
 * The host activity must be an InterceptWomanInfoActivity that also implements
 * InterceptWomanInfoListener, or the casts in onAttach and onCreate throw.
 */
package com.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.InterceptManInfoActivity;
import com.app.ui.activity.InterceptWomanInfoActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.ui.BaseClipImageActivity;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class IntroduceMyselfFragment extends Fragment implements NewHttpResponeCallBack {
	private InterceptWomanInfoListener callBack;
	private InterceptWomanInfoActivity mActivity;
	
	private Bitmap mBitmap;
	
	private ImageView userImage;
	
	private ImageView uploadImage;
	
	private LinearLayout uploadProgressLayout;
	
	private View rootView;
	
	/**
	 * Holds the camera output file at first, then the cropped file once setPicToView runs, so a
	 * retry through upload() and the "location_url" extra both use the cropped image.
	 */
	private String mCurrentPhotoPath;

	//拍照
	private final int TAKE_PICTURE = 0;
	//从相册
	private final int LOCAL_PICTURE = 1;
	//裁剪
	protected final int CROP_PICTURE = 3;
	
	private int uploadType = 4;
	
	/**
	 * Output file that the clip screen writes to. It is set in startPhotoZoom and read back on
	 * CROP_PICTURE instead of using the returned intent.
	 */
	private Uri mCropUri;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement the listener. The reference is
		// later used to swap in the next step's fragment.
		callBack = (InterceptWomanInfoListener) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used to turn the crop Uri into a path and to dismiss the host's loading dialog.
		mActivity = (InterceptWomanInfoActivity) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.introduce_myself_fragment_layout, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init looks views up in rootView, so it must run after onCreateView has inflated it.
		init();
	}
	
	private void init(){
		userImage = (ImageView) rootView.findViewById(R.id.upload_user_icon_image);
		// Picks a placeholder image by gender. The current user must already be set when this view
		// is created.
		if (YYApplication.getInstance().getCurrentUser().isBoy()){//男
			userImage.setImageResource(R.drawable.upload_user_icon_man);
		}else{
			userImage.setImageResource(R.drawable.upload_user_icon_woman);
		}
		
		//拍摄照片
		View takePhotosView = rootView.findViewById(R.id.upload_user_icon_take_photos);
		takePhotosView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!BaseTools.checkPermission(BaseApplication.getInstance(), Manifest.permission.CAMERA)) {
					// The dispatcher asks for both CAMERA and WRITE_EXTERNAL_STORAGE. needs() is
					// empty, so the camera opens only on a later tap once permission is granted.
					IntroduceMyselfFragmentPermissionsDispatcher.needsWithPermissionCheck(IntroduceMyselfFragment.this);
				}else{
					try {
						// Resets the path so a stale one cannot survive when there is no SD card.
						// In that case onActivityResult falls back to reading the result intent.
						mCurrentPhotoPath = "";
						final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						if (FileUtils.checkSDCard()) {
							// Names the file after the current time in milliseconds, giving
							// <millis>.jpg under the disk cache's image folder. The folder is not
							// created here.
							File file = new File(FileUtils.getDiskCacheDir(getActivity()).getAbsolutePath()+"/image/", System.currentTimeMillis() + ".jpg");
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							mCurrentPhotoPath = file.getAbsolutePath();
						}
						// Checks that some app can handle the capture intent before launching it,
						// so the user gets a toast instead of a crash.
						if (BaseTools.isIntentSafe(getActivity(), intent)) {
							startActivityForResult(intent, TAKE_PICTURE);
						}else{
							BaseTools.showToast(R.string.str_dont_have_camera_app);
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseTools.showToast(R.string.str_cant_insert_album);
					}
				}
				
			}
		});
		
		View localhostImagesView = rootView.findViewById(R.id.upload_user_icon_localhost_images);
		localhostImagesView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!BaseTools.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					IntroduceMyselfFragmentPermissionsDispatcher.needsWithPermissionCheck(IntroduceMyselfFragment.this);
				}else{
					try {
						// Tries three ways to open the gallery in turn: ACTION_PICK on MediaStore
						// images, then an openable GET_CONTENT, then GET_CONTENT wrapped in a
						// chooser. The toast appears only if all three throw, and every route
						// reports back under LOCAL_PICTURE.
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, LOCAL_PICTURE);
					} catch (Exception e) {
						e.printStackTrace();
						try{
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
							intent.addCategory(Intent.CATEGORY_OPENABLE);  
							intent.setType("image/*");  
							startActivityForResult(intent, LOCAL_PICTURE); 
						}catch(Exception e2){
							e2.printStackTrace();
							try{
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
								intent.setType("image/*");  
								startActivityForResult(Intent.createChooser(intent,"请选择相册"), LOCAL_PICTURE); 
							}catch(Exception e3){
								e3.printStackTrace();
								BaseTools.showToast("抱歉！无法打开相册");
							}
						}
					}
				}
			}
		});
		
		uploadImage = (ImageView) rootView.findViewById(R.id.upload_image);
		uploadProgressLayout = (LinearLayout) rootView.findViewById(R.id.upload_progress_layout);
		// Sets the alpha to 178 of 255, about 70% opacity, so the preview stays visible under the
		// overlay.
		uploadProgressLayout.getBackground().setAlpha(178);
		// The overlay also works as the retry button after onFailure has shown it.
		uploadProgressLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely, so nothing is cropped or uploaded.
		if (resultCode == Activity.RESULT_OK) {
			File f = null;
			switch (requestCode) {
			case TAKE_PICTURE://拍照
				{
					if (LogUtils.DEBUG) {
						LogUtils.d("onActivityResult mCurrentPhotoPath--> "+mCurrentPhotoPath);
					}
					// Broadcasts a media scan so the new photo shows up in the gallery.
					galleryAddPic(mCurrentPhotoPath);
					//有时候data是Null，取不了值
					if(StringUtils.isEmpty(mCurrentPhotoPath)){
						// Covers devices where no output file was set. It returns "" when nothing
						// can be recovered.
						mCurrentPhotoPath = getImgPath(data);
					}
					f = new File(mCurrentPhotoPath);
					startPhotoZoom(Uri.fromFile(f));
					
				}
			  break;
			case LOCAL_PICTURE:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						startPhotoZoom(uri);
					}
				}
				break;
			case CROP_PICTURE:
				if(mCropUri != null){
					// The clip screen does not return the path, so it is resolved from the Uri
					// chosen before cropping started.
					String path = ImageUtil.getPicPathFromUri(mCropUri, mActivity);
					setPicToView(path,mCropUri,uploadType);
				}
				break;
			}
		}
	} 

	public void startPhotoZoom(Uri uri) {
		if (LogUtils.DEBUG) {
			LogUtils.e("startPhotoZoom uri= " + uri);
		}
		
		// Each crop gets a fresh timestamped output file, so a new crop never overwrites an
		// earlier one.
		File file = new File(FileUtils.getDiskCacheDir(mActivity).getAbsolutePath()+"/image/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		mCropUri = Uri.fromFile(file);
		
		Intent intent = new Intent(BaseApplication.getInstance(),BaseClipImageActivity.class);
		intent.putExtra("imagePath", uri);
		// Casting to int drops the fraction of the pixel size, for example 240.5 becomes 240.
		// These extra keys must match what BaseClipImageActivity reads.
		intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.img_w));
		intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.img_h));
		intent.putExtra("imageOutput", mCropUri);
		startActivityForResult(intent, CROP_PICTURE);
	}
	
	private void galleryAddPic(String path) {
		try {
			// Any failure is swallowed, including new File(null) throwing NullPointerException.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(path);
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			getActivity().sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String getImgPath(Intent data) {
		// Tries three sources in order: a MediaStore lookup of the Uri, the Uri's raw path, then
		// the thumbnail Bitmap in the "data" extra.
		String path = "";
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				//系统表库
				path = ImageUtil.getPicPathFromUri(uri, getActivity());
				if (LogUtils.DEBUG) {
					LogUtils.e("PATH1: 从SDCARD获取图片"+path);
				}
				//内存卡
				if (StringUtils.isEmpty(path)) {
					path = uri.getPath();
					if (LogUtils.DEBUG) {
						LogUtils.e("PATH2: 从内存卡获取图片"+path);
					}
				}
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					try {
						Bitmap bmp = (Bitmap) extras.get("data");
	
						// 判断应用是否安装SD卡
						if (!FileUtils.checkSDCard() && bmp != null) {
							// Saves the thumbnail to a fixed private file name, so every capture
							// overwrites the previous one. This happens only when there is no SD
							// card. Otherwise path stays "" even though a bitmap arrived.
							FileOutputStream outStream = getActivity().openFileOutput("paizhao.jpg", Context.MODE_PRIVATE);
							BufferedOutputStream bos = new BufferedOutputStream(outStream);
							bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
							bos.flush();
							bos.close();
							File file = getActivity().getFileStreamPath("paizhao.jpg");
							if (file != null) {
								path = file.getPath();
								if (LogUtils.DEBUG) {
									LogUtils.e("PATH3: 返回BMP，将其存入内存卡[data/data/]"+path);
								}
							}
						}
						// The bitmap has already been written out and is not needed again, so it
						// is freed right away.
						if (bmp != null && !bmp.isRecycled()) {
							bmp.recycle();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (LogUtils.DEBUG) {
							LogUtils.e("上传图片获取图片错误");
						}
					}
				}
			}
		}
		return path;
	}
	
	/**
     * 把文件转为Bitmap并显示，然后上传
     * @param imagePath
     */
    private void setPicToView(String imagePath, Uri uri,int uploadType) {
    	try {
			// Switches the shared path to the cropped file so later retries upload the crop.
			mCurrentPhotoPath = imagePath;
			mBitmap = ImageUtil.getSmallBitmap(imagePath);
			if (mBitmap != null&& !mBitmap.isRecycled() && uploadImage != null) {
				uploadImage.setImageBitmap(mBitmap);
				uploadImage.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (LogUtils.DEBUG) {
			LogUtils.d("setPicToView -->imagePath " + imagePath + ", imageFileUri " + uri);
		}

		// The upload starts straight after cropping and is skipped only when the path is empty.
		// The stream is handed to the request and is not closed in this method.
		if (!StringUtils.isEmpty(imagePath)) {
			String imageSuffix = FileUtils.getFileExtName(imagePath);
			try {
				File file = new File(imagePath);
				InputStream is = new FileInputStream(file);
				RequestApiData.getInstance().uploadImg(new UploadImgRequest(1,is,imageSuffix),UploadImgResponse.class, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
    public void upload(){
    	// Re-sends the same request as setPicToView. It does nothing if no photo has been chosen,
    	// and only a missing file is caught.
    	if(!TextUtils.isEmpty(mCurrentPhotoPath)){
    		String imageSuffix = FileUtils.getFileExtName(mCurrentPhotoPath);
    		try {
    			InputStream is = new FileInputStream(new File(mCurrentPhotoPath));
				RequestApiData.getInstance().uploadImg(new UploadImgRequest(1,is,imageSuffix),UploadImgResponse.class, this);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
    	}
    }
    
    @Override
	public void onResponeStart(String apiName) {
    	// Reacts only to the image upload endpoint. Child 0 of the overlay is the progress view
    	// and child 1 is the label.
    	if("/photo/uploadImg".equals(apiName)){
    		uploadProgressLayout.setVisibility(View.VISIBLE);
    		uploadProgressLayout.getChildAt(0).setVisibility(View.VISIBLE);
    		((TextView)uploadProgressLayout.getChildAt(1)).setText("上传中...");
    		((TextView)uploadProgressLayout.getChildAt(1)).setBackgroundDrawable(null);
    	}
    }
	@Override
	public void onLoading(String apiName, long count, long current) {
	}
	
	@Override
	public void onSuccess(String apiName, Object object) {
		// On a response that contains an image, it stores the thumbnail URL, updates the current
		// user, hides the overlay and waits 2000 ms before moving on.
		if (object != null) {
			if (object instanceof UploadImgResponse) {
				final UploadImgResponse uploadInfo = (UploadImgResponse) object;
				if (uploadInfo != null && uploadInfo.getImage() != null) {
					Image image = uploadInfo.getImage();
					if (image != null) {
						Tools.showToast("上传头像成功");
						final YYApplication application = YYApplication.getInstance();
						YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
						if(application != null){
							User user = application.getCurrentUser();
							if(user != null){
								user.setImage(image);
								application.setCurrentUser(user);
								uploadProgressLayout.setVisibility(View.GONE);
							}
						}
						// Writes onto the host's own intent, so later readers of getIntent() see
						// the local file path.
						Intent intent = getActivity().getIntent();
						intent.putExtra("location_url",mCurrentPhotoPath);
						
						// The Handler is tied to the calling thread's Looper, and the callback
						// runs 2000 ms later.
						new Handler().postDelayed(new Runnable() {
						
							@Override
							public void run() {
								// The user may have left the screen within the delay.
								if (!isAdded()) {
									return;
								}
								// The boy branch finishes this activity and ends here.
								if (YYApplication.getInstance().getCurrentUser().isBoy()) {
									Intent intent = new Intent(getActivity(),InterceptManInfoActivity.class);
									intent.putExtra("location_url",mCurrentPhotoPath);
									startActivity(intent);
									getActivity().finish();
									return;
								}
								
								if(callBack != null){
									// A flag on the application decides whether the next step is
									// video recording or voice recording.
									if(YYApplication.getInstance().switch_video_recording){
										callBack.replaceFragment(R.layout.video_recording_fragment_layout);
									}else{
										callBack.replaceFragment(R.layout.transcribe_voice_fragment);
									}
								}
							}
						}, 2000);
					}
				}
			}
		}
		
		// The dialog is dismissed whether or not the response held an image.
		if(mActivity != null){
			mActivity.dismissLoadingDialog();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		Tools.showToast(strMsg);
		if(mActivity != null){
			mActivity.dismissLoadingDialog();
		}
		// Shows the overlay with the progress view hidden and a retry label, so a tap calls
		// upload() again.
		uploadProgressLayout.setVisibility(View.VISIBLE);
		uploadProgressLayout.getChildAt(0).setVisibility(View.GONE);
		((TextView)uploadProgressLayout.getChildAt(1)).setText("点击重新上传");
	}
	@Override
	public void onResume() {
		super.onResume();
		// onCome and onLeave form an enter and leave pair, one on resume and one on pause.
		UmsAgent.onCome(getActivity(),this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		UmsAgent.onLeave(getActivity());
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees the preview bitmap with the view and nulls it, so later checks see that it is
		// gone.
		if(mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	@NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}) 
	public void needs() {
		
	}
	
	@OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void showRationale(PermissionRequest request) {
		// Skips any explanation and goes straight to the system permission prompt.
		request.proceed();	
	}
	
	@OnPermissionDenied({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void denied() {
		Tools.showToast("您已经禁止了相关权限，功能无法使用");
	}
	
	@OnNeverAskAgain({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void neverAskAgain() {
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the dispatcher can route it to needs(), denied() or
		// neverAskAgain().
		IntroduceMyselfFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	} 
}
