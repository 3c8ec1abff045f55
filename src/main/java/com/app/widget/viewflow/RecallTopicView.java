/*
 * Inflates a title line and a content line into a vertical bar that starts hidden and is shown
 * only when bindItem receives an Advert. The advert's content string is split into title and
 * content, and each TextView hides itself when its text is empty. The Advert.Tool helpers bind the
 * background and run the click.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.model.Advert;
import com.app.ui.YYBaseActivity;

/**
 * 信箱顶部的召回话题条：显示话题的标题和内容（广告图作背景），点击打开话题页面；没有话题时隐藏
 */
public class RecallTopicView extends LinearLayout {
	private TextView mTitle;
	private TextView mContent;

	public RecallTopicView(Context context) {
		super(context);
		init(context);
	}

	public RecallTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.widget_recall_topic_bg);
		View.inflate(context, R.layout.recall_topic_view, this);
		mTitle = (TextView) findViewById(R.id.recall_topic_title);
		mContent = (TextView) findViewById(R.id.recall_topic_content);
		// Stays hidden until bindItem gets a non-null advert.
		setVisibility(View.GONE);
	}

	/**
	 * @param advert 信箱列表接口返回的召回话题，content 的格式为 "[标题,内容]"
	 */
	public void bindItem(final Advert advert) {
		if (advert == null) {
			setVisibility(View.GONE);
			// Clears the earlier click so a hidden bar does not keep a stale advert.
			setOnClickListener(null);
			return;
		}
		String title = advert.getContent();
		String content = null;
		if (title != null && title.length() >= 2 && title.startsWith("[") && title.endsWith("]")) {
			// Splits on the first comma only, so commas in the content survive: "[Hi,a,b]" gives
			// title "Hi" and content "a,b", while "[Hi]" gives only a title and a null content.
			String[] split = title.substring(1, title.length() - 1).split(",", 2);
			title = split[0];
			content = split.length > 1 ? split[1] : null;
		}
		setText(mTitle, title);
		setText(mContent, content);
		setVisibility(View.VISIBLE);
		// 背景图和展示统计
		Advert.Tool.bindAdView(advert, this, getResources().getDimensionPixelSize(R.dimen.recall_topic_height));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Advert.Tool.execAdvert(advert, v, (YYBaseActivity) getContext());
			}
		});
	}

	private static void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
