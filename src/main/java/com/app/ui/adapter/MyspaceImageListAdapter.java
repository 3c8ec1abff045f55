/*
 * Feeds a RecyclerView with fixed-size image cells: each cell is a plain ImageView loaded through
 * the UGC image loader, and clicks are reported to an ItemListener by adapter position. The
 * constructor and addListImage add rows and clearData empties them; none of them notify the
 * RecyclerView, so callers must call notifyDataSetChanged themselves.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表（我的空间的照片条、相册的格子）。列表是自己的一份，clearData 不动调用方的列表；
 * 没有图片地址的一项显示为添加照片的格子
 */
public class MyspaceImageListAdapter extends RecyclerView.Adapter<MyspaceImageListAdapter.Holder> {
	private final List<Image> listImage = new ArrayList<Image>();
	private final Context context;
	private final int width;
	private final int height;
	private ItemListener itemListener;

	public MyspaceImageListAdapter(List<Image> listImage, Context context) {
		this.context = context;
		// Cell size in pixels, read once; it is also passed to the loader as the decode size, so
		// bitmaps match the cell.
		width = (int) context.getResources().getDimension(R.dimen.member_space_list_image_item_width);
		height = (int) context.getResources().getDimension(R.dimen.member_space_list_image_item_height);
		addListImage(listImage);
	}

	public void setOnItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void clearData() {
		listImage.clear();
	}

	public void addListImage(List<Image> list) {
		if (list != null) {
			listImage.addAll(list);
		}
	}

	@Override
	public int getItemCount() {
		return listImage.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(context);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
		// These margins are raw pixels, not dp.
		params.setMargins(4, 4, 4, 4);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final Holder holder = new Holder(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than captured at creation because
				// holders are reused; NO_POSITION occurs while an item is being removed or a
				// layout is pending, and such clicks are dropped.
				if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					itemListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// A recycled holder may still have a request running for its previous image; cancelling it
		// stops a late response from drawing that image into this cell.
		if (holder.container != null) {
			holder.container.cancelRequest();
			holder.container = null;
		}
		Image image = listImage.get(position);
		String url = image.getThumbnailUrl();
		// The thumbnail is preferred and the full image is the fallback; with neither, the cell
		// shows the add-photo drawable.
		if (StringUtils.isEmpty(url)) {
			url = image.getImageUrl();
		}
		if (StringUtils.isEmpty(url)) {
			holder.imageView.setImageResource(R.drawable.my_space_add_photo);
		} else {
			holder.container = YYApplication.getInstance().getUGCImageLoader().get(url,
					VolleyUtil.getImageListener(holder.imageView, R.drawable.widget_image_placeholder,
							R.drawable.widget_image_placeholder), width, height, true);
		}
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView imageView;
		/**
		 * The pending load for the bound image, or null; kept so that the next bind can cancel it.
		 */
		ImageLoader.ImageContainer container;

		Holder(ImageView imageView) {
			super(imageView);
			this.imageView = imageView;
		}
	}
}
