/*
 * Shows a list of recommended users fetched from the exit-recommend API, lets the viewer open a
 * user's profile, and lets them send a greeting from each row. loadData sends the request with
 * this activity as callback, and onResponeStart, onSuccess and onFailure branch on the API name to
 * drive the loading dialog, fill the adapter, or handle the greeting result. A greeting click
 * stores the row's record in mSayHelloSearch, and onSuccess later marks that record and refreshes
 * the list. SayHelloEvent posts from the event bus can also mark a row as greeted. Gender is read
 * before initView because the title and the default avatars depend on it, and onDestroy undoes the
 * bus registration and cancels pending requests.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.SayHelloEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.UserBase;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetExitRecommendResponse;
import com.app.model.response.SayHelloResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.LikeSuccessDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class ExitRecommendActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	private YYBaseActivity mContext;
	private ListView mListView;
	private MyListAdapter mAdapter;
	/**
	 * Stays -1 when there is no current user; 0 and 1 pick their own titles and any other value
	 * picks the third title.
	 */
	private int mGender = -1;
	/**
	 * Record whose greeting request is in flight, set by a row's greeting button and read back in
	 * onSuccess; a later click overwrites it before the earlier reply arrives.
	 */
	private Search mSayHelloSearch;
	private YYDataPool yyDataPool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_recommend_layout);
		
		mContext = this;
		yyDataPool = YYDataPool.getInstance(mContext);
		
		//获取用户性别
  		UserBase user = YYApplication.getInstance().getCurrentUser();
  		if(user!=null){
  			mGender = user.getGender();
  		}
		
		initView();
		loadData();
		
		// Paired with the unregister in onDestroy; posted events are delivered to
		// onEventMainThread.
		EventBusHelper.getDefault().register(this);
		
	}
	
	/**
	 * 打招呼返回数据 
	 * @param item
	 */
	public void onEventMainThread(SayHelloEvent item) {  
		// The event's position is used as an index into the adapter list, the same index passed as
		// the "position" extra when a profile is opened; a false flag leaves the record unchanged.
		Search sh = mAdapter.getItem(item.getPosition());
		if (item.isSayHello()) {
			sh.setIsSayHello(1);
		}
		mAdapter.notifyDataSetChanged();
	}  
	
	private void initView(){
		ActionBarFragment actionBarFragment =(ActionBarFragment)mContext.getSupportFragmentManager().findFragmentById(R.id.exit_recommend_action_bar_fragment);
		if(mGender == 0){
			actionBarFragment.setTitleName(getResources().getString(R.string.str_male_exit_title));
		}else if(mGender == 1){
			actionBarFragment.setTitleName(getResources().getString(R.string.str_female_exit_title));
		}else{
			actionBarFragment.setTitleName(getResources().getString(R.string.str_other_exit_title));
		}
		// The refresh button shows its own dialog text, then reloads; onResponeStart shows the
		// loading dialog again for the same API.
		actionBarFragment.setRightBtnImage(R.drawable.btn_refresh_selector, new ActionBarFragment.IActionBarRightBtnOnClickListener(){
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnRefresh");
				mContext.showLoadingDialog("正在刷新...");
				loadData();
			}
		});
		
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener(){
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		
		mListView = (ListView)findViewById(R.id.exit_recommend_listview);
		mAdapter = new MyListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UmsAgent.onCBtn(mContext, "listItemClick");
				// The row's isSayHello value of 1 or other is copied onto the UserBase, so the
				// profile screen receives the greeting state along with the user object.
				Search search = (Search)parent.getAdapter().getItem(position);
				if(search != null){
					UserBase user = search.getUserBase();
					if(search.getIsSayHello() == 1){
						user.setSayHello(true);
					}else{
						user.setSayHello(false);
					}
					Intent intent = new Intent(mContext,MemberSpaceActivity.class);
					intent.putExtra("from", "exitRecommendContact");
					intent.putExtra("position", position);
					intent.putExtra("userBase", user);
					startActivity(intent);
				}
			}
		});
		
	}
	
	private void loadData(){
		// The reply comes back through this activity's callbacks, identified by the API name
		// "/recommend/getExitRecommend".
		RequestApiData.getInstance().getExitRecommend(GetExitRecommendResponse.class, this);
	}

	/**
	 * Below API 16 (JELLY_BEAN) it uses setBackgroundDrawable, otherwise setBackground; a null
	 * view is ignored.
	 */
	@SuppressLint("NewApi")
	private void setIconBackground(int drawable_id, View v) {
		if (v != null) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackgroundDrawable(mContext.getResources().getDrawable(drawable_id));
			} else {
				v.setBackground(mContext.getResources().getDrawable(drawable_id));
			}
		}
	}
	
	
	/**
	 * Caches the row's child views on the row's tag so findViewById runs once per inflated row,
	 * not on every bind.
	 */
	class ViewHolder {
		ImageView userHeadPhoto;
		TextView userNickName;
		TextView userAge;
		TextView userArea;
		TextView userHeight;
		TextView userPhotos;
		TextView userIncome;

		TextView userHobby;
		TextView userCharacter;
		TextView helloBtn;
	}
	
	/**
	 * Backed by a list that setData replaces as a whole; with no list set, getCount returns 0 and
	 * getItem returns null.
	 */
	private class MyListAdapter extends BaseAdapter {
		private ArrayList<Search> adapterList = null;
		private LayoutInflater inflater = null;
		/**
		 * Initial placeholder; setUserHeadPhoto replaces it on every bind according to mGender.
		 */
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.vist_my_space_bg);
		
		private MyListAdapter() {
			inflater = LayoutInflater.from(mContext);
		}

		/**
		 * 设置信息数据
		 * 
		 * @param list
		 *            信息数据源
		 */
		public void setData(ArrayList<Search> list){
			// Only the reference is stored, so callers must call notifyDataSetChanged afterwards,
			// as onSuccess does.
			adapterList = list;
		}

		@Override
		public int getCount() {
			return adapterList != null ? adapterList.size() : 0;
		}

		@Override
		public Search getItem(int position) {
			return adapterList != null ? adapterList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.search_list_item, null);
				mHolder.userHeadPhoto = (ImageView) convertView.findViewById(R.id.search_list_item_user_headphoto);
				mHolder.userNickName = (TextView) convertView.findViewById(R.id.search_list_item_user_nickname);
				mHolder.userAge = (TextView) convertView.findViewById(R.id.search_list_item_user_age);
				mHolder.userArea = (TextView) convertView.findViewById(R.id.search_list_item_user_area);
				mHolder.userPhotos = (TextView) convertView.findViewById(R.id.search_list_item_user_photos);
				mHolder.userHeight = (TextView) convertView.findViewById(R.id.search_list_item_user_height);
				mHolder.userIncome = (TextView) convertView.findViewById(R.id.search_list_item_user_income);

				mHolder.userHobby = (TextView) convertView.findViewById(R.id.search_list_item_user_hobby);
				mHolder.userCharacter = (TextView) convertView.findViewById(R.id.search_list_item_user_chracter);
				mHolder.helloBtn = (TextView) convertView.findViewById(R.id.search_list_item_user_hello);
			
				//去掉广告和活动位
				convertView.findViewById(R.id.nativeADContainer).setVisibility(View.GONE);
				convertView.findViewById(R.id.rv_info_search).setVisibility(View.GONE);
				
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			bindData(mHolder, position);
			return convertView;
		}

		private void bindData(ViewHolder mHolder, int position) {
			Search search = getItem(position);
			if(search != null){
				UserBase user = search.getUserBase();

				// 设置用户头像
				setUserHeadPhoto(mHolder.userHeadPhoto, position);

				String userNickName = user.getNickName();
				mHolder.userNickName.setText(StringUtils.isEmpty(userNickName) ? "" : userNickName);
				// An age of 25 is shown as "25岁".
				String userAge = user.getAge() + "岁";
				mHolder.userAge.setText(userAge);
			
				Area area = user.getArea();
				if (area != null) {
					String areaName = area.getProvinceName();
					mHolder.userArea.setText(StringUtils.isEmpty(areaName) ? "" : areaName);
				}
				//图片个数
				int imgCount = search.getImgCount();
				// For example, 3 images shows "3" and makes the view visible, while 0 clears and
				// hides it.
				if(imgCount > 0){
					mHolder.userPhotos.setText("" + imgCount);
					mHolder.userPhotos.setVisibility(View.VISIBLE);
				}else{
					mHolder.userPhotos.setText("");
					mHolder.userPhotos.setVisibility(View.GONE);
				}
				
				String height = user.getHeight();
				// A height of "170" is shown as "170cm", and an empty height is shown as "".
				mHolder.userHeight.setText(StringUtils.isEmpty(height) ? "" : height + "cm");

				//收入
				String shouru = user.getIncome();
				// The raw income value is looked up in the data pool's income key-value set to get
				// its display name; if the lookup returns empty, an empty string is shown.
				String userIncome = yyDataPool.getKvsName(yyDataPool.getShouru(), shouru);
				mHolder.userIncome.setText(StringUtils.isEmpty(userIncome) ? "" : userIncome);
				
				// The record is stored on the button under R.id.member_obj, so the click handler
				// reads it from the view rather than from the captured position.
				mHolder.helloBtn.setTag(R.id.member_obj,adapterList.get(position));
				mHolder.helloBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext, "sayHello");
						mSayHelloSearch = (Search) v.getTag(R.id.member_obj);
						if (mSayHelloSearch != null) {
							UserBase userBase = mSayHelloSearch
									.getUserBase();
							String uid = userBase.getId();
							// The request is built from the tapped user's id; the reply reaches
							// onSuccess or onFailure under "/msg/sayHello".
							SayHelloRequest sayHelloRequest = new SayHelloRequest(
									uid, 13);
							RequestApiData.getInstance().sayHello(
									sayHelloRequest, SayHelloResponse.class,
									ExitRecommendActivity.this);
						}
					}
				});

				
				
				// Labels and button state are bound last; both read the item again by position.
				bindLable(mHolder,position);
				bindHelloBtn(mHolder,position);
			}
		}
		
		/**
		 * 打招呼按钮是否可用
		 * @param mHolder
		 * @param position
		 */
		private void bindHelloBtn(ViewHolder mHolder,int position){
			Search search = getItem(position);
			if(search != null){
				// 1 disables the button and 0 enables it; any other value leaves the state a
				// recycled row already had.
				int isHello = search.getIsSayHello();
				if(isHello == 1){
					mHolder.helloBtn.setEnabled(false);
					mHolder.helloBtn.setClickable(false);
				}else if(isHello == 0){
					mHolder.helloBtn.setEnabled(true);
					mHolder.helloBtn.setClickable(true);
				}
			}
			
		}
		
		/**
		 * 数据爱好标签显示，规则是：有数据就显示，没数据不显示
		 * @param mHolder
		 * @param position
		 */
		private void bindLable(ViewHolder mHolder,int position){
			Search search = getItem(position);
			if(search != null){
				// The first label goes to the hobby view and the second to the character view. For
				// example, a list of ["a"] shows "a" and hides the character view. INVISIBLE keeps
				// the row layout's spacing.
				ArrayList<String> l = search.getListLabel(); 
					//多样化标签
				if(l != null && l.size() > 0){
					String s = l.get(0);
					if(StringUtils.isEmpty(s)){
						mHolder.userHobby.setVisibility(View.INVISIBLE);
					}else{
						mHolder.userHobby.setText(s);
						mHolder.userHobby.setVisibility(View.VISIBLE);
					}
					
					if(l.size() > 1){
						String s1 = l.get(1);
						if(StringUtils.isEmpty(s1)){
							mHolder.userCharacter.setVisibility(View.INVISIBLE);
						}else{
							mHolder.userCharacter.setText(s1);
							mHolder.userCharacter.setVisibility(View.VISIBLE);
						}
						
					}else{
						mHolder.userCharacter.setVisibility(View.INVISIBLE);
					}
				}else{
					mHolder.userHobby.setVisibility(View.INVISIBLE);
					mHolder.userCharacter.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		/**
		 * 设置用户头像
		 * 
		 * @param userHeadPhoto
		 *            头像所在imageView
		 * @param position
		 *            头像所在item位置
		 */
		private void setUserHeadPhoto(ImageView userHeadPhoto, int position) {
			// mGender 0 picks woman_user_round_icon_default and anything else, including -1, picks
			// man_user_round_icon_default; the bitmap is decoded again on each bind.
			if(mGender == 0){
				defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.woman_user_round_icon_default);
			}else{
				defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.man_user_round_icon_default);
			}
			// A recycled row shows this user's default until (and unless) the image loads.
			userHeadPhoto.setImageBitmap(defaultBitmap);
			Image image = adapterList.get(position).getUserBase().getImage();
			if (image != null) {
				// The view's layout-param width and height are passed to the loader as the maximum
				// decode size.
				int maxWidth = userHeadPhoto.getLayoutParams().width;
				int maxHeight = userHeadPhoto.getLayoutParams().height;
				String url = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(url)) {
					userHeadPhoto.setTag(url);
					YYApplication.getInstance().getUGCImageLoader().get(url, VolleyUtil.getImageListener(userHeadPhoto, defaultBitmap, defaultBitmap), maxWidth, maxHeight, true);
				}
			}
		}
	}
	
	@Override
	public void onResponeStart(String apiName) {
		// The dialog text is chosen by API name; other APIs show no dialog.
		if("/recommend/getExitRecommend".equals(apiName)){
			mContext.showLoadingDialog("加载中...");
		}else if("/msg/sayHello".equals(apiName)){
			mContext.showLoadingDialog("约Ta中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if("/recommend/getExitRecommend".equals(apiName)){
			if(object instanceof GetExitRecommendResponse){
				GetExitRecommendResponse response = (GetExitRecommendResponse)object;
				ArrayList<Search> list = response.getListUser();
				// A null or empty list leaves the previous rows in place; the dialog is dismissed
				// either way.
				if(list != null && list.size() > 0){
					mAdapter.setData(list);
					mAdapter.notifyDataSetChanged();
				}
				dismissLoadingDialog();
			}
		}else if("/msg/sayHello".equals(apiName)){
			if (object instanceof SayHelloResponse) {
				SayHelloResponse response = (SayHelloResponse) object;
				if (LogUtils.DEBUG) {
					LogUtils.e("打招呼是否成功：" + response.getIsSucceed());
				}

				mContext.dismissLoadingDialog();
				if (mSayHelloSearch != null) {
					
					// An isSucceed value of 1 marks the record as greeted and shows the success
					// dialog; any other value resets it to 0 and toasts the server message.
					if (response.getIsSucceed() == 1) {
						mSayHelloSearch.setIsSayHello(1);
						LikeSuccessDialog mDialog = new LikeSuccessDialog().newInstance();
						mDialog.show(mContext.getSupportFragmentManager(), "dialog");
					} else {
						mSayHelloSearch.setIsSayHello(0);
						Tools.showToast(response.getMsg());
					}
				}
				// Rebinding runs bindHelloBtn again, which disables the button of a row now marked
				// 1.
				mAdapter.notifyDataSetChanged();
				
			}
		}
		// Both API branches finish by removing this activity's finished task for that API name.
		RequestApiData.getInstance().removeAsyncTask(ExitRecommendActivity.this, apiName);
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// The server message is preferred; the fixed fallback text is used only for greeting
		// failures.
		if(!StringUtils.isEmpty(strMsg)){
			Tools.showToast(strMsg);
		}else{
			if("/msg/sayHello".equals(apiName)){
				Tools.showToast("约Ta失败！");
			}
		}
		
		dismissLoadingDialog();
		RequestApiData.getInstance().removeAsyncTask(ExitRecommendActivity.this, apiName);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels requests still registered for this activity, so no callback runs against a
		// destroyed screen.
		RequestApiData.getInstance().cancelAllTask(ExitRecommendActivity.this);
		EventBusHelper.getDefault().unregister(this);
	}

}
