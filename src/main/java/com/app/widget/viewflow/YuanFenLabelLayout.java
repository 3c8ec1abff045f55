/*
 * Builds a two-row grid of clickable coloured labels from a static list shared by all instances.
 * setLabelInfos stores the list. When a view is attached to a window while the list is set, it
 * adds two rows of three labels, weighted 30:40:30 and 20:60:20, and gives them the first six
 * entries, padding with blank entries if needed. Detaching clears the static list, so it must be
 * set again before the next attach binds anything. A click on a label passes the label view and
 * its LabelInfo to the listener.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class YuanFenLabelLayout extends LinearLayout {
	/**
	 * Static, so one list feeds whichever instance attaches next. Binding adds entries to it and
	 * removes entries from it, so it must be a mutable list.
	 */
	private static List<LabelInfo> labelInfos;
	private static final int ITEM_COUNT = 2;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener<D> {
		public void onItemClick(View item, D data);
	}

	public YuanFenLabelLayout(Context context) {
		super(context);
	}

	public YuanFenLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public static void setLabelInfos(List<LabelInfo> labelInfos) {
		YuanFenLabelLayout.labelInfos = labelInfos;
	}

	/**
	 * Example with four labels: two blank LabelInfo objects are added to reach six. Row one gets
	 * labels 0–2, and row two gets label 3 plus the two blanks, which are hidden because their
	 * names are empty. Entries beyond the sixth stay in the static list.
	 */
	private void bindItems() {
		if (labelInfos == null || labelInfos.isEmpty()) {
			return;
		}
		addViews();
		int count = LabelItem.LABEL_COUNT * ITEM_COUNT;
		if (labelInfos.size() < count) {
			int size = count - labelInfos.size();
			for (int i = 0; i < size; i++) {
				labelInfos.add(new LabelInfo());
			}
		}
		List<LabelInfo> labelList1 = new ArrayList<>();
		List<LabelInfo> labelList2 = new ArrayList<>();
		for (int i = 0; i < LabelItem.LABEL_COUNT; i++) {
			if (!labelInfos.isEmpty()) {
				labelList1.add(labelInfos.remove(0));
			}
		}
		for (int i = 0; i < LabelItem.LABEL_COUNT; i++) {
			if (!labelInfos.isEmpty()) {
				labelList2.add(labelInfos.remove(0));
			}
		}
		((LabelItem) getChildAt(0)).bindLabels(labelList1);
		((LabelItem) getChildAt(1)).bindLabels(labelList2);
	}

	/**
	 * 动态添加label行
	 */
	private void addViews() {
		setOrientation(VERTICAL);
		LabelItem labelItem;
		for (int i = 0; i < ITEM_COUNT; i++) {
			labelItem = new LabelItem(getContext());
			if (i == 0) {
				labelItem.setPercentage("30:40:30");
			} else if (i == 1) {
				labelItem.setPercentage("20:60:20");
			}
			labelItem.addLabels();
			addView(labelItem);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the shared list means a later re-attach does not rebind unless setLabelInfos is
		// called again.
		labelInfos = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (labelInfos != null) {
			bindItems();
		}
	}

	/**
	 * A non-static inner class, so click handlers read the outer onItemClickListener at click
	 * time; a listener set after binding still receives clicks.
	 */
	private class LabelItem extends LinearLayout {
		public static final int LABEL_COUNT = 3;
		private String percentage = "1:1:1";

		public LabelItem(Context context) {
			super(context);
		}

		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}

		/**
		 * 绑定一行的标签数据
		 */
		private void bindLabels(List<LabelInfo> labelInfos) {
			// Rows with fewer than three entries are left untouched; bindItems always supplies
			// exactly three.
			if (labelInfos == null || labelInfos.size() <= 0 || labelInfos.size() < LABEL_COUNT) {
				return;
			}
			for (int i = 0; i < LABEL_COUNT; i++) {
				TextView labelText = (TextView) getChildAt(i);
				final LabelInfo labelInfo = labelInfos.get(i);
				String name = labelInfo.getName();
				String color = labelInfo.getColor();
				labelText.setText(name);
				labelText.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
				labelText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(view, labelInfo);
						}
					}
				});
				// Color.parseColor throws IllegalArgumentException for text it cannot parse, and
				// the label then keeps its default red background.
				try {
					if (!TextUtils.isEmpty(color)) {
						labelText.setBackgroundColor(Color.parseColor(color));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 添加label到行
		 */
		private void addLabels() {
			setOrientation(HORIZONTAL);
			// The percentage string needs at least three colon-separated numbers, each parsed as a
			// float layout weight; "30:40:30" gives weights 30, 40 and 30.
			String[] percentage = this.percentage.split(":");
			TextView labelText;
			LinearLayout.LayoutParams layoutParams;
			for (int i = 0; i < LABEL_COUNT; i++) {
				labelText = createLabel(Float.parseFloat(percentage[i]));
				layoutParams = (LayoutParams) labelText.getLayoutParams();
				// Only the middle label gets 2 dp side margins, which space it from its
				// neighbours.
				if (i == 1) {
					int margin = BaseTools.dp2px(2);
					layoutParams.leftMargin = margin;
					layoutParams.rightMargin = margin;
					labelText.setLayoutParams(layoutParams);
				}
				addView(labelText);
			}
		}

		private TextView createLabel(float weight) {
			int padding = BaseTools.dp2px(6);
			TextView labelText = new TextView(getContext());
			labelText.setPadding(padding, padding, padding, padding);
			labelText.setSingleLine(true);
			labelText.setEllipsize(TextUtils.TruncateAt.END);
			labelText.setTextColor(Color.WHITE);
			labelText.setBackgroundColor(Color.RED);
			labelText.setGravity(Gravity.CENTER);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			// The width wraps the content, and the weight shares any leftover row width among the
			// three labels in proportion.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight);
			layoutParams.gravity = Gravity.CENTER;
			labelText.setLayoutParams(layoutParams);
			return labelText;
		}
	}

	/**
	 * Data for one label. A fresh instance has a null name and color, which bindLabels shows as a
	 * hidden label with the default background.
	 */
	public static class LabelInfo {
		/**
		 * 标签名
		 */
		private String name;
		/**
		 * 标签背景色
		 */
		private String color;
		/**
		 * 标签id
		 */
		private int id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
