/*
 * Shows a vertically scrolling strip of head-menu rows built from DBHeadMenu records and keeps it
 * moving on a Handler. showHeadMenu inflates one row per record, skips rows whose text ends up
 * empty, jumps the ScrollView to the last row and starts ScrollRunnable, which reposts itself and
 * reverses at the top and bottom. Clicking a row reports it, removes it, and then restarts
 * scrolling or hides the view when no rows remain. The Handler, content layout and ScrollView are
 * shared, lazily set fields, and detaching from the window clears pending callbacks.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.R;
import com.app.event.NearbyMenuClose;
import com.app.model.db.DBHeadMenu;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import java.util.List;

public class HeadMenuView extends RelativeLayout {

	private Context mContext;
	private LinearLayout mlayout;
	private ScrollView scrollView;

	/**
	 * Row height in pixels; replaced by the head_menu_height dimension in showHeadMenu and used
	 * both for the initial scroll position and for detecting aligned rows.
	 */
	private int itemH=60;
	/**
	 * -1 scrolls up toward 0 and 1 scrolls down toward the last row's bottom; the value persists
	 * between showHeadMenu calls.
	 */
	private int dir = -1;
	/**
	 * Pixels per step; with speed 1 and stepDelay 40 ms the strip moves about 25 px per second.
	 */
	private int speed = 1;
	private int stepDelay = 40;
	private int pauseDelay = 4000;
	private Handler msgHandler = null;

	// Scrolls the menu up and down, pausing longer whenever an item is aligned
	private Runnable ScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if(scrollView==null){
				scrollView = (ScrollView) findViewById(R.id.scroll_view);
			}
			// Returning here without reposting ends the loop until something posts the runnable
			// again.
			if(mlayout==null||scrollView==null){
				return;
			}
			if (msgHandler == null) {
				msgHandler = new Handler();
			}
			try {
				if (dir == -1) {
					scrollView.scrollBy(0, -1 * speed);
					if (scrollView.getScrollY() == 0) {
						dir = 1;
					}
				} else {
					scrollView.scrollBy(0, 1 * speed);
					// Turns upward once the visible bottom edge reaches the last child's bottom,
					// meaning the end of the list is fully shown.
					if (scrollView != null && mlayout != null && mlayout.getChildAt(mlayout.getChildCount() - 1) != null
							&& scrollView.getScrollY() + scrollView.getHeight() >= mlayout.getChildAt(mlayout.getChildCount() - 1).getBottom()) {
						dir = -1;
					}
				}
				// Example with itemH 60: scrollY 120 waits 4000 ms and scrollY 121 waits 40 ms;
				// scrollY 0 also pauses.
				if (scrollView.getScrollY() % itemH == 0) {
					msgHandler.postDelayed(this, pauseDelay);
				} else {
					msgHandler.postDelayed(this, stepDelay);
				}
			} catch (Exception e) {
				// No repost happens after an exception, so scrolling stops.
				e.printStackTrace();
			}

		}
	};

	public HeadMenuView(Context context) {
		super(context);
		init(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Stays hidden until showHeadMenu finds at least one row to display.
		this.setVisibility(GONE);
		View view = LayoutInflater.from(context).inflate(R.layout.head_menu_layout, null, false);
		this.addView(view);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 离开窗口后不再滚动
		if (msgHandler != null) {
			msgHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Rebuilds all rows on each call; a null or empty list, or one where every row is skipped,
	 * leaves the view GONE.
	 */
	public void showHeadMenu(int localUnreadNum,List<DBHeadMenu> listHeadMeun) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (msgHandler == null) {
			msgHandler = new Handler();
		}
		if (LogUtils.DEBUG) {
			LogUtils.d("refreshHeadMenu listHeadMeun " + (listHeadMeun == null ? "null" : listHeadMeun.size()));
			LogUtils.d("refreshHeadMenu 未读消息数 "+localUnreadNum);
		}
		if (listHeadMeun != null) {
			final int size = listHeadMeun.size();
			if (size > 0) {

				itemH=(int) getResources().getDimension(R.dimen.head_menu_height);
				// 输出菜单显示

				mlayout = (LinearLayout) findViewById(R.id.mbx_contnet);
				ImageView close = (ImageView) findViewById(R.id.msg_close);
				close.setVisibility(GONE);
				mlayout.removeAllViews();
				
				
				
				for (int i = 0; i < size; i++) {
					DBHeadMenu headMeun = listHeadMeun.get(i);
					if (headMeun != null) {
						LinearLayout item = (LinearLayout) inflater.inflate(R.layout.head_menu_item, null);
						item.setTag(headMeun);
						item.setOnClickListener(headMenuItemClickListener);
						TextView headMenuText = (TextView) item.findViewById(R.id.head_menu_text);
						ImageView headMennuIcon = (ImageView) item.findViewById(R.id.head_menu_icon);
						String text = headMeun.getText();
						CharSequence textSeq = null;
						// Type 1 text is a format string filled with the unread count, which is
						// highlighted larger in yellow; with no unread messages the text is
						// nulled, so the row is dropped.
						int msgType = headMeun.getTypeInt();
						switch (msgType) {
						case 1:
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_message);
							if (localUnreadNum > 0) {
								try {
									// If formatting fails, textSeq stays null and the unformatted
									// text goes through Html.fromHtml below.
									text = String.format(text, localUnreadNum);
									textSeq = StringUtils.setKeywordColor(text, null,
											"" + localUnreadNum, Tools.dp2px(26), Color.parseColor("#feef03"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else
								text = null;
							break;
						case 2:
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_visitor);
							break;
	
						default:
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_notification);
							break;
						}

						// Skipped rows are never added, so itemCount counts only shown rows.
						if (StringUtils.isEmpty(text)) 
							continue;

						if (textSeq != null) {
							headMenuText.setText(textSeq);
						} else {
							Spanned sp = Html.fromHtml(text);
							headMenuText.setText(sp);
						}

						mlayout.addView(item);
						
					}
				}
				
				final int itemCount=mlayout.getChildCount();
				
				if (itemCount > 0) {
					close.setVisibility(GONE);
					close.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							UmsAgent.onCBtn(mContext, "deleteBtnClick");
							
							setVisibility(GONE);
							DBHeadMenu.Tool.close();
							EventBusHelper.getDefault().post(new NearbyMenuClose(true));
						}
					});
					
					scrollView = (ScrollView) findViewById(R.id.scroll_view);
					
					scrollView.setVerticalScrollBarEnabled(false);
					// Posted so scrolling happens after layout; it starts at the last row, e.g. 3
					// rows of 60 px gives 120, and clearing the handler first keeps a single loop.
					scrollView.post(new Runnable() {
						public void run() {
							int bottom=(itemCount-1)*itemH;
							scrollView.scrollTo(0, bottom);
							msgHandler.removeCallbacksAndMessages(null);
							msgHandler.post(ScrollRunnable);
						}
					});
					
					
					// An INVISIBLE view stays invisible.
					if(getVisibility()!=View.INVISIBLE){
						setVisibility(VISIBLE);
					}
					
					return;
				}
			}
		}

		this.setVisibility(GONE);
	}
	
	private OnClickListener headMenuItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Object object=v.getTag();
			if(object instanceof DBHeadMenu){
				UmsAgent.onCBtn(mContext, "headMenuClick");
				DBHeadMenu.Tool.click(mContext, (DBHeadMenu) v.getTag());
				if(msgHandler==null){
					msgHandler = new Handler();
				}
				if(mlayout==null){
					mlayout = (LinearLayout) findViewById(R.id.mbx_contnet);
				}
				// Clears the running loop first so the restart below leaves only one.
				msgHandler.removeCallbacksAndMessages(null);
				mlayout.removeView(v);
				if(mlayout.getChildCount()==0){
					setVisibility(GONE);
				}else{
					msgHandler.post(ScrollRunnable);
				}
			}
		}
	};

}
