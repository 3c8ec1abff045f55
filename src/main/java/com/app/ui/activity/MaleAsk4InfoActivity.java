/*
 * Walks the user through up to five registration questions, each showing one member's portrait, a
 * question and its answer choices. Questions come from the registration QA data cached in
 * YYApplication. initData takes the next entry off the front of the list and fills the header and
 * adapter. Picking an answer sends it through sendYuehuiRegQaAnswer with this activity as the
 * callback. Either success or failure of that send advances mPage, then loads the next question or
 * finishes after the fifth. On destroy it posts RequestMemberInfoEvent and may open a recommend
 * web page.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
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
import com.app.event.RequestMemberInfoEvent;
import com.app.model.Answer;
import com.app.model.OtherCfg;
import com.app.model.QaInfo;
import com.app.model.request.SendRegQaAnswerRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.SendRegQaAnswerResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.widget.dialog.RegisterQaGuidanceDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.ArrayList;

public class MaleAsk4InfoActivity extends YYBaseActivity implements NewHttpResponeCallBack {
	/**
	 * The same object as this, kept as a YYBaseActivity reference for inflating views and looking
	 * up fragments.
	 */
	private YYBaseActivity mContext;
	private ActionBarFragment actionBarFragment;
	private LayoutInflater mInflater;
	private View mHeaderView;
	private ImageView mPortraitIv;
	private TextView mQuestionTv;
	private ListView mListView;
	/**
	 * Zero-based index of the current question; the title, the analytics label and the request all
	 * use mPage + 1.
	 */
	private int mPage;
	private static final int QA_MEMBER_SIZE = 5;
	/**
	 * Queue of pending questions; initData removes from the front, so each entry is shown at most
	 * once.
	 */
	private ArrayList<QaInfo> mQaList;
	private MaleAskInfoAdapter mAdapter;
	private Bitmap defaultLeftBitmap = null;
	
	private String question;
	private String tag;
	private String memberId;
	/**
	 * Accumulates the tag of each answered question, comma-joined across pages.
	 */
	private String tags;
	private String memberImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.male_ask_4_info_main_layout);
		mContext = this;
		mInflater = LayoutInflater.from(mContext);
		initView();
		// initView must run first, because initData uses the action bar, header views and adapter
		// it creates.
		initData();
	}
	
	private void showGuideDialog(int gender) {
		// 显示弹出窗口
		RegisterQaGuidanceDialog dialog = RegisterQaGuidanceDialog.newInstance(gender);
		dialog.show(getSupportFragmentManager());
	}

	private void initView() {
		actionBarFragment = (ActionBarFragment) mContext.getSupportFragmentManager() 
				.findFragmentById(R.id.male_ask_info_action_bar_fragment) ;  
		// Placeholder title until initData writes the real page counter.
		actionBarFragment.setTitleName(getResources().getString(R.string.redn_text_13) + "(1/5)");
		actionBarFragment.setTitleNameStyle(R.style.male_ask4_title_bar_style);
		
		mHeaderView = mInflater.inflate(R.layout.male_ask_info_list_header_view, null);
		mPortraitIv = (ImageView) mHeaderView.findViewById(R.id.male_ask_info_portrait_bg_iv);
		mQuestionTv = (TextView) mHeaderView.findViewById(R.id.male_ask_info_question_tv);
		mListView = (ListView) findViewById(R.id.male_ask_info_listview);
		// The header is added before setAdapter, so the header is item 0 and the answer rows are
		// offset by one.
		mListView.addHeaderView(mHeaderView);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String uaString = "listItemClick";
				// The analytics label carries the one-based page, e.g. "listItemClick_2" on the
				// second question.
				int numIndex = mPage + 1;
				StringBuffer sb = new StringBuffer(uaString);
				sb.append("_").append(numIndex);
				UmsAgent.onCBtn(mContext, sb.toString());
				// A tap on the header yields a null item, so only answer rows send a request.
				Answer anwers = (Answer) parent.getAdapter().getItem(position);
				if (anwers != null) {
					sendAnswers(anwers.getId());
				}
			}
		});
		
		mAdapter = new MaleAskInfoAdapter();
		// 读取注册引导存储数据
		GetRegisterQAResponse registerQA = YYApplication.getInstance().getRegisterQA();
		// Without cached QA data no adapter is attached and mQaList stays null, so initData shows
		// nothing.
		if (registerQA != null) {
			mQaList = registerQA.getQaList();
			mListView.setAdapter(mAdapter);
		}
	}
	
	private void initData() {
		defaultLeftBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.my_space_header_view_bg);

		QaInfo qaInfo = null;
		// Stops loading once all five pages have been used.
		if (mPage < QA_MEMBER_SIZE) {
			if (mQaList != null) {
				if (mQaList.size() > 0) {
					// When the list is empty, qaInfo stays null and the previous page's memberId,
					// question and tag stay in place.
					qaInfo = mQaList.remove(0);
				}
				if (qaInfo != null) {
					memberId = qaInfo.getUid();
					memberImageUrl = qaInfo.getHeadUrl();
					question = qaInfo.getQuestion();
					tag = qaInfo.getTag();
				}
				// For example, mPage 2 gives the counter "(3/5)".
				actionBarFragment.setTitleName(getResources().getString(R.string.redn_text_13) + "(" + (mPage + 1) + "/" + QA_MEMBER_SIZE + ")");
				
				if (!StringUtils.isEmpty(memberImageUrl)) {
					mPortraitIv.setTag(memberImageUrl);
					// The view's width is used for both the requested width and height.
					YYApplication.getInstance().getImageLoader().get(memberImageUrl, VolleyUtil.getImageListener(mPortraitIv), mPortraitIv.getWidth(), mPortraitIv.getWidth(), true);
				}
				mQuestionTv.setText(question);
				if (qaInfo != null) {
					// setData clears and then copies, so a null answer list leaves the adapter
					// empty.
					mAdapter.setData(qaInfo.getListAnswer());
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void sendAnswers(int anwersId) {
		showLoadingDialog("正在加载...");
		// Sends the current question's tag and member with the one-based page number; the result
		// arrives in onSuccess or onFailure below.
		RequestApiData.getInstance().sendYuehuiRegQaAnswer(new SendRegQaAnswerRequest(tag, anwersId, memberId, mPage + 1), SendRegQaAnswerResponse.class, this);
	}

	class MaleAskInfoAdapter extends BaseAdapter {
		private ArrayList<Answer> listAnwers = new ArrayList<Answer>();

		public MaleAskInfoAdapter() {
		}

		@Override
		public int getCount() {
			return listAnwers.size();
		}

		public void setData(ArrayList<Answer> list) {
			listAnwers.clear();
			if (list != null) {
				listAnwers.addAll(list);
			}
		}
		
		@Override
		public Object getItem(int position) {
			// Returns null for positions past the end of the answer list.
			return listAnwers != null && position < getCount() ? listAnwers.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.male_ask_info_list_item, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.male_ask_info_item_tv); 
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Answer anwers = listAnwers.get(position);
			holder.textView.setText(anwers.getText());
			// Only the last answer row gets the bottom selector background; a recycled row gets
			// the plain one back.
			if (position == listAnwers.size() - 1) {
				holder.textView.setBackgroundResource(R.drawable.register_qa_bottom_selector);
			} else {
				holder.textView.setBackgroundResource(android.R.color.white);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		TextView textView;
	}

	@Override
	public void onResponeStart(final String apiName) {
		showLoadingDialog("正在加载...");
		// Pressing back on the dialog also cancels the pending request when it belongs to one of
		// the two QA endpoints.
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					dismissLoadingDialog();
					if ("/recommend/getRegisterQA".equals(apiName) || "/recommend/sendRegQaAnswerForYuehui".equals(apiName)) {
						RequestApiData.getInstance().removeAsyncTask(MaleAsk4InfoActivity.this, apiName);
					}
				}

			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		// Only the answer send advances the flow; other endpoints just close the dialog.
		if ("/recommend/sendRegQaAnswerForYuehui".equals(apiName)) {
			if (StringUtils.isEmpty(tags)) {
				tags = tag;
			} else {
				// For example, tags "a" with a current tag of "b" becomes "a,b".
				tags = tags + "," + tag;
			}
			mPage++;
			dismissLoadingDialog();
			// Once mPage reaches 5 the activity closes; otherwise the next question is loaded.
			if (mPage == QA_MEMBER_SIZE) {
				finish();
			} else {
				initData();
			}
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// A failed send advances the page the same way success does, so the flow still moves on to
		// the next question.
		if ("/recommend/sendRegQaAnswerForYuehui".equals(apiName)) {
			if (StringUtils.isEmpty(tags)) {
				tags = tag;
			} else {
				tags = tags + "," + tag;
			}
			mPage++;
			if (mPage == QA_MEMBER_SIZE) {
				finish();
			} else {
				initData();
			}
		}
		dismissLoadingDialog();
		// Task removal runs here for every endpoint, whereas onSuccess removes only the answer
		// task.
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}

	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy so that member info is requested again when the flow ends.
		EventBusHelper.getDefault().post(new RequestMemberInfoEvent());
		super.onDestroy();
		// The application's recommend URL takes priority and is cleared after it is opened;
		// otherwise the URL in the config's OtherCfg is opened and set to null, so this method
		// does not reopen either URL.
		String url = YYApplication.getInstance().getRecommendUrl();
		if (!StringUtils.isEmpty(url)) {
			if (!StringUtils.isEmpty(url)) {
				showWebViewActivity(url, "");
				YYApplication.getInstance().setRecommendUrl("");
			}
		} else {
			GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
			if (response != null) {
				OtherCfg otherCfg = response.getOtherCfg();
				if (otherCfg != null) {
					url = otherCfg.getRecommendUrl();
					if (!StringUtils.isEmpty(url)) {
						showWebViewActivity(url, "");
						otherCfg.setRecommendUrl(null);
					}
				}
			}
		}
	}

}
