/*
 * Shows a list of recommended users fetched with getMsgRecUser. Each row has a photo, a nickname,
 * a one-line age, height and area description, and a say-hello control. onCreate reads the user
 * from the intent, sets up the action bar, fires the request, and binds an adapter that starts
 * empty. The httpRespone callback later swaps in the returned list. Tapping a row opens
 * MemberSpaceActivity for that user, and leaving the screen posts RefreshMsgBoxAdvertEvent.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.app.event.RefreshMsgBoxAdvertEvent;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.viewflow.SayHelloView;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.BaseActivity;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 你可能喜欢
 */
public class IsYourFavoriteActivity extends YYBaseActivity {
	private IsYourFavoriteAdapter adapter;
	private ListView listView;
	private User user;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_is_your_like);  
		user=(User) getIntent().getSerializableExtra("userBase");
		initActionBarView();

		// The request starts before the list and adapter exist; httpRespone's onSuccess
		// dereferences adapter, so initData must have run by the time a response is delivered.
		RequestApiData.getInstance().getMsgRecUser(GetMsgRecUserResponse.class,httpRespone);
		listView=(ListView) findViewById(R.id.list_view);

		//去除listView的头和尾的虚线
		listView.setDivider(null);
		initData();

	} 


	private void initActionBarView() {
		ActionBarFragment actionBarFragment  = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);

		actionBarFragment.setRightBtnVisible(View.GONE);
		actionBarFragment.setTitleName(getText(R.string.str_is_yout_like_me_title).toString());
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

			@Override
			public void onClick(View view) {
				//返回
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
	}


	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy so that listeners can refresh the message-box advert once
		// this screen closes.
		EventBusHelper.getDefault().post(new RefreshMsgBoxAdvertEvent());
		super.onDestroy();
	}

	private void initData() {
		// Reuses an existing adapter so its rows survive a second initData call.
		if(adapter==null){
			adapter=new IsYourFavoriteAdapter(this);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				UmsAgent.onCBtn(mContext, "listItemClick");
				// Guards the lookup, so a tap on a position with no row data does nothing.
				if (parent.getAdapter() == null || parent.getAdapter().getItem(position) == null) {
					return;
				}
				Search info = (Search)parent.getAdapter().getItem(position);
				if (info == null) {
					return;
				}
				Intent intent = new Intent(IsYourFavoriteActivity.this, MemberSpaceActivity.class);
				// Passes the row's UserBase, its list position and the source tag "IsYourFavorite"
				// to MemberSpaceActivity.
				intent.putExtra("userBase", info.getUserBase());
				intent.putExtra("position", position);
				intent.putExtra("from","IsYourFavorite");
				startActivity(intent);
			}

		});
	}

	/**
	 * Adapter over Search rows. It starts with an empty list, and setData swaps the whole list, so
	 * callers must call notifyDataSetChanged afterwards.
	 */
	class IsYourFavoriteAdapter extends BaseAdapter 
	{
		BaseActivity activity;
		private ArrayList<Search> isYourArr;
		/**
		 * Shared placeholder bitmap; setUserHeadPhoto reassigns it on every bind, so it holds the
		 * icon for whichever gender was bound last.
		 */
		Bitmap defaultBitmap ;
		public IsYourFavoriteAdapter(BaseActivity activity) {
			this.activity = activity;
			isYourArr = new ArrayList<Search>();
			defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.woman_user_round_icon_default);
		}
		
		public void setData(ArrayList<Search> seeMeArrs) {
			// Stores the caller's list itself, so later edits to that list, such as the say-hello
			// update, show up in the rows.
			this.isYourArr = seeMeArrs;
		}

		@Override
		public int getCount() {
			return  isYourArr.size();
		}

		@Override
		public Object getItem(int position) {
			return isYourArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,final ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag, so every field set below must be set
			// on each bind or the old content stays.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(activity, R.layout.activity_is_your_favorite_item, null);
				holder.userImg = (ImageView) convertView.findViewById(R.id.user_icon);
				holder.nickNameTextView = (TextView) convertView.findViewById(R.id.nick_name);
				holder.descTextView = (TextView) convertView.findViewById(R.id.desc_text_view);
				holder.sayHelloView = (SayHelloView) convertView.findViewById(R.id.search_list_item_user_hello);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			final Search info = isYourArr.get(position);
			// A row with no user data is returned as it is, so a recycled view keeps whatever it
			// last showed.
			if(info == null || info.getUserBase() == null){
				return convertView;
			}

			final UserBase userBase = info.getUserBase();
			setUserHeadPhoto(holder.userImg,userBase);
			holder.nickNameTextView.setText(userBase.getNickName());

			// Description example: age 25, height "170" and area names "A", "B" and empty give
			// "25岁 170cm AB"; an age of 0 and a height of "0" or empty are left out.
			String message = "";

			if(userBase.getAge() != 0){
				message = userBase.getAge() + "岁 ";
			}
			if (!TextUtils.isEmpty(userBase.getHeight()) && !userBase.getHeight().equals("0")) {
				message += userBase.getHeight()+"cm ";
			}

			if(userBase.getArea() != null){
				Area area = userBase.getArea();
				String areaString = "";
				if(!TextUtils.isEmpty(area.getProvinceName())){
					areaString = area.getProvinceName();
				}

				if(!TextUtils.isEmpty(area.getCityName())){
					areaString += area.getCityName();
				}
				if(!TextUtils.isEmpty(area.getAreaName())){
					areaString += area.getAreaName();
				}
				if(!TextUtils.isEmpty(areaString)){
					message = message+areaString;
				}
			}
			holder.descTextView.setText(message);

			// The row position is passed so the listener below can find the same Search entry when
			// a greeting completes.
			holder.sayHelloView.setUserBase(position,userBase, activity, 12);
			holder.sayHelloView.setOnCompleteListener(new SayHelloView.OnCompleteSayHelloListener() {
				@Override
				public void onSuccess(int position, UserBase info) {
					//打招呼
					UmsAgent.onCBtn(mContext, "sayHello");
					// Bounds-checked because the list may have been replaced since binding; the
					// returned UserBase replaces the stored one, so later binds show the
					// greeting's result.
					if(isYourArr.size() > position && info != null){
						Search seeMeInfo = isYourArr.get(position);
						seeMeInfo.setUserBase(info);
					}
				}
			});

			return convertView;
		} 

		class ViewHolder{
			ImageView userImg;
			TextView nickNameTextView ;
			TextView descTextView;
			SayHelloView sayHelloView;
		}

		/**
		 * 用户头像设置
		 * @param userHeadPhoto
		 * @param info
		 */
		private void setUserHeadPhoto(ImageView userHeadPhoto, UserBase info) {
			// The default icon is picked by this user's gender, and shown when there is no image to
			// load.
			if(info != null && info.getImage() != null){
				Image image = info.getImage();
				if (info.isBoy()) {
					defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.man_user_round_icon_default);
				} else {
					defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.woman_user_round_icon_default);
				}
				// The requested size comes from the layout params, not from the measured view.
				int width = userHeadPhoto.getLayoutParams().width;
				int height = userHeadPhoto.getLayoutParams().height;
				String url = image.getThumbnailUrl();
				if (!StringUtils.isEmpty(url)) {
					userHeadPhoto.setTag(url);
					// The gender default goes into both placeholder arguments of the listener; an
					// empty thumbnail URL shows the default directly instead.
					YYApplication.getInstance().getUGCImageLoader().get(url, VolleyUtil.getImageListener(userHeadPhoto, defaultBitmap, defaultBitmap), width, height, true);
				} else {
					userHeadPhoto.setImageBitmap(defaultBitmap);
				}
			}else{
				// With no UserBase the woman icon is used; when only the image is missing, the
				// user's gender picks the icon.
				defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), info != null && info.isBoy() ? R.drawable.man_user_round_icon_default : R.drawable.woman_user_round_icon_default);
				userHeadPhoto.setImageBitmap(defaultBitmap);
			}
		}
	}

	/**
	 * The loading dialog shows when the request starts and is dismissed on both success and
	 * failure.
	 */
	NewHttpResponeCallBack httpRespone=new NewHttpResponeCallBack() {
		@Override
		public void onResponeStart(String apiName) {
			showLoadingDialog("正在加载中..."); 
		}

		@Override
		public void onLoading(String apiName, long count, long current) {
		}

		@Override
		public void onSuccess(String apiName, Object object) {
			if (object instanceof GetMsgRecUserResponse) {
				final GetMsgRecUserResponse respone = (GetMsgRecUserResponse) object;
				ArrayList<Search> arrayList=respone.getListUser();
				// A null or empty list leaves the current rows untouched.
				if (arrayList != null && arrayList.size() > 0) {
					adapter.setData(arrayList);
					adapter.notifyDataSetChanged();
				}
			}
			dismissLoadingDialog();  
		}

		@Override
		public void onFailure(String apiName, Throwable t, int errorNo,
				String strMsg) {
			// Shows the server's message when there is one, otherwise a generic load-failure
			// toast.
			if (!StringUtils.isEmpty(strMsg)) {
				Tools.showToast(strMsg);
			} else {
				Tools.showToast("加载失败");
			}
			dismissLoadingDialog();
		}
	};

}
