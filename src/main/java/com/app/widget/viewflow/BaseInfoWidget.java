/*
 * Builds one inflated row per ItemHolder and keeps its label and content TextViews, so callers
 * fill them without lookups. OnItemClickListener hands back the holder together with the row's
 * position.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.R;

/**
 * 资料行（左边项名，右边内容，下面一条分隔线）和行的点击监听，供资料列表（如 DetaileInfoWidget）使用
 */
public class BaseInfoWidget {

	/**
	 * 一行资料；行的 View 以 tag 带着自己的 ItemHolder
	 */
	public static class ItemHolder {
		private final View view;
		private final TextView infoDesc;
		private final TextView infoContent;

		public ItemHolder(Context context) {
			// Inflated without a parent, so the root's layout params take effect only once the
			// caller adds the view to a container.
			view = View.inflate(context, R.layout.base_info_item, null);
			infoDesc = (TextView) view.findViewById(R.id.base_info_desc);
			infoContent = (TextView) view.findViewById(R.id.base_info_content);
			view.setTag(this);
		}

		public View getView() {
			return view;
		}

		public void setDesc(String desc) {
			infoDesc.setText(desc);
		}

		public void setContent(String content) {
			infoContent.setText(content);
		}

		public void setContentColor(int color) {
			infoContent.setTextColor(color);
		}

		public TextView getInfoContent() {
			return infoContent;
		}
	}

	public interface OnItemClickListener {
		void onItemClick(ItemHolder holder, int position);
	}
}
