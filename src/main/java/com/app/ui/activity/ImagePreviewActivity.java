package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.YYBaseActivity;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 大图预览：显示 listImage 里第 imagePosition 张，点一下关闭
 */
public class ImagePreviewActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		if (listImage == null || position < 0 || position >= listImage.size()) {
			return;
		}
		((TextView) findViewById(R.id.image_preview_index)).setText((position + 1) + "/" + listImage.size());
		Image image = listImage.get(position);
		String url = StringUtils.isEmpty(image.getImageUrl()) ? image.getThumbnailUrl() : image.getImageUrl();
		YYApplication.getInstance().getUGCImageLoader().get(url,
				VolleyUtil.getImageListener(imageView, R.drawable.widget_image_placeholder, R.drawable.widget_image_placeholder));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, getIntent().getIntExtra("extra_close_anim_out", 0));
	}
}
