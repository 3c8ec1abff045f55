/*
 * Shows a rotating banner of adverts in a RelativeLayout that holds a full-width background view
 * and a small "广告" tag pinned to the right edge, both hidden until the first advert is bound.
 * getAdvert fetches the adverts and passes them to start; a caller can also supply them through
 * setAdResponse and then call start. start posts one Runnable on a Handler. Each run moves to the
 * next advert, binds it and its click action, and reposts itself after the response interval while
 * there is more than one advert. stop cancels the pending run.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.Advert;
import com.app.model.response.GetAdvertResponse;
import com.app.ui.activity.HomeActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.util.BaseTools;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.List;

public class YuanFenBannerAdLayout extends RelativeLayout {
	private View bg;
	private TextView adText;
	private AdResponse adResponse = null;
	/**
	 * Each run advances mIndex in a cycle: with three adverts it goes -1→0, 0→1, 1→2, 2→0. When
	 * there is no list or it is empty, the run returns without reposting, which ends the rotation.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			if (adResponse == null || adResponse.getListAdv() == null || adResponse.getListAdv().isEmpty()) {
				return;
			}

			final List<Advert> listAdv = adResponse.getListAdv();
			int count = listAdv.size();
			if (mIndex < count - 1) {
				mIndex++;
			} else {
				mIndex = 0;
			}
			if (mIndex < count) {
				final Advert advert = listAdv.get(mIndex);
				// The click action for the whole layout is replaced on every run with one for the
				// current advert. The host context must be a HomeActivity for the cast to succeed.
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						UmsAgent.onCBtn(view.getContext(), "advertisementIconClick");
						Advert.Tool.execAdvert(advert, view, (HomeActivity) view.getContext());
					}
				});
				// Adverts with autoOpen 1 go to the list-based bindAdView with no target view.
				// They are then removed from the list, so they are shown once instead of rotating.
				if (advert.getAutoOpen() == 1) {
					Advert.Tool.bindAdView(listAdv, null, (int) getResources().getDimension(R.dimen.yf_advertise_img_height), (HomeActivity) getContext());
					try {
						listAdv.remove(mIndex);
						// 后一条移到了这个位置，下一轮仍从这里取
						mIndex--;
					} catch (Exception e) {
					}
				} else {
					Advert.Tool.bindAdView(advert, bg, (int) getResources().getDimension(R.dimen.yf_advertise_img_height));
				}
				bg.setVisibility(View.VISIBLE);
				adText.setVisibility(View.VISIBLE);
				if (count > 1) {
					// The interval is in seconds: an interval of 5 reposts after 5000 ms.
					mHandler.postDelayed(mRunnable, adResponse.getInterval() * 1000L);
				}
			}
		}
	};
	/**
	 * Created with the looper of the thread that constructs the view, so every run executes on
	 * that thread, normally the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Starts at -1 so that the first run shows the advert at index 0.
	 */
	private int mIndex = -1;

	public YuanFenBannerAdLayout(Context context) {
		super(context);
		initViews();
	}

	public YuanFenBannerAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		initBg();
		initText();
	}

	private void initBg() {
		bg = new View(getContext());
		bg.setVisibility(GONE);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.img_menu_height));
		bg.setLayoutParams(layoutParams);
		addView(bg);
	}

	private void initText() {
		adText = new TextView(getContext());
		adText.setVisibility(GONE);
		adText.setText("广告");
		adText.setTextColor(Color.WHITE);
		adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		adText.setBackgroundColor(getResources().getColor(R.color.color_b9b9b9));
		adText.setGravity(Gravity.CENTER);
		int padding = BaseTools.dp2px(2);
		adText.setPadding(padding, padding, padding, padding);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adText.setLayoutParams(layoutParams);
		addView(adText);
	}

	/**
	 * Only stores the data; rotation begins when start is called.
	 */
	public void setAdResponse(AdResponse adResponse) {
		this.adResponse = adResponse;
	}

	/**
	 * 请求广告
	 */
	public void getAdvert() {
		RequestApiData.getInstance().getAdvert(GetAdvertResponse.class, new NewHttpResponeCallBack() {
			@Override
			public void onResponeStart(String apiName) {
			}

			@Override
			public void onLoading(String apiName, long count, long current) {
			}

			@Override
			public void onSuccess(String apiName, Object object) {
				// Copies the interval and list into a fresh AdResponse, replacing any earlier
				// data, and restarts rotation from the current mIndex. Failed or non-matching
				// responses leave the banner unchanged.
				if (object != null && object instanceof GetAdvertResponse) {
					GetAdvertResponse response = (GetAdvertResponse) object;
					AdResponse res = new AdResponse();
					res.setInterval(response.getInterval());
					res.setListAdv(response.getListAdv());
					YuanFenBannerAdLayout.this.adResponse = res;
					YuanFenBannerAdLayout.this.start();

				}
			}

			@Override
			public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
			}
		});
	}

	/**
	 * 停止
	 */
	public void stop() {
		if (mRunnable != null && mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
	}

	/**
	 * 开始
	 */
	public void start() {
		// Cancelling first keeps a single chain of posts alive. Without it, calling start twice
		// would run two chains and double the rotation speed.
		stop();
		if (mHandler != null && mRunnable != null) {
			mHandler.post(mRunnable);
		}
	}

	/**
	 * Holds the advert list and the rotation interval in seconds. The rotation modifies the list
	 * when it removes auto-open adverts.
	 */
	public static class AdResponse {
		private List<Advert> listAdv;
		private long interval;

		public List<Advert> getListAdv() {
			return listAdv;
		}

		public void setListAdv(List<Advert> listAdv) {
			this.listAdv = listAdv;
		}

		public long getInterval() {
			return interval;
		}

		public void setInterval(long interval) {
			this.interval = interval;
		}
	}
}
