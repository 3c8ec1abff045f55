/*
 * Shows the home match tab: a banner, a label strip and a pull-to-refresh list of members. Members
 * come page by page from YYApplication.getYuanfen, which answers through onResult; the field page
 * records which page was asked for, so onResult knows whether to start over. A pull refresh, or a
 * first visit with no cached data, asks the server through refresh, which restarts at page 1 on
 * success. Load-more asks for page + 1, and tapping a member opens MemberSpaceActivity with that
 * member under "userBase".
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.constants.Constants;
import com.app.event.LoadingCompleteEvent;
import com.app.model.AdapterModeMember;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.response.GetYuanfenResponse;
import com.app.ui.activity.ExitRecommendActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.RadarDialog;
import com.app.widget.viewflow.YuanFenBannerAdLayout;
import com.app.widget.viewflow.YuanFenLabelLayout;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

/**
 * 首页缘分标签页：广告条、标签条和缘分会员列表。列表取自登录时缓存的缘分数据，每页 5 个，
 * 下拉时重新向服务器要；第一次显示时雷达转到第一页取到为止。
 */
public class YuanFenNewUiTabFragment extends MyFragment implements YYApplication.ILocalData<ArrayList<AdapterModeMember>>,
		PullRefreshListView.IXListViewListener {
	/**
	 * YYApplication.getYuanfen 每页的会员数
	 */
	private static final int PAGE_SIZE = 5;

	private PullRefreshListView listView;
	private YuanFenBannerAdLayout bannerAdLayout;
	/**
	 * The rows MemberAdapter shows; they are cleared only when page 1 arrives and appended to
	 * otherwise.
	 */
	private final ArrayList<UserBase> members = new ArrayList<UserBase>();
	private MemberAdapter adapter;
	/**
	 * Set by loadPage before each request and read by onResult.
	 */
	private int page = 1;

	/**
	 * 缘分推荐的地区：当前用户所在省，没有时为 ""（不限）
	 */
	public static String getYFArea() {
		User user = YYApplication.getInstance().getCurrentUser();
		Area area = user == null ? null : user.getArea();
		return area == null || area.getProvinceName() == null ? "" : area.getProvinceName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GetYuanfenResponse yuanfen = YYApplication.getInstance().getApiGetYuanfen();
		if (yuanfen != null && yuanfen.getListLabel() != null) {
			// 标签条绑定时会取走列表里的项，给它一份拷贝
			YuanFenLabelLayout.setLabelInfos(new ArrayList<YuanFenLabelLayout.LabelInfo>(yuanfen.getListLabel()));
		}
		View view = inflater.inflate(R.layout.yuanfen_tab_layout, container, false);
		bannerAdLayout = (YuanFenBannerAdLayout) view.findViewById(R.id.yuanfen_banner);
		listView = (PullRefreshListView) view.findViewById(R.id.yuanfen_list);
		adapter = new MemberAdapter();
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read through parent and type-checked, so rows that are not members
				// open nothing.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof UserBase) {
					Intent intent = new Intent(getActivity(), MemberSpaceActivity.class);
					intent.putExtra("userBase", (UserBase) item);
					startActivity(intent);
				}
			}
		});
		return view;
	}

	@Override
	protected void onVisible(boolean isInit) {
		if (isInit) {
			// executePendingTransactions adds the radar dialog right away instead of leaving it
			// queued.
			new RadarDialog().show(getChildFragmentManager());
			getChildFragmentManager().executePendingTransactions();
			bannerAdLayout.getAdvert();
			// With no cached match data the server is asked first; otherwise page 1 is read from
			// the cache.
			if (YYApplication.getInstance().getApiGetYuanfen() == null) {
				refresh();
			} else {
				loadPage(1);
			}
		}
	}

	/**
	 * 重新向服务器要缘分数据，从第一页显示
	 */
	public void refresh() {
		RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(getYFArea(), 1, 100), GetYuanfenResponse.class, true,
				new NewHttpResponeCallBack.SimpleImpl() {
					@Override
					public void onSuccess(String apiName, Object object) {
						loadPage(1);
					}

					@Override
					public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
						// Loading ends the same way a successful page 1 ends it in onResult: the
						// pull header stops and LoadingCompleteEvent is posted.
						listView.stopRefresh();
						EventBusHelper.getDefault().post(new LoadingCompleteEvent());
						Tools.showToast(strMsg);
					}
				});
	}

	private void loadPage(int page) {
		this.page = page;
		YYApplication.getInstance().getYuanfen(page, this);
	}

	@Override
	public void onResult(ArrayList<AdapterModeMember> result) {
		// Only page 1 clears the list and ends the pull refresh. For example, a refresh after
		// three loaded pages drops up to 15 old rows before the new ones are added.
		if (page == 1) {
			members.clear();
			listView.stopRefresh();
			EventBusHelper.getDefault().post(new LoadingCompleteEvent());
		}
		listView.stopLoadMore();
		if (result != null) {
			for (AdapterModeMember group : result) {
				// Each group adds only the item stored under key "0"; any other keys in its map
				// are not shown.
				members.add(group.getItemMap().get("0"));
			}
		}
		// A full page of 5 keeps load-more on; 3 results, or none, means the end is reached and
		// load-more is turned off.
		listView.setPullLoadEnable(result != null && result.size() == PAGE_SIZE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		loadPage(page + 1);
	}

	@Override
	public void onBackPressed() {
		// 返回键先问要不要看看推荐的会员；不看就把应用退到后台，轮询照常
		CommonDiaLog.newInstance(Constants.EXIT_DIALOG_TYPE, new String[] { "", getString(R.string.exit_recommend_dialog_message), "",
				getString(R.string.exit_recommend_dialog_ok), getString(R.string.exit_recommend_dialog_cancel) },
				new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						startActivity(new Intent(getActivity(), ExitRecommendActivity.class));
					}

					@Override
					public void onClickCancal() {
						getActivity().moveTaskToBack(true);
					}
				}).show(getFragmentManager(), "exitDialog");
	}

	@Override
	public void onDestroyView() {
		// The banner is stopped before super, while its view is still attached.
		bannerAdLayout.stop();
		super.onDestroyView();
	}

	private class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public UserBase getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; rows carry no stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuanfen_item, parent, false);
			}
			UserBase member = getItem(position);
			((TextView) convertView.findViewById(R.id.yuanfen_item_name)).setText(member.getNickName());
			((TextView) convertView.findViewById(R.id.yuanfen_item_age)).setText(getString(R.string.yuanfen_age, member.getAge()));
			ImageView head = (ImageView) convertView.findViewById(R.id.yuanfen_item_head);
			// The image is cleared before loading so a recycled row never shows the previous
			// member's head, whether the new image is still loading or the member has none.
			head.setImageDrawable(null);
			Image image = member.getImage();
			if (image != null && !StringUtils.isEmpty(image.getThumbnailUrl())) {
				YYApplication.getInstance().getUGCImageLoader().get(image.getThumbnailUrl(), VolleyUtil.getImageListener(head));
			}
			return convertView;
		}
	}
}
