/*
 * Shows up to five recommended members, each with an avatar, a checkbox and a nickname, and sends
 * one batch greeting to the ones the user has ticked. initView fills each slot and links it to a
 * position in listStatus. ItemClick and CheckedChangeListener write 0 or 1 into that array and
 * enable the greeting button only while some entry is 1. A tap on the button gathers the ticked
 * ids into listUid and starts the request. The callbacks show progress, then either a success
 * dialog followed by closing the activity, or a failure notice. onDestroy may open a recommended
 * web page before releasing the shared state.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.RequestMemberInfoEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.InterceptWomanInfoActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.LikeSuccessDialog;
import com.app.widget.dialog.RegisterQaGuidanceDialog;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Registers itself as the HTTP callback, so the three response methods below receive every request
 * this fragment starts.
 */
public class Ask4InfoContentSayHellos extends Fragment implements NewHttpResponeCallBack {

	private View rootView;

	private InterceptWomanInfoActivity mActivity;

	private Handler mHandler;

	private RequestApiData requestApiData;

	/**
	 * Recommended members, at most five once initView trims them; slot i in the layout shows
	 * element i.
	 */
	private ArrayList<UserBase> listUser;

	// 状态(0:取消, 1:选中)
	private int[] listStatus;

	/**
	 * Ids of the members ticked when the greeting button was last tapped; each tap rebuilds it.
	 */
	private ArrayList<String> listUid;
	/**
	 * Decoded once and reused as the placeholder, error and loading image for every avatar.
	 */
	private Bitmap defaultBitmap;

	/**
	 * Returns the live array rather than a copy, so both listeners write through it directly.
	 */
	public int[] getListStatus() {
		return listStatus;
	}

	/**
	 * An array set before initView is kept, and it must hold at least as many entries as there are
	 * members, since initView writes one entry per member.
	 */
	public void setListStatus(int[] listStatus) {
		this.listStatus = listStatus;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestApiData = RequestApiData.getInstance();
		if (mHandler == null) {
			mHandler = new Handler();
		}

		// The cast throws ClassCastException unless the host activity is an
		// InterceptWomanInfoActivity.
		mActivity = (InterceptWomanInfoActivity) getActivity();

		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.member_head_def);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ask_4_info_content_sayhello,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Skips all setup when the fragment is not attached, because initView needs resources and
		// the host activity.
		if (isAdded()) {
			// 显示提示
			showGuideDialog(1);

			initView();
		}

	}

	private void showGuideDialog(int sex) {
		RegisterQaGuidanceDialog dialogFragment = RegisterQaGuidanceDialog
				.newInstance(sex);
		dialogFragment.show(getChildFragmentManager());
	}

	/**
	 * Enabled only while some entry of listStatus is 1; until a box changes, it keeps the state it
	 * had when inflated.
	 */
	TextView sayHelloLayout;

	private void initView() {
		TextView location = (TextView) rootView.findViewById(R.id.location);
		YYApplication application = YYApplication.getInstance();
		User user = application.getCurrentUser();
		// The province line is left as inflated when there is no current user or area.
		if (null != location && null != user) {
			Area area = user.getArea();
			if(area != null) {				
				location.setText(area.getProvinceName() );
			}
		}

		sayHelloLayout = (TextView) rootView.findViewById(R.id.say_hello_layout);
		sayHelloLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rescans every position so that listUid matches exactly what is ticked now; for
				// example, statuses {0,1,1} add the ids at positions 1 and 2.
				if (getListStatus() != null && listUser != null) {
					listUid.clear();
					int[] tempArr = getListStatus();
					for (int i = 0; i < tempArr.length; i++) {
						int status = tempArr[i];
						if (status == 1) {
							UserBase userBase = listUser.get(i);
							if (userBase != null) {
								listUid.add(userBase.getId());
							}
						}
					}
				}

				// With nothing ticked no request is sent, so tapping the button does nothing.
				if (listUid != null && listUid.size() > 0) {
					if (listUid != null && listUid.size() > 0) {
						if (requestApiData == null) {
							requestApiData = RequestApiData.getInstance();
						}
						BatchSayHelloRequest request = new BatchSayHelloRequest(
								1, listUid);
						requestApiData.batchSayHello(request,
								BatchSayHelloResponse.class,
								Ask4InfoContentSayHellos.this);
					}
				}
			}
		});

		// Cuts the list down by removing its last entry until five remain, because the layout is
		// filled from five slots.
		listUser = YYApplication.getInstance().getListRecommendMember();
		if (listUser != null) {
			int size = listUser.size();
			if (size > 5) {
				while (size > 5) {
					listUser.remove(size - 1);
					size = listUser.size();
				}
			}
		}

		// Without members the page closes itself; if finishing throws, an empty list lets the rest
		// of setup run with no slots filled.
		if (listUser == null) {
			try {
				if (LogUtils.DEBUG) {
					Tools.showToast("listUser为空，页面关闭");
				}
				getActivity().finish();
				return;
			} catch (Exception e) {
				listUser = new ArrayList<UserBase>();
			}
		}
		// Both containers are sized to the member count, so positions 0 to size-1 always index
		// them safely.
		if (listStatus == null) {
			listStatus = new int[listUser.size()];
		}
		if (listUid == null) {
			listUid = new ArrayList<String>(listUser.size());
		}

		for (int i = 0; i < listUser.size(); i++) {
			RelativeLayout imageLayout = null;
			ImageView imageView = null;
			CheckBox checkBox = null;
			TextView nickView = null;
			// Each index 0 to 4 maps to image_layout_1 to image_layout_5, and every slot holds the
			// same child ids.
			switch (i) {
			case 0:
				imageLayout = (RelativeLayout) rootView
						.findViewById(R.id.image_layout_1);
				imageView = (ImageView) imageLayout
						.findViewById(R.id.image_view);
				checkBox = (CheckBox) imageLayout.findViewById(R.id.image_icon);
				nickView = (TextView) imageLayout.findViewById(R.id.nick);
				break;
			case 1:
				imageLayout = (RelativeLayout) rootView
						.findViewById(R.id.image_layout_2);
				imageView = (ImageView) imageLayout
						.findViewById(R.id.image_view);
				checkBox = (CheckBox) imageLayout.findViewById(R.id.image_icon);
				nickView = (TextView) imageLayout.findViewById(R.id.nick);
				break;
			case 2:
				imageLayout = (RelativeLayout) rootView
						.findViewById(R.id.image_layout_3);
				imageView = (ImageView) imageLayout
						.findViewById(R.id.image_view);
				checkBox = (CheckBox) imageLayout.findViewById(R.id.image_icon);
				nickView = (TextView) imageLayout.findViewById(R.id.nick);
				break;
			case 3:
				imageLayout = (RelativeLayout) rootView
						.findViewById(R.id.image_layout_4);
				imageView = (ImageView) imageLayout
						.findViewById(R.id.image_view);
				checkBox = (CheckBox) imageLayout.findViewById(R.id.image_icon);
				nickView = (TextView) imageLayout.findViewById(R.id.nick);
				break;
			case 4:
				imageLayout = (RelativeLayout) rootView
						.findViewById(R.id.image_layout_5);
				imageView = (ImageView) imageLayout
						.findViewById(R.id.image_view);
				checkBox = (CheckBox) imageLayout.findViewById(R.id.image_icon);
				nickView = (TextView) imageLayout.findViewById(R.id.nick);
				break;

			}

			UserBase userBase = listUser.get(i);
			String nickName = userBase.getNickName();
			if (nickView != null) {
				nickView.setText(nickName);
			}

			// The array starts out matching each checkbox's current state instead of assuming
			// nothing is ticked.
			if (checkBox.isChecked()) {
				listStatus[i] = 1;
			} else {
				listStatus[i] = 0;
			}

			// ItemClick writes listStatus and the background, then sets the checkbox to match, so
			// a later tap on the checkbox starts from the state shown.
			imageView.setOnClickListener(new ItemClick(checkBox, i, checkBox
					.isChecked()));

			checkBox.setOnCheckedChangeListener(new CheckedChangeListener(i));

			// 初始化头像
			bindImageView(imageView, userBase.getImage());

			// 动画
			initAnimator(imageLayout);
		}

		// 判断如果不足六人 隐藏其他View
		try {
			// Hides slots from image_layout_6 downward, one for each missing member; with 3
			// members, hideNum is 3, so slots 6, 5 and 4 become INVISIBLE.
			int layoutNum = 6;
			int hideNum = layoutNum - listUser.size();
			while (hideNum > 0) {
				// Looks the id up by name, so a missing layout gives a null view; the catch then
				// stops further hiding.
				int layoutId = getResources().getIdentifier(
						"image_layout_" + layoutNum, "id", mActivity.getPackageName());
				View layout = rootView.findViewById(layoutId);
				layout.setVisibility(View.INVISIBLE);
				hideNum--;
				layoutNum--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Grows each slot from zero to full size over 500 ms, starting right away, while initView is
	 * still running.
	 */
	private void initAnimator(View imageLayout) {
		final View zoomImageLayout = imageLayout;
		ValueAnimator zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
		zoomAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						Float frameValue = (Float) animation.getAnimatedValue();
						if (zoomImageLayout != null) {
							ViewHelper.setScaleX(zoomImageLayout, frameValue);
							ViewHelper.setScaleY(zoomImageLayout, frameValue);
						}
					}
				});
		zoomAnimator.setDuration(500);
		zoomAnimator.start();
	}

	/**
	 * Toggles a member when its avatar is tapped, using the checkbox's current state rather than
	 * the flag passed in at construction.
	 */
	class ItemClick implements View.OnClickListener {
		private CheckBox checkBox;
		private int postion;
		private boolean isChecked;

		public ItemClick(CheckBox checkBox, int postion, boolean isChecked) {
			this.checkBox = checkBox;
			this.postion = postion;
			this.isChecked = isChecked;
		}

		@Override
		public void onClick(View v) {
			// The new status is the opposite of what the box shows: a checked box becomes 0, an
			// unchecked one becomes 1.
			int status = 1;
			if (checkBox != null && checkBox.isChecked()) {
				status = 0;
				checkBox.setBackgroundResource(R.drawable.check_unselected);
			} else {
				checkBox.setBackgroundResource(R.drawable.check_selected);
			}
			isChecked = status == 1;
			// If this changes the box's state, its CheckedChangeListener also fires and writes the
			// same status and background.
			checkBox.setChecked(isChecked);
			if (getListStatus() != null) {
				int[] tempArr = getListStatus();
				tempArr[postion] = status;
				boolean isOne = false;
				// Stops at the first 1; the button is enabled only if at least one member remains
				// ticked.
				for (int i = 0; i < tempArr.length; i++) {
					int temp = tempArr[i];
					if (temp == 1) {
						isOne = true;
						break;
					}
				}
				LogUtils.v("isOne =======onClick======= " + isOne);
				if (!isOne) {
					sayHelloLayout.setEnabled(false);
				} else {
					sayHelloLayout.setEnabled(true);
				}
			}
		}

	}

	/**
	 * Keeps listStatus and the button in step when the checkbox itself is toggled, either directly
	 * or through ItemClick.
	 */
	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		private int postion;

		public CheckedChangeListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int status = 0;
			if (!isChecked) {
				buttonView.setBackgroundResource(R.drawable.check_unselected);
			} else {
				status = 1;
				buttonView.setBackgroundResource(R.drawable.check_selected);
			}
			// For example, with {0,1,0}, unticking position 1 gives {0,0,0}, which disables the
			// greeting button.
			if (getListStatus() != null) {
				int[] tempArr = getListStatus();
				tempArr[postion] = status;
				boolean isOne = false;
				for (int i = 0; i < tempArr.length; i++) {
					int temp = tempArr[i];
					if (temp == 1) {
						isOne = true;
						break;
					}
				}
				LogUtils.v("isOne =======onCheckedChanged======= " + isOne);
				if (!isOne) {
					sayHelloLayout.setEnabled(false);
				} else {
					sayHelloLayout.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		// The loading dialog is shown only for the batch greeting call.
		if ("/msg/batchSayHello".equals(apiName)) {
			if (null != mActivity) {
				mActivity.showLoadingDialog("约Ta中...");
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	/**
	 * Each call, whatever the api name, is removed from RequestApiData's task list once it is
	 * handled.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/msg/batchSayHello".equals(apiName)) {
			BatchSayHelloResponse response = (BatchSayHelloResponse) object;
			if (null != mActivity) {
				mActivity.dismissLoadingDialog();
				new LikeSuccessDialog().newInstance().show(
						mActivity.getSupportFragmentManager(), "dialog");
			}
		}
		RequestApiData.getInstance().removeAsyncTask(Ask4InfoContentSayHellos.this, apiName);
		// The two-second delay leaves the success dialog visible before the activity closes;
		// onDestroy clears mHandler, which drops this close if the fragment goes first.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null != mActivity) {
					mActivity.finish();
				}
			}
		}, 2000);
	}

	/**
	 * The failure notice is shown for every api name, not only the greeting call.
	 */
	@Override
	public void onFailure(String apiName, Throwable error, int statusCode,
			String content) {
		if ("/msg/batchSayHello".equals(apiName)) {

		}
		if (null != mActivity) {
			mActivity.onCompleteLoadingDialog("约Ta失败", mActivity.getResources()
					.getDrawable(R.drawable.say_hello_completed_icon));
		}
		RequestApiData.getInstance().removeAsyncTask(Ask4InfoContentSayHellos.this,
				apiName);
	}

	/**
	 * Shows the placeholder at once, then loads the thumbnail later, once the view has been laid
	 * out.
	 */
	private void bindImageView(ImageView imageView, Image imageInfo) {
		if (defaultBitmap != null) {
			imageView.setImageBitmap(defaultBitmap);
		}
		if (imageInfo != null) {
			final String imageUrl = imageInfo.getThumbnailUrl();
			LogUtils.v("imageView ======= " + imageView
					+ " ========>>> imageUrl ======= " + imageUrl);
			// The tag holds the URL the view was last asked to show.
			imageView.setTag(imageUrl);
			if (!StringUtils.isEmpty(imageUrl)) {
				final ImageView imageView2 = imageView;
				// Posting defers the work until after layout, when getWidth gives the measured
				// size instead of 0.
				imageView.post(new Runnable() {

					@Override
					public void run() {
						if (LogUtils.DEBUG) {
							LogUtils.v("image width " + imageView2.getWidth()
									+ ", height " + imageView2.getHeight());
						}
						int width = imageView2.getWidth();
						// The height is set to the width to make the avatar square; a width of 200
						// gives 200x200 params and a 200x200 image request.
						int height = width;
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView2
								.getLayoutParams();
						if (params == null) {
							params = new RelativeLayout.LayoutParams(width, height);
						} else {
							params.width = width;
							params.height = height;
						}
						imageView2.setLayoutParams(params);

						YYApplication
								.getInstance()
								.getUGCImageLoader()
								.get(imageUrl,
										VolleyUtil
												.getImageListener(imageView2,
														defaultBitmap,
														defaultBitmap),
										width, height, true);
					}
				});

			}

		}
	}

	/**
	 * onCome here and onLeave in onPause are called as a pair around the time the page is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		UmsAgent.onCome(getActivity(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UmsAgent.onLeave(getActivity());
	}

	/**
	 * A recommend URL stored on the application takes priority; the config URL is checked only
	 * when that one is empty.
	 */
	@Override
	public void onDestroy() {
		String recommendUrl = YYApplication.getInstance().getRecommendUrl();
		if (!StringUtils.isEmpty(recommendUrl)) {
			if (!StringUtils.isEmpty(recommendUrl)) {
				// Failures to open the page, such as a null or different host activity, are
				// swallowed so the rest of onDestroy still runs.
				try {
					((InterceptWomanInfoActivity) getActivity())
							.showWebViewActivity(recommendUrl, "");
				} catch (Exception e) {
				}
				// Clearing the stored URL makes it open only once; the config path does the same
				// by setting its URL to null.
				YYApplication.getInstance().setRecommendUrl("");
			}
		} else {
			GetConfigInfoResponse configInfo = YYApplication.getInstance()
					.getConfigInfo();
			if (null != configInfo) {
				OtherCfg otherCfg = configInfo.getOtherCfg();
				if (otherCfg != null) {
					recommendUrl = otherCfg.getRecommendUrl();
					if (!StringUtils.isEmpty(recommendUrl)) {
						try {
							((InterceptWomanInfoActivity) getActivity())
									.showWebViewActivity(recommendUrl, "");
						} catch (Exception e) {
						}
						otherCfg.setRecommendUrl(null);
					}
				}
			}
		}

		// Posted on every destroy, whether or not a greeting was sent.
		EventBusHelper.getDefault().post(new RequestMemberInfoEvent());

		super.onDestroy();
		try {
			// The bitmap is recycled only after super.onDestroy, and the field is set to null so
			// nothing later uses the recycled bitmap.
			if (defaultBitmap != null) {
				if (!defaultBitmap.isRecycled()) {
					defaultBitmap.recycle();
				}
				defaultBitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removes every pending Runnable, including the delayed finish queued in onSuccess.
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (listUid != null) {
			listUid.clear();
			listUid = null;
		}
		if (listStatus != null) {
			listStatus = null;
		}
		// A greeting still on its way must not reach this destroyed screen.
		RequestApiData.getInstance().removeAsyncTask(Ask4InfoContentSayHellos.this, "/msg/batchSayHello");
	}
}
