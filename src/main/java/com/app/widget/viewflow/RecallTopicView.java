package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.yy.util.string.StringUtils;

/**
 * 信箱顶部的召回话题条：有话题时显示，没有时隐藏
 */
public class RecallTopicView extends TextView {

	public RecallTopicView(Context context) {
		super(context);
		init();
	}

	public RecallTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundResource(R.color.widget_recall_topic_bg);
		setTextColor(getResources().getColor(R.color.widget_recall_topic_text));
		int padding = getResources().getDimensionPixelSize(R.dimen.recall_topic_padding);
		setPadding(padding, padding, padding, padding);
		setVisibility(View.GONE);
	}

	/**
	 * @param topic 信箱列表接口返回的召回话题
	 */
	public void bindItem(String topic) {
		setText(topic);
		setVisibility(StringUtils.isEmpty(topic) ? View.GONE : View.VISIBLE);
	}
}
