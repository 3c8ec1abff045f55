/*
 * Shows the signed-in user's own profile tab: a header with avatar, nickname and five status
 * badges, a row of action tabs, a body of setting rows with "not set" hints, an image strip and an
 * extra block appended to the scroll content. onAttach caches the host activity, the data pool and
 * resources; onVisible loads the current user on first show, builds the views once and then
 * requests myInfo. The myInfo success replaces the user, chains a userData request and rebinds the
 * image list, header and body. Clicks either open other activities or upload a picture, and the
 * upload result is routed back through onSuccess using the isUploadHead flag set beforehand.
 * Event-bus handlers, registered in onCreate and removed in onDestroy, reload the user and redraw
 * parts of the tab.
 */
package com.app.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.event.DeleteImgEvent;
import com.app.event.ChangeMatcherEvent;
import com.app.event.ChangeTabEvent;
import com.app.event.DeleteItemNotifyEvent;
import com.app.event.MatchingQaEvent;
import com.app.event.NearbyMenuClose;
import com.app.event.UpdateVisitorNumEvent;
import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.ReplyCfg;
import com.app.model.Topic;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserDataResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MyMatchingQaActivity;
import com.app.ui.activity.PhotoAlbumActivity;
import com.app.ui.activity.QAAskActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.ScrollViewExtend;
import com.app.widget.viewflow.MySpaceExtraLayout;
import com.app.widget.viewflow.YuanFenBannerAdLayout;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as click listener, scroll listener and HTTP callback, so every API response
 * for this tab arrives in the same onResponeStart, onSuccess and onFailure methods and is told
 * apart by its api name.
 */
public class MySpaceTabFragment extends MyFragment implements View.OnClickListener,
		ScrollViewExtend.ScrollViewListener,NewHttpResponeCallBack {
	
	private View rootView;
	private ScrollViewExtend scrollView;
	private User user;
	private LinearLayout topDynamicMenu;
	private RelativeLayout mHeaderLayout1;
	private LinearLayout mHeaderLayout2;
	private LinearLayout mBodyLayout;
	private ImageView back;
	private TextView num;
	/**
	 * mContext and hContext hold the same activity cast to two types; onAttach casts to both, so
	 * attaching to an activity that is not a HomeActivity throws ClassCastException.
	 */
	private YYBaseActivity mContext;
	private HomeActivity hContext;
	/**
	 * Ring drawable layered over the avatar when the user's image has isMain equal to 10; loaded
	 * once in onAttach and shared by every avatar drawn afterwards.
	 */
	private Drawable checkImgCircle = null;
	private TextView selfSpace;
	/**
	 * Created on the first setListImage call that has a user, then reused and refilled on later
	 * calls.
	 */
	private RecyclerView.Adapter<?> adapter;
	/**
	 * Lookup tables (provinces, degrees, incomes, like types) that initBodyLayoutView uses to
	 * decide whether a match condition is set.
	 */
	private YYDataPool pool;
	private MySpaceExtraLayout extraLayout;
	/**
	 * Set before an upload request is sent and read when its response arrives; true makes the
	 * returned image replace the avatar as well as join the image list.
	 */
	private boolean isUploadHead;
	/**
	 * Read from dimension resources in onAttach and passed with each image preview as imageWidth
	 * and imageHeight.
	 */
	private int defaultWidth = 0;
	private int defaultHeight = 0;
	/**
	 * Request code passed with startActivityForResult in showBigImagePreview.
	 */
	private static final int REQUESTCODE_IMAGE_PREVIEW = 300;//大图预览

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every later step uses mContext for dialogs, resources and menu calls, so it has to be
		// set before the view is created.
		mContext = (YYBaseActivity) activity;
		hContext = (HomeActivity) activity;
		pool = YYDataPool.getInstance(mContext);
		checkImgCircle = this.mContext.getResources().getDrawable(
				R.drawable.check_head_big_g);
		defaultWidth = (int) this.mContext.getResources().getDimension(R.dimen.member_space_list_image_item_width);
		defaultHeight = (int) this.mContext.getResources().getDimension(R.dimen.member_space_list_image_item_height);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lasts from onCreate to onDestroy, which is longer than the view's life, so
		// the handlers below can run before any view exists and guard against null views and user.
		EventBusHelper.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container passed in is not used for layout params here.
		rootView = View.inflate(mContext, R.layout.my_space_new_layout, null);
		// If the inflated view already has a parent, it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * Closes the activity's head menu only when the event reports it as closed.
	 */
	public void onEventMainThread(NearbyMenuClose info) {
		if (info != null && info.isClose()) {
			mContext.closeHeadMenuHome();
		}
	}

	/**
	 * Scroll changes are accepted but ignored.
	 */
	@Override
	public void onScrollChanged(ScrollViewExtend scrollView, int x, int y,
			int oldx, int oldy) {
		
	}

	
	@Override
	protected void onVisible(boolean isInit) {
		// The user is read from the application only on first show; later shows keep the field,
		// which myInfo responses and events replace.
		if (isInit) {
			YYApplication application = YYApplication.getInstance();
			user = application.getCurrentUser();
			
		}
		// Builds the views only once, and only after onCreateView has set rootView; myInfo is
		// still requested on every show so the data stays fresh.
		initView();
		RequestApiData.getInstance().myInfo(MyInfoResponse.class,this);		
	}

	

	private void initView() {
		if (rootView == null) {
			return;
		}
		// mBodyLayout works as the "already built" marker; once it is set, later calls skip all
		// lookups and listener wiring. The header is bound before the body, and the extra layout
		// is added last so that it sits below the existing content.
		if (mBodyLayout == null) {
			scrollView = (ScrollViewExtend)rootView.findViewById(R.id.scrollView);
			
			topDynamicMenu = (LinearLayout) rootView.findViewById(R.id.top_dynamic_menu_view);
			mHeaderLayout1 = (RelativeLayout) rootView.findViewById(R.id.my_space_header_layout_1);
			initHeaderLayout1();
			mHeaderLayout2 = (LinearLayout) rootView.findViewById(R.id.my_space_header_layout_2);
			initHeaderLayout2();
			mBodyLayout = (LinearLayout) rootView.findViewById(R.id.my_space_body_layout);
			initBodyLayoutView();
			setListImage();
			initExtraLayout();
		}
	}
	
	/**
	 * Adds the extra view to the scroll view's first child, which must therefore be a ViewGroup;
	 * the null check keeps it from being added twice.
	 */
	private void initExtraLayout() {
		if(extraLayout == null){
			extraLayout = new MySpaceExtraLayout(getActivity());
			((ViewGroup)scrollView.getChildAt(0)).addView(extraLayout.getView());
		}
	}
	/**
	 * Runs again after each myInfo success and ChangeInfoEvent, so listeners are reassigned and
	 * texts rebound with the current user each time. Without a user, only the back button and the
	 * own-space link are wired.
	 */
	private void initHeaderLayout1() {
		if (mHeaderLayout1 == null) {
			return;
		}
		back = (ImageView) mHeaderLayout1.findViewById(R.id.bt_back);
		back.setOnClickListener(this);

		selfSpace = (TextView) mHeaderLayout1.findViewById(R.id.self_space);

		// Dims the label to half alpha while pressed and restores it on any other action;
		// returning false lets the click listener still fire.
		selfSpace.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					selfSpace.setAlpha(0.5f);
				} else {
					selfSpace.setAlpha(1.0f);
				}
				return false;
			}
		});

		selfSpace.setOnClickListener(this);
		if (user != null) {
			setHeaderImage();

			ImageView iconsPhotoView = (ImageView) mHeaderLayout1.findViewById(R.id.icons_photo);
			iconsPhotoView.setOnClickListener(this);

			TextView nickNameView = (TextView) mHeaderLayout1.findViewById(R.id.nick_name);
			String nickName;
			// A non-empty name state is shown in place of the nickname, with a pending-review
			// suffix added; otherwise the plain nickname is used.
			if (StringUtils.isEmpty(user.getNameState())) {
				nickName = user.getNickName();
			}else {
				nickName = user.getNameState() + "(审核中)";
			}
			LogUtils.v("nickName ========>>>>>>>>>>> "+nickName);
			nickNameView.setText(nickName);
			LinearLayout payIconList = (LinearLayout) mHeaderLayout1.findViewById(R.id.pay_icon_list);
			setPayIcon(payIconList);
		}
	}

	/**
	 * Sets the gender default icon first, so a user with no image keeps it. The URL is stored as
	 * the view's tag, and the async callbacks in getBitmap compare against it to drop responses
	 * for an older URL.
	 */
	private void setHeaderImage() {
		ImageView headerView = (ImageView) mHeaderLayout1.findViewById(R.id.header_view);
		if (user.isBoy()) {
			headerView.setImageResource(R.drawable.man_user_round_icon_default);
		}else {
			headerView.setImageResource(R.drawable.woman_user_round_icon_default);
		}
		headerView.setOnClickListener(this);
		
		//绑定URL
		Image image = user.getImage();
		if (image == null) {
			return;
		}
		String thumbnailUrl = null;
		if (image != null) {
			thumbnailUrl = image.getThumbnailUrl();
		}
		// Falls back to the full image URL when no thumbnail URL is given.
		if(StringUtils.isEmpty(thumbnailUrl)){
			thumbnailUrl = image.getImageUrl();
		}
		headerView.setTag(thumbnailUrl);
		// In this branch the ring drawable is shown at once as a placeholder. A URL containing
		// headcheck.jpg is swapped for the head URL saved in preferences after the last upload.
		if (image.getIsMain() == 10) {
			headerView.setImageDrawable(checkImgCircle);
			if (thumbnailUrl != null && thumbnailUrl.contains("headcheck.jpg")) {
				thumbnailUrl = YYPreferences.getInstance().getHeadUrl();
			}
			if (thumbnailUrl.startsWith("http://")) {
				getBitmap(headerView, thumbnailUrl, headerView.getWidth(),
						headerView.getHeight(), true, true);
			} else {
				Bitmap bitmap = ImageUtil.getBitmapFromFile(thumbnailUrl,
						headerView.getWidth(), headerView.getHeight());
				if (bitmap != null) {
					Drawable[] layers = new Drawable[2];
					// bitmap is recycled right after this, so this relies on getCircleBitmap returning
					// a separate bitmap; otherwise the layer would draw a recycled bitmap.
					Bitmap circleBitmap = ImageUtil.getCircleBitmap(bitmap);
					if(!bitmap.isRecycled()){
						bitmap.recycle();
					}
					layers[0] = new BitmapDrawable(circleBitmap);
					layers[1] = checkImgCircle;
					LayerDrawable layerDrawable = new LayerDrawable(layers);
					headerView.setImageDrawable(layerDrawable);
				}
			}
		} else {
			// Any other isMain value loads the round avatar through the app's image loader, using
			// the gender default both while loading and on error.
			if (user.isBoy()) {
				YYApplication.getInstance()
						.getUGCImageLoader()
						.get(thumbnailUrl,
								VolleyUtil.getImageListener(
										headerView,
										R.drawable.man_user_round_icon_default,
										R.drawable.man_user_round_icon_default),
								headerView.getWidth(), headerView.getHeight(),
								true);
			} else {
				YYApplication
						.getInstance()
						.getUGCImageLoader()
						.get(thumbnailUrl,
								VolleyUtil
										.getImageListener(
												headerView,
												R.drawable.woman_user_round_icon_default,
												R.drawable.woman_user_round_icon_default),
								headerView.getWidth(), headerView.getHeight(),
								true);
			}
		}
		
		((ImageView)mHeaderLayout1.findViewById(R.id.header_image_transparent_bg)).setVisibility(View.GONE);
	}

	/**
	 * Relies on payIconList having at least five ImageView children in a fixed order: bean
	 * currency, VIP, monthly mail, star level and real-name check. Each badge shows its lit icon
	 * when the user qualifies and its grey icon otherwise; for example level 0 gives the grey
	 * star.
	 */
	private void setPayIcon(LinearLayout payIconList) {

		ImageView iconView = (ImageView) payIconList.getChildAt(0);
		if (user.getIsBeanUser() == 1 || user.getBeanCurrencyCount() > 0) {
			iconView.setImageResource(R.drawable.medal_icons_doubi);
		} else {
			iconView.setImageResource(R.drawable.medal_icons_doubi_hui);
		}

		iconView = (ImageView) payIconList.getChildAt(1);
		if (user.getIsVipUser() == 1) {
			iconView.setImageResource(R.drawable.medal_icons_vip);
		} else {
			iconView.setImageResource(R.drawable.medal_icons_vip_hui);
		}

		iconView = (ImageView) payIconList.getChildAt(2);
		if (user.getIsMonthly() == 1) {
			iconView.setImageResource(R.drawable.medal_icons_mail_member);
		} else {
			iconView.setImageResource(R.drawable.medal_icons_mail_hui);
		}

		iconView = (ImageView) payIconList.getChildAt(3);
		if (user.getLevel() > 0) {
			iconView.setImageResource(R.drawable.medal_icons_star);
		} else {
			iconView.setImageResource(R.drawable.medal_icons_star_hui);
		}

		iconView = (ImageView) payIconList.getChildAt(4);
		if (user.getIsAuthentication() == 1) {
			iconView.setImageResource(R.drawable.real_name_ico);
		} else {
			iconView.setImageResource(R.drawable.real_name_ico_hui);
		}
	}

	/**
	 * The four tabs only need click wiring; what each one opens is decided in onClick by view id.
	 */
	private void initHeaderLayout2() {
		if (mHeaderLayout2 == null) {
			return;
		}
		TextView uplaodPicTabView = (TextView) mHeaderLayout2.findViewById(R.id.uplaod_pic);
		uplaodPicTabView.setOnClickListener(this);
		TextView selfIntroductionView = (TextView) mHeaderLayout2.findViewById(R.id.self_introduction);
		selfIntroductionView.setOnClickListener(this);
		TextView matchingQAView = (TextView) mHeaderLayout2.findViewById(R.id.matching_qa);
		matchingQAView.setOnClickListener(this);
		TextView newthingView = (TextView) mHeaderLayout2.findViewById(R.id.new_thing);
		newthingView.setOnClickListener(this);
	}

	/**
	 * Does nothing until both the body layout and a user exist. Row 1's hint starts as the not-set
	 * text and is cleared once any match criterion counts as set; the checks run in order and stop
	 * at the first hit.
	 */
	private void initBodyLayoutView() {
		if (mBodyLayout == null || user == null) {
			return;
		}
		
		View bodyItem1 = (View)mBodyLayout.findViewById(R.id.body_item_1);
		bodyItem1.setOnClickListener(this);
		TextView settingBtn = (TextView)mBodyLayout.findViewById(R.id.condition_hint);
		settingBtn.setText("未设置");
		MatcherInfo matcherInfo = user.getMatcherInfo();
		boolean isMatcher = false;
		
		// A province id counts only if it matches an id in the pool's province list; an id of 0 is
		// skipped.
		if (matcherInfo != null) {
			Area area = matcherInfo.getArea();
			if (area != null) {
				if (area.getProvinceId() != 0) {
					ArrayList<IdNamePair> province = pool.getProvinces();
					if (province != null) {
						for (int i = 0; i < province.size(); i++) {
							if (String.valueOf(area.getProvinceId()).equals(province.get(i).getId())) {
								isMatcher = true;
								break;
							}
						}
					}
				}
			}
		}
		if(!isMatcher){
			// Age and height count only when both bounds are non-zero; for example minAge 20 with
			// maxAge 30 sets the flag, while minAge 20 with maxAge 0 does not and the height check
			// runs next.
			if (matcherInfo != null && matcherInfo.getMinAge() != 0 && matcherInfo.getMaxAge() != 0) {
				isMatcher = true;
			}
			if (!isMatcher) {
				if (matcherInfo != null && matcherInfo.getMaxHeight() != 0  && matcherInfo.getMinHeight() != 0) {
					isMatcher = true;
				}
			}
			if(!isMatcher && matcherInfo != null){
				// Diploma and income count when their numeric ids, turned into strings, map to a
				// non-empty entry in the pool's degree or income table.
				String diploma = pool.getKvsId(pool.getXueli(),matcherInfo.getMinimumDiploma()+"");
				if(!StringUtils.isEmpty(diploma)){
					isMatcher = true;
				}
			}
			if(!isMatcher && matcherInfo != null){
				String income = pool.getKvsId(pool.getShouru(),matcherInfo.getIncome()+"");
				if(!StringUtils.isEmpty(income)){
					isMatcher = true;
				}
			}
			
			if(!isMatcher){
				// The care-about check does not need matcherInfo: a like type whose id equals the
				// type and has a non-empty name counts, and failing that, a matching option within
				// that type.
				CareAbout careAbout = user.getCareAbout();
				if(careAbout != null){
					String type = String.valueOf(careAbout.getType());
					ArrayList<IdNamePair> likeTypes = pool.getLikeTypes();
					if(likeTypes != null && likeTypes.size() > 0)
					for (IdNamePair idNamePair : likeTypes) {
						if(type.equals(idNamePair.getId())){
							String likeType = idNamePair.getName();
							if(!StringUtils.isEmpty(likeType)){
								isMatcher = true;
								break;
							}
						}
					}
					if(!isMatcher){
						ArrayList<IdNamePair> options = pool.getOptions(careAbout.getType());
						String option = String.valueOf(careAbout.getOptions());
						if(options != null && options.size() > 0)
						for (IdNamePair idNamePair : options) {
							if(option.equals(idNamePair.getId())){
								String likeOption = idNamePair.getName();
								if(!StringUtils.isEmpty(likeOption)){
									isMatcher = true;
									break;
								}
							}
						}
					}
				}
				
			}
		}
		if(isMatcher){
			settingBtn.setText("");
		}
		
		
		
		View bodyItem2 = (View)mBodyLayout.findViewById(R.id.body_item_2);
		bodyItem2.setOnClickListener(this);
		View bodyItem5 = (View)mBodyLayout.findViewById(R.id.body_item_5);
		bodyItem5.setOnClickListener(this);
		TextView audio_hint = (TextView)mBodyLayout.findViewById(R.id.introduce_myself_hint);
		// The voice hint depends on the reply voice URL in the app's config, not on the user; with
		// no config or no URL, row 5 shows the not-recorded text.
		String voiceUrl = "";
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		if(configInfo != null){
			ReplyCfg replyCfg = configInfo.getReplyCfg();
			if(replyCfg != null){
				voiceUrl = replyCfg.getVoiceUrl();
			}
		}
		if(StringUtils.isEmpty(voiceUrl)){
			audio_hint.setText("未录制");
			
		} else {
			audio_hint.setText("");
		}
		
		View bodyItem7 = (View)mBodyLayout.findViewById(R.id.body_item_7);
		// num is the visitor marker: tapping row 7 hides it and UpdateVisitorNumEvent shows it
		// again.
		num = (TextView) mBodyLayout.findViewById(R.id.img_look);
		bodyItem7.setOnClickListener(this);
		View bodyItem8 = (View)mBodyLayout.findViewById(R.id.body_item_8);
		// Row 8 is hidden but keeps its space when Tools.isBoy() is false; its click listener is
		// still set.
		if(!Tools.isBoy()){
			bodyItem8.setVisibility(View.INVISIBLE);
		}
		bodyItem8.setOnClickListener(this);
		View bodyItem6 = (View)mBodyLayout.findViewById(R.id.body_item_6);
		bodyItem6.setOnClickListener(this);
		View bodyItem4 = (View)mBodyLayout.findViewById(R.id.body_item_4);
		bodyItem4.setOnClickListener(this);
		View bodyItem9 = (View)mBodyLayout.findViewById(R.id.body_item_9);
		bodyItem9.setOnClickListener(this);
		mBodyLayout.findViewById(R.id.body_item_10).setOnClickListener(this);
		TextView info_hint = (TextView)mBodyLayout.findViewById(R.id.infomation_hint);
		// Info levels below 95 show the not-complete hint; for example 94 shows it and 95 clears
		// it.
		if(user.getInfoLevel() < 95){
			info_hint.setText("未完善");
		}else {
			info_hint.setText("");
		}
	}

	/**
	 * Without a user nothing changes and the adapter stays null. The first call builds the adapter
	 * on the user's list and attaches it to the RecyclerView. Later calls clear the adapter and
	 * add the user's current list, so a replaced user object is picked up.
	 */
	private void setListImage() {
		if (user != null) {
			List<Image> listImage = user.getListImage();
			if (adapter == null) {
				
				adapter = new MyspaceImageListAdapter(listImage, mContext.getApplicationContext());
				((MyspaceImageListAdapter)adapter).setOnItemListener(new ItemListener() {
					
					@Override
					public void onItemClick(View view, int position) {
						// Opens the preview at the tapped position, reading the list from the user
						// field at click time.
						showBigImagePreview(position);
					}
				});
				((RecyclerView) rootView.findViewById(R.id.my_space_image_list)).setAdapter(adapter);
			} else {
				((MyspaceImageListAdapter)adapter).clearData();
				((MyspaceImageListAdapter)adapter).addListImage(listImage);
				((MyspaceImageListAdapter)adapter).notifyDataSetChanged();
			}
		}

	}

	/**
	 * Logs the QA count and passes it to setQaCount; both run only from the userData success
	 * branch of onSuccess.
	 */
	private void setQANewthing(UserDataResponse response) {
		LogUtils.v("count = "+"匹配问答= "+response.getQaNum());
		
		long QaNum = response.getQaNum();
		setQaCount(response,QaNum);

		long tweetNum = response.getCommentTweetNum() + response.getReleaseTweetNum();

		if(mBodyLayout != null){
			response.getSeeMeNum();
		}
	}

	/**
	 * Row 3's click listener is wired here rather than in initBodyLayoutView, so it does nothing
	 * until a userData request has succeeded with the body built.
	 */
	private void setQaCount(UserDataResponse response, long QaNum) {

		if(mBodyLayout != null){
			View bodyItem3 = (View)mBodyLayout.findViewById(R.id.body_item_3);
			bodyItem3.setOnClickListener(this);
			
		}
		
	}


	/**
	 * Hands the top menu to the activity for height setup, then scrolls back to the top; each step
	 * is skipped while its view is null.
	 */
	private void setChangeTab() {
		if (topDynamicMenu != null) {
			mContext.setHeadMenuLinear(topDynamicMenu);
			mContext.initTopMenuHeight(topDynamicMenu);
		}
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Acts like tapping the header back button, which posts the tab-change event; back is set
		// only by initHeaderLayout1, so this needs the view to have been built.
		back.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_view:
		case R.id.icons_photo:
			// The crop dialog gives a file path; the upload is sent as type 1 and always marked as
			// an avatar upload. No upload is sent when the path is empty or no user is loaded.
			mContext.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

				@Override
				public void onAddImageFinish(String path, Bitmap prefect) {
					UmsAgent.onCBtn(mContext,"userImageClick");
					if (!StringUtils.isEmpty(path) && user != null) {
						String suffix = FileUtils.getFileExtName(path);
						try {
							InputStream is = new FileInputStream(new File(path));
							RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, suffix),
									UploadImgResponse.class, MySpaceTabFragment.this);
							isUploadHead = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});
			break;
		case R.id.self_space:
			if (user == null) {
				// Tapping this before any user has been loaded still opens the space page, using
				// the application's current user.
				user = YYApplication.getInstance().getCurrentUser();
			}
			Intent intent = new Intent(mContext, MemberSpaceActivity.class);
			intent.putExtra("userBase",user);
			intent.putExtra("from", "mySpace");
			intent.putExtra("ShowSpacePraiseButton", true);
			startActivity(intent);
			break;
		case R.id.uplaod_pic:
			mContext.showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

				@Override
				public void onAddImageFinish(String path, Bitmap prefect) {
					UmsAgent.onCBtn(mContext,"userImageClick");
					if (!StringUtils.isEmpty(path) && user != null) {
						String suffix = FileUtils.getFileExtName(path);
						// Gallery uploads use type 2 and count as an avatar upload only when the
						// current user has no images and Tools.hasPortrait rejects the non-review
						// thumbnail URL (null when the image is missing or under review). The
						// local user here shadows the field.
						isUploadHead = false;
						try {
							User user = YYApplication.getInstance().getCurrentUser();
							String headUrl = null;
							if(user !=  null ){
								Image image = user.getImage();
								if(image != null && image.getIsMain() != 10){
									headUrl = image.getThumbnailUrl();
								}
							}
							if((user.getListImage() == null || user.getListImage().size() == 0) && !Tools.hasPortrait(headUrl) ){
								//首次上传头像
								isUploadHead = true;
							}
							// If opening the file throws, no upload is sent and the user is told.
							InputStream is = new FileInputStream(new File(path));
							RequestApiData.getInstance().uploadImg(new UploadImgRequest(2, is, suffix),
									UploadImgResponse.class, MySpaceTabFragment.this);
						} catch (Exception e) {
							e.printStackTrace();
							Tools.showToast("上传失败");
						}
					}
				}

			});
			break;
		case R.id.self_introduction:
			Intent stIntroduction = new Intent(mContext, TranscribeVoiceActivity.class);
			stIntroduction.putExtra("from","mySpaceVoice");
			
			startActivity(stIntroduction);
			break;
		case R.id.matching_qa:
			Intent stIntent = new Intent(mContext, QAAskActivity.class);
			// The QA screen gets an empty Topic and the fragment class it should host.
			stIntent.putExtra("topic", new Topic());
			stIntent.putExtra("clas", QaAskLifeHabitFragment.class);
			mContext.startActivity(stIntent);
			break;
		case R.id.new_thing:
			Intent releaseThing = new Intent(getActivity(), ReleaseThemeActivity.class);
			getActivity().startActivity(releaseThing);
			break;
		case R.id.body_item_1:
			Intent matcherConditionIntent = new Intent(mContext,MatcherConditionActivity.class);		
			startActivity(matcherConditionIntent);			
			break;
			case R.id.body_item_2:
			UmsAgent.onCBtn(mContext,"integrityUpgradeClick");
			Intent authenticationIntent = new Intent(getActivity(), IntegrityAuthActivity.class);
			authenticationIntent.putExtra("from", "mySpace");
			getActivity().startActivity(authenticationIntent);
			break;
		case R.id.body_item_3:
			Intent myQaIntent = new Intent(getActivity(), MyMatchingQaActivity.class);
			getActivity().startActivity(myQaIntent);
			break;
		case R.id.body_item_4:
			Intent photoIntent = new Intent(getActivity(), PhotoAlbumActivity.class);
			getActivity().startActivity(photoIntent);
			break;
		case R.id.body_item_5:
			// Row 5 opens the same voice recording screen, with the same extra, as the
			// self-introduction tab.
			Intent stFaceItem = new Intent(mContext, TranscribeVoiceActivity.class);
			stFaceItem.putExtra("from","mySpaceVoice");
			startActivity(stFaceItem);
			break;
		case R.id.body_item_7:
			// The visitor marker is hidden before the visitor list opens; it stays hidden until
			// another UpdateVisitorNumEvent arrives.
			num.setVisibility(View.GONE);
			Intent vsit = new Intent(getActivity(), VisitorMeActivity.class);
			vsit.putExtra("currentMember",user);
			getActivity().startActivity(vsit);
			break;
		case R.id.body_item_8:
			Intent sivpMemeber = new Intent(getActivity(), MemberCenterActivity.class);
			getActivity().startActivity(sivpMemeber);
			break;
		case R.id.body_item_6:
			UmsAgent.onCBtn(mContext,"settingBtnClick");
			Intent setting = new Intent(mContext, SettingActivity.class);
			startActivity(setting);
			break;
		case R.id.body_item_9:
			Intent completeInfo = new Intent(getActivity(), CompleteInfoActivity.class);
			completeInfo.putExtra("userBase",user);
			getActivity().startActivity(completeInfo);
			break;
		case R.id.body_item_10:
			startActivity(new Intent(mContext, IsYourFavoriteActivity.class).putExtra("userBase", user));
			break;
		case R.id.bt_back:
			// Leaving this tab is done by posting a tab-change event with the value 2 rather than
			// by finishing the activity.
			EventBusHelper.getDefault().post(new ChangeTabEvent("2"));
			break;
		}

	}
	
	

	@Override	
	public void onResponeStart(final String apiName) {
		// Only myInfo and uploads show a loading dialog; userData requests run without one.
		if ("/space/myInfo".equals(apiName)) {
			mContext.showLoadingDialog("正在加载...");
		} else if ("/photo/uploadImg".equals(apiName)) {
			mContext.showLoadingDialog("正在上传...");
		}
	}

	@Override
	public void onLoading(String apiName, long current, long total) {
		
	}

	@Override	
	public void onSuccess(String apiName, Object obj) {
		// The dialog is dismissed for every API, including userData, which never showed one.
		mContext.dismissLoadingDialog();
		if ("/space/myInfo".equals(apiName)) {
			if (obj instanceof MyInfoResponse) {
				MyInfoResponse response = (MyInfoResponse) obj;
				// The response user replaces the field; the application's current user is not
				// updated here. A userData request for the same id is chained so the QA counts
				// follow.
				user = response.getUser();
			
				UserDataRequest request = new UserDataRequest(user.getId());
				RequestApiData.getInstance().userData(request, UserDataResponse.class, this);
				YuanFenBannerAdLayout.AdResponse adResponse = new YuanFenBannerAdLayout.AdResponse();
				adResponse.setListAdv(response.getListAdv());
				adResponse.setInterval(response.getInterval());
				response.getSpAdList();
				// The extra block is bound only if initView has already created it.
				if(extraLayout != null){
					extraLayout.bindItem(response.getYjAdv());
				}
				// Rebinds the list, header and body from the new user in that order; the body's
				// built-once views are reused, and only hints and listeners are refreshed.
				setListImage();
				initHeaderLayout1();
				initBodyLayoutView();
			}
			
		} else if ("/ugc2/userData".equals(apiName)) {
			if (obj instanceof UserDataResponse) {
				UserDataResponse response = (UserDataResponse) obj;
				setQANewthing(response);
			}
		} else if ("/photo/uploadImg".equals(apiName)) {
			if (obj instanceof UploadImgResponse) {
				UploadImgResponse info = (UploadImgResponse) obj;
				if (info == null || info.getImage() == null) {
					return;
				}
				Image image = info.getImage();
				if (image != null) {
					// The returned image becomes the avatar only for avatar uploads. Every upload
					// puts the image at index 0 of the list and saves its thumbnail URL as the
					// head URL that setHeaderImage reads for headcheck.jpg.
					if(isUploadHead){
						user.setImage(image);
						setHeaderImage();
					}				
					List<Image> exitImage = user.getListImage();
					if(exitImage == null){
						exitImage = new ArrayList<Image>();
					}
					exitImage.add(0,image);
					YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
					Tools.showToast("上传成功");
					if(user != null){
						user.setListImage(exitImage);
						// The same list is also set on the application's current user so other
						// screens see the upload; any exception there is only printed.
						try {
							YYApplication.getInstance().getCurrentUser().setListImage(exitImage);						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					setListImage();
				}
			}
		}

	}

	@Override
	public void onFailure(String apiName, Throwable e, int errorNo, String strMsg) {
		// Any failed request closes the dialog and shows the server message as a toast.
		mContext.dismissLoadingDialog();
		Tools.showToast(strMsg);
	}
	
	/**
	 * The list and member extras are added only when the user has images; the cast requires the
	 * stored list to be an ArrayList at runtime.
	 */
	private void showBigImagePreview(int imagePostion) {
		Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
		intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
		intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
		intent.putExtra("imagePosition", imagePostion);
		intent.putExtra("imageWidth", defaultWidth);
		intent.putExtra("imageHeight", defaultHeight);
		intent.putExtra("userTweetDetailsActivity", true);
		if(user != null && user.getListImage() != null){
			intent.putExtra("listImage", (ArrayList<Image>)user.getListImage());
			intent.putExtra("memberId", user.getId());
			intent.putExtra("isSayHello", user.isSayHello());
		}		
		startActivityForResult(intent, REQUESTCODE_IMAGE_PREVIEW);
		
	}
	
	/**
	 * 加载圆形头像，失败时重试一次
	 */
	private void getBitmap(final ImageView imageView, final String thumbnailUrl, final int defaultWidth, final int defaultHeight, final boolean isAgain, final boolean isCheck) {
		// A width or height of 0, as on a view not yet laid out, means Volley decodes the bitmap
		// without scaling it down.
		if (LogUtils.DEBUG) {		
			LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight+", isCheck "+isCheck);
		}
		
		YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is logged only for debugging; when it has no message, the cause's
				// stack trace (or the error's own) is printed.
				if (error != null) {
					String msg = error.getMessage();
					if(LogUtils.DEBUG){
						LogUtils.d("msg ==onErrorResponse=== "+msg);
					}
					if (StringUtils.isEmpty(msg)) {
						Throwable cause = error.getCause();
						if (cause != null) {
							cause.printStackTrace();
						} else {
							error.printStackTrace();
						}
					
					}
				}
				if (StringUtils.isEmpty(thumbnailUrl)) {
					return;
				}
				if (imageView != null) {
					String tag = (String) imageView.getTag();
					boolean isEquals = false;
					if(LogUtils.DEBUG){						
						LogUtils.d("thumbnailUrl ==onErrorResponse===  "+ thumbnailUrl+"tag ===== "+ tag);
					}
					if (thumbnailUrl.equals(tag)) {
						isEquals = true;
					}
					if(LogUtils.DEBUG){						
						LogUtils.d("msg ==onErrorResponse=== 重复下载  "+ isAgain+"isEquals ===== "+ isEquals);
					}
					// Retries only on the first failure and only if the view still has this URL as
					// its tag; the retry passes isAgain false, so a second failure ends loading
					// and the ring placeholder stays.
					if (isAgain && isEquals) {
						getBitmap(imageView, thumbnailUrl, defaultWidth, defaultHeight, false,isCheck);
					}
				}
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley may call this at once with a null bitmap when the image is not cached;
				// that call is skipped and the real bitmap arrives in a later call.
				if (response != null && imageView != null) {
					boolean isEquals = false;
					String tag = (String) imageView.getTag();
					String requestUrl = response.getRequestUrl();
					// A response for a URL other than the view's current tag is dropped, so an
					// older load cannot replace a newer avatar.
					if (requestUrl.equals(tag)) {
						isEquals = true;
					}
					if (isEquals) {
						Bitmap bitmap = response.getBitmap();
						if(LogUtils.DEBUG){						
							LogUtils.d("thumbnailUrl ==onResponse===  "+ requestUrl+"bitmap ===== "+ bitmap);
						}
						if (bitmap != null) {
							// isCheck chooses between a plain round bitmap and the round bitmap
							// with the ring drawable layered on top.
							if (!isCheck) {
								imageView.setImageBitmap(ImageUtil.getCircleBitmap(bitmap));
							} else {
								Drawable[] layers = new Drawable[2];
							
								layers[0] = new BitmapDrawable(ImageUtil.getCircleBitmap(bitmap));
								layers[1] = checkImgCircle;
								LayerDrawable layerDrawable = new LayerDrawable(layers);
								imageView.setImageDrawable(layerDrawable);
								
							}
						}
					}
				}
			}
		}, defaultWidth, defaultHeight);
	}

	
	public void onEventMainThread(ChangeMatcherEvent item) {
		// The cached user is swapped and the body rows are rebound from it.
		if(item != null && item.getIsChange()){
			YYApplication application = YYApplication.getInstance();
			user = application.getCurrentUser();
			initBodyLayoutView();
		}
	}
	
	public void onEventMainThread(UpdateVisitorNumEvent event) {
		// num is set only by initBodyLayoutView; before the body is bound there is no marker yet.
		if (num != null) {
			num.setVisibility(View.VISIBLE);
		}
	}
	
	
	//修改资料
	public void onEventMainThread(ChangeInfoEvent item) {
		// The views are redrawn at once from the application's cached user, and the myInfo request
		// started here rebinds them again when its response arrives.
		if(item != null){
			RequestApiData.getInstance().myInfo(MyInfoResponse.class,this);	
			YYApplication application = YYApplication.getInstance();
			user = application.getCurrentUser();
			initHeaderLayout1();
			initBodyLayoutView();
			setListImage();
		}
	}
	
	//删除照片
	public void onEventMainThread(DeleteImgEvent event) {
		// Reloads the list from the application's user, whose list the deleting screen is expected
		// to have updated.
		user = YYApplication.getInstance().getCurrentUser();
		setListImage();
	}
	
	/**
	 * 删除动态成功
	 * @param event
	 */
	public void onEventMainThread(DeleteItemNotifyEvent event) {
		if (event != null && user != null) {
			// The refreshed counts come back through the userData branch of onSuccess; before the
			// tab was shown there is no user and the counts come with its first myInfo.
			UserDataRequest request = new UserDataRequest(user.getId());
			RequestApiData.getInstance().userData(request, UserDataResponse.class, this);
		}
	}
	
	/**
	 * 发布匹配问答成功
	 * @param event
	 */
	public void onEventMainThread(MatchingQaEvent event) {
		// This refreshes the counts only after a successful post, once the tab has a user.
		if (event.isMatchingQaIsSuccess() && user != null) {
			UserDataRequest request = new UserDataRequest(user.getId());
			RequestApiData.getInstance().userData(request, UserDataResponse.class, this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so no handler runs after the fragment is
		// destroyed.
		EventBusHelper.getDefault().unregister(this);
	}
	
	@Override	
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only forwards to the base class.
		super.setUserVisibleHint(isVisibleToUser);
		
	}

	
}
