/*
 * Lays out up to MAX_VISIBLE adapter items as centered cards, with item 0 on top. The top card
 * gets a FlingCardListener that drags and tilts it and, on release, flies it off or moves it back.
 * After a card flies off, the listener is told to remove adapter item 0. That change triggers a
 * relayout, which rebuilds the stack from the new item 0. While the top card is being dragged or
 * is flying off, a relayout keeps that card and rebuilds only the cards under it.
 */
package com.app.widget.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 叠放的卡片：adapter 的第 0 项在最上面，往左或往右拖过卡片宽的 1/4 松手（或调用
 * getTopCardListener().selectLeft()/selectRight()）卡片就飞出去，
 * 然后回调 removeFirstObjectInAdapter() 和 onLeftCardExit/onRightCardExit；没拖够就弹回原处。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
	/** 最多同时叠放的卡片数 */
	private static final int MAX_VISIBLE = 4;
	/** adapter 里剩下不多于这么多项时回调 onAdapterAboutToEmpty */
	private static final int MIN_ADAPTER_STACK = 6;
	/** 拖到飞出距离时卡片转的角度 */
	private static final float MAX_ROTATION = 15f;
	/**
	 * Both durations are in milliseconds.
	 */
	private static final long EXIT_DURATION = 300;
	private static final long BACK_DURATION = 200;

	private Adapter mAdapter;
	private DataSetObserver mDataSetObserver;
	private onFlingListener mFlingListener;
	private View mActiveCard;
	private FlingCardListener mTopCardListener;
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	public SwipeFlingAdapterView(Context context) {
		super(context);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregisters from the old adapter first, so its changes no longer cause layouts here.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			// One observer is created once and reused for every adapter set later.
			if (mDataSetObserver == null) {
				mDataSetObserver = new DataSetObserver() {
					@Override
					public void onChanged() {
						// Any data change leads to onLayout, which rebuilds the cards from the
						// adapter.
						requestLayout();
					}

					@Override
					public void onInvalidated() {
						requestLayout();
					}
				};
			}
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return mActiveCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("SwipeFlingAdapterView has no selection");
	}

	public void setFlingListener(onFlingListener listener) {
		mFlingListener = listener;
	}

	/**
	 * 最上面一张卡片的控制，没有卡片时为 null
	 */
	public FlingCardListener getTopCardListener() {
		return mTopCardListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Saved so addCards can measure the cards it adds during onLayout.
		mWidthMeasureSpec = widthMeasureSpec;
		mHeightMeasureSpec = heightMeasureSpec;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		if (mTopCardListener != null && mTopCardListener.isBusy()) {
			// 最上面的卡片正被拖动或正在飞出：留着它，只重排下面的
			removeViewsInLayout(0, getChildCount() - 1);
			addCards(1, count);
		} else {
			removeAllViewsInLayout();
			// Every card is rebuilt. Item 0 ends up as the last child, which puts it on top.
			addCards(0, count);
			setTopView();
		}
		// Called on every layout while 6 or fewer items remain, including when none remain.
		if (count <= MIN_ADAPTER_STACK && mFlingListener != null) {
			mFlingListener.onAdapterAboutToEmpty(count);
		}
	}

	/**
	 * 加上第 start 项起的卡片，每张放在前一张下面
	 */
	private void addCards(int start, int count) {
		// At most MAX_VISIBLE cards: count 10 adds items 0 to 3, and count 2 adds items 0 and 1.
		int end = Math.min(count, MAX_VISIBLE);
		for (int position = start; position < end; position++) {
			// No convertView is passed, so the adapter builds a fresh view on every layout.
			View card = mAdapter.getView(position, null, this);
			ViewGroup.LayoutParams lp = card.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// Index 0 puts each new card under the cards already added, so higher positions lie
			// deeper.
			addViewInLayout(card, 0, lp, true);
			int paddingH = getPaddingLeft() + getPaddingRight();
			int paddingV = getPaddingTop() + getPaddingBottom();
			// Measured against the parent specs saved in onMeasure, minus padding.
			card.measure(getChildMeasureSpec(mWidthMeasureSpec, paddingH, lp.width),
					getChildMeasureSpec(mHeightMeasureSpec, paddingV, lp.height));
			int width = card.getMeasuredWidth();
			int height = card.getMeasuredHeight();
			// Centers the card in the area inside the padding.
			int childLeft = getPaddingLeft() + (getWidth() - paddingH - width) / 2;
			int childTop = getPaddingTop() + (getHeight() - paddingV - height) / 2;
			card.layout(childLeft, childTop, childLeft + width, childTop + height);
		}
	}

	private void setTopView() {
		if (getChildCount() > 0) {
			// The top card is the last child and is always bound to adapter item 0.
			mActiveCard = getChildAt(getChildCount() - 1);
			mTopCardListener = new FlingCardListener(mActiveCard, mAdapter.getItem(0));
			mActiveCard.setOnTouchListener(mTopCardListener);
		} else {
			mActiveCard = null;
			mTopCardListener = null;
		}
	}

	/**
	 * 最上面一张卡片：拖动、松手后飞出或弹回，也可直接让它飞出
	 */
	public class FlingCardListener implements View.OnTouchListener {
		private final View mCard;
		private final Object mDataObject;
		private float mDownX;
		private float mDownY;
		private boolean mTouching;
		/**
		 * mTouching is true from finger down to release, and mExiting from the start of the
		 * fly-out; either one makes isBusy true.
		 */
		private boolean mExiting;

		FlingCardListener(View card, Object dataObject) {
			mCard = card;
			mDataObject = dataObject;
		}

		/** 让卡片往左飞出 */
		public void selectLeft() {
			if (!isBusy()) {
				exit(false);
			}
		}

		/** 让卡片往右飞出 */
		public void selectRight() {
			if (!isBusy()) {
				exit(true);
			}
		}

		boolean isBusy() {
			return mTouching || mExiting;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Once a fly-out has started, all touches are taken and ignored.
			if (mExiting) {
				return true;
			}
			// On ACTION_DOWN these values are stale but unused; the other cases use them as the
			// offset from the down point.
			float changeX = event.getRawX() - mDownX;
			float changeY = event.getRawY() - mDownY;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Stops a running return animation, so the drag picks the card up where it is.
				mCard.animate().cancel();
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				mTouching = true;
				if (getParent() != null) {
					// Keeps scrolling parents from taking over the gesture during the drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				mCard.setTranslationX(changeX);
				mCard.setTranslationY(changeY);
				// The tilt grows with the offset and is capped at ±15 degrees. With a 400 px card
				// the exit distance is 100, so a 50 px drag tilts it 7.5 degrees.
				mCard.setRotation(MAX_ROTATION * Math.max(-1f, Math.min(1f, changeX / getExitDistance())));
				notifyScroll(changeX, changeY);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mTouching = false;
				// The offset must go past the exit distance; exactly 100 of 100 moves the card
				// back.
				if (changeX > getExitDistance()) {
					exit(true);
				} else if (changeX < -getExitDistance()) {
					exit(false);
				} else {
					mCard.animate().translationX(0).translationY(0).rotation(0)
							.setDuration(BACK_DURATION).setListener(null).start();
					// Reports a zero offset so listeners reset what they show for the drag.
					notifyScroll(0, 0);
				}
				return true;
			default:
				return false;
			}
		}

		/** 拖过这个距离松手就飞出 */
		private float getExitDistance() {
			// A quarter of the card width, but at least 1, so a card of zero width never causes a
			// divide by zero.
			return Math.max(1, mCard.getWidth() / 4f);
		}

		private void notifyScroll(float changeX, float changeY) {
			if (mFlingListener != null) {
				// Clamped to -1..1. A 150 px drag on a 400 px card gives 1, and a raw ratio of
				// 0.375 for the third argument.
				float progress = Math.max(-1f, Math.min(1f, changeX / getExitDistance()));
				mFlingListener.onScroll(progress, mCard.getX(), changeX / Math.max(1, mCard.getWidth()),
						mDownX, changeX, mDownY, changeY);
			}
		}

		private void exit(final boolean right) {
			mExiting = true;
			// The parent width plus the card width carries the card fully past the edge from
			// wherever it sits.
			float distance = getWidth() + mCard.getWidth();
			mCard.animate().translationX(right ? distance : -distance)
					.rotation(right ? MAX_ROTATION : -MAX_ROTATION)
					.setDuration(EXIT_DURATION)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// Clears the listener so later animations on this view don't run this
							// end code again.
							mCard.animate().setListener(null);
							mCard.setOnTouchListener(null);
							// Cleared before removeFirstObjectInAdapter, so the relayout it
							// triggers finds no busy card and rebuilds the whole stack. The check
							// avoids clearing a newer top listener.
							if (mTopCardListener == FlingCardListener.this) {
								mTopCardListener = null;
								mActiveCard = null;
							}
							if (mFlingListener != null) {
								// Item removal is requested before the exit callback, and both get
								// the exiting card's data.
								mFlingListener.removeFirstObjectInAdapter();
								if (right) {
									mFlingListener.onRightCardExit(mDataObject);
								} else {
									mFlingListener.onLeftCardExit(mDataObject);
								}
							}
						}
					}).start();
		}
	}

	/**
	 * 卡片飞出和拖动的回调
	 */
	public interface onFlingListener {
		/** 最上面的卡片飞出了，应从 adapter 里去掉第 0 项并通知数据变化 */
		void removeFirstObjectInAdapter();

		/**
		 * Gets the data item of the card that flew off to the left.
		 */
		void onLeftCardExit(Object dataObject);

		/**
		 * Gets the data item of the card that flew off to the right.
		 */
		void onRightCardExit(Object dataObject);

		/** adapter 里只剩 itemsInAdapter 项（不多于 6 项）时每次布局都会回调 */
		void onAdapterAboutToEmpty(int itemsInAdapter);

		/**
		 * 拖动卡片时回调
		 *
		 * @param scrollProgressPercent 横向拖动进度：-1 为拖到往左飞出的距离，1 为往右，0 为原位
		 * @param scrollProgressX 卡片当前的横坐标
		 * @param scrollXProgressPercent 横向移动距离与卡片宽的比
		 * @param downX 按下时手指的屏幕横坐标
		 * @param changeX 手指的横向移动距离
		 * @param downY 按下时手指的屏幕纵坐标
		 * @param changeY 手指的纵向移动距离
		 */
		void onScroll(float scrollProgressPercent, float scrollProgressX, float scrollXProgressPercent,
				float downX, float changeX, float downY, float changeY);
	}
}
