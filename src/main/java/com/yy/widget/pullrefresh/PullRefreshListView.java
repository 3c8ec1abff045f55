/*
 * A ListView with pull-to-refresh at the top and pull-or-tap load-more at the bottom, driven
 * entirely from onTouchEvent. While the finger moves, the header's container height or the
 * footer's bottom margin grows by the drag distance divided by OFFSET_RADIO. On release, passing
 * mHeaderViewHeight starts a refresh and passing mPullLoadDelta starts a load; then one shared
 * Scroller, stepped in computeScroll, animates the pulled view back. Hint text and progress bars
 * follow the STATE_* values. Only the caller's stopRefresh, stopLoadMore or loadMoreFailed ends a
 * refresh or load.
 */
package com.yy.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.R;

/**
 * 下拉刷新、上拉（或点底栏）加载更多的 ListView。
 * 顶部的刷新头是第一个 header，底部的加载栏在第一次 setAdapter 时加为 footer。
 * 刷新和加载结束后由调用方调用 stopRefresh() / stopLoadMore()。
 */
public class PullRefreshListView extends ListView {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_FAILED = 3;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 手指移动距离和头/底栏拉出距离的比 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no previous touch position, so the next event starts a fresh drag.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Tells computeScroll whether the current Scroller run drives the header height or the footer
	 * margin. Only one runs at a time, and a new startScroll replaces the old one.
	 */
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	// 刷新头
	private View mHeaderView;
	/** 高度随下拉改变的一层 */
	private View mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * This is both the pull distance that arms a refresh and the height the header keeps while
	 * refreshing.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 加载更多底栏
	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * Bottom margin, in pixels, that the footer must pass on release to start loading.
	 */
	private int mPullLoadDelta;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public PullRefreshListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.pull_refresh_header, this, false);
		mHeaderContainer = mHeaderView.findViewById(R.id.pull_refresh_header_container);
		mHeaderContent = mHeaderView.findViewById(R.id.pull_refresh_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_refresh_header_hint);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pull_refresh_header_time);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_refresh_header_progress);
		mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
		// The header is added as non-selectable so taps on it are not list item clicks.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.pull_refresh_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.pull_refresh_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.pull_refresh_footer_hint);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_refresh_footer_progress);
		mPullLoadDelta = getResources().getDimensionPixelSize(R.dimen.pull_refresh_load_delta);
		// Footer content starts hidden, so load-more stays off until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 加载栏要在调用方的 footer 之前，只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// addFooterView comes before super.setAdapter because ListView on older platform
			// versions rejects footers added after an adapter is set.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header's space for layout but hides its text. The collapse below is
		// skipped during a refresh so the running refresh still shows its header.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		if (!enable && !mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 是否可以加载更多；打开时同时结束上一次“加载中”的状态
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears any loading flag, so a load that was never stopped cannot block the
			// next one.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			mFooterContent.setVisibility(View.VISIBLE);
			// The tap listener also serves as retry after loadMoreFailed, because startLoadMore
			// only refuses while mPullLoading is true.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 是否显示底部的加载更多栏
	 */
	public void setPullLoadFooterView(boolean show) {
		// Changes visibility only; mEnablePullLoad and the tap listener stay as they were.
		mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 结束刷新，收起刷新头
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// With mPullRefreshing now false, resetHeaderHeight animates the header from its
			// current height to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 加载更多失败：底栏提示失败，点它可以再试
	 */
	public void loadMoreFailed() {
		// Clearing the flag is what lets the failed footer be tapped or pulled to retry.
		mPullLoading = false;
		setFooterState(STATE_FAILED);
	}

	/**
	 * 刷新头上显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(getResources().getString(R.string.pull_refresh_last_time, time));
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Initialises the position when the first event seen is not ACTION_DOWN, so the first MOVE
		// does not jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive deltaY means the finger moved down. Raw screen coordinates are used so the
			// header's resizing cannot skew the measurement.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header path needs the first row visible and either a header already open or a
			// downward move, so pushing up while it is open shrinks it. A 90 px downward move
			// grows it by 50 px. This path does not check mPullRefreshing, so the header can be
			// dragged during a refresh.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部往下拉：拉出刷新头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部往上拉：拉高加载栏
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every action other than DOWN and MOVE, such as UP and CANCEL, ends the drag: it may
		// start a refresh or load, then animates back.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current value and asks for another frame until the
		// animation finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * No guard here; the release path checks !mPullRefreshing before calling.
	 */
	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Stops a pull and a footer tap from both starting a load.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// The (int) cast drops fractions, so a move under 1.8 px changes nothing.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned to the top while the header grows, so the header stays in view.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// 刷新中且刷新头没有完全露出时不动
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// Hint state is not touched while loading, so a drag does not overwrite the loading
			// text.
			setFooterState(height > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			// The footer always springs back to 0, even when a load has just started.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamping to 0 matters because the negative heights -1 and -2 are the MATCH_PARENT and
		// WRAP_CONTENT constants.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = height;
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		// The cast requires the footer content's parent to be a LinearLayout.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		// Skips repeat calls, so the hint is not reset on every MOVE event.
		if (state == mHeaderState) {
			return;
		}
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mHeaderHint.setText(R.string.pull_refresh_header_ready);
			break;
		case STATE_LOADING:
			mHeaderHint.setText(R.string.pull_refresh_loading);
			break;
		default:
			mHeaderHint.setText(R.string.pull_refresh_header_normal);
			break;
		}
	}

	private void setFooterState(int state) {
		// Unlike the header, there is no same-state check, so every call rewrites the footer's
		// hint and progress bar.
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mFooterHint.setText(R.string.pull_refresh_footer_ready);
			break;
		case STATE_LOADING:
			mFooterHint.setText(R.string.pull_refresh_loading);
			break;
		case STATE_FAILED:
			mFooterHint.setText(R.string.pull_refresh_footer_failed);
			break;
		default:
			mFooterHint.setText(R.string.pull_refresh_footer_normal);
			break;
		}
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called on the UI thread when a pull passes the threshold and is released. The list stays
		 * refreshing until stopRefresh.
		 */
		void onRefresh();

		/**
		 * Called after a pull past mPullLoadDelta or a footer tap. It stays loading until
		 * stopLoadMore, loadMoreFailed or setPullLoadEnable(true).
		 */
		void onLoadMore();
	}
}
