/*
 * Draws a ring and, over it, an arc of progress that starts at the top and runs clockwise. setMax
 * and setProgress clamp their values and trigger a redraw.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.R;

/**
 * 圆环进度条：底环加从正上方顺时针走的进度弧
 */
public class RoundProgressBar extends View {
	private final Paint mRingPaint;
	private final Paint mProgressPaint;
	private final RectF mOval = new RectF();
	private int mMax = 100;
	private int mProgress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float strokeWidth = getResources().getDimension(R.dimen.round_progress_stroke_width);
		mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(strokeWidth);
		mRingPaint.setColor(getResources().getColor(R.color.widget_round_progress_ring));
		mProgressPaint = new Paint(mRingPaint);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgressPaint.setColor(getResources().getColor(R.color.widget_round_progress));
	}

	public void setMax(int max) {
		// Kept at 1 or more, so the sweep in onDraw never divides by zero.
		mMax = Math.max(1, max);
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamped to 0..mMax against the current max.
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The oval is inset by half the stroke width so the stroke isn't cut off at the view's
		// edges.
		float half = mRingPaint.getStrokeWidth() / 2;
		// The ring is a square sized to the smaller side of the content area and centered in it.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		mOval.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawOval(mOval, mRingPaint);
		if (mProgress > 0) {
			// A start angle of -90 is the top of the ring; progress 25 of 100 sweeps 90 degrees.
			canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
		}
	}
}
