/*
 * A grid of 50dp avatar images, one per URL in the given list, loaded through the app's image
 * loader with the same placeholder while loading and on error. The list is held by reference, so
 * changes the caller makes to it appear after notifyDataSetChanged.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.util.Tools;
import com.yy.util.image.VolleyUtil;

import java.util.List;

/**
 * 红包页上给你来过信的会员头像
 */
public class RedPocketShowGirlsAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> listImageUrl;

	public RedPocketShowGirlsAdapter(Context context, List<String> listImageUrl) {
		this.mContext = context;
		this.listImageUrl = listImageUrl;
	}

	@Override
	public int getCount() {
		return listImageUrl.size();
	}

	@Override
	public String getItem(int position) {
		return listImageUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view this adapter creates is a plain ImageView, so convertView can be cast
		// directly; its size and crop are set only when it is created.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			int size = Tools.dp2px(50);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Each bind starts a load for the row's URL into the reused view.
		YYApplication.getInstance().getImageLoader().get(getItem(position),
				VolleyUtil.getImageListener(imageView, R.drawable.widget_image_placeholder, R.drawable.widget_image_placeholder));
		return imageView;
	}
}
