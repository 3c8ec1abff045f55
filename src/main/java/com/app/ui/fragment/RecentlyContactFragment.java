/*
 * Shows a pull-to-refresh list of contacts that are loaded page by page, and picks one of two
 * request endpoints from an app-wide unread counter. onVisible starts the first load through
 * initData and reloads on later visits through onRefresh; both reach getRecentContact, and this
 * fragment itself handles the result in onSuccess or onFailure. onSuccess uses pageIndex to tell a
 * fresh list from an added page, stores totalCount, and uses it to switch between the empty view
 * and load-more. The inflated layout is cached in rootView, and event bus registration runs from
 * onCreate to onDestroy so that UpdateMsgStateEvent can trigger a refresh.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.UpdateMsgStateEvent;
import com.app.model.Contact;
import com.app.model.UserBase;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.response.GetRecentContactResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.RecentlyContactAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

/**
 * 最近联系人
 */
public class RecentlyContactFragment extends MyFragment implements NewHttpResponeCallBack, PullRefreshListView.IXListViewListener {

    private PullRefreshListView listView;
    private YYBaseActivity mContext;
    private int pageSize = 20;//每页显示记录的条数
    /**
     * Index of the page last requested. getRecentContact increments it before each request, so the
     * first request after a reset to 0 asks for page 1.
     */
    private int pageIndex = 0;//当前页索引
    private RecentlyContactAdapter adapter;
    /**
     * Total reported by the last successful response; it is compared with the adapter's item count
     * to decide whether more pages remain.
     */
    private int totalCount = 0;//总记录数
    private TextView msgEmptyView;
    /**
     * Kept across onCreateView calls, so the inflated layout and listView are reused instead of
     * rebuilt.
     */
    private View rootView;
    private ImageView imgEmptyView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later code calls loading-dialog methods on mContext, so the host must be a
        // YYBaseActivity; otherwise this cast throws ClassCastException.
        mContext = (YYBaseActivity) getActivity();
        // Pairs with the unregister in onDestroy; between the two calls, onEventMainThread can
        // receive UpdateMsgStateEvent.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.notification_layout, container, false);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView: listView is looked up once, but listeners and flags are
        // applied again each time.
        initView();
        return rootView;

    }


    private void initView() {
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        }
        listView.setPullRefreshEnable(true);
        // Load-more starts disabled; onSuccess enables it only while totalCount exceeds the
        // adapter's item count.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmsAgent.onCBtn(mContext, "listItemClick"); // 列表点击
                // The item is read through the AdapterView, and anything that is not a Contact is
                // ignored on click.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof Contact) {
                    Contact contact = (Contact) object;
                    UserBase userBase = contact.getUserBase();
                    Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                    intent.putExtra("userBase", userBase);
                    startActivity(intent);
                }
            }
        });
        msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);
        imgEmptyView = (ImageView) rootView.findViewById(R.id.img_empty);
    }

    @Override
    protected void onVisible(boolean isInit) {
        // isInit separates the first visible moment, which creates the adapter and shows a dialog,
        // from later visits, which reload page 1 without one.
        if (isInit) {
            initData();
        } else {
            // 动态切换数据
            onRefresh(false);
        }
    }

    private void initData() {
        if (adapter == null) {
            adapter = new RecentlyContactAdapter(mContext);
        }
        // The adapter is created once and attached on each call, so it keeps its data when the
        // view is rebuilt.
        listView.setAdapter(adapter);
        mContext.showLoadingDialog("获取联系人中...");
        getRecentContact();
    }

    private void getRecentContact() {
        // Incrementing first makes pageIndex name the page in flight; onSuccess compares it with 1
        // to decide between replacing the list and adding to it.
        pageIndex++;
        // 未读数为-1时获取最近联系人，否则获取好友消息
        if (YYApplication.getInstance().getFriendMsgUnreadNum() == -1) {
            RequestApiData.getInstance().getRecentContact(new GetRecentContactRequest(pageIndex, pageSize),
                    GetRecentContactResponse.class, this);
        } else {
            RequestApiData.getInstance().getFriendMsg(new GetFriendMsgRequest(pageIndex, pageSize),
                    GetRecentContactResponse.class, this);
        }
    }

    public void onRefresh(boolean isShowLoading) {
        // A refresh within 1000 ms of the last one is dropped, and pageIndex is left unchanged;
        // the pull-refresh header is put back.
        if (!Tools.isFastDoubleClick(1000)) {
            if (isShowLoading && mContext != null)
                mContext.showLoadingDialog("正在获取最近联系人");
            // Resetting to 0 makes the next request fetch page 1, which onSuccess treats as
            // replacing the list.
            pageIndex = 0;
            getRecentContact();
        } else {
            listView.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        onRefresh(false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Example: with pageSize 20, totalCount 45 and 40 items loaded after pages 1 and 2, page 3
        // is requested; with 45 loaded, nothing is requested and the indicators are reset.
        if (totalCount > adapter.getCount()) {
            // A second load-more within 500 ms only collapses the footer and sends no request.
            if (!Tools.isFastDoubleClick(500)) {
                getRecentContact();
            } else {
                listView.stopLoadMore();
            }
        } else {
            onLoadComplete();
        }
    }

    /**
     * 根据刷新和加载更多的状态结束刷新和加载更多
     */
    private void onLoadComplete() {
        // Both indicators are stopped whichever one was active, and the header's time label is set
        // to the current minute.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Results that arrive after the host activity has begun finishing are dropped, and the
        // list and dialog are left untouched.
        if (mContext != null && !mContext.isFinishing()) {
            GetRecentContactResponse response = null;
            if (object instanceof GetRecentContactResponse) {
                response = (GetRecentContactResponse) object;
                totalCount = response.getTotalCount();
                ArrayList<Contact> arrayList = response.getListContact();
                if (adapter != null && arrayList != null) {
                    // Page 1 means a first load or a refresh, so the adapter's data is replaced;
                    // later pages go to setData.
                    if (pageIndex == 1) {
                        adapter.onRefreshUpData(arrayList);
                    } else {
                        adapter.setData(arrayList);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The stored count decides which endpoint getRecentContact calls next.
                YYApplication.getInstance().setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
            }
            // 显示空布局
            if (totalCount < 1) {
                listView.setPullLoadEnable(false);
                listView.setVisibility(View.GONE);
                if (msgEmptyView != null && mContext != null) {
                    imgEmptyView.setImageResource(R.drawable.recent_contact_empty_icon);
                    imgEmptyView.setVisibility(View.VISIBLE);
                    msgEmptyView.setText(mContext.getResources().getString(R.string.str_no_recent_contact));
                    msgEmptyView.setOnClickListener(null);
                    msgEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                if (msgEmptyView != null) {
                    msgEmptyView.setVisibility(View.GONE);
                    imgEmptyView.setVisibility(View.GONE);
                }
                // 设置是否显示加载更多
                if (totalCount <= adapter.getCount()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
            onLoadComplete();
            if (mContext != null)
                mContext.dismissLoadingDialog();

        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Failures are ignored while the activity is finishing or before the list view exists.
        if (mContext == null || mContext.isFinishing() || listView == null) {
            return;
        }
        listView.stopRefresh();
        listView.loadMoreFailed();//加载更多失败
        if (!StringUtils.isEmpty(strMsg)) {
            Tools.showToast(strMsg);
        } else {
            Tools.showToast("获取最近联系人数据失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
        }
        listView.setPullLoadEnable(false);
        if (mContext != null)
            mContext.dismissLoadingDialog();
        // 如果联系人为空再显示
        if (errorNo == 10002 && adapter != null && adapter.getCount() < 1) {
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            if (msgEmptyView != null && mContext != null) {
                msgEmptyView.setText(mContext.getResources().getString(R.string.net_error_click));
                msgEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
                msgEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 列表滚动到顶部
     */
    public void listTopAction() {
        if (listView != null) {
            // Jumps straight to the first row; nothing happens before the view has been created.
            listView.setSelection(0);
        }
    }

    // 更新消息状态
    public void onEventMainThread(UpdateMsgStateEvent event) {
        //只有当 event.getTemp() 为真且adapter已创建时才刷新
        if (event != null && event.getTemp()) {
            // onRefresh() goes through onRefresh(false), so this reload shows no dialog and can be
            // swallowed by the 1000 ms guard.
            if (adapter != null) {
                onRefresh();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Stops the event bus from delivering events to a destroyed fragment and from keeping a
        // reference to it.
        EventBusHelper.getDefault().unregister(this);
    }
}
