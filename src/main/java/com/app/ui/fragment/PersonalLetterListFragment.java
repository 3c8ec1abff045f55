/*
 * Shows the message box list, filling it from the server on first use and from the local database
 * after that. A server GetMsgBoxListResponse is saved with saveMessageBoxAsync and then re-read
 * through getMsgBoxList. Database pages come back into onSuccess as an ArrayList, which replaces
 * or extends the adapter rows. The shared fields pageNum, lastLoadCount, totalCount, isAutoRefresh
 * and the scroll pair control paging and restoring the scroll position. Pull-to-refresh, load-more
 * and EventBus events each restart this cycle, and the say-hello, new-thing and QA directory items
 * are refreshed after each list load.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventSendHandwritingLetter;
import com.app.event.InterceptDialogEvent;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.RefreshMsgBoxTweetEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.DialogCfg;
import com.app.model.MsgBox;
import com.app.model.PayMaleCfg;
import com.app.model.SayHelloCfg;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.adapter.PersonalLetterListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.viewflow.RecallTopicView;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalLetterListFragment extends MyFragment implements NewHttpResponeCallBack, PullRefreshListView.IXListViewListener{
	/**
	 * Page of the local database read next. Every refresh path resets it to 1 and onLoadMore
	 * increments it. At 1, onSuccess clears the adapter before adding rows.
	 */
	private int pageNum = 1;
	/**
	 * Rows per local database page. An auto refresh passes lastLoadCount instead, so all rows
	 * already shown come back in one read.
	 */
	private  int localPageSize = 20;
	/**
	 * Page size of the server getMsgBoxList request, used with pageNum 1 by initData and
	 * onRefresh(boolean).
	 */
	public final static int pageSize = 200;
	private User user;
	private PullRefreshListView listView;
	private PersonalLetterListAdapter adapter;
	/**
	 * Empty-state header. addHeaderView attaches it only for gender 0, and it is removed once rows
	 * exist. isAddHeaderView records whether it is currently attached.
	 */
	private View headerView;
	private boolean isAddHeaderView;
	private TextView emptyView;
	private ImageView empty_img;
	private HomeActivity mActivity;
	private View rootView;
	private RecallTopicView topicView;
	private int totalCount = 0;//本地总数
	private boolean isInitData = false;//是否初始化数据
	/**
	 * -1 means no position recorded yet; the restore after an auto refresh is skipped while either
	 * value is -1.
	 */
	private int scrollPos = -1;
	private int scrollTop = -1;
	/**
	 * Rows set into the adapter since the last clear. Example: pages of 20 and 15 rows give 35, so
	 * a later auto refresh reads page 1 with size 35.
	 */
	private int lastLoadCount = 0;
	/**
	 * Page reached before an auto refresh. It is put back into pageNum after the reload, so the
	 * next onLoadMore continues from the following page instead of page 2.
	 */
	private int lastLoadPageNum = 0;
	private RelativeLayout relative;
	/**
	 * Recommendation footer, created lazily by setRecommendList at the bottom of relative.
	 * clearRecommendList removes it and sets it back to null.
	 */
	private RecommendDataLinearLayout footerView;
	/**
	 * Set by a set-read RefreshMsgBoxEvent and cleared in the database list callback once the
	 * scroll position is restored.
	 */
	private boolean isAutoRefresh = false;//自动刷新
	/**
	 * When true, onResponeStart skips showing the loading dialog once and resets the flag. Callers
	 * that show their own dialog or rely on the pull indicator set it.
	 */
	private boolean isRefresh =false ;//收到pull刷新
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a HomeActivity or this cast throws. The EventBus registration below is
		// what delivers the onEventMainThread handlers, and onDestroy undoes it.
		mActivity = (HomeActivity) getActivity();
		user = YYApplication.getInstance().getCurrentUser();
		EventBusHelper.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept across view recreations, so the list and its adapter survive
		// returning to this fragment.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.notification_layout, container,
					false);
		}
		
		// A view that still has a parent cannot be returned for a new container, so it is first
		// detached from the old one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		
		initView();
		return rootView;
	}
	
	/**
	 * Looks up the views and wires the list listeners. It creates the adapter only on the first
	 * call, because rootView and adapter outlive the fragment's view.
	 */
	private void initView(){
		if (listView == null) {
			listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
		}
		
		topicView = (RecallTopicView)rootView.findViewById(R.id.topicView);
		relative = (RelativeLayout) rootView.findViewById(R.id.relative);
		
		
    	// Pull-to-refresh is on from the start. Load-more stays off until onSuccess finds that the
    	// local total exceeds the rows shown.
    	listView.setFooterDividersEnabled(false);
    	listView.setHeaderDividersEnabled(false);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullLoadFooterView(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		
		// The header is inflated on each call but only attached by addHeaderView. It carries its
		// own copy of the empty text and icon.
		headerView = View.inflate(getActivity(), R.layout.empty_layout, null);
		TextView headerViewEmptyView = (TextView)headerView.findViewById(R.id.msg_empty);
		ImageView imgEmpty = (ImageView)headerView.findViewById(R.id.img_empty);
		imgEmpty.setBackgroundResource(R.drawable.personal_letter_empty_icon);
		imgEmpty.setVisibility(View.VISIBLE);
		headerViewEmptyView.setText(getResources().getString(R.string.str_no_personal));
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The scroll position and page number are saved when scrolling stops (the page
				// number also when a set-read event starts an auto refresh), which uses them to
				// restore the same position and paging state.
				if(scrollState == SCROLL_STATE_IDLE){
					// scrollTop is the pixel offset of the first visible child.
					// setSelectionFromTop uses it to restore a partly scrolled row, not just its
					// index.
					scrollPos = listView.getFirstVisiblePosition();
					if(adapter != null){
						lastLoadPageNum = pageNum;
						if(adapter.getCount() > 0){
							View v = listView.getChildAt(0);
							scrollTop = (v == null) ? 0 : v.getTop();
						}
					}
					
					if(LogUtils.DEBUG){
						LogUtils.e("scrollPos === " + scrollPos + 
								" scrollTop === " + scrollTop);
					}
					
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UmsAgent.onCBtn(mActivity, "listItemClick");
					// getItemAtPosition goes through the list, so header positions are accounted
					// for. The header yields no MsgBox and is filtered out by the instanceof
					// check.
					Object object = parent.getItemAtPosition(position);
					if(object instanceof MsgBox){
						MsgBox msgBox = (MsgBox)object;
						if(msgBox != null){
							int itemType = msgBox.getItemType();
							switch (itemType) {
							case 1://打招呼
								startActivity(new Intent(YYApplication.getInstance(),ReceiveSayHelloListActivity.class));
								break;
							case 5://新鲜事
								
								break;
							case 6://怂恋电台
								Intent intent = new Intent(YYApplication.getInstance(),
										ReceiveQAListActivity.class);
								startActivity(intent);
								break;
							// Opens the conversation only when the row carries a UserBase.
							// UserBase and MsgBox travel as intent extras, which requires them to
							// be Serializable or Parcelable.
							case 2:
								UserBase userBase = msgBox.getUserBase();
								if (userBase != null) {
									intent = new Intent(YYApplication
											.getInstance(),
											MessageContentActivity.class);
									intent.putExtra("userBase", userBase);
									intent.putExtra("msgBox", msgBox);
									intent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
									startActivity(intent);
								}
								break;
							}
						}
					}
			}
		});
		
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		if(adapter == null){
			 adapter = new PersonalLetterListAdapter();
			 if(user != null && user.getGender() == 0){
					 addHeaderView();
			 }
			 listView.setAdapter(adapter);
		}
        
		// The fragment's own empty text and icon, separate from the header's. setEmtyView toggles
		// them for users other than gender 0.
		emptyView = (TextView) rootView.findViewById(R.id.msg_empty);
		empty_img = (ImageView) rootView.findViewById(R.id.img_empty);
	}

	@Override
	protected void onVisible(boolean isInit) {
		// Loads data on first display, or whenever the list is still empty when shown. isRefresh
		// stops onResponeStart from stacking a second loading dialog on the one shown here.
		if(isInit || (adapter != null && adapter.getCount() == 0)){
			//首次进入需要刷新列表
			isInitData = true;
			
			isRefresh = true;
			if(mActivity != null){
				mActivity.showLoadingDialog("获取信箱数据中...");
			}
			initData();
		}
	}
	
	/**
	 * Like onVisible but without a dialog. It only acts when the adapter exists and is empty.
	 */
	public void refreshData() {
		if(adapter != null && adapter.getCount() == 0){
			//首次进入需要刷新列表
			isInitData = true;
			initData();
		}
	}

	
	@Override
	public void onResume() {
		LogUtils.d("test", "PersonalLetterListFragment-onResume()");
		super.onResume();
	}

	/**
	 * Chooses the data source. If isInitMsgBox reports false, the first page comes from the
	 * server, and onSuccess stores it before reading the database. Otherwise the list is read
	 * straight from the database.
	 */
	private void initData(){
		if(adapter == null && mActivity != null){
			 adapter = new PersonalLetterListAdapter();
			 if(user != null && user.getGender() == 0){
				 addHeaderView();
			 }
			 listView.setAdapter(adapter);
		}
		
		//初始化信箱
		final YouYuanDb db = YouYuanDb.getInstance();
		db.isInitMsgBox(new YouYuanDb.IGetDBCallBack<Boolean>() {
			@Override
			public void callBack(Boolean result) {
				if(LogUtils.DEBUG){
					LogUtils.e("isInitMsgBox初始化信箱状态： " + result);
				}
				
				// Reset inside the callback so both branches start from the first page.
				pageNum = 1;
				if(!result){//服务器请求为初始化数据
					//第一次拉取列表
					GetMsgBoxListRequest  getMsgBoxListRequest = new GetMsgBoxListRequest(pageNum,pageSize);
					RequestApiData.getInstance().getMsgBoxList(getMsgBoxListRequest, GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
				}else{
					getMsgBoxList();
				}
			}
		});
	}
	
	
	
	
	/**
	 * Shows recommended users in a footer below a short list. It returns early for a null user or
	 * gender 1, a finishing activity, or missing views.
	 */
	public void setRecommendList(ArrayList<Search> listUser) {
		if (user == null || user.getGender() == 1) {
			return;
		}
		
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		
		if (rootView == null) {
			rootView = getView();
		}
		
		if (rootView == null) {
			return;
		}
		
		if (relative == null) {
			relative = (RelativeLayout) rootView.findViewById(R.id.relative);
		}
		
		if (relative == null) {
			return;
		}
		
		if (listView == null) {
			listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
		}
		
		if (listView == null) {
			return;
		}
		
		// With 4 or more rows, or no users to recommend, only the adapter's recommend flag is
		// cleared. A footer already shown keeps its visibility here.
		if (adapter != null && (adapter.getCount() >= 4 ||
				listUser == null || listUser.size() <= 0)) {//4行以上
			adapter.setIsRecommnet(false);
			adapter.notifyDataSetChanged();

			return;
		}
		
		// Load-more is turned off while recommendations show; the next list result in onSuccess
		// sets it again.
		listView.setPullLoadEnable(false);
		listView.setPullLoadFooterView(false);
		
		if (footerView == null) {
			// The footer is built from the application context and pinned to the bottom of
			// relative with a 25dp margin. A later call rebinds the same footer and makes it
			// visible again.
			footerView = new RecommendDataLinearLayout(getActivity().getApplicationContext());
			
			footerView.setListUser(listUser);
			footerView.bindData();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = Tools.dp2px(25.0F);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			relative.addView(footerView, params);
		} else {
			footerView.setListUser(listUser);
			footerView.bindData();
			footerView.setVisibility(View.VISIBLE);
		}
		
		adapter.setIsRecommnet(true);
		adapter.notifyDataSetChanged();

		
		// The footer gets the host activity only when it is a YYBaseActivity.
		if (getActivity() instanceof YYBaseActivity) {
			footerView.setYYActivity((YYBaseActivity)getActivity());
		}
	}
	
	/**
	 * Does nothing when no footer exists. Otherwise it clears the footer's users, detaches and
	 * destroys it, and turns off the adapter's recommend flag.
	 */
	public void clearRecommendList(){
		if(footerView == null){
			return;
		}
		
		if (adapter != null) {
			adapter.setIsRecommnet(false);
		}
		
		footerView.clearListUser();
		footerView.setVisibility(View.GONE);
		// The old footer leaves the layout; the next setRecommendList adds a fresh one.
		relative.removeView(footerView);
		footerView.onDestroy();
		footerView = null;
		
		if(LogUtils.DEBUG){
			LogUtils.d("clearRecommendList 清除猜你喜欢数据");
		}
	}
	
	public void onEventMainThread(RefreshMsgBoxEvent event){
		if(LogUtils.DEBUG){
			LogUtils.e("刷新信箱列表onRefreshData");
		}
		
		// A set-read event reloads every row already shown, not just the first page, and then
		// restores the saved scroll position and the page reached.
		if(event.isSetRead()){
			isAutoRefresh = true;
			lastLoadPageNum = pageNum;
		}
		onRefreshData();
	}
	
	/**
	 * Resets paging and drops the header like onRefreshData. It refreshes only the new-thing
	 * directory item, not the message list.
	 */
	public void onEventMainThread(RefreshMsgBoxTweetEvent event){
		if(LogUtils.DEBUG){
			LogUtils.e("刷新信箱列表onRefreshData RefreshMsgBoxTweetEvent");
		}
		
		if(adapter == null && mActivity != null){
			 adapter = new PersonalLetterListAdapter();
		}
		
		if(listView != null && listView.getAdapter() == null){
			 listView.setAdapter(adapter);
		}
		
		pageNum = 1;
		if(isAddHeaderView && adapter.getCount() > 0 && listView != null){
			listView.removeHeaderView(headerView);
			isAddHeaderView = !isAddHeaderView;
		}
		
		showNewThingMsgCount();
	}
	
	/**
	 * A handwriting letter send triggers a server reload through onRefresh(false), without a
	 * dialog.
	 */
	public void onEventMainThread(EventSendHandwritingLetter event) {
		LogUtils.d("test", "onEventMainThread(EventSendHandwritingLetter event)");
		
		onRefresh();
	}
	
	/**
	 * With an empty image URL, dialog 8 is shown. Otherwise dialog 7 is built from the URL with
	 * empty content and button text.
	 */
	public void onEventMainThread(InterceptDialogEvent event){
		if(StringUtils.isEmpty(event.getImageUrl())){
			CustomDialog.getInstance(8).show(this.getChildFragmentManager());
		}else{
			String imageUrl = event.getImageUrl();
			String content = "";
			String buttonText = "";
			CustomDialog.getInstance(7, content, imageUrl, buttonText).show(this.getChildFragmentManager());
		}
	}
	
	/**
	 * Passes the stored target user ids to the adapter only when the list is non-empty. A null or
	 * empty list leaves the adapter's earlier ids in place.
	 */
	private void updateSendHandwritingLetterInfo() {
		LogUtils.d("test", "updateSendHandwritingLetterInfo()");
		List<String> userIds = YYPreferences.getInstance().getHandWritingLetterTargetUserIds();
		if (userIds != null && userIds.size() > 0) {
			LogUtils.d("test", "userIds.size(): " + userIds.size());
			adapter.setHandwritingLetterTargetUserIds(userIds);
		}
	}
	
	/**
	 * Reloads from the local database starting at page 1. Unlike onRefresh, it sends no server
	 * request.
	 */
	public void onRefreshData(){
		if(adapter == null && mActivity != null){
			 adapter = new PersonalLetterListAdapter();
		}
		
		if(listView != null && listView.getAdapter() == null){
			 listView.setAdapter(adapter);
		}
		
		pageNum = 1;
		// The header is removed once rows exist. Flipping the flag keeps isAddHeaderView matching
		// the attached state.
		if(isAddHeaderView && adapter.getCount() > 0 && listView != null){
			listView.removeHeaderView(headerView);
			isAddHeaderView = !isAddHeaderView;
		}
		
		getMsgBoxList();
	}
	
	/**
	 * Reloads from the server. Nothing happens when Tools.isFastDoubleClick(1000L) returns true.
	 * isRefresh is set before the request so onResponeStart does not show a dialog of its own.
	 */
	public void onRefresh(boolean isShowLoading) {
		if(!Tools.isFastDoubleClick(1000L)){
			if(isShowLoading && mActivity != null){
				mActivity.showLoadingDialog("获取信箱数据中...");
			}
			
			if(adapter == null && mActivity != null){
				 adapter = new PersonalLetterListAdapter();
			}
			
			if(listView != null && listView.getAdapter() == null){
				 listView.setAdapter(adapter);
			}
			
			isRefresh = true;

			//刷新列表
			pageNum = 1;
			if(isAddHeaderView && adapter.getCount() > 0 && listView != null){
				listView.removeHeaderView(headerView);
				isAddHeaderView = !isAddHeaderView;
			}
			GetMsgBoxListRequest  getMsgBoxListRequest = new GetMsgBoxListRequest(pageNum,pageSize);
			RequestApiData.getInstance().getMsgBoxList(getMsgBoxListRequest, GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
		}
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh entry point; it relies on the pull indicator instead of a dialog.
		onRefresh(false);
	}
	
	@Override
	public void onDestroy() {
		// The footer is destroyed but its reference is kept.
		super.onDestroy();
		
		EventBusHelper.getDefault().unregister(this);
		if (footerView != null) {
			footerView.onDestroy();
		}
	}

	/**
	 * Ends the pull-refresh and load-more indicators. It is called when a load finishes without
	 * data, finishes with data, or fails.
	 */
	private void onLoad() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	public void listTopAction(){
		if(listView != null){
			// Position 0 is the header when one is attached.
			listView.setSelection(0);
		}
	}

	/**
	 * Reads the next local page. onSuccess clears the adapter only for page 1 or an auto refresh,
	 * so later pages go to setData without a clear.
	 */
	@Override
	public void onLoadMore() {
		
		if(!Tools.isFastDoubleClick(1500L)){
			pageNum++;
			//加载本地分页
			getMsgBoxList();
		}
		
	}
	
	@Override
	public void onResponeStart(String apiName) {
		// Only the message box request reacts. Each request either shows the dialog or consumes
		// the one-shot isRefresh flag.
		if(mActivity != null && "/msg/getMsgBoxList".equals(apiName)){
			if (!isRefresh) {
				mActivity.showLoadingDialog("获取信箱数据中...");
			}else{
				isRefresh =false;
			}
		
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Results arriving after the host activity is gone or finishing are dropped.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		
		// The list API name carries two kinds of result: the server response object, or an
		// ArrayList of rows that getMsgBoxList passes in from the database.
		if ("/msg/getMsgBoxList".equals(apiName)) {
			if (object instanceof GetMsgBoxListResponse) {
				GetMsgBoxListResponse getMsgBoxListResponse = (GetMsgBoxListResponse) object;
				
				// The server's last time and last box id are saved to preferences, and its friend
				// unread count goes to the application object.
				YYPreferences pref = YYPreferences.getInstance();
				pref.setMessageTime(getMsgBoxListResponse.getLastTime());
				pref.setMessageBoxId(getMsgBoxListResponse.getLastMsgBoxId());
				
				YYApplication.getInstance()
						.setFriendMsgUnreadNum(getMsgBoxListResponse.getFriendMsgUnreadNum());

				topicView.bindItem(getMsgBoxListResponse.getRecallTopicView());
				final ArrayList<MsgBox> listMsgBoxs = getMsgBoxListResponse.getListMsgBox();
				// A non-empty server list is stored first. The UI is refreshed from the database
				// only after the save completes.
				if (listMsgBoxs != null && listMsgBoxs.size() > 0) {
					final YouYuanDb db = YouYuanDb.getInstance();
					db.saveMessageBoxAsync(listMsgBoxs,
							new YouYuanDb.ISaveOkListener() {
								@Override
								public void onSaveOk() {
									getMsgBoxList();
								}
							});
				} else {
					onLoad();
					mActivity.dismissLoadingDialog();
					
					showNoDataTips();
					
					setEmtyView();
				}
			} else if (object instanceof ArrayList) {
				@SuppressWarnings("unchecked")
				ArrayList<MsgBox> listMsgBoxs = (ArrayList<MsgBox>) object;
				if (adapter == null) {
					adapter = new PersonalLetterListAdapter();
				}

				// Page 1 and auto refreshes replace the rows; later pages add to them. Example:
				// page 1 with 20 rows gives lastLoadCount 20, then page 2 with 15 rows gives 35.
				if (pageNum == 1 || isAutoRefresh) {
					lastLoadCount = 0;
				
					//清除本地数据
					adapter.clearData();
				}
				lastLoadCount += listMsgBoxs.size();
				adapter.setData(listMsgBoxs);
				
				updateSendHandwritingLetterInfo();
				
				adapter.notifyDataSetChanged();

				final YouYuanDb db = YouYuanDb.getInstance();
				
				// The unread total is broadcast as UpdateMsgCountEvent. The dialog then needs the
				// preference flag, isPay, config, empty say-hello content, maxNum above 0 and
				// count at least maxNum. Example: maxNum 10 with count 12 shows it, count 9 does
				// not.
				db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
					@Override
					public void callBack(Integer count) {
						EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
						
						YYPreferences pref = YYPreferences.getInstance();
						YYApplication app = YYApplication.getInstance();
						if (LogUtils.DEBUG) {
							LogUtils.d("显示信多isShowMsgSetSayhelloDialog " + pref.isShowMsgSetSayhelloDialog() 
									+ ", isPay " + Tools.isPay());
						}
						
						if (pref.isShowMsgSetSayhelloDialog() && Tools.isPay()) {//提示

							GetConfigInfoResponse response = app.getConfigInfo();
							if (response != null) {
								SayHelloCfg sayCfg = response.getSayHelloCfg();
								PayMaleCfg cfg = response.getPayMaleCfg();
								if (LogUtils.DEBUG) {
									LogUtils.d("显示信多cfg " + cfg + ", sayCfg " + sayCfg 
											+ ", content " + (sayCfg != null ? sayCfg.getContent() : null));
								}
								if (cfg != null && (sayCfg == null || StringUtils.isEmpty(sayCfg.getContent()))) {

									int maxNum = cfg.getMsgDialogNum();
									if (LogUtils.DEBUG) {
										LogUtils.d("显示信多maxNum " + maxNum + ", count " + count);
									}
									if (maxNum > 0 && count >= maxNum) {
										//展示对话框
										DialogCfg dialogCfg = cfg.getMoreMsgDialogCfg();
										if (dialogCfg != null) {
											String title = dialogCfg.getTitle();
											String content = dialogCfg.getText();
											String buttonText = dialogCfg.getBtnText();
											
											if (LogUtils.DEBUG) {
												LogUtils.d("显示信多getCurrentTabId "
														+ (mActivity != null ? mActivity.getCurrentTabId() : null));
											}
											
											// The dialog appears only on tab 3000. The preference
											// flag is cleared after showing it, so it shows once
											// until the flag is set again.
											if (mActivity != null && mActivity.getCurrentTabId() == 3000) {//展示对话框
												
												CustomDialog.getInstance(1, title, 
														content, buttonText).show(PersonalLetterListFragment.this.getChildFragmentManager());	
												
												pref.setShowMsgSetSayhelloDialog(false);
											}
										}
									}
								}
							}
						}
					}
				});
				
				//新加空数据view
				int adapterCount = setEmtyView();
				
				if (totalCount > adapterCount) {
					listView.setPullLoadEnable(true);
					listView.setPullLoadFooterView(true);
				} else {
					listView.setPullLoadEnable(false);
					listView.setPullLoadFooterView(false);
				}
				// The three directory counts are refreshed after each list load, each through its
				// own database callbacks.
				showSayHelloCount();
				showNewThingMsgCount();
				showQAMsgCount();
				
				onLoad();
				mActivity.dismissLoadingDialog();
				
				showNoDataTips();
				
			} else {
				onLoad();
				mActivity.dismissLoadingDialog();
				
				showNoDataTips();
			}
			
			
			if(user != null && user.getGender() == 0) {
				// For gender 0, more than 3 rows removes the recommendation footer, and fewer asks
				// the server for members to recommend (the under-4-rows rule in setRecommendList).
				if(adapter.getCount() > 3){
					clearRecommendList();
				}else{
					RequestApiData.getInstance().getMsgRecUser(GetMsgRecUserResponse.class, this);
				}
			}
		} else if ("/recommend/getMsgRecUser".equals(apiName)) {
			setRecommendList(((GetMsgRecUserResponse) object).getListUser());
		}

		// Every result, whatever apiName, ends by removing this callback's task for that API.
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}
	
	/**
	 * Returns the adapter count, or 0 with no adapter. For gender 0 the list stays visible and the
	 * header carries the empty state. For others, an empty adapter hides the list and shows the
	 * fragment's empty text and icon.
	 */
	private int setEmtyView() {
		int adapterCount = 0;
		if (adapter != null) {
			adapterCount = adapter.getCount();
			
			if (LogUtils.DEBUG) {
				LogUtils.d("adapterCount " + adapterCount 
						+ ", totalCount " + totalCount);
			}
			
			if(user != null && user.getGender() == 0) {
				if (isAddHeaderView && adapterCount > 0) {
					listView.removeHeaderView(headerView);
					isAddHeaderView = !isAddHeaderView;
				}
			
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				empty_img.setVisibility(View.GONE);
			} else if(adapterCount <= 0){
				listView.setVisibility(View.GONE);
				empty_img.setImageResource(R.drawable.personal_letter_empty_icon);
				empty_img.setVisibility(View.VISIBLE);
				emptyView.setText(getResources().getString(R.string.str_no_personal));
				emptyView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				empty_img.setVisibility(View.GONE);
			}
		}
		
		return adapterCount;
	}
	
	/**
	 * The header is shown while attached and hidden when detached with an empty adapter. When
	 * detached with rows, it is left unchanged.
	 */
	private void showNoDataTips() {
		if (isAddHeaderView) {
			headerView.setVisibility(View.VISIBLE);
		} else if(adapter.getCount() < 1 && !isAddHeaderView){
			headerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only gender 1 with the hello letter switch on gets this entry. A total count above 0 leads
	 * to the unread query, whose result becomes item type 1, the type that onItemClick routes to
	 * the say-hello list.
	 */
	private void showSayHelloCount() {
		UserBase userBase = YYApplication.getInstance().getCurrentUser();
		int gender = 0;
		if(userBase != null){
			gender = userBase.getGender();
		}
		
		boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
		boolean hasSayHelloEntry = (1 == gender && isOpenHelloLetter);
		
		if(hasSayHelloEntry){
			final YouYuanDb db = YouYuanDb.getInstance();
			db.getAllSayHelloMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
				
				@Override
				public void callBack(Integer result) {
					if (LogUtils.DEBUG) {
						LogUtils.d("lettMsg", "getAllSayHelloMsgCount result " + result);
					}
					
					if (result != null && result > 0) {
						db.getSayHelloMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
							@Override
							public void callBack(Integer result) {
								if (mActivity == null || mActivity.isFinishing()) {
									return;
								}
								
								if(adapter == null){
									 adapter = new PersonalLetterListAdapter();
								}
								
								if(listView != null && listView.getAdapter() == null){
									 listView.setAdapter(adapter);
								}
								
								adapter.setDirItem(result, 1, 2);
								
								int adapterCount = adapter.getCount();
								if (LogUtils.DEBUG) {
									LogUtils.d("lettMsg", "getSayHelloMsgUnreadCount result " + result
											+ ", adapterCount " + adapterCount);
								}
								if (adapterCount > 0) {
									listView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
									empty_img.setVisibility(View.GONE);
								}
							}
						});
					}
				}
			});
		}
	}
	
	/**
	 * With tweet messages enabled and gender 1, the unread number is read from the application
	 * object at once. Otherwise it takes two database queries, total then unread. Both paths set
	 * item type 5.
	 */
	private void showNewThingMsgCount() {
		final YouYuanDb db = YouYuanDb.getInstance();
		
		int isShowTweetMsg = YYApplication.getInstance().getIsShowTweetMsg();
		if(isShowTweetMsg == 1 && user.getGender() == 1){
			int result = YYApplication.getInstance().getTweetMsgUnreadNum();
			if (adapter == null) {
				adapter = new PersonalLetterListAdapter();
			}
			
			if (listView != null && listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			
			adapter.setDirItem(result, 5, 0);
			
			int adapterCount = adapter.getCount();
			if (LogUtils.DEBUG) {
				LogUtils.d("lettMsg", "getMsgBoxTweetUnreadCount result " + result
						+ ", adapterCount " + adapterCount);
			}
			if (adapterCount > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				empty_img.setVisibility(View.GONE);
			}
			
			
		}else{
			db.getAllNewThingMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
				@Override
				public void callBack(Integer result) {
					if (LogUtils.DEBUG) {
						LogUtils.d("lettMsg", "getAllSayHelloMsgCount result " + result);
					}
					
					if (result != null && result > 0) {
						db.getNewthingMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
							@Override
							public void callBack(Integer result) {
								if (mActivity == null || mActivity.isFinishing()) {
									return;
								}
								
								if (adapter == null) {
									adapter = new PersonalLetterListAdapter();
								}
								
								if (listView != null && listView.getAdapter() == null) {
									listView.setAdapter(adapter);
								}
								
								adapter.setDirItem(result, 5, 0);
								
								int adapterCount = adapter.getCount();
								if (LogUtils.DEBUG) {
									LogUtils.d("lettMsg", "getNewthingMsgUnreadCount result " + result
											+ ", adapterCount " + adapterCount);
								}
								if (adapterCount > 0) {
									listView.setVisibility(View.VISIBLE);
									emptyView.setVisibility(View.GONE);
									empty_img.setVisibility(View.GONE);
								}
								
							}
						});
					}
					
				}
			});
		
		}
		
	}

	/**
	 * Sets item type 6, which onItemClick opens as the QA list, but only after the total QA count
	 * is above 0.
	 */
	private void showQAMsgCount() {
		final YouYuanDb db = YouYuanDb.getInstance();
		db.getAllQAMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer result) {
				if (LogUtils.DEBUG) {
					LogUtils.d("lettMsg", "getAllQAMsgCount result " + result);
				}
				
				if (result != null && result > 0) {
					db.getQAMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {
						@Override
						public void callBack(Integer result) {
							if (mActivity == null || mActivity.isFinishing()) {
								return;
							}
							
							if(adapter == null){
								 adapter = new PersonalLetterListAdapter();
							}
							
							if(listView != null && listView.getAdapter() == null){
								 listView.setAdapter(adapter);
							}
							
							adapter.setDirItem(result, 6, 1);
							
							int adapterCount = adapter.getCount();
							if (LogUtils.DEBUG) {
								LogUtils.d("lettMsg", "getQAMsgUnreadCount result " + result
										+ ", adapterCount " + adapterCount);
							}
							if (adapterCount > 0) {
								listView.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								empty_img.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * Attaches the header only on page 1, when not yet attached and no rows are present.
	 */
	private void addHeaderView(){
		if(pageNum == 1 && !isAddHeaderView && adapter.getCount() < 1){
			listView.addHeaderView(headerView);
			isAddHeaderView = !isAddHeaderView;
		}
	}
	
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		
		// Failures after the activity is finishing are ignored. Otherwise the server message is
		// shown as a toast and the indicators and dialog are ended.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		
		Tools.showToast(strMsg);
		
		onLoad();
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
		mActivity.dismissLoadingDialog();
		
		if ("/msg/getMsgBoxList".equals(apiName)) {
			// The empty state is reapplied for the list API so a failed first load still shows its
			// empty view.
			setEmtyView();
		}
	}
	
	@Override
	protected boolean isTrace() {
		return false;
	}
	
	/**
	 * Reads the current page from the local database and feeds it to onSuccess. The count query
	 * runs first and stores totalCount, and the page read follows only when it is above 0.
	 */
	private void getMsgBoxList(){
		if(LogUtils.DEBUG){
			// Frame 1 of a fresh stack trace is the caller, so debug logs show which path
			// requested the reload.
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "getMsgBoxList ========== ");
			LogUtils.d("getMsgBoxList", output);
		}

		final YouYuanDb db = YouYuanDb.getInstance();
		

		//获取所有未读数普通消息
		UserBase userBase = YYApplication.getInstance().getCurrentUser();
		if(userBase != null){
			boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
		    // Gender 0, or gender 1 without the hello letter switch, uses the getBoy queries.
		    // Gender 1 with the switch uses the getGirl queries and also refreshes the say-hello
		    // item.
		    boolean useBoyQueries = (userBase.getGender() == 0) ||
					 (1 == userBase.getGender() && !isOpenHelloLetter);
			if (useBoyQueries) {
				
				db.getBoyOrdinaryMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
					
					@Override
					public void callBack(Integer result) {
						if(result != null){
							totalCount = result;

							if(LogUtils.DEBUG){
								LogUtils.d("getMsgBoxList 1 getMsgBoxTotalCount " + totalCount 
										+ ", pageNum " + pageNum
										+ ", lastLoadCount " + lastLoadCount
										+ ", localPageSize " + localPageSize
										+ ", isAutoRefresh " + isAutoRefresh);
							}
							
							if(totalCount > 0){
								// The size argument is lastLoadCount during an auto refresh, so
								// one read returns every row shown before. Otherwise it is
								// localPageSize.
								db.getBoyAllOrdinaryMsgList(pageNum,
										(isAutoRefresh ? lastLoadCount : localPageSize),
										new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
											@Override
											public void callBack(List<MsgBox> result) {
												//从数据库加载所有信息到界面
												PersonalLetterListFragment.this.onSuccess("/msg/getMsgBoxList", result);
												
												// Restoring after onSuccess means the adapter is
												// already refilled when the saved position is
												// applied.
												if(isAutoRefresh){
													if (scrollPos != -1 
															&& scrollTop != -1
															&& listView != null) {
														listView.setSelectionFromTop(scrollPos, scrollTop);
													}
													pageNum = lastLoadPageNum;
													isAutoRefresh = false;
												}
											}
										});
							}else{
								// With no rows in this branch, the adapter's existing rows are
								// left as they are.
								onLoad();
								mActivity.dismissLoadingDialog();
								showNoDataTips();
							}
						}else{
							onLoad();
							mActivity.dismissLoadingDialog();
							showNoDataTips();
						}
					}
				});
		
			} else {
				showSayHelloCount();
				
				db.getGirlOrdinaryMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer result) {
						if (LogUtils.DEBUG) {
							LogUtils.d("lettMsg", "getOrdinaryMsgCount result " + result);
						}
						
						if (result != null) {
							totalCount = result;
							
							if (LogUtils.DEBUG) {
								LogUtils.d("getMsgBoxList 2 getMsgBoxTotalCount " + totalCount 
										+ ", pageNum " + pageNum
										+ ", lastLoadCount " + lastLoadCount
										+ ", localPageSize " + localPageSize
										+ ", isAutoRefresh " + isAutoRefresh);
							}

							if (totalCount > 0) {
								db.getGirlAllOrdinaryMsgList(pageNum,
										(isAutoRefresh ? lastLoadCount : localPageSize),
										new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
											@Override
											public void callBack(List<MsgBox> result) {
												// 从数据库加载所有信息到界面
												PersonalLetterListFragment.this.onSuccess("/msg/getMsgBoxList", result);
												
												if(isAutoRefresh){
													if (scrollPos != -1 
															&& scrollTop != -1
															&& listView != null) {
														listView.setSelectionFromTop(scrollPos, scrollTop);
													}
													pageNum = lastLoadPageNum;
													isAutoRefresh = false;
												}
											}
										});
							} else {
								
								// User rows are cleared and lastLoadCount reset. With a count of
								// 0, totalCount > adapter.getCount() is never true, so load-more
								// is turned off.
								if (adapter != null) {
									adapter.clearUserMsgBoxData();
									lastLoadCount = 0;
									if (totalCount > adapter.getCount()) {
										if(listView != null){
											listView.setPullLoadEnable(true);
											listView.setPullLoadFooterView(true);
										}
									} else {
										if(listView != null){
											listView.setPullLoadEnable(false);
											listView.setPullLoadFooterView(false);
										}
									}
								}
								
								onLoad();
								mActivity.dismissLoadingDialog();
								
								showNoDataTips();
							}
						} else {
							// A null count leaves totalCount at its previous value, so the
							// load-more check compares that old total with the cleared adapter.
							if (adapter != null) {
								adapter.clearUserMsgBoxData();
								lastLoadCount = 0;
								if (totalCount > adapter.getCount()) {
									if(listView != null){
										listView.setPullLoadEnable(true);
										listView.setPullLoadFooterView(true);
									}
								} else {
									if(listView != null){
										listView.setPullLoadEnable(false);
										listView.setPullLoadFooterView(false);
									}
								}
							}
							
							onLoad();
							mActivity.dismissLoadingDialog();
							
							showNoDataTips();
						}
					}
				});
			}
		}
		
		//新鲜事信箱
		showNewThingMsgCount();
		
		//怂恋电台
		showQAMsgCount();
	}

}
