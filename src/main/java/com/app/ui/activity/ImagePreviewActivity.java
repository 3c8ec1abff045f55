/*
 * Full-screen preview of one image from a list passed in the intent, with open and close
 * animations also taken from extras. It shows the large URL, or the thumbnail when that is empty,
 * and closes on tap. When opened from the user's own album it offers delete. After confirmation,
 * the server returns the remaining images, which replace the current user's list; DeleteImgEvent
 * is then posted and the screen closes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.constants.Constants;
import com.app.constants.ViewFromConstants;
import com.app.event.DeleteImgEvent;
import com.app.model.Image;
import com.app.model.request.DeleteImgRequest;
import com.app.model.response.DeleteImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 大图预览：显示 listImage 里第 imagePosition 张，点一下关闭
 */
public class ImagePreviewActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An animation resource of 0 means no animation, both here and for the close animation in
		// finish().
		overridePendingTransition(getIntent().getIntExtra("extra_open_anim_in", 0), 0);
		setContentView(R.layout.image_preview_layout);
		ImageView imageView = (ImageView) findViewById(R.id.image_preview);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		@SuppressWarnings("unchecked")
		ArrayList<Image> listImage = (ArrayList<Image>) getIntent().getSerializableExtra("listImage");
		int position = getIntent().getIntExtra("imagePosition", 0);
		// A missing list or an out-of-range position leaves an empty preview that still closes on
		// tap, with no index or delete button. Otherwise the index is shown 1-based: position 0 of
		// a 3-item list reads "1/3".
		if (listImage == null || position < 0 || position >= listImage.size()) {
			return;
		}
		((TextView) findViewById(R.id.image_preview_index)).setText((position + 1) + "/" + listImage.size());
		final Image image = listImage.get(position);
		// 我的相册里看的是自己的照片，可以删
		if (ViewFromConstants.FROM_MY_PHOTO_ALBUM.equals(getIntent().getStringExtra("from"))) {
			View delete = findViewById(R.id.image_preview_delete);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDelete(image);
				}
			});
		}
		// The placeholder is shown while loading and again on error.
		String url = StringUtils.isEmpty(image.getImageUrl()) ? image.getThumbnailUrl() : image.getImageUrl();
		YYApplication.getInstance().getUGCImageLoader().get(url,
				VolleyUtil.getImageListener(imageView, R.drawable.widget_image_placeholder, R.drawable.widget_image_placeholder));
	}

	@Override
	public void finish() {
		super.finish();
		// Overriding finish applies the close animation on every path that ends the screen,
		// including the tap and a completed delete.
		overridePendingTransition(0, getIntent().getIntExtra("extra_close_anim_out", 0));
	}

	/**
	 * 确认后删除照片：服务器给回剩下的照片，存到当前用户，发 DeleteImgEvent 让相册刷新
	 */
	private void confirmDelete(final Image image) {
		CommonDiaLog.newInstance(Constants.FLAG_DELETE_IMAGE, new String[] { "", getString(R.string.image_preview_delete_confirm) },
				new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						// The photo to delete is identified by its full-size URL.
						RequestApiData.getInstance().deleteImg(new DeleteImgRequest(image.getImageUrl()), DeleteImgResponse.class,
								new NewHttpResponeCallBack.SimpleImpl() {
									@Override
									public void onSuccess(String apiName, Object object) {
										// The user's list is replaced before the event is posted,
										// so listeners that read the current user see the list
										// without the deleted photo.
										YYApplication.getInstance().getCurrentUser().setListImage(((DeleteImgResponse) object).getListImage());
										EventBusHelper.getDefault().post(new DeleteImgEvent());
										Tools.showToast(R.string.image_preview_deleted);
										finish();
									}

									@Override
									public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
										Tools.showToast(strMsg);
									}
								});
					}

					@Override
					public void onClickCancal() {
					}
				}).show(getSupportFragmentManager(), "dialog");
	}
}
