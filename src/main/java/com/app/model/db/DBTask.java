/*
 * Holds one day's task counters. The login time is fixed at construction; the dialog and exit
 * counts start at zero and change only through setters.
 */
package com.app.model.db;

/**
 * 当天的任务状态，每天首次登录时重置
 */
public class DBTask {
	/**
	 * 当天首次登录时间
	 */
	private String loginTime;
	private int showSayHelloDialogCount;
	private int exitTimes;
	private String lastSayHelloTime;

	/**
	 * 供数据库读出时创建
	 */
	public DBTask() {
	}

	/**
	 * A new day starts with both counts at 0 and no last greeting time.
	 */
	public DBTask(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLoginTime() {
		return loginTime;
	}
	public int getShowSayHelloDialogCount() {
		return showSayHelloDialogCount;
	}

	public void setShowSayHelloDialogCount(int showSayHelloDialogCount) {
		this.showSayHelloDialogCount = showSayHelloDialogCount;
	}

	public int getExitTimes() {
		return exitTimes;
	}

	public void setExitTimes(int exitTimes) {
		this.exitTimes = exitTimes;
	}

	public void setLastSayHelloTime(String lastSayHelloTime) {
		this.lastSayHelloTime = lastSayHelloTime;
	}
}
