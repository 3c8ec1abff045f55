/*
 * Stores saved account records in a FinalDb database, placed on external storage when configured
 * or when internal memory is full. Callers share one instance from getInstance. Saves and deletes
 * run on new threads and signal nothing when done, so a read started right after may not see them.
 * getAccountList reads in the background and hands the list, ordered by time descending, to a
 * callback.
 */
package com.app.db;

import android.content.Context;
import android.os.Environment;

import com.app.constants.ConfigConstants;
import com.app.model.AccountInfo;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.core.AsyncTask;
import com.yy.util.LogUtils;
import com.yy.util.db.FinalDb;
import com.yy.util.file.FileConstants;

import java.util.List;

public class YYAccountDb {

	private static YYAccountDb instance;
	private final FinalDb db;
	private String dbName = "account.db";

	public YYAccountDb(Context context) {
		super();
		if (ConfigConstants.IS_DB_TO_SDCARD
				|| Tools.isInternalMemoryFull(context, true)) {
			// The database goes under the external storage root plus the shared resource
			// directory.
			String dbPath = Environment.getExternalStorageDirectory().getPath()
					+ FileConstants.RESOURCE_DIRECTORY;

			db = FinalDb.create(context, dbPath, dbName, true);
		}else{
			db = FinalDb.create(context, dbName);
		}
		
		if(LogUtils.DEBUG){
			LogUtils.d("isInternalMemoryFull YYAccountDb db path "+ db.getPath());
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; later contexts are
	 * ignored.
	 */
	public static synchronized YYAccountDb getInstance(Context context) {
		if (null == instance) {
			instance = new YYAccountDb(context);
		}

		return instance;

	}

	public interface IGetDBCallBack<T> {
		abstract void callBack(T t);
	}

	public void saveAccountInfo(final AccountInfo account) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				db.saveOrUpdate(account, account.getMemberId(),
						AccountInfo.class);
			}
		}).start();

	}

	public void getAccountList(final IGetDBCallBack<List<AccountInfo>> listener) {

		new AsyncTask<Void, Void, List<AccountInfo>>() {

			@Override
			protected List<AccountInfo> doInBackground(Void... params) {
				List<AccountInfo> list = db.findAll(AccountInfo.class,
						"time desc");
				return list;
			}

			@Override
			protected void onPostExecute(List<AccountInfo> result) {
				listener.callBack(result);
			}

		}.execute();

	}

	public void deleteAccount(final String memberId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Removes the database named by the member id, then that member's account row.
				db.deleteDb(memberId);
				db.deleteById(AccountInfo.class, memberId);
			}
		}).start();

	}
	
	/**
	 * 删除账号数据库，并清除权限、退出登录
	 */
	public void deleteAllAccount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				db.deleteDb(dbName);
				YYPreferences.getInstance().clearPermissionAndLogoff();
			}
		}).start();
	
	}
	
}
