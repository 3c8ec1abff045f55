/*
 * Draws RIPPLE_COUNT filled circles behind the children. Each circle grows from mStartRadius to
 * the edge and fades out. One endless linear animator sets mFraction, and onDraw places each
 * circle from that value, shifted by an equal share of the cycle.
 */
package com.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.app.R;

/**
 * 雷达波纹背景：从中心一圈圈向外扩散、渐渐变淡的圆，子 View（如头像）画在波纹上面
 */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLE_COUNT = 4;
	private static final long RIPPLE_DURATION = 3000;

	private final Paint mPaint;
	private final int mColor;
	private final float mStartRadius;
	private ValueAnimator mAnimator;
	private float mFraction;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default; without this line no circles would be drawn.
		setWillNotDraw(false);
		mColor = getResources().getColor(R.color.widget_ripple);
		mStartRadius = getResources().getDimension(R.dimen.ripple_start_radius);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
	}

	public void startRippleAnimation() {
		// Returns early if an animation is already running, so repeated calls don't stack
		// animators.
		if (mAnimator != null) {
			return;
		}
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(RIPPLE_DURATION);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mFraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	public void stopRippleAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		// Redraws once more so the circles disappear, since onDraw draws nothing while mAnimator
		// is null.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAnimator == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The end radius is half the smaller side, but never less than the start radius, so the
		// circles never shrink.
		float maxRadius = Math.max(mStartRadius, Math.min(cx, cy));
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			// 每圈错开 1/RIPPLE_COUNT 个周期
			float f = (mFraction + (float) i / RIPPLE_COUNT) % 1f;
			// The color is reset each time because setAlpha changed the paint's alpha for the
			// previous ring.
			mPaint.setColor(mColor);
			// The alpha falls in a straight line from the color's own alpha at f = 0 to nothing at
			// f = 1.
			mPaint.setAlpha((int) (Color.alpha(mColor) * (1 - f)));
			canvas.drawCircle(cx, cy, mStartRadius + (maxRadius - mStartRadius) * f, mPaint);
		}
	}
}
