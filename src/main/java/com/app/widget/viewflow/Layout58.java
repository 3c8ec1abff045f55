/*
 * Shows a vertical list of adverts, one inflated row per Advert, and passes a click on a row to a
 * listener with that row's advert. bintItems rebuilds all rows each time it gets a non-empty list.
 * Each row's ItemHolder loads the image, sends the advert's on-load URL if present, and splits the
 * advert content into a name and a text line. The first two rows also get a small icon after their
 * text.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Advert;
import com.yy.util.image.VolleyUtil;

import java.util.List;

public class Layout58 extends LinearLayout {

	public interface OnItemClickListener<T> {
		public void onItemClick(T item, View view);
	}

	public Layout58(Context context) {
		super(context);
	}

	public Layout58(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bintItems(List<Advert> iconItems) {
		// Null or empty input returns before anything changes, so the earlier rows and the current
		// visibility stay.
		if (iconItems == null || iconItems.isEmpty()) {
			return;
		}
		setVisibility(View.VISIBLE);
		setOrientation(LinearLayout.VERTICAL);
		// Clears the previous rows so repeated calls do not stack them.
		removeAllViews();
		for (int i = 0; i < iconItems.size(); i++) {
			final Advert advert = iconItems.get(i);
			ItemHolder itemHolder = new ItemHolder(getContext());
			View view = itemHolder.getView();
			addView(view);
			
			// advert is a final per-row copy, so each row reports its own item. The listener is
			// read at click time and may be set after binding.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(advert, v);
					}
				}
			});
			itemHolder.bindItem(advert);
			// Row 0 gets the point drawable, row 1 the hot drawable, and later rows none.
			if (i == 0) {
				itemHolder.setSmallIcon(R.drawable.point);
			} else if (i == 1) {
				itemHolder.setSmallIcon(R.drawable.hot);
			}
		}
	}

	private OnItemClickListener<Advert> onItemClickListener;

	public void setOnItemClickListener(
			OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public static class ItemHolder {
		private View view;
		private ImageView icon;
		private TextView tvName;
		private TextView tvContent;

		public ItemHolder(Context context) {
			view = View.inflate(context, R.layout.item_58, null);
			initViews(view);
		}

		private void initViews(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
		}

		public View getView() {
			return view;
		}

		public void setSmallIcon(int resid) {
			Drawable drawable = tvContent.getResources().getDrawable(resid);
			// Puts the drawable to the right of the content text, at its intrinsic size.
			tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		}

		public void bindItem(Advert advert) {
			String imgUrl = advert.getImgUrl();
			final String onLoadUrl = advert.getOnLoadUrl();
			// When present, the on-load URL is passed to RequestApiData.getUrl on every bind.
			if(!TextUtils.isEmpty(onLoadUrl)){
				RequestApiData.getInstance().getUrl(onLoadUrl);
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				YYApplication.getInstance().getImageLoader().get(
						imgUrl,
						VolleyUtil.getImageListener(icon, null, null),
						icon.getMeasuredWidth(), icon.getMeasuredHeight(),
						false, 1f);
			}
			try {
				String content = advert.getContent();
				// Content is read as two comma-separated parts inside one wrapping character on
				// each side, so "[Name,Detail]" gives "Name" and "Detail". Null content or content
				// shorter than two characters throws before any text is set. Content with no comma
				// sets only the name before throwing. Both exceptions are caught and printed.
				String[] split = content.substring(1, content.length() - 1).split(",");
				tvName.setText(split[0]);
				tvContent.setText(split[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
