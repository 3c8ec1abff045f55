/*
 * Shows the current user's answered matching questions as a paged list, with a header giving the
 * total count and an empty-state layout when there are none. Paging state lives in pageNum:
 * requestData advances it before each request, onSuccess overwrites it with the page the server
 * returns, and onFailure rolls it back. onRefresh and a successful MatchingQaEvent reset it to 0,
 * so the next request is for page 1. The activity is its own HTTP callback, so onSuccess also
 * handles an image-upload response by storing the new image on the current user. It registers with
 * the event bus in onCreate and unregisters in onDestroy.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.MatchingQaEvent;
import com.app.model.Image;
import com.app.model.QaRecord;
import com.app.model.Topic;
import com.app.model.User;
import com.app.model.request.GetMyQAListRequest;
import com.app.model.response.GetMyQAListResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyMatchQaAdapter;
import com.app.ui.fragment.QaAskLifeHabitFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的匹配问答列表
 */
public class MyMatchingQaActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack, TowHeadRefreshListView.IXListViewListener{
    private TowHeadRefreshListView mListView;
	private MyMatchQaAdapter adapter;
	private View emptyfooterView;
	private ActionBarFragment actionBarFragment;
	
	/**
	 * Starts at 0 and is incremented before each request, so the first request asks for page 1.
	 */
	private int pageNum;//页数
    private int pageSize = 20;//每页数量
    private int totalCount;//匹配问答总数量
    private TextView qaCountView;
    private LinearLayout emptyLayout;//没有匹配问答的布局
    /**
     * Stops the no-more footer from being added twice; only onRefresh clears it, after removing
     * the footer.
     */
    private boolean isAddPaddingBottomVie = false;// 是否添加了PaddingBottomVie

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_space_new_matching_qa_layout);
        EventBusHelper.getDefault().register(this);

        initData();
    }

    private void initData() {
    	initActionBarView();
    	mListView = (TowHeadRefreshListView) findViewById(R.id.qa_listview);
    	mListView.setXListViewListener(this);
    	adapter = new MyMatchQaAdapter(getApplicationContext());
    	// Both gestures start disabled; onSuccess turns load-more on once it knows more rows
    	// remain.
    	mListView.setPullRefreshEnable(false);// 下拉
		mListView.setPullLoadEnable(false);// 上滑
		
		View headerView = View
				.inflate(getApplicationContext(), R.layout.my_space_new_matching_qa_header, null);
		qaCountView = (TextView) headerView.findViewById(R.id.matching_qa_count);
		TextView toAnswer = (TextView) headerView.findViewById(R.id.matching_qa_go);
		toAnswer.setOnClickListener(this);
		mListView.addHeaderView(headerView);
		mListView.setAdapter(adapter);
		
		// 没有匹配问答的布局
		emptyLayout = (LinearLayout) findViewById(R.id.matching_qa_no_answered);
		TextView button = (TextView) findViewById(R.id.matching_qa_none_btn);
		button.setOnClickListener(this);
		requestData();
    }
    
    private void requestData() {
    	pageNum++;
    	GetMyQAListRequest request = new GetMyQAListRequest(pageNum, pageSize);
		RequestApiData.getInstance().getMyQAList(request,
				GetMyQAListResponse.class, this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
    }
    
    
    /**
	 * 初始化标题栏
	 * 
	 */
	private void initActionBarView() {
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.my_space_matching_qa_fragment);
		actionBarFragment
				.setTitleName(getResources().getString(R.string.str_qa_ask));
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext,"btnBack");
						finish();
					}
				});
		actionBarFragment.setTitleBackground(R.drawable.actionbar_background_top);
	}
	

	@Override
	public void onResponeStart(String TAG) {
		// The loading dialog appears only for the first page, so load-more requests run without
		// blocking the list.
		if ("/ugcQa/getMyQAList".equals(TAG)) {
			if (pageNum == 1) {
				this.showLoadingDialog("正在获取匹配问答...");
			}
		} else if ("/photo/uploadImg".equals(TAG)) {
			this.showLoadingDialog("正在上传头像...");
		}
		
	}

	@Override
	public void onLoading(String TAG, long total, long current) {
		
	}

	@Override
	public void onSuccess(String TAG, Object object) {
		dismissLoadingDialog();
		if (object instanceof GetMyQAListResponse) {
			GetMyQAListResponse response = (GetMyQAListResponse) object;
			if (qaCountView != null) {
				qaCountView.setText(String.format(getResources().getString(R.string.str_matching_qa_answered_count), response.getTotalCount()));
			}
			pageNum = response.getPageNum();
			totalCount = response.getTotalCount();
			// The empty layout replaces the list only when the first page reports a total of zero;
			// later pages never show it.
			if (pageNum == 1 && totalCount == 0) {
				mListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}

			ArrayList<QaRecord> qaRecords = response.getQaRecordList();
			if (qaRecords != null && qaRecords.size() > 0) {
				// On page 1 the old rows are cleared first, so a refresh or an event-driven reload
				// starts over. A null or empty page leaves the adapter unchanged.
				if (pageNum == 1) {
					adapter.clear();
				}
				adapter.setData(qaRecords);
				adapter.notifyDataSetChanged();
			}
			// Load-more stays on while the server's total exceeds the number of rows held. For a
			// total of 45, a count of 20 keeps it on, while a count of 45 turns it off and adds
			// the no-more footer once.
			if (totalCount > adapter.getCount()) {
				mListView.setPullLoadEnable(true);
				mListView.setPullLoadFooterView(true);
			} else {
				mListView.setPullLoadEnable(false);
				mListView.setPullLoadFooterView(false);
				if (!isAddPaddingBottomVie) {
					if (emptyfooterView == null) {
						emptyfooterView = LayoutInflater
								.from(YYApplication.getInstance()).inflate(
										R.layout.new_thing_not_more_footer_layout, null);
					}
					mListView.addFooterView(emptyfooterView);
					isAddPaddingBottomVie = true;
				}
			}
			
		} else if (object instanceof UploadImgResponse) {
			// The new image becomes the user's image and its thumbnail becomes the saved head URL.
			// It is appended to the user's image list, which is created if null, and
			// ChangeInfoEvent(true) is posted so other screens learn the profile changed.
			UploadImgResponse uploadInfo = (UploadImgResponse) object;
			if (uploadInfo != null) {
				Image image = uploadInfo.getImage();
				if (image != null) {
					YYApplication instance = YYApplication.getInstance();
					User user = instance.getCurrentUser();
					if (user != null) {
						user.setImage(image);
						YYPreferences.getInstance().setHeadUrl(
								image.getThumbnailUrl());
						List<Image> listImage = user.getListImage();
						if (listImage == null) {
							listImage = new ArrayList<Image>();
						}
						listImage.add(image);
						user.setListImage(listImage);
					}
					YYPreferences.getInstance().setHeadUrl(
							image.getThumbnailUrl());
					Tools.showToast("上传成功");
					EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
				}
			}
		}
		
	}

	@Override
	public void onFailure(String TAG, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(strMsg);
		if ("/ugcQa/getMyQAList".equals(TAG)) {
			// The page that failed is asked for again on the next load-more, which the footer allows.
			pageNum--;
			mListView.loadMoreFailed();
		}
	}


	@Override
	public void onClick(View v) {
		// Both the header link and the empty-state button open the question screen with a new
		// empty Topic and the life-habit question fragment class.
		if (v.getId() == R.id.matching_qa_go || v.getId() == R.id.matching_qa_none_btn) {// 去回答
			Intent intent = new Intent(mContext, QAAskActivity.class);
			Topic topic = new Topic();
			intent.putExtra("topic", topic);
			intent.putExtra("clas", QaAskLifeHabitFragment.class);
			startActivity(intent);
		} 
		
	}

	@Override
	public void onRefresh() {
		if (emptyfooterView != null && mListView != null) {
			mListView.removeFooterView(emptyfooterView);
			isAddPaddingBottomVie = false;
		}
		// Resetting to 0 makes requestData ask for page 1, and removing the footer first lets it
		// be added again if the reloaded list turns out complete.
		pageNum = 0;
		requestData();
	}

	@Override
	public void onLoadMore() {
		requestData();
	}

	/**
	 * The event bus calls this on the main thread; after a successful matching-QA action the list
	 * reloads from page 1.
	 */
	public void onEventMainThread(MatchingQaEvent event){
		if (event.isMatchingQaIsSuccess()) {
			pageNum = 0;
			requestData();
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }
}
