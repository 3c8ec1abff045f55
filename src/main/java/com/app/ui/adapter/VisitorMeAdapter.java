/*
 * Shows the list of visitors in a RecyclerView, one visitor_item cell each, from a list handed in
 * by setData. When setShowButton(true) is set, position 0 becomes an invite cell whose photo opens
 * the pay config's simple-info URL in the activity's web view. Every other cell is reset first,
 * then filled with the visitor's thumbnail, nickname and formatted visit time, and a tap on the
 * photo opens MemberSpaceActivity for that visitor. A default round avatar chosen by the current
 * user's gender fills the photo until the thumbnail loads and when it fails.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.SeeMe;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.Tools;
import com.yy.util.date.DateUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class VisitorMeAdapter extends BaseRecyclerAdapter {

	private Context mContext;

	private ArrayList<SeeMe> mList;

	private VisitorMeActivity mActivity;

	/**
	 * When true, position 0 is drawn as the invite cell and mList.get(0) is not read; getItemCount
	 * still returns mList.size().
	 */
	private boolean isShowButton;

	// 默认头像
	private Bitmap bitmap;

	/**
	 * getCurrentUser must return a user; gender 0 picks the woman default avatar and any other
	 * value picks the man one.
	 */
	public VisitorMeAdapter(Context mContext, VisitorMeActivity mActivity) {
		super();
		this.mActivity = mActivity;
		this.mContext = mContext;
		User user = YYApplication.getInstance().getCurrentUser();
		int userGender = user.getGender();
		if (userGender == 0) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.woman_user_round_icon_default);
		} else {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.man_user_round_icon_default);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Every cell uses the same layout whatever viewType is.
		return new VisitorMeViewHolder(View.inflate(
				mContext, R.layout.visitor_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		super.onBindViewHolder(viewHolder, position);
		if (viewHolder instanceof VisitorMeViewHolder) {
			final VisitorMeViewHolder visitorMeViewHolder = (VisitorMeViewHolder) viewHolder;
			if (position == 0 && isShowButton) {
				int screen_width = mActivity.getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				// Three cells share the screen width less 50dp, e.g. 1080 px minus 150 px at
				// density 3 gives (1080 - 150) / 3 = 310 px minimum width.
				screen_width = (screen_width - Tools.dp2px(50)) / 3;
				visitorMeViewHolder.itemLayout
						.setMinimumWidth(screen_width);
				visitorMeViewHolder.mVisitorMeAdapterName.setText("吸引更多访客!");
				visitorMeViewHolder.mVisitorMeAdapterPhoto
						.setImageDrawable(mContext.getResources().getDrawable(
								R.drawable.visitor_me_add));
				// The invite cell hides the time; a visitor cell later bound to this holder makes
				// it visible again.
				visitorMeViewHolder.mVisitorMeAdapterTime.setVisibility(View.INVISIBLE);
				visitorMeViewHolder.mVisitorMeAdapterPhoto
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								GetConfigInfoResponse getConfigInfoResponse = YYApplication
										.getInstance().getConfigInfo();
								PayUrlCfg payUrlCfg = getConfigInfoResponse
										.getPayUrlCfg();
								// Without a PayUrlCfg the tap does nothing; otherwise the page
								// opens with an empty title.
								if (payUrlCfg != null) {
									mActivity
											.showWebViewActivity(
													payUrlCfg
															.getSimpleInfoUrl(),
													"");
								}
							}
						});
			} else {
				SeeMe seeMe = mList.get(position);
				// 复用的格子可能是上一位访客或邀请格：先恢复时间、默认头像、空昵称，去掉点击
				visitorMeViewHolder.mVisitorMeAdapterTime.setVisibility(View.VISIBLE);
				visitorMeViewHolder.mVisitorMeAdapterTime.setText("");
				visitorMeViewHolder.mVisitorMeAdapterPhoto.setImageBitmap(bitmap);
				visitorMeViewHolder.mVisitorMeAdapterPhoto.setOnClickListener(null);
				visitorMeViewHolder.mVisitorMeAdapterName.setText("");
				if (seeMe != null) {
					final UserBase userBase = seeMe.getUserBase();
					if (userBase != null) {
						Image image = userBase.getImage();
						if (image != null) {
							String thumbnailUrl = image.getThumbnailUrl();
							if (!StringUtils.isEmpty(thumbnailUrl)) {
								// The default avatar is passed both as the placeholder and as the
								// error image, and the request is sized to the photo view's
								// measured size.
								YYApplication.getInstance()
										.getImageLoader()
										.get(
										thumbnailUrl,
										VolleyUtil.getImageListener(
												visitorMeViewHolder.mVisitorMeAdapterPhoto,
												bitmap, bitmap), visitorMeViewHolder.mVisitorMeAdapterPhoto
												.getMeasuredWidth(),
										visitorMeViewHolder.mVisitorMeAdapterPhoto
												.getMeasuredHeight(), true);
							}
						}
						visitorMeViewHolder.mVisitorMeAdapterPhoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The position is read when the tap happens, so the user opened
								// matches the holder's current adapter position and not the one
								// captured at bind time.
								final int position = visitorMeViewHolder.getPosition();
								UserBase userBase = mList.get(position).getUserBase();
								Intent intent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
								intent.putExtra("userBase", userBase);
								intent.putExtra("userInfoBtnType", 1);
								intent.putExtra("from", "VISITOR");
								// Needed because the intent is started from mContext, which need
								// not be an Activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
						});
						String nickName = userBase.getNickName();
						if (!StringUtils.isEmpty(nickName)) {
							visitorMeViewHolder.mVisitorMeAdapterName
									.setText(nickName);
						}
					}
					// DateUtils turns the visit time string into display text. An empty time
					// leaves the cell's time blank.
					String time = seeMe.getTime();
					if (!StringUtils.isEmpty(time)) {
						String timeDisplay = DateUtils
								.getTimeDisplay(time);
						visitorMeViewHolder.mVisitorMeAdapterTime
								.setText(timeDisplay);
					}

				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows no cells.
		return (mList != null) ? mList.size() : 0;
	}

	private class VisitorMeViewHolder extends BaseViewHolder {

		public TextView mVisitorMeAdapterName;

		public ImageView mVisitorMeAdapterPhoto;

		public TextView mVisitorMeAdapterTime;

		public RelativeLayout itemLayout;

		VisitorMeViewHolder(View itemView) {
			super(itemView);
			assignViews(itemView);
		}

		private void assignViews(View v) {
			mVisitorMeAdapterPhoto = (ImageView) v
					.findViewById(R.id.visitor_me_adapter_photo);
			mVisitorMeAdapterName = (TextView) v
					.findViewById(R.id.visitor_me_adapter_name);
			mVisitorMeAdapterTime = (TextView) v
					.findViewById(R.id.visitor_me_adapter_time);
			itemLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
		}

	}

	/**
	 * Only the reference is stored; the caller must notify the adapter to redraw.
	 */
	public void setData(ArrayList<SeeMe> visitors) {
		mList = visitors;
	}

	/**
	 * Takes effect on the next bind of position 0; nothing is refreshed here.
	 */
	public void setShowButton(boolean isOpenShow) {
		this.isShowButton = isOpenShow;
	}

}
