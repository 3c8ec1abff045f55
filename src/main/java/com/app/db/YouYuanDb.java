/*
 * Works with two kinds of FinalDb store. A fixed store holds day task rows keyed by first login
 * time. A per-member store, opened by the current user's id, holds message boxes and tweets as
 * Gson JSON text. Reads and writes of the member store go through async, which runs a Task in a
 * background AsyncTask and hands the result to a callback on the main thread. save wraps async for
 * writes and calls onSaveOk when done. All filtering, sorting and paging of messages happens in
 * memory after every row is loaded.
 */
package com.app.db;

import android.content.Context;

import com.app.YYApplication;
import com.app.model.MsgBox;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.db.DBMsgBox;
import com.app.model.db.DBTask;
import com.app.model.db.DBTweet;
import com.google.gson.Gson;
import com.yy.core.AsyncTask;
import com.yy.util.db.FinalDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 本地数据库：每天的任务状态和首次登录时间；当前会员的信箱和新动态存在以会员 id 为名的库里
 * （删除账号时 YYAccountDb 删掉这个库）。带回调的方法在后台读写，在主线程回调
 */
public class YouYuanDb {
	private static YouYuanDb instance;
	/**
	 * Fixed store for DBTask rows, the same whoever is logged in.
	 */
	private final FinalDb db;
	private final Context mContext;
	private final Gson gson = new Gson();
	/**
	 * 当前会员的库和它的会员 id
	 */
	private FinalDb memberDb;
	private String memberId;

	private YouYuanDb(Context context) {
		mContext = context;
		db = FinalDb.create(context, "youyuan.db");
	}

	public static synchronized YouYuanDb getInstance(Context context) {
		if (instance == null) {
			instance = new YouYuanDb(context.getApplicationContext());
		}
		return instance;
	}

	public static YouYuanDb getInstance() {
		return getInstance(YYApplication.getInstance());
	}

	public interface IGetDBCallBack<T> {
		void callBack(T t);
	}

	public interface ISaveOkListener {
		void onSaveOk();
	}

	/**
	 * 最近一天的任务状态，没有时为 null
	 */
	public DBTask getTaskState() {
		List<DBTask> list = db.findAll(DBTask.class, "loginTime desc");
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 保存某天的任务状态
	 * @param loginTime 那天的首次登录时间，作为这一天的主键
	 */
	public void saveTaskState(DBTask task, String loginTime) {
		db.saveOrUpdate(task, loginTime, DBTask.class);
	}

	public void clearTaskState() {
		db.deleteAll(DBTask.class);
	}

	/**
	 * 记下当天首次登录时间
	 */
	public void setLoginTime(String loginTime) {
		// Starts a fresh DBTask for that time under the same key, so it replaces any task state
		// already saved for that login time.
		saveTaskState(new DBTask(loginTime), loginTime);
	}

	/**
	 * 最近一次记下的首次登录时间，没有时为 ""；在主线程回调
	 */
	public void getLoginTime(final IGetDBCallBack<String> callBack) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				DBTask task = getTaskState();
				// A missing task or a missing time becomes "", so callBack never receives null.
				return task == null || task.getLoginTime() == null ? "" : task.getLoginTime();
			}

			@Override
			protected void onPostExecute(String result) {
				callBack.callBack(result);
			}
		}.execute();
	}

	public void saveTaskState(DBTask task) {
		saveTaskState(task, task.getLoginTime());
	}

	/**
	 * 当前会员的库；换了会员时打开那个会员的库
	 */
	private synchronized FinalDb getMemberDb() {
		User user = YYApplication.getInstance().getCurrentUser();
		String id = user == null ? "0" : user.getId();
		// With no current user the id "0" is used, so reads made before login go to a store named
		// 0. After a user switch, the next call to any member method opens the new user's store.
		// The method is synchronized because several background tasks may call it at once.
		if (memberDb == null || !id.equals(memberId)) {
			memberDb = FinalDb.create(mContext, id);
			memberId = id;
		}
		return memberDb;
	}

	/**
	 * 在后台执行 task，在主线程把结果交给 callBack
	 */
	private <T> void async(final Task<T> task, final IGetDBCallBack<T> callBack) {
		new AsyncTask<Void, Void, T>() {
			@Override
			protected T doInBackground(Void... params) {
				return task.run();
			}

			@Override
			protected void onPostExecute(T result) {
				// callBack is invoked without a null check, so every caller must pass one; the
				// same holds for the listener in save.
				callBack.callBack(result);
			}
		}.execute();
	}

	private interface Task<T> {
		T run();
	}

	private void save(Task<Void> task, final ISaveOkListener listener) {
		async(task, new IGetDBCallBack<Void>() {
			@Override
			public void callBack(Void result) {
				listener.onSaveOk();
			}
		});
	}

	/**
	 * 保存（按 id 替换）服务器给的信箱
	 */
	public void saveMessageBoxAsync(final ArrayList<MsgBox> list, final ISaveOkListener listener) {
		save(new Task<Void>() {
			@Override
			public Void run() {
				for (MsgBox msgBox : list) {
					saveMsgBox(msgBox);
				}
				return null;
			}
		}, listener);
	}

	private void saveMsgBox(MsgBox msgBox) {
		// The whole MsgBox is stored as JSON under its id. Changing one field, such as unreadNum,
		// means saving the full object again so it replaces the old row.
		getMemberDb().saveOrUpdate(new DBMsgBox(gson.toJson(msgBox)), msgBox.getId(), DBMsgBox.class);
	}

	/**
	 * 信箱是否已从服务器取过（库里已有信）
	 */
	public void isInitMsgBox(IGetDBCallBack<Boolean> callBack) {
		async(new Task<Boolean>() {
			@Override
			public Boolean run() {
				// Item type 0 and sayHello -1 disable both filters, so any stored message makes
				// this true.
				return !findMsgBox(0, -1).isEmpty();
			}
		}, callBack);
	}

	/**
	 * 库里的信，新的在前
	 * @param itemType 条目类型，0 为不限
	 * @param sayHello 1 只要招呼信，0 不要招呼信，-1 不限
	 */
	private ArrayList<MsgBox> findMsgBox(int itemType, int sayHello) {
		ArrayList<MsgBox> list = new ArrayList<MsgBox>();
		// Every row of the member store is loaded and parsed on each call, so counts and pages
		// cost as much as a full read.
		for (DBMsgBox row : getMemberDb().findAll(DBMsgBox.class, null)) {
			MsgBox msgBox = gson.fromJson(row.getMsgBox(), MsgBox.class);
			if ((itemType == 0 || msgBox.getItemType() == itemType)
					&& (sayHello == -1 || msgBox.getIsSayHello() == sayHello)) {
				list.add(msgBox);
			}
		}
		Collections.sort(list, new Comparator<MsgBox>() {
			@Override
			public int compare(MsgBox a, MsgBox b) {
				// Larger msgId sorts first. Collections.sort is stable, so boxes with equal msgId
				// keep the order the store returned them in.
				return Long.compare(b.getMsgId(), a.getMsgId());
			}
		});
		return list;
	}

	/**
	 * 符合条件的信的条数，unread 为 true 时为未读消息数
	 */
	private void count(final int itemType, final int sayHello, final boolean unread, IGetDBCallBack<Integer> callBack) {
		async(new Task<Integer>() {
			@Override
			public Integer run() {
				List<MsgBox> list = findMsgBox(itemType, sayHello);
				if (!unread) {
					return list.size();
				}
				int count = 0;
				for (MsgBox msgBox : list) {
					// Unread mode sums unreadNum per box: boxes with 2, 3 and 0 unread give 5, not
					// 2.
					count += msgBox.getUnreadNum();
				}
				return count;
			}
		}, callBack);
	}

	/**
	 * 符合条件的信的第 page 页（从 1 起，0 也算第 1 页）
	 */
	private void page(final int itemType, final int sayHello, final int page, final int pageSize,
			IGetDBCallBack<List<MsgBox>> callBack) {
		async(new Task<List<MsgBox>>() {
			@Override
			public List<MsgBox> run() {
				ArrayList<MsgBox> list = findMsgBox(itemType, sayHello);
				// Example: with 25 matches and pageSize 10, page 3 starts at 20 and returns 5
				// items. Page 4 computes 30, which is clamped to 25 and gives an empty list.
				// Callers passing Integer.MAX_VALUE use page 1, where from is 0 and from +
				// pageSize does not overflow.
				int from = Math.min(list.size(), (Math.max(page, 1) - 1) * pageSize);
				// The sublist is copied, so the returned list no longer depends on the local one.
				return new ArrayList<MsgBox>(list.subList(from, Math.min(list.size(), from + pageSize)));
			}
		}, callBack);
	}

	public void getAllUnreadMsgBoxCount(IGetDBCallBack<Integer> callBack) {
		count(0, -1, true, callBack);
	}

	public void getAllSayHelloMsgCount(IGetDBCallBack<Integer> callBack) {
		// Uses the same filter (item type 2, sayHello 1) as getSayHelloMsgList, so this count
		// equals that list's size.
		count(2, 1, false, callBack);
	}

	public void getSayHelloMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		count(2, 1, true, callBack);
	}

	public void getAllNewThingMsgCount(IGetDBCallBack<Integer> callBack) {
		count(5, -1, false, callBack);
	}

	public void getNewthingMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		count(5, -1, true, callBack);
	}

	public void getAllQAMsgCount(IGetDBCallBack<Integer> callBack) {
		count(6, -1, false, callBack);
	}

	public void getQAMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		count(6, -1, true, callBack);
	}

	/**
	 * 会话（含招呼信）条数
	 */
	public void getBoyOrdinaryMsgCount(IGetDBCallBack<Integer> callBack) {
		count(2, -1, false, callBack);
	}

	public void getBoyAllOrdinaryMsgList(int page, int pageSize, IGetDBCallBack<List<MsgBox>> callBack) {
		page(2, -1, page, pageSize, callBack);
	}

	/**
	 * 招呼信不算在内的会话条数，招呼信归在招呼信夹里
	 */
	public void getGirlOrdinaryMsgCount(IGetDBCallBack<Integer> callBack) {
		count(2, 0, false, callBack);
	}

	public void getGirlAllOrdinaryMsgList(int page, int pageSize, IGetDBCallBack<List<MsgBox>> callBack) {
		page(2, 0, page, pageSize, callBack);
	}

	/**
	 * 保存轮询到的新动态
	 */
	public void saveTweetListAsync(final ArrayList<Tweet> list, final int conditionType, final ISaveOkListener listener) {
		save(new Task<Void>() {
			@Override
			public Void run() {
				for (Tweet tweet : list) {
					// Each tweet gets a fresh random key, so rows are only ever added: saving the
					// same tweet twice keeps two rows. conditionType is stored beside the JSON.
					getMemberDb().saveOrUpdate(new DBTweet(conditionType, gson.toJson(tweet)), UUID.randomUUID(), DBTweet.class);
				}
				return null;
			}
		}, listener);
	}

	/**
	 * 招呼信夹里的信，新的在前
	 */
	public void getSayHelloMsgList(IGetDBCallBack<List<MsgBox>> callBack) {
		page(2, 1, 1, Integer.MAX_VALUE, callBack);
	}

	/**
	 * 问答电台里的信，新的在前
	 */
	public void getQAMsgList(IGetDBCallBack<List<MsgBox>> callBack) {
		page(6, -1, 1, Integer.MAX_VALUE, callBack);
	}

	/**
	 * 这封信标为已读
	 */
	public void setMsgBoxReadAsync(final String id, ISaveOkListener listener) {
		save(new Task<Void>() {
			@Override
			public Void run() {
				// Scans every stored message for this id. If none matches, nothing is written, but
				// onSaveOk is still called.
				for (MsgBox msgBox : findMsgBox(0, -1)) {
					if (msgBox.getId().equals(id)) {
						msgBox.setUnreadNum(0);
						// Writes back the whole box with unreadNum 0 under the same id, replacing
						// the old row.
						saveMsgBox(msgBox);
					}
				}
				return null;
			}
		}, listener);
	}
}
