package com.app.db;

import android.content.Context;

import com.app.model.db.DBTask;
import com.yy.core.AsyncTask;
import com.yy.util.db.FinalDb;

import java.util.List;

/**
 * 本地数据库：每天的任务状态和首次登录时间
 */
public class YouYuanDb {
	private static YouYuanDb instance;
	private final FinalDb db;

	private YouYuanDb(Context context) {
		db = FinalDb.create(context, "youyuan.db");
	}

	public static synchronized YouYuanDb getInstance(Context context) {
		if (instance == null) {
			instance = new YouYuanDb(context.getApplicationContext());
		}
		return instance;
	}

	public interface IGetDBCallBack<T> {
		void callBack(T t);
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
				return task == null || task.getLoginTime() == null ? "" : task.getLoginTime();
			}

			@Override
			protected void onPostExecute(String result) {
				callBack.callBack(result);
			}
		}.execute();
	}

	/**
	 * 保存任务状态，以它自己的首次登录时间为主键
	 */
	public void saveTaskState(DBTask task) {
		saveTaskState(task, task.getLoginTime());
	}
}
