/*
 * Draws a vertical wheel of values centred on the current one and turns touch input into value
 * changes. Dragging moves mOffset pixel by pixel through scrollByOffset, which steps mValue each
 * time the offset passes half a row. Flings and snaps feed the same method from a Scroller inside
 * computeScroll, so every path changes the value through changeValue and notifies the listener
 * once per step. Taps above or below the centre band step by one, and a tap on the band can open
 * an input dialog. Range, texts and paints can change at any time, and each setter re-clamps the
 * value or re-measures.
 */
package com.app.widget.pickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Scroller;

import com.app.R;

/**
 * 竖直滚轮选择器，用法同 NumberPicker：值在 [minValue, maxValue] 之间，
 * 可用 setDisplayedValues 给每个值一段显示文字（这时可选的值不超过文字的个数）。
 * 上下拖动或快速滑动换值，点中间上方/下方的一项换到它，
 * 打开 setEditTextInput 后点中间一项可以输入。
 */
public class PickerView extends View {
	/** 中间一项上下各显示几项 */
	private static final int SIDE_ITEM_COUNT = 2;
	/**
	 * Duration in milliseconds handed to Scroller.startScroll when snapping back to a whole row.
	 */
	private static final int SNAP_DURATION = 300;

	private int mMinValue;
	private int mMaxValue;
	/**
	 * Kept within [mMinValue, getLastValue()] by the setters and the scroll code; onDraw and
	 * getText rely on that to index the displayed texts.
	 */
	private int mValue;
	private String[] mDisplayedValues;
	private boolean mEditTextInput;

	private final Paint mDefaultPaint;
	private final Paint mSelectorPaint;
	private final Paint mDividerPaint;
	/**
	 * Row height in pixels, shared by measuring, drawing, tap hit-testing and scroll stepping;
	 * recomputed from both paints whenever either text style changes.
	 */
	private int mItemHeight;
	/** 当前值离中间位置的偏移（像素），往下为正 */
	private float mOffset;

	private final Scroller mScroller;
	/**
	 * True only while a fling runs, so computeScroll knows to stop at either end and to snap once
	 * the Scroller finishes; snaps leave it false.
	 */
	private boolean mFlinging;
	/**
	 * Last Scroller y seen by computeScroll. Every scroll starts at 0, so the difference from
	 * getCurrY is the number of pixels to move this frame.
	 */
	private int mLastScrollerY;
	private VelocityTracker mVelocityTracker;
	private float mDownY;
	private float mLastY;
	/**
	 * Set once a move passes the touch slop; until then ACTION_UP counts as a tap.
	 */
	private boolean mDragging;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;

	private OnValueChangeListener mOnValueChangeListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDefaultPaint.setTextAlign(Paint.Align.CENTER);
		mSelectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSelectorPaint.setTextAlign(Paint.Align.CENTER);
		mDividerPaint = new Paint();
		mDividerPaint.setColor(getResources().getColor(R.color.widget_picker_divider));
		// Truncating dp(1) can give 0 on low-density screens, for example 0.75 becomes 0, so the
		// stroke is held to at least 1 px.
		mDividerPaint.setStrokeWidth(Math.max(1, dp(1)));
		// Both paints must exist before the first setTextInfo call, because it reads font spacing
		// from each to set mItemHeight; the second call then recomputes the height with both sizes
		// in place.
		setTextInfo(mDefaultPaint, 16, getResources().getColor(R.color.widget_picker_default_text));
		setTextInfo(mSelectorPaint, 20, getResources().getColor(R.color.widget_picker_selector_text));

		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		// Caps fling speed at a quarter of the system maximum.
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 4;
	}

	public void setMinValue(int minValue) {
		mMinValue = minValue;
		// Re-clamping through setValue also cancels any running scroll; a value pushed to the new
		// bound is not reported.
		setValue(mValue);
	}

	public void setMaxValue(int maxValue) {
		mMaxValue = maxValue;
		setValue(mValue);
	}

	public void setDisplayedValues(String[] displayedValues) {
		// Texts are indexed from mMinValue, so the array length can shrink the usable range; the
		// value is re-clamped, and the view re-measured because its width depends on the longest
		// text.
		mDisplayedValues = displayedValues;
		setValue(mValue);
		requestLayout();
	}

	/**
	 * 换到 value（超出范围时取边界），不通知监听器
	 */
	public void setValue(int value) {
		stopScroll();
		// Example: min 0, max 10 and five texts give a last value of 4, so setValue(7) stores 4.
		mValue = Math.max(mMinValue, Math.min(value, getLastValue()));
		invalidate();
	}

	/**
	 * 是否可以点中间一项输入值
	 */
	public void setEditTextInput(boolean enable) {
		mEditTextInput = enable;
	}

	/**
	 * 其他项的文字
	 *
	 * @param size 字号（sp）
	 */
	public void setDefaultTextInfo(int size, int color) {
		setTextInfo(mDefaultPaint, size, color);
		requestLayout();
		invalidate();
	}

	/**
	 * 中间选中项的文字
	 *
	 * @param size 字号（sp）
	 */
	public void setSelectorTextInfo(int size, int color) {
		setTextInfo(mSelectorPaint, size, color);
		requestLayout();
		invalidate();
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		mOnValueChangeListener = listener;
	}

	/**
	 * 换到下一个（increment 为 true）或上一个值，并通知监听器
	 */
	public void changeValueByOne(boolean increment) {
		stopScroll();
		int value = increment ? mValue + 1 : mValue - 1;
		// At either end the step is dropped, but the view still redraws because stopScroll has
		// reset the offset.
		if (value >= mMinValue && value <= getLastValue()) {
			changeValue(value);
		}
		invalidate();
	}

	/** 停下滚动，回到整项的位置 */
	private void stopScroll() {
		mScroller.forceFinished(true);
		mFlinging = false;
		mOffset = 0;
	}

	/** 可选的最大值：有显示文字时不超过文字的个数 */
	private int getLastValue() {
		if (mDisplayedValues != null) {
			// Example: min 18, max 60 and 10 texts give 18 + 10 - 1 = 27.
			return Math.min(mMaxValue, mMinValue + mDisplayedValues.length - 1);
		}
		return mMaxValue;
	}

	private String getText(int value) {
		if (mDisplayedValues != null) {
			// Index 0 belongs to mMinValue; callers keep value within [mMinValue, getLastValue()],
			// so the index stays inside the array.
			return mDisplayedValues[value - mMinValue];
		}
		return String.valueOf(value);
	}

	private void changeValue(int value) {
		int oldValue = mValue;
		mValue = value;
		// Fires only on a real change, so clamped or repeated values stay silent.
		if (oldValue != value && mOnValueChangeListener != null) {
			mOnValueChangeListener.onValueChange(this, oldValue, value);
		}
	}

	private void setTextInfo(Paint paint, int sizeSp, int color) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
				getResources().getDisplayMetrics()));
		paint.setColor(color);
		// The row follows the larger of the two font spacings so that the selected text fits in
		// any row; a spacing of 30 px gives (int)(48 + 0.5) = 48 px.
		float spacing = Math.max(mDefaultPaint.getFontSpacing(), mSelectorPaint.getFontSpacing());
		mItemHeight = (int) (spacing * 1.6f + 0.5f);
	}

	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width starts from the text of mMaxValue and grows to the widest displayed text, then 32
		// dp of margin and the padding are added.
		float textWidth = mSelectorPaint.measureText(String.valueOf(mMaxValue));
		if (mDisplayedValues != null) {
			for (String text : mDisplayedValues) {
				if (text != null) {
					textWidth = Math.max(textWidth, mSelectorPaint.measureText(text));
				}
			}
		}
		int width = (int) textWidth + dp(32) + getPaddingLeft() + getPaddingRight();
		// Exactly five rows: two on each side of the centre plus the centre row.
		int height = mItemHeight * (SIDE_ITEM_COUNT * 2 + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float half = mItemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
		// One extra row past each side is drawn so that rows sliding in from the edge appear as
		// the offset moves them; values outside the range are skipped, which leaves blank rows at
		// the ends.
		for (int i = -SIDE_ITEM_COUNT - 1; i <= SIDE_ITEM_COUNT + 1; i++) {
			int value = mValue + i;
			if (value < mMinValue || value > getLastValue()) {
				continue;
			}
			float itemCenter = centerY + i * mItemHeight + mOffset;
			// Whichever row's centre lies within half a row of the view's centre gets the selector
			// paint, so the highlight moves with the text while dragging.
			Paint paint = Math.abs(itemCenter - centerY) < half ? mSelectorPaint : mDefaultPaint;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Shifting by half of ascent plus descent centres the glyphs vertically on itemCenter.
			canvas.drawText(getText(value), centerX, itemCenter - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	/**
	 * 滚动 dy 像素，越过半项就换值；两头不能再往外滚
	 */
	private void scrollByOffset(float dy) {
		// Example with 40 px rows: an offset of 25 px passes the 20 px half, so it becomes -15 and
		// the value drops by one, because dragging down brings smaller values to the centre.
		mOffset += dy;
		float half = mItemHeight / 2f;
		// A loop, not an if, so a large jump in one event can cross several rows.
		while (mOffset >= half && mValue > mMinValue) {
			mOffset -= mItemHeight;
			changeValue(mValue - 1);
		}
		while (mOffset <= -half && mValue < getLastValue()) {
			mOffset += mItemHeight;
			changeValue(mValue + 1);
		}
		// The offset cannot pull past the first or last value, so it is clamped to 0 and the wheel
		// stops instead of overscrolling.
		if ((mValue == mMinValue && mOffset > 0) || (mValue == getLastValue() && mOffset < 0)) {
			mOffset = 0;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Created on the first event of a gesture and released on up or cancel.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mFlinging = false;
			mDownY = event.getY();
			mLastY = mDownY;
			mDragging = false;
			if (getParent() != null) {
				// Keeps scrolling parents from taking the vertical drag away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mDragging = true;
				// Resetting mLastY here drops the slop distance, so the wheel starts from where
				// the drag was recognised instead of jumping by the slop.
				mLastY = y;
			}
			if (mDragging) {
				scrollByOffset(y - mLastY);
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Pixels per second, capped at mMaxFlingVelocity; below the system minimum the
				// wheel only snaps.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocity = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocity) > mMinFlingVelocity) {
					fling(velocity);
				} else {
					snap();
				}
			} else {
				onTap(event.getY());
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			snap();
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return true;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void fling(int velocity) {
		mFlinging = true;
		mLastScrollerY = 0;
		// The Scroller runs from y = 0 with near-unbounded limits; computeScroll turns each change
		// in y into scrollByOffset calls, which enforce the range ends.
		mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		invalidate();
	}

	/** 滚回到最近的一项 */
	private void snap() {
		mFlinging = false;
		if (mOffset != 0) {
			mLastScrollerY = 0;
			// Moves by the negated, rounded offset; an offset of -12.4 makes the Scroller move 12
			// px down over SNAP_DURATION.
			mScroller.startScroll(0, 0, 0, -Math.round(mOffset), SNAP_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			scrollByOffset(y - mLastScrollerY);
			mLastScrollerY = y;
			// 滚到头了就停
			if (mFlinging && mOffset == 0 && (mValue == mMinValue || mValue == getLastValue())) {
				mScroller.forceFinished(true);
			}
			invalidate();
		} else if (mFlinging) {
			snap();
		}
	}

	private void onTap(float y) {
		float centerY = getHeight() / 2f;
		float half = mItemHeight / 2f;
		// The centre band is one row high; a tap outside it steps the value by one toward the
		// tapped side.
		if (y < centerY - half) {
			changeValueByOne(false);
		} else if (y > centerY + half) {
			changeValueByOne(true);
		} else if (mEditTextInput) {
			showInputDialog();
		}
	}

	/**
	 * 输入一个值：与显示文字相同的一项，没有显示文字时为范围内的数
	 */
	private void showInputDialog() {
		final EditText editText = new EditText(getContext());
		editText.setSingleLine(true);
		editText.setText(getText(mValue));
		editText.setSelection(editText.getText().length());
		new AlertDialog.Builder(getContext())
				.setView(editText)
				.setNegativeButton(R.string.widget_cancel, null)
				.setPositiveButton(R.string.widget_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = editText.getText().toString().trim();
						// Trimmed input must equal the text of some value exactly; without
						// displayed texts, "07" does not match 7. Unmatched input changes nothing.
						for (int value = mMinValue; value <= getLastValue(); value++) {
							if (getText(value).equals(text)) {
								// The scroll stops first so that a running fling cannot carry the
								// wheel off the chosen value.
								stopScroll();
								changeValue(value);
								invalidate();
								return;
							}
						}
					}
				})
				.show();
	}

	public interface OnValueChangeListener {
		void onValueChange(PickerView picker, int oldVal, int newVal);
	}
}
